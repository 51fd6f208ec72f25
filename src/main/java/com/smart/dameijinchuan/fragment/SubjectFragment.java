/*
 * Shows a topic page: a header image and title above a list of news items, with pull-to-refresh
 * and paging when the list is scrolled to its end. loadData fetches the first page for mLmID
 * through Retrofit on an IO thread, replaces newsList, fills the header on the main thread and
 * ends in finishLoadData. loadMoreData sends an item id from the current list, hands the next page
 * to RequestSigner.addAll, and ends in finishLoadMoreData. mIsRefreshing is set by the swipe
 * listener and cleared in finishLoadData, and it blocks touches on the list in between.
 * finishCreateView must build the adapters and the header and footer views before lazyLoad starts
 * the first fetch.
 */
package com.smart.dameijinchuan.fragment;

import app.core.util.request.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectFragment extends RxLazyFragment {

    private View loadMoreView = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private int preCount = 0;
    /**
     * A returned page with fewer items than this is treated as the last, so the load-more footer
     * is removed.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Set once the first load has been issued, so lazyLoad does not fetch a second time.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Shared with NewsLinerAdapter and changed in place, so a notifyDataSetChanged on the wrapping
     * adapter shows new contents.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private ColInfoList mColInfoList = null;
    private View TopView = null;
    private ImageView topimg;
    private TextView title;
    /**
     * When false, lazyLoad fetches whenever it is called, whatever the visibility state.
     */
    private boolean islazyload=true;
    private int mLmID;
    private List<ColInfoList.ColInfo> colList = new ArrayList<>();

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subject_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(rvLayoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {//条目点击事件
                // The row is marked read and redrawn only if DBHelper.addNews returns true; the
                // content opens either way.
                if(!newsList.get(position).isReaded()) {                           // 判断是否已读
                    if(DBHelper.getInstance().addNews(newsList.get(position).getId())){//将已读新闻存储
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder,position);
                    }
                }
                // 显示新闻内容
                NewsUtil.showNewsContent(getActivity(),newsList.get(position));
            }
        });
        // Must come before createHeadView and createLoadMoreView, which add their views to this
        // wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);//初始化新闻适配器
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // The listener is assigned inside the call so that onLoadMore can reach it through the
        // field and reset its count after each request starts.
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(rvLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
                if(mLoadMoreOnScrollListener!=null)
                {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        SetRecycleNoScroll();//设置禁止Recycle滚动
        mRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary);//颜色资源
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {//下拉刷新
                mIsRefreshing = true;
                loadData();
            }
        });
        // Called last, because loadData writes into the adapter, header views and progress view
        // set up above.
        lazyLoad();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // mIsRefreshing stays true from a pull-to-refresh until finishLoadData, so the
                // list cannot be scrolled while its data is being replaced.
                return mIsRefreshing;//返回false可以滚动，返回true禁止滚动
            }
        });
    }
    /**
     * Adds two headers in order: the topic image and title layout, then a second fixed layout.
     */
    private void createHeadView() {//添加头部视图
        TopView = LayoutInflater.from(getActivity()).inflate(R.layout.subject_top_layout, mRecyclerView, false);
        topimg=TopView.findViewById(R.id.subject_content_image);
        title=TopView.findViewById(R.id.subject_content_title);
        mHeaderFooterViewAdapter.addHeaderView(TopView);
        View mCenterGovLinearView=LayoutInflater.from(getActivity()).inflate(R.layout.gov_centerlineview, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(mCenterGovLinearView);
    }
    /**
     * The footer starts hidden and is shown only when a load-more request begins.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    /**
     * The column id and lazy flag are stored on the new instance before it is attached.
     */
    public static SubjectFragment newInstance(int lmID,boolean islazyload) {
        SubjectFragment fragment = new SubjectFragment();
        fragment.setmLmID(lmID);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }
    public boolean islazyload(){
        return islazyload;
    }
    public void setIslazyload(boolean islazyload){
        this.islazyload=islazyload;
    }
    public void setmLmID(int ID){
        this.mLmID=ID;
    }
    /**
     * Does nothing on an empty list, because the request needs an item id taken from the list.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String tokentime = DateUtil.getTempDate();
            HashMap<String,Object> hashMap=new HashMap<>();
            // The token and the time string go into the map under the keys apitoken and time;
            // infoid and id are added next.
            RequestSigner.sign(RequestSigner.getToken(tokentime),hashMap,"apitoken", "time", tokentime);
            hashMap.put("infoid",((NewsInfoList.NewsInfo) RequestSigner.getItem(newsList,-1)).getId()) ;
            hashMap.put("id",mLmID);
            RetrofitHelper.getLminfolistAPI().getallspecialinfomore(hashMap).compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object object) throws Exception {
                                    if (object != null) {
                                        NewsInfoList infoList = (NewsInfoList) object;
                                        if (infoList.getStatus() == 1) {
                                            // A null page or a short one ends paging; for example,
                                            // 5 items with PAGE_SIZE 8 removes the footer and the
                                            // 5 are still added.
                                            if (infoList.getData() == null) {
                                                loadMoreView.setVisibility(View.GONE);
                                                mHeaderFooterViewAdapter.removeFootView();
                                            } else {
                                                if (infoList.getData().size() < PAGE_SIZE) {
                                                    loadMoreView.setVisibility(View.GONE);
                                                    mHeaderFooterViewAdapter.removeFootView();
                                                }
                                                RequestSigner.addAll(infoList,newsList);
                                            }
                                        }
                                    }
                                    // Runs for a null result or a non-1 status too, so the footer
                                    // and spinner are always cleared after a response.
                                    finishLoadMoreData();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error the footer and spinner are hidden, but the list is
                                    // not redrawn.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
        }
    }
    /**
     * Re-adds the footer if an earlier short page removed it, so paging works again after a
     * refresh.
     */
    public void finishLoadData() {
        boolean mrr = mRefreshLayout != null;
        if (mrr && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0)
        {
            if(loadMoreView!=null)
            {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // The redraw covers both the replaced news list and any re-added footer.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();

    }

    /**
     * The list is replaced only when the status is 1 and items are present; otherwise the old
     * items stay and only the loading state is reset.
     */
    @Override
    public void loadData() {
        String tokentime = DateUtil.getTempDate();
        HashMap<String,Object> hashMap=new HashMap<>();
        RequestSigner.sign(RequestSigner.getToken(tokentime),hashMap,"apitoken", "time", tokentime);
        hashMap.put("id",mLmID);
        RetrofitHelper.getLminfolistAPI().getallspecialinfolist(hashMap).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            SubjectInfo infoList = (SubjectInfo) object;
                            if (infoList.getStatus() == 1) {
                                if (infoList.getData() != null && infoList.getData().getItems() != null) {
                                    newsList.clear();
                                    // Items pass through NewsUtil.isRead before they are added, so
                                    // rows already stored as read can be shown that way.
                                    newsList.addAll(NewsUtil.isRead(infoList.getData().getItems()));
                                    if (infoList.getData().getSpecial() != null && infoList.getData().getSpecial().getImg() != null) {
                                        // The header image is fit to centre, cached on disk with
                                        // DiskCacheStrategy.ALL, and has a mipmap resource as its
                                        // fallback.
                                        RequestSigner.setCacheStrategy(
                                                GlideApp.with(getContext()).load(infoList.getData().getSpecial().getImg()).fitCenter(),
                                                DiskCacheStrategy.ALL,R.mipmap.defaut640_360
                                        ).into(topimg);

                                    }
                                    // String concatenation shows a null title as the text "null"
                                    // rather than throwing.
                                    title.setText(""+infoList.getData().getSpecial().getTitle());
                                }
                            }
                        }
                        // Called for any response, so the swipe indicator, spinner and touch block
                        // are always released.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                },
                new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void showProgressBar() {
        // The null check covers calls made after the bound views have been cleared.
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

    @Override
    public void lazyLoad() {
        // With islazyload true, the fetch runs only when the view is prepared and visible and has
        // not loaded yet; for example, newInstance(id, false) fetches as soon as finishCreateView
        // calls this method. isPrepared is reset after the fetch.
        if((isPrepared&&isVisible&&!isInit)||!islazyload) {//加载数据
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else {
            // A prepared, visible fragment that has already loaded only has its loading state
            // reset here.
            if(isPrepared&&isVisible&&isInit) {//停止加载
                finishLoadData();
            }
        }
    }
}
