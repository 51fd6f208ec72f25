/*
 * Fetches a list of XWMMyJoinList.MyJoin records from the XWM API and shows them in a RecyclerView
 * with pull-to-refresh, scroll paging and a tap that opens RecruitInfoActivity. finishCreateView
 * wires the adapters and listeners, then marks the view prepared and calls lazyLoad, which decides
 * whether loadData runs now or waits until the fragment is visible. loadData replaces newsList and
 * ends in finishLoadData, while loadMoreData appends to newsList and ends in finishLoadMoreData.
 * newsList is shared by the inner adapter, the click handler and both loaders, and mIsRefreshing
 * blocks touches on the list during a pull until finishLoadData clears it.
 */
package com.smart.core.xwmcenter;

import app.shared.util.signing.RequestSigner;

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

public class XWMMyJoinFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;

    /*惰性加载基础变量*/
    private boolean isInit = false;//视图是否已经初初始化
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; while it is true the
     * touch listener swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;

    /*分页加载*/
    private View loadMoreView = null;
    private XWMmyJoinAdapter mAdapter = null;
    /**
     * Wraps mAdapter so loadMoreView can be attached as a footer; this wrapper is what the
     * RecyclerView actually uses, so every notify call goes to it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * A load-more reply with fewer items than this, or with no data, is taken as the last page and
     * removes the footer.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Backing list handed to mAdapter; the loaders change it in place and then notify the wrapper,
     * so it must not be swapped for a new list.
     */
    private List<XWMMyJoinList.MyJoin> newsList = new ArrayList<>();

    /**
     * When false, lazyLoad loads at once instead of waiting for isPrepared and visibility;
     * newInstance sets it.
     */
    private boolean islazyload = true;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        //让RecyclerView保持固定的大小，这样会提高RecyclerView的性能
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new XWMmyJoinAdapter(mRecyclerView,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {

                Intent mainintent = new Intent();
                mainintent.setClass(getActivity(), RecruitInfoActivity.class);
                // position indexes newsList directly; infoid, not id, goes to the detail screen
                // under send_int, together with type 1.
                mainintent.putExtra("send_int", newsList.get(position).getInfoid());//传参数
                mainintent.putExtra("type", 1);//传参数
                getActivity().startActivity(mainintent);
            }
        });
        // Built before createLoadMoreView runs below, because that method adds the footer to this
        // wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // The footer is shown after the request starts; the reply, error and completion
                // paths all hide it again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();//刷新时拦截列表的触摸

        /*分页加载结束*/

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                // The scroll listener's count is reset on every pull, right after the reload
                // request starts.
                loadData();
                if(mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });

        /*惰性加载初始化，fragment创建完成后才设为true*/
        isPrepared = true;
        // isPrepared must be true before this call, or a lazy fragment would return without
        // loading.
        lazyLoad();
    }
    /**
     * Returning mIsRefreshing from onTouch consumes each touch while a refresh runs, so the list
     * cannot be scrolled or tapped until finishLoadData clears the flag.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }
    private void createLoadMoreView(){
        // Inflated with the RecyclerView as parent but not attached, so it gets list layout
        // params; it is added as a footer and stays hidden until onLoadMore.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView,false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    /**
     * Factory that sets the multi flag and whether loading waits for visibility.
     */
    public static XWMMyJoinFragment newInstance(boolean lazyLoad){
        XWMMyJoinFragment fragment = new XWMMyJoinFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(lazyLoad);
        return fragment;
    }
    public void loadMoreData(){
        // Does nothing on an empty list, because the next-page request needs an item's id as lid.
        if(newsList.size() > 0){
            showProgressBar();
            String date = DateUtil.getTempDate();
            HashMap<String, Object> query = new HashMap<>();
            // The signature is computed from the still-empty query and the current time string,
            // before sid and lid are put in.
            String sig = RequestSigner.sign(RequestSigner.hashTime(date), query, "apitoken", "time", date);
            query.put("sid", sig);
            query.put("lid",((XWMMyJoinList.MyJoin) RequestSigner.getItem(newsList, -1)).getId());
            RetrofitHelper.getXWMAPI().getmysignupmore(query).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o != null){
                                XWMMyJoinList result = (XWMMyJoinList)o;
                                if(result.getStatus() == 1){
                                    if(result.getData() == null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }else{
                                        // With PAGE_SIZE 8, a reply of 5 items removes the footer
                                        // and still appends the 5; a reply of exactly 8 keeps the
                                        // footer for another page.
                                        if(result.getData().size() < PAGE_SIZE){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(result.getData());
                                    }
                                }
                            }
                            // Runs for every reply, including a null reply or a status other than
                            // 1, so the footer and spinner get hidden.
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
    /**
     * Only redraws the wrapped list.
     */
    public void SetStyle(){

        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    public void finishLoadData(){
        if(mRefreshLayout != null){
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }

        // A load-more that reached the last page removed the footer; a refresh puts it back so
        // paging can resume.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }
    public void finishLoadMoreData(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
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
        String date = DateUtil.getTempDate();
        HashMap<String, Object> query = new HashMap<>();
        String sig = RequestSigner.sign(RequestSigner.hashTime(date), query, "apitoken", "time", date);
        query.put("sid", sig);
        RetrofitHelper.getXWMAPI().getmysignup(query).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o != null){
                            XWMMyJoinList result = (XWMMyJoinList)o;
                            // Only a status of 1 with non-null data replaces the list; any other
                            // reply keeps the old entries.
                            if(result.getStatus() == 1){
                                if(result.getData() != null){
                                    newsList.clear();
                                    newsList.addAll(result.getData());
                                }
                            }
                        }
                        hideProgressBar();
                        // Both the reply and the error path end here, and the completion action is
                        // empty, so finishLoadData runs once per request.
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
        // Non-lazy mode loads on every call, without checking isPrepared or visibility.
        if(!islazyload){
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }else{
            // Lazy mode loads only once the view exists (isPrepared), the fragment is visible and
            // nothing has loaded yet. After the first load isPrepared is false, so later calls
            // return at once until finishCreateView runs again; after that, a visible and already
            // loaded fragment only gets finishLoadData, which restores the footer and stops the
            // spinner.
            if (!isPrepared || !isVisible || isInit) {
                if ( isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
            showProgressBar();
            loadData();
            // Clearing isPrepared and setting isInit stops a second load from the same view.
            isPrepared = false;
            isInit = true;

        }
    }
}
