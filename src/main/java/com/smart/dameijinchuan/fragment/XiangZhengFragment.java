/*
 * Shows a three-column grid of sub-columns for one column id, optionally topped by an auto-cycling
 * banner header. finishCreateView builds the grid and wraps its adapter in a
 * HeaderFooterViewAdapter so the banner can be added as a header. It then wires pull-to-refresh
 * and calls lazyLoad, which decides whether to fetch now. loadData sends one signed request and,
 * on the main thread, refills newsList and bannerList; finishLoadData then rebuilds the banner,
 * stops the spinners and redraws the grid. mIsRefreshing is shared by the refresh listener, the
 * touch blocker and finishLoadData.
 */
package com.smart.dameijinchuan.fragment;

import common.api.request.sign.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.XiangZhenGridViewAdapter;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 子栏目网格列表（三列），可选顶部 Banner
 */
public class XiangZhengFragment extends RxLazyFragment {

    /**
     * XiangZhengFragment_ViewBinding assigns these three fields and its unbind sets them back to
     * null; the null checks on mProgress and mRefreshLayout below keep those calls from failing
     * once they are cleared.
     */
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;

    //是否已加载过数据
    private boolean isInit = false;

    /**
     * True only from a swipe-to-refresh until finishLoadData runs; while true the touch listener
     * swallows every touch on the grid. The first lazy load does not set it.
     */
    private boolean mIsRefreshing = false;
    //HeaderView
    private View headView = null;

    /**
     * Created only by createHeadView, so it stays null when hasbanner was false at
     * finishCreateView; finishLoadData uses the same hasbanner check before touching it, so
     * hasbanner must not become true after the view is built.
     */
    private BannerView bannerView = null;

    private XiangZhenGridViewAdapter mAdapter = null;

    /**
     * Wraps mAdapter so the banner can sit above the grid; every redraw goes through this
     * wrapper's notifyDataSetChanged.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Sent as lmid in every request; newInstance sets it before the view exists.
     */
    private int mLmID;
    /**
     * Holds BannerInfoList.BannerInfo entries from the response; both banner callbacks cast each
     * entry back to that type.
     */
    private List<Object> bannerList = new ArrayList<>(); //Banner 依赖对象
    /**
     * Cleared and refilled by loadData but never reassigned, since it is the list handed to the
     * grid adapter and indexed by the click listener.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>(); //List 依赖数据
    private static final int PAGE_SIZE = 8;
    /**
     * When false, lazyLoad fetches on every call, whatever the visibility or earlier loads.
     */
    private boolean islazyload = true;

    private boolean hasbanner = true;

