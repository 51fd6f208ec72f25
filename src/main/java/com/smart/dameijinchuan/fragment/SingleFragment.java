/*
 * Shows one column as a swipe-to-refresh news list, with an optional banner header and a
 * four-column grid of sub-columns added as headers above the news items. The banner and grid
 * headers are built once the view exists, then one signed request fills the news, sub-column and
 * banner lists together, which finishLoadData pushes to the widgets. While a pull-to-refresh runs,
 * mIsRefreshing blocks touches on the list until the response or error handler clears it. Loading
 * goes through lazyLoad, so a lazy page fetches only once it is prepared and visible.
 */
package com.smart.dameijinchuan.fragment;

import app.util.request.sign.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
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
import com.smart.dameijinchuan.adapter.section.SingleGirdAdapter;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingleFragment extends RxLazyFragment {

    /**
     * Not read anywhere in this class.
     */
    private int preCount = 0;
    @BindView(R.id.recycle) public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress) public CircleProgressView mProgress;
    //是否初始化
    private boolean isInit = false;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout mRefreshLayout;
    private boolean mIsRefreshing = false;
    private RecyclerView centercycle;
    private SingleGirdAdapter mGirdadapter;
    private View headView = null;
    private View centerView = null;
    private BannerView bannerView = null;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private List<Object> bannerList = new ArrayList<>();
    private List<LmInforList.LmData> lmList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Not read anywhere in this class; the request sends no page size.
     */
    private static final int PAGE_SIZE = 8 ;
    /**
     * Column id sent as "lmid"; set through newInstance before the fragment loads.
     */
    private int mLmID;

    private boolean islazyload =true;
    private boolean hasbanner =true;

    /**
     * Must run after mHeaderFooterViewAdapter exists, since both headers are added to it;
     * finishCreateView keeps that order. The banner header, when enabled, is added before the grid
     * header.
     */
    private void createHeadView() {
        if (hasbanner){
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner,mRecyclerView, false);
            bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot,R.drawable.shape_dot_,20);
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            // Keeps a 16:9 banner, e.g. a 1080-pixel-wide screen gives 1080*9/16 = 607 pixels
            // after integer division.
            LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext())*9/16);
            bannerView.setLayoutParams(lp);
            bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
                @Override
                public void onItemClick(Object o) {
                    if (o!=null){
                        // bannerList is only filled from the response's banner entries, so each
                        // item is cast back to BannerInfo.
                        BannerInfoList.BannerInfo info=(BannerInfoList.BannerInfo)o;
                        NewsUtil.showBannerContent(getActivity(),info);
                    }

                }
            }).setItemViewCreate(new BannerView.ItemViewCreate() {
                @Override
                public View oneItemCreate(Object data) {
                    BannerInfoList.BannerInfo info = (BannerInfoList.BannerInfo) data;
                    NewsBannerItemView view =new NewsBannerItemView(bannerView.getContext(),R.layout.widget_banner_item);
                    view.attachEntity(info);
                    return view;
                }
            });
            // Built with the list as it stands, which is empty on first creation; finishLoadData
            // builds it again once data arrives.
            bannerView.build(bannerList);
            mHeaderFooterViewAdapter.addHeaderView(headView);
        }
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_lmcenter,mRecyclerView, false);
        centercycle = (RecyclerView) centerView.findViewById(R.id.news_center);
        centercycle.setHasFixedSize(true);
        GridLayoutManager centergrid = new GridLayoutManager(getActivity(), 4);
        centercycle.setLayoutManager(centergrid);
        mGirdadapter = new SingleGirdAdapter(getContext(), R.layout.single_gv_item,lmList);
        centercycle.setAdapter(mGirdadapter);
        mGirdadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes lmList, the same list the grid adapter was given, so the
                // two stay aligned.
                NewsUtil.showLMActivity(getActivity(),lmList.get(position));
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    /**
     * Only hasbanner == 1 turns the banner on; 0 or any other value leaves it off.
     */
    public static SingleFragment newInstance(int lmid,boolean islazyload,int hasbanner){
        SingleFragment fragment=new SingleFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        fragment.setHasbanner(hasbanner==1);
        return fragment;
    }

    /**
     * Returning true consumes each touch, so while mIsRefreshing is set the list can't be scrolled
     * or tapped; finishLoadData clears the flag.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * 初始化设置
     */
    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);//设置固定大小
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());//创建线管管理者
        mRecyclerView.setLayoutManager(layoutManager);//设置布局管理者
        mAdapter = new NewsLinerAdapter(mRecyclerView,newsList);//创建新闻列表适配器
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The item is marked read and its row redrawn only if the database write succeeds;
                // the content opens either way.
                if (!newsList.get(position).isReaded()){
                    //写入数据库
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())){
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder,position);
                    }
                }
                NewsUtil.showNewsContent(getActivity(),newsList.get(position));
            }
        });
        // The news adapter is wrapped so createHeadView can add header views in front of the news
        // rows.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
        // Marks the view as ready for the inherited lazy-load check, then lets lazyLoad decide
        // whether to fetch now.
        isPrepared=true;
        lazyLoad();
    }

    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * 完成获取数据后的操作
     */
    public void finishLoadData() {
        if (hasbanner){
            // Rebuilds the banner from the list loadData just refilled; only done when the banner
            // header was created.
            bannerView.build(bannerList);
        }
        if (mRefreshLayout!=null&&mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        // Notifying the wrapper also redraws the news rows after newsList was cleared, even when
        // mAdapter itself was not notified.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    /**
     * 隐藏提示加载框
     */
    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * 获得数据
     */
    @Override
    public void loadData() {
        // The timestamp is sent as "time" and also used to create the token sent as "apitoken".
        String time = DateUtil.getTempDate();
        String token = RequestSigner.createToken(time);
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.putTokenParams(token, params, "apitoken", "time", time);
        params.put("lmid", mLmID);
        // Asks the server for the news list and, through "hasbanner", for banner entries only when
        // this page shows them.
        params.put("haslist", 1);
        params.put("hasbanner", hasbanner ? 1 : 0);
        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o!=null){
                            // This local shadows the lmList field, so the field is reached through
                            // getLmList(SingleFragment.this) below.
                            LmInforList lmList = (LmInforList)o;
                            // Any status other than 1 leaves all three lists as they were; only
                            // the widgets are refreshed afterwards.
                            if (lmList.getStatus()==1){
                                //绑定数据
                                if (lmList.getData()!=null){
                                    newsList.clear();
                                    if (lmList.getData().getItems()!=null){
                                        // Items pass through NewsUtil.isRead before being added,
                                        // so read state is set on them as they enter the list.
                                        newsList.addAll(NewsUtil.isRead(lmList.getData().getItems()));
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    getLmList(SingleFragment.this).clear();
                                    if (lmList.getData().getLmlist()!=null){
                                        getLmList(SingleFragment.this).addAll(lmList.getData().getLmlist());
                                    }
                                    getGirdAdapter(SingleFragment.this).notifyDataSetChanged();
                                    bannerList.clear();
                                    if (lmList.getData().getBanner()!=null){
                                        bannerList.addAll(lmList.getData().getBanner());
                                    }
                                }else {
                                    newsList.clear();
                                    getLmList(SingleFragment.this).clear();
                                    getGirdAdapter(SingleFragment.this).notifyDataSetChanged();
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
                        // On failure the lists stay unchanged, but finishLoadData still runs so
                        // the refresh spinner stops and mIsRefreshing is reset.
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
     * Static accessors expose the private refresh flag, widgets and lists to code outside this
     * fragment.
     */
    public static boolean isRefreshing(SingleFragment fragment) {
        return fragment.mIsRefreshing;
    }

    /**
     * Sets the flag and returns the value just stored; setting it true blocks touches on the list.
     */
    public static boolean setRefreshing(SingleFragment fragment, boolean isRefreshing) {fragment.mIsRefreshing = isRefreshing;return fragment.mIsRefreshing;}

    public static BannerView getBannerView(SingleFragment fragment) {
        return fragment.bannerView;
    }

    public static NewsLinerAdapter getNewsAdapter(SingleFragment fragment) {
        return fragment.mAdapter;
    }

    public static List getNewsList(SingleFragment fragment) {
        return fragment.newsList;
    }

    public static List getLmList(SingleFragment fragment) {
        return fragment.lmList;
    }

    public static SingleGirdAdapter getGirdAdapter(SingleFragment fragment) {
        return fragment.mGirdadapter;
    }

    public static List getBannerList(SingleFragment fragment) {
        return fragment.bannerList;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * 显示提示加载框
     */
    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * 懒加载：非懒加载时直接加载；懒加载时仅在准备好、可见且未初始化时加载
     */
    @Override
    public void lazyLoad() {
        // With lazy loading off this test is skipped and every call fetches. With it on, a fetch
        // needs isPrepared and isVisible true and isInit false; an already loaded page that
        // becomes prepared and visible again only redraws its current data.
        if (islazyload&&(!isPrepared||!isVisible||isInit)){
            if (isInit&&isPrepared&&isVisible){
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared stops later calls from fetching again until finishCreateView sets it
        // once more.
        isPrepared = false;//执行过一次数据即为false
        isInit = true;
    }
}
