/*
 * Shows one column's sub-column list in a RecyclerView, with an optional image banner as a header
 * and pull-to-refresh. loadData builds a signed parameter map and requests the list over Retrofit
 * on an I/O thread. On the main thread it refills newsList and bannerList in place, then
 * finishLoadData rebuilds the banner, stops the refresh spinner and notifies the wrapping header
 * adapter. newInstance sets the column id, lazy flag and banner flag before the view exists,
 * because finishCreateView reads hasbanner. While mIsRefreshing is true the touch listener
 * swallows events, so the list cannot scroll mid-refresh.
 */
package com.smart.dameijinchuan.fragment;

import app.api.request.sign.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.smart.dameijinchuan.adapter.section.TianfuAdapter;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TianFuFragment extends RxLazyFragment {

    private int preCount = 0;

    /**
     * 加载数量
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Set true after the first request in lazyLoad; later lazy calls then skip the network
     * request.
     */
    private boolean isInit=false;
    /**
     * True from a swipe until finishLoadData resets it; the touch listener returns this value to
     * block scrolling.
     */
    private boolean mIsRefreshing = false;
    /**
     * 栏目ID
     */
    private int mLmID;
    private View headView = null;
    private BannerView bannerView = null;
    private TianfuAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;


    /**
     * Holds untyped entries that the banner callbacks cast to BannerInfo; it is passed to
     * bannerView.build after every load.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * The same instance is handed to TianfuAdapter, so loadData clears and refills it rather than
     * replacing it, and clicks index into it by position.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutmanager);
        // The adapter is built before the wrapper and the header, because the header is added to
        // the wrapper that wraps this adapter.
        mAdapter = new TianfuAdapter(mRecyclerView, newsList);


        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The static accessor returns this fragment's newsList, so position maps straight
                // to a sub-column entry.
                NewsUtil.showLMActivity(getActivity(),(LmInforList.LmData) getDataList(TianFuFragment.this).get(position));
            }
        });

        // Only the wrapper is set on the RecyclerView, so every change notification goes through
        // it and the header row is accounted for.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //添加头（HeadView）
        if (hasbanner)
            createHeadView();

        SetRecycleNoScroll();


        // Marks the views as ready; in lazy mode lazyLoad refuses to request until this is true.
        isPrepared=true;
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches are blocked for the whole request.
                mIsRefreshing = true;
                loadData();
            }
        });

        // In non-lazy mode this requests immediately; in lazy mode it requests only if the base
        // class already reports the fragment visible.
        lazyLoad();
    }

    /**
     *刷新时使RecyclerView禁止滚动
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the RecyclerView never sees the drag while
                // a refresh is running.
                return mIsRefreshing;
            }
        });
    }



    /**
     * 绑定fragment_col_news布局
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }



    private void createHeadView() {
        // Inflating against the RecyclerView with attachToRoot false gives correct layout params
        // without attaching; the wrapper adapter adds the header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner,
                mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Height is 9/16 of screen width with integer division, e.g. 1080 px wide gives 1080*9/16
        // = 607 px.
        LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                (DisplayUtil.getScreenWidth(getApplicationContext())*9)/16);
        bannerView.setLayoutParams(hp);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object data) {
                // A null banner entry is ignored instead of being cast.
                if (data != null) {
                    BannerInfoList.BannerInfo itemData = (BannerInfoList.BannerInfo) data;
                    NewsUtil.showBannerContent(getActivity(), itemData);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                BannerInfoList.BannerInfo itemData = (BannerInfoList.BannerInfo) data;

                // A new item view is created for each banner entry, using the banner's own
                // context.
                NewsBannerItemView view = new NewsBannerItemView(getBannerView(TianFuFragment.this).getContext(), R
                        .layout.widget_banner_item);
                view.attachEntity(itemData);

                return view;
            }
        });
        // Builds with whatever bannerList holds now, which is empty on first creation;
        // finishLoadData rebuilds it after each load.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * hasbanner arrives as an int: only 1 turns the banner on, so 0 or 2 both give no banner.
     */
    public static TianFuFragment newInstance(int  lmid, boolean islazyload, int hasbanner) {
        TianFuFragment mNewsFragment = new TianFuFragment();
        mNewsFragment.setmLmID(lmid);
        mNewsFragment.setMulti(true);
        mNewsFragment.setIslazyload(islazyload);
        mNewsFragment.setHasbanner(hasbanner==1?true:false);
        return mNewsFragment;
    }

    @Override
    public void loadData() {
        // One time value feeds both the token and the "time" parameter, so the two stay
        // consistent.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> hashMap = new HashMap<>();
        RequestSigner.sign(RequestSigner.getToken(time), hashMap, "apitoken", "time", time);
        hashMap.put("lmid", mLmID);
        hashMap.put("haslist", 0);
        // The request asks for a banner only when this fragment shows one.
        hashMap.put("hasbanner", hasbanner?1:0 );

        // bindToLifecycle ties the subscription to the fragment; results come back on the main
        // thread because they touch views.
        RetrofitHelper.getLminfolistAPI().getsublmlist(hashMap)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        if (data != null) {
                            LmInforList finalData = (LmInforList)data;
                            // A status other than 1 leaves both lists as they were; status 1 with
                            // null data empties both.
                            if (finalData.getStatus() == 1) {
                                if (finalData.getData()!=null)
                                {
                                    newsList.clear();
                                    if (finalData.getData().getLmlist()!=null)
                                        newsList.addAll(finalData.getData().getLmlist());
                                    bannerList.clear();
                                    if (finalData.getData().getBanner()!=null)
                                        bannerList.addAll(finalData.getData().getBanner());
                                }
                                else
                                {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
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
     * 停止加载数据并刷新界面
     */
    public void finishLoadData() {
        // bannerView exists only when hasbanner is true, since createHeadView ran only then.
        if (hasbanner)
            bannerView.build(bannerList);
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Clearing the flag lets the touch listener pass events again.
        mIsRefreshing = false;
    }


    /**
     * These static accessors take the fragment explicitly and return raw, live references, not
     * copies; the anonymous click and banner classes use them.
     */
    public static List getDataList(TianFuFragment fragment) {
        return fragment.newsList;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setRefreshing(TianFuFragment fragment,boolean value) {return fragment.mIsRefreshing=value;}
    public static BannerView getBannerView(TianFuFragment fragment) {
        return fragment.bannerView;
    }
    public static List getBannerList(TianFuFragment fragment) {
        return fragment.bannerList;
    }
    public static boolean getRefreshing(TianFuFragment fragment) {
        return fragment.mIsRefreshing;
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

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }
    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    /**
     * Both flags default to true when newInstance is not used.
     */
    private boolean islazyload = true;
    /**
     * 是否有顶部轮播
     */
    private boolean hasbanner = true;


    /**
     * Re-notifies the wrapper so all rows, header included, are rebound.
     */
    public void SetStyle () {
        mHeaderFooterViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void lazyLoad() {
        //懒加载时，未准备好、不可见或已初始化则不再请求数据
        if(islazyload&&(!isPrepared||!isVisible||isInit))
        {
            if(isPrepared&&isVisible&&isInit)
                finishLoadData();
            return;
        }
        showProgressBar();
        loadData();
        // After the first request isPrepared is false and isInit true, so later lazy calls return
        // early, and call finishLoadData only if isPrepared is set true again.
        isPrepared = false;
        isInit=true;

    }

}
