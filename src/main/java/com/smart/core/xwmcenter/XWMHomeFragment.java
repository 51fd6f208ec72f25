/*
 * Shows a home screen whose RecyclerView holds two headers (a top logo image and a paged grid of
 * module entries), a news list and a load-more footer, and adds order and review shortcut buttons
 * for some user groups. loadData fetches the index payload and replaces the grid, the logo and the
 * news list, while loadMoreData appends the next page keyed by the last news id. Both write into
 * newsList, the list given to NewsLinerAdapter, and then notify the header/footer wrapper through
 * finishLoadData or finishLoadMoreData. mIsRefreshing is set during a pull-to-refresh and blocks
 * touches on the list until finishLoadData clears it. finishCreateView must create the wrapper
 * adapter before createHeadView and createLoadMoreView, since both add views to it.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMHomeFragment extends RxLazyFragment {

    /**
     * A load-more page shorter than this is taken as the last page, and the load-more footer is
     * then hidden and removed.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.home_order)
    public ImageView home_order;
    @BindView(R.id.home_assign)
    public ImageView home_assign;

    /**
     * Set once lazyLoad has started the first load, so later lazyLoad calls don't fetch again.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; while it is true the
     * list's touch listener consumes every touch event.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private ImageView topimg=null;

    private View centerView = null;
    private BannerGirdView centerbannerView = null;
    private NewsLinerAdapter mAdapter = null;
    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * This same instance is passed to NewsLinerAdapter, so loads clear, fill or extend it in place
     * rather than assigning a new list.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    /**
     * Pages for the center grid banner: each element is a List<Object> of at most four module
     * entries, rebuilt by CheckeList.
     */
    private List<Object> girdlist = new ArrayList<>();


    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The read mark is set and the row redrawn only when the item was unread and
                // DBHelper.addNews returns true; the news content is opened on every click either
                // way.
                if (!XWMHomeFragment.this.newsList.get(position).isReaded() && DBHelper.getInstance().addNews(XWMHomeFragment.this.newsList.get(position).getId()))
                {
                    XWMHomeFragment.this.newsList.get(position).setReaded(true);
                    XWMNewsUtil.updateView(holder, position);
                }
                XWMNewsUtil.showNewsContent(XWMHomeFragment.this.getActivity(), XWMHomeFragment.this.newsList.get(position));
            }
        });
        // The wrapper must exist before createHeadView and createLoadMoreView run, because both
        // add their views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // Each load-more trigger starts the request and shows the footer; loadMoreData itself does
        // nothing while newsList is empty.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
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
                // Set before loadData so touches stay blocked while the list contents are being
                // replaced.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Marks the views as ready, then tries the first load at once; lazyLoad only loads if the
        // fragment is also visible.
        isPrepared = true;
        lazyLoad();

        //判断是否是有订单查看的用户，如果有，这里要判断是哪个订单，是订单列表还是订单分配，还是所有订单
        if (MyApplication.getInstance().getCurrentUser()==null)return;
        // The user's group picks the order screen mode: group 2 gives 1, group 3 gives 6, group 4
        // gives 0. With no user or any other group the method returns before either button is
        // shown or given a listener.
        int send_int=0;
        if (MyApplication.getInstance().getCurrentUser().getGroupid()==2)
        {
            send_int=1;
        }
        else if (MyApplication.getInstance().getCurrentUser().getGroupid()==3)
        {
            send_int=6;
        }else if (MyApplication.getInstance().getCurrentUser().getGroupid()==4)
        {
            send_int=0;
        }else
        {
            return;
        }
        home_order.setVisibility(View.VISIBLE);
        // Copied into a final local so both click listeners can capture it.
        final int finalSend_int = send_int;
        home_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getContext(),XWMOrderActivity.class);

                String type;
                // Mode 1 opens the personal service list with an empty title; modes 6 and 0 open
                // the order root screen titled as the assignment list.
                if (finalSend_int ==1)
                {
                    type="XWMMyServiceFragment";
                    intent.putExtra("send_fragmenttype",type);
                    intent.putExtra("send_title","");
                }else
                {
                    type="XWMOrderRootFragment";
                    intent.putExtra("send_fragmenttype",type);
                    intent.putExtra("send_title","分配列表");
                }

                intent.putExtra("send_int", finalSend_int);
                getContext().startActivity(intent);
            }
        });
        // Only mode 0, that is group 4, shows the review button, but its listener is set in every
        // mode that reaches here.
        if (send_int==0)
        {
            home_assign.setVisibility(View.VISIBLE);
        }else
        {
            home_assign.setVisibility(View.GONE);
        }
        home_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getContext(),XWMOrderActivity.class);
                // Opens the volunteer review list screen and passes the same mode as the order
                // button.
                String type="XWMVerifyListFragment";
                intent.putExtra("send_fragmenttype",type);
                intent.putExtra("send_title","志愿者审核列表");
                intent.putExtra("send_int", finalSend_int);
                getContext().startActivity(intent);
            }
        });
    }


    /**
     * 解析动态功能
     */
    private void CheckeList(List<ColInfoList.ColInfo> list)
    {
      // Cleared first so each rebuild replaces the old pages instead of appending to them.
      this.girdlist.clear();
        // The page count is the size divided by four, rounded up: 10 modules give 10/4+1 = 3 pages
        // holding items 0-3, 4-7 and 8-9, and the bound checks below leave the last page short.
        int arraysize=list.size();
        if (arraysize%4==0)
        {
            arraysize=arraysize/4;
        }else
        {
            arraysize=arraysize/4+1;
        }
        for (int i = 0; i < arraysize; i++) {
            List<Object> templist = new ArrayList<>();
            int idex=i*4;
            if(idex<list.size())templist.add(list.get(idex));
            idex=idex+1;
            if(idex<list.size())templist.add(list.get(idex));
            idex=idex+1;
            if(idex<list.size())templist.add(list.get(idex));
            idex=idex+1;
            if(idex<list.size())templist.add(list.get(idex));
            this.girdlist.add(templist);
        }

         // Rebuilds the banner from the new pages; girdlist is the same list given to build in
         // createHeadView.
         this.centerbannerView.build(this.girdlist);

    }


    public static XWMHomeFragment newInstance() {
        XWMHomeFragment fragment = new XWMHomeFragment();
        fragment.setMulti(false);
        return fragment;
    }

    private void SetRecycleNoScroll()
    {
        // Consuming the touch keeps the list from being scrolled or tapped while newsList is being
        // replaced; returning false passes touches on as usual.
        this.mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //mIsRefreshing等于真代表正在更新数据 请求不能跳转,不等于代表更新结束 可以请求
                return mIsRefreshing;
            }
        });
    }
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.xwm_topimg, mRecyclerView, false);
        topimg=headView.findViewById(R.id.top_img);
        // The top header's height is 7/20 of the screen width, for example 1080*7/20 = 378 px on a
        // 1080 px wide screen.
        LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.getScreenWidth(getApplicationContext())*7/20);
        headView.setLayoutParams(linearParams);
        // Headers appear in the order they are added: the logo image first, then the module grid.
        mHeaderFooterViewAdapter.addHeaderView(headView);
        centerView =LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView= (BannerGirdView) centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsResGone(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        // The grid's height is 6/25 of the screen width, for example 1080*6/25 = 259 px after
        // integer division.
        linearParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.getScreenWidth(getApplicationContext())*6/25);
        centerbannerView.setLayoutParams(linearParams);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                // Each banner item receives one page from CheckeList, a list of up to four module
                // entries.
                List<Object> datalist=(List<Object>)data;

                XWMGirdBannerItemView xwmGirdBannerItemView=new XWMGirdBannerItemView(centerbannerView.getContext(),R.layout.gird_gallery_item);
                xwmGirdBannerItemView.attachEntity_xwmhome(datalist);
                return  xwmGirdBannerItemView;
            }
        });
        // Built here with girdlist, which stays empty until loadData fills it through CheckeList.
        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer starts hidden and is shown only while a load-more request runs.
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.xwmhomepage_layout;
    }

    @Override
    public void loadData() {
        // The token is the MD5 of the current time string followed by the app's API token, and
        // that same time string is sent next to it.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("apitoken", StringUtil.md5(new StringBuilder().append(time).append(MyApplication.getInstance().getApitoken()).toString()));
        queryMap.put("time", time);

        RetrofitHelper.getXWMAPI()
                .getindexinfo(queryMap)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {

                        if (result != null) {
                            XWMIndexList tempResult = (XWMIndexList) result;
                            // Only status 1 changes anything; other statuses, a null result and
                            // errors still reach finishLoadData, so the spinners stop.
                            if (tempResult.getStatus() == 1) {
                                if (tempResult.getData()==null)
                                {
                                    finishLoadData();
                                    return;
                                }

                                // A part of the payload that is empty or missing leaves the
                                // current grid, logo or news list as it was.
                                if (tempResult.getData().getModuler() != null && tempResult.getData().getModuler().size()>0) {
                                    CheckeList(tempResult.getData().getModuler());

                                }
                                if (tempResult.getData().getLogo()!=null && tempResult.getData().getLogo().length()>0 &&  topimg != null) {
                                    GlideApp.with(getContext())
                                            .load(tempResult.getData().getLogo())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .placeholder(R.drawable.xwm_topbg)
                                            .into(topimg);
                                }

                                if (tempResult.getData().getList() != null && tempResult.getData().getList().size() > 0) {
                                    // Replaces the list rather than appending to it, so a refresh
                                    // restarts from the first page; the list returned by
                                    // NewsUtil.isRead is what gets stored.
                                    XWMHomeFragment.this.newsList.clear();
                                    XWMHomeFragment.this.newsList.addAll(NewsUtil.isRead(tempResult.getData().getList()));
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.getMessage();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void loadMoreData() {
        if (XWMHomeFragment.this.newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> queryMap = new HashMap<>();
            queryMap.put("apitoken", StringUtil.md5(new StringBuilder().append(time).append(MyApplication.getInstance().getApitoken()).toString()));
            queryMap.put("time", time);
            // The id of the last loaded item is the cursor for the next page.
            queryMap.put("id", XWMHomeFragment.this.newsList.get(XWMHomeFragment.this.newsList.size() - 1).getId());
            RetrofitHelper.getXWMAPI()
                    .getindexinfomore(queryMap)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) throws Exception {

                            if (result != null) {
                                NewsInfoList tempResult = (NewsInfoList) result;
                                if (tempResult.getStatus() == 1) {
                                    // A null page counts as the end, just like a short page.
                                    if (tempResult.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // For example, 5 items is fewer than 8, so the footer is
                                        // hidden and removed; finishLoadData adds it back after
                                        // the next full load.
                                        if (tempResult.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        XWMHomeFragment.this.newsList.addAll(NewsUtil.isRead(tempResult.getData()));
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the footer and progress are hidden, but the list is left
                            // as it was and the adapter is not notified.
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

    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the load-more footer when an earlier short page removed it, so paging can work
        // again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, after the adapter is notified, so touches resume only once the new list is
        // in place.
        mIsRefreshing = false;
    }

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

    @Override
    public void lazyLoad() {
        // The first call made while prepared and visible shows the spinner and loads, then clears
        // isPrepared; a call with isInit already set and isPrepared true only refreshes the
        // display through finishLoadData, without a request.
        if (isPrepared && isVisible && !isInit) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && isInit) {
            finishLoadData();
        }
    }
}
