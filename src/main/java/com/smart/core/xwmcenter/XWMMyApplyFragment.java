/*
 * Lists the user's own requests, fetched from the XWM API, with swipe-to-refresh and a load-more
 * footer for paging. finishCreateView wraps an XWMmyOrderAdapter over newsList in a
 * HeaderFooterViewAdapter, hooks up scrolling and refresh, marks the view prepared and calls
 * lazyLoad. lazyLoad runs the first loadData. loadData replaces newsList with the first page, and
 * loadMoreData appends the next page, asking for items after one taken from the current list. Both
 * fill the shared newsList and then redraw through the wrapper adapter in finishLoadData or
 * finishLoadMoreData, and both requests are bound to the fragment lifecycle.
 */
package com.smart.core.xwmcenter;

import app.request.sign.util.RequestSigner;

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

public class XWMMyApplyFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    /**
     * Page size the server is assumed to use; a load-more reply shorter than this counts as the
     * last page.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set after the first load, so a visible, prepared fragment only redraws instead of fetching
     * again.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while set, touches on the list are
     * swallowed.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private XWMmyOrderAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The adapter holds this same list, so it is only cleared or added to, never replaced.
     */
    private List<XWMOrderDetail.OrderDetail> newsList = new ArrayList<>();
    private boolean islazyload = true;

    public static XWMMyApplyFragment newInstance(boolean islazyload){
        XWMMyApplyFragment simpleCardFragment = new XWMMyApplyFragment();
        simpleCardFragment.setMulti(true);
        simpleCardFragment.setIslazyload(islazyload);
        return simpleCardFragment;
    }

    @Override
    public void lazyLoad() {
        //没有懒加载的，可以直接加载数据
        if (!islazyload) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && !isInit) {
            //准备完成且可见、尚未加载时，加载数据并设置已加载
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && isInit) {//重新从当前view中加载
            finishLoadData();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new XWMmyOrderAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(),XWMRequestDetailActivity.class);
                // The clicked item's id goes to the detail screen, along with fixed extras 1 and
                // 0.
                intent.putExtra("send_int",newsList.get(position).getId());
                intent.putExtra("send_int_string",1);
                intent.putExtra("type",0);
                getContext().startActivity(intent);
            }
        });
        //include headerview and footerview
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        // When scrolling reaches the end, it requests the next page and shows the footer spinner.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks list touches until the refresh reply arrives, and the scroll listener's
                // count is reset so paging starts over with the fresh first page.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    //如果正在执行刷新功能，则将 当前总数 置为 0
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // isPrepared must be set before lazyLoad, or the lazy branch would skip the first load.
        isPrepared = true;//视图初始化完成
        //Fragment要显示出来时，执行binding提供数据
        lazyLoad();
    }

    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch so the list cannot be scrolled during a
                // refresh; false lets RecyclerView handle it as usual.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });


    }

    private void createLoadMoreView() {
        //创建loadMoreView后先设置为GONE
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    @Override
    public void loadData() {

        String date = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // A token is made from the current date and signed; params is still empty when signed, and
        // only the result is sent, as sid.
        String ApiToken = RequestSigner.createToken(date);
        String mApiToken = RequestSigner.signParams(ApiToken, params, "apitoken", "time", date);
        params.put("sid", mApiToken);
        RetrofitHelper.getXWMAPI()
                .getmyservice(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only a status of 1 with non-null data replaces the list. Any other reply
                        // keeps the old items, but the progress and refresh indicators still stop.
                        if(o != null) {
                            XWMmyOrderList xwMmyServiceList = (XWMmyOrderList) o;
                            if (xwMmyServiceList.getStatus() == 1) {
                                if(xwMmyServiceList.getData() != null) {
                                    newsList.clear();
                                    newsList.addAll(xwMmyServiceList.getData());
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list is left unchanged, and finishLoadData still ends the
                        // refresh and clears mIsRefreshing.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void loadMoreData() {

        // With an empty list there is no item to continue from, so no request is made.
        if ( newsList.size() > 0) {
            showProgressBar();
            //上拉加载更多
            String date = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            String ApiToken = RequestSigner.createToken(date);
            String mApiToken = RequestSigner.signParams(ApiToken, params, "apitoken", "time", date);
            params.put("sid", mApiToken);
            // The id of the item RequestSigner.getFromEnd picks from newsList is sent as lid, so
            // the server knows where the next page starts.
            XWMOrderDetail.OrderDetail lastdetail = (XWMOrderDetail.OrderDetail) RequestSigner.getFromEnd(newsList, -1);
            params.put("lid",lastdetail.getId());
            RetrofitHelper.getXWMAPI()
                    .getmyservicemore(params)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o != null) {
                                XWMmyOrderList xwMmyServiceList = (XWMmyOrderList) o;
                                if (xwMmyServiceList.getStatus() == 1) {
                                    // A status-1 reply with null data means nothing is left, so
                                    // the footer is removed.
                                    if(xwMmyServiceList.getData() == null){
                                        //说明不存在数据了就移除
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // A short page is the last one: for example, 5 items
                                        // against PAGE_SIZE 8 removes the footer, yet the 5 items
                                        // are still appended.
                                        if(xwMmyServiceList.getData().size() < PAGE_SIZE){
                                            //不足一页，隐藏并移除加载更多的loadMoreView
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(xwMmyServiceList.getData());
                                    }
                                }
                            }
                            finishLoadMoreData(); }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error, nothing is appended and the adapter is not notified; only
                            // the footer and spinner are hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs when the stream completes, hiding the footer and spinner again
                            // after the success path.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }



    /**
     * Redraws the list through the wrapper adapter with no reload.
     */
    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();

    }




    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A footer removed after a last page is added back here, so a refresh makes paging
        // possible again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        //相当于recyclerView.getAdapter().notifyDataSetChanged()
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }


    /**
     * Only redraws and hides indicators; unlike finishLoadData, it does not re-add a removed
     * footer or touch the refresh state.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void showProgressBar() {
        // The null check covers calls made before binding or after the views are cleared.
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
}
