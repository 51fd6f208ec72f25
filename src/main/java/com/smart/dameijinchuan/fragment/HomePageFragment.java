/*
 * Builds a news home screen as one RecyclerView. A HeaderFooterViewAdapter wraps the news adapter
 * and carries a banner header, a live-TV block, a bottom layout, a paged column grid and a
 * load-more footer. finishCreateView wires the list, headers and listeners, then calls lazyLoad,
 * which calls loadData the first time the page is prepared and visible. loadData fires an index
 * request that fills bannerList, girdlist, newsList and mprivate, and a live request that fills
 * mlist for the player. loadMoreNews needs mprivate and a non-empty newsList from an earlier index
 * load, and the player's full-screen callback sets isfullscreen, which locks list scrolling.
 */
package com.smart.dameijinchuan.fragment;

import common.api.sign.util.RequestSigner;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.LiveList;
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
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.TypeinforActivity;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.banner.GirdBannerNewItemView;
import com.smart.dameijinchuan.banner.NewsBannerItemView;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;
import general.smart.uicompotent.player.NativePlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: The home-page of the news APP
 */
public class HomePageFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    public NativePlayerView mPlayerView;
    public LinearLayout watchLayout;

    private ImageView watch_tv;
    private ImageView listen_radio;
    private ImageView read_newspaper;


    private int preCount = 0;
    /**
     * Expected page length from the load-more request; a page with fewer items than this is taken
     * as the end of the feed and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Set true by the first load in lazyLoad so loadData is not triggered again by later lazyLoad
     * calls.
     */
    private boolean isInit = false;
    /**
     * True from the start of a swipe refresh until finishLoadData; the touch listener swallows
     * list touches while it is set. The first load from lazyLoad does not set it.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private BannerView bannerView = null;

    private View centerView = null;
    private View liveView =null;
    private View bottomView = null;
    /**
     * The player's layout params as inflated, captured in initPlayer before any full-screen change
     * so leaving full screen can put them back.
     */
    private RelativeLayout.LayoutParams mLayoutParams;
    /**
     * Partition taken from the first index partition that has items; its id is sent as lmid by
     * loadMoreNews, and it stays null until such a response arrives.
     */
    private IndexInfo.Partition mprivate = null;
    private BannerGirdView centerbannerView = null;

    private NewsLinerAdapter mAdapter = null;
    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Banner entries shared with bannerView; cleared and refilled, then rebuilt, only when a
     * response carries at least one banner.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Pages for the grid banner, each element a List of ColInfo with up to four columns, filled by
     * CheckeList.
     */
    private List<Object> girdlist = new ArrayList<>();
    /**
     * Live channels from the live request; only the first entry is handed to the player, on load
     * and again on resume.
     */
    public List<LiveList.Liveinfor> mlist = new ArrayList<>();
    /**
     * Read by the layout manager below; while true the list refuses vertical scrolling so the
     * full-screen player stays put.
     */
    private boolean isfullscreen = false;
    /**
     * Seconds since the epoch at which playback last started, set by the player's start callback.
     */
    public long starttime = 0;
    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        // The anonymous layout manager is also handed to the load-more listener, so both scroll
        // checks and paging use the same instance.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                if(isfullscreen) {
                    return false;
                }else {
                    return true;
                }
            }
        };

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter holds the newsList reference itself, so loadData and loadMoreNews change its
        // contents in place and then call notifyDataSetChanged on the wrapper.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // An item is marked read and its row redrawn only when DBHelper.addNews reports
                // success; the news content opens either way.
                if(!newsList.get(position).isReaded()){
                    if(DBHelper.getInstance().addNews(newsList.get(position).getId())){
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(viewHolder,position);
                    }
                }
                NewsUtil.showNewsContent(getActivity(), (NewsInfoList.NewsInfo)(newsList.get(position)));
            }
        });
        // The wrapper must exist before createHeadView and createLoadMoreView, because both add
        // their views to it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                // Footer is made visible after loadMoreNews starts; loadMoreNews's own callbacks
                // hide it again when the request ends.
                loadMoreNews();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Flag set before loadData so touches are blocked until finishLoadData clears it;
                // the load-more listener's count is reset after the new first page is requested.
                mIsRefreshing = true;
                loadData();
                if(mLoadMoreOnScrollListener !=null){
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }

            }
        });
        // isPrepared is inherited; lazyLoad loads only when the fragment is also visible, so a
        // hidden page waits for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();

    }
    // Swallows touches on the list while a refresh is running
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing)
                    return true;
                return false;
            }
        });
    }
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
        bannerView.setPointsRes(R.drawable.shape_dot,
                R.drawable.shape_dot_,
                20);
        bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
        // Banner height is 9/16 of the screen width using integer math, e.g. 1080 px wide gives
        // 9720 / 16 = 607 px, plus a 20 px bottom margin.
        LinearLayout.LayoutParams linearParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext())*9/16);
        linearParams.setMargins(0,0,0,20);
        bannerView.setLayoutParams(linearParams);
        bannerView.delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object data){
                        // Null banner data is ignored; otherwise it is cast to BannerInfo, so
                        // bannerList must only ever hold BannerInfo objects.
                        if(data != null){
                            NewsUtil.showBannerContent(HomePageFragment.this.getActivity(), (BannerInfoList.BannerInfo)data);
                        }

                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object data) {
                        BannerInfoList.BannerInfo entity =(BannerInfoList.BannerInfo)data;
                        NewsBannerItemView itemView = new NewsBannerItemView(bannerView .getContext(), R.layout.widget_banner_item);
                        itemView.attachEntity(entity);
                        return itemView;
                    }
                });
        // Built once with the still-empty list; loadData rebuilds it when banners arrive.
        bannerView.build(bannerList);
        // Headers appear in the order added: banner, live player, the bottom layout, then the module grid.
        mHeaderFooterViewAdapter.addHeaderView(headView);

        liveView = LayoutInflater.from(getActivity()).inflate(R.layout.home_tv_layout, mRecyclerView, false);
        mPlayerView = liveView.findViewById(R.id.video_player);
        watchLayout = (LinearLayout)liveView.findViewById(R.id.ll_watch);
        watch_tv = (ImageView)liveView.findViewById(R.id.watch_tv);
        listen_radio = (ImageView)liveView.findViewById(R.id.listen_radio);
        read_newspaper = (ImageView)liveView.findViewById(R.id.read_newspaper);
        // initPlayer must follow the findViewById above, since it reads mPlayerView's layout
        // params.
        initPlayer();
        watch_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each shortcut opens TypeinforActivity, naming the fragment to show and a title
                // in extras; the radio and newspaper shortcuts also pass a send_int value.
                Intent intent = new Intent(getActivity(), TypeinforActivity.class);
                intent.putExtra("send_fragmenttype","LivelistFragment");
                intent.putExtra("send_title","看电视");
                startActivity(intent);
            }
        });
        listen_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), TypeinforActivity.class);
                intent.putExtra("send_fragmenttype","NewsReadFragment");
                intent.putExtra("send_title","听广播");
                intent.putExtra("send_int",73);
                startActivity(intent);
            }
        });
        read_newspaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TypeinforActivity.class);
                intent.putExtra("send_fragmenttype","NewsReadFragment");
                intent.putExtra("send_title","读报纸");
                intent.putExtra("send_int",74);
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(liveView);

        bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.home_tvbottom_layout, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(bottomView);


        centerView =  LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_center, mRecyclerView, false);
        centerbannerView = (BannerGirdView) centerView.findViewById(R.id.home_banner);
        centerbannerView.setPointsRes(R.drawable.shape_dot,
                R.drawable.shape_dot_,
                20);
        // Grid height is a third of the screen width, e.g. 1080 px wide gives 360 px.
        LinearLayout.LayoutParams linearParams2= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext())*1/3);
        centerbannerView.setLayoutParams(linearParams2);
        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                // Each item is one page built by CheckeList, a List of up to four ColInfo, not a
                // single column.
                List<ColInfoList.ColInfo> list_col = (List<ColInfoList.ColInfo>) data;
                GirdBannerNewItemView itemView =new GirdBannerNewItemView(centerbannerView.getContext(), R.layout.gird_gallery_item);
                itemView.attachEntity_Home(list_col);
                return itemView;
            }
        });

        centerbannerView.build(girdlist);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }
    // Splits the columns into pages of four for the grid banner
    private void CheckeList(List<ColInfoList.ColInfo> list_col){
        girdlist.clear();
        // Page count rounds up: 10 columns gives 10 % 4 = 2, so 10 / 4 + 1 = 3 pages holding items
        // 0–3, 4–7 and 8–9; 8 columns gives exactly 2. The bound checks below leave the last page
        // short rather than padded.
        int size = list_col.size()%4 == 0?list_col.size()/4:list_col.size()/4+1;
        for (int i=0;i<size;i++){
            int temp = i*4;
            List<ColInfoList.ColInfo>  list = new ArrayList<ColInfoList.ColInfo>();
            if(temp < list_col.size()){
                list.add(list_col.get(temp));
            }
            if((temp+1) < list_col.size()){
                list.add(list_col.get(temp+1));
            }
            if((temp+2) < list_col.size()){
                list.add(list_col.get(temp+2));
            }
            if((temp+3) < list_col.size()){
                list.add(list_col.get(temp+3));
            }
            girdlist.add(list);
        }
        // Rebuilt after girdlist is refilled, since the view was first built with an empty list.
        centerbannerView.build(girdlist);
    }
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // Added hidden; loadMoreNews removes it at the end of the feed and finishLoadData adds it
        // back when the wrapper has no footers.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    private void initPlayer(){
        mLayoutParams = (RelativeLayout.LayoutParams)mPlayerView.getLayoutParams();
        mPlayerView.setOnFullScream(true);
        // Entering full screen fills the width, switches the window to full-screen landscape,
        // hides the host's chrome, collapses the banner, locks the pager, list scrolling and
        // refresh; leaving reverses each step.
        mPlayerView.setOnFullScreenCallBack(new NativePlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean fullScreen) {
                try {

                    if (fullScreen) {
                        // Height is taken from DisplayUtil.getScreenWidth at the moment of the
                        // switch.
                        RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getContext()));

                        mPlayerView.setLayoutParams(tempParams);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        ((MainActivity) (getActivity())).hideTopAndBottom();
                        watchLayout.setVisibility(View.GONE);
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, 0);
                        // A 0×0 layout params value collapses the banner along with hiding
                        // headView.
                        bannerView.setLayoutParams(linearParams);
                        headView.setVisibility(View.GONE);
                        if (HomePageFragment.this.getContext() instanceof MainActivity) {
                            ((MainActivity) (HomePageFragment.this.getContext())).mMyColFragment.mViewPager.setNoScroll(true);
                        }
                        // Scrolling to the top brings the header rows, with the banner hidden, to
                        // the top of the screen before scrolling is locked.
                        mRecyclerView.scrollToPosition(0);
                        isfullscreen = true;
                        mRefreshLayout.setEnabled(false);

                    } else {


                        // Restores the params saved in initPlayer; the banner gets a new height of
                        // 9/16 of DisplayUtil.getScreenHeight with the 20 px margin.
                        mPlayerView.setLayoutParams(mLayoutParams);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        ((MainActivity) (getActivity())).showTopAndBottom();
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight(getApplicationContext()) * 9 / 16);
                        linearParams.setMargins(0, 0, 0, 20);
                        bannerView.setLayoutParams(linearParams);
                        headView.setVisibility(View.VISIBLE);
                        watchLayout.setVisibility(View.VISIBLE);
                        if (HomePageFragment.this.getContext() instanceof MainActivity) {
                            ((MainActivity) (HomePageFragment.this.getContext())).mMyColFragment.mViewPager.setNoScroll(false);
                        }
                        isfullscreen = false;
                        mRefreshLayout.setEnabled(true);
                    }
                }catch (Exception e){
                    // Any exception stops the remaining steps of the switch and is only printed,
                    // so the layout may be left partly changed.
                    e.printStackTrace();
                }

            }
        });
        mPlayerView.setShowThumbnailCallBack(new NativePlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail( ImageView thumbnail,String url) {
                // Thumbnails use the full disk cache and the default banner image as placeholder
                // while loading.
                GlideApp.with(getContext())
                        .load(url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(thumbnail);
            }
        });
        mPlayerView.setOnLightSetCallBack(new NativePlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                float brightness = getActivity().getWindow().getAttributes().screenBrightness;
                // A window screenBrightness of -1 means no override is set, so the player is given
                // 0.5 as a mid-level starting value.
                if(brightness == -1){
                    brightness = 0.5f;
                }
                return brightness;
            }

            @Override
            public void setWindowLight(float brightness) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // Sets the brightness override for this activity's window only, not the system
                // setting.
                lp.screenBrightness = brightness;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        mPlayerView.setOnInfoCallBack(new NativePlayerView.OnInfoCallBack() {
            @Override
            public void start() {
                starttime= System.currentTimeMillis()/1000;
            }
            @Override
            public void over() {
            }
        });
    }
    public void loadMoreNews() {

        // Nothing is requested while the list is empty, which also keeps the last-item lookup and
        // mprivate away from an unloaded state.
        if (newsList.size() > 0) {
            showProgressBar();
            String stime = DateUtil.getTempDate();
            HashMap<String, Object> parameters = new HashMap<>();
            // RequestSigner fills the signing entries into parameters under the apitoken and time
            // keys from the timestamp.
            StringBuilder temSign = RequestSigner.newSignBuilder(stime);
            RequestSigner.putSignature(temSign, parameters, "apitoken", "time", stime);

            parameters.put("lmid", mprivate.getId());
            // The paging cursor is the id of the item RequestSigner.itemFromEnd picks from
            // newsList.
            parameters.put("id", ((NewsInfoList.NewsInfo) RequestSigner.itemFromEnd(newsList,-1)).getId());
            // bindToLifecycle ties the request to the fragment's lifecycle; the network call runs
            // on the io scheduler and the callbacks run on the main thread.
            RetrofitHelper.getIndexAPI("http://api.newsapp.example:8201/v1_1/")
                    .getindexinfomore(parameters)
                    .compose(this.<NewsInfoList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       if (o != null) {
                                           NewsInfoList listinfo = (NewsInfoList) o;
                                           // Only status 1 counts: no data, or a page shorter than
                                           // PAGE_SIZE, e.g. 5 items, removes the footer so
                                           // scrolling stops offering more; a short page is still
                                           // handed with newsList to RequestSigner.appendItems.
                                           if (listinfo.getStatus() == 1) {
                                               if(listinfo.getData() == null){
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }else {
                                                   if(listinfo.getData().size()<PAGE_SIZE){
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   RequestSigner.appendItems(listinfo,newsList);
                                               }
                                           }
                                       }
                                       // Runs for every emitted response, even a failed status, so
                                       // the list is redrawn and the spinner hidden.
                                       finishLoadMoreData();

                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On error the footer and spinner are hidden without
                                       // redrawing the list.
                                       loadMoreView.setVisibility(View.GONE);
                                       HomePageFragment.this.hideProgressBar();
                                   }
                               },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    HomePageFragment.this.hideProgressBar();
                                }
                            });

        }
    }

    /**
     * Ends any refresh animation, puts the footer back if an earlier end-of-feed removed it,
     * redraws everything and clears mIsRefreshing so touches work again.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0){
            if(loadMoreView !=null){
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_layout;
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

        // Signed the same way as loadMoreNews, with the timestamp under time.
        String stime = DateUtil.getTempDate();
        HashMap<String, Object> parameters = new HashMap<>();
        StringBuilder temSign = RequestSigner.newSignBuilder(stime);
        RequestSigner.putSignature(temSign, parameters, "apitoken", "time", stime);

        RetrofitHelper.getIndexAPI("http://api.newsapp.example:8201/v1_1/")
                .getinexList(parameters)
                .compose(this.<IndexInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       IndexInfo listinfo = (IndexInfo) o;
                                       // Each section is replaced only when the response has
                                       // entries for it, so an empty section keeps what was shown
                                       // before.
                                       if (listinfo.getStatus() == 1 && listinfo.getData() != null) {

                                           if(listinfo.getData().getBanner() != null && listinfo.getData().getBanner().size() > 0){
                                               bannerList.clear();
                                               bannerList.addAll(listinfo.getData().getBanner());
                                               bannerView.build(bannerList);
                                           }
                                           if(listinfo.getData().getModuler() != null && listinfo.getData().getModuler().size() > 0  ){
                                               CheckeList(listinfo.getData().getModuler());
                                           }
                                           if(listinfo.getData().getPartitions() != null && listinfo.getData().getPartitions().size() > 0){
                                               if(listinfo.getData().getPartitions().get(0) != null ){
                                                   if(listinfo.getData().getPartitions().get(0).getPartition() != null ){
                                                       if(listinfo.getData().getPartitions().get(0).getPartition().getItems()!= null
                                                               && listinfo.getData().getPartitions().get(0).getPartition().getItems().size() > 0){
                                                           newsList.clear();
                                                           // The first partition's items pass through
                                                           // NewsUtil.isRead before they replace newsList, and
                                                           // mprivate is updated in the same step so paging
                                                           // uses the matching partition.
                                                           newsList.addAll(NewsUtil.isRead(listinfo.getData().getPartitions().get(0).getPartition().getItems()));
                                                           mprivate =listinfo.getData().getPartitions().get(0).getPartition();
                                                       }

                                                   }

                                               }
                                           }
                                       }
                                   }
                                   // Called for every response, failed status included, so a
                                   // refresh always ends.
                                   finishLoadData();

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                  String error =  throwable.getMessage();
                                   // Errors also end the refresh so the spinner and touch block
                                   // are cleared.
                                   finishLoadData();
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
        String time = DateUtil.getTempDate();
        HashMap<String, Object> parameters1 = new HashMap<>();
        // This request is signed differently: apitoken is the MD5 of the signing builder's text
        // followed by the application's token.
        parameters1.put("apitoken", StringUtil.md5(RequestSigner.newSignBuilder(time).append(MyApplication.getInstance().getApitoken()).toString()));
        parameters1.put("time", time);
        RetrofitHelper.getLiveAPI()
                .getList(parameters1)
                .compose(this.<LiveList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       // mlist is cleared only when a response arrives, so an
                                       // error keeps the previous channels for onResume.
                                       mlist.clear();
                                       LiveList listinfo = (LiveList) o;
                                       mlist.addAll(listinfo.getData());
                                       if(mlist.size() > 0 ){
                                           mPlayerView.setVideoInfo(mlist.get(0).getTitle(),mlist.get(0).getImg(),mlist.get(0).getLive(),true);
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   HomePageFragment.this.hideProgressBar();
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                HomePageFragment.this.hideProgressBar();
                            }
                        });
    }


    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    // Loads the data the first time the page is ready; later calls only refresh the list
    @Override
    public void lazyLoad() {
        // isPrepared is cleared here, so the second branch runs only if isPrepared is set true
        // again after the first load.
        if (isPrepared && isVisible && !isInit) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }else if (isPrepared && isVisible && isInit){
            finishLoadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPlayerView !=null){
            // Player resources are released when the fragment is destroyed; onPause only pauses
            // them.
            mPlayerView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mPlayerView !=null){
            mPlayerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mPlayerView !=null && mlist!=null && mlist.size()>0){
            // On resume the first live channel is handed to the player again, using the channels
            // from the last successful live request.
            mPlayerView .setVideoInfo(mlist.get(0).getTitle(),mlist.get(0).getImg(),mlist.get(0).getLive(),true);
        }
    }
}
