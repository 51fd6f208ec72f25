/*
 * Shows a pull-to-refresh list of subject entries, optionally topped by a banner header and always
 * followed by a load-more footer that starts hidden. finishCreateView wires the RecyclerView, the
 * header/footer wrapper adapter and the scroll and refresh listeners, then calls lazyLoad, which
 * fetches once the fragment is prepared and visible, or on every call when lazy loading is off.
 * loadData sends a time-signed request and replaces newsList with the response. On success or
 * error it calls finishLoadData, which rebuilds the banner, stops the spinners and redraws the
 * list. mIsRefreshing is set by a swipe and cleared in finishLoadData, and blocks touches on the
 * list in between.
 */
package com.smart.dameijinchuan.fragment;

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
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.SubjectListAdapter;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectListFragment extends RxLazyFragment {
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    /**
     * Set after the first fetch, so later lazyLoad calls made while visible only redraw instead of
     * fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a swipe until finishLoadData; while true the touch listener consumes every touch
     * on the list.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private SubjectListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    private List<SubjectContent.Subject> newsList = new ArrayList<>();
    private View headView = null;
    private BannerView bannerView = null;
    /**
     * When false, each lazyLoad call fetches whatever the visibility or init state.
     */
    private boolean islazyload = true;
    /**
     * Read by finishCreateView and finishLoadData; bannerView exists only when this was true at
     * view creation, so it must not change afterwards.
     */
    private boolean hasbanner = true;

    private static final int PAGE_SIZE = 8;

    /**
     * The wrapper adapter must be set before createHeadView and createLoadMoreView, because both
     * add their views to it.
     */
    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));

        mAdapter = new SubjectListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener((position, viewHolder) -> {
            NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "SubjectFragment", newsList.get(position).getTitle(), 1);
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        if (hasbanner) {
            createHeadView();
        }

        createLoadMoreView();

        // Reaching the end of the list only makes the load-more footer visible.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // mIsRefreshing is set before loading so touches stay blocked until finishLoadData clears
        // it, and the listener's count is reset so load-more tracking starts over with the
        // reloaded list.
        mRefreshLayout.setOnRefreshListener(() -> {
            mIsRefreshing = true;
            loadData();

            if (mLoadMoreOnScrollListener != null) {
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });

        // Without this flag lazyLoad skips the first fetch when lazy loading is on.
        isPrepared = true;
        lazyLoad();
    }

    // Swallows touch events on the list while a refresh is running.
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the event, so the list can't be scrolled or tapped
                // during a reload.
                return mIsRefreshing;
            }
        });
    }

    /**
     * Builds the banner header at full width and a 16:9 height; a 1080 px wide screen gives 1080 *
     * 9 / 16 = 607 px after integer division.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 /16);
        bannerView.setLayoutParams(layoutParams);

        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object entity) {
                        // A null entity is ignored rather than cast and opened.
                        if (entity != null) {
                            NewsUtil.showBannerContent(SubjectListFragment.this.getActivity(), (BannerInfoList.BannerInfo) entity);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object entity) {
                        // Each entity is cast to BannerInfo, so bannerList may hold only that
                        // type.
                        NewsBannerItemView view = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                        view.attachEntity((BannerInfoList.BannerInfo) entity);
                        return view;
                    }
                });
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * Added as a footer and hidden at once; onLoadMore shows it on scrolling to the end.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * hasbanner is an int flag: only 1 enables the banner, any other value disables it; these
     * settings must be applied before the views are created, since finishCreateView reads them.
     */
    public static SubjectListFragment newInstance(boolean islazyload, int hasbanner) {
        SubjectListFragment subjectListFragment = new SubjectListFragment();
        subjectListFragment.setMulti(false);
        subjectListFragment.setIslazyload(islazyload);
        if (hasbanner==1){
            subjectListFragment.setHasbanner(true);
        }else {
            subjectListFragment.setHasbanner(false);
        }


        return subjectListFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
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

    @Override
    public void loadData() {
        // The same time string is sent as "time" and hashed into the token, so both come from this
        // one call.
        String tm = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        // Token is the md5 of the request time followed by the app's api token.
        param.put("apitoken", StringUtil.md5(tm + MyApplication.getInstance().getApitoken()));
        param.put("time", tm);

        RetrofitHelper.getLminfolistAPI()
                .getspeciallist(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubjectContent>() {
                    @Override
                    public void accept(SubjectContent subjectContent) throws Exception {
                        if (subjectContent != null) {
                            // Only status 1 touches the list: null data empties it, any other
                            // status or a null body keeps the previous entries, and the load is
                            // still finished either way.
                            if (subjectContent.getStatus()==1) {
                                if (subjectContent.getData()!=null) {
                                    newsList.clear();
                                    if (subjectContent.getData()!=null) {
                                        newsList.addAll(subjectContent.getData());
                                    }
                                }else {
                                    newsList.clear();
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
     * Shared end step for success, failure and a repeat visible lazyLoad: it rebuilds the banner
     * from bannerList, stops the swipe spinner, re-adds the footer if the wrapper has none,
     * redraws every row and unblocks touches.
     */
    public void finishLoadData() {
        if (hasbanner) bannerView.build(bannerList);
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }

        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * With lazy loading on, the first call while prepared and visible shows the spinner and
     * fetches; isPrepared is then cleared, so the redraw branch runs only after isPrepared is set
     * true again.
     */
    @Override
    public void lazyLoad() {
        if (!islazyload || (isPrepared && isVisible && !isInit)) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && isInit) {
            finishLoadData();
        }
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }
}
