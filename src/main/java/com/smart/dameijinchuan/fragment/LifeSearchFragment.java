/*
 * Shows a keyword search over life-service items in a pull-to-refresh list that loads more pages
 * as the user scrolls. finishCreateView wraps a LifeListAdapter in a HeaderFooterViewAdapter, adds
 * a load-more footer and scroll listener, then starts the first loadData. loadData fetches the
 * first page for the current title keyword and replaces newsList, and loadMoreData appends the
 * next page keyed by an item id taken from the end of newsList. Both requests are signed with a
 * time-based apitoken, bound to the fragment lifecycle, run on the IO scheduler and handled on the
 * main thread. newsList and the adapters are the state these callbacks share.
 */
package com.smart.dameijinchuan.fragment;

import app.common.util.request.RequestSigner;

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
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.LifeInfoActivity;
import com.smart.dameijinchuan.adapter.section.LifeListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LifeSearchFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    /**
     * A load-more response with fewer items than this counts as the last page. A page of 3 hides
     * and removes the footer, while a full page of 5 keeps it.
     */
    private static final int PAGE_SIZE = 5;
    private int preCount=0;

    private boolean isInit = false;

    /**
     * True from a pull-to-refresh until finishLoadData runs. While it is set, the touch listener
     * from SetRecycleNoScroll swallows touches on the list.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private LifeListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list shared with mAdapter. The click listener indexes it by position, loadData
     * replaces it and loadMoreData appends to it.
     */
    private List<LifeItems.LifeItem> newsList = new ArrayList<>();
    /**
     * Sent as the key parameter of both requests. The first load in finishCreateView sends
     * whatever this holds at that moment.
     */
    private String title="";

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new LifeListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                Intent intent = new Intent();
                intent.setClass(getContext(), LifeInfoActivity.class);
                // Passes the tapped item's id to LifeInfoActivity under send_int.
                intent.putExtra("send_int", newsList.get(position).getId());
                getContext().startActivity(intent);
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();

        createLoadMoreView();
        // Fires when scrolling nears the end. loadMoreData sends no request while newsList is
        // empty.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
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
                // Set before loading so touches stay blocked until finishLoadData clears the flag.
                // resetCurrentCount restarts the listener's count for the fresh first page.
                mIsRefreshing = true;
                LifeSearchFragment.this.loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    //禁止滑动
    private void SetRecycleNoScroll() {
        // Returning true consumes the event, so the list cannot be scrolled or tapped while a
        // refresh is in flight.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing ? true:false;
            }
        });
    }

    //添加头部
    private void createHeadView() {

    }

    private void createLoadMoreView(){
        // Inflated with the RecyclerView as parent for layout params but not attached. The footer
        // adapter holds it, and it stays hidden until onLoadMore shows it.
        loadMoreView = LayoutInflater.from(getActivity()).
                inflate(R.layout.layout_load_more,mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static LifeSearchFragment newInstance() {
        LifeSearchFragment fragment = new LifeSearchFragment();
        fragment.setMulti(false);
        return fragment;
    }

    /**
     * Stores the keyword first so the reload sends it, then replaces the list with the first page
     * of results.
     */
    public void seach(String title){
        this.title=title;
        loadData();
    }
    //接口请求获取数据
    @Override
    public void loadData() {
        // The time string is signed into the apitoken, and both apitoken and time go into the
        // request map together.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putPair(RequestSigner.sign(time),map,"apitoken","time",time);
        map.put("key",title);

        RetrofitHelper.getLminfolistAPI().lifesearchinfolist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object stringObject) throws Exception {
                                   if(stringObject !=null){
                                       LifeItems items = (LifeItems) stringObject;
                                       // Status 1 replaces the list with the returned data, any
                                       // other status empties it, and a null response leaves it
                                       // unchanged.
                                       if(items.getStatus()==1){
                                           newsList.clear();
                                           newsList.addAll(items.getData());
                                       }else{
                                           newsList.clear();
                                       }
                                   }
                                   // finishLoadData runs on both the success and the error path,
                                   // so the refresh indicator and spinner stop either way.
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   finishLoadData();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );

    }

    /**
     * Stops the pull-to-refresh indicator and puts the load-more footer back if a short page had
     * removed it. It then redraws the list, hides the spinner and clears mIsRefreshing so touches
     * pass through again.
     */
    public void finishLoadData(){
        if(mRefreshLayout != null){
            if(mRefreshLayout.isRefreshing()){
                mRefreshLayout.setRefreshing(false);
            }
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void loadMoreData(){
        //保证新闻列表有数据（第一页数据已加载）
        if((newsList.size()>0)){
            // Only the first page being present lets a next page be requested, because its id
            // comes from newsList.
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap map = new HashMap<>();
            RequestSigner.putPair(RequestSigner.sign(time),map,"apitoken","time",time);
            map.put("key",title);
            // The next page is keyed by the id of the item RequestSigner.getFromEnd picks from
            // newsList with offset -1, sent as a string.
            map.put("id", ((LifeItems.LifeItem) RequestSigner.getFromEnd(newsList, -1)).getId()+"");

            RetrofitHelper.getLminfolistAPI().lifesearchinfomore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object stringObject) throws Exception {
                                      if(stringObject!=null){
                                          LifeItems items=(LifeItems)stringObject;
                                          if(items.getStatus()==1){
                                              if(items.getData().size() < PAGE_SIZE){
                                                  loadMoreView.setVisibility(View.GONE);
                                                  mHeaderFooterViewAdapter.removeFootView();
                                              }
                                              // Appended after the footer check, so the items of a
                                              // short last page still show.
                                              newsList.addAll(items.getData());
                                          }
                                      }
                                      finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On error the list is left as it was, and only the footer
                                       // and spinner are hidden.
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }
                    );
        }
    }
    /**
     * Notifies the wrapping adapter, which is the one attached to the RecyclerView, then hides the
     * footer and spinner.
     */
    public void finishLoadMoreData(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }
    @Override
    public void showProgressBar() {
        // Null-checked because the view binding sets mProgress to null on unbind.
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
