/*
 * Shows a paged news list for one column id in a swipe-refreshable RecyclerView, optionally topped
 * by an auto-cycling banner, and marks items as read when they are opened. finishCreateView wires
 * NewsLinerAdapter inside a HeaderFooterViewAdapter, adds the header, footer, scroll and refresh
 * listeners, then calls lazyLoad. loadData replaces newsList and bannerList from the first-page
 * request. loadMore appends the next page, anchored on an item id. Both run on an IO thread and
 * report on the main thread to finishLoadData or finishLoadMoreData, which redraw the adapter.
 * mIsRefreshing is shared by the refresh listener, the touch blocker and finishLoadData.
 */
package com.smart.core.xwmcenter;

import common.util.request.sign.RequestSigner;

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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMFragmentColNews extends RxLazyFragment {

    /**
     * Expected page length: a load-more reply shorter than this, e.g. 5 items, is treated as the
     * last page and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Column id sent as lmid in both requests; it is set only through newInstance via setmLmID.
     */
    private int mLmID;
    private int preCount = 0;

    /**
     * Becomes true once lazyLoad has started the first load, so later lazyLoad calls reuse the
     * kept lists instead of requesting again.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs; while it is set, the touch listener
     * swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Banner entries from the last loadData, handed to bannerView.build; the click and item-view
     * callbacks cast each entry to NewsInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list shared with mAdapter: loadData replaces its contents and loadMore appends to
     * it, so the adapter must be notified after each change.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad ignores visibility and earlier loads and requests data on every call.
     */
    private boolean islazyload = true;
    private boolean hasbanner = true;
    /**
     * The value -1 means no class filter, and classid is then left out of both request maps.
     */
    private int classid = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // 创建Adapter ,
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Only unread items are written to the read-news store, and the item is flagged
                // and redrawn only if that write succeeds; the content opens either way.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        XWMNewsUtil.updateView(holder, position);
                    }
                }
                XWMNewsUtil.showNewsContent(XWMFragmentColNews.this.getContext(), newsList.get(position));
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Without a banner, neither the header nor bannerView is created, which is why
        // finishLoadData checks hasbanner before touching bannerView.
        if ( hasbanner) {
            createHeadView();
        }
        createLoadMoreView();
        // Fires when the scroll listener asks for more; the footer spinner is made visible right
        // after loadMore starts the request.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMore();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Set before loading so that touches stay blocked for the whole refresh;
                // finishLoadData clears it on both the success path and the error path.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // isPrepared is inherited; setting it before lazyLoad lets a visible fragment load now,
        // while a hidden one waits for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 设置刷新时动作
     */

    private void SetRecycleNoScroll() {
        // Returning true from onTouch consumes the event, so dragging the list does nothing while
        // mIsRefreshing is set.
        this.mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果RecyclerView正在刷新数据,则禁止RecyclerView滑动事件.
                return mIsRefreshing;
            }
        });

    }

    /**
     * 封装创建HeadView
     */
    private void createHeadView() {
        //noinspection ConstantConditions
        headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = ((BannerView) headView.findViewById(R.id.news_head_banner));
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.drawable.xwmdefaut640_360);
        // Banner height is 9/16 of the screen width in integer math, e.g. a 1080 px wide screen
        // gives 1080*9/16 = 607 px.
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(XWMFragmentColNews.this.getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(ps);
        // The banner advances on delayTime 5; clicks and item views both cast the banner entry to
        // NewsInfo, so bannerList must hold only that type.
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object i) {
                NewsInfoList.NewsInfo news = (NewsInfoList.NewsInfo) i;
                if (news != null) {
                    XWMNewsUtil.showNewsContent(XWMFragmentColNews.this.getActivity(), news);
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object o) {
                NewsInfoList.NewsInfo news = (NewsInfoList.NewsInfo) o;
                XWMNewsBannerItemView view = new XWMNewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                view.attachEntity(news);
                return view;
            }
        });
        // Built here with the list as it stands, which is empty at first; finishLoadData rebuilds
        // the banner after each load.
        bannerView.build(bannerList);

        mHeaderFooterViewAdapter.addHeaderView(headView);

    }

    /**
     * 封装创建LoadMoreView
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        // The footer is attached here but kept hidden until onLoadMore shows it.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    //region 静态工厂

    /**
     * 静态工厂
     *
     * @param lmId
     * @return fragment
     */
    public static XWMFragmentColNews newInstance(int lmId, boolean isLazyload, int hasBanner) {
        XWMFragmentColNews fragment = new XWMFragmentColNews();
        fragment.setmLmID(lmId);
        fragment.setMulti(true);
        fragment.setIslazyload(isLazyload);
        // Only the value 1 enables the banner; any other number, such as 0 or 2, disables it.
        fragment.setHasbanner(hasBanner == 1);
        return fragment;
    }


    /**
     * Same as the three-argument factory plus a class filter; passing -1 as classId behaves like
     * that form.
     */
    public static XWMFragmentColNews newInstance(int lmId, boolean isLazyload, int hasBanner, int classId) {
        XWMFragmentColNews fragment = new XWMFragmentColNews();
        fragment.setmLmID(lmId);
        fragment.setMulti(true);
        fragment.setClassid(classId);
        fragment.setIslazyload(isLazyload);
        fragment.setHasbanner(hasBanner == 1);
        return fragment;
    }
    //endregion


    /**
     * 加载更多数据
     */
    public void loadMore() {

        // With no loaded item there is nothing to anchor the next page on, so no request is made.
        if (newsList.size() <= 0) {
            return;
        }
        showProgressBar();

        String dateStr = DateUtil.getTempDate();
        String token = RequestSigner.generateToken(dateStr);
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putSignParams(token, map, "apitoken", "time", dateStr);
        map.put("lmid", mLmID);
        if (classid != -1) {
            map.put("classid", classid);
        }
        // The anchor is the item that RequestSigner.getItem returns from newsList for index -1,
        // and its id is sent as the id parameter.
        map.put("id", ((NewsInfoList.NewsInfo) RequestSigner.getItem(this.newsList, -1)).getId());
        // bindToLifecycle ties the subscription to the fragment lifecycle; the network call runs
        // on an IO thread and the callbacks run on the main thread.
        RetrofitHelper.getXWMAPI().getlminfomore(map).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            NewsInfoList newsInfoList = (NewsInfoList) o;
                            if (newsInfoList.getStatus() == 1) {
                                // A successful reply with null data is taken as having no more
                                // pages, so the footer is hidden and removed.
                                if (newsInfoList.getData() == null) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                } else {
                                    // For a short page, e.g. 3 of 8 items, the footer is removed
                                    // so no further load-more is offered, but the 3 items are
                                    // still appended.
                                    if (newsInfoList.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    RequestSigner.addNewsList(newsInfoList, newsList);
                                }
                            }
                        }
                        // Runs for every reply, including null or a status other than 1, so the
                        // adapter is redrawn and the spinner hidden each time.
                        finishLoadMoreData();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, newsList keeps its contents and only the footer and the
                        // spinner are hidden.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }

                });

    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        String dateStr = DateUtil.getTempDate();
        String token = RequestSigner.generateToken(dateStr);
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putSignParams(token, map, "apitoken", "time", dateStr);
        map.put("lmid", mLmID);
        if (classid != -1) {
            map.put("classid", classid);
        }
        // hasbanner is sent as 1 or 0, so the first-page request can carry banner entries
        // alongside the items.
        map.put("hasbanner", hasbanner ? 1 : 0);
        RetrofitHelper.getXWMAPI().getlminfolist(map).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            // The first page uses a different reply type from loadMore, and its
                            // data holds the items and the banner separately.
                            XWMNewsInforList newsInfoList = (XWMNewsInforList) o;
                            if (newsInfoList.getStatus() == 1) {
                                if (newsInfoList.getData() != null) {
                                    // The lists are cleared only when the status is 1; any other
                                    // status leaves the previous contents on screen.
                                    newsList.clear();
                                    if (newsInfoList.getData().getItems() != null) {
                                        List<NewsInfoList.NewsInfo> newsInfos = newsInfoList
                                                .getData()
                                                .getItems();
                                        // The list returned by NewsUtil.isRead is the one added to
                                        // newsList, so the read flags come from that call.
                                        newsInfos = NewsUtil.isRead(newsInfos);
                                        newsList.addAll(newsInfos);
                                    }
                                    bannerList.clear();
                                    if (newsInfoList.getData().getBanner() != null) {
                                        bannerList.addAll(newsInfoList.getData().getBanner());
                                    }

                                } else {
                                    newsList.clear();
                                    bannerList.clear();
                                }
                            }
                        }
                        // Both the success path and the error path end in finishLoadData, so the
                        // refresh indicator and the touch block are always released.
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
     * Redraws every row without changing any data.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新视图
     */
    public void finishLoadData() {
        // bannerView exists only when hasbanner is true.
        if (hasbanner) {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // Re-adds the footer that loadMore removed after a short or empty page, so paging works
        // again after a reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this flag last re-enables touches on the list.
        mIsRefreshing = false;
    }

    /**
     * 刷新视图
     */
    public void finishLoadMoreData() {
        // Called after every load-more reply, so the footer is hidden even when more pages remain,
        // until onLoadMore shows it again.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public void showProgressBar() {
        // mProgress is null after unbind, so a reply that arrives late does nothing here.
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


    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public boolean isHasbanner() {
        return hasbanner;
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


    @Override
    public void lazyLoad() {
        // 懒加载时只在视图准备好且可见并且尚未加载过时才请求数据
        if (islazyload &&
                (!isPrepared || !isVisible || isInit)) {
            // Lazy case, already loaded, with the view prepared again and visible: no request is
            // made, and finishLoadData only redraws from the kept lists.
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        // Reached on the first prepared and visible call, or on every call when islazyload is
        // false.
        showProgressBar();
        loadData();
        // Clearing isPrepared stops the same view from loading twice; finishCreateView sets it
        // again for a new view.
        isPrepared = false;
        isInit = true;
    }
}
