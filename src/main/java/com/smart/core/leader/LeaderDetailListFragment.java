/*
 * Shows the news list for one leader topic id, with a header holding the leader's name,
 * description, rounded image and a link that opens the leader's own detail item. loadData fetches
 * the first page, keeps item 0 as that detail and puts the rest into newsList. loadMoreData
 * appends further pages when the scroll listener reaches the end. newsList is the same list the
 * adapter shows, so each load ends in a notifyDataSetChanged. The footer is removed once a short
 * or empty page arrives and put back by finishLoadData, and mIsRefreshing blocks touches on the
 * list while a pull-to-refresh is in flight.
 */
package com.smart.core.leader;

import app.common.request.util.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LeaderDetailListBean;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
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

public class LeaderDetailListFragment extends RxLazyFragment {
    /**
     * A page with fewer than this many items is taken as the last one, so the load-more footer is
     * removed.
     */
    private static final int PAGE_SIZE = 30;
    private int mLmID;
    private int preCount = 0;
    /**
     * Set true after lazyLoad's first fetch, so later visible calls only refresh the view instead
     * of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData, and returned by the touch
     * listener so the list ignores touches meanwhile.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The adapter is built on this same instance and it is never reassigned, so clear and append
     * must act on it in place.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<NewsInfoList.NewsInfo>();
    /**
     * Item 0 of the first-page response; it stays null until that response arrives, and the header
     * link does nothing until then.
     */
    private NewsInfoList.NewsInfo leaderDetail;
    private TextView leaderInfo, name, infoListName, des;
    private ImageView leader;

