/*
 * Shows a pull-to-refresh news list for lmid 19. The list has a banner carousel and a gray spacer
 * as headers and a load-more footer, all held by a HeaderFooterViewAdapter wrapped around
 * EventListAdapter. finishCreateView must run first, because it builds the adapters, headers and
 * footer that every load method later touches. loadData replaces newsList and bannerList with a
 * first page and ends in finishLoadData. Scrolling to the end calls loadMoreData, which pages on
 * from an item of newsList and ends in finishLoadMoreData. mIsRefreshing is set during a pull
 * refresh and blocks touches on the list until finishLoadData clears it.
 */
package com.smart.dameijinchuan.fragment;

import app.shared.request.util.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.EventListAdapter;
import com.smart.dameijinchuan.banner.EventBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻 fragment
 */
public class EventFragment extends RxLazyFragment {
    /**
     * Size of a full page: a load-more reply with fewer items, say 5 of 8, is taken as the end of
     * the list and drops the footer.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    private boolean isInit = false;
    //recycleview的headview
    private View headView = null;
    //所有头部的附加view
    private View bgSpaceView = null;
    //下拉刷新状态
    private boolean mIsRefreshing = false;
    //加载更多
    private View loadMoreView = null;
    //新闻列表适配器
    private EventListAdapter mAdapter = null;
    /**
     * Wraps mAdapter so headView, bgSpaceView and loadMoreView sit around the news rows; every
     * redraw after a load goes through its notifyDataSetChanged.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Kept in a field so a pull refresh can call resetCurrentCount on it.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    //轮播数据源
    private List<Object> bannerList = new ArrayList<>();
    //新闻数据源
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    //轮播图
    private BannerView bannerView = null;

    /**
     * Filled by EventFragment_ViewBinding and set back to null by its unbind, which is why
     * mProgress and mRefreshLayout are null-checked before use.
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    public static EventFragment newInstance() {
        EventFragment fragment = new EventFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The adapter is built over newsList, the same list that loadData and loadMoreData fill.
        mAdapter = new EventListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // Only unread items are written to DBHelper, and the row is marked read and
                // redrawn only when addNews returns true; the content opens in every case.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(vh, position);
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));

            }
        });
        // The header and footer views are added to this wrapper, so createHeadView and
        // createLoadMoreView must run after it is set on the RecyclerView.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // onLoadMore starts the request first, but its callbacks arrive later on the main thread,
        // so the footer is shown before any of them can hide it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                //显示加载更多
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so the touch listener blocks the list until finishLoadData
                // clears the flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // First page load for a fresh view, with the spinner shown until finishLoadData hides it.
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * 加载新闻数据源
     */
    public void loadMoreData() {
        // Paging continues from an item taken from newsList, so nothing is requested while it is
        // empty.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            // The params carry a token made from the current time plus the time itself, put in
            // through RequestSigner, then lmid 19 as in loadData.
            RequestSigner.putParams(RequestSigner.createToken(time), params, "apitoken", "time", time);
            params.put("lmid", 19);
            // The item RequestSigner.getFromEnd takes from newsList with -1 gives the id the next
            // page continues from.
            params.put("id", "" + ((NewsInfoList.NewsInfo) RequestSigner.getFromEnd(newsList, -1)).getId());
            // bindToLifecycle ties the request to the fragment's lifecycle; the call runs on an io
            // thread and the reply is handled on the main thread.
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(params)
                    .compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                // A status other than 1 appends nothing but still reaches
                                // finishLoadMoreData to redraw and hide the footer.
                                if (((NewsInfoList) o).getStatus() == 1) {
                                    if (((NewsInfoList) o).getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // With PAGE_SIZE 8, a reply of 5 items is appended and the
                                        // footer is removed, while a reply of 8 keeps the footer
                                        // for another page.
                                        if (((NewsInfoList) o).getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        RequestSigner.appendNews(((NewsInfoList) o), newsList);
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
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

    private String title = "";

    /**
     * 设置标题并重新加载
     */
    public void seach(String title) {
        // Stores the given title, then reloads the first page through loadData.
        this.title = title;
        loadData();
    }

    /**
     * 禁止滑动
     */
    private void SetRecycleNoScroll() {
        //设置触屏监听
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every touch while a pull refresh runs, so the list can't be
            // scrolled or tapped until mIsRefreshing is cleared.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果该统计在刷新，RecyclerView不接受point ，该方法不会传递到点有效子视图。
                return mIsRefreshing;
            }
        });
    }


    /**
     * 创建轮播图
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = ((BannerView) headView.findViewById(R.id.news_head_banner));
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_gray, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner keeps a 16:9 shape: on a 1080 px wide screen, 1080 * 9 / 16 gives 607 px of
        // height after integer division.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil
                .getScreenWidth(getApplicationContext()) * 9 / 16);
        headerParams.setMargins(0, 0, 0, 20);
        bannerView.setLayoutParams(headerParams);
        // Items rotate with a delay of 5; a click on a non-null entity opens it as a BannerInfo,
        // and each entity gets its own EventBannerItemView.
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        if (entity != null) {
                            NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) entity);
                        }
                    }
                }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) entity;
                EventBannerItemView bannerItemView = new EventBannerItemView(bannerView.getContext(), R.layout.widget_banner_item_new);
                bannerItemView.attachEntity(bannerInfo);
                return bannerItemView;
            }
        });
        // Builds from the current, possibly empty, bannerList; finishLoadData builds it again
        // after each loadData reply.
        bannerView.build(bannerList);
        // The banner is added before the gray spacer, so it is the first header and the spacer the
        // second.
        mHeaderFooterViewAdapter.addHeaderView(headView);
        //灰色背景间隔
        bgSpaceView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_gray_bg, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(bgSpaceView);
    }

    /**
     * 加载更多
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Stays hidden until onLoadMore shows it, and the load callbacks hide it again.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Static accessors that give other code in the package the fragment's private lists, views,
     * adapter and refresh state.
     */
    public static List getNewsList(EventFragment fragment) {
        return fragment.newsList;
    }

    public static List getBannerList(EventFragment fragment) {
        return fragment.bannerList;
    }

    public static boolean isRefreshing(EventFragment fragment) {
        return fragment.mIsRefreshing;
    }

    /**
     * Sets mIsRefreshing and returns the value it was given.
     */
    public static boolean setRefreshing(EventFragment fragment, boolean isRefresh) {
        fragment.mIsRefreshing = isRefresh;
        return isRefresh;
    }

    public static View getLoadMoreView(EventFragment fragment) {
        return fragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(EventFragment fragment) {
        return fragment.mHeaderFooterViewAdapter;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(EventFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    public static BannerView getBannerView(EventFragment fragment) {
        return fragment.bannerView;
    }

    /**
     * 加载轮播图以及新闻
     */
    @Override
    public void loadData() {
        // Fetches the first page of news and banners with the same time-based params as
        // loadMoreData, minus the paging id.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.putParams(RequestSigner.createToken(time), params, "apitoken", "time", time);
        params.put("lmid", 19);
        RetrofitHelper.getLminfolistAPI().getcolinfoList(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A missing reply or a status other than 1 leaves both lists as they were;
                        // finishLoadData still redraws them.
                        if (o != null) {
                            if (((LmInforList) o).getStatus() == 1) {
                                if (((LmInforList) o).getData() != null) {
                                    // Both lists are cleared before filling, so a refresh replaces
                                    // the old rows instead of adding to them; a null items or
                                    // banner list leaves that list empty.
                                    newsList.clear();
                                    if (((LmInforList) o).getData().getItems() != null)
                                        newsList.addAll(NewsUtil.isRead(((LmInforList) o).getData().getItems()));
                                    bannerList.clear();
                                    if (((LmInforList) o).getData().getBanner() != null)
                                        bannerList.addAll(((LmInforList) o).getData().getBanner());

                                } else {
                                    // A status of 1 with no data empties the news and the banner.
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // On success the spinner stops here, and finishLoadData then rebuilds the
                        // banner and redraws the list.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load still ends the refresh, so the spinner, swipe indicator
                        // and touch block are all cleared.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Rebuilds the banner from bannerList, stops the swipe indicator if it is showing, and redraws
     * the list. If loadMoreData removed the footer at the end of an earlier list, it is added back
     * here so a refreshed list can page again. Clearing mIsRefreshing last unblocks touches on the
     * list.
     */
    public void finishLoadData() {
        bannerView.build(bannerList);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null)
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Redraws after an append and hides the footer and spinner; it does not change mIsRefreshing.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Null-checked because mProgress is null before binding and after unbind.
     */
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
}
