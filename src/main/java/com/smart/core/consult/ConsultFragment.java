/*
 * Shows a pageable list of consultation questions for one class id. It has pull-to-refresh, a
 * scroll listener that loads more items, and two buttons that open the ask and my-consultations
 * screens for logged-in users. finishCreateView builds the RecyclerView with a ConsultListAdapter
 * wrapped in a HeaderFooterViewAdapter, adds the load-more footer and the listeners, and then
 * calls lazyLoad. loadData replaces newsList with the first page, and loadMoreData appends further
 * pages. newsList is shared with the adapter, so changes appear only after finishLoadData or
 * finishLoadMoreData calls notifyDataSetChanged.
 */
package com.smart.core.consult;

import common.request.sign.util.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.consult.consultbean.ConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsultFragment extends RxLazyFragment {

    /**
     * A load-more page shorter than this is treated as the last page. For example, if 5 items come
     * back, the footer is removed and the 5 items are still appended.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.text_consult)
    public TextView text_consult;

    @BindView(R.id.my_consult)
    public TextView my_consult;

    private ConsultListAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private int preCount = 0;
    /**
     * Set after the first load so that lazyLoad does not fetch again.
     */
    private boolean isInit = false;
    /**
     * Inflated once. A load-more can remove it, and finishLoadData adds it back.
     */
    private View loadMoreView = null;
    /**
     * When false, lazyLoad fetches on every call whatever the visibility.
     */
    private boolean islazyload = true;
    /**
     * While true, the touch listener on the list consumes every event.
     */
    private boolean mIsRefreshing= false;
    private int classid = 0;
    private String keyword = "";

    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll and is never reassigned.
     */
    private List<ConsultListBean.ConsultList> newsList = new ArrayList<>();
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    public ConsultFragment() {
    }

    /**
     * Sets the class id used in every request and the flag that controls whether loading waits for
     * visibility.
     */
    public static ConsultFragment newInstance(int classid,boolean islazyload) {
        ConsultFragment f = new ConsultFragment();
        f.setClassid(classid);
        f.setMulti(true);
        f.setIslazyload(islazyload);
        return f;
    }

    /**
     * These static accessors give ConsultItemClickListener, ConsultLoadMoreListener and
     * ConsultRefreshListener access to private state.
     */
    public static int getFragmentClassid(ConsultFragment fragment) {
        return fragment.classid;
    }

    public static List<ConsultListBean.ConsultList> getNewsList(ConsultFragment fragment) {
        return fragment.newsList;
    }

    public static View getLoadMoreView(ConsultFragment fragment) {
        return fragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(ConsultFragment fragment) {
        return fragment.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshing(ConsultFragment fragment) {
        return fragment.mIsRefreshing;
    }

    /**
     * Returns the value it stored, so callers can use it inline.
     */
    public static boolean setRefreshing(ConsultFragment fragment, boolean refreshing) {
        fragment.mIsRefreshing = refreshing;
        return refreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(ConsultFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    @Override
    public void loadData() {
        String dateTime = DateUtil.getTempDate();
        HashMap<String, Object> consultmap = new HashMap<>();
        RequestSigner.putTokenAndTime(RequestSigner.createApiToken(dateTime), consultmap, "apitoken", "time", dateTime);
        // The first-page request carries the signed token and time, plus classid and keyword, and
        // no paging id.
        consultmap.put("classid", classid);
        consultmap.put("keyword", keyword);
        RetrofitHelper.getConsultApIService().getconsultlist(consultmap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object consultListBeanComRsp) throws Exception {
                                if(consultListBeanComRsp!=null){
                                    ConsultListBean rsp = (ConsultListBean) consultListBeanComRsp;
                                    if(rsp.getStatus() == 1){
                                        if(rsp.getData() != null){
                                            // Clearing before addAll makes a refresh replace the
                                            // list rather than append to it.
                                            newsList.clear();
                                            if(rsp.getData()!=null){
                                                newsList.addAll(rsp.getData());
                                            }
                                        }else{
                                            // A successful response with no data empties the list.
                                            newsList.clear();
                                            //has no data
                                        }
                                    }
                                }
                                // Runs for every response, including a null one or one whose
                                // status is not 1, so the spinner and refresh state always end.
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error path also calls finishLoadData, so a failed refresh
                                // still clears mIsRefreshing and the refresh indicator.
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_consult_list_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ConsultListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new ConsultItemClickListener(this));
        // The RecyclerView gets the wrapper, so footer rows are counted along with the list rows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must come after the wrapper is created, because the footer is added to it.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new ConsultLoadMoreListener(this, linearLayoutManager);
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new ConsultRefreshListener(this));

        // Set just before lazyLoad so that the first call can pass its prepared check.
        isPrepared = true;

        lazyLoad();

        text_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a current user, only the "please log in first" toast is shown.
                if(MyApplication.getInstance().getCurrentUser() == null){
                    ToastHelper.showToastShort("请先登录");
                    return;
                }
                Intent intent = new Intent(getActivity(), AskConsultActivity.class);
                // The class id is passed on as the "id" extra.
                intent.putExtra("id",classid);
                startActivity(intent);
            }
        });

        my_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyApplication.getInstance().getCurrentUser() == null){
                    ToastHelper.showToastShort("请先登录");
                    return;
                }
                Intent intent = new Intent(getActivity(), MyConsultActivity.class);
                intent.putExtra("id",classid);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置RecycleView不可滚动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // while a refresh is running.
                return mIsRefreshing;
            }
        });
    }



    private void createLoadMoreView(){
        // Inflated with the list as parent but not attached, so it gets the right layout params
        // and the wrapper can add it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView,false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public void loadMoreData() {
       // Does nothing on an empty list, because the request needs an existing item's id as its
       // paging key.
       if(newsList.size() > 0){
           this.showProgressBar();
           String dateTime = DateUtil.getTempDate();
           HashMap<String, Object> consultmap = new HashMap<>();
           RequestSigner.putTokenAndTime(RequestSigner.createApiToken(dateTime), consultmap, "apitoken", "time", dateTime);
           consultmap.put("classid", classid);
           consultmap.put("keyword", keyword);
           // The id of the item that RequestSigner.getFromEnd returns from newsList for offset -1
           // is sent as "id".
           consultmap.put("id", ((ConsultListBean.ConsultList) RequestSigner.getFromEnd(newsList, -1)).getId());
           RetrofitHelper.getConsultApIService().getconsultlistmore(consultmap)
                   .compose(bindToLifecycle())
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Consumer<Object>() {
                                  @Override
                                  public void accept(Object consultListBeanComRsp) throws Exception {

                                      if(consultListBeanComRsp!=null){
                                          ConsultListBean rsp = (ConsultListBean) consultListBeanComRsp;
                                          if(rsp.getStatus() == 1){
                                              // No data means no further pages, so the footer is
                                              // hidden and removed.
                                              if(rsp.getData() == null){
                                                  loadMoreView.setVisibility(View.GONE);
                                                  mHeaderFooterViewAdapter.removeFootView();
                                              }else{
                                                  // A short page is the last one. The footer is
                                                  // removed, but its items are still appended on the
                                                  // next line.
                                                  if(rsp.getData().size()<PAGE_SIZE){
                                                      loadMoreView.setVisibility(View.GONE);
                                                      mHeaderFooterViewAdapter.removeFootView();
                                                  }
                                                  newsList.addAll(rsp.getData());
                                              }
                                          }
                                      }
                                      // Every response ends by redrawing the list and hiding the
                                      // footer and the progress view.
                                      finishLoadMoreData();
                                  }
                              },
                           new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // The error path hides the footer and the progress view but
                                   // does not redraw the list.
                                   loadMoreView.setVisibility(View.GONE);
                                   hideProgressBar();
                               }
                           },
                           new Action() {
                               @Override
                               public void run() throws Exception {
                                   // For a request that ends normally, this runs after the success
                                   // consumer and hides the same views again.
                                   loadMoreView.setVisibility(View.GONE);
                                   hideProgressBar();
                               }
                           });
       }
    }

    public void finishLoadData() {

        // Both checks are needed because the binding sets mRefreshLayout to null on unbind.
        if(mRefreshLayout!=null && mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        // Adds back a footer that an earlier load-more removed, so paging works again after a
        // refresh.
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null){
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the list accept touches again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    @Override
    public void hideProgressBar() {
        // Guarded because the binding sets mProgress to null on unbind.
        if(mProgress!=null){
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }

    }

    @Override
    public void showProgressBar() {
        if(mProgress!=null){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }

    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    @Override
    public void lazyLoad() {
        // In lazy mode it fetches only when prepared, visible and not yet loaded. For example, a
        // visible call right after finishCreateView, with isPrepared true and isInit false,
        // fetches. After that, isPrepared is false and later calls return without work. If
        // finishCreateView runs again, isPrepared is true while isInit stays true, so a visible
        // call only redraws newsList.
        if( islazyload ){
            if (!isPrepared || !isVisible || isInit) {
                if(isPrepared && isVisible && isInit){
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // These are reset after the fetch starts, so calls made before the response arrives do not
        // fetch again.
        isPrepared = false;
        isInit = true;
    }
}
