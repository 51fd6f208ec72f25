/*
 * Shows a paged list of user posts in a RecyclerView and opens the upload or login screen from a
 * floating button. loadData fetches the first page and replaces newsList. loadMoreData fetches the
 * next page, keyed by the id of the list's last item, and appends it. Swipe-to-refresh and a
 * scroll listener start these loads, and lazyLoad starts the first one. newsList is the list the
 * adapter renders, so every change to it is followed by notifyDataSetChanged. mIsRefreshing blocks
 * touches on the list from the start of a refresh until finishLoadData.
 */
package com.smart.dameijinchuan.fragment;

import support.outline.shared.util.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.dameijinchuan.activity.UploadAllActivity;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.adapter.section.MyBaoliaoAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UGCBaoLiaoFragment extends RxLazyFragment {

    private int preCount = 0;//上次最后加载下标
    /**
     * Set once the first load has been started; lazyLoad uses it so that fetch runs only once per
     * fragment instance.
     */
    private boolean isInit = false;//是否初始化了
    /**
     * Set to true on swipe refresh and cleared in finishLoadData; while true, the touch listener
     * consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private MyBaoliaoAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * The adapter is handed this same list, so the network callbacks change it in place and then
     * notify the wrapping adapter.
     */
    private List<MyBaoliao.Baoliao> newsList = new ArrayList<>();

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;

    /**
     * A page with fewer items than this is taken as the last one; for example, 5 results remove
     * the load-more footer so scrolling stops showing it.
     */
    private static final int PAGE_SIZE = 8;

    @Override
    public void finishCreateView(Bundle state) {

        mRecyclerView.setHasFixedSize(true);//行高确定
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MyBaoliaoAdapter(mRecyclerView, newsList, new MyBaoliaoAdapter.MyHelpClickListener() {
            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, MyBaoliao.Baoliao baoliao, int position) {
                // position indexes the attachment list, and the branch depends on that
                // attachment's file type.
                if (baoliao.getAttachlist().get(position).getFiletype().equals("img"))//图片
                {
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    // Paths of every attachment are collected, whatever their type, so position
                    // still points at the tapped image in the viewer.
                    for (int i = 0; i < baoliao.getAttachlist().size(); i++) {
                        stringArrayList.add(baoliao.getAttachlist().get(i).getFilepath());
                    }
                    ScanPictureActivity.startActivity(getContext(), stringArrayList, position);
                } else if (baoliao.getAttachlist().get(position).getFiletype().equals("video")) {
                    // A video attachment with an empty path shows a toast instead of opening the
                    // player.
                    if (!StringUtil.isEmpty(baoliao.getAttachlist().get(position).getFilepath())) {
                        PlayVideoDialog playVideoDialog = new PlayVideoDialog(getActivity(), baoliao.getAttachlist().get(position).getFilepath());
                        playVideoDialog.show();
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
            }
        });

        //用HeaderFooterViewAdapter包装以便添加Header/Footer
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The request is asynchronous, so the footer is shown here while it is still
                // pending; the callbacks hide it again.
                loadMoreData();
                getLoadMoreView(UGCBaoLiaoFragment.this).setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Raising the flag first blocks touches on the list until finishLoadData clears
                // it.
                setRefreshing(UGCBaoLiaoFragment.this, true);
                loadData();
                if (getLoadMoreOnScrollListener(UGCBaoLiaoFragment.this) != null) {
                    // Resetting the scroll listener's count lets load-more fire again once the
                    // list has been reloaded from the first page.
                    getLoadMoreOnScrollListener(UGCBaoLiaoFragment.this).resetCurrentCount();
                }
            }
        });
        // Marks the views as ready so lazyLoad can start the first fetch.
        isPrepared = true;
        lazyLoad();

        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // A user who is not logged in is sent to login instead of the upload screen.
                if (null == MyApplication.getInstance().getCurrentUser()) {
                    ToastHelper.showToastShort("登录后才能发布内容");
                    intent.setClass(getActivity(), UserLoginActivity.class);
                } else {
                    intent.setClass(getActivity(), UploadAllActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * These static accessors expose private state to the anonymous listeners and callbacks, which
     * receive the fragment explicitly.
     */
    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(UGCBaoLiaoFragment fragment) {
        return fragment.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshing(UGCBaoLiaoFragment fragment) {
        return fragment.mIsRefreshing;
    }

    public static boolean setRefreshing(UGCBaoLiaoFragment fragment, boolean refreshing) {
        fragment.mIsRefreshing = refreshing;
        return refreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(UGCBaoLiaoFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    //刷新时拦截列表触摸
    private void SetRecycleNoScroll() {

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // while a refresh is running.
                return isRefreshing(UGCBaoLiaoFragment.this);
            }
        });
    }

    private void createHeadView() {
    }

    //创建FootView并且添加
    private void createLoadMoreView() {
        // Inflated with attachToRoot false because the header/footer adapter, not the
        // RecyclerView, owns the view.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer starts hidden and is shown only while a next page is loading.
        loadMoreView.setVisibility(View.GONE);
    }

    private boolean islazyload = true;

    //实例化对象
    public static UGCBaoLiaoFragment newInstance(boolean islazyload) {
        UGCBaoLiaoFragment fragment = new UGCBaoLiaoFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public static List getNewsList(UGCBaoLiaoFragment fragment) {
        return fragment.newsList;
    }

    public static View getLoadMoreView(UGCBaoLiaoFragment fragment) {
        return fragment.loadMoreView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }


    public void loadMoreData() {
        // Paging needs the last item's id, so nothing is requested while the list is empty; an
        // empty list is filled only by loadData.
        if (newsList.size() > 0) {
            showProgressBar();
            String Time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(RequestSigner.startBuilder(Time).append(MyApplication.getInstance().getApitoken()).toString()));
            map.put("time", Time);
            //以当前最后一条的id请求下一页
            map.put("id", ((MyBaoliao.Baoliao) RequestSigner.getFromEnd(newsList, -1)).getId() + "");
            // The sid value is sent only for a logged-in user.
            if (null != MyApplication.getInstance().getCurrentUser()) {
                RequestSigner.putUserValue(map, "sid");
            }
            RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl("http://upload-api.example:9090", PreferencesHelper.getInstance().getRmtlist()))
                    .all_ugc(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if (null != object) {
                                MyBaoliao myBaoliao = (MyBaoliao) object;
                                if (myBaoliao.getStatus() == 1) {
                                    // The size check uses the page just returned, before it is
                                    // appended.
                                    if (myBaoliao.getList().size() < PAGE_SIZE) {
                                        getLoadMoreView(UGCBaoLiaoFragment.this).setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter(UGCBaoLiaoFragment.this).removeFootView();
                                    }
                                    // Items are appended only when status is 1; any other status
                                    // leaves the list unchanged, but finishLoadMoreData still
                                    // runs.
                                    getNewsList(UGCBaoLiaoFragment.this).addAll(myBaoliao.getList());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended; only the footer and spinner are
                            // cleared.
                            getLoadMoreView(UGCBaoLiaoFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getLoadMoreView(UGCBaoLiaoFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    public void finishLoadData() {

        // Stops the swipe spinner if the load came from a pull-to-refresh.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Puts the footer back if a short last page removed it, so paging works again after a
        // reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets touches reach the list again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void loadData() {
        String Time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(RequestSigner.startBuilder(Time).append(MyApplication.getInstance().getApitoken()).toString()));
        map.put("time", Time);
        // As in loadMoreData, sid is added only when a user is logged in.
        if (null != MyApplication.getInstance().getCurrentUser()) {
            RequestSigner.putUserValue(map, "sid");
        }

        RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl("http://upload-api.example:9090", PreferencesHelper.getInstance().getRmtlist()))
                .all_ugc(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (null != object) {
                            MyBaoliao myBaoliao = (MyBaoliao) object;
                            // A status other than 1 empties the list, while a null response leaves
                            // it as it was; both still end in finishLoadData.
                            if (myBaoliao.getStatus() == 1) {
                                getNewsList(UGCBaoLiaoFragment.this).clear();
                                getNewsList(UGCBaoLiaoFragment.this).addAll(myBaoliao.getList());
                            } else {
                                getNewsList(UGCBaoLiaoFragment.this).clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the current items are kept, but the refresh and progress
                        // state are still cleared.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void lazyLoad() {
        // In lazy mode the fetch runs only when the view is prepared, visible and not yet loaded.
        if (islazyload()) {
            if (!isPrepared || !isVisible || isInit) {
                // If the view is created again for an instance that has already loaded, the items
                // still in newsList are shown without a new request.
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                    return;
                }
                return;
            }
            showProgressBar();
            loadData();
            // Clearing isPrepared makes later calls skip the fetch until finishCreateView runs
            // again.
            isPrepared = false;
            isInit = true;
        } else {
            // Non-lazy mode fetches on every call, whatever the visibility.
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }
    }


}
