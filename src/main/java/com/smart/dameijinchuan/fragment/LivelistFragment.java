/*
 * Shows a live-streaming screen: a horizontal strip of live TV and radio channels sits as a header
 * above a three-column grid of sub-columns. finishCreateView builds both lists and their adapters,
 * then loadData fires two independent signed requests, one filling the header list and one filling
 * the grid list. Both lists are fields that the adapters render, and the response handlers refill
 * them in place on the main thread. Only the grid request ends the refresh through finishLoadData,
 * which also re-enables touch scrolling that SetRecycleNoScroll blocks while mIsRefreshing is
 * true.
 */
package com.smart.dameijinchuan.fragment;

import common.support.request.signing.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.LiveActivity;
import com.smart.dameijinchuan.activity.RadioPlayActivity;
import com.smart.dameijinchuan.adapter.section.LiveVodAdapter;
import com.smart.dameijinchuan.adapter.section.LivelistFragmentAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivelistFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * mIsRefreshing is cleared only in finishLoadData, which runs whenever the column request ends.
     */
    private int preCount = 0;

    private boolean isInit = false;

    private boolean mIsRefreshing = false;

    private LivelistFragmentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Backs the grid; it is refilled only when the sub-column response has status 1.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private View centerView = null;
    /**
     * Backs the header channel strip; it is replaced by each non-null live list response.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();


    private static final int PAGE_SIZE = 8;

    public static LivelistFragment newInstance() {
        LivelistFragment fragment = new LivelistFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Order matters here: the grid adapter and its header/footer wrapper must exist before
        // createHeadView, which calls addHeaderView on the wrapper.
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mGirdadapter = new LiveVodAdapter(mRecyclerView, newsList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder item) {
                // Type 0 opens the sub-column with the "ListvodFragment" tag and type 1 with
                // "FragmentColNews"; any other type ignores the tap.
                if (newsList.get(position).getType() == 0)
                    NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "ListvodFragment", newsList.get(position).getName(), 1);
                else if (newsList.get(position).getType() == 1) {
                    NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "FragmentColNews", newsList.get(position).getName(), 1);
                }
            }
        });
        // The wrapper is what the RecyclerView displays, so positions passed to the grid listener
        // index newsList directly only if the wrapper offsets its header.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);


        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so touches are swallowed until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
            }
        });
        // The spinner is shown for the first load only; pull-to-refresh relies on the
        // SwipeRefreshLayout indicator instead.
        showProgressBar();
        loadData();
        isInit = true;
    }

    // Blocks touch scrolling while a refresh is in progress
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be dragged mid-refresh.
                return mIsRefreshing;
            }
        });
    }

    private RecyclerView centercycle;
    private LiveVodAdapter mGirdadapter;

    private void createHeadView() {
        // Inflated with the grid as parent but not attached, so the header adapter can own it.
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.livetop_layout, mRecyclerView, false);
        centercycle = (RecyclerView) centerView.findViewById(R.id.news_center);
        centercycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        centercycle.setLayoutManager(layoutManager);
        mAdapter = new LivelistFragmentAdapter(centercycle, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder item) {
                Intent intent = null;
                // A tapped TV channel (ctype 11) opens LiveActivity with only the TV channels and
                // the tapped one's index in that sublist. Example: ctypes [11, 12, 11] with
                // position 2 tapped give mlist_tv [item0, item2] and pp = 1.
                if (mlist.get(position).getCtype() == 11) {
                    List<LiveList.Liveinfor> mlist_tv = new ArrayList<>();
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getCtype() == 11) {
                            mlist_tv.add(mlist.get(i));
                        }
                    }
                    int pp = 0;
                    for (int i = 0; i < mlist_tv.size(); i++) {
                        // Matching is by id, and the last match wins if ids repeat; pp stays 0 if
                        // nothing matches.
                        if (mlist.get(position).getId() == mlist_tv.get(i).getId()) {
                            pp = i;
                        }
                    }

                    intent = new Intent();
                    intent.setClass(getActivity(), LiveActivity.class);
                    intent.putExtra("send_int", pp);
                    intent.putExtra("send_object", (Serializable) mlist_tv);
                } else if (mlist.get(position).getCtype() == 12) {
                    List<LiveList.Liveinfor> mlist_radio = new ArrayList<>();
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getCtype() == 12) {
                            mlist_radio.add(mlist.get(i));
                        }
                    }
                    int pp = 0;
                    for (int i = 0; i < mlist_radio.size(); i++) {
                        if (mlist.get(position).getId() == mlist_radio.get(i).getId()) {
                            pp = i;
                        }
                    }
                    intent = new Intent(getActivity(), RadioPlayActivity.class);
                    intent.putExtra("index", pp);
                    intent.putExtra("bean", (Serializable) mlist_radio);
                } else {
                    // Channels of any other ctype start nothing.
                    return;
                }

                startActivity(intent);

            }
        });
        centercycle.setAdapter(mAdapter);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
    }

    @Override
    public void loadData() {
        // One timestamp is shared by both requests, so both signatures and their "time" values
        // agree.
        String timestamp = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The token is the MD5 of a signer seeded with the timestamp and the application's API
        // token.
        params.put("apitoken", StringUtil.md5(RequestSigner.newBuilder(timestamp).append(MyApplication.getInstance().getApitoken()).toString()));
        params.put("time", timestamp);

        RetrofitHelper.getLiveAPI()
                .getList(params)
                .compose(this.<LiveList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object list) throws Exception {
                        if (list != null) {
                            // Cleared and refilled in place, so the list object handed to
                            // LivelistFragmentAdapter stays the same one; a null response keeps
                            // the old channels but still notifies.
                            mlist.clear();
                            mlist.addAll(((LiveList) list).getData());

                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure of the channel request only hides the spinner; it neither ends a
                        // pull-to-refresh nor shows the failure view.
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });




        HashMap<String, Object> maps = new HashMap<>();


        // Here the signer writes the signed token and the timestamp into maps under "apitoken" and
        // "time", rather than the token being built by hand.
        RequestSigner.putSigned(RequestSigner.newBuilder(timestamp), maps, "apitoken","time",timestamp);
        // lmid, haslist and hasbanner are fixed query values sent unchanged on every load.
        maps.put("lmid", 3);
        maps.put("haslist", 0);
        maps.put("hasbanner", 0);
        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(maps)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object list) throws Exception {
                        if (list != null) {
                            // This local mlist is the sub-column response and shadows the channel
                            // list field of the same name.
                            LmInforList mlist = (LmInforList) list;
                            // Any other status leaves the grid as it was.
                            if (mlist.getStatus() == 1) {
                                // With status 1, null data or a null lmlist leaves the grid empty
                                // rather than stale.
                                if (mlist.getData() != null) {
                                    newsList.clear();
                                    if (mlist.getData().getLmlist() != null) {
                                        newsList.addAll(mlist.getData().getLmlist());
                                    }
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        // Called on every success, whatever the status, so the refresh always
                        // ends.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the grid keeps its previous items while the failure view is
                        // shown.
                        showLoadFail();
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });


    }


    /**
     * Ends a load: it stops the pull-to-refresh indicator, hides the spinner and clears
     * mIsRefreshing so touches reach the list again.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Notifying the wrapper redraws the grid rows and the header view.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }


    @Override
    public void showProgressBar() {
        // The null check covers callbacks that arrive after the binding has cleared the views.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        // Guarded like showProgressBar, since both request streams call this from asynchronous
        // callbacks.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
