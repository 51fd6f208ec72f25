/*
 * Shows one column's news as a scrolling list, topped by an optional banner carousel and a paged
 * grid of sub-columns, and appends more items as the user scrolls down. finishCreateView builds
 * the adapter chain, header and footer views and listeners, then calls loadData. loadData fills
 * newsList, bannerList and girdlist and ends in finishLoadData on success or error. loadMoreData
 * appends to newsList and ends in finishLoadMoreData. mIsRefreshing is set by pull-to-refresh and
 * cleared in finishLoadData, and touches on the list are blocked while it is set. hasBanner, set
 * before the view is created, decides whether the banner header exists and whether banners are
 * requested.
 */
package com.smart.dameijinchuan.fragment;

import app.common.request.signing.RequestSigner;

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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.NewsCountryAdapter;
import com.smart.dameijinchuan.banner.GirdBannerNewItemView;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaListFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    private boolean isInit = false;

    /**
     * True from the start of a pull-to-refresh until finishLoadData; the list's touch listener
     * returns it, so touches are consumed while it is true.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private View headMidView = null;
    /**
     * Footer shown while a further page loads; it is removed from the adapter once a short page
     * arrives and re-added by finishLoadData.
     */
    private View loadMoreView = null;

    private NewsCountryAdapter mAdapter = null;
    /**
     * Wraps mAdapter so header and footer views sit around the news rows; finishLoadData and
     * finishLoadMoreData notify through this wrapper.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private List<LmInforList.LmData> LmList = new ArrayList<>();

    private BannerView bannerView = null;
    /**
     * A load-more reply with fewer items than this removes the footer.
     */
    private static final int PAGE_SIZE = 8;
    private int mLmID;
    /**
     * 1 means the banner header is created and the request asks for banners; any other value
     * leaves bannerView null.
     */
    private int hasBanner = 1;
    private boolean islazyload = true;

    private BannerGirdView centerbannerView = null;

    /**
     * Banner items from the last load; finishLoadData rebuilds bannerView from this list.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Grid pages, each a List of up to two LmData, as cast back in the grid's item creator.
     */
    private List<Object> girdlist = new ArrayList<>();

    /**
     * Sets the column id, multi flag, banner flag and lazy flag through setters, so they are in
     * place before finishCreateView reads them.
     */
    public static MediaListFragment newInstance(int LmID, boolean IsLazyload, int hasb) {
        MediaListFragment newsListMulti = new MediaListFragment();
        newsListMulti.setmLmID(LmID);
        newsListMulti.setMulti(true);
        newsListMulti.setHasBanner(hasb);
        newsListMulti.setIslazyload(IsLazyload);
        return newsListMulti;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter is given newsList itself, so later loads change that list and notify rather
        // than build a new adapter.
        mAdapter = new NewsCountryAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {

                // An item is marked read only when the database insert reports success, so a
                // failed insert leaves it unread for the next click; the content opens either way.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(viewHolder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });

        // Must exist before createHeadView and createLoadMoreView, which add their views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // Each trigger calls loadMoreData and shows the footer; loadMoreData itself sends nothing
        // while newsList is empty.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Set before the request so the touch listener blocks the list until
                // finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // Reset whenever a refresh starts, because the list is about to be replaced.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // The first load shows the spinner; the success and error callbacks of loadData hide it.
        showProgressBar();
        loadData();
    }

    /**
     * Rebuilds the grid pages from scratch on every load. The page count is total / 2 rounded up:
     * 5 entries give 3 pages and an empty list gives none.
     */
    private void CheckeList(List<LmInforList.LmData> lmDataList) {
        girdlist.clear();
        int total = lmDataList.size();
        int pageSise = 2;
        int size = total % pageSise == 0 ? (total / pageSise) : (total / pageSise + 1);

        // Page i takes entries 2i and 2i+1; with 5 entries this gives [0,1], [2,3] and [4], the
        // last page holding one.
        for (int i = 0; i < size; i++) {
            List<LmInforList.LmData> vals = new ArrayList<>();
            int countPos = i *pageSise;
            if (countPos < lmDataList.size()){
                vals.add(lmDataList.get(countPos));
            }
            if (countPos + 1 < lmDataList.size()){
                vals.add(lmDataList.get(countPos+1));
            }
            girdlist.add(vals);
        }

        // Hides the page dots, then rebuilds the grid with the new pages.
        centerbannerView.setPointsResGone();
        centerbannerView.build(girdlist);
    }

    private void createHeadView() {
        // The banner header exists only when hasBanner is 1, and it is added before the grid so it
        // sits on top.
        if (hasBanner == 1) {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            // Height keeps a 16:9 ratio to screen width; a 1080 px wide screen gives 1080 * 9 / 16
            // = 607 px after integer division.
            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (DisplayUtil.getScreenWidth(getApplicationContext()) * 9) / 16);
            bannerView.setLayoutParams(headerParams);
            bannerView.delayTime(5).setItemClick((object) -> {
            }).setItemViewCreate((object) -> {
                BannerInfoList.BannerInfo bannerInfo = (BannerInfoList.BannerInfo) object;

                NewsBannerItemView bannerItemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                bannerItemView.attachEntity(bannerInfo);
                bannerItemView.viewGone();

                return bannerItemView;
                //  设置轮播图卡片Item视图
            });
            // Built with bannerList as it stands, empty on first creation; finishLoadData rebuilds
            // it after each load.
            bannerView.build(bannerList);

            mHeaderFooterViewAdapter.addHeaderView(headView);
        }

        // The grid header is added whatever hasBanner is.
        headMidView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = (BannerGirdView) headMidView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_gray, 20);
        // Fixed 130 dp height, converted to pixels for this screen.
        LinearLayout.LayoutParams headerMidParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(getContext(), 130));
        centerbannerView.setLayoutParams(headerMidParams);
        centerbannerView.setItemViewCreate((object) -> {
            // Each object is one girdlist entry, a List of up to two LmData built by CheckeList.
            List<LmInforList.LmData> bannerInfo = (List<LmInforList.LmData>) object;

            GirdBannerNewItemView bannerItemView = new GirdBannerNewItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
            bannerItemView.attachEntity_Media(bannerInfo);
            return bannerItemView;
        });

        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(headMidView);


    }

    private void createLoadMoreView() {
        // Added as a footer and hidden at once; the load-more listener makes it visible.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        // Returning true from onTouch consumes the event, so scrolls and taps on the list are
        // ignored while a refresh runs.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // swallow touches while a refresh is running
                return mIsRefreshing;
            }
        });
    }

    public void loadMoreData() {
        // Nothing is requested when the list is empty, since the request needs an item id taken
        // from newsList.
        if (newsList.size() > 0) {
            showProgressBar();
            HashMap<String, Object> map = new HashMap<>();
            // The time string and the token made from it are passed to putToken with the key names
            // apitoken and time.
            String mtempToken = DateUtil.getTempDate();
            String apitoken = RequestSigner.createToken(mtempToken);
            RequestSigner.putToken(apitoken, map, "apitoken", "time", mtempToken);

            map.put("lmid", mLmID);
            // Sends the id of the item RequestSigner.getFromEnd takes from newsList with offset
            // -1, next to the column id.
            map.put("id", ((NewsInfoList.NewsInfo) RequestSigner.getFromEnd(newsList, -1)).getId());

            // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs
            // on the io scheduler and the reply is handled on the main thread.
            RetrofitHelper.getLminfolistAPI().getNewsMoreList(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((object) -> {
                        if (object != null) {
                            NewsInfoList newsInfoList = (NewsInfoList) object;
                            // A null reply or a status other than 1 appends nothing and just ends
                            // the load.
                            if (newsInfoList.getStatus() == 1) {
                                if (newsInfoList.getData() == null) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                } else {
                                    // A short page, say 5 items against PAGE_SIZE 8, removes the
                                    // footer; those 5 items are still appended.
                                    if (newsInfoList.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    RequestSigner.appendItems(newsInfoList, newsList);
                                }
                            }
                        }
                        finishLoadMoreData();
                    }, (error) -> {
                        // On error nothing is appended and the adapter is not notified.
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    }, () -> {
                        loadMoreView.setVisibility(View.GONE);
                        hideProgressBar();
                    });
        }
    }

    //数据加载
    @Override
    public void loadData() {
        // Signed the same way as in loadMoreData, with haslist set to 1 and hasbanner echoing the
        // fragment's flag.
        HashMap<String, Object> map = new HashMap<>();
        String mtempToken = DateUtil.getTempDate();
        String apitoken = RequestSigner.createToken(mtempToken);
        RequestSigner.putToken(apitoken, map, "apitoken", "time", mtempToken);

        map.put("lmid", mLmID);
        map.put("haslist", 1);
        map.put("hasbanner", hasBanner);

        RetrofitHelper.getLminfolistAPI().getsublmlist(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((object) -> {
                    if (object != null) {
                        LmInforList lmlist = (LmInforList) object;
                        if (lmlist.getStatus() == 1) {
                            if (lmlist.getData() != null) {
                                // The list is replaced, not appended to, so a refresh starts over
                                // from the reply's items.
                                newsList.clear();

                                if (lmlist.getData().getItems() != null) {
                                    newsList.addAll(NewsUtil.isRead(lmlist.getData().getItems()));
                                    // Only the inner adapter is notified here; finishLoadData
                                    // notifies the wrapper afterwards.
                                    mAdapter.notifyDataSetChanged();
                                }

                                // Without a lmlist in the reply, the grid keeps its previous
                                // pages.
                                if (lmlist.getData().getLmlist() != null) {
                                    //轮播
                                    CheckeList(lmlist.getData().getLmlist());
                                }
                                // Banners are cleared even when the reply has none, so an old
                                // carousel does not outlive a load.
                                bannerList.clear();
                                if (lmlist.getData().getBanner() != null) {
                                    bannerList.addAll(lmlist.getData().getBanner());
                                }

                            } else {
                                // With status 1 but no data, news and banners are emptied while
                                // the grid stays as it was; a status other than 1 leaves all three
                                // untouched.
                                newsList.clear();
                                bannerList.clear();
                            }
                        }
                    }
                    // Both the success and the error path end in finishLoadData, which also clears
                    // mIsRefreshing.
                    hideProgressBar();
                    finishLoadData();
                }, (error) -> {
                    hideProgressBar();
                    finishLoadData();
                }, () -> {
                });
    }

    public void finishLoadData() {
        if (hasBanner == 1) {
            // bannerView exists only when hasBanner is 1, hence the same check here.
            bannerView.build(bannerList);
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Restores the footer if a short load-more page removed it earlier, so loading more works
        // again after a reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, which lets touches reach the list again.
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        // Called from the load-more success path whether or not items were added.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;

    }

    public void setHasBanner(int hasBanner) {
        this.hasBanner = hasBanner;
    }

    public int getHasBanner() {
        return hasBanner;
    }

    @Override
    public void showProgressBar() {
        // mProgress is null once the view binding has been cleared, and then this does nothing.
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
}
