/*
 * Shows one column of life listings as a vertical list, with a full-width image banner and a paged
 * grid carousel stacked above it as header views and a load-more footer below. loadData fetches
 * items, grid entries and banners for the column id in one request, refills the shared lists in
 * place, and finishLoadData rebuilds the banner and redraws. Scrolling to the end calls
 * loadMoreData, which asks for the items after the last id held and appends them. A swipe refresh
 * reruns loadData, and touches on the list are swallowed until finishLoadData clears the
 * refreshing flag. lazyLoad decides whether the first fetch waits for the fragment to be visible.
 */
package com.smart.dameijinchuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.LifeInfoActivity;
import com.smart.dameijinchuan.adapter.section.LifeListAdapter;
import com.smart.dameijinchuan.adapter.section.SingleGirdAdapter;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.banner.GirdBannerNewItemView;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LifeFragment extends RxLazyFragment {


    //分页加载
    private static final int PAGE_SIZE = 5;//页面

    /**
     * mLmID is the column id sent as "lmid"; it is set through newInstance before the view exists.
     */
    private int mLmID, preCount = 0;

    /**
     * isInit records that the first fetch has started, so lazyLoad only reloads once;
     * mIsRefreshing blocks touches on the list while a refresh runs.
     */
    private boolean isInit = false, mIsRefreshing = false;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;


    private View headView = null;
    private View centerView=null;
    private BannerView bannerView = null;

    private View loadMoreView = null;


    private LifeListAdapter mAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Holds the banner entries; the same list is passed to the banner view, so it is refilled in
     * place and rebuilt rather than replaced.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<LifeItems.LifeItem> newsList = new ArrayList<>();
    private RecyclerView centercycle;
    private BannerGirdView centerbannerView = null;
    /**
     * Each element is a list of up to four grid entries, one per carousel page, filled by
     * CheckeList.
     */
    private List<Object> girdlist = new ArrayList<>();
    private SingleGirdAdapter mGirdadapter;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * True waits for the fragment to become visible before the first fetch; false fetches as soon
     * as the view is ready.
     */
    private boolean islazyload=true;

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter and the fetch callbacks share newsList, so changes only show after
        // notifyDataSetChanged on the wrapping adapter.
        mAdapter = new LifeListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // The position is used directly as an index into newsList, then the item's id
                // opens its detail screen.
                NewsUtil.GoLifeActivity(getContext(),((LifeItems.LifeItem) getNewsList(LifeFragment.this).get(position)).getId());
            }
        });
        // Headers and footer are added to this wrapper, so the wrapper, not mAdapter, must be set
        // on the RecyclerView and notified.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Both header builders need mHeaderFooterViewAdapter, so they must run after it is
        // created.
        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                getLoadMoreView(LifeFragment.this).setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the flag first makes the touch listener swallow list touches until
                // finishLoadData clears it.
                setRefreshing(LifeFragment.this,true);
                loadData();
                if (getLoadMoreOnScrollListener(LifeFragment.this) != null) {
                    // After starting the reload, the load-more listener is reset, if it was
                    // created.
                    getLoadMoreOnScrollListener(LifeFragment.this).resetCurrentCount();
                }
            }
        });
        // The view is now ready; lazyLoad uses this together with visibility to decide whether to
        // fetch.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * These static accessors let the anonymous callbacks reach private state through
     * LifeFragment.this.
     */
    public static List getBannerList(LifeFragment mcolnewsfrag) {
        return mcolnewsfrag.bannerList;
    }

    public static View getLoadMoreView(LifeFragment mcolnewsfrag) {
        return mcolnewsfrag.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(LifeFragment mcolnewsfrag) {
        return mcolnewsfrag.mHeaderFooterViewAdapter;
    }

    /**
     * Splits the grid entries into pages of four and rebuilds the carousel. For 10 entries, 10 % 4
     * is 2, so there are 10 / 4 + 1 = 3 pages: indexes 0-3, 4-7 and 8-9. An empty list gives no
     * pages and an empty carousel.
     */
    private void CheckeList(List<LifeData.LifeSidelist> sidelist) {
        //每四个分为一组
        girdlist.clear();
        int listsize=0;
        if (sidelist.size() % 4 == 0) {
            listsize=sidelist.size()/4;
        } else {
            listsize=sidelist.size()/4+1;

        }

        for (int i=0;i<listsize;i++){
            List<LifeData.LifeSidelist> madel=new ArrayList<>() ;
            int startindex = i*4;
            // Each bound check lets the last page hold fewer than four entries.
            if(startindex<sidelist.size()){
                madel.add(sidelist.get(startindex));
            }
            if ((startindex+1)<sidelist.size()){
                madel.add(sidelist.get(startindex+1));
            }
            if ((startindex+2)<sidelist.size()){
                madel.add(sidelist.get(startindex+2));
            }
            if ((startindex+3)<sidelist.size()){
                madel.add(sidelist.get(startindex+3));
            }
            girdlist.add(madel);
        }
        centerbannerView.build(girdlist);
    }
    public static boolean isRefreshing(LifeFragment mcolnewsfrag) {
        return mcolnewsfrag.mIsRefreshing;
    }

    public static boolean setRefreshing(LifeFragment mcolnewsfrag,boolean state) {
        mcolnewsfrag.mIsRefreshing = state;
        return state;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(LifeFragment mcolnewsfrag) {
        return mcolnewsfrag.mLoadMoreOnScrollListener;
    }

    public static BannerView getBannerView(LifeFragment fragment) {
        return fragment.bannerView;
    }

    /**
     * Returning true from onTouch consumes the event, so the list cannot be scrolled or tapped
     * while a refresh is running.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isRefreshing(LifeFragment.this);
            }
        });
    }

    private void createHeadView() {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // Inflated without attaching, because the wrapper adapter adds it as a header row.
        headView = mInflater.inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        LinearLayout.LayoutParams mparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(mparams);

        //设置自动轮播时间
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object data) {
                // A null entry gives no navigation; otherwise the banner's id is passed to the
                // detail screen under "send_int".
                if (data != null) {
                    Intent mintent=new Intent();
                    mintent.setClass(getContext(),LifeInfoActivity.class);
                    mintent.putExtra("send_int",((LifeData.LifeBanner)data).getId());
                    getContext().startActivity(mintent);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                // Every banner entry must be a LifeData.LifeBanner, or this cast fails.
                LifeData.LifeBanner LifeBanner = (LifeData.LifeBanner) data;
                NewsBannerItemView view = new NewsBannerItemView(getBannerView(LifeFragment.this).getContext(), R.layout.widget_banner_item);
                view.attachEntity_Life(LifeBanner);
                return view;
            }
        });
        // The list is still empty here; finishLoadData builds again once data has arrived.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);


        //中间的宫格轮播
        centerView = mInflater.inflate(R.layout.layout_home_center, mRecyclerView, false);

        centerbannerView = (BannerGirdView) centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        LinearLayout.LayoutParams mparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 10);
        centerbannerView.setLayoutParams(mparam);

        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                // Each carousel page is one of the lists of up to four entries built by
                // CheckeList.
                List<LifeData.LifeSidelist> list=(List<LifeData.LifeSidelist>)data;
                GirdBannerNewItemView view = new GirdBannerNewItemView(getBannerView(LifeFragment.this).getContext(), R.layout.gird_gallery_item);
                view.attachEntity_Life(list);
                return view;
            }
        });
        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(centerView);

    }

    /**
     * The footer starts hidden and is shown only while a further page is being fetched.
     */
    private void createLoadMoreView() {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        loadMoreView = mInflater.inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Creates the fragment with its column id and loading mode before it is attached.
     */
    public static LifeFragment newInstance(int id, boolean islazyload) {
        LifeFragment mfragment = new LifeFragment();
        mfragment.setmLmID(id);
        mfragment.setMulti(true);
        mfragment.setIslazyload(islazyload);
        return mfragment;
    }

    public static void applySidelist(LifeFragment mfragment, List<LifeData.LifeSidelist> side) {
        mfragment.CheckeList(side);
    }

    public static List getNewsList(LifeFragment mcolnewsfrag) {
        return mcolnewsfrag.newsList;
    }

    /**
     * Pages by cursor: the id of the last item held is sent, and nothing is requested when the
     * list is empty.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String curDatetime = DateUtil.getTempDate();
            HashMap<String, Object> param = new HashMap<>();
            // The token is the MD5 of the current time string joined with the app token, and the
            // same time string is sent next to it.
            param.put("apitoken", StringUtil.md5(curDatetime + MyApplication.getInstance().getApitoken()));
            param.put("time", curDatetime);
            param.put("id", "" + newsList.get(newsList.size() - 1).getId());

            RetrofitHelper.getLminfolistAPI().getinfolistmore(param).compose(this.<LifeItems>bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LifeItems>() {
                        @Override
                        public void accept(LifeItems getmin) throws Exception {
                            if (getmin != null) {
                                if (getmin.getStatus() == 1) {
                                    // A short page is taken as the last one, so the footer is
                                    // hidden and removed and no more pages are asked for.
                                    if (getmin.getData().size() < PAGE_SIZE) {//5代表一页的条数
                                        getLoadMoreView(LifeFragment.this).setVisibility(View.GONE);
                                        getHeaderFooterViewAdapter(LifeFragment.this).removeFootView();
                                    }
                                    // New items are appended to the shared list and show once
                                    // finishLoadMoreData notifies the adapter.
                                    getNewsList(LifeFragment.this).addAll(getmin.getData());
                                }

                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the items already loaded stay; only the footer and
                            // spinner are hidden.
                            getLoadMoreView(LifeFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            getLoadMoreView(LifeFragment.this).setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Notifies the wrapper adapter so headers, items and footer are all redrawn.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Ends a full load or refresh on success and on failure: rebuilds the banner from bannerList,
     * stops the swipe spinner, redraws the list and lets touches through again.
     */
    public void finishLoadData() {
        bannerView.build(bannerList);
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing=false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Fetches items, grid entries and banners for the column in one request; "haslist" and
     * "hasbanner" are both set to 1.
     */
    @Override
    public void loadData() {
        String curDatetime = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        param.put("apitoken", StringUtil.md5(curDatetime + MyApplication.getInstance().getApitoken()));
        param.put("time", curDatetime);
        param.put("lmid", mLmID);
        param.put("haslist", 1);
        param.put("hasbanner",1);


        RetrofitHelper.getLminfolistAPI().getsidelist(param).compose(this.<LifeData>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LifeData>() {
                    @Override
                    public void accept(LifeData getmin) throws Exception {
                        if (getmin != null) {
                            // Only status 1 changes the lists; any other status leaves the
                            // previous content in place.
                            if (getmin.getStatus() == 1) {
                                if (getmin.getData() != null) {
                                    getNewsList(LifeFragment.this).clear();
                                    if (getmin.getData().getItems() != null) {
                                        getNewsList(LifeFragment.this).addAll(getmin.getData().getItems());
                                    }
                                    // When no grid entries come back, the previous carousel pages
                                    // are kept.
                                    if (getmin.getData().getSidelist() != null) {
                                        applySidelist(LifeFragment.this, getmin.getData().getSidelist());
                                    }
                                    getBannerList(LifeFragment.this).clear();
                                    if (getmin.getData().getBanner() != null) {
                                        getBannerList(LifeFragment.this).addAll(getmin.getData().getBanner());
                                    }
                                } else {
                                    // A success with no data empties both the item list and the
                                    // banner list.
                                    getNewsList(LifeFragment.this).clear();
                                    getBannerList(LifeFragment.this).clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                        return;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        // Failure still runs finishLoadData so the spinner stops and the list
                        // accepts touches again.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * In lazy mode the first call with the view ready and the fragment visible fetches once; if
     * the view is created again after that, the cached lists are only redrawn without a new
     * request. In eager mode every call fetches straight away.
     */
    @Override
    public void lazyLoad() {
        if(islazyload){
            if (isPrepared && isVisible && !isInit) {
                showProgressBar();
                loadData();
                // Cleared so this fetch is not repeated until finishCreateView sets it again.
                isPrepared = false;
                isInit = true;
                return;
            }
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
                return;
            }
        }else{
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
            return;
        }
    }
}
