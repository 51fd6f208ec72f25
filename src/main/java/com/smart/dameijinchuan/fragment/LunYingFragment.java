/*
 * Shows one column's news in a two-column grid, optionally headed by a swiping banner and ended by
 * a load-more footer. finishCreateView builds the adapter chain (LunYingAdapter wrapped in
 * HeaderFooterViewAdapter), adds the header and footer, marks the fragment prepared and calls
 * lazyLoad. loadData fetches the first page with signed parameters and refills newsList and
 * bannerList in place. loadMoreNews fetches further items and hands them to
 * RequestSigner.appendNews with newsList. Both paths end in finishLoadData or finishLoadMoreData,
 * which notify the wrapper adapter and stop the spinner; newsList is the same instance the adapter
 * reads, so it is only cleared and refilled, never reassigned.
 */
package com.smart.dameijinchuan.fragment;

import app.common.util.request.RequestSigner;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.smart.dameijinchuan.adapter.section.LunYingAdapter;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LunYingFragment extends RxLazyFragment {

    /**
     * A load-more response with fewer than this many items is treated as the last page, and the
     * footer is removed.
     */
    private static final int PAGE_SIZE = 8;


    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;


    /**
     * Set as soon as the first load starts, so lazyLoad can tell the first visible load from later
     * visits.
     */
    private boolean isInit = false;

    /**
     * True while a pull-to-refresh request is in flight; the touch listener returns it to block
     * the list, and finishLoadData clears it.
     */
    private boolean mIsRefreshing = false;


    /**
     * Inflated in createLoadMoreView; the load-more callbacks use it without null checks, so
     * finishCreateView must have run first.
     */
    private View loadMoreView = null;
    private LunYingAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Holds BannerInfoList.BannerInfo items, which the banner callbacks cast back; typed as Object
     * for BannerView.build.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Passed by reference to LunYingAdapter, so changes here are what the grid shows once the
     * wrapper adapter is notified.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    private View headView = null;
    private BannerView bannerView = null;

    /**
     * When false, lazyLoad() loads on every call instead of only once.
     */
    private boolean islazyload = true;

    /**
     * Column id sent as "lmid" with both the first-page and the load-more request.
     */
    private int lmid = 0;

    /**
     * Decides whether the banner header is built and whether banners are requested; bannerView
     * exists only when this is true.
     */
    private boolean hasbanner = true;

    /**
     * With lazy loading off, every call shows the spinner and reloads. Otherwise only the first
     * call with isPrepared and isVisible both true loads and clears isPrepared; later such calls
     * only refresh the views from the lists already held.
     */
    @Override
    public void lazyLoad() {
        if ((!islazyload) || (isPrepared && isVisible && !isInit)) {
            showProgressBar();
            loadData();
            // Set before any response arrives, so a second visible call during the request does
            // not start another load.
            isInit = true;
            isPrepared = false;
        } else if (isPrepared && isVisible && isInit) {
            finishLoadData();
        }
    }

    @Override
    public void loadData() {
        String ndate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The signing parameters are derived from the same timestamp ndate that is passed along
        // with them.
        RequestSigner.addSignatureParams(RequestSigner.buildSignature(ndate), params, "apitoken", "time", ndate);

        params.put("lmid", lmid);

        // Sent as an integer flag: 1 when a banner header exists, 0 otherwise.
        params.put("hasbanner", hasbanner ? 1 : 0);


        // bindToLifecycle ties the request to the fragment's lifecycle; the request runs on the io
        // scheduler and the callbacks run on the main thread because they touch views.
        RetrofitHelper.getLminfolistAPI().getcolinfoList(params).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {


                        // A null result or a status other than 1 leaves both lists as they were,
                        // but the views below are still refreshed.
                        if (o != null) {
                            LmInforList userInforList = (LmInforList) o;

                            if (userInforList.getStatus() == 1) {
                                if (userInforList.getData() != null) {
                                    newsList.clear();
                                    // Items pass through NewsUtil.isRead before being stored; the
                                    // click handler later relies on each item's isReaded().
                                    if (userInforList.getData().getItems() != null)
                                        newsList.addAll(NewsUtil.isRead(userInforList.getData().getItems()));

                                    bannerList.clear();
                                    if (userInforList.getData().getBanner() != null)
                                        bannerList.addAll(userInforList.getData().getBanner());
                                } else {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Reached for every non-error result, so the spinner and the refresh
                        // indicator always stop here.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the lists keep their previous contents and the views are
                        // rebuilt from them.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });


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

    /**
     * 加载更多
     */
    public void loadMoreNews() {
        // With an empty list nothing is requested, since the request parameters are taken from an
        // item already held.
        if (newsList.size() > 0) {
            showProgressBar();
            String ndate = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            RequestSigner.addSignatureParams(RequestSigner.buildSignature(ndate), params, "apitoken", "time", ndate);

            params.put("lmid", lmid);

            params.put("id", ((NewsInfoList.NewsInfo) RequestSigner.getItem(newsList, -1)).getId());

            RetrofitHelper.getLminfolistAPI().getNewsMoreList(params)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList userInforList = (NewsInfoList) o;
                                if (userInforList.getStatus() == 1) {
                                    // Null data is taken as the end of the list: the footer is
                                    // hidden and removed so it no longer shows.
                                    if (userInforList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // With PAGE_SIZE 8, a page of 5 removes the footer and
                                        // still appends the 5 items; a page of 8 keeps the footer
                                        // for the next load.
                                        if (userInforList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        RequestSigner.appendNews(userInforList, newsList);
                                    }


                                }
                            }

                            // Also runs for a null result or a non-1 status, so the spinner stops
                            // on every successful response.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path hides the footer and spinner without notifying the
                            // adapter; newsList is unchanged.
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
     * 刷新数据
     */
    public void finishLoadData() {
        // bannerView is only created when hasbanner is true, so this guard avoids using a null
        // view.
        if (hasbanner)
            bannerView.build(bannerList);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);

        // Puts the footer back if a short or empty page removed it, so load-more works again after
        // a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        // The wrapper is the adapter set on the RecyclerView, so it is the one notified.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();

        // Lets touches reach the list again.
        mIsRefreshing = false;
    }

    /**
     * 加载更多
     */
    public void finishLoadMoreData() {
        // Redraws the whole list after new items were appended to newsList.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    @Override
    public void finishCreateView(Bundle state) {

        mRecyclerView.setHasFixedSize(true);

        // Two columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));

        mAdapter = new LunYingAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, final BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Only an unread item is written to the database, and it is marked read locally
                // only when addNews returns true; the content opens either way.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, position);
                    }
                }

                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });


        // Must exist before createHeadView and createLoadMoreView, which add their views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);


        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);


        if (hasbanner) createHeadView();

        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // The request is issued before the footer is made visible; the callbacks hide it
                // again.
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
                // Set before loadData so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the listener's count so load-more tracking starts over with the
                    // refreshed first page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // Set before calling lazyLoad(), whose load branches require isPrepared.
        isPrepared = true;

        lazyLoad();

    }

    /**
     * 使RecycleView不滚动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so scrolling and item taps are blocked while
                // a refresh runs.
                return mIsRefreshing;
            }
        });
    }


    /**
     * 创建列表头部的Banner
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView
                .setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);

        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);


        // Height is screen width times 9/16 with integer division, e.g. 1080 px wide gives 9720 /
        // 16 = 607 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(lp);

        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object item) {
                // A null item is ignored; any other item is cast to BannerInfo.
                if (item != null) {
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) item);
                }

            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object item) {
                BannerInfoList.BannerInfo blog = (BannerInfoList.BannerInfo) item;
                NewsBannerItemView view = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                view.attachEntity(blog);

                return view;
            }

        });


        // First build uses whatever bannerList holds, which is empty before the first load;
        // finishLoadData rebuilds it afterwards.
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);

    }

    /**
     * 创建加载更多的View
     */
    private void createLoadMoreView() {
        // Inflated against mRecyclerView without attaching, so it gets layout params but is added
        // only as a footer.
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Stays hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }


    /**
     * 实例化
     */
    public static LunYingFragment newInstance(int lmid, boolean islazyload, int hadbanner) {
        LunYingFragment lunYingFragment = new LunYingFragment();
        lunYingFragment.setMulti(false);
        lunYingFragment.setLmid(lmid);
        lunYingFragment.setIslazyload(islazyload);
        // Only the value 1 enables the banner; any other value disables it.
        if (hadbanner == 1)
            lunYingFragment.setHasbanner(true);
        else
            lunYingFragment.setHasbanner(false);

        return lunYingFragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }


    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }


    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }


    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

}
