/*
 * Shows a column's sub-column list in a pull-to-refresh RecyclerView, optionally topped by an
 * image banner header. finishCreateView wires the list adapter, the header wrapper and the refresh
 * listener, then calls lazyLoad, which decides whether to fetch now. loadData requests the data on
 * an IO thread and refills newsList and bannerList in place on the main thread. finishLoadData
 * then rebuilds the banner, redraws the list and ends the refresh state. The lists are shared with
 * the adapter and the banner, so they are mutated rather than replaced.
 */
package com.smart.dameijinchuan.fragment;

import common.net.request.sign.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.ZhengwuAdapter;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhengWuFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 8;
    /**
     * Column id sent as the lmid request parameter; set through newInstance.
     */
    private int mLmID;
    private int preCount = 0;

    /**
     * Becomes true once a load has been started, so the lazy gate does not fetch again for the
     * same view.
     */
    private boolean isInit = false;

    /**
     * True while a refresh is under way; the touch listener returns it to swallow list touches,
     * and finishLoadData resets it.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private ZhengwuAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * These two lists are handed once to the banner and to ZhengwuAdapter, so loadData clears and
     * refills them instead of assigning new lists.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad skips its visibility gate and fetches on every call.
     */
    private boolean islazyload = true;
    private boolean hasbanner = true;

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ZhengwuAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new ZhengWuItemClickListener(this));

        // The header wrapper must exist before createHeadView runs, because that method adds the
        // banner as the wrapper's header.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        if (hasbanner) {
            createHeadView();
        }

        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new ZhengWuRefreshListener(this));

        // isPrepared must be set before lazyLoad, whose gate refuses to load until the view is
        // ready.
        isPrepared = true;
        lazyLoad();
    }

    // Accessors used by the listener classes of this fragment.
    public static boolean isRefreshing(ZhengWuFragment fragment) {
        return fragment.mIsRefreshing;
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setRefreshing(ZhengWuFragment fragment, boolean refreshing) {
        fragment.mIsRefreshing = refreshing;
        return refreshing;
    }

    public static BannerView getBannerView(ZhengWuFragment fragment) {
        return fragment.bannerView;
    }

    public static List getNewsList(ZhengWuFragment fragment) {
        return fragment.newsList;
    }

    public static List getBannerList(ZhengWuFragment fragment) {
        return fragment.bannerList;
    }

    /**
     * Consuming every touch while refreshing keeps the user from scrolling or tapping rows whose
     * data is about to be replaced.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);

        // Banner height is screen width times 9/16 with integer division; for example, a
        // 1080-pixel-wide screen gives 9720 / 16 = 607 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(lp);

        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object item) {
            // Clicked items are the BannerInfo objects from bannerList; a null item is ignored.
            if (item != null) {
                NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) item);
            }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {
                BannerInfoList.BannerInfo entity1 = (BannerInfoList.BannerInfo) entity;
                NewsBannerItemView bannerItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                bannerItemView.attachEntity(entity1);
                return bannerItemView;
            }
        });
        // Built here with the list as it currently stands, which may be empty; finishLoadData
        // builds it again after each load.
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;

    }

    /**
     * Returns -1 when the text is not an integer, including null, so a real value of -1 cannot be
     * told apart from a failure.
     */
    public int parseInt(String val) {
        int i = -1;
        try {
            i = Integer.parseInt(val);
        } catch (NumberFormatException ex) {

        }
        return i;
    }

    @Override
    public void lazyLoad() {
        // With lazy loading on, a fetch starts only if the view is prepared, the fragment is
        // visible and no load has begun. If the view is prepared, visible and already initialised,
        // the lists already held are redrawn through finishLoadData without a new request.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared after starting keeps later lazy calls from fetching again until
        // finishCreateView marks a new view ready.
        isPrepared = false;
        isInit = true;
    }


    @Override
    public void loadData() {
        // The request is signed from the current timestamp, and both the signature and the time go
        // into the parameters.
        String time = com.smart.core.tools.DateUtil.getTempDate();
        String sign = RequestSigner.sign(time);
        HashMap<String, Object> params = new HashMap<String, Object>();
        RequestSigner.putSignParams(sign, params, "apitoken", "time", time);
        params.put("lmid", mLmID);
        params.put("haslist", 0);
        // The hasbanner parameter follows the header: 1 when the banner exists, otherwise 0.
        params.put("hasbanner", hasbanner ? 1 : 0);


        // bindToLifecycle ends the subscription with the fragment's lifecycle. The work runs on an
        // IO thread and results arrive on the main thread, where the shared lists and the adapter
        // may be touched.
        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object newsBeanHttpResponse) throws Exception {
                        if (newsBeanHttpResponse != null) {
                            LmInforList httpResponse = (LmInforList) newsBeanHttpResponse;
                            // Only status 1 changes the lists. Missing data clears both lists, and
                            // a missing part leaves that list empty; a null response or any other
                            // status keeps the previous contents.
                            if (httpResponse.getStatus() == 1) {
                                if (httpResponse.getData() != null) {
                                    newsList.clear();
                                    if (httpResponse.getData().getLmlist() != null) {
                                        newsList.addAll(httpResponse.getData().getLmlist());
                                    }
                                    bannerList.clear();
                                    if (httpResponse.getData().getBanner() != null) {
                                        bannerList.addAll(httpResponse.getData().getBanner());
                                    }
                                } else {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Success and error both end in finishLoadData, so a failed request still
                        // stops the spinner and the refresh indicator.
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

    /**
     * Any hasbanner value other than 1 disables the banner. The flags are set here, before the
     * view exists, because finishCreateView reads hasbanner to decide whether to build the header.
     */
    public static ZhengWuFragment newInstance(int LmID, boolean islazyload, int hasbanner) {
        ZhengWuFragment fragment = new ZhengWuFragment();
        fragment.setmLmID(LmID);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(hasbanner == 1 ? true : false);
        return fragment;
    }


    public void finishLoadData() {
        // Relies on bannerView having been built by createHeadView whenever hasbanner is true.
        if (hasbanner) {
            bannerView.build(bannerList);
        }


        // mRefreshLayout is null once the views are unbound, hence the check.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // The wrapper is the adapter attached to the list, so notifying it redraws the header and
        // the rows.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Resetting the flag re-enables touches on the list.
        mIsRefreshing = false;
    }

    /**
     * Only redraws the list with its current data.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgressBar() {
        // mProgress is null before binding and after unbinding, so both progress methods skip it
        // then.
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

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public boolean islazyload() {
        return islazyload;
    }
}
