/*
 * Shows a pull-to-refresh, paged news list whose header holds a nested list of leader entries, all
 * inside a RecyclerView wrapped by a header/footer adapter. finishCreateView builds the adapters,
 * header and hidden load-more footer, wires the scroll, touch and refresh listeners, then sets
 * isPrepared and calls loadData; lazyLoad may also call loadData when the fragment becomes
 * visible. loadData sends two independent signed requests: one replaces newsList and the other
 * replaces mLeaderLists. loadMoreData appends further pages to newsList and drops the footer once
 * a page comes back short. mIsRefreshing is set during pull-to-refresh and cleared in
 * finishLoadData, and while it is set, touches on the list are consumed.
 */
package com.smart.core.leader;

import app.util.request.sign.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LeaderListBean;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.TypeinforActivity;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeadListFragment extends RxLazyFragment {

    /**
     * A load-more page with fewer items than this is taken as the last page, so the footer is
     * removed.
     */
    private static final int PAGE_SIZE = 30;
    private int preCount = 0;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Set by lazyLoad after its first load, so that later visible calls finish the refresh state
     * instead of loading again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; the touch listener reads it
     * to block scrolling meanwhile.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private View loadMoreView = null;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<Object>();
    /**
     * Handed to NewsLinerAdapter at creation; the code changes it in place with clear and add and
     * then notifies the adapter, rather than assigning a new list.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * Backs the header's leader list; filled by the second request in loadData and indexed by the
     * clicked position to build the detail intent.
     */
    public List<LeaderListBean.LeaderList> mLeaderLists = new ArrayList<>();


    private int mLmID = 2;
    /**
     * When false, lazyLoad loads on every call, whatever the visibility or earlier loads.
     */
    private boolean islazyload = true;
    private boolean hasbanner = true;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        // 设置adapter
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        // An unread item is recorded by id through DBHelper, and only if that succeeds is it
        // marked read and its row redrawn; the content opens in either case.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (!newsList.get(position).isReaded()) {
                    boolean isOK = DBHelper.getInstance().addNews(newsList.get(position).getId());
                    if (isOK) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, position);

                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });

        // The RecyclerView sees the wrapper, not mAdapter, so list refreshes in this class go
        // through mHeaderFooterViewAdapter.notifyDataSetChanged.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Both helpers add views to mHeaderFooterViewAdapter, so they must run after it is created
        // above.
        createHeadView();
        createLoadMoreView();
        // 加载更多
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

        // 下拉刷新
        // 设置下拉圆圈的颜色
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Set before loading so touches stay blocked until finishLoadData clears the flag;
                // the scroll listener's count is reset so paging starts over after the fresh first
                // page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // isPrepared is inherited and lets lazyLoad's first visible call load; loadData is also
        // called here directly, so creating the view starts a request at once.
        isPrepared = true;
        loadData();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isnoedit = isRefreshing(LeadListFragment.this);

                return isnoedit;
            }
        });
    }

    private RecyclerView headRV;
    private LeaderListHeadAdapter mListHeadAdapter;

    private void createHeadView() {
        // Inflated with mRecyclerView as parent only for layout params and not attached, since the
        // header adapter adds it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.leader_list_head, mRecyclerView, false);
        headRV = (RecyclerView) headView.findViewById(R.id.rv_leader);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        headRV.setLayoutManager(manager);
        mListHeadAdapter = new LeaderListHeadAdapter(headRV, mLeaderLists);
        //列表点击事件
        mListHeadAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent2 = new Intent(getActivity(),
                        TypeinforActivity.class);
                intent2.putExtra("send_title", "报道详情");
                intent2.putExtra("send_int", mLeaderLists.get(i).getId());
                intent2.putExtra("send_fragmenttype", "LeaderDetailListFragment");
                startActivity(intent2);
            }
        });
        headRV.setAdapter(mListHeadAdapter);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer is added hidden and is shown only while a load-more request runs.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * An iint of 1 turns the banner flag on; any other value turns it off.
     */
    public static LeadListFragment newInstance(int mLmID, boolean islazyload, int iint) {
        LeadListFragment mf = new LeadListFragment();
        mf.setmLmID(mLmID);
        mf.setMulti(true);
        mf.setIslazyload(islazyload);
        mf.setHasbanner(iint == 1 ? true : false);

        return mf;
    }

    public void loadMoreData() {
        // The request's infoid comes from an item of newsList picked by RequestSigner.getListItem,
        // so with an empty list no request is made at all.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            StringBuilder builder = RequestSigner.buildSignBase(time);
            HashMap<String, Object> param = new HashMap<>();
            // Unlike loadData, which builds the apitoken sign inline, this path lets
            // RequestSigner.putSignedParams fill the apitoken and time keys.
            RequestSigner.putSignedParams(builder, param, "apitoken",
                    "time", time);

            param.put("infoid", ((NewsInfoList.NewsInfo) RequestSigner.getListItem(newsList, -1)).getId());

            RetrofitHelper.getLminfolistAPI().getspeciallist_info(param).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (null != o) {
                                NewsInfoList rt = (NewsInfoList) o;
                                int code = rt.getStatus();
                                switch (code) {
                                    case 1: {
                                        // Status 1 with null data ends paging by removing the
                                        // footer; a short page, say 12 items against PAGE_SIZE 30,
                                        // is appended and also removes it, while a full 30-item
                                        // page keeps it for the next scroll. Other status codes
                                        // change nothing.
                                        if (rt.getData() == null) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        } else {
                                            if (rt.getData().size() < PAGE_SIZE) {
                                                loadMoreView.setVisibility(View.GONE);
                                                mHeaderFooterViewAdapter.removeFootView();
                                            }
                                            RequestSigner.addAllItems(rt, newsList);
                                        }
                                        break;
                                    }


                                    default:
                                        break;
                                }
                            }

                            // Reached whether or not items were added, so the adapter is notified
                            // and the footer and progress hidden after every successful response.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors and completion only hide the footer and the progress view;
                            // newsList is left as it was.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }

    }

    //设置RecyclerView（刷新）
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * 结束刷新
     */
    public void finishLoadData() {
        // Stops the swipe spinner, re-adds the footer if a short page removed it so paging works
        // again after a refresh, redraws the list, and clears mIsRefreshing so touches reach the
        // list again.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * 结束加载更多
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Static accessors that read or write the flag on a given instance; setIsRefreshing returns
     * the value it stored.
     */
    public static boolean isRefreshing(LeadListFragment len) {
        return len.mIsRefreshing;
    }

    public static boolean setIsRefreshing(LeadListFragment len, boolean mIsRefreshing) {
        len.mIsRefreshing = mIsRefreshing;
        return mIsRefreshing;
    }

    @Override
    public void lazyLoad() {
        // Loads when lazy loading is off, or on the first call where the view is prepared and
        // visible; clearing isPrepared and setting isInit keeps that branch to one run. The second
        // branch runs only once finishCreateView has set isPrepared again after the first load,
        // and then only ends the refresh state.
        if (!islazyload || (isPrepared && isVisible && !isInit)) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && isInit) {
            finishLoadData();
        }

    }

    @Override
    public void loadData() {

        String time = DateUtil.getTempDate();
        StringBuilder builder = RequestSigner.buildSignBase(time);
        builder.append(MyApplication.getInstance().getApitoken());
        // The sign is the MD5 of the sign base plus the application's apitoken, and is sent under
        // the apitoken key together with the same time value.
        String sign = StringUtil.md5(builder.toString());
        HashMap<String, Object> param = new HashMap<>();
        param.put("apitoken", sign);
        param.put("time", time);

        RetrofitHelper.getLminfolistAPI().getspeciallist_info(param).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (null != o) {
                            NewsInfoList rt = (NewsInfoList) o;
                            int code = rt.getStatus();
                            switch (code) {
                                case 1: {
                                    // Status 1 replaces newsList with the returned items, and null
                                    // data leaves it empty; any other status keeps the current
                                    // items.
                                    if (rt.getData() != null) {
                                        newsList.clear();
                                        if (rt.getData() != null) {
                                            RequestSigner.addAllItems(rt, newsList);
                                        }
                                    } else {
                                        newsList.clear();
                                    }
                                    break;
                                }


                                default:
                                    break;
                            }
                        }
                        // Progress is hidden and finishLoadData runs for every status and on
                        // error; the completion action is empty because these calls already ran.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        //请求报道类型表
        String time2 = DateUtil.getTempDate();
        StringBuilder builder2 = RequestSigner.buildSignBase(time2);
        HashMap<String, Object> param2 = new HashMap<>();
        RequestSigner.putSignedParams(builder2, param2, "apitoken",
                "time", time2);
        param2.put("cid", 2);

        RetrofitHelper.getLminfolistAPI().getSpeciallist(param2).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (null != o) {
                            LeaderListBean rt = (LeaderListBean) o;
                            int code = rt.getStatus();
                            switch (code) {
                                case 1: {
                                    // Status 1 replaces the header's leader list, or empties it on
                                    // null data, and redraws it; errors are ignored, so the
                                    // previous header entries stay.
                                    if (rt.getData() != null) {
                                        mLeaderLists.clear();
                                        if (rt.getData() != null) {
                                            mLeaderLists.addAll(rt.getData());
                                        }
                                        mListHeadAdapter.notifyDataSetChanged();
                                    } else {
                                        mLeaderLists.clear();
                                        mListHeadAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                }


                                default:
                                    break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    public void showProgressBar() {
        // The views can be null after unbind, hence the check before showing or hiding the
        // progress view.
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

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Static accessors expose this instance's private list, adapters, footer view and scroll
     * listener to other code.
     */
    public static LeaderListHeadAdapter getListHeadAdapter(LeadListFragment lef) {
        return lef.mListHeadAdapter;
    }

    public static List getNewsList(LeadListFragment lef) {
        return lef.newsList;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(LeadListFragment lef) {
        return lef.mLoadMoreOnScrollListener;
    }

    public static View getLoadMoreView(LeadListFragment lef) {
        return lef.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(LeadListFragment lef) {
        return lef.mHeaderFooterViewAdapter;
    }
}
