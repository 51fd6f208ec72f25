/*
 * Shows a zone's feed of circle posts in a RecyclerView with pull-to-refresh, scroll-triggered
 * paging, liking and an upload entry. finishCreateView builds the adapter chain, which is
 * CircleAdapter wrapped in HeaderFooterViewAdapter with a load-more footer, and then loadData
 * fetches the first page. The scroll listener calls loadMore, which appends pages until a short
 * page removes the footer, and finishLoadData puts the footer back on the next refresh. Feed
 * requests carry a time-based signature from RequestSigner, zoneid and subid from the lmid and
 * subid fields, and the session id when a user is logged in. circleList is the one list that the
 * adapter and every callback share.
 */
package com.smart.core.circle2;

import common.support.request.sign.RequestSigner;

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
import com.smart.core.circle.CircleAdapter;
import com.smart.core.circle.Smallvideo;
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

/**
 * 广场页面
 */

public class CircleFragment2 extends RxLazyFragment {

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.circle_upload)
    public ImageView circle_upload;

    /**
     * Zone id sent as zoneid in every feed request and passed to the upload screens as send_int;
     * set by newInstance.
     */
    private int lmid = 0;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; while it is true, the touch listener
     * from SetRecycleNoScroll swallows touches on the list.
     */
    private boolean mIsRefreshing = false;

    /**
     * Inflated once by createLoadMoreView; the same instance is removed from and re-added to the
     * footer list as paging ends and restarts.
     */
    private View loadMoreView = null;
    private CircleAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Full page length for load-more: a returned page with fewer items is treated as the last one,
     * and the footer is dropped.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Shared backing list: CircleAdapter renders it, loadData replaces its contents, loadMore
     * appends to it, and item clicks index into it.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();

    /**
     * Stores both ids before any view is created, so the first loadData in finishCreateView
     * already sends them.
     */
    public static CircleFragment2 newInstance(int lmid, int subid) {
        CircleFragment2 fragment = new CircleFragment2();
        fragment.setMulti(false);
        fragment.setLmid(lmid);
        fragment.setSubid(subid);
        return fragment;
    }

    /**
     * Order matters: the wrapper adapter must exist before createLoadMoreView adds the footer, and
     * the scroll and refresh listeners are attached before the first loadData starts; isInit is
     * set only after that request is started.
     */
    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CircleAdapter(mRecyclerView, circleList, new CircleAdapter.MyZanClickListener() {
            @Override
            public void onItemClick(CircleItem.Circle circle) {
                NewsUtil.GoCircleReplyActivity(getContext(), circle, false);
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle circle, int pos) {
                // pos -1 marks a tap on the video area, which opens Smallvideo only if the post
                // has a media URL; any other pos is an image index passed to ScanPictureActivity
                // with the post's image list.
                if (pos == -1) {
                    if (!StringUtil.isEmpty(circle.getMediaurl())) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), Smallvideo.class);
                        intent.putExtra("send_object", circle);
                        intent.putExtra("send_int", 0);
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                } else {
                    ScanPictureActivity.startActivity(getContext(), circle.getImgs(), pos);
                }
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CircleItem.Circle circle) {
                // Liking requires a logged-in user because StartCircleCommentZan reads the sid
                // from the current user without a null check.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    StartCircleCommentZan(holder, circle);
                } else {
                    ToastHelper.showToastShort("登录后才能点赞");
                }
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                NewsUtil.GoCircleReplyActivity(getContext(), circleList.get(position), false);
            }
        });

        // Each onLoadMore call starts a loadMore request and then shows the footer; the request's
        // callbacks hide the footer again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMore();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loadData, so touches stay blocked until finishLoadData
                // clears it; the paging listener's count is also reset for the reloaded list.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // First load: the spinner stays up until finishLoadData or the completion callback hides
        // it.
        showProgressBar();
        loadData();
        isInit = true;
        circle_upload.setVisibility(View.VISIBLE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only logged-in users get the upload type dialog; type 1 opens image upload, type
                // 2 opens video upload, and any other value does nothing.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int type) {
                            switch (type) {
                                case 1:
                                    Intent intent1 = new Intent();
                                    intent1.setClass(getContext(), UploadImgActivity.class);
                                    // Both upload screens get the same extras: lmid as send_int,
                                    // subid (an int) under send_int_string, and the source tag
                                    // circle.
                                    intent1.putExtra("send_int", lmid);
                                    intent1.putExtra("send_int_string", subid);
                                    intent1.putExtra("send_string", "circle");
                                    getContext().startActivity(intent1);
                                    break;
                                case 2:
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), UploadVodActivity.class);
                                    intent.putExtra("send_int", lmid);
                                    intent.putExtra("send_int_string", subid);
                                    intent.putExtra("send_string", "circle");
                                    getContext().startActivity(intent);
                                    break;
                            }
                        }
                    }, true).show(getChildFragmentManager(), "upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    /**
     * Returning mIsRefreshing from onTouch consumes every touch while a refresh is in flight, so
     * the list can't be scrolled or tapped until finishLoadData resets the flag.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Adds nothing, so the wrapper adapter holds no header views.
     */
    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // Inflated with the RecyclerView as parent but not attached, so it takes the list's layout
        // params; it starts hidden and is shown only while a page is loading.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // The time string and signature are computed fresh for each call, so the params map is
        // rebuilt every time instead of being reused.
        String time = DateUtil.getTempDate();
        final HashMap<String, Object> params = new HashMap<>();
        String apitoken = RequestSigner.buildSignature(time);
        RequestSigner.putSignedParams(apitoken, params, "apitoken", "time", time);
        params.put("zoneid", lmid);
        params.put("subid", subid);
        // sid is added only for a logged-in user; anonymous users still get the feed.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RequestSigner.putSessionParam(params, "sid");
        }
        // bindToLifecycle ties the subscription to the fragment's lifecycle; the network call runs
        // on io, and the callbacks run on the main thread, where the list and views are changed.
        RetrofitHelper.getCircleAPI().getzoneinfolist(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (object != null) {
                    CircleItem circleItem = (CircleItem) object;
                    // Only status 1 replaces the list. For example, a refresh returning status 1
                    // with 5 posts leaves circleList holding exactly those 5, and null data leaves
                    // it empty; any other status keeps the previous posts.
                    if (circleItem.getStatus() == 1) {
                        circleList.clear();
                        if (circleItem.getData() != null) {
                            circleList.addAll(circleItem.getData());
                        }
                    }
                }
                // finishLoadData runs for every delivered response, including null or non-1 status
                // ones, so the refresh indicator and touch block are released whatever the status.
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the same cleanup runs, and then the base class's showLoadFail is
                // called.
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
     * Runs only when the list is non-empty, because the request needs the id of an item already in
     * circleList. It differs from loadData only by that extra id and the getzoneinfolistmore
     * endpoint, and its results are appended instead of replacing the list.
     */
    public void loadMore() {
        if (circleList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            final HashMap<String, Object> params = new HashMap<>();
            String apitoken = RequestSigner.buildSignature(time);
            RequestSigner.putSignedParams(apitoken, params, "apitoken", "time", time);
            params.put("zoneid", lmid);
            params.put("subid", subid);
            params.put("id", ((CircleItem.Circle) RequestSigner.getItem(circleList, -1)).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                RequestSigner.putSessionParam(params, "sid");
            }
            RetrofitHelper.getCircleAPI().getzoneinfolistmore(params).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object object) throws Exception {
                    if (object != null) {
                        CircleItem circleItem = (CircleItem) object;
                        if (circleItem.getStatus() == 1) {
                            // End of data: null data or a short page drops the footer. With
                            // PAGE_SIZE 8, a page of 5 hides and removes the footer and still
                            // appends its 5 posts, while a page of 8 keeps the footer for the next
                            // scroll.
                            if (circleItem.getData() == null) {
                                loadMoreView.setVisibility(View.GONE);
                                mHeaderFooterViewAdapter.removeFootView();
                            } else {
                                if (circleItem.getData().size() < PAGE_SIZE) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                                circleList.addAll(circleItem.getData());
                            }
                        }
                    }
                    // The notify goes to the whole wrapper, so a removed footer and the appended
                    // items are redrawn together.
                    finishLoadMoreData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Errors only hide the footer and the spinner; circleList is left unchanged.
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

    /**
     * Shared end step for first loads and refreshes. It stops the pull indicator and re-adds the
     * footer if a short load-more page removed it. It then redraws everything, hides the spinner
     * and clears mIsRefreshing so touches work again.
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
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
     * Load-more end step; unlike finishLoadData, it neither re-adds the footer nor clears
     * mIsRefreshing.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    //开始点赞
    private void StartCircleCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CircleItem.Circle circle) {
        // Toggles the like on one post. The caller must already have checked for a logged-in user,
        // because sid is read from that user directly.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String apitoken = RequestSigner.buildSignature(time);
        RequestSigner.putSignedParams(apitoken, params, "apitoken", "time", time);
        params.put("id", circle.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Example: a post with isdigg 1 sends type 0 (unlike); on success isdigg becomes 0 and
        // diggs drops, e.g. from 12 to 11.
        params.put("type", circle.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getCircleAPI().diggzone(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (object != null) {
                    BaseInfo info = (BaseInfo) object;
                    // On status 1 the post model and the bound row are updated in place for both
                    // item and video holders, without notifying the adapter; a holder of any other
                    // type gets only the model change.
                    if (info.getStatus() == 1) {
                        if (circle.getIsdigg() == 1) {
                            ToastHelper.showToastShort("已取消");
                            circle.setIsdigg(0);
                            circle.setDiggs(circle.getDiggs() - 1);
                            if (holder instanceof CircleAdapter.CircleItemViewHolder) {
                                CircleAdapter.CircleItemViewHolder viewHolder = (CircleAdapter.CircleItemViewHolder) holder;
                                viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                viewHolder.digg.setText(circle.getDiggs() + "");
                            } else if (holder instanceof CircleAdapter.CircleVodViewHolder) {
                                CircleAdapter.CircleVodViewHolder viewHolder = (CircleAdapter.CircleVodViewHolder) holder;
                                viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                viewHolder.digg.setText(circle.getDiggs() + "");
                            }
                        } else {
                            ToastHelper.showToastShort("点赞成功");
                            circle.setIsdigg(1);
                            circle.setDiggs(circle.getDiggs() + 1);
                            if (holder instanceof CircleAdapter.CircleItemViewHolder) {
                                CircleAdapter.CircleItemViewHolder viewHolder = (CircleAdapter.CircleItemViewHolder) holder;
                                viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                viewHolder.digg.setText(circle.getDiggs() + "");
                            } else if (holder instanceof CircleAdapter.CircleVodViewHolder) {
                                CircleAdapter.CircleVodViewHolder viewHolder = (CircleAdapter.CircleVodViewHolder) holder;
                                viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                viewHolder.digg.setText(circle.getDiggs() + "");
                            }
                        }
                    } else {
                        // Any other status shows the server's message and leaves the post
                        // unchanged.
                        ToastHelper.showToastShort(info.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network failure leaves the like state untouched.
                ToastHelper.showToastShort("网络错误，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Paired with hideProgressBar; each one changes visibility and spinning together.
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

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public int getSubid() {
        return subid;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }

    /**
     * Sub-zone id sent as subid in feed requests and passed to the upload screens; set by
     * newInstance before the view exists.
     */
    private int subid = 0;
}
