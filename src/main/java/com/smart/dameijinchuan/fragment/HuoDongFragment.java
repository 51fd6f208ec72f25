/*
 * Shows one column's news items in a pull-to-refresh RecyclerView, with an optional rotating
 * banner on top, and pages in more items as the user scrolls down. finishCreateView wraps
 * HuoDongAdapter in a HeaderFooterViewAdapter, adds the banner header and the load-more footer,
 * and then hands off to lazyLoad. loadData replaces newsList and bannerList with the first page,
 * while loadMoreData appends to newsList. Both end in finishLoadData or finishLoadMoreData, which
 * notify the wrapper and hide the spinner. mIsRefreshing is shared by the refresh listener, the
 * touch listener and finishLoadData.
 */
package com.smart.dameijinchuan.fragment;

import common.util.request.signing.RequestSigner;

import android.graphics.Color;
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
import com.smart.dameijinchuan.adapter.section.HuoDongAdapter;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuoDongFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Set once lazyLoad has started the first fetch; after that, lazy calls only redraw what is
     * already loaded.
     */
    private boolean isInit = false;
    private boolean mIsRefreshing = false; // 是否处于刷新状态

    private View loadMoreView = null;
    private HuoDongAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Holds untyped banner entries for BannerView.build; its callbacks cast each entry back to
     * BannerInfoList.BannerInfo.
     */
    private List<Object> bannerList = new ArrayList<Object>();//banner 滚动条
    /**
     * HuoDongAdapter keeps this same list, so the loaders change it in place with clear and addAll
     * and never reassign it.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();

    private View headView = null;
    private BannerView bannerView = null;

    /**
     * When false, lazyLoad fetches on every call, whatever the visibility.
     */
    private boolean islazyload = true;
    private int lmid = 0;
    /**
     * Decides whether bannerView exists and is sent with the first-page request as 1 or 0;
     * finishLoadData touches bannerView only when this is true.
     */
    private boolean hasbanner = true;
    /**
     * A load-more reply with fewer items than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 8;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * Only hasBannerType 1 turns the banner on; any other value, such as 0 or 2, leaves the
     * fragment without a banner header.
     */
    public static HuoDongFragment newInstance(int colid,boolean islazyload, int hasBannerType) {
        HuoDongFragment mFragment = new HuoDongFragment();
        mFragment.setMulti(false);
        mFragment.setLmid(colid);
        mFragment.setIslazyload(islazyload);
        if (hasBannerType==1){
            mFragment.setHasbanner(true);
        }else {
            mFragment.setHasbanner(false);
        }
        return mFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));

        mAdapter = new HuoDongAdapter(mRecyclerView, newsList);
        // Marks an item as read only when DBHelper.addNews reports success, and then repaints just
        // that row; the content screen opens either way.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                if(!newsList.get(position).isReaded()){
                    if(DBHelper.getInstance().addNews(newsList.get(position).getId())){
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(viewHolder, position);
                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });

        // The wrapper places the banner and footer around the news rows; it is the adapter that
        // gets notified after each load.
        mHeaderFooterViewAdapter  = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // The header can only be added once the wrapper exists, which is why this comes after
        // setAdapter.
        if (hasbanner) {
            createHeadView(); //加载banner
        }
        createLoadMoreView();

        // 上拉加载更多
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                // loadMoreData sends nothing while newsList is empty.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

        // 下拉刷新
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so the touch listener swallows list touches until
                // finishLoadData clears the flag.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Restarts the scroll listener's count for the freshly loaded first page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // lazyLoad will not fetch until the views built above are ready.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Returning true from the touch listener consumes the event, so the list ignores touches while
     * mIsRefreshing is true.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 下拉进行刷新时，需要屏蔽list的触屏事件
                return mIsRefreshing;
            }
        });
    }

    /**
     * The banner is first built from bannerList, which is still empty at creation; finishLoadData
     * builds it again once banners have arrived.
     */
    private void createHeadView() {
        //head view
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        //轮播图片处理
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // The height keeps a 16:9 shape; for a 1080 px wide screen, 1080 * 9 / 16 gives 607,
        // because integer division drops the .5.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
        bannerView.setLayoutParams(layoutParams);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object data) {
                // A null entry is ignored rather than opened.
                if (data!=null){
                    //banner 相应
                    NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo)data) ;
                }
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                BannerInfoList.BannerInfo one = (BannerInfoList.BannerInfo)data;
                NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(),R.layout.widget_banner_item);
                itemView.attachEntity(one);
                return itemView;
            }
        });
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is added hidden and is shown only while a load-more request runs.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // The same time string both feeds the token and is sent under the "time" key.
        String mCurrentTime = DateUtil.getTempDate();
        HashMap<String, Object> mCurrentParam = new HashMap<>();
        RequestSigner.putTokenAndTime(RequestSigner.createToken(mCurrentTime), mCurrentParam, "apitoken",
                "time", mCurrentTime);
        mCurrentParam.put("lmid", lmid);
        mCurrentParam.put("hasbanner", hasbanner ? 1 : 0);
        // bindToLifecycle ties the subscription to the fragment. The request runs on the io
        // scheduler and the callbacks run on the main thread, because they change the lists and
        // views.
        RetrofitHelper.getLminfolistAPI()
                .getcolinfoList(mCurrentParam)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The lists change only when the status is 1, and a status-1 reply with no
                        // data empties both of them. A null reply or any other status keeps the
                        // old contents, but the spinner and refresh state are still reset below.
                        if (o != null) {
                            LmInforList newsInfoList = (LmInforList) o;
                            if (newsInfoList.getStatus() == 1) {
                                if (newsInfoList.getData() != null) {
                                    newsList.clear();
                                    if (newsInfoList.getData().getItems() != null) {
                                        newsList.addAll(NewsUtil.isRead(newsInfoList.getData().getItems()));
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
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request also goes through finishLoadData, so the refresh
                        // indicator and mIsRefreshing never stay stuck.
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
     * 加载更多
     */
    public void loadMoreData() {
        // With an empty list there is no item to take an id from, so no request is sent. Otherwise
        // the "id" sent is that of the newsList entry that RequestSigner.getFromEnd returns for
        // -1.
        if (newsList.size() > 0) {
            showProgressBar();
            String mCurrentTime = DateUtil.getTempDate();
            HashMap<String, Object> mCurrentParam = new HashMap<>();
            RequestSigner.putTokenAndTime(RequestSigner.createToken(mCurrentTime), mCurrentParam, "apitoken",
                    "time", mCurrentTime);
            mCurrentParam.put("lmid", lmid);
            mCurrentParam.put("id", ((NewsInfoList.NewsInfo) RequestSigner.getFromEnd(newsList, -1)).getId());

            RetrofitHelper.getLminfolistAPI()
                    .getNewsMoreList(mCurrentParam)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList newsInfoList = (NewsInfoList) o;
                                if (newsInfoList.getStatus() == 1) {
                                    // Null data means there are no more pages, so the footer is
                                    // hidden and taken out of the wrapper.
                                    if (newsInfoList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // For example, a reply with 5 items: 5 < 8, so the footer
                                        // is removed, but those 5 items are still appended below.
                                        if (newsInfoList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        RequestSigner.appendItems(newsInfoList, newsList);
                                    }
                                }
                            }
                            // This runs for every reply that is not an error, including null
                            // replies and replies whose status is not 1.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path only hides the footer and spinner; the adapter is not
                            // notified.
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
    }

    /**
     * Puts back a footer that an earlier load-more removed, so paging works again after a refresh.
     * The footer's visibility is left as it was. The null check on mRefreshLayout covers a
     * fragment whose views have been unbound.
     */
    public void finishLoadData() {
        if(hasbanner){
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView!=null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void finishLoadMoreData(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * These static accessors hand out the fragment's live objects, so callers that change them
     * change what the fragment shows.
     */
    public static View getLoadMoreView(HuoDongFragment frame) {
        return frame.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterViewAdapter(HuoDongFragment frame) {
        return frame.mHeaderFooterViewAdapter;
    }

    public static boolean isRefreshing(HuoDongFragment frame) {
        return frame.mIsRefreshing;
    }

    /**
     * Returns the flag it was given.
     */
    public static boolean setIsRefreshing(HuoDongFragment frame,boolean flag) {
        frame.mIsRefreshing = flag;
        return flag;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(HuoDongFragment frame) {
        return frame.mLoadMoreOnScrollListener;
    }

    public static BannerView getBannerView(HuoDongFragment frame) {
        return frame.bannerView;
    }

    /**
     * 获取列表
     */
    public static List getNewsList(HuoDongFragment frame) {
        return frame.newsList;
    }

    /**
     * 获取banner
     */
    public static List getBannerList(HuoDongFragment frame) {
        return frame.bannerList;
    }

    @Override
    public void showProgressBar() {
        // mProgress is null before binding and after unbind; both spinner methods then do nothing.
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

    @Override
    public void lazyLoad() {
        if (islazyload) {
            // In lazy mode a fetch happens only when the view is prepared and visible and has not
            // been loaded yet. When finishCreateView runs again for a visible fragment that has
            // already loaded, the inner branch only redraws the kept lists through finishLoadData.
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared makes later lazyLoad calls return early until finishCreateView sets
        // it again.
        isPrepared = false;
        isInit = true;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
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
}
