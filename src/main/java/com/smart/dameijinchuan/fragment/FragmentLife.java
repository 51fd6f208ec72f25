/*
 * Shows a list of life items under an optional banner header, inside a pull-to-refresh
 * RecyclerView, with data fetched from a signed Retrofit API for the category mLmID.
 * finishCreateView wraps LifeListAdapter in a HeaderFooterViewAdapter that holds the banner header
 * and a load-more footer. It then marks the view prepared and calls lazyLoad, which decides
 * whether to call loadData. loadData replaces newsList and bannerList, and finishLoadData rebuilds
 * the banner and restores the footer. loadMoreData appends the next page after the last item, and
 * finishLoadMoreData refreshes the adapter. mIsRefreshing is shared by the swipe listener, the
 * touch blocker and finishLoadData.
 */
package com.smart.dameijinchuan.fragment;

import common.util.request.sign.RequestSigner;

import android.content.Intent;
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
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.LifeInfoActivity;
import com.smart.dameijinchuan.adapter.section.LifeListAdapter;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentLife extends RxLazyFragment
{
    /**
     * Expected number of items per load-more page. A shorter page means there is nothing more to
     * load, so the footer is removed; for example, 5 items returned gives 5 < 8, and the footer is
     * dropped.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    /**
     * Set once lazyLoad has triggered the first fetch; while lazy mode is on, later lazyLoad calls
     * no longer fetch.
     */
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData; while it is set, the touch
     * listener from SetRecycleNoScroll swallows touches on the list.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;
    private LifeListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Raw banner objects passed to BannerView.build; each one is cast to LifeData.LifeBanner when
     * it is rendered or clicked.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Given to the LifeListAdapter constructor and only ever changed in place, never reassigned;
     * item clicks index into it by position.
     */
    private List<LifeItems.LifeItem> newsList = new ArrayList<>();
    /**
     * Category id sent as cid in both the first-page and the load-more requests.
     */
    private int mLmID;
    /**
     * When false, lazyLoad fetches on every call instead of only on the first call that finds the
     * fragment prepared and visible.
     */
    private boolean islazyload = true;
    private boolean hasbanner = true;

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_col_news;
    }


    @Override
    public void finishCreateView(Bundle bundle)
    {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new LifeListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder)
            {
                Intent intent = new Intent();
                intent.setClass(getContext(), LifeInfoActivity.class);
                // The clicked row's id goes to LifeInfoActivity under the send_int extra; the
                // banner click uses the same key.
                intent.putExtra("send_int", newsList.get(position).getId());
                getContext().startActivity(intent);
            }
        });
        // The header and footer are attached to this wrapper, so createHeadView and
        // createLoadMoreView must run after it has been created and set on the RecyclerView.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if (hasbanner)
            createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager)
        {
            @Override
            public void onLoadMore()
            {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Set before loadData, so list gestures are blocked until finishLoadData resets
                // the flag on success or on error.
                mIsRefreshing = true;
                loadData();
                // Resets the listener's count together with the reload, since the list is about to
                // be replaced from its first page.
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // isPrepared comes from RxLazyFragment; setting it here is what lets lazyLoad fetch once
        // the fragment is also visible.
        isPrepared = true;
        lazyLoad();
    }

    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Returning true consumes the event, so the list ignores touches while
                // mIsRefreshing is set.
                return mIsRefreshing;
            }
        });
    }


    private void createHeadView()
    {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The banner height keeps a 16:9 ratio to the screen width using integer math; for
        // example, 1080 px wide gives 1080*9/16 = 607 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick()
        {
            @Override
            public void onItemClick(Object obj)
            {
                // Null objects are ignored; non-null ones are cast to LifeData.LifeBanner, so
                // bannerList must hold only that type.
                if (obj != null)
                {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LifeInfoActivity.class);
                    intent.putExtra("send_int", ((LifeData.LifeBanner) obj).getId());
                    getContext().startActivity(intent);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate()
        {

            @Override
            public View oneItemCreate(Object obj)
            {
                LifeData.LifeBanner info = (LifeData.LifeBanner) obj;
                // getBannerView(FragmentLife.this) returns bannerView, which is already assigned
                // above, so its Context is used to inflate each item view.
                NewsBannerItemView view = new NewsBannerItemView(getBannerView(FragmentLife.this).getContext(), R.layout.widget_banner_item);
                view.attachEntity_Life(info);
                return view;
            }
        });
        // Built from the current bannerList, which is empty before the first load; finishLoadData
        // builds it again once data has arrived.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    private void createLoadMoreView()
    {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer starts hidden and is made visible when onLoadMore fires.
        loadMoreView.setVisibility(View.GONE);
    }

    public static FragmentLife newInstance(int lmid, boolean islazyload, int hasbanner)
    {
        FragmentLife fragment = new FragmentLife();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        // Only the value 1 enables the banner header; any other int turns it off.
        fragment.setHasbanner(1 == hasbanner);
        return fragment;
    }

    public static View getLoadMoreView(FragmentLife fragment)
    {
        return fragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(FragmentLife fragment)
    {
        return fragment.mHeaderFooterViewAdapter;
    }

    /**
     * Static accessors used by LifeItemClickListener, LifeLoadMoreListener and LifeRefreshListener.
     * setRefreshing returns the value it stored.
     */
    public static boolean setRefreshing(FragmentLife fragment, boolean b)
    {
        fragment.mIsRefreshing = b;
        return b;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(FragmentLife fragment)
    {
        return fragment.mLoadMoreOnScrollListener;
    }

    public static BannerView getBannerView(FragmentLife fragment)
    {
        return fragment.bannerView;
    }

    public static boolean isRefreshing(FragmentLife fragment) {return fragment.mIsRefreshing;}

    public static List<LifeItems.LifeItem> getNewsList(FragmentLife fragment)
    {
        return fragment.newsList;
    }

    public static List<Object> getBannerList(FragmentLife fragment)
    {
        return fragment.bannerList;
    }

    public void loadMoreData()
    {
        // With no items there is no last id to page from, so no request is made.
        if (newsList.size() > 0)
        {
            showProgressBar();
            String timestamp = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            // RequestSigner adds the apitoken and time entries from a single timestamp, so both
            // entries match.
            RequestSigner.putSignedParams(RequestSigner.createToken(timestamp),
                    params, "apitoken", "time", timestamp);
            params.put("cid", mLmID);
            // continue after the last loaded item
            params.put("id", ((LifeItems.LifeItem) RequestSigner.getItemAt(newsList, -1)).getId());
            RetrofitHelper
                    .getLminfolistAPI().getinfolistmore(params)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>()
                    {
                        @Override
                        public void accept(Object o) throws Exception
                        {
                            if (o != null)
                            {
                                LifeItems items = (LifeItems) o;
                                if (items.getStatus() == 1)
                                {
                                    if (items.getData() != null)
                                    {
                                        // A short page marks the end: the footer is hidden and
                                        // removed, and finishLoadData adds it back on the next
                                        // full reload.
                                        if (items.getData().size() < PAGE_SIZE)
                                        {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(items.getData());
                                    } else
                                    {
                                        // A null data list is treated as the end of the list as
                                        // well.
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                }
                            }
                            // Runs for every non-error response, including null or a status other
                            // than 1, so the adapter is notified and the footer and spinner are
                            // hidden.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            // On error the adapter is not notified, so the list keeps its current
                            // items.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new io.reactivex.functions.Action()
                    {
                        @Override
                        public void run() throws Exception
                        {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void finishLoadData()
    {
        // bannerView exists only if createHeadView ran, which finishCreateView does only when
        // hasbanner is true.
        if (hasbanner)
            bannerView.build(bannerList);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // Puts the footer back if a short load-more page removed it, so paging can resume after a
        // reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the list take touches again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void hideProgressBar()
    {
        if (mProgress != null)
        {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean isHasbanner()
    {
        return hasbanner;
    }

    public boolean islazyload()
    {
        return islazyload;
    }

    @Override
    public void loadData()
    {
        String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.putSignedParams(RequestSigner.createToken(timestamp),
                params, "apitoken", "time", timestamp);
        // The first page is selected by cid alone; loadMoreData adds the last item's id to request
        // the following page.
        params.put("cid", mLmID);
        RetrofitHelper
                .getLminfolistAPI().getinfolistbycid(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        if (o != null)
                        {
                            LifeData items = (LifeData) o;
                            // Only status 1 changes the lists; other statuses keep the previous
                            // content but still finish the load.
                            if (items.getStatus() == 1)
                            {
                                if (items.getData() != null)
                                {
                                    // The lists are cleared and refilled in place rather than
                                    // reassigned, because the adapter and the banner were given
                                    // these list objects.
                                    newsList.clear();
                                    if (items.getData().getItems() != null)
                                        newsList.addAll(items.getData().getItems());
                                    bannerList.clear();
                                    if (items.getData().getBanner() != null)
                                        bannerList.addAll(items.getData().getBanner());
                                } else
                                {
                                    // Status 1 with null data empties both lists.
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Errors still call finishLoadData, so the refresh indicator stops and
                        // touches on the list are unblocked.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new io.reactivex.functions.Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                    }
                });
    }


    public void setHasbanner(boolean hasbanner)
    {
        this.hasbanner = hasbanner;
    }

    public void setIslazyload(boolean islazyload)
    {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID)
    {
        this.mLmID = mLmID;
    }

    @Override
    public void showProgressBar()
    {
        if (mProgress != null)
        {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void lazyLoad()
    {
        // in lazy mode, load only once the view is prepared and visible
        if (islazyload && (!isPrepared || !isVisible || isInit))
        {
            // Already loaded and now prepared and visible again: only the UI is refreshed from the
            // lists in memory, with no request.
            if ((isPrepared && isVisible) && isInit)
            {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared and setting isInit stops later lazyLoad calls from fetching again in
        // lazy mode; for example, prepared, visible and not yet loaded leads to a load, and a
        // second call then returns early.
        isPrepared = false;
        isInit = true;
    }
}
