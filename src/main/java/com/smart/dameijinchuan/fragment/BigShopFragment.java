/*
 * Shows one column's news feed as a vertical list, with an optional banner and a two-column
 * subject grid as headers above the news rows and a load-more footer below them. loadData sends
 * two separate requests. The first refills the news and banner lists and then calls
 * finishLoadData, which rebuilds the banner and redraws the header/footer wrapper. The second
 * refills the subject list and redraws the grid. Scrolling to the end calls loadMoreData, which
 * appends further news items. lazyLoad decides whether the first load runs at once or waits until
 * the fragment is prepared and visible, and mIsRefreshing blocks touches on the list during a
 * pull-to-refresh.
 */
package com.smart.dameijinchuan.fragment;

import common.request.sign.util.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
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
import com.smart.dameijinchuan.adapter.section.SubjectGirdAdapter;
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

public class BigShopFragment extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Sent as "lmid" in both the list request and the load-more request, so it must be set through
     * newInstance before any load runs.
     */
    private int mLmID;

    /**
     * A load-more page with fewer items than this counts as the last one; for example, 5 returned
     * items hide and remove the footer.
     */
    private static final int PAGE_SIZE = 8;

    private int preCount = 0;

    /**
     * Set to true once lazyLoad has started the first load; after that, lazy calls no longer
     * reload.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; while it is true, the touch
     * listener consumes every event on the list.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private BannerView bannerView = null;
    private View loadMoreView = null;

    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Typed as Object for BannerView, but both item creation and item click cast each entry to
     * BannerInfo, so only BannerInfo objects may be added.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    private List<SubjectContent.Subject> subjectList = new ArrayList<>();

    private RecyclerView centercycle;
    private View centerView = null;
    private SubjectGirdAdapter mGirdadapter;

    private boolean islazyload = true;          //true：懒加载，false 非懒加载，
    private boolean hasbanner = true;           //true:有banner ,false:无banner

    /**
     * hasbanner arrives as an int, and only 1 turns the banner on; 0, 2 or any other value builds
     * the fragment without one.
     */
    public static BigShopFragment newInstance(int lmid,boolean islazy,int hasbanner) {
        BigShopFragment fragment = new BigShopFragment();
        fragment.setmLmID(lmid);
        fragment.setMulti(true);            //多栏目
        fragment.setIslazyload(islazy);    //false 不懒加载 ,true 懒加载
        fragment.setHasbanner(hasbanner==1);    //是否有banner
        return fragment;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }
    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder v) {
                // An item is marked read only when DBHelper.addNews reports success, so a failed
                // insert leaves it shown as unread; the content opens in either case.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(v, position);
                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        // The RecyclerView's adapter is this wrapper, so every redraw in this class calls
        // notifyDataSetChanged on it rather than on mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);



        // Both helpers add views to mHeaderFooterViewAdapter, so they must run after it is
        // created; headers are added with the banner first, then the grid.
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                // The footer spinner shown here is hidden again by loadMoreData's callbacks.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so that touches stay blocked until finishLoadData clears the
                // flag on success or error.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
        // Marks the view as ready; with lazy loading, the first load still waits until isVisible
        // also holds.
        isPrepared = true;
        lazyLoad();
    }

    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }
    private void createHeadView(){

        if(hasbanner){
            // Inflated against the list without attaching, so the layout params fit the
            // RecyclerView while the view itself is added through the wrapper adapter.
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner, mRecyclerView, false);
            bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);
            bannerView.setPointsRes(R.drawable.shape_dot,R.drawable.shape_dot_,20);
            // 默认背景
            bannerView.setDefaultBackGround(R.mipmap.defaut640_360);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16);
            bannerView.setLayoutParams(layoutParams);

            bannerView.delayTime(5)
                    .setItemClick(new BannerView.ItemClick() {
                        @Override
                        public void onItemClick(Object o) {
                            if (o != null) {
                                NewsUtil.showBannerContent(getActivity(),(BannerInfoList.BannerInfo)o);
                            }
                        }
                    })
                    .setItemViewCreate(new BannerView.ItemViewCreate() {
                        @Override
                        public View oneItemCreate(Object o) {
                            BannerInfoList.BannerInfo items = (BannerInfoList.BannerInfo)o;
                            NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), R.layout.widget_banner_item);
                            itemView.attachEntity(items);
                            return itemView;
                        }
                    });
            // The list is usually still empty here; finishLoadData builds the banner again once
            // the response has filled bannerList.
            bannerView.build(bannerList);


            mHeaderFooterViewAdapter.addHeaderView(headView);
        }


        // The subject grid is always added as a header, so it is either the second header after
        // the banner or the only one.
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_lmcenter, mRecyclerView, false);
        centercycle = (RecyclerView) centerView.findViewById(R.id.news_center);
        centercycle.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        centercycle.setLayoutManager(layoutManager);
        mGirdadapter = new SubjectGirdAdapter(getContext(),R.layout.shop_grid_item,subjectList);
        mGirdadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped subject by its id and title, passing "SubjectFragment" and 1 as
                // given.
                NewsUtil.GoTypeinforActivity(getContext(),subjectList.get(position).getId(),"SubjectFragment",subjectList.get(position).getTitle(),1);
            }

        });
        centercycle.setAdapter(mGirdadapter);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until onLoadMore shows it, so it takes no space before paging starts.
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // The same time value is used to build the signature and to fill the "time" parameter in
        // both requests.
        final String idtoken = DateUtil.getTempDate();
        final HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // Hands the map to RequestSigner.sign with the key names "apitoken" and "time" before lmid
        // and hasbanner are added.
        RequestSigner.sign(RequestSigner.createSignPrefix(idtoken), paramsMap, "apitoken", "time", idtoken);
        paramsMap.put("lmid", mLmID);
        paramsMap.put("hasbanner",hasbanner ? 1:0);

        RetrofitHelper.getLminfolistAPI()
                .getcolinfoList(paramsMap)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object value) throws Exception {
                                   LmInforList result;
                                   if (value != null) {
                                       result = (LmInforList) value;
                                       // Only status 1 changes the lists, and a null data object
                                       // empties both; any other status keeps the previous news
                                       // and banners, but finishLoadData still runs.
                                       if (result.getStatus() == 1) {
                                           if (result.getData() != null) {
                                               newsList.clear();
                                               if(result.getData().getItems() !=null){
                                                   // Items are passed through NewsUtil.isRead, and what
                                                   // it returns is added.
                                                   newsList.addAll(NewsUtil.isRead(result.getData().getItems()));
                                               }
                                               bannerList.clear();
                                               if(result.getData().getBanner() !=null){
                                                   bannerList.addAll(result.getData().getBanner());
                                               }
                                           } else {
                                               newsList.clear();
                                               bannerList.clear();
                                           }
                                       }
                                   }
                                   // Success and error both end here, so the spinner stops, the
                                   // refresh indicator clears and touches are released whatever
                                   // the outcome.
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });


        // This map is built by hand: "apitoken" is the MD5 of the signing prefix followed by the
        // app's apitoken, plus "time". No lmid is sent, so the subject request does not depend on
        // the column.
        final HashMap<String, Object> paramsMap1 = new HashMap<String, Object>();
        paramsMap1.put("apitoken", StringUtil.md5(RequestSigner.createSignPrefix(idtoken).append(MyApplication.getInstance().getApitoken()).toString()));
        paramsMap1.put("time", idtoken);

        RetrofitHelper.getLminfolistAPI()
                .getspeciallist(paramsMap1)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object value) throws Exception {
                                   SubjectContent result;
                                   if (value != null) {
                                       result = (SubjectContent) value;
                                       if (result.getStatus() == 1) {
                                           if (result.getData() != null) {
                                               subjectList.clear();
                                               subjectList.addAll(result.getData());
                                           } else {
                                               subjectList.clear();
                                           }
                                       }
                                       // The grid is redrawn for any non-null response, even when
                                       // the status is not 1; errors are ignored and the previous
                                       // subjects stay.
                                       mGirdadapter.notifyDataSetChanged();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

    }
    public void loadMoreData() {
        // Paging needs at least one loaded item, because the request carries an id taken from
        // newsList; with an empty list nothing is sent.
        if (newsList.size() > 0) {
            showProgressBar();
            final String idtoken = DateUtil.getTempDate();
            final HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            RequestSigner.sign(RequestSigner.createSignPrefix(idtoken), paramsMap, "apitoken", "time", idtoken);
            paramsMap.put("lmid", mLmID);
            paramsMap.put("id", ((NewsInfoList.NewsInfo) RequestSigner.getItem(newsList, -1)).getId());

            RetrofitHelper.getLminfolistAPI()
                    .getNewsMoreList(paramsMap)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object value) throws Exception {
                                       NewsInfoList result;
                                       if (value != null) {
                                           result = (NewsInfoList) value;
                                           if (result.getStatus() == 1) {
                                               if (result.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else {
                                                   // For example, 3 returned items are fewer than 8, so
                                                   // the footer is removed as the last page, and those
                                                   // 3 items are still appended below.
                                                   if (result.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   RequestSigner.addNewsItems(result, newsList);
                                               }
                                           }
                                       }
                                       // Runs for every non-null or null response, whatever its
                                       // status, so the footer and spinner are always hidden after
                                       // a reply.
                                       finishLoadMoreData();
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // On error, the footer and spinner are hidden, but the list is
                                    // not redrawn and newsList is left unchanged.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
        }
    }
    /**
     * Redraws every row, including the headers and the footer, through the wrapper adapter.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    public void finishLoadData() {
        // bannerView exists only when hasbanner is true, so the rebuild with the latest bannerList
        // is guarded by the same flag.
        if(hasbanner) {
            bannerView.build(bannerList);
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Adds the footer back if an earlier last-page response removed it, so paging works again
        // after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, so touches stay blocked until the list has been redrawn.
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
    public boolean islazyload(){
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
    public void setmLmID(int lmid){
        mLmID = lmid;
    }
    @Override
    public void lazyLoad() {
        // 懒加载的栏目只在视图已创建且可见、且尚未加载过时才请求数据
        if (islazyload) {
            // In lazy mode, a load runs only when the view is prepared and visible and no load has
            // happened yet. For example, prepared=true, visible=true and init=false passes through
            // to loadData, while the same case with init=true only calls finishLoadData. In
            // non-lazy mode, every call reloads.
            if ((!isPrepared)||(!isVisible)||(isInit)){
                if ((isPrepared)&&(isVisible)&&(isInit)){
                    finishLoadData();
                }
                return;
            }
        }
        showProgressBar();
        loadData();

        // Clearing isPrepared and setting isInit makes later lazy calls return early without
        // sending the requests again.
        isPrepared = false;
        isInit = true;
    }

}
