/*
 * Loads a list of BianMingData entries from the API and shows it in a pull-to-refresh
 * RecyclerView. finishCreateView sets up the list, shows the spinner and starts the first load. A
 * swipe starts later loads. Each load signs the request, replaces newsList in place on success,
 * and ends in finishLoadData. That method stops the refresh indicator, hides the spinner, redraws
 * the list and clears mIsRefreshing. mIsRefreshing is shared with the touch listener, which blocks
 * touches while it is true.
 */
package com.smart.dameijinchuan.fragment;

import core.util.text.builder.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.BianMingAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BianMingFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private boolean isInit = false;
    /**
     * Set only by the swipe listener, so the first load from finishCreateView does not block
     * touches.
     */
    private boolean mIsRefreshing = false;
    private BianMingAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * The adapter holds this same list instance. Loads change its contents instead of replacing
     * it, so the adapter sees new data after a notify.
     */
    private List<BianMingData.BianMingInfo> newsList = new ArrayList<>();

    public BianMingFragment() {

    }

    public static BianMingFragment newInstance() {
        BianMingFragment fragment = new BianMingFragment();
        fragment.setMulti(false);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.bianmingfragmnet_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new BianMingAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

            }
        });
        // The wrapper is what the RecyclerView uses, so finishLoadData notifies the wrapper rather
        // than mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loadData so the touch listener blocks the list for the
                // whole request.
                mIsRefreshing = true;
                loadData();
            }
        });

        showProgressBar();
        loadData();
        isInit = true;
    }

    // Blocks touches on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so while the flag is set the list cannot be
                // scrolled or tapped.
                return mIsRefreshing;
            }
        });
    }


    private void createHeadView() {
    }

    @Override
    public void loadData() {
        String datestr = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        // The token is the MD5 of the date string followed by the app's API token. The same date
        // string goes in "time", so both values come from one getTempDate call.
        params.put("apitoken", StringUtil.md5(RequestSigner.newBuilder(datestr).append(MyApplication.getInstance().getApitoken()).toString()));
        params.put("time", datestr);

        // bindToLifecycle ties the request to the fragment's lifecycle. The request runs on the io
        // scheduler and results are handled on the main thread.
        RetrofitHelper.getIndexAPI().getmultilist(params).compose(this.<BianMingData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BianMingData>() {
                    @Override
                    public void accept(BianMingData bianMingData) throws Exception {
                        if (bianMingData != null) {
                            // The list is replaced only when status is 1. A null response or any
                            // other status keeps the old entries, but finishLoadData still runs.
                            if (bianMingData.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(bianMingData.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the refresh state is reset and showLoadFail is called.
                        // hideProgressBar is called a second time here, which only hides the
                        // already hidden spinner again.
                        finishLoadData();
                        showLoadFail();
                        hideProgressBar();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public void finishLoadData() {
        // The null check covers the case where the views have already been unbound when a response
        // arrives.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag here lets touches reach the list again after both success and failure.
        mIsRefreshing = false;
    }

    @Override
    public void hideProgressBar() {
        // mProgress is null after unbind, so the null check guards calls that arrive after that.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
