/*
 * Shows a paged list of volunteer applications filtered by a status flag, with pull-to-refresh,
 * scroll-triggered paging and two tab labels that switch the status and display counts. loadData
 * replaces newsList with the first page and, in a separate request, fetches the counts that
 * relabel the tabs. loadMoreData appends the next page, keyed by an item id taken from the current
 * list, and a reply shorter than PAGE_SIZE removes the footer. newsList backs the adapter, status
 * is read by both list requests, and mIsRefreshing blocks list touches while a pull-refresh runs.
 * Tapping a row opens VolunteerVerifyActivity with that row's item as an extra.
 */
package com.smart.core.xwmcenter;

import shared.support.util.helper.RequestSigner;

import android.content.Intent;
import android.graphics.Color;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMVerifyListFragment extends RxLazyFragment {
    /**
     * Size of a full page from the load-more request: a reply of 8 keeps the footer, while a reply
     * of 5 is treated as the last page and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set after the first load in lazyLoad so later lazyLoad calls do not fetch again.
     */
    private boolean isInit = false;
    /**
     * Set by pull-to-refresh and cleared in finishLoadData; while true, the touch listener
     * consumes every list touch.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer inflated once; shown while a page is loading, it can be removed from the wrapper on
     * the last page and re-added by finishLoadData.
     */
    private View loadMoreView = null;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.apply_ing)
    public TextView apply_ing;
    @BindView(R.id.apply_disallow)
    public TextView apply_disallow;
    private XWMVerifyListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The same list instance is handed to the adapter, so loadData's clear/addAll and
     * loadMoreData's addAll show up after a notifyDataSetChanged on the wrapper.
     */
    private List<XWMVolunterInfoBean.VolunteerInfo> newsList= new ArrayList<>();
    /**
     * True by default; when true, lazyLoad only fetches once the fragment is prepared and visible,
     * and when false it fetches on every call.
     */
    private boolean islazyload=true;
    /**
     * 0 for the apply_ing tab and 1 for the apply_disallow tab; sent as "status" by both list
     * requests.
     */
    private int status=0;
    /**
     * Last counts reply; its pass and all values label the two tabs.
     */
    private Volunteercounts.Rcounts mRcounts;
    @Override
    public int getLayoutResId() {
        return R.layout.layout_xwmhead_total;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter reads newsList directly, so positions in the click callback index straight
        // into it.
        mAdapter = new XWMVerifyListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VolunteerVerifyActivity.class);
                intent.putExtra("send_object", (Serializable) newsList.get(position));
                getActivity().startActivity(intent);
            }
        });
        // The RecyclerView gets the wrapper, not mAdapter, so every refresh below notifies
        // mHeaderFooterViewAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must follow the wrapper's creation, because createLoadMoreView adds the footer to
        // mHeaderFooterViewAdapter.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is made visible here; finishLoadMoreData or the error and complete
                // callbacks hide it again.
                loadMoreView.setVisibility(View.VISIBLE);

            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so touches stay blocked until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Resets the listener's count so paging starts over along with the reloaded
                    // first page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // isPrepared must be true before this lazyLoad call, or the prepared check returns early;
        // the views are bound by now.
        this.isPrepared = true;
        lazyLoad();
        apply_ing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status is changed before loadData, because loadData reads it when building the
                // request parameters.
                status=0;
                mRecyclerView.scrollToPosition(0);
                loadData();
                mLoadMoreOnScrollListener.resetCurrentCount();
                // The selected tab gets white text on border_vol_, and the other goes back to dark
                // text on border_vol.
                apply_ing.setTextColor(Color.WHITE);
                apply_ing.setBackgroundResource(R.drawable.border_vol_);
                apply_disallow.setTextColor(getResources().getColor(R.color.text_dark));
                apply_disallow.setBackgroundResource(R.drawable.border_vol);
            }
        });
        apply_disallow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the other tab, with status 1 and the styles swapped.
                status=1;
                mRecyclerView.scrollToPosition(0);
                loadData();
                mLoadMoreOnScrollListener.resetCurrentCount();
                apply_disallow.setTextColor(Color.WHITE);
                apply_disallow.setBackgroundResource(R.drawable.border_vol_);
                apply_ing.setTextColor(getResources().getColor(R.color.text_dark));
                apply_ing.setBackgroundResource(R.drawable.border_vol);
            }
        });
    }

    // Swallows touches on the list while a refresh is running.
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for layout params but not attached, because the
        // wrapper adds it as a footer; it starts hidden.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Redraws every row and the footer through the wrapper.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A previous last-page reply may have removed the footer; it is re-added here so paging
        // can resume after a refresh or tab switch.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Clearing this flag re-enables list touches.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        // Hides the footer but leaves it attached, so a later scroll can load again.
        loadMoreView.setVisibility(View.GONE);

        hideProgressBar();
    }

    public static XWMVerifyListFragment newInstance(boolean islazyload) {
        XWMVerifyListFragment fragment = new XWMVerifyListFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public void loadData() {
        // Each request is signed from a fresh date: beginSign and finishSign produce the value
        // sent as "sid", and params is still empty when finishSign receives it.
        String  date = DateUtil.getTempDate();
        StringBuilder  sid = RequestSigner.beginSign(date);
        HashMap<String, Object> params = new HashMap<String, Object>();
        String sign = RequestSigner.finishSign(sid,params,"apitoken","time",date);
        params.put("sid",sign);
        params.put("status",status);
        // First-page request for the current status; bindToLifecycle ties it to the fragment so
        // the callbacks stop with the fragment.
        RetrofitHelper.getXWMAPI()
                .zzgetvolunteerlist(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object data) throws Exception {
                                   if (data != null) {
                                       XWMVolunterList bean = (XWMVolunterList) data;
                                       // Any non-null reply clears the list, so a reply whose
                                       // status is not 1 leaves it empty; an error keeps the old
                                       // rows.
                                       newsList.clear();
                                       if (bean.getStatus() == 1) {
                                           if (bean.getData() != null && bean.getData().size() > 0) {
                                               newsList.addAll(bean.getData());
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   // Also runs on error, so the refresh spinner and touch block
                                   // are always released.
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
        // Separate counts request with its own date and signature; it runs alongside the list
        // request, and its errors are ignored so the labels keep their previous text.
        String date1 = DateUtil.getTempDate();
        StringBuilder sid1 = RequestSigner.beginSign(date1);
        HashMap<String, Object> params1 = new HashMap<String, Object>();
        String sign1 = RequestSigner.finishSign(sid1, params1, "apitoken", "time", date1);
        params1.put("sid", sign1);
        RetrofitHelper.getXWMAPI()
                .getvolunteercounts(params1)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object data) throws Exception {
                                   if (data != null) {
                                       Volunteercounts bean = (Volunteercounts) data;
                                       if (bean.getStatus() == 1) {
                                           mRcounts=bean.getData();
                                           if(mRcounts!=null){
                                               // apply_disallow shows the pass count and apply_ing
                                               // shows the all count, each appended after its label
                                               // text.
                                               apply_disallow.setText(RequestSigner.beginSign("已通过：").append(mRcounts.getPass()).toString());
                                               apply_ing.setText(RequestSigner.beginSign("申请中：").append(mRcounts.getAll()).toString());
                                           }
                                           }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }
    public void loadMoreData() {
        // With an empty list there is nothing to take lid from, so no request is sent.
        if (newsList.size()> 0) {
            showProgressBar();
            String  date = DateUtil.getTempDate();
            StringBuilder  sid = RequestSigner.beginSign(date);
            HashMap<String, Object> params = new HashMap<String, Object>();
            String sign = RequestSigner.finishSign(sid,params,"apitoken","time",date);
            params.put("sid",sign);
            // The lid value comes from the item RequestSigner.getItem returns for newsList and -1,
            // and it is sent with the current status.
            params.put("lid", ((XWMVolunterInfoBean.VolunteerInfo) RequestSigner.getItem(newsList, -1)).getId());
            params.put("status",status);
            RetrofitHelper.getXWMAPI()
                    .zzgetvolunteerlistmore(params)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object data) throws Exception {
                                       if (data != null) {
                                           XWMVolunterList bean = (XWMVolunterList) data;
                                           if (bean.getStatus() == 1) {
                                               // A reply with null data is taken as the end: the
                                               // footer is hidden and removed.
                                               if (bean.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else {
                                                   // For example, 8 items keep the footer and all 8 are
                                                   // appended; 5 items remove the footer, and the 5 are
                                                   // still appended.
                                                   if (bean.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   newsList.addAll(bean.getData());
                                               }
                                           }
                                       }
                                       // Runs for every reply, including one whose status is not
                                       // 1, so the footer and spinner are always cleared.
                                       finishLoadMoreData();
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error, the footer is hidden but stays in the wrapper, so
                                    // scrolling can retry.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    // Completion hides the footer and spinner again, after onNext
                                    // has already done so.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
        }
    }

    public boolean islazyload() {
        return islazyload;
    }

    @Override
    public void showProgressBar() {
        // mProgress is null after unbind, so late callbacks skip the spinner.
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

    // Loads the list the first time; once initialised, only finishes the pending load state.
    @Override
    public void lazyLoad() {
        // For example, prepared, visible and not yet initialised means it loads; after that
        // isPrepared is false, so later calls return without reloading or finishing.
        if (islazyload) {
            if (!isPrepared || !isVisible || isInit){
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Cleared after the request starts, together with setting isInit, so repeated visibility
        // changes do not trigger another fetch.
        isPrepared = false;
        isInit = true;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
