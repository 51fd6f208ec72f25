/*
 * Shows one news column as a pull-to-refresh list, with an optional banner header and a paged grid
 * of sub-columns above it. finishCreateView builds the adapters and both headers, then calls
 * lazyLoad, which decides whether loadData runs. loadData sends a signed request and, on success,
 * refills three shared lists: news, sub-columns and banner items. The list adapter, the grid pager
 * and the banner read those lists when they are rebuilt. Both the success and the error path end
 * in finishLoadData, which rebuilds the banner, stops the spinners and clears the refreshing flag
 * that blocks touches on the list. createHeadView must run before any response arrives, because
 * CheckeList and finishLoadData use the header views it creates.
 */
package com.smart.core.xwmcenter;

import common.util.request.signing.RequestSigner;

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
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMCountryFragment  extends RxLazyFragment {

    /**
     * hasbanner arrives as an int, and only the value 1 turns the banner header on; 0 or any other
     * value leaves it off.
     */
    public static XWMCountryFragment newInstance(int lmid,boolean islazyload,int hasbanner) {
        XWMCountryFragment fra = new XWMCountryFragment();
        fra.setmLmID(lmid);
        fra.setMulti(true);
        fra.setIslazyload(islazyload);
        fra.setHasbanner((hasbanner == 1 ? true : false));
        return fra;
    }

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private static final int PAGE_SIZE = 8;//分页大小
    private int mLmID, preCount = 0;//当前频道ID,上次请求回来的数目
    /**
     * Set by the first real load, so lazyLoad never starts a second request for the same view.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; the list's touch listener
     * reads it to swallow touches in that time.
     */
    private boolean mIsRefreshing = false;
    private View  headView=null,centerView=null;//头部Banner
    private BannerView bannerView = null;//banner
    private BannerGirdView centerbannerView=null;
    private NewsLinerAdapter mAdapter = null;//适配器
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;//头和脚的适配器（添加了头部和底部view的适配器）
    /**
     * Typed as Object so BannerView can build from it; each entry is cast back to NewsInfo when
     * its item view is made or clicked.
     */
    private List<Object> bannerList =new ArrayList<>();//为兼容BannerView
    /**
     * Sub-column entries from the last response; CheckeList splits them into pages for the grid
     * pager.
     */
    private List<XWMNewsInforList.XWMLmData> lmList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private boolean islazyload = true,hasbanner=true;
    /**
     * Pages for the centre grid pager, each a List of at most four lmList entries, rebuilt by
     * CheckeList.
     */
    private List<Object> girdlist = new ArrayList<>();






    /**
     * These static accessors let the anonymous subscriber in loadData reach private state; each
     * returns the fragment's own list object, so clear and addAll act on the data the adapters
     * show.
     */
    public static List getNewsList(XWMCountryFragment arg)
    {
        return arg.newsList;
    }


    public static List getLmList(XWMCountryFragment arg)
    {
        return arg.lmList;
    }

    public static void checkLmList(XWMCountryFragment arg,List list)
    {
        arg.CheckeList(list);
    }

    public static List getBannerList(XWMCountryFragment arg)
    {
        return arg.bannerList;
    }

    /**
     * Splits list into pages of four and rebuilds the grid pager from them. For example, 10
     * entries give 3 pages of 4, 4 and 2, 8 entries give 2 full pages, and an empty list gives no
     * pages. centerbannerView must already exist, so this only works after createHeadView.
     */
    private void CheckeList(List<XWMNewsInforList.XWMLmData> list)
    {
        girdlist.clear();
        int num=4;
        int groupno=0;
        // Ceiling division: a partial last page counts as a whole page.
        if(list.size()%num==0)groupno=(list.size()/num);else groupno=(list.size()/num)+1;
        for(int i=0;i< groupno;i++)
        {
            List groupList = new ArrayList();
            // The index checks only matter on the last page, where fewer than four entries may
            // remain.
            if(i*num < list.size())
                groupList.add(list.get(i*num));
            if(i*num+1 < list.size())
                groupList.add(list.get(i*num+1));
            if(i*num+2 < list.size())
                groupList.add(list.get(i*num+2));
            if(i*num+3 < list.size())
                groupList.add(list.get(i*num+3));
            girdlist.add(groupList);
        }

        centerbannerView.build(girdlist);
    }

    /**
     * Sets up in a fixed order. The news adapter is wrapped in the header/footer adapter, that
     * adapter is set on the list, and only then are headers added to it. The list is then marked
     * prepared and lazyLoad runs.
     */
    @Override
    public void finishCreateView(Bundle state)
    {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager( getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);

        //点击内容
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                //记录该新闻已读
                if (!newsList.get(position).isReaded() && DBHelper.getInstance().addNews(newsList.get(position).getId()))
                {
                    newsList.get(position).setReaded(true);//标记已读
                    XWMNewsUtil.updateView(holder, position);
                }

                XWMNewsUtil.showNewsContent(getActivity(),newsList.get(position));
            }
        });


        //添加头部和尾部
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();//创建头部
        SetRecycleNoScroll();//设置recycleview不滚动
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is raised before the request so that touches on the list are swallowed
                // until finishLoadData clears it.
                setRefreshing(XWMCountryFragment.this, true);
                loadData();
            }
        });
        isPrepared =true;
        lazyLoad();
    }
    private void SetRecycleNoScroll()
    {
        // Returning true consumes the touch, so the list cannot be scrolled while a refresh is in
        // progress.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isRefreshing(XWMCountryFragment.this);
            }
        });
    }



    /**
     * The banner header is added only when hasbanner is set, and the grid header is always added
     * after it, so the banner sits on top. The banner height is 9/16 of the screen width; a
     * 1080-pixel width gives 1080*9/16 = 607 after integer division.
     */
    private void createHeadView()
    {
        if(hasbanner)
        {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);//设置底部圆点
            bannerView.setDefaultBackGround(R.drawable.xwmdefaut640_360);//设置默认背景
            //根据比例动态设置BannerView高度
            LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
            bannerView.setLayoutParams(bannerParams);
            //实例化Banner，传入数据
            bannerView.
                    delayTime(5)
                    .setItemClick(new BannerView.ItemClick() {
                        @Override
                        public void onItemClick(Object entity) {
                            // A null entity is ignored, so a click on an empty slot opens nothing.
                            if(entity != null)
                            {
                                XWMNewsUtil.showNewsContent(getActivity(),(NewsInfoList.NewsInfo) entity);
                            }
                        }
                    })
                    .setItemViewCreate(new BannerView.ItemViewCreate() {
                                           //这里定义如何生成单个Item
                                           @Override
                                           public View oneItemCreate(Object entity) {
                                               //初始化XWMNewsBannerItemView, attachEntity()为自定义内容
                                               NewsInfoList.NewsInfo newsInfo = (NewsInfoList.NewsInfo) entity;
                                               XWMNewsBannerItemView homeBannerItemView = new XWMNewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                                               homeBannerItemView.attachEntity(newsInfo);
                                               return homeBannerItemView;
                                           }
                                       }
                    );
            // bannerList is still empty here; finishLoadData rebuilds the banner once a response
            // fills it.
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }

        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = (BannerGirdView)centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsResGone(R.drawable.shape_dot, R.drawable.shape_dot_, 20);

        // The grid header is a quarter of the screen width tall; a 1080-pixel width gives 270.
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 1 / 4);
        centerView.setLayoutParams(bannerParams);
        //生成单个Item的view
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object entity) {

                List list =(List)entity;
                XWMGirdBannerItemView girdBannerItemView = new XWMGirdBannerItemView(centerbannerView.getContext(),R.layout.gird_gallery_item);
                girdBannerItemView.attachEntity_xwm(list);
                return girdBannerItemView;
            }
        });
        // The first build uses the still-empty girdlist; CheckeList rebuilds the pager after data
        // arrives.
        centerbannerView.build(girdlist);

        mHeaderFooterViewAdapter.addHeaderView(centerView);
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

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }



    /**
     * Only redraws the header/footer adapter, which also redraws the headers and news rows it
     * wraps.
     */
    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_col_news;
    }
    @Override
    public void hideProgressBar()
    {
        if (mProgress!= null)
        {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
    /**
     * In lazy mode, data loads only once the view is prepared, visible and not yet loaded. When
     * all three hold, for example after finishCreateView sets isPrepared again after the first
     * load, the views are only refreshed from the lists already held. With islazyload false, each
     * call shows the spinner and reloads.
     */
    @Override
    public void lazyLoad()
    {
        if( islazyload )
        {
            // 懒加载时只在视图已准备、可见且尚未加载过时请求数据
            if( !isPrepared || !isVisible || isInit )
            {
                if( isPrepared && isVisible && isInit )
                {
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared after the load means a later visibility change alone does not reach
        // either branch again.
        isPrepared = false;
        isInit = true;
    }

    /**
     * Builds a time-based token, sends it with the column id, haslist=1 and the banner flag (1 or
     * 0), and binds the call to the fragment lifecycle. It fetches on an io thread and handles the
     * result on the main thread.
     */
    @Override
    public void loadData()
    {
        final String date = DateUtil.getTempDate();
        HashMap<String,Object> map = new HashMap<>();
        String token = RequestSigner.createApiToken(date);
        RequestSigner.putTokenParams(token,map,"apitoken","time",date);
        map.put("lmid",mLmID);
        map.put("haslist",1);
        map.put("hasbanner",hasbanner ? 1:0);
        RetrofitHelper.getXWMAPI().getlminfolist(map)
                .compose(this.<XWMNewsInforList>bindToLifecycle())
                .subscribeOn(Schedulers.io())//io线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主线程更新UI
                .subscribe(new Consumer<XWMNewsInforList>() {
                    @Override
                    public void accept(XWMNewsInforList response) throws Exception {
                        //开始解析response
                        if(response!=null && response.getStatus()==1)
                        {
                            if(response.getData() != null) {
                                //不清理列表，会出现当前下拉刷新会重复显示
                                getNewsList(XWMCountryFragment.this).clear();
                                // If the data has no items, the news list stays empty after the
                                // clear above.
                                if(response.getData().getItems()!=null)
                                {
                                    getNewsList(XWMCountryFragment.this).addAll(NewsUtil.isRead(response.getData().getItems()));
                                    getAdapter(XWMCountryFragment.this).notifyDataSetChanged();
                                }

                                getLmList(XWMCountryFragment.this).clear();
                                if(response.getData().getClasss()!=null) {
                                    getLmList(XWMCountryFragment.this).addAll(response.getData().getClasss());
                                    // The grid pages are regrouped right after lmList is refilled;
                                    // if the data has no classes, the pager keeps its old pages.
                                    checkLmList(XWMCountryFragment.this,getLmList(XWMCountryFragment.this));

                                }

                                getBannerList(XWMCountryFragment.this).clear();
                                if(response.getData().getBanner()!=null) {
                                    // Only the list is refilled here; the banner view itself is
                                    // rebuilt in finishLoadData.
                                    getBannerList(XWMCountryFragment.this).addAll(response.getData().getBanner());
                                }
                            }
                            else {
                                // When the data is null, all three lists are emptied so that no
                                // stale items stay on screen.
                                getNewsList(XWMCountryFragment.this).clear();
                                getLmList(XWMCountryFragment.this).clear();
                                getBannerList(XWMCountryFragment.this).clear();
                            }

                        }
                        // Runs for every successful emission, whatever its status, so the spinner
                        // always stops.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path finishes the same way, so the refreshing flag is cleared
                        // and the list accepts touches again.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    public static NewsLinerAdapter getAdapter(XWMCountryFragment arg)
    {
        return  arg.mAdapter;
    }
    /**
     * bannerView exists only when hasbanner is true, hence the guard before rebuilding it.
     */
    public void finishLoadData()
    {
        if(hasbanner)
            bannerView.build(bannerList);//BannerView显示
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
        {
            mRefreshLayout.setRefreshing(false);//结束滚动更新
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();//数据改变

        hideProgressBar();
        mIsRefreshing = false;//结束设置为不更新状态
    }
    //setter getter

    public static boolean isRefreshing(XWMCountryFragment arg)
    {
        return arg.mIsRefreshing;
    }
    /**
     * Returns the value it was given, so a caller can set the flag and test it in one step.
     */
    public static boolean setRefreshing(XWMCountryFragment arg, boolean refreshing)
    {
        arg.mIsRefreshing = refreshing;
        return refreshing;
    }

    public static BannerView getBannerView(XWMCountryFragment arg)
    {
        return arg.bannerView;
    }


}
