/*
 * Shows a two-column grid of items for one zone (lmid) and sub-type (subid), with pull-to-refresh,
 * paging and an upload button. loadData fetches the first page and replaces circleList, while
 * loadNextPage appends the next page, requested with the id of an item already in the list. Both
 * then notify mHeaderFooterViewAdapter, which wraps LivingVideoAdapter over circleList and carries
 * the load-more footer. A page shorter than PAGE_SIZE removes that footer, and finishLoadData puts
 * it back after the next first-page load. mIsRefreshing blocks touches on the grid while a
 * pull-to-refresh is running.
 */
package com.smart.core.circle2;

import app.common.shared.util.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.LivingVideoAdapter;
import com.smart.core.circle.Smallvideo;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.UploadVodActivity;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivingVideoFragment2 extends RxLazyFragment {
    /**
     * A returned page with fewer items than this is taken as the last: 5 items removes the
     * load-more footer, while 8 keeps it so more can be requested.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle) public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress) public CircleProgressView mProgress;
    @BindView(R.id.circle_upload) public ImageView circle_upload;

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData; the grid's touch listener
     * returns it to swallow touches meanwhile.
     */
    private boolean mIsRefreshing = false;

    private View loadMoreView = null;
    private LivingVideoAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list handed to LivingVideoAdapter; loadData clears and refills it on status 1 and
     * loadNextPage appends to it.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();
    private String title = "";

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    private int lmid = 0;

    public int getSubid() {
        return subid;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }

    private int subid = 0;

    /**
     * Returning true consumes the event, so while mIsRefreshing is set the grid ignores scrolls
     * and taps; false lets them reach the RecyclerView.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {

    }

    /**
     * Needs mHeaderFooterViewAdapter to exist, so it runs after the wrapper is created. The footer
     * is inflated without attaching because the wrapper adds it, and it stays hidden until
     * onLoadMore.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    public static LivingVideoFragment2 newInstance(int lmid,int subid) {
        LivingVideoFragment2 fragment = new LivingVideoFragment2();
        fragment.setMulti(false);
        fragment.setLmid(lmid);
        fragment.setSubid(subid);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new LivingVideoAdapter(mRecyclerView, circleList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                // Opens Smallvideo with the tapped item, cast to Serializable, and its position,
                // using request code 119.
                Intent it = new Intent();
                it.setClass(getContext(), Smallvideo.class);
                it.putExtra("send_object",(Serializable) circleList.get(position));
                it.putExtra("send_int",position);
                startActivityForResult(it,119);
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();

        createLoadMoreView();

        // When the listener calls onLoadMore, the next page is requested and the footer is shown
        // while it loads.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadNextPage();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loading so touches stay blocked until finishLoadData
                // clears it; the listener's count is reset because the list is about to be
                // replaced.
                mIsRefreshing = true;
                loadData();
                if( mLoadMoreOnScrollListener != null ){
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // The spinner shown here is hidden by finishLoadData or by the error and completion
        // handlers of loadData.
        showProgressBar();
        loadData();

        isInit = true;

        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a logged-in user gets the upload dialog; others see a toast. Type 2 opens
                // UploadVodActivity with lmid, subid and the tag circle as extras; type 1 and
                // other types do nothing.
                if( MyApplication.getInstance().getCurrentUser() != null ) {
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener(){

                        @Override
                        public void ClickType(int type) {
                            switch (type){
                                case 1:{
                                    //图文
                                    break;
                                }
                                case 2:{
                                    //视频
                                    Intent it = new Intent();
                                    it.setClass( getContext(), UploadVodActivity.class );
                                    it.putExtra("send_int",getLmid());
                                    it.putExtra("send_int_string",getSubid());
                                    it.putExtra("send_string","circle");
                                    getContext().startActivity(it);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    },false).show( getChildFragmentManager() ,"upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    /**
     * Requests the page after the item RequestSigner.getFromEnd returns for circleList and -1,
     * sending its id with zoneid and subid. Nothing is requested while circleList is empty, since
     * that id is read from an existing item.
     */
    public void loadNextPage() {
        if (circleList.size() > 0) {
            showProgressBar();

            String tempDate = DateUtil.getTempDate();
            HashMap<String,Object> params = new HashMap<>();
            RequestSigner.putPair(RequestSigner.createToken(tempDate),params,"apitoken","time",tempDate);
            params.put("zoneid",lmid);
            params.put("subid",subid);

            params.put("id",((CircleItem.Circle) RequestSigner.getFromEnd(circleList,-1)).getId());

            // sid is added only for a logged-in user, through RequestSigner.putUserValue.
            if( MyApplication.getInstance().getCurrentUser() != null ){
                RequestSigner.putUserValue(params,"sid");
            }

            RetrofitHelper.getCircleAPI().getzoneinfolistmore( params )
                    .compose(this.<CircleItem>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object baseInfo) throws Exception {
                            if (baseInfo != null) {
                                CircleItem _Item = (CircleItem)baseInfo;
                                // Only status 1 changes anything: null data removes the footer, a
                                // short page removes it and appends its items, and a full page of
                                // 8 appends and keeps it. Other statuses leave the list as it was.
                                if( _Item.getStatus() == 1 ) {
                                    if( _Item.getData() == null ){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if( _Item.getData().size() < PAGE_SIZE ){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(_Item.getData());
                                    }
                                }
                            }
                            // Runs for every successful result, including a null response or
                            // another status, so the footer and spinner are hidden in each case.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the footer and spinner are hidden while the list and
                            // adapter are left as they were.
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

    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Stops the refresh spinner, re-adds the footer when an earlier short page removed it so
     * paging works again after a reload, redraws the grid and ends the touch block.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // loadMoreView is set once finishCreateView has run createLoadMoreView.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();

        mIsRefreshing = false;
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String,Object> params = new HashMap<>();
        RequestSigner.putPair(RequestSigner.createToken(tempDate),params,"apitoken","time",tempDate);
        params.put("zoneid",lmid);
        params.put("subid",subid);

        if( MyApplication.getInstance().getCurrentUser() != null ){
            RequestSigner.putUserValue(params,"sid");
        }

        RetrofitHelper.getCircleAPI().getzoneinfolist( params)
                .compose(this.<CircleItem>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseInfo) throws Exception {
                        if (baseInfo != null) {
                            CircleItem _Item = (CircleItem)baseInfo;
                            // The list is cleared only on status 1, so any other status keeps the
                            // previous items on screen; null data with status 1 leaves the grid
                            // empty.
                            if( _Item.getStatus() == 1 ) {
                                circleList.clear();
                                if( _Item.getData() != null ){
                                    circleList.addAll(_Item.getData());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure still runs finishLoadData so a pull-to-refresh stops spinning
                        // and touches are unblocked before the failure view is shown.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    @Override
    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }

    /**
     * Stores content in title and reloads the first page through loadData.
     */
    public void seach(String content) {
        title = content;
        loadData();
    }

}
