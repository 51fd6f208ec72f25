/*
 * Shows the signed-in user's zan list in a swipe-to-refresh RecyclerView with paged loading, an
 * editor mode for picking items to delete, and per-type zan and detail requests. finishCreateView
 * wraps MyCollectAdapter in a HeaderFooterViewAdapter, attaches the click, scroll and refresh
 * helper classes, then calls loadData. Those helpers reach back into private state through the
 * static accessors and dispatch methods. newsList is the list handed to the adapter and
 * selectlList holds the items picked in editor mode: loadData replaces newsList, loadMore appends
 * to it and the delete requests shrink it. Every request signs a new params map, subscribes on the
 * io scheduler and reports back on the main thread, where toasts and view updates happen.
 */
package com.smart.dameijinchuan.fragment;

import app.common.request.helper.RequestSigner;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.MyCollectAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Its overridden hooks (getLayoutResId, finishCreateView, loadData, showProgressBar,
 * hideProgressBar) and bindToLifecycle come from RxLazyFragment.
 */
public class MyZanFragment extends RxLazyFragment {

    /**
     * Full page size for getmydiggmore. A later page with fewer than 8 items is treated as the
     * last one, and the load-more footer is removed.
     */
    private final static int PAGE_SIZE = 8;
    private int preCount=0;
    private boolean isInit = false;

    /**
     * True from a pull-to-refresh until finishLoadData runs. While it is set, the touch listener
     * from SetRecycleNoScroll swallows touches on the list.
     */
    private boolean mIsRefreshing = false;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    /**
     * Delete-selected button. Its text carries the selection count as 删除(n), and its color is
     * #f05f5c with a selection and #999999 without. The handlers, the delete callbacks and
     * setEditorStatus keep it in step with selectlList.
     */
    @BindView(R.id.delete_more)
    public TextView delete_more;
    /**
     * Shown while editorStatus is true and hidden again by setEditorStatus when it turns false.
     */
    @BindView(R.id.check_rl)
    public View check_rl;

    /**
     * Footer row inflated in createLoadMoreView. It is hidden and shown around loadMore, removed
     * from the footer adapter after a short page, and re-added by finishLoadData.
     */
    private View loadMoreView = null;

    /**
     * Public so the click handler, item listener and reply dismiss listener can redraw and remove
     * rows.
     */
    public MyCollectAdapter mAdapter = null;
    /**
     * The adapter actually set on the RecyclerView. Footer additions, removals and full redraws
     * after list loads go through it rather than through mAdapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Passed to the MyCollectAdapter constructor and then changed in place by loadData, loadMore
     * and startRemoveAll, each followed by a notify call on an adapter.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * Items picked in editor mode, in pick order. CheckList turns it into the id string for
     * deletion, and onItemClick adds the very objects it takes from newsList.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();

    /**
     * Switches every row gesture from opening content to toggling selection; only setEditorStatus
     * writes it.
     */
    private boolean editorStatus = false;

    /**
     * Modal dialog used by the detail loaders. It is created lazily by ShowProgressBar and reused
     * for later loads.
     */
    private ProgressDialog mProgressDialog;

    private String title="";

    /**
     * The dispatch methods let the click handlers in this package reach the private request and
     * loader methods; each forwards its arguments unchanged.
     */
    public static void dispatchLifeZan(MyZanFragment f, BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item){
        f.StartLifeZan(holder,item);
    }
    public static void dispatchCircleZan(MyZanFragment f, BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item){
        f.StartCircleZan(holder,item);
    }
    public static void dispatchCommentZan(MyZanFragment f, BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item){
        f.StartCommentZan(holder,item);
    }
    public static void dispatchNewsZan(MyZanFragment f, BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item){
        f.StartNewsZan(holder,item);
    }
    public static void dispatchXWMZan(MyZanFragment f, BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item){
        f.StartXWMZan(holder,item);
    }
    public static void dispatchLoadXWMDetail(MyZanFragment f, CollectList.Collect item, boolean iswrite){
        f.loadXWMdetail(item,iswrite);
    }
    public static void dispatchLoadComment(MyZanFragment f,CollectList.Collect item, BaseRecyclerViewAdapter.BaseViewHolder holder){
        f.loadCommentData(item,holder);
    }

