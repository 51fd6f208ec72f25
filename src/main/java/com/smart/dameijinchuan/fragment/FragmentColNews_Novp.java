/*
 * Shows one column's news in a swipe-to-refresh RecyclerView: loadData fetches the first page for
 * mLmID and replaces newsList and bannerList, while loadMoreNews fetches items after the last
 * shown id and appends them. Both run the request on an io thread and handle the result on the
 * main thread, then redraw through the header/footer wrapper around NewsLinerAdapter.
 * finishCreateView must run first: it builds the adapters and footer, sets isPrepared and then
 * calls lazyLoad, which decides whether to fetch now. mIsRefreshing blocks list touches during a
 * refresh, and the load-more footer is removed on a short page and re-added after the next full
 * load.
 */
package com.smart.dameijinchuan.fragment;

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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment bound to one column id; its fields hold the list data shared by the adapter and both
 * loaders.
 */
public class FragmentColNews_Novp extends RxLazyFragment{
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set true after the first fetch from lazyLoad, so that later lazy calls only redraw instead
     * of fetching again.
     */
    private boolean isInit=false;
    /**
     * True from the start of a swipe refresh until finishLoadData, and while true the touch
     * listener swallows touches on the list.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private BannerView bannerView = null;

    /**
     * Footer row shown during a load-more request; it is removed once a short page signals the
     * end.
     */
    private View loadMoreView = null;
    /**
     * Built over newsList, so list changes appear only after notifyDataSetChanged on the wrapper
     * adapter.
     */
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * A load-more page with fewer items than this is taken as the last one; for example, 5 items
     * causes the footer to be removed.
     */
    private static final int PAGE_SIZE = 8;
    private List<Object> bannerList = new ArrayList<Object>();
    /**
     * Both loaders only clear and addAll on this instance, which is the one handed to the adapter.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * Sent as "lmid" in both the first-page and load-more requests.
     */
    private int mLmID;
    private boolean islazyload=true;

    /**
     * Factory that stores the column id and the lazy-load choice on a new fragment before it is
     * attached.
     */
    public static FragmentColNews_Novp newInstance(int lmid, boolean lazyload) {
        FragmentColNews_Novp fragment = new FragmentColNews_Novp();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(lazyload);
        return fragment;
    }
    /**
     * Public no-argument constructor, which Android needs to re-create the fragment.
     */
    public FragmentColNews_Novp(){}

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // The click position indexes newsList directly, because no header view is added
                // ahead of the items.
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        // Items and the footer are served through this wrapper, so every refresh notifies the
        // wrapper rather than mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        // Must follow the wrapper's creation, because the footer is added to
        // mHeaderFooterViewAdapter.
        createLoadMoreView();
        // Fired by the scroll listener near the list end; it starts the next page and shows the
        // footer while it loads.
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
                // Set before loading so the list ignores touches while its contents are cleared
                // and refilled.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Restarts the scroll listener's count, since the list is about to be replaced
                    // with a fresh first page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Views are ready only from here, so lazyLoad can now fetch if the fragment is visible.
        isPrepared=true;
        lazyLoad();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch event, so no scroll or click reaches the list
                // during a refresh.
                if (mIsRefreshing)
                    return true;
                else
                    return false;
            }
        });
    }

    private void createHeadView() {}

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for layout params but not attached, because the
        // wrapper adapter places it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Pages by cursor using the id of the last loaded item; with an empty list there is no cursor,
     * so nothing is requested.
     */
    public void loadMoreNews() {
        if (newsList.size() > 0) {
            showProgressBar();
            String temptime = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            // The token is the MD5 of time, app token and method name; "getlminfomore" here versus
            // "getlminfolist" in loadData gives each call its own token.
            map.put("apitoken", StringUtil.md5(new StringBuilder().append(temptime).append(MyApplication.getInstance().getApitoken()).append("getlminfomore").toString()));
            map.put("time", temptime);
            map.put("lmid", mLmID);
            map.put("id", newsList.get(newsList.size() - 1).getId());
            // bindToLifecycle ties the request to the fragment's lifecycle; the network work runs
            // on io and the callbacks run on the main thread.
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {
                            if (result != null) {
                                NewsInfoList nResult = (NewsInfoList) result;
                                // Only status 1 changes the list; any other status, or a null
                                // result, still falls through to finishLoadMoreData.
                                if (nResult.getStatus() == 1) {
                                    if (null == nResult.getData()) {
                                        loadMoreView.setVisibility(View.GONE);//没有更多数据
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A short page is still appended below; only the footer is
                                        // dropped so no further load-more row shows.
                                        if (nResult.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);//没有更多数据
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(nResult.getData());
                                    }
                                }
                            }
                            // Redraws the appended items and hides the footer and progress
                            // spinner.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the list is left as it was and not redrawn; only the
                            // footer and spinner are hidden.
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
     * Forces every visible row to rebind, for example after a display setting changes.
     */
    public void SetStyle(){mHeaderFooterViewAdapter.notifyDataSetChanged();}
    /**
     * Ends a first-page load: stops the refresh spinner, restores the footer and clears
     * mIsRefreshing so touches work again.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // Re-adds the footer that a short load-more page removed, so paging can resume after a
        // refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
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

    public boolean islazyload() {return islazyload;}

    @Override
    public void loadData() {
        String temptime=DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(new StringBuilder().append(temptime).append(MyApplication.getInstance().getApitoken()).append("getlminfolist").toString()));
        map.put("time", temptime);
        map.put("lmid", mLmID);
        RetrofitHelper.getLminfolistAPI()
                .getcolinfoList(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if(result!=null){
                            LmInforList nResult = (LmInforList) result;
                            if (nResult.getStatus()==1) {
                                // A successful response with no data empties both lists, so the
                                // view shows nothing instead of stale items.
                                if (null==nResult.getData()){
                                    newsList.clear();
                                    bannerList.clear();
                                }else{
                                    newsList.clear();
                                    // Each list is cleared before its null check, so a missing
                                    // part leaves that list empty rather than keeping old entries.
                                    if (nResult.getData().getItems()!=null) {
                                        newsList.addAll(nResult.getData().getItems());
                                    }

                                    bannerList.clear();
                                    if (nResult.getData().getBanner()!=null) {
                                        bannerList.addAll(nResult.getData().getBanner());
                                    }
                                }
                            }
                        }
                        hideProgressBar();
                        // Runs after success and failure alike, so the refresh spinner and touch
                        // block are always released.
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
    public void setIslazyload(boolean islazyload) {this.islazyload = islazyload;}
    public void setmLmID(int mLmID) {this.mLmID = mLmID;}
    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
    @Override
    public void lazyLoad() {
        // Without lazy loading the data is always fetched
        if(islazyload){
            // With lazy loading, a fetch needs isPrepared and isVisible from RxLazyFragment and
            // isInit still false; any other combination returns early.
            if(!isPrepared || !isVisible || isInit){
                // Reached when the view is re-created after the first fetch: the data is kept, so
                // it only redraws.
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared stops further visibility changes from refetching until
        // finishCreateView runs again.
        isPrepared=false;
        isInit=true;
    }
}
