/*
 * Shows a swipe-refreshable list of orders from a signed network request, and opens an
 * order-taking screen when an item is tapped. finishCreateView wires the list, a footer-wrapping
 * adapter and the listeners, then calls lazyLoad, which decides whether loadData runs. loadData
 * refills the shared newsList, and both its success and error callbacks end in finishLoadData.
 * finishLoadData stops the spinners, restores the footer and clears the refresh flag that blocks
 * touch.
 */
package com.smart.core.xwmcenter;

import app.request.signing.util.RequestSigner;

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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMOrderFragment extends RxLazyFragment {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    private int preCount = 0;
    /**
     * Set once the first load has run; with lazy loading on, later lazyLoad calls then skip the
     * network request.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData; while true the touch listener consumes every
     * touch on the list.
     */
    private boolean mIsRefreshing = false;

    private View loadMoreView = null;
    private XWMOrderAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Shared with mAdapter and the click handler; loadData clears and refills this same instance
     * rather than replacing it.
     */
    private List<XWMOrderList.XWMOrder> newsList = new ArrayList<>();
    private static final int PAGE_SIZE = 8;
    /**
     * When false, lazyLoad fetches on every call regardless of visibility or earlier loads.
     */
    private boolean islazyload = true;

    public void finishLoadMore() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives newsList itself, so loadData's clear and addAll appear here once
        // the wrapper is notified.
        mAdapter = new XWMOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent=new Intent();
                intent.setClass(getContext(),XWMOrderTakingActivity.class);
                // The tapped order's id goes in send_int, and send_int_string is always 0 from
                // this list.
                intent.putExtra("send_int",newsList.get(position).getId());
                intent.putExtra("send_int_string",0);
                getContext().startActivity(intent);
            }
        });
        // The RecyclerView shows this wrapper, not mAdapter, so every later notifyDataSetChanged
        // call targets the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must follow creation of the wrapper, since it adds the footer to
        // mHeaderFooterViewAdapter.
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // finishLoadMore hides the footer and the next line shows it again, so after
                // scrolling to the end the footer stays visible.
                finishLoadMore();
                loadMoreView.setVisibility(View.VISIBLE);

            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches on the list stay blocked until finishLoadData
                // clears the flag.
                mIsRefreshing = true;
                loadData();

                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }

            }
        });

        // Marks the view as ready so lazyLoad can proceed when the fragment is also visible.
        isPrepared = true;
        lazyLoad();
    }

    // Blocks touch scrolling on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated with the list as parent but not attached, so it gets RecyclerView layout params
        // while the wrapper decides where it appears.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        // Starts hidden; onLoadMore is the only place that makes it visible.
        loadMoreView.setVisibility(View.GONE);

    }

    /**
     * setIslazyload is applied here, before finishCreateView calls lazyLoad, which reads the flag.
     */
    public static XWMOrderFragment newInstance(boolean islazyload) {
        XWMOrderFragment newsFragment = new XWMOrderFragment();
        newsFragment.setMulti(true);
        newsFragment.setIslazyload(islazyload);
        return newsFragment;
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void finishLoadData() {
        // Only a swipe refresh leaves the layout refreshing; loads started by lazyLoad skip this
        // step.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Re-adds the footer only when the wrapper has none, so repeated calls never stack
        // duplicate footers.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag last re-enables touch on the list once the data is shown.
        mIsRefreshing = false;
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

    @Override
    public void loadData() {
        // The same timestamp string is passed to both createToken and signParams.
        String dateString = DateUtil.getTempDate();
        HashMap<String, Object> querymap = new HashMap<String, Object>();
        String token = RequestSigner.createToken(dateString);
        // The signature is computed while querymap is still empty and only then stored under sid,
        // so sid itself is not part of what is signed.
        String sig = RequestSigner.signParams(token, querymap, "apitoken", "time", dateString);
        querymap.put("sid", sig);
        // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs on
        // the IO scheduler and results arrive on the main thread, where views can be updated.
        RetrofitHelper.getXWMAPI().getneedservicelist(querymap).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object t) throws Exception {
                if (t != null) {
                    XWMOrderList dateTimeInfo = (XWMOrderList) t;
                    // Only a status of 1 with non-null data replaces the list; any other response
                    // keeps the previous items on screen.
                    if (dateTimeInfo.getStatus() == 1 && dateTimeInfo.getData() != null) {
                        newsList.clear();
                        newsList.addAll(dateTimeInfo.getData());
                    }
                }
                hideProgressBar();
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Errors take the same cleanup path as success, so spinners stop and touch is
                // re-enabled even when the request fails.
                hideProgressBar();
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

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void lazyLoad() {
        // With lazy loading, a fetch needs the view prepared, the fragment visible and no earlier
        // load. If all three hold but a load already ran, as when the view is recreated after a
        // first load, it only re-runs finishLoadData.
        if (islazyload) {
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared and setting isInit make a second lazyLoad on the same view return
        // early.
        isPrepared = false;
        isInit = true;
    }
}