    /**
     * Flips the zan state of a news item on the server, and updates the item and its row only
     * after the reply reports status 1. The type sent is the opposite of the current state: isdigg
     * 1 sends 0 and any other value sends 1.
     */
    private void StartNewsZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect item) {
        String deviceid = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The map is signed before id, sid and type are put into it.
        RequestSigner.signParams(RequestSigner.builderOf(deviceid), params, "apitoken", "time", deviceid);

        params.put("id",item.getTargetid());
        // sid is read from the current user with no null check, so this request needs a signed-in
        // user.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type",item.getIsdigg()==1?0:1);

        RetrofitHelper.getLminfolistAPI().diggnews(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object replyList) throws Exception {
                                           // A null reply is dropped silently, leaving the item
                                           // and row unchanged.
                                           if (replyList == null) return;
                                           BaseInfo temp = (BaseInfo) replyList;
                                           if (temp.getStatus() == 1) {
                                               // Un-zan path. For example, isdigg 1 with 12 diggs
                                               // becomes isdigg 0 with 11, and the row shows the
                                               // text 11 next to the zan drawable.
                                               if(item.getIsdigg()==1){
                                                   ToastHelper.showToastShort("已取消");
                                                   item.setIsdigg(0);
                                                   item.setDiggs(item.getDiggs()-1);
                                                   Drawable drawableLeft= getContext().getResources().getDrawable(R.drawable.zan);
                                                   // setCompoundDrawables draws with the drawable's own
                                                   // bounds, so they are set here to 60% of the
                                                   // intrinsic size. A 40x40 drawable becomes 24x24,
                                                   // and the int cast truncates, so 33 gives 19.
                                                   drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                                                   // Only the four MyCollectAdapter holder types
                                                   // checked here have their zan view updated. For any
                                                   // other holder the item fields still change, but
                                                   // nothing is redrawn now.
                                                   if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                                       ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.PicItemViewHolder){
                                                       ((MyCollectAdapter.PicItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.PicItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.TextItemViewHolder){
                                                       ((MyCollectAdapter.TextItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.TextItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.TextImgViewHolder){
                                                       ((MyCollectAdapter.TextImgViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.TextImgViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }

                                               }else{
                                                   // Zan path: isdigg becomes 1, diggs rises by one and
                                                   // the zan_nor drawable is shown with the new count.
                                                   ToastHelper.showToastShort("点赞成功");
                                                   item.setIsdigg(1);
                                                   item.setDiggs(item.getDiggs()+1);
                                                   Drawable drawableLeft= getContext().getResources().getDrawable(R.drawable.zan_nor);
                                                   drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                                                   if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                                       ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.PicItemViewHolder){
                                                       ((MyCollectAdapter.PicItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.PicItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.TextItemViewHolder){
                                                       ((MyCollectAdapter.TextItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.TextItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.TextImgViewHolder){
                                                       ((MyCollectAdapter.TextImgViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.TextImgViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }
                                               }
                                           } else {
                                               // On any status other than 1 the server's message is
                                               // toasted and the item keeps its state.
                                               ToastHelper.showToastShort(temp.getMessage());
                                           }

                                       }
                                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network or parse failures end in a generic retry toast, and the
                                // item is untouched.
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            // Nothing is needed on completion because all work happens in the
                            // reply callback.
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Same flow as StartNewsZan, including the type flip, the status 1 check and the four holder
     * types, but sent through getXWMAPI().diggnews. It is reached for typeid 59 items with ctype
     * 1.
     */
    private void StartXWMZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect item) {
        String deviceid = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.signParams(RequestSigner.builderOf(deviceid), params, "apitoken", "time", deviceid);

        params.put("id",item.getTargetid());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // For example, an item loaded by loadData has isdigg 1, so the first tap sends type 0.
        params.put("type",item.getIsdigg()==1?0:1);

        RetrofitHelper.getXWMAPI().diggnews(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object replyList) throws Exception {
                                           if (replyList == null) return;
                                           BaseInfo temp = (BaseInfo) replyList;
                                           if (temp.getStatus() == 1) {
                                               // Un-zan path: the count drops by one and the zan
                                               // drawable is shown, the same as in StartNewsZan.
                                               if(item.getIsdigg()==1){
                                                   ToastHelper.showToastShort("已取消");
                                                   item.setIsdigg(0);
                                                   item.setDiggs(item.getDiggs()-1);
                                                   Drawable drawableLeft= getContext().getResources().getDrawable(R.drawable.zan);
                                                   drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                                                   if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                                       ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.PicItemViewHolder){
                                                       ((MyCollectAdapter.PicItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.PicItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.TextItemViewHolder){
                                                       ((MyCollectAdapter.TextItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.TextItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.TextImgViewHolder){
                                                       ((MyCollectAdapter.TextImgViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.TextImgViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }

                                               }else{
                                                   // Zan path: the count rises by one and zan_nor is
                                                   // shown.
                                                   ToastHelper.showToastShort("点赞成功");
                                                   item.setIsdigg(1);
                                                   item.setDiggs(item.getDiggs()+1);
                                                   Drawable drawableLeft= getContext().getResources().getDrawable(R.drawable.zan_nor);
                                                   drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                                                   if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                                       ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.PicItemViewHolder){
                                                       ((MyCollectAdapter.PicItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.PicItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.TextItemViewHolder){
                                                       ((MyCollectAdapter.TextItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.TextItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }else if(holder instanceof MyCollectAdapter.TextImgViewHolder){
                                                       ((MyCollectAdapter.TextImgViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                                       ((MyCollectAdapter.TextImgViewHolder)holder).zan.setText(""+item.getDiggs());
                                                   }
                                               }
                                           } else {
                                               // A status other than 1 shows the server message and
                                               // changes nothing locally.
                                               ToastHelper.showToastShort(temp.getMessage());
                                           }

                                       }
                                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Same flow as StartNewsZan for typeid 19 items, sent through getCircleAPI().diggzone.
     */
    private void StartCircleZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect item) {
        String deviceid = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.signParams(RequestSigner.builderOf(deviceid), params, "apitoken", "time", deviceid);

        params.put("id",item.getTargetid());
        // Like the other zan requests, this assumes getCurrentUser is not null.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type",item.getIsdigg()==1?0:1);

        RetrofitHelper.getCircleAPI().diggzone(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object replyList) throws Exception {
                                   if (replyList == null) return;
                                   BaseInfo temp = (BaseInfo) replyList;
                                   if (temp.getStatus() == 1) {
                                       // The local toggle runs only after status 1; for example, 3
                                       // diggs with isdigg 1 becomes 2 with isdigg 0.
                                       if(item.getIsdigg()==1){
                                           ToastHelper.showToastShort("已取消");
                                           item.setIsdigg(0);
                                           item.setDiggs(item.getDiggs()-1);
                                           Drawable drawableLeft= getContext().getResources().getDrawable(R.drawable.zan);
                                           drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                                           if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                               ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.PicItemViewHolder){
                                               ((MyCollectAdapter.PicItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.PicItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.TextItemViewHolder){
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.TextImgViewHolder){
                                               ((MyCollectAdapter.TextImgViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.TextImgViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }

                                       }else{
                                           // Zan path: isdigg 1, count plus one, zan_nor drawable.
                                           ToastHelper.showToastShort("点赞成功");
                                           item.setIsdigg(1);
                                           item.setDiggs(item.getDiggs()+1);
                                           Drawable drawableLeft= getContext().getResources().getDrawable(R.drawable.zan_nor);
                                           drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                                           if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                               ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.PicItemViewHolder){
                                               ((MyCollectAdapter.PicItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.PicItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.TextItemViewHolder){
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.TextImgViewHolder){
                                               ((MyCollectAdapter.TextImgViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.TextImgViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }
                                       }
                                   } else {
                                       ToastHelper.showToastShort(temp.getMessage());
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Same flow for typeid 99 items through diggcomment. Only a TextItemViewHolder row gets its
     * zan view redrawn, though the item's isdigg and diggs change for any holder.
     */
    private void StartCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect item) {
        String deviceid = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.signParams(RequestSigner.builderOf(deviceid), params, "apitoken", "time", deviceid);

        params.put("id",item.getTargetid());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The type flips the current state: isdigg 1 sends 0, anything else sends 1.
        params.put("type",item.getIsdigg()==1?0:1);
        RetrofitHelper.getLminfolistAPI().diggcomment(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object replyList) throws Exception {
                                   if (replyList == null) return;
                                   BaseInfo temp = (BaseInfo) replyList;
                                   if (temp.getStatus() == 1) {
                                       if(item.getIsdigg()==1){
                                           ToastHelper.showToastShort("已取消");
                                           item.setIsdigg(0);
                                           item.setDiggs(item.getDiggs()-1);
                                           Drawable drawableLeft= getContext().getResources().getDrawable(R.drawable.zan);
                                           drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                                           // Other holder types keep their old zan text until the
                                           // adapter rebinds the row.
                                           if(holder instanceof MyCollectAdapter.TextItemViewHolder){
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }

                                       }else{
                                           ToastHelper.showToastShort("点赞成功");
                                           item.setIsdigg(1);
                                           item.setDiggs(item.getDiggs()+1);
                                           Drawable drawableLeft= getContext().getResources().getDrawable(R.drawable.zan_nor);
                                           drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                                           // On the zan path the same single holder type is
                                           // redrawn, with zan_nor and the raised count.
                                           if(holder instanceof MyCollectAdapter.TextItemViewHolder){
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }
                                       }
                                   } else {
                                       ToastHelper.showToastShort(temp.getMessage());
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Same flow for typeid 29 items through diggside, updating the same four holder types as
     * StartNewsZan.
     */
    private void StartLifeZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect item) {
        String deviceid = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.signParams(RequestSigner.builderOf(deviceid), params, "apitoken", "time", deviceid);

        params.put("id",item.getTargetid());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type",item.getIsdigg()==1?0:1);
        RetrofitHelper.getLminfolistAPI().diggside(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object replyList) throws Exception {
                                   if (replyList == null) return;
                                   BaseInfo temp = (BaseInfo) replyList;
                                   if (temp.getStatus() == 1) {
                                       // For example, with isdigg 1 and 7 diggs, a confirmed reply
                                       // leaves isdigg 0 and 6.
                                       if(item.getIsdigg()==1){
                                           ToastHelper.showToastShort("已取消");
                                           item.setIsdigg(0);
                                           item.setDiggs(item.getDiggs()-1);
                                           Drawable drawableLeft= getContext().getResources().getDrawable(R.drawable.zan);
                                           drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                                           if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                               ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.PicItemViewHolder){
                                               ((MyCollectAdapter.PicItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.PicItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.TextItemViewHolder){
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.TextImgViewHolder){
                                               ((MyCollectAdapter.TextImgViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.TextImgViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }

                                       }else{
                                           ToastHelper.showToastShort("点赞成功");
                                           item.setIsdigg(1);
                                           item.setDiggs(item.getDiggs()+1);
                                           Drawable drawableLeft= getContext().getResources().getDrawable(R.drawable.zan_nor);
                                           drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                                           if(holder instanceof MyCollectAdapter.NewsItemViewHolder){
                                               ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.NewsItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.PicItemViewHolder){
                                               ((MyCollectAdapter.PicItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.PicItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.TextItemViewHolder){
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.TextItemViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }else if(holder instanceof MyCollectAdapter.TextImgViewHolder){
                                               ((MyCollectAdapter.TextImgViewHolder)holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                                               ((MyCollectAdapter.TextImgViewHolder)holder).zan.setText(""+item.getDiggs());
                                           }
                                       }
                                   } else {
                                       // A status other than 1 toasts the server message and
                                       // leaves the item as it was.
                                       ToastHelper.showToastShort(temp.getMessage());
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    public static MyZanFragment newInstance() {
        // setMulti(false) is applied on the new fragment before it is returned.
        MyZanFragment fragment = new MyZanFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycollect;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Builds the screen in order: layout manager, adapter wrapped in the header/footer
        // adapter, footer view, scroll listener, touch lock, refresh listener, then the first
        // load. createLoadMoreView must come after the HeaderFooterViewAdapter exists, because it
        // adds the footer to it.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // MyZanClickHandler gets this fragment, so every row gesture reported by the adapter acts
        // on this fragment's lists and views.
        mAdapter = new MyCollectAdapter(mRecyclerView, newsList, new MyZanClickHandler(this));

        // Whole-row clicks reported through the base adapter's listener go to
        // MyZanItemClickListener, whose logic matches MyZanClickHandler.onItemClick.
        mAdapter.setOnItemClickListener(new MyZanItemClickListener(this));
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // Scrolling to the end calls loadMore through MyZanLoadMoreListener, which needs the same
        // layout manager the RecyclerView uses.
        mLoadMoreOnScrollListener = new MyZanLoadMoreListener(this, mLayoutManager);

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull sets mIsRefreshing and reloads through MyZanRefreshListener.
        mRefreshLayout.setOnRefreshListener(new MyZanRefreshListener(this));

        // The inline CircleProgressView spins until finishLoadData hides it after the first load.
        showProgressBar();

        loadData();
        isInit = true;
    }

    private void SetRecycleNoScroll() {
        // Touches are consumed only while mIsRefreshing is true. MyZanRefreshListener sets it and
        // finishLoadData clears it, so the list cannot scroll from the pull until the reload ends.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //true:事件不向下传递，也就是RecyclerView不会滚动；false:事件向下传递，RecyclerView会上下滚动
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // Inflated with the RecyclerView as parent but not attached to it, so it gets that
        // parent's layout params and HeaderFooterViewAdapter alone places it. It starts hidden
        // until a load-more begins.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * The static accessors give the helper classes in this package access to private fields. They
     * return the fields themselves, so changes made through them act on this fragment's state.
     */
    public static boolean isRefreshing(MyZanFragment fragment) {
        return fragment.mIsRefreshing;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setRefreshing(MyZanFragment fragment, boolean refreshing) {
        fragment.mIsRefreshing = refreshing;
        return fragment.mIsRefreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreListener(MyZanFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    public static List<CollectList.Collect> getNewsList(MyZanFragment fragment) {
        return fragment.newsList;
    }

    /**
     * Returns the raw List type, so callers can add and remove items with no element type check.
     */
    public static List getSelectedList(MyZanFragment fragment) {
        return fragment.selectlList;
    }

    public static View getLoadMoreView(MyZanFragment fragment) {
        return fragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterAdapter(MyZanFragment fragment) {
        return fragment.mHeaderFooterViewAdapter;
    }

    /**
     * Read by every row handler to decide between toggling selection and opening content.
     */
    public static boolean checkEditorStatus(MyZanFragment fragment) {
        return fragment.editorStatus;
    }

    /**
     * Dialog indicator used by the detail loaders, separate from the inline showProgressBar used
     * by list loads. The dialog is built once, can be dismissed with Back, and ignores taps
     * outside it.
     */
    public void ShowProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void HideProgressBar() {
        // Cancels the dialog that ShowProgressBar creates, so this must only run after
        // ShowProgressBar has run at least once.
        mProgressDialog.cancel();
    }

    /**
     * Common tail of loadData, of the refresh listener in editor mode and of startRemoveAll. It
     * stops the swipe spinner, restores the footer if loadMore removed it, redraws the list, hides
     * the inline progress and releases the touch lock. For example, a later page returns 5 items,
     * fewer than 8, and the footer is removed; the next refresh ends here and adds it back.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The redraw goes through the wrapping adapter so footer and data rows update together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Tail of a load-more reply: redraws rows and hides the footer and the inline progress. It
     * leaves mIsRefreshing alone, because loadMore never sets it.
     */
    public void finishLoadMoreData(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    @Override
    public void loadData() {
        final String deviceid = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sid", RequestSigner.signAndGetSid(RequestSigner.builderOf(deviceid), params, "apitoken", "time", deviceid));

        RetrofitHelper.UpdateuserAPI().getmydigg(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object replyList) throws Exception {
                                   if (replyList != null) {
                                       CollectList temp = (CollectList) replyList;
                                       if (temp.getStatus() == 1) {
                                           // Clearing before adding makes a refresh replace the
                                           // list instead of appending duplicates.
                                           newsList.clear();
                                           for(int i=0;i<temp.getData().size();i++){
                                               // Every item is marked isdigg 1 before display, so a
                                               // zan tap on it sends type 0 and the success path
                                               // lowers its count.
                                               temp.getData().get(i).setIsdigg(1);
                                           }
                                           newsList.addAll(temp.getData());
                                       }else{
                                           // A status other than 1 empties the list, while a null
                                           // reply keeps the old one; both still end in
                                           // finishLoadData.
                                           newsList.clear();
                                       }
                                   }
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors also go through finishLoadData, so the spinner stops and
                                // the touch lock is released even when the list is not reloaded.
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });

    }

    /**
     * Joins the ids of selectlList in pick order for the delete request, adding each later id
     * through RequestSigner.builderWith with a comma. With one selected item of id 7 the result is
     * "7". With nothing selected it is empty, which startRemove treats as nothing to send.
     */
    private String CheckList(){
        if(selectlList.size()>0){
            String ids = selectlList.get(0).getId()+"";
            for(int i=1;i<selectlList.size();i++){
                ids=RequestSigner.builderWith(ids, ",").append(selectlList.get(i).getId()).toString();
            }
            return ids;
        }else{
            return "";
        }
    }

    /**
     * Deletes the selected zan records in one request, then removes them from the adapter and
     * clears the selection.
     */
    private void startRemove() {
        String ids=CheckList();
        // An empty id string means no selection, so no request is sent and nothing changes.
        if(ids.length()==0)return;
        final String timeStamp = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sid", RequestSigner.signAndGetSid(RequestSigner.builderOf(timeStamp), params, "apitoken", "time", timeStamp));
        // The joined id string is put after signing, alongside the sid returned by signAndGetSid.
        params.put("id",ids);

        RetrofitHelper.UpdateuserAPI().deletedigg(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object replyList) throws Exception {
                                   if (replyList == null) return;
                                   BaseInfo temp = (BaseInfo) replyList;
                                   // Local removal happens only after status 1, so a refused
                                   // delete leaves both the list and the selection as they were.
                                   if (temp.getStatus() == 1) {

                                       ToastHelper.showToastShort("删除成功");
                                       // The adapter removes the selected objects first, then the
                                       // selection is cleared and the label reset; clearing first
                                       // would leave the adapter nothing to remove.
                                       mAdapter.remove(MyZanFragment.getSelectedList(MyZanFragment.this));
                                       MyZanFragment.getSelectedList(MyZanFragment.this).clear();
                                       delete_more.setText("删除");
                                       delete_more.setTextColor(Color.parseColor("#999999"));

                                   } else {
                                       // A status other than 1 toasts the server's message and
                                       // keeps the selection.
                                       ToastHelper.showToastShort(temp.getMessage());
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the selection stays, so the user can confirm again
                                // with the same items.
                                ToastHelper.showToastShort("删除失败,请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Clears all of the user's zan records through cleardigg, sending only the signed params and
     * sid.
     */
    private void startRemoveAll() {
        final String timeStamp = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sid", RequestSigner.signAndGetSid(RequestSigner.builderOf(timeStamp),params,"apitoken","time", timeStamp));
        RetrofitHelper.UpdateuserAPI().cleardigg(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object replyList) throws Exception {
                                   if (replyList == null) return;
                                   BaseInfo temp = (BaseInfo) replyList;
                                   // The local lists are emptied only when the server reports
                                   // status 1.
                                   if (temp.getStatus() == 1) {

                                       ToastHelper.showToastShort("已清空");
                                       // Both lists are emptied locally and finishLoadData
                                       // redraws, with no reload from the server. The selection
                                       // label is reset so it no longer shows a count for removed
                                       // items.
                                       MyZanFragment.getNewsList(MyZanFragment.this).clear();
                                       MyZanFragment.getSelectedList(MyZanFragment.this).clear();
                                       delete_more.setText("删除");
                                       delete_more.setTextColor(Color.parseColor("#999999"));
                                       finishLoadData();
                                   } else {
                                       // On any other status the server message is shown and both
                                       // lists stay as they were.
                                       ToastHelper.showToastShort(temp.getMessage());
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request leaves the list and selection unchanged.
                                ToastHelper.showToastShort("清空失败,请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    @Override
    public void showProgressBar() {
        // Inline spinner for list loads, skipped while the view is not bound.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        // Also called from finishLoadData and the load-more callbacks; the null check lets those
        // run safely after the view is gone.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean isEditorStatus() {
        // Instance-level read of editorStatus, used by MyZanRefreshListener.
        return editorStatus;
    }

    /**
     * Asks for the page after the element RequestSigner.getFromEnd picks from newsList with offset
     * -1, sending that element's id. With an empty list nothing is sent, since there is no id to
     * continue from.
     */
    public void loadMore() {
        if (newsList.size() > 0) {
            // The inline spinner shows while the next page loads and is hidden by every callback
            // below.
            showProgressBar();
            final String deviceid = DateUtil.getTempDate();

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("sid", RequestSigner.signAndGetSid(RequestSigner.builderOf(deviceid),params,"apitoken","time", deviceid));
            params.put("id", ((CollectList.Collect) RequestSigner.getFromEnd(newsList, -1)).getId()+"");
            RetrofitHelper.UpdateuserAPI().getmydiggmore(params)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                           @Override
                                           public void accept(Object replyList) throws Exception {
                                               if (replyList != null) {
                                                   CollectList temp = (CollectList) replyList;
                                                   if (temp.getStatus() == 1) {
                                                       // A page shorter than PAGE_SIZE ends paging: the
                                                       // footer is hidden and taken off the adapter. For
                                                       // example, 8 items keep the footer for another
                                                       // scroll, while 5 items remove it until the next
                                                       // finishLoadData.
                                                       if(temp.getData().size() < PAGE_SIZE){
                                                           getLoadMoreView(MyZanFragment.this).setVisibility(View.GONE);
                                                           getHeaderFooterAdapter(MyZanFragment.this).removeFootView();
                                                       }
                                                       for(int i=0;i<temp.getData().size();i++){
                                                           // Appended items get isdigg 1, as in loadData, so
                                                           // zan taps on them start by un-zanning.
                                                           temp.getData().get(i).setIsdigg(1);
                                                       }
                                                       newsList.addAll(temp.getData());
                                                   }
                                               }
                                               // Runs even for a null reply or a status other than
                                               // 1, so the footer shown by MyZanLoadMoreListener is
                                               // always hidden again.
                                               finishLoadMoreData();
                                           }
                                       },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error the footer and spinner are hidden but the rows are
                                    // not redrawn, since newsList did not change.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    // On completion the footer and spinner are hidden again, after
                                    // the reply callback has already done so.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
        }
    }


    /**
     * Static entry points called by the confirmation dialogs in onViewClicked.
     */
    public static void removeSelected(MyZanFragment f){
        f.startRemove();
    }

    public static void removeAll(MyZanFragment f){
        f.startRemoveAll();
    }



    /**
     * Both buttons ask for confirmation before any request is sent; an empty list or an empty
     * selection only shows a toast.
     */
    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_all:
                if(newsList.size()>0){
                    // Confirming calls removeAll, which sends cleardigg; the negative button just
                    // closes the dialog.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认要清空点赞吗？")
                            .setPositiveButton("清空", new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MyZanFragment.removeAll(MyZanFragment.this);
                                }
                            })
                            .setNegativeButton("取消",null).show();
                }else {
                    ToastHelper.showToastShort("还没有点赞内容");
                }
                break;
            case R.id.delete_more:
                if(selectlList.size()>0){
                    // The confirmation text is built with the selection count at the moment the
                    // dialog opens, while startRemove reads selectlList again when confirmed.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(RequestSigner.builderOf("确认删除").append(selectlList.size()).append("条点赞吗？").toString())
                            .setPositiveButton("删除", new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MyZanFragment.removeSelected(MyZanFragment.this);
                                }
                            })
                            .setNegativeButton("取消",null).show();
                }else{
                    // With nothing selected, a toast is shown instead of a dialog.
                    ToastHelper.showToastShort("没选择任何项");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the replies for a typeid 99 item by its targetid and hands the reply to
     * ReplyConsumer, which opens ReplyDialogFragment for it. Unlike the zan requests, sid is added
     * only when a user is signed in, through RequestSigner.putSid.
     */
    private void loadCommentData(final CollectList.Collect item, final BaseRecyclerViewAdapter.BaseViewHolder holder){
        String deviceid = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.signParams(RequestSigner.builderOf(deviceid), params, "apitoken", "time", deviceid);
        params.put("id",item.getTargetid());
        if(MyApplication.getInstance().getCurrentUser()!=null){
            RequestSigner.putSid(params, "sid");
        }

        // The holder travels with ReplyConsumer so that ReplyDismissListener can later redraw the
        // same row.
        RetrofitHelper.getCommonAPI().getcommentreplys(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyConsumer(this,item,holder),
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure only a toast is shown; no dialog opens and the item
                                // is unchanged.
                                ToastHelper.showToastShort("获取评论信息失败，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }



    /**
     * Fetches the full detail of an XWM item to learn its mtype, then opens it with
     * XWMNewsUtil.showCollect: mtype 1 passes mode 1 and any other value passes mode 0. iswrite is
     * passed through unchanged.
     */
    private void loadXWMdetail(final CollectList.Collect item, final boolean iswrite){
        // The modal dialog shows while the request runs; the success and error paths both cancel
        // it.
        ShowProgressBar();
        final String deviceid = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.signParams(RequestSigner.builderOf(deviceid), params, "apitoken", "time", deviceid);
        params.put("id",item.getTargetid());
        RetrofitHelper.getXWMAPI().getnewsdetail(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object replyList) throws Exception {
                                   // The dialog is cancelled before anything else, so it is gone
                                   // before the next screen opens or a toast appears.
                                   HideProgressBar();
                                   NewsDetailInfo temp = (NewsDetailInfo) replyList;
                                   // A null reply or missing data gives a retry toast instead of
                                   // opening anything.
                                   if(temp==null||temp.getData()==null){
                                       ToastHelper.showToastShort("网络状态差，请稍后重试");
                                   }else{
                                       if(temp.getData().getMtype()==1){
                                           XWMNewsUtil.showCollect(getContext(),item,1,iswrite);
                                       }else{
                                           XWMNewsUtil.showCollect(getContext(),item,0,iswrite);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error path also cancels the dialog, so a failed request
                                // never leaves it showing.
                                ToastHelper.showToastShort("网络状态差，请稍后重试");
                                HideProgressBar();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Same as loadXWMdetail for typeid 0 items, through getLminfolistAPI().getnewsdetail and
     * NewsUtil.showCollect. It is public because the click handlers call it directly.
     */
    public void loaddetailData(final CollectList.Collect item, final boolean iswrite){
        ShowProgressBar();
        final String deviceid = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.signParams(RequestSigner.builderOf(deviceid), params, "apitoken", "time", deviceid);
        params.put("id",item.getTargetid());
        RetrofitHelper.getLminfolistAPI().getnewsdetail(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object replyList) throws Exception {
                                   HideProgressBar();
                                   NewsDetailInfo temp = (NewsDetailInfo) replyList;
                                   if(temp==null||temp.getData()==null){
                                       ToastHelper.showToastShort("网络状态差，请稍后重试");
                                   }else{
                                       // For example, detail data with mtype 1 opens with mode 1,
                                       // while mtype 0 or any other value opens with mode 0.
                                       if(temp.getData().getMtype()==1){
                                        NewsUtil.showCollect(getContext(),item,1,iswrite);
                                       }else{
                                           NewsUtil.showCollect(getContext(),item,0,iswrite);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络状态差，请稍后重试");
                                HideProgressBar();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * For typeid 19 items, fetches the circle detail with the user's sid and opens
     * NewsUtil.GoCircleReplyActivity with the returned data and iswrite. Like the zan requests, it
     * needs a signed-in user.
     */
    public void loaddetailCircle(final CollectList.Collect item, final boolean iswrite){
        ShowProgressBar();
        String deviceid = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.signParams(RequestSigner.builderOf(deviceid), params, "apitoken", "time", deviceid);
        params.put("id",item.getTargetid());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getCircleAPI().getdetail(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object replyList) throws Exception {
                                   // The dialog is hidden first on success, before the null check
                                   // decides between a toast and opening the reply screen.
                                   HideProgressBar();
                                   CircleDetail temp = (CircleDetail) replyList;
                                   if(temp==null||temp.getData()==null){
                                       ToastHelper.showToastShort("网络状态差，请稍后重试");
                                   }else{
                                            // The fetched detail object, not the list item, is
                                            // what the reply screen receives.
                                            NewsUtil.GoCircleReplyActivity(getContext(),temp.getData(),iswrite);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络状态差，请稍后重试");
                                HideProgressBar();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Turning editor mode off drops the whole selection: selectlList is cleared, every item in
     * newsList is unflagged and the label returns to grey 删除. Turning it on only shows check_rl.
     */
    public void setEditorStatus(boolean editorStatus) {
        this.editorStatus = editorStatus;
        if (editorStatus) {
            check_rl.setVisibility(View.VISIBLE);
        } else {
            check_rl.setVisibility(View.GONE);
            selectlList.clear();
            for(int i=0;i<newsList.size();i++){
                newsList.get(i).setSelected(false);
            }
            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));
        }
    }
}
