/*
 * Shows a two-column grid of sub-columns for one column id, optionally topped by a swipeable
 * banner, with pull-to-refresh. finishCreateView wraps VodGirdAdapter in a
 * HeaderFooterViewAdapter, adds the banner header when hasbanner is set, then marks the view
 * prepared and calls lazyLoad. loadData fetches both lists in one request and refills newsList and
 * bannerList in place. finishLoadData then rebuilds the banner, ends the refresh spinner, notifies
 * the wrapper adapter and lets touches reach the grid again. While a refresh runs, mIsRefreshing
 * makes the grid swallow touch events.
 */
package com.smart.dameijinchuan.fragment;

import request.signing.token.util.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.smart.dameijinchuan.adapter.section.VodGirdAdapter;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListvodFragment extends RxLazyFragment {

    private int mLmID;
    private int preCount = 0;
    /**
     * Set after the first fetch; lazyLoad uses it to choose between fetching and only re-rendering
     * the cached lists.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private View headView = null;  //头部
    private BannerView bannerView = null;   //bannerview表示的头部
    private VodGirdAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * The banner and the grid adapter hold these lists, so they are cleared and refilled rather
     * than reassigned.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private static final int PAGE_SIZE = 8;
    private boolean islazyload = true;
    private boolean hasbanner = true;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    /**
     * hasbanner arrives as an int and only 1 turns the banner on; lazyload false makes every
     * lazyLoad call fetch at once.
     */
    public static ListvodFragment newInstance(int ID, boolean lazyload, int hasbanner) {
        ListvodFragment fragment = new ListvodFragment();
        fragment.setmLmID(ID);
        fragment.setMulti(true);
        fragment.setIslazyload(lazyload);
        fragment.setHasbanner(hasbanner == 1);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * RecyclerView初始化adapter等
     *
     * @param savedInstanceState
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mRecyclerView.setHasFixedSize(true);
        // Two items per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new VodGirdAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.showLMActivity(getActivity(), newsList.get(position));
            }
        });
        // The grid adapter is wrapped so a header can sit above the items, and notifications go to
        // the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // bannerView exists only when hasbanner was true here, and finishLoadData relies on that,
        // so hasbanner must not change after this point.
        if (hasbanner) {
            createHeadView();
        }
        SetRecycleNoScroll();
        //设置RefreshLayout
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
        // isPrepared is an inherited flag, and setting it before lazyLoad lets the first visible
        // call fetch.
        isPrepared = true;
        lazyLoad();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while a refresh runs, so the grid cannot be
                // scrolled or tapped until finishLoadData clears the flag.
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = ((BannerView) headView.findViewById(R.id.news_head_banner));
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The height keeps a 16:9 ratio to the screen width in integer math: a width of 1080 gives
        // 1080*9/16 = 607.
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(bannerParams);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object entity) {
                if (entity != null) {
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) entity);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                BannerInfoList.BannerInfo item = (BannerInfoList.BannerInfo) entity;
                NewsBannerItemView newsItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                newsItemView.attachEntity(item);
                return newsItemView;
            }
        });
        // Built once here with the current, possibly empty, list; finishLoadData rebuilds it after
        // each load.
        bannerView.build(bannerList);
        // Added once, so the header stays for as long as this view exists.
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }


    public void finishLoadData() {
        if (hasbanner) {
            // Runs after every load, success or failure, so the banner shows whatever bannerList
            // holds, including an empty list after a null response.
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Re-enables the touches blocked by SetRecycleNoScroll.
        mIsRefreshing = false;

    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String apitoken = RequestSigner.makeToken(time);
        RequestSigner.putAuthParams(apitoken, params, "apitoken", "time", time);
        params.put("lmid", mLmID);
        // haslist 0 and hasbanner 1 or 0 are request flags; the banner flag follows this
        // fragment's setting.
        params.put("haslist", 0);
        params.put("hasbanner", hasbanner ? 1 : 0);
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            LmInforList blmList = (LmInforList) o;
                            // Status 1 with data replaces both lists, treating a missing list as
                            // empty; status 1 without data clears both; any other status keeps the
                            // previous contents.
                            if (blmList.getStatus() == 1) {
                                if (blmList.getData() != null) {
                                    newsList.clear();
                                    if (blmList.getData().getLmlist() != null) {
                                        newsList.addAll(blmList.getData().getLmlist());
                                    }
                                    bannerList.clear();
                                    if (blmList.getData().getBanner() != null) {
                                        bannerList.addAll(blmList.getData().getBanner());
                                    }
                                } else {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Both the success and error paths end the progress and refresh state, so
                        // either outcome unlocks the grid.
                        hideProgressBar();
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

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void lazyLoad() {
        if (islazyload) {
            if (isPrepared && isVisible && !isInit) {
                showProgressBar();
                loadData();
                isPrepared = false;
                isInit = true;
            } else if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
        } else {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
}
