/*
 * Shows a grid of items for one column id, kept in newsList, which the item adapter reads
 * directly. finishCreateView builds the grid and its adapters, then marks the view prepared and
 * calls lazyLoad. lazyLoad decides whether to fetch, and loadData signs and sends the request.
 * Every outcome ends in finishLoadData, which redraws and clears the refreshing state.
 * Pull-to-refresh calls loadData directly and blocks list touches until that call finishes.
 */
package com.smart.dameijinchuan.fragment;

import common.api.token.util.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.ImgOnlyAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two-column grid of items fetched for mLmID, loaded lazily once visible (or on every lazyLoad
 * when lazy loading is off) and reloaded by pull-to-refresh.
 */
public class NewsReadFragment extends RxLazyFragment{

    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Column id sent as the lmid request parameter; newInstance sets it before the fragment is
     * shown.
     */
    private int mLmID;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while true, the touch listener swallows
     * list touches.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private RecyclerView headRV;
    private View loadMoreView = null;
    private ImgOnlyAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private List<Object> bannerList = new ArrayList<>();
    /**
     * The same list instance is handed to ImgOnlyAdapter, so loadData updates it in place and then
     * needs only a notify.
     */
    private List<LmInforList.LmData>  newsList = new ArrayList<>();
    /**
     * Defaults to true; when false, lazyLoad fetches on every call regardless of visibility or
     * earlier loads.
     */
    private boolean islazyload = true;
    private boolean hasbanner = true;
    @Override
    public void finishCreateView(Bundle state) {
        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new ImgOnlyAdapter(mRecyclerView,newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Looks up the tapped item in newsList, the list the adapter shares, and opens it.
                NewsUtil.showLMActivity(getActivity(), newsList.get(position));
            }
        });

        // Wraps the item adapter so footer views can be added; the RecyclerView and every later
        // notify use this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
        // Marks the view ready; in lazy mode lazyLoad fetches only once this and visibility
        // both hold.
        isPrepared = true;
        lazyLoad();
    }

    private void SetRecycleNoScroll()
    {
        // Swallow touches on the list while a refresh is running
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // finishLoadData resets this on both success and error, so a failed refresh also
                // releases the list.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Inflates the footer without attaching it to the list, adds it to the wrapper and then hides
     * it with GONE.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * hasbanner arrives as an int, and only 1 maps to true, so 0 and 2 both give false.
     */
    public static NewsReadFragment newInstance(int iLmDesID, boolean islazyload, int hasbanner) {
        NewsReadFragment f = new NewsReadFragment();
        f.setmLmID(iLmDesID);
        f.setMulti(true);
        f.setIslazyload(islazyload);
        f.setHasbanner((hasbanner==1)?true:false);
        return f;
    }

    public void SetStyle()
    {
        // Redraws all rows through the wrapper without reloading data.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Shared final step for both fetch outcomes and for a revisited lazyLoad: it stops the pull
     * spinner, redraws from newsList, hides the progress view and re-enables touches.
     * mRefreshLayout is null-checked because unbind clears it.
     */
    public void finishLoadData(){
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null){
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // makeToken takes the current time string, and putTokenParams receives that token, the
        // same time and the key names apitoken and time.
        RequestSigner.putTokenParams(RequestSigner.makeToken(time), params, "apitoken", "time", time);
        params.put("lmid",mLmID);
        // haslist and hasbanner are sent as 0 on every request.
        params.put("haslist",0);
        params.put("hasbanner",0);

        // bindToLifecycle ends the subscription with the fragment's lifecycle. The request runs on
        // the io scheduler, and callbacks run on the main thread, where views may be touched.
        RetrofitHelper.getLminfolistAPI().getsublmlist(params).compose(this.<LmInforList>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList model) throws Exception {
                        // Only a non-null model with status 1 changes newsList: null data clears
                        // it, a null lmlist leaves it empty and otherwise the list is replaced.
                        // Any other status keeps the previous items; for example, status 0 after a
                        // refresh leaves the old grid shown.
                        if (model != null)
                        {
                            if(model.getStatus() == 1){

                                if (model.getData() != null)
                                {
                                    newsList.clear();
                                    if (model.getData().getLmlist() != null)
                                        newsList.addAll(model.getData().getLmlist());
                                }
                                else
                                {
                                    newsList.clear();
                                }
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors keep the current items but still end the refresh, so the spinner
                        // stops and touches work again.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void lazyLoad() {
        // In lazy mode a fetch needs the view prepared, visible and not yet loaded. For example, a
        // recreated view sets isPrepared true while isInit is still true, so if it is visible the
        // inner branch only redraws the existing newsList instead of fetching again.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit)
            {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        // isInit stays true after the first lazy fetch, so later lazyLoad calls never fetch
        // again; only pull-to-refresh does.
        isPrepared = false;
        isInit = true;
    }
}
