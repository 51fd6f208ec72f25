/*
 * Shows a scrollable list of order entries fetched from the server, with pull-to-refresh and
 * scroll-triggered paging. finishCreateView wires XWMmyOrderAdapter inside a
 * HeaderFooterViewAdapter, adds a load-more footer, scroll and refresh listeners, then calls
 * lazyLoad, which decides whether to run the first loadData. loadData replaces the contents of
 * newsList and loadMoreData appends to it, using the last entry's id as the cursor. The adapter
 * holds the same newsList instance, so each change is followed by notifyDataSetChanged on the
 * wrapper in finishLoadData or finishLoadMoreData. While a swipe refresh runs, mIsRefreshing makes
 * the list swallow all touches.
 */
package com.smart.core.xwmcenter;

import app.common.util.helpers.RequestSigner;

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

public class XWMMyServiceFragment extends RxLazyFragment {

    /**
     * A load-more page holding fewer than this many entries is treated as the last one: 5 entries
     * returned means 5 < 8, so the footer is hidden and removed.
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
     * Set in lazyLoad as soon as the first request is started, not when its response arrives.
     */
    private boolean isInit = false;     // 是否已完成首次加载
    /**
     * True from the start of a swipe refresh until finishLoadData; while true the touch listener
     * consumes every event, so the list cannot be scrolled or tapped.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;                                   // 分页加载的提示文字
    private XWMmyOrderAdapter mAdapter = null;           // 列表适配器
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;    // 包裹typeitem 支持 HeaderView, FootView, LoadMoreView
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;  // 滚动监听器
    /**
     * Backing list shared by reference with mAdapter; the click handler reads entries from it by
     * position.
     */
    private List<XWMOrderDetail.OrderDetail> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad skips its visibility checks and loads on every call.
     */
    private boolean islazyload = true;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives this same list instance, so adding to or clearing newsList changes
        // what it shows once notified.
        mAdapter = new XWMmyOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent=new Intent();
                intent.setClass(getContext(), XWMRequestDetailActivity.class);
                // Sends the clicked entry's id together with two fixed extras to the detail
                // screen.
                intent.putExtra("send_int", newsList.get(position).getId());
                intent.putExtra("send_int_string",2);
                intent.putExtra("type",1);
                getContext().startActivity(intent);
            }
            });
        // The wrapper, not mAdapter, is set on the RecyclerView so that footer views are drawn.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must run after the wrapper exists, because createLoadMoreView adds the footer to it.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {

                // Makes the footer visible after the request starts; finishLoadMoreData or the
                // error and completion callbacks hide it again.
                loadMoreData();
                // 设置可见
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the reload so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // lazyLoad starts the first load only when this flag and the inherited isVisible are both
        // true.
        isPrepared = true;
        lazyLoad();
    }

    // 刷新时拦截列表的触摸事件
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the RecyclerView gets no touches while
                // refreshing.
                return mIsRefreshing;
            }
        });
    }


    // 创建底部分页加载的提示视图
    private void createLoadMoreView() {
        // attachToRoot is false because the adapter adds the footer, not the RecyclerView.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Stays hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    // 通过 newInstance 传参
    public static XWMMyServiceFragment newInstance(boolean lazyload) {
        XWMMyServiceFragment fragment = new XWMMyServiceFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(lazyload);
        return fragment;
    }

    // 分页加载刷新
    public void loadMoreData() {
        // An empty list has no last id to page from, so nothing is requested.
        if (newsList.size() > 0) {
            //列表加载中
            showProgressBar();
            String date = DateUtil.getTempDate();
            HashMap<String, Object> jsonMap = new HashMap<>();
            // jsonMap has no entries yet when it is passed to signRequest; "lid" is added only
            // afterwards.
            jsonMap.put("sid", RequestSigner.signRequest(RequestSigner.createSignBase(date), jsonMap, "apitoken", "time", date));
            // The id of the last entry currently loaded is the paging cursor sent to the server.
            jsonMap.put("lid", newsList.get(newsList.size()-1).getId());


            RetrofitHelper.getXWMAPI()
                    .getvolservicemore(jsonMap)
                    .compose( bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                XWMmyOrderList mRoot = (XWMmyOrderList) o;
                                if (mRoot.getStatus() == 1) {
                                    // A successful response without data is taken as the end of
                                    // the list, so the footer is removed.
                                    if (mRoot.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (mRoot.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        // New entries are appended after the existing ones; the
                                        // list is never cleared here.
                                        newsList.addAll(mRoot.getData());
                                    }
                                }
                            }
                            // Runs for every response, including a null one or a status other than
                            // 1, so the footer and progress bar are always cleared.
                            XWMMyServiceFragment.this.finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error the list is unchanged, so only the indicators are hidden
                            // and no notify is needed.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {//操作完成
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the whole wrapper after entries are appended, then hides the footer and progress
     * bar.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    // 刷新结束
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // If a short last page removed the footer earlier, a refresh adds it back so paging can
        // run again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {                 // 如果分页加载和提示视图没有添加则重新添加
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        //加载完成
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the touch listener pass touches to the list again.
        mIsRefreshing = false;
    }

    @Override
    public void loadData() {
        // 刷新中
        String date = DateUtil.getTempDate();
        HashMap<String, Object> jsonMap = new HashMap<>();
        // Same signing as loadMoreData, but no cursor is sent, so the server's first page is
        // requested.
        jsonMap.put("sid", RequestSigner.signRequest(RequestSigner.createSignBase(date), jsonMap, "apitoken", "time", date));


        RetrofitHelper.getXWMAPI()
                .getvolservice(jsonMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            XWMmyOrderList mRoot = (XWMmyOrderList) o;
                            if (mRoot.getStatus() == 1) {
                                if (mRoot.getData() != null) {
                                    // The old list is cleared only when new data is present, so a
                                    // failed or empty response keeps the current entries on
                                    // screen.
                                    newsList.clear();
                                    newsList.addAll(mRoot.getData());
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also end the refresh spinner and unblock touches through
                        // finishLoadData.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {//操作完成
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    @Override
    public void showProgressBar() {
        // mProgress is null once the view bindings are cleared, so late callbacks do not fail
        // here.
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
    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void lazyLoad() {
        if (islazyload) {
            // In lazy mode a load starts only the first time the views are ready and the fragment
            // is visible; after that it returns early.
            if (!isPrepared || !isVisible || isInit) {
                // isPrepared is cleared after the first load and set again only by
                // finishCreateView; if the view is rebuilt while visible with isInit already true,
                // only the refresh state is finished and nothing is reloaded.
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared stops later visibility changes from loading again until
        // finishCreateView runs.
        isPrepared = false;
        isInit = true;
    }
}
