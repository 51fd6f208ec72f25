/*
 * Shows one news column as a three-column grid of sub-columns, with an optional banner header and
 * a fixed center header above it. loadData sends a signed request with the column id and the
 * banner flag, then replaces newsList and bannerList in place. finishLoadData rebuilds the banner,
 * stops both spinners and redraws the list. lazyLoad decides when the first load happens, and a
 * swipe refresh reloads. While a swipe refresh is running, touches on the grid are consumed.
 */
package com.smart.core.xwmcenter;

import app.network.request.sign.RequestSigner;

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
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯中心界面，用户浏览资讯中心资讯内容
 */
public class XWMFragment extends RxLazyFragment {
    /**
     * Column id sent to the server as "lmid".
     */
    private int mLmID;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    private int preCount = 0;
    /**
     * Set after the first load, so later visible lazyLoad calls only re-render the data already
     * held.
     */
    private boolean isInit = false;
    /**
     * True only from a swipe refresh or setRefreshing; while true the grid swallows touches, and
     * finishLoadData clears it.
     */
    private boolean mIsRefreshing = false;
    // 头部 轮播 视图
    private View headView = null;
    // 中部视图
    private View centerView = null;
    // 轮播 banner
    private BannerView bannerView = null;
    private XWMGirdAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    // 轮播数据
    private List<Object> bannerList = new ArrayList<>();
    // 栏目数据
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private static final int PAGE_SIZE = 8;
    /**
     * When false, every lazyLoad call starts a load, whatever the visibility.
     */
    private boolean islazyload = true;
    private boolean hasbanner = true;

    public static XWMFragment newInstance(int lmid, boolean islazyload, int hasbanner) {
        XWMFragment xwmFragment = new XWMFragment();
        xwmFragment.setmLmID(lmid);
        xwmFragment.setMulti(true);
        xwmFragment.setIslazyload(islazyload);
        // Only 1 enables the banner; any other value disables it.
        xwmFragment.setHasbanner(hasbanner == 1 ? true : false);
        return xwmFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(manager);
        // The adapter holds newsList itself, so loadData's in-place clear and addAll become
        // visible after a notify.
        mAdapter = new XWMGirdAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                // 显示跳转到 栏目
                XWMNewsUtil.showLMActivity(getActivity(), newsList.get(position));
            }
        });
        // Wrapping the grid adapter lets header views sit before the grid items.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Without a banner, bannerView stays null; finishLoadData checks hasbanner before using
        // it.
        if (hasbanner) {
            createHeadView();
        }
        createCenterView();
        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
        // Marked prepared before the first lazyLoad, so a visible or non-lazy fragment loads at
        // once.
        isPrepared = true;
        lazyLoad();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the grid cannot scroll or be tapped during
                // a refresh.
                return mIsRefreshing;// 当数据在刷新的时候不允许滑动
            }
        });
    }

    private void createCenterView() {
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.center_xwm_layout, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.drawable.xwmdefaut640_360);
        // Height is a 16:9 ratio of the screen width with integer division, e.g. 1080 * 9 / 16 =
        // 607 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(layoutParams);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object entity) {
                // The banner may report a null entity, which is ignored.
                if (entity != null)
                    XWMNewsUtil.showNewsContent(getActivity(), (NewsInfoList.NewsInfo) entity);
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(final Object _entity) {
                NewsInfoList.NewsInfo entity = (NewsInfoList.NewsInfo) _entity;
                XWMNewsBannerItemView view = new XWMNewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                view.attachEntity(entity);
                return view;
            }
        });
        // Built first with the empty list; finishLoadData rebuilds it once data arrives.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * Rebinds every row and header through the wrapping adapter.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        // Non-lazy fragments load on each call. Lazy ones load only when prepared, visible and not
        // yet loaded. Once loaded, a prepared and visible call only re-renders. isPrepared is
        // cleared after a load, so later calls do nothing until it is set again.
        if (!islazyload) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && !isInit) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && isInit) {
            finishLoadData();
        }
    }

    public void finishLoadData() {
        if (hasbanner) {
            bannerView.build(bannerList);
        }
        // Only a swipe refresh leaves the layout refreshing; the first load uses the circle
        // progress instead.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Re-enables touches on the grid.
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

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    @Override
    public void loadData() {
        // The same string is used to build the token and as the "time" value.
        String secString = DateUtil.getTempDate();
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        RequestSigner.putTokenAndTime(RequestSigner.createToken(secString), requestMap, "apitoken", "time", secString);
        requestMap.put("lmid", mLmID);
        // Lets the server leave out banner data when this fragment has no banner.
        requestMap.put("hasbanner", hasbanner ? 1 : 0);
        // bindToLifecycle ties the request to the fragment's lifecycle; the work runs on an IO
        // thread and the callbacks run on the main thread.
        RetrofitHelper.getXWMAPI().getsublmlist(requestMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object _lmInforList) throws Exception {
                                   if (_lmInforList != null) {
                                       XWMLmInforList lmInforList = (XWMLmInforList) _lmInforList;
                                       // Only status 1 touches the lists; any other status keeps
                                       // the previous contents but still finishes the load below.
                                       if (lmInforList.getStatus() == 1) {
                                           if (lmInforList.getData() != null) {
                                               // Clearing before adding replaces the data; a null
                                               // cols or banner list leaves that list empty.
                                               newsList.clear();
                                               if (lmInforList.getData().getCols() != null) {
                                                   newsList.addAll(lmInforList.getData().getCols());
                                               }
                                               bannerList.clear();
                                               if (lmInforList.getData().getBanner() != null) {
                                                   bannerList.addAll(lmInforList.getData().getBanner());
                                               }
                                           } else {
                                               // A successful reply without data empties both
                                               // lists.
                                               newsList.clear();
                                               bannerList.clear();
                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request keeps the old lists but still stops the
                                // spinners and clears the refresh state.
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

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    /**
     * Static accessors give other code the fragment's private state and its live lists, not
     * copies.
     */
    public static List getNewsList(XWMFragment xwmFragment) {
        return xwmFragment.newsList;
    }

    public static BannerView getBannerView(XWMFragment xwmFragment) {
        return xwmFragment.bannerView;
    }

    public static List getBannerList(XWMFragment xwmFragment) {
        return xwmFragment.bannerList;
    }

    public static boolean isRefreshing(XWMFragment xwmFragment) {
        return xwmFragment.mIsRefreshing;
    }

    /**
     * Changes only the touch-blocking flag, not the SwipeRefreshLayout, and returns the value
     * passed in.
     */
    public static boolean setRefreshing(XWMFragment xwmFragment, boolean refresh) {
        xwmFragment.mIsRefreshing = refresh;
        return refresh;
    }
}
