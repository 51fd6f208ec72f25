/*
 * Shows the comment list for one item id in a pull-to-refresh RecyclerView, and lets the user like
 * or unlike, reply to, or delete a comment. finishCreateView wires the adapter, the load-more
 * footer, the scroll listener and the refresh listener, then calls loadData. loadData replaces
 * newsList with the first page, loadMoreData appends the next page, and their callbacks end in
 * finishLoadData or finishLoadMoreData, which notify the adapter and hide the spinners. newsList
 * is shared by the adapter and every request callback. mIsRefreshing blocks touches on the list
 * while a full reload runs. Every request is signed with an apitoken and time built from one
 * timestamp.
 */
package com.smart.core.xwmcenter;

import api.request.sign.helper.RequestSigner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.adapter.section.LiveCommentAdapter;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.fragment.ReplyDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻的评论
 */

public class XWMLiveCommentFragment extends RxLazyFragment {
    private int preCount = 0;
    private boolean isInit = false;//是否执行过初始化了
    /**
     * Set to true when a full reload starts, by pull-to-refresh or setmLmID, and cleared in
     * finishLoadData. The touch listener returns this flag, so the list ignores touches in
     * between.
     */
    private boolean mIsRefreshing = false;//是否在刷新中

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Footer row that is shown while a next page loads and hidden by the load-more callbacks. It
     * is removed from the wrapper when a short page arrives, and finishLoadData adds it back after
     * a full reload.
     */
    private View loadMoreView = null;

    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * The adapter is built on this same list, so the code mutates it in place and then notifies
     * the adapter; assigning a new list would detach it from the adapter.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();
    /**
     * Sent as "id" with both page requests; it stays -1 until setmLmID runs.
     */
    private int mLmID = -1;
    /**
     * A load-more response with fewer than 8 items counts as the last page. For example, 5 items
     * removes the footer, and the 5 items are still appended.
     */
    private static final int PAGE_SIZE = 8;// 每次请求的条数

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter reports three actions: like (login required), reply (opens
        // ReplyDialogFragment), and delete (asks for confirmation first).
        mAdapter = new LiveCommentAdapter(mRecyclerView, newsList, new LiveCommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(LiveCommentAdapter.LmTypeItemViewHolder holder, CommentList.Comment item) {
                // commentZan reads the current user's sid, so a logged-out user is sent to the
                // login screen instead.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else if (newsList != null) {
                    commentZan(holder, item);
                }
            }

            @Override
            public void onItemClick(CommentList.Comment item) {
                ReplyDialogFragment.newInstance(item).show(getChildFragmentManager(), "ReplyDialogFragment");
            }

            @Override
            public void onDeleteClick(LiveCommentAdapter.LmTypeItemViewHolder holder, CommentList.Comment item) {
                // Only the positive button calls startRemove; the negative button has no listener
                // and only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(item);
                            }
                        }).setNegativeButton("取消", null)
                        .show();
            }
        });
        // The RecyclerView shows the wrapper, not mAdapter, so that the footer can be appended.
        // Full reloads notify the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // position is used directly as an index into newsList. This matches as long as the wrapper
        // has no header rows, and createHeadView adds none.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                ReplyDialogFragment.newInstance(newsList.get(position)).show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        createHeadView();
        // Must run after the wrapper is created, because it adds the footer to it.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The footer is made visible while the request runs. The success, error and
                // completion callbacks hide it again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();//下拉刷新时禁止列表滚动
        //刷新控件设置
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the first page and resets the listener's count, so that load-more can
                // fire again on the fresh list.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // The spinner shown here is hidden by finishLoadData when the first load ends, whether it
        // succeeds or fails.
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * 下拉刷新时禁止列表滚动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event. While a reload runs, scrolls and taps on the
                // list are swallowed; otherwise the list handles them normally.
                return mIsRefreshing;
            }
        });
    }

    /**
     * 点赞
     */
    private void commentZan( LiveCommentAdapter.LmTypeItemViewHolder holder, CommentList.Comment item) {
        // The token and time come from the same timestamp, so both are derived from tempdate
        // before any other parameter is added.
        String tempdate = DateUtil.getTempDate();
        HashMap<String, Object> mMap = new HashMap<String, Object>();
        RequestSigner.putTokenAndTime(RequestSigner.buildToken(tempdate), mMap, "apitoken", "time", tempdate);
        mMap.put("id", item.getId());
        mMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // type toggles the current state: a comment already liked (isdigg 1) sends 0 to unlike,
        // and any other value sends 1 to like.
        mMap.put("type", item.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggcomment(mMap)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object result) throws Exception {
                                   if (result != null) {
                                       BaseInfo info = (BaseInfo) result;
                                       // The local item and its row change only when status is 1.
                                       // The count moves by one, and the icon is swapped and
                                       // scaled to half its intrinsic size, so a 40x40 drawable is
                                       // drawn at 20x20.
                                       if (info.getStatus() == 1) {
                                           if (item.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               item.setIsdigg(0);//0没有赞过,1赞过了
                                               item.setDiggs(item.getDiggs() - 1);
                                               Drawable nodrawableRight = getContext().getResources().getDrawable(R.drawable.zan);
                                               nodrawableRight.setBounds(0, 0, (int) (nodrawableRight.getIntrinsicWidth() * 0.5), (int) (nodrawableRight.getIntrinsicHeight() * 0.5));
                                               holder.tv_like_count.setCompoundDrawables(nodrawableRight, null, null, null);
                                               holder.tv_like_count.setText(item.getDiggs() + "");
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               item.setIsdigg(1);
                                               item.setDiggs(item.getDiggs() + 1);
                                               Drawable drawableRight = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                               drawableRight.setBounds(0, 0, (int) (drawableRight.getIntrinsicWidth() * 0.5), (int) (drawableRight.getIntrinsicHeight() * 0.5));
                                               holder.tv_like_count.setCompoundDrawables(drawableRight, null, null, null);
                                               holder.tv_like_count.setText(item.getDiggs() + "");
                                           }
                                       } else {
                                           // The server's message is shown, and the item and row
                                           // stay unchanged.
                                           ToastHelper.showToastShort(info.getMessage());
                                       }

                                   }
                               }
                           }


                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request leaves the like state and count untouched.
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );

    }

    private void createHeadView() {
    }


    /**
     * 加载更多
     */
    private void createLoadMoreView() {
        // The parent is passed only for layout params (attach is false). addFooterView attaches
        // the footer, which then stays hidden until a load-more starts.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * setmLmID already starts loadData before any view exists. The null checks in finishLoadData
     * and hideProgressBar let that early callback finish without views.
     */
    public static XWMLiveCommentFragment newInstance(int lm_id) {
        XWMLiveCommentFragment fragment = new XWMLiveCommentFragment();
        fragment.setmLmID(lm_id);
        fragment.setMulti(true);
        return fragment;
    }


    /**
     * 删除评论
     */
    private void startRemove(final CommentList.Comment item) {
        String tempdate = DateUtil.getTempDate();
        HashMap<String, Object> mMap = new HashMap<String, Object>();
        // The sid value is whatever putTokenAndTimeGetSid returns; the same call also writes the
        // token and time into mMap.
        mMap.put("sid", RequestSigner.putTokenAndTimeGetSid(RequestSigner.buildToken(tempdate), mMap, "apitoken", "time", tempdate));
        mMap.put("id", item.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(mMap)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object result) throws Exception {
                                   if (result != null) {
                                       BaseInfo info = (BaseInfo) result;
                                       if (info.getStatus() == 1) {
                                           ToastHelper.showToastShort("删除成功");
                                           // List.remove(Object) drops the first element equal to
                                           // item. Only mAdapter is notified here, not the
                                           // wrapper.
                                           newsList.remove(item);
                                           mAdapter.notifyDataSetChanged();
                                       } else {
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }
                           }


                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("删除失败,请稍后重试");
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    /**
     * 加载更多时加载数据
     */
    public void loadMoreData() {
        // Paging is keyed on an existing comment's id, so no request is made while the list is
        // empty.
        if (newsList.size() > 0) {
            showProgressBar();
            String tempdate = DateUtil.getTempDate();
            HashMap<String, Object> mMap = new HashMap<String, Object>();
            RequestSigner.putTokenAndTime(RequestSigner.buildToken(tempdate), mMap, "apitoken", "time", tempdate);
            mMap.put("id", mLmID);
            // plid is the id of the comment that RequestSigner.itemFromEnd picks from newsList.
            mMap.put("plid", ((CommentList.Comment) RequestSigner.itemFromEnd(newsList, -1)).getId());
            // sid is added only for a logged-in user; anonymous requests omit it.
            if (MyApplication.getInstance().getCurrentUser() != null) {
                RequestSigner.putUserSid(mMap, "sid");
            }
            RetrofitHelper.getXWMAPI().getnewscommentmore(mMap)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object result) throws Exception {
                                       if (result != null) {
                                           CommentList info = (CommentList) result;
                                           if (info.getStatus() == 1) {
                                               // A short page means there is nothing more to load,
                                               // so the footer is hidden and removed from the
                                               // wrapper.
                                               if (info.getData().size() < PAGE_SIZE) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }
                                               newsList.addAll(info.getData());
                                           }
                                       }
                                       // Runs even when the result is null or the status is not 1,
                                       // so the spinner and footer are always cleared on a
                                       // response.
                                       finishLoadMoreData();
                                   }
                               }


                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error the list is left as it was.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }
                            , new Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            }
                    );
        }
    }

    /**
     * 刷新和加载数据结束
     */
    public void finishLoadData() {
        // Ends a full reload: it stops the refresh animation, restores the footer if a short page
        // removed it, redraws through the wrapper, and re-enables touches. It checks each view for
        // null because setmLmID can trigger it before the views exist.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter != null) {
            if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
            mHeaderFooterViewAdapter.notifyDataSetChanged();
        }
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * 加载更多结束
     */
    public void finishLoadMoreData() {

        // Unlike finishLoadData, this method has no null checks, so it relies on finishCreateView
        // having run.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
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
        String tempdate = DateUtil.getTempDate();
        HashMap<String, Object> mMap = new HashMap<String, Object>();
        RequestSigner.putTokenAndTime(RequestSigner.buildToken(tempdate), mMap, "apitoken", "time", tempdate);
        mMap.put("id", mLmID);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RequestSigner.putUserSid(mMap, "sid");
        }
        RetrofitHelper.getXWMAPI().getnewscomment(mMap)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object result) throws Exception {
                                   if (result != null) {
                                       CommentList info = (CommentList) result;
                                       if (info.getStatus() == 1) {
                                           // Clear then addAll replaces the list in place. A
                                           // status other than 1 leaves the list empty.
                                           newsList.clear();
                                           newsList.addAll(info.getData());
                                       } else {
                                           newsList.clear();
                                       }
                                   }
                                   // Runs whether or not result is null, so the refresh state is
                                   // always cleared after a response.
                                   finishLoadData();
                               }
                           }


                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the old list stays, but the spinners and
                                // mIsRefreshing are still reset.
                                finishLoadData();
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        }
                );
    }

    /**
     * Changing the id reloads the first page at once and blocks touches until finishLoadData runs.
     * The listener's count is reset only if the view has been created.
     */
    public void setmLmID(int id) {
        this.mLmID = id;
        mIsRefreshing = true;
        loadData();
        if (mLoadMoreOnScrollListener != null) {
            mLoadMoreOnScrollListener.resetCurrentCount();
        }
    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }
}