    /**
     * The id is stored before the view exists, so every later request uses it as the "id"
     * parameter.
     */
    public static LeaderDetailListFragment newInstance(int lmid) {
        LeaderDetailListFragment mf = new LeaderDetailListFragment();
        mf.setmLmID(lmid);
        mf.setMulti(true);
        return mf;
    }

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    private boolean hasbanner = true;

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // The item is marked read only if DBHelper.addNews succeeds, and only then is its
                // row redrawn; the content opens in either case.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(vh, position);

                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        // The wrapper must exist before createHeadView and createLoadMoreView run, because both
        // add their views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer is shown after the request starts and hidden again by the request's
                // callbacks.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The touch block is raised first, so the list can't be scrolled while the list is
                // reloaded.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    // The scroll listener's count starts over, because the refresh replaces every
                    // loaded page.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Marks the view as ready for lazyLoad, while this call fetches the first page at once.
        isPrepared = true;
        loadData();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch event, so the list can't be scrolled while
                // mIsRefreshing is set.
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        // Inflating with attachToRoot false gives the header the list's layout params without
        // adding it, since the wrapper adapter places it.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.leader_detail_head_layout, mRecyclerView, false);
        leader =  headView.findViewById(R.id.iv_person);
        name =  headView.findViewById(R.id.tv_name);
        des=headView.findViewById(R.id.tv_content);
        infoListName=headView.findViewById(R.id.info_name);
        mHeaderFooterViewAdapter.addHeaderView(headView);
        leaderInfo=headView.findViewById(R.id.tv_leader_detail);
        leaderInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(leaderDetail!=null){
                    NewsUtil.showNewsContent(getContext(),leaderDetail);
                }
            }
        });
    }


    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Kept hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }


    public void loadMoreData() {
        // Nothing is requested while the list is empty, because the "infoid" parameter is taken
        // from an item already loaded.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            // The token and the timestamp are put into the map under "apitoken" and "time", both
            // built from the same time value.
            RequestSigner.addSignature(RequestSigner.createToken(time), map, "apitoken", "time", time);
            map.put("id", mLmID);
            map.put("infoid", ((NewsInfoList.NewsInfo) RequestSigner.getItem(newsList, -1)).getId());
            RetrofitHelper.getLminfolistAPI().getAllspecialinfomore(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object msg) throws Exception {
                            if (msg != null) {
                                NewsInfoList mInfoList = (NewsInfoList) msg;
                                if (mInfoList.getStatus() == 1) {
                                    // A status of 1 with no data means there are no more pages, so
                                    // the footer is removed.
                                    if (mInfoList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // For example, 12 items are appended and the footer is
                                        // removed, while a full 30 keeps it for the next page.
                                        if (mInfoList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        RequestSigner.appendData(mInfoList, newsList);
                                    }

                                }
                            }
                            // Called for any non-null response, whatever its status, so the
                            // adapter is refreshed and the spinner hidden.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error only the footer and the spinner are hidden; the list is
                            // left as it was.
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

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.addSignature(RequestSigner.createToken(time), map, "apitoken", "time", time);
        map.put("id", mLmID);
        RetrofitHelper.getLminfolistAPI().getAllSpecialInfoList(map).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object msg) throws Exception {
                        if (msg != null) {
                            LeaderDetailListBean mInfoList = (LeaderDetailListBean) msg;
                            if (mInfoList.getStatus() == 1) {
                                if (mInfoList.getData() != null) {
                                    newsList.clear();
                                    // For example, 5 items give leaderDetail item 0 and 4 list
                                    // rows, and a single item gives an empty list.
                                    if (mInfoList.getData().getItems() != null && mInfoList.getData().getItems().size() > 0) {
                                        // the first item is the leader's own detail, the rest go to the list
                                        for (int i = 1; i < mInfoList.getData().getItems().size(); i++) {
                                            // NewsUtil.isRead is applied to the whole item list,
                                            // and element i of its result is added.
                                            newsList.add(NewsUtil.isRead(mInfoList.getData().getItems()).get(i));
                                        }
                                        // Item 0 is kept aside so the header's detail link can
                                        // open it.
                                        leaderDetail=mInfoList.getData().getItems().get(0);
                                    }
                                    // The header text and image are set only when the response
                                    // holds a special block, otherwise the previous values stay.
                                    if (mInfoList.getData().getSpecial() != null) {
                                        name.setText(mInfoList.getData().getSpecial().getTitle());
                                        des.setText(mInfoList.getData().getSpecial().getDes());
                                        if (!TextUtils.isEmpty(mInfoList.getData().getSpecial().getImg())) {
                                            GlideApp.with(getContext()).load(mInfoList.getData().getSpecial().getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).
                                                    placeholder(R.mipmap.defaut500_500).transform(new GlideRoundTransform(getContext(), 8)).dontAnimate().into(leader);
                                        } else {
                                            GlideApp.with(getContext()).load(R.mipmap.defaut500_500).diskCacheStrategy(DiskCacheStrategy.ALL).
                                                    placeholder(R.mipmap.defaut500_500).transform(new GlideRoundTransform(getContext(), 8)).dontAnimate().into(leader);
                                        }
                                        // The fixed suffix is appended to the column name shown
                                        // above the list.
                                        infoListName.setText(mInfoList.getData().getSpecial().getCname()+"报道专题");
                                    }

                                } else {
                                    // Status 1 with no data empties the list but leaves the header
                                    // as it was.
                                    newsList.clear();
                                }


                            }
                        }
                        // Runs for a null response and for any status, so the refresh spinner and
                        // touch block are always released.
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
                    // Left empty because the success callback already calls finishLoadData.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Stops the refresh spinner, puts back a footer removed by a short page so paging can resume,
     * redraws, and clears mIsRefreshing so touches reach the list again.
     */
    public void finishLoadData() {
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
     * Redraws the appended rows and hides both the footer and the spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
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

    /**
     * Redraws every row without changing the data.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * When false, lazyLoad skips its checks and fetches on every call.
     */
    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    @Override
    public void lazyLoad() {
        if (islazyload()) {
            // Leaves unless the view is prepared and visible and has not been loaded yet; when all
            // three hold after a load, the view is only refreshed.
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared and setting isInit make later calls return early until isPrepared is
        // set again.
        isPrepared = false;
        isInit = true;
    }

}
