/*
 * Shows one channel's news as a pull-to-refresh list, with an optional banner header and a loading
 * footer. loadData fetches the first page and the banners for mLmID and refills newsList and
 * bannerList in place. finishLoadData then rebuilds the banner and redraws through
 * mHeaderFooterViewAdapter, which wraps NewsLinerAdapter. Scrolling to the end triggers
 * loadMoreNews, which requests more items keyed on an entry of newsList and drops the footer once
 * a short page arrives. lazyLoad gates the first fetch on isPrepared, isVisible and isInit, while
 * mIsRefreshing blocks touches on the list during a refresh.
 */
package com.smart.dameijinchuan.fragment;

import app.support.util.request.RequestSigner;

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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 显示新闻列表的实现类
 */
public class FragmentColNews extends RxLazyFragment {
    /**
     * A load-more reply with fewer items than this is treated as the last page: a reply of 5 items
     * removes the footer, while 8 keeps it.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    //频道ID
    private int mLmID;
    private int preCount = 0;
    /**
     * Set once the first load has started, so lazyLoad redraws from the kept lists instead of
     * fetching again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData ends it; the touch listener
     * returns this value, so the list cannot scroll meanwhile.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;

    private NewsLinerAdapter mAdapter = null;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Held as Object because BannerView.build takes this list, and the banner callbacks cast each
     * entry back to BannerInfo. It is cleared and refilled in place, so the banner always sees the
     * same list.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * The same list instance is handed to NewsLinerAdapter, so it is only cleared and refilled,
     * never replaced; a new list would leave the adapter showing the old items.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private boolean islazyload = true;
    /**
     * Decides whether createHeadView runs. bannerView exists only when this was true while the
     * view was built, and finishLoadData relies on that.
     */
    private boolean hasbanner = true;

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        // A click always opens the item. It is marked read only when it was unread and DBHelper
        // accepted its id, so a failed insert leaves it unread.
        mAdapter.setOnItemClickListener((position, holder) -> {
            // 未读新闻记录到数据库并标记为已读
            if (!newsList.get(position).isReaded()) {
                if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                    newsList.get(position).setReaded(true);
                    NewsUtil.updateView(holder, position);
                }
            }
            NewsUtil.showNewsContent(getContext(), newsList.get(position));
        });

        // createHeadView and createLoadMoreView add their views to this wrapper, so it must be set
        // up before they run.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if (hasbanner) {
            createHeadView();
        }
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreNews();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A refresh blocks touches, reloads the first page and resets the scroll listener's
        // current count along with it.
        mRefreshLayout.setOnRefreshListener(() -> {
            mIsRefreshing = true;
            loadData();
            if (mLoadMoreOnScrollListener != null) {
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // Marks the view as ready before lazyLoad runs, because lazyLoad fetches only when
        // isPrepared is set.
        isPrepared = true;
        lazyLoad();
    }

    //使用reyclerview构建，刷新过程中不允许滑动，数据加载完成后可以继续滑动
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list ignores drags while a refresh
                // runs.
                return mIsRefreshing;
            }
        });
    }

    //创建含有Banner广告的头部
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Gives the banner a 16:9 height from the screen width using integer division: a width of
        // 1080 pixels gives 1080 * 9 / 16 = 607.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(lp);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object Obj) {
                // Null entries are ignored rather than cast.
                if (null == Obj)
                    return;
                NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) Obj);
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object obj) {
                BannerInfoList.BannerInfo bannerinfo = (BannerInfoList.BannerInfo) obj;
                NewsBannerItemView newsBannerItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                newsBannerItemView.attachEntity(bannerinfo);
                return newsBannerItemView;
            }
        });
        // Built first from the still-empty bannerList; finishLoadData builds it again once data
        // arrives.
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    //底部显示正在加载信息
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer stays hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 创建单个实例
     *
     * @param lmID        频道ID
     * @param islazyload  是否懒加载状态
     * @param isShowBanner 是否显示Banner广告
     * @return 该类
     */
    public static FragmentColNews newInstance(int lmID, boolean islazyload, int isShowBanner) {
        FragmentColNews fragment = new FragmentColNews();
        fragment.setmLmID(lmID);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        // Only the value 1 turns the banner on; 0, 2 or any other value leaves it off.
        fragment.setHasbanner(isShowBanner == 1);
        Bundle args = new Bundle();
        args.putInt("lmid", lmID);
        args.putBoolean("islazyload", islazyload);
        args.putBoolean("hasbanner", isShowBanner == 1);
        // The same values go into the arguments, so onCreate can restore them when the system
        // re-creates the fragment without calling newInstance.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // Each key falls back to the value already in the field, so a fragment without these
            // arguments keeps what the setters gave it.
            mLmID = args.getInt("lmid", mLmID);
            islazyload = args.getBoolean("islazyload", islazyload);
            hasbanner = args.getBoolean("hasbanner", hasbanner);
        }
    }


    /**
     * 设置频道ID
     *
     * @param mLmID 频道ID
     */
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * 加载新闻列表及Banner广告数据
     */
    @Override
    public void loadData() {
        final String apiTimeStamp = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The token is built from the same timestamp that is also sent as the time parameter.
        RequestSigner.putAuthParams(RequestSigner.createToken(apiTimeStamp),
                map, "apitoken", "time", apiTimeStamp);//签名加时间戳
        map.put("lmid", mLmID);
        map.put("hasbanner", (hasbanner ? 1 : 0));
        //异步加载栏目数据，加载完成后刷新界面
        RetrofitHelper.getLminfolistAPI().getcolinfoList(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object response) -> {//数据加载成功后再显示广告
                    if (null != response) {
                        LmInforList list = (LmInforList) response;
                        // Only status 1 changes the lists. Any other status, or a null response,
                        // keeps the current items but still ends the refresh below.
                        if (list.getStatus() == 1) {
                            if (null != list.getData()) {
                                newsList.clear();
                                if (null != list.getData().getItems())
                                    newsList.addAll(NewsUtil.isRead(list.getData().getItems()));
                                bannerList.clear();
                                if (null != list.getData().getBanner())
                                    bannerList.addAll(list.getData().getBanner());
                            } else {
                                newsList.clear();
                                bannerList.clear();
                            }
                        }
                    }
                    hideProgressBar();
                    finishLoadData();
                }, (Throwable e) -> {
                    // On failure the lists stay as they were, but finishLoadData still runs, so
                    // the spinners stop and touches are allowed again.
                    hideProgressBar();
                    finishLoadData();
                }, () -> {
                });
    }

    /**
     * 完成相关数据加载,该函数会重复调用
     */
    public void finishLoadData() {
        //初始化广告数据
        if (hasbanner)
            bannerView.build(bannerList);
        //刷新自动隐藏
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        //底部加载视图被移除后重新添加
        if (0 == mHeaderFooterViewAdapter.getFooterViews().size() && null != loadMoreView)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // A single full redraw covers both the refilled newsList and the banner and footer changes
        // above.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, after the redraw, so touches resume only once the new data is bound.
        mIsRefreshing = false;
    }

    /**
     * 加载下一页数据
     */
    public void loadMoreNews() {
        // Needs at least one item, because the request is keyed on an entry taken from newsList;
        // with an empty list this call does nothing.
        if (newsList.size() > 0) {
            showProgressBar();
            final String apiTimeStamp = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            RequestSigner.putAuthParams(RequestSigner.createToken(apiTimeStamp),
                    map, "apitoken", "time", apiTimeStamp);//签名加时间戳
            map.put("lmid", mLmID);
            map.put("id", ((NewsInfoList.NewsInfo) RequestSigner.getFromEnd(newsList, -1)).getId());
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(map)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Object response) -> {
                        if (null != response) {
                            NewsInfoList infolist = (NewsInfoList) response;
                            if (infolist.getStatus() == 1) {
                                List<NewsInfoList.NewsInfo> itemlist = infolist.getData();
                                // A null data list and a short page both hide and drop the footer.
                                // The loading row stays gone until finishLoadData adds it back
                                // after the next full load.
                                if (null == itemlist) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                } else {
                                    if (itemlist.size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    RequestSigner.appendData(infolist, newsList);
                                }
                            }
                        }
                        finishLoadMoreData();
                    }, (Throwable e) -> {
                        // Error and completion only hide the footer and the spinner; a successful
                        // reply goes through finishLoadMoreData, which also redraws.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }, () -> {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    });
        }
    }

    /**
     * 完成相关数据加载,该函数会重复调用
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    //更改新闻主界面样式
    public void SetStyle() {
        // Triggers a full rebind of every row through the wrapper adapter without reloading any
        // data.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void showProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (null != mProgress) {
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

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    @Override
    public void lazyLoad() {
        //懒加载时仅在视图已创建、可见且尚未加载时加载数据，已加载过则只刷新界面
        if (islazyload) {
            // With lazy loading on, data is fetched only when the view is prepared, visible and
            // not yet loaded. When all three hold but isInit is already set, as after the view is
            // rebuilt, the kept lists are just redrawn.
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        // Without lazy loading every call reaches this point and fetches again.
        showProgressBar();
        loadData();
        // Cleared so that later visibility changes do not fetch again until finishCreateView sets
        // it once more.
        isPrepared = false;
        isInit = true;
    }


}
