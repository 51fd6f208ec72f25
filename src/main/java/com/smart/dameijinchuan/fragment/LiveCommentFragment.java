/*
 * Shows a paged list of comments for the item whose id is held in mLmID, with pull-to-refresh,
 * load-more on scroll, liking and deletion. loadData fetches the first page and replaces the
 * contents of newsList. loadMoreComments appends the page after the last loaded comment. Each
 * finishes through finishLoadData or finishLoadMoreData, which notify the wrapping
 * HeaderFooterViewAdapter and hide the spinner. newsList is the one list shared by the adapter and
 * every network callback, and mIsRefreshing is raised before a reload and cleared in
 * finishLoadData. All requests are bound to the fragment lifecycle and deliver results on the main
 * thread.
 */
package com.smart.dameijinchuan.fragment;

import common.util.request.sign.RequestSigner;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveCommentFragment extends RxLazyFragment
{

    /**
     * Size of a full page. A load-more reply with fewer items counts as the last page: for
     * example, 5 comments returned against 8 removes the footer and ends paging.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;

    /**
     * Set at the end of finishCreateView. setmLmID only triggers loadData once this is true,
     * because the adapters and views exist only from then on.
     */
    private boolean isInit = false;
    /**
     * Raised by pull-to-refresh and by setmLmID, and cleared in finishLoadData. The touch listener
     * returns it, so touches on the list are consumed while it is true.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer holding the load-more indicator. It is owned by the wrapper adapter and may be
     * detached after a short page.
     */
    private View loadMoreView = null;
    private LiveCommentAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Handed to LiveCommentAdapter once and only changed in place (clear, addAll, remove), so the
     * adapter always reads the current data.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();
    /**
     * -1 until newInstance or setmLmID sets it. It is sent as the id parameter of both comment
     * queries.
     */
    private int mLmID = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter reports three actions: a comment tap opens the reply dialog, a like tap
        // toggles the like, and a delete tap asks for confirmation before startRemove runs.
        mAdapter = new LiveCommentAdapter(mRecyclerView, newsList, new LiveCommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment.newInstance(comment)
                        .show(getChildFragmentManager(), "ReplyDialogFragment");
            }

            @Override
            public void onItemClick(LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment comment) {
                // Liking needs a logged-in user because StartCommentZan reads the user's sid, so
                // without one the login screen is opened instead.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (newsList != null)
                    {
                        StartCommentZan(holder, comment);
                    }
                }
            }

            @Override
            public void onDeleteClick(LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment comment) {
                new AlertDialog.Builder(getContext())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(comment);
                            }
                        }).setNegativeButton("取消", null)
                        .show();
            }
        });

        // The RecyclerView gets the wrapper, not the inner adapter. Page loads therefore notify
        // the wrapper, which also counts the footer row.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Second click path by position. The position is used directly as an index into newsList.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                ReplyDialogFragment.newInstance(newsList.get(position))
                        .show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });

        createHeadView();
        // Has to run after the wrapper is created, since the footer is added to
        // mHeaderFooterViewAdapter.
        createLoadMoreView();

        // onLoadMore fires when scrolling reaches the end of the list. The footer is shown while
        // loadMoreComments fetches the next page.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreComments();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Raised before loading so touches are blocked until finishLoadData. The
                // listener's count is reset so paging starts over for the reloaded list.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // First load. isInit is only set after this, so a setmLmID call made earlier just stores
        // the id and does not fetch twice.
        showProgressBar();

        loadData();

        isInit = true;
    }

    // Blocks touch scrolling while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Toggles the like on one comment. The request type is chosen from the comment's isdigg flag.
     * Only when the reply status is 1 are the flag and count flipped locally and that row's icon
     * and count updated through its holder, without refreshing the whole list. Any other status
     * shows the server's message, and a network error shows a retry toast.
     */
    private void StartCommentZan(final LiveCommentAdapter.LmTypeItemViewHolder holder, final CommentList.Comment comment)
    {

        String time = DateUtil.getTempDate();

        HashMap<String, Object> options = new HashMap<>();
        // The api token is created from the same time value that is sent with it.
        options.put("apitoken", RequestSigner.createApiToken(time));
        options.put("time", time);

        options.put("id", comment.getId());
        options.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // For example, isdigg 1 (already liked) sends type 0 to unlike, and isdigg 0 sends type 1
        // to like.
        options.put("type", comment.getIsdigg() == 1 ? 0 : 1);

        RetrofitHelper.getLminfolistAPI().diggcomment(options)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull final Object object) throws Exception {
                                   if (object != null) {
                                       BaseInfo baseinfo = (BaseInfo) object;

                                       if (baseinfo.getStatus() == 1)
                                       {
                                           if (comment.getIsdigg() == 1) {

                                               ToastHelper.showToastShort("已取消");
                                               comment.setIsdigg(0);
                                               // Count is adjusted locally rather than re-read: for
                                               // example, 5 likes becomes 4.
                                               comment.setDiggs(comment.getDiggs() - 1);

                                               Drawable d = getContext().getResources().getDrawable(R.drawable.zan);
                                               // setCompoundDrawables draws nothing without
                                               // explicit bounds, so the icon's bounds are set here
                                               // at half its intrinsic width and height.
                                               d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.5), (int) (d.getIntrinsicHeight() * 0.5));
                                               holder.tv_like_count.setCompoundDrawables(d, null, null, null);
                                               holder.tv_like_count.setText(comment.getDiggs() + "");

                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               comment.setIsdigg(1);
                                               // For example, 4 likes becomes 5.
                                               comment.setDiggs(comment.getDiggs() + 1);

                                               Drawable d = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                               d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.5), (int) (d.getIntrinsicHeight() * 0.5));
                                               holder.tv_like_count.setCompoundDrawables(d, null, null, null);
                                               holder.tv_like_count.setText(comment.getDiggs() + "");
                                           }
                                       }
                                       else
                                       {
                                           ToastHelper.showToastShort(baseinfo.getMessage());
                                       }
                                   }
                               }

                           },
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    private void createHeadView() {

    }

    private void createLoadMoreView() {
        // Inflated with the RecyclerView as parent only for layout params and not attached to it.
        // The wrapper adds it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        // Hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);
    }

    public static LiveCommentFragment newInstance(int param1id) {
        LiveCommentFragment fragment = new LiveCommentFragment();

        // No view exists yet, so setmLmID only stores the id; finishCreateView loads the first page.
        fragment.setmLmID(param1id);
        fragment.setMulti(true);

        return fragment;
    }

    /**
     * Deletes one comment on the server using the current user's sid. On status 1 that comment
     * object is removed from newsList and the inner adapter is notified. Otherwise the server
     * message is shown, and a network error shows a failure toast.
     */
    private void startRemove(final CommentList.Comment mcomment) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> options = new HashMap<>();
        options.put("apitoken", RequestSigner.createApiToken(time));
        options.put("time", time);
        options.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        options.put("id", mcomment.getId());

        RetrofitHelper.UpdateuserAPI()
                .deletecomment(options)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull final Object object) throws Exception {
                                   if (object != null) {
                                       final BaseInfo baseinfo = (BaseInfo) object;

                                       if (baseinfo.getStatus() == 1) {
                                           ToastHelper.showToastShort("删除成功");
                                           // remove(Object) drops the first element equal to this
                                           // comment. It is the same instance the adapter passed
                                           // to onDeleteClick.
                                           newsList.remove(mcomment);
                                           mAdapter.notifyDataSetChanged();
                                       } else {
                                           ToastHelper.showToastShort(baseinfo.getMessage());
                                       }

                                   }
                               }

                           },
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("删除失败,请稍后重试");
                            }
                        },
                        new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }

    /**
     * Fetches the page after the last loaded comment and appends it to newsList. With an empty
     * list there is no last id to page from, so nothing is requested.
     */
    public void loadMoreComments()
    {
        if (newsList.size() > 0)
        {

            showProgressBar();

            String time = DateUtil.getTempDate();

            HashMap<String, Object> options = new HashMap<>();
            options.put("apitoken", RequestSigner.createApiToken(time));
            options.put("time", time);

            options.put("id", mLmID);
            // Page after the last loaded comment
            options.put("plid", newsList.get(newsList.size() - 1).getId());

            // sid is only sent when a user is logged in.
            if(MyApplication.getInstance().getCurrentUser()!=null){
                String sid = MyApplication.getInstance().getCurrentUser().getSid();
                options.put("sid", sid);
            }

            RetrofitHelper.getLiveAPI()
                    .getlivecommentmore(options)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Object>() {
                                   @Override
                                   public void accept(@io.reactivex.annotations.NonNull final Object object) throws Exception {
                                       if (object != null) {
                                           final CommentList newsInfo = (CommentList) object;

                                           if (newsInfo.getStatus() == 1)
                                           {
                                               // A short page means no more data, so the footer is
                                               // hidden and removed and no more load-more indicator
                                               // appears. finishLoadData adds it back after the
                                               // next first-page load.
                                               if(newsInfo.getData().size()<PAGE_SIZE)
                                               {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }

                                               newsList.addAll(newsInfo.getData());
                                           }
                                       }

                                       // Runs after every reply, including a null body or a status
                                       // other than 1, so the footer and spinner are always
                                       // hidden.
                                       finishLoadMoreData();
                                   }
                               },
                            new io.reactivex.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                    // On error the list is not notified. Only the footer and
                                    // spinner are reset.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();

                                }
                            },
                            new io.reactivex.functions.Action() {
                                @Override
                                public void run() throws Exception {
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });

        }
    }

    /**
     * Ends a first-page load. It stops the swipe spinner, re-adds the footer if a short page
     * removed it, and refreshes every row through the wrapper. It then clears mIsRefreshing so the
     * list accepts touches again.
     */
    public void finishLoadData() {

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // The footer count reaches 0 only after loadMoreComments removed it. The null check covers
        // the time before createLoadMoreView has run.
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0 && loadMoreView != null)
        {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;


    }

    /**
     * Ends a load-more: it notifies the wrapper of the appended rows, then hides the footer and
     * spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Fetches the first page for mLmID, sending sid only when a user is logged in. Status 1
     * replaces newsList with the reply data. Any other status empties the list. A null body or a
     * network error leaves it as it was. In all of these cases finishLoadData runs, so the refresh
     * state is always cleared.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();

        HashMap<String, Object> options = new HashMap<>();
        options.put("apitoken", RequestSigner.createApiToken(time));
        options.put("time", time);

        options.put("id", mLmID);

        if(MyApplication.getInstance().getCurrentUser()!=null){
            String sid = MyApplication.getInstance().getCurrentUser().getSid();
            options.put("sid", sid);
        }

        RetrofitHelper.getLiveAPI()
                .getlivecomment(options)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                               @Override
                               public void accept(@io.reactivex.annotations.NonNull final Object object) throws Exception {
                                   if (object != null)
                                   {
                                      CommentList newsInfo =(CommentList)object;

                                       if(newsInfo.getStatus()==1)
                                       {
                                           newsList.clear();
                                           newsList.addAll(newsInfo.getData());
                                       }
                                       else
                                       {
                                           newsList.clear();
                                       }
                                   }

                                   finishLoadData();

                               }
                           },
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                finishLoadData();
                            }
                        },
                        new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    @Override
    public void showProgressBar() {

        // mProgress is null before view binding and after unbind, so the check lets this run at
        // those times.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }

    }

    @Override
    public void hideProgressBar() {

        // Same null guard as showProgressBar: the bound view may be null here.
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Besides storing the id, this marks a refresh and, once the view is set up, reloads the list,
     * so changing the id always shows that item's comments from the first page.
     */
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;

        // Raised even before initialization. In that case the first loadData from finishCreateView
        // reaches finishLoadData, which clears it.
        mIsRefreshing = true;
        if (isInit) {
            loadData();
        }
        if (mLoadMoreOnScrollListener != null) {
            mLoadMoreOnScrollListener.resetCurrentCount();
        }

    }

}
