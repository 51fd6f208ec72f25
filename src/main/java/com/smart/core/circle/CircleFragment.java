/*
 * Shows the circle feed for one zone as a list that refreshes on a pull gesture and pages in more
 * items on scroll, with a like toggle on each post. Posts from the zone-list calls go into
 * circleList, which CircleAdapter displays through a HeaderFooterViewAdapter that also holds the
 * "load more" footer. A refresh replaces the list and restores the footer. Paging appends to it
 * and removes the footer once a short page arrives. Both paths end in a finish method that
 * notifies the wrapper and hides the progress view, and the refresh path also clears
 * mIsRefreshing, which blocks touches on the list while set.
 */
package com.smart.core.circle;

import app.common.request.helper.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.dameijinchuan.activity.UploadImgActivity;
import com.smart.dameijinchuan.activity.UploadVodActivity;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleFragment extends RxLazyFragment {


    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;

    /**
     * Zone id, sent as "zoneid" by both list requests and passed to the upload screens as
     * "send_int". It stays 0 unless setLmid or the fragment arguments supply a value.
     */
    private int lmid = 0;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs. While it is true, the
     * touch listener from SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;

    /**
     * Footer row shown while a page is loading. It is created once in createLoadMoreView and kept
     * here so finishLoadData can add it back after paging has removed it.
     */
    private View loadMoreView = null;

    private CircleAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;


    /**
     * A "more" response with fewer items than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 8;
    private static final String ARG_LMID = "lmid";
    /**
     * The one list shared by the adapter and by both load methods. Refresh clears and refills it,
     * and paging appends to it, so the adapter must be notified after each change.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();

    /**
     * The Bundle must exist before setLmid runs, because setLmid writes the zone id into the
     * arguments only when they are non-null. finishCreateView can then read the id back from the
     * arguments.
     */
    public static CircleFragment newInstance(int lmid) {
        CircleFragment circleFragment = new CircleFragment();
        circleFragment.setMulti(false);
        if (circleFragment.getArguments() == null) {
            circleFragment.setArguments(new Bundle());
        }
        circleFragment.setLmid(lmid);
        return circleFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    @Override
    public  void finishCreateView(Bundle state) {
        // The stored argument wins over the field, so the zone id comes back when the fragment is
        // rebuilt from its arguments.
        if (getArguments() != null && getArguments().containsKey(ARG_LMID)) {
            lmid = getArguments().getInt(ARG_LMID);
        }
        //init RecycleView
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        //init the own adapter
        mAdapter = new CircleAdapter(mRecyclerView, circleList,new CircleAdapter.MyZanClickListener() {
            @Override
            public void onItemClick(CircleItem.Circle position) {
                //点击评论item项 跳转到CircleReplyActivity
                NewsUtil.GoCircleReplyActivity(getContext(), position, false);
            }

            // A selectedId of -1 means the video area was tapped, and the post's media URL opens
            // in Smallvideo. Any other value is the index of the tapped image, and the image
            // viewer opens at that index.
            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle t, int selectedId) {
                if(selectedId==-1){
                    if(!StringUtil.isEmpty(t.getMediaurl())){
                        Intent it = new Intent();
                        it.setClass(getContext(), Smallvideo.class);
                        it.putExtra("send_object",t);
                        it.putExtra("send_int",0);
                        startActivity(it);
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }

                } else {
                    ScanPictureActivity.startActivity(getContext(), t.getImgs(), selectedId);
                }

            }

            // Likes need a signed-in user, because StartCircleCommentZan reads that user's sid.
            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle position) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan(holder, position);
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }
        });
        //封装RecyclerViewAdapter,使其可以添加多种类型的item和显示头布局和脚布局
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // The wrapper adapter is the one attached to the list, so notifications must go to
        // mHeaderFooterViewAdapter, not to mAdapter, for the footer and items to stay aligned.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //创建头布局和脚布局
        createHeadView();
        createLoadMoreView();
        //对RecyclerView的每一项item设置监听事件
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                //点击评论item项 跳转到CircleReplyActivity
                NewsUtil.GoCircleReplyActivity(getContext(), circleList.get(position), false);
            }
        });
        //初始化上拉加载更多的滚动监听器
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            // onLoadMore runs when the listener decides the end is near. The footer is shown right
            // after the request starts, and the request's callbacks hide it again.
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        //实现下拉刷新
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The listener's loaded-item count is reset so that scroll-based paging starts over
        // against the refreshed list.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新时需要进行的操作
                //标记进入了刷新状态
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    //重置已经加载的item项个数
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // Initial load. The progress view spins until the request's callbacks call
        // hideProgressBar.
        showProgressBar();
        loadData();
        isInit = true;
        // The upload button starts hidden, but its click handler is still attached in case the
        // view is shown later.
        circle_upload.setVisibility(View.GONE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    UploadTypeDialog dialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            // Type 1 opens image upload and type 2 opens video upload. Both get
                            // the zone id, the number 0 and the tag "circle". Any other type does
                            // nothing.
                            switch (type) {
                                case 1:
                                    Intent it = new Intent();
                                    it.setClass(getContext(), UploadImgActivity.class);
                                    it.putExtra("send_int",lmid);
                                    it.putExtra("send_int_string",0);
                                    it.putExtra("send_string", "circle");
                                    getContext().startActivity(it);
                                    break;
                                case 2:
                                    Intent it2 = new Intent();
                                    it2.setClass(getContext(), UploadVodActivity.class);
                                    it2.putExtra("send_int",lmid);
                                    it2.putExtra("send_int_string",0);
                                    it2.putExtra("send_string", "circle");
                                    getContext().startActivity(it2);
                                    break;
                            }

                        }
                    }, true);
                    dialog.show(getChildFragmentManager(), "upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    /**
     * Returning true from onTouch consumes the event, so the list ignores scrolls and taps while
     * mIsRefreshing is set and reacts normally once finishLoadData clears it.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });

    }

    // 评论点赞处理
    private void StartCircleCommentZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle p) {
        // Each request is signed with a token built from the current time string, and the same
        // time is sent as "time".
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.putPair(RequestSigner.createToken(tempDate), params, "apitoken", "time", tempDate);
        params.put("id", p.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // "type" is 0 (cancel) when the post is already liked and 1 (like) otherwise. For example,
        // isdigg 1 sends 0.
        params.put("type",p.getIsdigg()==1?0:1);
        RetrofitHelper.getCircleAPI()
                .diggzone(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        // The local count and icon change only when the server reports status 1,
                        // and any other status shows the server's message. Example: isdigg 1 and
                        // diggs 5 with status 1 becomes isdigg 0, diggs 4 and the unliked icon.
                        if (obj != null) {
                            BaseInfo d = (BaseInfo) obj;
                            if (d.getStatus() == 1) {
                                if (p.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    p.setIsdigg(0);
                                    p.setDiggs(p.getDiggs()-1);
                                    // Only the two known holder types are updated in place. The
                                    // model changes regardless, so other holder types show the new
                                    // state on their next bind.
                                    if (holder instanceof CircleAdapter.CircleItemViewHolder) {
                                        ((CircleAdapter.CircleItemViewHolder) holder).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        ((CircleAdapter.CircleItemViewHolder) holder).digg.setText(p.getDiggs() + "");
                                    } else if (holder instanceof CircleAdapter.CircleVodViewHolder) {
                                        ((CircleAdapter.CircleVodViewHolder) holder).dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                        ((CircleAdapter.CircleVodViewHolder) holder).digg.setText(p.getDiggs() + "");
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    p.setIsdigg(1);
                                    p.setDiggs(p.getDiggs()+1);
                                    if (holder instanceof CircleAdapter.CircleItemViewHolder) {
                                        ((CircleAdapter.CircleItemViewHolder) holder).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        ((CircleAdapter.CircleItemViewHolder) holder).digg.setText(p.getDiggs() + "");
                                    } else if (holder instanceof CircleAdapter.CircleVodViewHolder) {
                                        ((CircleAdapter.CircleVodViewHolder) holder).dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                        ((CircleAdapter.CircleVodViewHolder) holder).digg.setText(p.getDiggs() + "");
                                    }
                                }
                            } else {
                                ToastHelper.showToastShort(d.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    private void createHeadView() {

    }

    /**
     * The footer is inflated against the list without attaching it, so the list's layout params
     * apply. It starts hidden until paging begins.
     */
    private void createLoadMoreView() {
        //初始化loadMoreView
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        //添加脚布局
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 刷新完成时，恢复正常状态
     */
    public void finishLoadData() {
        // Runs after every refresh attempt, successful or not. It stops the spinner, re-adds the
        // footer if paging removed it, redraws the list and lifts the touch block.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Paging removes the footer after the last page, so it is re-added here, which lets paging
        // resume on the refreshed list.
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
     * Unlike finishLoadData, this leaves the footer registered (only hidden) and does not touch
     * mIsRefreshing.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    /**
     * Fetches the first page for the zone and replaces circleList with it.
     */
    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.putPair(RequestSigner.createToken( tempDate), params, "apitoken", "time", tempDate);
        params.put("zoneid", lmid);
        params.put("subid", 0);
        // "sid" is added only for a signed-in user, so guests get the list without per-user
        // fields.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RequestSigner.putUserValue( params,  "sid");
        }
        RetrofitHelper.getCircleAPI()
                .getzoneinfolist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (obj != null) {
                            CircleItem d = (CircleItem) obj;
                            if (d.getStatus() == 1) {
                                // The old items are cleared only on status 1. Any other status or
                                // a null response keeps the current list on screen.
                                circleList.clear();
                                if (d.getData() != null) {
                                    circleList.addAll(d.getData());
                                }

                            }
                        }
                        // This is called after a null response, a failed status and a success
                        // alike, so the refresh spinner and the touch block are always released.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the old list stays, and the base class's failure view
                        // is shown after the normal finish.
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

    /**
     * Only pages when there is already something to page from. With an empty list this does
     * nothing, and the footer that onLoadMore shows stays visible.
     */
    public void loadMoreData() {
        if (circleList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            RequestSigner.putPair(RequestSigner.createToken(tempDate), params, "apitoken", "time", tempDate);
            params.put("zoneid", lmid);
            params.put("subid", 0);
            // The id taken from circleList by RequestSigner.getFromEnd with -1 is sent as "id",
            // which the server uses to choose the next page.
            params.put("id", ((CircleItem.Circle) RequestSigner.getFromEnd(circleList, -1)).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                RequestSigner.putUserValue(params,  "sid");
            }
            RetrofitHelper.getCircleAPI()
                    .getzoneinfolistmore(params)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object obj) throws Exception {
                            if (obj != null) {
                                CircleItem d = (CircleItem) obj;
                                if (d.getStatus() == 1) {
                                    // No data, or a page shorter than PAGE_SIZE, ends paging by
                                    // removing the footer. Example: 5 returned items against a
                                    // page size of 8 are appended and the footer is dropped.
                                    if (d.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (d.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(d.getData());
                                    }
                                }

                            }
                            // Called after every response, including failed statuses, so the
                            // footer and spinner are hidden and the adapter sees any appended
                            // items.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error hides the footer but keeps it registered, so the next
                            // scroll to the end can try again.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion hides the footer and spinner as well.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }


    /**
     * This keeps the field and the stored argument in step, so the value survives finishCreateView
     * re-reading the arguments.
     */
    public void setLmid(int lmid) {
        this.lmid = lmid;
        if (getArguments() != null) {
            getArguments().putInt(ARG_LMID, lmid);
        }
    }

    public int getLmid() {
        return lmid;
    }

    /**
     * Shared by both loaders. The matching hideProgressBar runs from the finish, error and
     * completion callbacks.
     */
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

}