    /**
     * Only haBanner == 1 turns the banner on, so 0, 2 or -1 all give a grid with no header. The
     * settings go through setters before the view exists, and finishCreateView and loadData read
     * them later.
     */
    public static XiangZhengFragment newInstance(int lmID, boolean islazyLoad, int haBanner) {
        XiangZhengFragment xiangZhengFragment = new XiangZhengFragment();
        xiangZhengFragment.setmLmID(lmID);
        xiangZhengFragment.setMulti(true);
        xiangZhengFragment.setIslazyload(islazyLoad);
        xiangZhengFragment.setHasbanner(haBanner == 1 ? true : false);
        return xiangZhengFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The grid's size does not depend on its adapter contents, so adapter changes need not
        // trigger a relayout of the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);
        //网格视图
        GridLayoutManager mGlm = new GridLayoutManager(getActivity(), 3);
        // Three cells per row: eight items fill two rows and put two items on a third.
        mRecyclerView.setLayoutManager(mGlm);
        //适配器
        mAdapter = new XiangZhenGridViewAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // position is used as a direct index into newsList, the list this adapter was
                // built from.
                NewsUtil.showLMActivity(getActivity(), newsList.get(position));
            }
        });
        // The wrapper must exist before createHeadView, which adds the banner header to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //有无Banner
        if (hasbanner) {
            //Banner
            createHeadView();
        }

        //刷新时禁止列表触摸
        SetRecycleNoScroll();

        //下拉刷新
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
        // isPrepared must be set before lazyLoad, whose gate checks it. On a recreated view with
        // isInit already true, this lets lazyLoad redraw from the kept lists instead of fetching
        // again.
        isPrepared = true;
        lazyLoad();

    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the grid neither scrolls nor takes taps
                // while a pull-to-refresh is pending; false passes touches on as usual.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    private void createHeadView() {

        //加载布局
        headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Banner height is screen width times 9 / 16 in integer math; a 1080 px wide screen gives
        // 9720 / 16 = 607 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(params);

        //BannerView 数据
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object data) {
                //Banner 点击打开内容
                if (data != null) {
                    // Entries come from bannerList, which loadData fills only with the response's
                    // banner objects, so the cast holds.
                    BannerInfoList.BannerInfo banner = (BannerInfoList.BannerInfo) data;
                    NewsUtil.showBannerContent(getActivity(), banner);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {

            @Override
            public View oneItemCreate(Object itemData) {
                BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) itemData;
                // Each banner page gets its own NewsBannerItemView, filled from one BannerInfo.
                NewsBannerItemView bannerItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                bannerItemView.attachEntity(bannerInfo);
                return bannerItemView;
            }
        });
        // On first creation bannerList is still empty; finishLoadData builds the banner again once
        // data has arrived.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);

    }

    /**
     * 样式更改通知
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after every response or error, and from lazyLoad when data already exists; it never
     * fetches, only shows what the two lists hold.
     */
    public void finishLoadData() {
        //更新Banner
        if (hasbanner) {
            // The banner is rebuilt from the whole current list each time rather than updated item
            // by item.
            bannerView.build(bannerList);
        }
        //关闭刷新
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        //数据刷新
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        //关闭加载数据动画
        hideProgressBar();
        // Resetting here lets the touch listener pass touches to the grid again after a
        // pull-to-refresh.
        mIsRefreshing = false;
    }

    @Override
    public void showProgressBar() {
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

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    public void loadData() {
        // A new map and signature are built on every call from the value DateUtil.getTempDate
        // returns.
        String token = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.putParams(RequestSigner.sign(token), params, "apitoken", "time", token);
        params.put("lmid", mLmID);
        // haslist is always 0 here, while hasbanner mirrors the field as 1 or 0, so a fragment
        // without a header asks for no banners.
        params.put("haslist", 0);
        params.put("hasbanner", hasbanner ? 1 : 0);
        // bindToLifecycle ends the stream with the fragment's lifecycle; the request runs on an io
        // thread and results arrive on the main thread, where the lists and views may be changed.
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(this.<LmInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                    @Override
                    public void accept(LmInforList lmInforList) throws Exception {
                        if (lmInforList != null) {
                            // Only status 1 changes the lists: with data both are replaced, and
                            // with null data both are emptied. A null response or any other status
                            // keeps the previous content.
                            if (lmInforList.getStatus() == 1) {
                                if (lmInforList.getData() != null) {
                                    newsList.clear();
                                    // A null lmlist or banner inside data leaves that list empty,
                                    // since it was cleared just before.
                                    if (lmInforList.getData().getLmlist() != null) {
                                        newsList.addAll(lmInforList.getData().getLmlist());
                                    }
                                    //Banner
                                    bannerList.clear();
                                    if (lmInforList.getData().getBanner() != null) {
                                        bannerList.addAll(lmInforList.getData().getBanner());
                                    }

                                } else {
                                    //清空
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        //结束动画
                        hideProgressBar();
                        //更新
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // On failure the lists keep their last content, but the spinner and refresh
                    // indicator are still stopped so the screen does not stay busy.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //结束动画
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    // Completion needs no work, because the item consumer has already updated the
                    // screen.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void lazyLoad() {
        // With lazy loading, a fetch starts only when the view is prepared, the fragment is
        // visible and no fetch has started yet. Visible right after creation starts a fetch. A
        // recreated view with isInit true makes finishLoadData redraw the kept data. Not visible
        // does nothing.
        if (islazyload) {
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    //已加载过，刷新视图
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // After this, later calls take the early return until isPrepared is set again.
        isPrepared = false;
        // isInit is set when the fetch starts, not when it succeeds, so a failed first load still
        // counts as done; later reloads then come only from pull-to-refresh.
        isInit = true;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }
}
