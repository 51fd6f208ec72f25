/*
 * Shows one list made of a two-column grid of sub-columns as a header, a paged list of hot news,
 * and a load-more footer. finishCreateView builds this and calls lazyLoad, which calls loadData.
 * loadData sends two requests: the sub-columns of mLmID fill lmList, and the first page of news
 * fills newsList. Scrolling to the end calls loadMoreNews, which appends the page after the last
 * shown item. Pull-to-refresh sets mIsRefreshing, which blocks touches on the list until
 * finishLoadData clears it.
 */
package com.smart.dameijinchuan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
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
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;
import com.smart.dameijinchuan.adapter.section.SingleGirdAdapter83;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DangShiFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * The two-column grid inside the header view, built in createHeadView.
     */
    private RecyclerView centercycle = null;
    private int preCount = 0;
    /**
     * Set after the first loadData from lazyLoad, so later lazy calls only run finishLoadData
     * instead of loading again.
     */
    private boolean isInit = false;//是否第一次加载
    /**
     * Read by the touch listener set in SetRecycleNoScroll.
     */
    private boolean mIsRefreshing = false;       //正在刷新，则true，暂时屏蔽用户列表点击事件

    /**
     * A load-more reply with fewer items than this counts as the last page and removes the footer.
     */
    private static final int PAGE_SIZE = 8;
    private View loadMoreView = null;
    private View centerView = null;

    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private SingleGirdAdapter83 mGirdadapter;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Both lists are cleared and refilled in place, and then the adapters built from them are
     * notified.
     */
    private List<LmInforList.LmData> lmList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * Sent as lmid when fetching the sub-column grid; newInstance sets it before the fragment is
     * shown.
     */
    private int mLmID;
    /**
     * When false, lazyLoad loads on every call, whatever the visibility and prepared flags are.
     */
    private boolean islazyload=true;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        // Marks an unread item as read only if DBHelper.addNews succeeds, then redraws that row;
        // the news content opens in every case.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                if(!newsList.get(position).isReaded()){
                    if(DBHelper.getInstance().addNews(newsList.get(position).getId())){
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(vh,position);
                    }
                }
                NewsUtil.showNewsContent(getActivity(),newsList.get(position));
            }
        });
        // The wrapper puts the grid header and load-more footer around the news rows.
        // createHeadView and createLoadMoreView add to it, so they must run after this line.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // The footer is shown while the next page is being fetched; finishLoadMoreData or the
        // error and complete callbacks hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreNews();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                // Restarts the listener's count for the reloaded list, so load-more fires against
                // the new item count.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Set before lazyLoad so that a visible fragment loads now; a recreated view with isInit
        // already true only gets finishLoadData.
        isPrepared = true;
        lazyLoad();
    }


    /**
     * Returning mIsRefreshing from onTouch consumes touch events during a refresh, so the list
     * cannot be scrolled or tapped while newsList is being replaced.
     */
    private void SetRecycleNoScroll() {

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Tapping a grid cell opens that sub-column through NewsUtil.showLMActivity, using the
     * matching entry of lmList.
     */
    private void createHeadView() {
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_lmcenter_83, mRecyclerView, false);
        centercycle = (RecyclerView) centerView.findViewById(R.id.news_center);
        centercycle.setHasFixedSize(true);
        final GridLayoutManager mlayoutManage = new GridLayoutManager(getActivity(), 2);
        centercycle.setLayoutManager(mlayoutManage);
        mGirdadapter = new SingleGirdAdapter83(getContext(), R.layout.single_gv_item_83, lmList);
        centercycle.setAdapter(mGirdadapter);
        mGirdadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LmInforList.LmData lmdata = lmList.get(position);
                NewsUtil.showLMActivity(getActivity(),lmdata);
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(centerView);

    }

    /**
     * The footer starts hidden and is only shown by onLoadMore.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 加载更多新闻数据。
     */
    public void loadMoreNews() {
        // An empty list sends no request, because the last item's id is the paging cursor.
        if (newsList.size() > 0) {
            showProgressBar();
            String tempDate =  DateUtil.getTempDate();
            HashMap<String,Object> map = new HashMap<>();
            // The token is the MD5 of the time string joined with the app token, and the same
            // tempDate string is sent as time, so both come from one timestamp.
            map.put("apitoken", StringUtil.md5(tempDate +
                    MyApplication.getInstance().getApitoken()));
            map.put("time", tempDate);
            // Paging cursor: the id of the last item currently shown.
            map.put("id", newsList.get(newsList.size()-1).getId()+"");
            RetrofitHelper.getLminfolistAPI()
                    .gethotinfolist(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) throws Exception {
                            if(object!=null){
                                NewsInfoList infolist = (NewsInfoList) object;
                                if(infolist.getStatus()==1){
                                    // For example, 5 items is fewer than 8, so the footer is
                                    // hidden and removed; finishLoadData adds it back after the
                                    // next refresh.
                                    if(infolist.getData().size()<PAGE_SIZE){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(infolist.getData());
                                }
                            }
                            // Runs even on a null reply or a status other than 1, so the footer
                            // and progress are hidden after every reply.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the footer and progress are hidden, but nothing is appended
                            // or redrawn.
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
    /**
     * 列表更新。
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * 数据加载完成
     */
    public void finishLoadData() {
        // Ends a refresh: it stops the swipe spinner, re-adds the footer if a short last page
        // removed it, redraws, hides progress and clears mIsRefreshing to allow touches again.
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
     * Ends one load-more call: it redraws the appended rows and hides the footer and progress.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void loadData() {//更新最热数据
        //分类
        String tempDate = DateUtil.getTempDate();
        HashMap<String,Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(tempDate +
                MyApplication.getInstance().getApitoken()));
        map.put("time", tempDate);
        map.put("lmid", mLmID);
        map.put("haslist", 0);
        map.put("hasbanner", 0);

        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if(object!=null){
                            LmInforList lmdata = (LmInforList) object;
                            if(lmdata.getStatus()==1){
                                // Null data empties the grid. A null reply, a status other than 1,
                                // or an error leaves the grid unchanged.
                                if(lmdata.getData()!=null){
                                    lmList.clear();
                                    if(lmdata.getData().getLmlist()!=null){
                                        lmList.addAll(lmdata.getData().getLmlist());
                                    }
                                    mGirdadapter.notifyDataSetChanged();
                                }else{
                                    lmList.clear();
                                    mGirdadapter.notifyDataSetChanged();
                                }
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
        //资讯
        String tempDate1 = DateUtil.getTempDate();

        HashMap<String,Object> map1 = new HashMap<>();
        map1.put("apitoken", StringUtil.md5(tempDate1 + MyApplication.getInstance().getApitoken()));
        map1.put("time",tempDate1);
        RetrofitHelper.getLminfolistAPI()
                .gethotinfolist(map1)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if(object!=null){
                            NewsInfoList infolist = (NewsInfoList) object;
                            if(infolist.getStatus()==1){
                                if(infolist.getData()!=null){
                                    // The inner null check repeats the outer one. When data is
                                    // null, the list is cleared without a notify here, and
                                    // finishLoadData's notifyDataSetChanged redraws it.
                                    newsList.clear();
                                    if(infolist.getData()!=null){
                                        newsList.addAll(infolist.getData());
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    newsList.clear();
                                }
                            }
                        }
                        // Success and error both end in finishLoadData, so mIsRefreshing never
                        // stays true after a reply.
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
    }

    public void setIslazyload(boolean islazy) {
        islazyload=islazy;
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void lazyLoad() {
        // With lazy loading off, every call loads. With it on, the fragment loads once, the first
        // time it is both prepared and visible. Clearing isPrepared keeps further visibility calls
        // from reloading until finishCreateView sets it again.
        if(!islazyload || (isPrepared && isVisible && !isInit)){
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit =true;
        }else if(isPrepared && isVisible && isInit){
            finishLoadData();
        }
    }

    @Override
    public void showProgressBar() {
        // mProgress is null after the binding's unbind, and replies can still arrive, so both
        // progress methods check it first.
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

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Sets the column id and lazy mode before the view exists. With islazyload false, the lazyLoad
     * call at the end of finishCreateView loads at once.
     */
    public static DangShiFragment newInstance(int id,boolean islazyload) {
        DangShiFragment mf = new DangShiFragment();
        mf.setmLmID(id);
        mf.setMulti(true);
        mf.setIslazyload(islazyload);
        return mf;
    }
}
