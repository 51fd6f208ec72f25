/*
 * Shows a paged, pull-to-refresh list of orders for one numeric status, fetched by status-specific
 * API calls and opened in one of two activities on tap. finishCreateView wires the RecyclerView, a
 * footer wrapper adapter holding a load-more view, a scroll listener and the refresh layout, then
 * calls lazyLoad, which decides whether to run loadData. loadData replaces the contents of the
 * shared newsList with the first page and finishLoadData resets the UI. loadMoreData appends the
 * next page, keyed by an item id, and finishLoadMoreData redraws. Only status 0 and 6 have
 * requests; other values finish without fetching.
 */
package com.smart.core.xwmcenter;

import app.outline.support.common.RequestSigner;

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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMOrderRootFragment extends RxLazyFragment {
    /**
     * Load-more replies shorter than this count mark the end of the list: e.g. 5 items returned is
     * fewer than 8, so the footer is removed.
     */
    private static final int PAGE_SIZE = 8;   // 默认分页大小

    private int preCount = 0;                // 之前显示的item个数
    /**
     * Set once the first load has run, so a later lazyLoad with a recreated view only resets the
     * UI instead of fetching again.
     */
    private boolean isInit = false;          // 第一次加载
    /**
     * True from a swipe refresh until finishLoadData; while true the touch listener consumes every
     * touch on the list.
     */
    private boolean mIsRefreshing = false;   // 正在刷新
    /**
     * Footer view created in createLoadMoreView; it is shown during a load-more and hidden or
     * removed when a page ends.
     */
    private View loadMoreView = null;        // 加载更多item
    private XWMOrderAdapter mAdapter = null;   // RecyclerView的Adapter
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;  // RecyclerView的Adapter
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;    // RecyclerView的加载更多监听器
    /**
     * Single backing list shared with mAdapter; loadData replaces its contents, loadMoreData
     * appends to it, and item clicks index into it by adapter position.
     */
    private List<XWMOrderList.XWMOrder> newsList=new ArrayList<>();
    /**
     * When false, lazyLoad fetches on every call regardless of visibility; set through
     * newInstance.
     */
    private boolean islazyload =true;
    /**
     * Selects which pair of API calls is made and which screen an item click opens; only 0 and 6
     * have requests.
     */
    private int status=0;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;    // RecyclerView
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;  // 显示进度条
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;  // SwipeRefreshLayout

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives the status when it is built, so setStatus must come before this, as
        // newInstance does.
        mAdapter = new XWMOrderAdapter(mRecyclerView,newsList,status);
        //item点击监听
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Fragment status and item status must both be 0, or both be 6, to open the assign
                // screen; e.g. fragment status 6 with an item of status 0 falls through to the
                // detail screen.
                if(XWMOrderRootFragment.this.getStatus()==0&&XWMOrderRootFragment.this.newsList.get(position).getStatus()==0) {
                    Intent intent = new Intent();
                    intent.setClass(XWMOrderRootFragment.this.getContext(), XWMOrderAssignActivity.class);
                    intent.putExtra("send_int", XWMOrderRootFragment.this.newsList.get(position).getId());
                    // The assign screen gets the fragment's status, which on this path equals the
                    // item's.
                    intent.putExtra("send_int_string", XWMOrderRootFragment.this.getStatus());
                    XWMOrderRootFragment.this.getContext().startActivity(intent);
                }else if(XWMOrderRootFragment.this.getStatus()==6&&XWMOrderRootFragment.this.newsList.get(position).getStatus()==6){
                    Intent intent = new Intent();
                    intent.setClass(XWMOrderRootFragment.this.getContext(), XWMOrderAssignActivity.class);
                    intent.putExtra("send_int", XWMOrderRootFragment.this.newsList.get(position).getId());
                    intent.putExtra("send_int_string", XWMOrderRootFragment.this.getStatus());
                    XWMOrderRootFragment.this.getContext().startActivity(intent);

                }
                else {
                Intent intent = new Intent();
                intent.setClass(XWMOrderRootFragment.this.getContext(), XWMRequestDetailActivity.class);
                intent.putExtra("send_int", XWMOrderRootFragment.this.newsList.get(position).getId());
                intent.putExtra("type", 1);
                XWMOrderRootFragment.this.getContext().startActivity(intent);

                }



            }
        });
        // Wrapping the adapter lets the load-more footer be added and removed without touching
        // XWMOrderAdapter; later notifications go to this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must run after the wrapper exists, since it adds the footer to mHeaderFooterViewAdapter.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // The request is only started here, so the footer becomes visible before any reply
                // arrives.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

        // 设置SwipeRefreshLayout
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches are blocked until finishLoadData clears the flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Runs right after the request starts, not after it returns.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // isPrepared is inherited; marking it here lets lazyLoad fetch now that the views exist.
        isPrepared = true;
        lazyLoad();
    }


    private void SetRecycleNoScroll(){

        // 刷新时拦截触摸事件
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be scrolled or tapped
                // while a refresh is in flight, which keeps positions in newsList stable for
                // clicks.
                return mIsRefreshing;
            }
        });
    }
    // 创建加载更多View
    private void createLoadMoreView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflating with the list as parent but without attaching gives proper layout params while
        // leaving attachment to the footer adapter.
        loadMoreView = inflater.inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Stays hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * The mulit argument sets islazyload; setMulti is always given true.
     */
    public static XWMOrderRootFragment newInstance(boolean mulit ,int status) {
          XWMOrderRootFragment fragment = new XWMOrderRootFragment();
          fragment.setMulti(true);
          fragment.setIslazyload(mulit);
          fragment.setStatus(status);
          return fragment;
    }

    @Override
    public void loadData() {
        // The same tempDate is passed both to beginSignature and as the time value.
        String tempDate = DateUtil.getTempDate();

        HashMap<String,Object>map=new HashMap<>();
        String signature= RequestSigner.finishSignature(RequestSigner.beginSignature(tempDate), map,"apitoken","time",tempDate);
        // The map is still empty when finishSignature receives it; sid is put in afterwards.
        map.put("sid", signature);
        Observable observable = null;
        Consumer<Object> onNext = null;
        Consumer<Throwable> onError = null;
        Action onComplete = null;
        // Each case builds a lifecycle-bound request that runs on the io scheduler and delivers on
        // the main thread.
        switch (status){

            case 0:
                observable=RetrofitHelper.getXWMAPI().zzglygetvolservice(map)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                onNext=new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null) {
                            XWMOrderList body=(XWMOrderList)o;
                            // For status 0 the list is cleared as soon as any non-null reply
                            // arrives, so a reply whose status is not 1, or whose data is null,
                            // leaves it empty.
                            newsList.clear();
                            if(body.getStatus()==1)
                            {
                                if(body.getData()!=null) {
                                    newsList.addAll(body.getData());
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();


                    }
                };
                onError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                };
                onComplete = new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                };
                break;


            case 6:
                // Status 6 uses its own list and paging endpoints, with handling shaped like
                // status 0.
                observable=RetrofitHelper.getXWMAPI().fzglygetvolservice(map)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                onNext=new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null) {
                            XWMOrderList body=(XWMOrderList)o;
                            if(body.getStatus()==1)
                            {
                                if(body.getData()!=null) {
                                    // For status 6 the old list is kept unless the reply has
                                    // status 1 and non-null data.
                                    newsList.clear();
                                    newsList.addAll(body.getData());
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();


                    }
                };
                onError = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                };
                onComplete = new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                };
                break;

            default:
                // No request exists for other statuses; finishing here still stops the refresh
                // spinner and clears mIsRefreshing.
                finishLoadData();
                return;
        }

        // Subscribing starts the request; bindToLifecycle ties it to the fragment's lifecycle.
        observable.subscribe(onNext, onError,
                onComplete);
    }

    /**
     * Fetches the page after an item of newsList and appends it; does nothing while the list is
     * empty, since there is no item to page from.
     */
    public void loadMoreData() {
        // 加载更多数据

        if(newsList.size()>0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();

            HashMap<String, Object> map = new HashMap<>();
            String signature = RequestSigner.finishSignature(RequestSigner.beginSignature(tempDate), map, "apitoken", "time", tempDate);
            map.put("sid", signature);
            // The id of the item returned by itemFromEnd is sent as the paging key.
            XWMOrderList.XWMOrder order=(XWMOrderList.XWMOrder) RequestSigner.itemFromEnd(newsList,-1);
            map.put("id",order.getId());

            Observable observable = null;
            Consumer<Object> onNext = null;
            Consumer<Throwable> onError = null;
            Action onComplete = null;
            switch (status) {

                case 0:
                    observable = RetrofitHelper.getXWMAPI().zzglygetvolservicemore(map)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    onNext = new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                XWMOrderList body = (XWMOrderList) o;
                                if (body.getStatus() == 1) {
                                    // A null page means no more items: the footer is hidden and
                                    // removed from the wrapper until finishLoadData puts it back.
                                    if(body.getData()==null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }else {
                                        // A short page is still appended but ends paging, e.g. 3
                                        // items when 8 is the page size; a full page of 8 keeps
                                        // the footer.
                                        if(body.getData().size()<PAGE_SIZE){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(body.getData());
                                    }
                                }
                            }
                            // Runs for every non-null-checked reply, including ones whose status
                            // is not 1, so the footer is hidden and progress stopped each time.
                            finishLoadMoreData();
                        }
                    };
                    onError = new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure nothing is appended and the footer stays in the wrapper,
                            // only hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    };
                    onComplete = new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion after a reply repeats the cleanup finishLoadMoreData
                            // already did.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    };
                    break;


                case 6:
                    observable = RetrofitHelper.getXWMAPI().fzglygetvolservicemore(map)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    onNext = new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                XWMOrderList body = (XWMOrderList) o;
                                if (body.getStatus() == 1) {
                                    if(body.getData()==null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }else {
                                        if(body.getData().size()<PAGE_SIZE){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(body.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    };
                    onError = new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    };
                    onComplete = new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    };
                    break;

                default:
                    return;
            }

            observable.subscribe(onNext, onError,
                    onComplete);


        }



    }

    /**
     * Redraws through the wrapper so footer positions stay in step with the items.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Common end of each first-page load: success, error, or a status with no request.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts back the footer that a load-more removed at the end of the list, so paging can
        // resume after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() ==0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this lets the touch listener pass events to the list again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void lazyLoad() {
        // isPrepared and isVisible are inherited; with lazy loading, the first call that finds the
        // view ready and visible fetches once and then clears isPrepared.
        if (islazyload &&isPrepared&& isVisible && !isInit) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else if (islazyload &&isPrepared&& isVisible && isInit) {
            finishLoadData();
        }else if(!islazyload){
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }

    }

    @Override
    public void showProgressBar() {
        // The view field is null once the binding's unbind has run.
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


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
