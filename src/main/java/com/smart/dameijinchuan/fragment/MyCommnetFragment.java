/*
 * Shows the signed-in user's own comments in a swipe-to-refresh list, and lets them like or unlike
 * a comment, open what it was posted on, or delete comments one at a time or all at once. loadData
 * fills newsList, loadMore appends pages that follow its last id, and finishLoadData or
 * finishLoadMoreData then refresh the wrapping HeaderFooterViewAdapter, which holds the load-more
 * footer. setEditorStatus switches the row callbacks between opening content and toggling
 * selection; selected rows collect in selectlList, whose ids startRemove sends to the server. Two
 * progress indicators are kept apart: the inline mProgress view (showProgressBar/hideProgressBar)
 * for list loads, and a lazily built ProgressDialog (ShowProgressBar/HideProgressBar) for detail
 * lookups. Every request goes through RetrofitHelper with bindToLifecycle, runs on the io
 * scheduler and delivers its result on the main thread.
 */
package com.smart.dameijinchuan.fragment;

import outline.support.text.helper.RequestSigner;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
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
import com.smart.dameijinchuan.activity.LiveActivity;
import com.smart.dameijinchuan.adapter.section.MyCommnentAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lazily loaded fragment behind the user's comment list; it owns the list data, the selection
 * state and every request this screen makes.
 */
public class MyCommnetFragment extends RxLazyFragment
{
    /**
     * Page size the server is taken to use: a load-more page with fewer items than this is treated
     * as the last one, and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;
    /**
     * Set to true only after finishCreateView has bound the list and started the first load.
     */
    private boolean isInit = false;
    /**
     * True from a swipe-refresh until finishLoadData runs; while it holds, the touch listener from
     * SetRecycleNoScroll swallows all touches on the list.
     */
    private boolean mIsRefreshing = false;//刷新数据
    /**
     * Footer row with the loading spinner, inflated once; finishLoadData adds it back if loadMore
     * removed it after reaching the last page.
     */
    private View loadMoreView = null;//加载更多
    /**
     * Row adapter built over newsList, so any change to newsList shows up once an adapter is
     * notified.
     */
    public MyCommnentAdapter mAdapter = null;
    /**
     * The adapter actually attached to the RecyclerView; it wraps mAdapter and adds the footer, so
     * list-wide refreshes notify this one.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list shared with mAdapter: loadData replaces its contents, loadMore appends to it,
     * and its last element's id is the cursor for the next page.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * Comments ticked in edit mode, in click order; its size drives the delete button label and
     * CheckList joins its ids for startRemove.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.delete_more)
    public TextView delete_more;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    /**
     * Blocking dialog used only while a detail lookup runs; built on the first ShowProgressBar
     * call and reused after that.
     */
    private ProgressDialog mProgressDialog;
    @BindView(R.id.check_rl)
    public View check_rl;
    /**
     * Edit (multi-select) mode flag, written only by setEditorStatus; when true every row tap
     * toggles selection instead of opening anything.
     */
    private boolean editorStatus = false;
    private String title = "";

    /**
     * Factory used to create the fragment; it turns off the base class's multi flag before handing
     * the instance back.
     */
    public static MyCommnetFragment newInstance()
    {
        MyCommnetFragment fragment = new MyCommnetFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_mycollect;
    }

    /**
     * Runs once the views are bound: it wires the row callbacks, the footer, paging and
     * pull-to-refresh, then starts the first load with the inline spinner showing.
     */
    @Override
    public void finishCreateView(Bundle state)
    {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);


        // The adapter gets three callbacks: a row tap by position, a tap on the image area with
        // the item itself, and a tap on the like control.
        mAdapter = new MyCommnentAdapter(mRecyclerView, newsList, new MyCommnentAdapter.MyZanClickListener()
        {
            // Row tap: in edit mode it only toggles selection; otherwise a verified comment opens
            // in a reply dialog and an unverified one shows a toast.
            @Override
            public void onItemClick(final BaseRecyclerViewAdapter.BaseViewHolder holder, final int position)
            {
                // Selection toggle: the item's selected flag and its membership in selectlList
                // always change together, so the counter and the later delete request agree with
                // what the list shows.
                if (editorStatus)
                {
                    int parseColor;
                    if (!newsList.get(position).isSelected())
                    {
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        // The label shows the running count, e.g. after three picks it reads
                        // 删除(3), and its color is set to the active one.
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        parseColor = Color.parseColor("#f05f5c");
                    }
                    else
                    {
                        newsList.get(position).setSelected(false);
                        // List.remove matches with equals, so the same object that was added
                        // earlier is taken out.
                        selectlList.remove(newsList.get(position));
                        // Dropping to zero selected puts the label back to the bare 删除 and
                        // switches to the inactive color, the same state setEditorStatus(false)
                        // leaves behind.
                        if (selectlList.size() == 0)
                        {
                            delete_more.setText("删除");
                            parseColor = Color.parseColor("#999999");
                        }
                        else
                        {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            parseColor = Color.parseColor("#f05f5c");
                        }
                    }

                    delete_more.setTextColor(parseColor);
                    // Full refresh so every row redraws its selection mark; the method returns
                    // here so edit mode never opens the dialog.
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                // Only comments with verify == 1 can be opened; any other value ends in the toast
                // below.
                if (newsList.get(position).getVerify() == 1)
                {
                    // Builds the dialog's Comment from the current user's avatar and name plus
                    // this row's id, text, like state, time and like count.
                    CommentList.Comment comment = new CommentList.Comment();
                    comment.setUserface(MyApplication.getInstance().getCurrentUser().getUserface());
                    // Uses the nickname when it is non-null and non-empty, otherwise the account
                    // name.
                    comment.setUsername(MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0 ? MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName());
                    comment.setId(newsList.get(position).getId());
                    comment.setContent(newsList.get(position).getContent());
                    comment.setIsdigg(newsList.get(position).getIsdigg());
                    comment.setTime(newsList.get(position).getTime());
                    comment.setDiggs(newsList.get(position).getDiggs());
                    // Marks the comment as the viewer's own before the dialog is created from it.
                    comment.setIsself(1);
                    // The dialog is shown first and the dismiss listener is attached afterwards;
                    // when it closes, its isIsdelete and isIszan flags decide what this list
                    // changes.
                    final ReplyDialogFragment replyDialog = ReplyDialogFragment.newInstance(comment);

                    replyDialog.show(getChildFragmentManager(), "ReplyDialogFragment");
                    replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            // A delete done in the dialog takes the row out of the adapter;
                            // deleting is checked before liking, so a like is ignored once the
                            // comment is gone.
                            if (replyDialog.isIsdelete())
                            {
                                mAdapter.remove(newsList.get(position));
                                mAdapter.notifyDataSetChanged();
                            }
                            else if (replyDialog.isIszan())
                            {
                                // A like change in the dialog is mirrored here without a new
                                // request: 1 becomes 0 with the count down one, and any other
                                // state becomes 1 with the count up one.
                                if (newsList.get(position).getIsdigg() == 1)
                                {
                                    newsList.get(position).setIsdigg(0);
                                    newsList.get(position).setDiggs(newsList.get(position).getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // The icon is drawn at 60% of its intrinsic size, e.g. a 40x40
                                    // image gets bounds 0,0,24,24; the int casts drop fractions,
                                    // so 25 becomes 15.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Only a NewsItemViewHolder has the zan view, so for other
                                    // holders the model is updated but the row is not redrawn.
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder))
                                        return;
                                    MyCommnentAdapter.NewsItemViewHolder newsholder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                    newsholder.zan.setText(newsList.get(position).getDiggs() + "");
                                }
                                else
                                {
                                    newsList.get(position).setIsdigg(1);
                                    newsList.get(position).setDiggs(newsList.get(position).getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder))
                                        return;
                                    MyCommnentAdapter.NewsItemViewHolder newsholder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                    newsholder.zan.setText(newsList.get(position).getDiggs() + "");
                                }
                            }
                        }
                    });
                }
                else
                {
                    ToastHelper.showToastShort("评论尚未审核，无法查看详情");
                }
            }

            // Image-area tap: edit mode toggles selection on the passed item; otherwise the item's
            // typeid picks how to open the content it belongs to.
            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect news)
            {
                if (editorStatus)
                {
                    int parseColor;
                    if (!news.isSelected())
                    {
                        news.setSelected(true);
                        selectlList.add(news);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        parseColor = Color.parseColor("#f05f5c");
                    }
                    else
                    {
                        news.setSelected(false);
                        selectlList.remove(news);
                        if (selectlList.size() == 0)
                        {
                            delete_more.setText("删除");
                            parseColor = Color.parseColor("#999999");
                        }
                        else
                        {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            parseColor = Color.parseColor("#f05f5c");
                        }
                    }

                    delete_more.setTextColor(parseColor);
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                // Routing: typeid 0 fetches a news detail first, 2 opens the live list at the
                // target id, 19 fetches a circle post, 59 goes by ctype, and any other value goes
                // straight to NewsUtil.showCollect with mode 0.
                if (news.getTypeid() == 0)
                    loaddetailData(news, false);
                else if (news.getTypeid() == 2)
                    loadliveData(news.getTargetid());
                else if (news.getTypeid() == 19)
                    loaddetailCircle(news);
                else if (news.getTypeid() == 59)
                {
                    // For typeid 59, ctype 1 fetches through loadXWMdetail and ctype 3 opens
                    // directly; any other ctype does nothing.
                    if (news.getCtype() == 1)
                    {
                        loadXWMdetail(news, false);
                    }
                    else if (news.getCtype() == 3)
                    {
                        XWMNewsUtil.showCollect(getContext(), news, 0, false);
                    }
                }
                else
                {
                    NewsUtil.showCollect(getContext(), news, 0, false);
                }
            }

            // Like-control tap: in edit mode it toggles selection like the other callbacks;
            // otherwise it asks the server to flip the like.
            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect news)
            {
                if (editorStatus)
                {
                    int parseColor;
                    if (!news.isSelected())
                    {
                        news.setSelected(true);
                        selectlList.add(news);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        parseColor = Color.parseColor("#f05f5c");
                    }
                    else
                    {
                        news.setSelected(false);
                        selectlList.remove(news);
                        if (selectlList.size() == 0)
                        {
                            delete_more.setText("删除");
                            parseColor = Color.parseColor("#999999");
                        }
                        else
                        {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            parseColor = Color.parseColor("#f05f5c");
                        }
                    }

                    delete_more.setTextColor(parseColor);
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                // A comment with verify 0 cannot be liked, so no request is sent and a toast
                // explains why.
                if (news.getVerify() == 0)
                {
                    ToastHelper.showToastShort("评论尚未审核，无法点赞");
                    return;
                }
                StartNewsCommentZan(holder, news);
            }
        });
        // Click listener from the base adapter; it follows the same logic as the row callback
        // above, so a change to one of them usually has to be copied to the other.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener()
        {
            // Same flow as the row callback: toggle selection in edit mode, else open the reply
            // dialog for verified comments.
            @Override
            public void onItemClick(final int position, final BaseRecyclerViewAdapter.BaseViewHolder holder)
            {
                if (editorStatus)
                {
                    int parseColor;
                    if (!newsList.get(position).isSelected())
                    {
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        parseColor = Color.parseColor("#f05f5c");
                    }
                    else
                    {
                        newsList.get(position).setSelected(false);
                        selectlList.remove(newsList.get(position));
                        if (selectlList.size() == 0)
                        {
                            delete_more.setText("删除");
                            parseColor = Color.parseColor("#999999");
                        }
                        else
                        {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            parseColor = Color.parseColor("#f05f5c");
                        }
                    }

                    delete_more.setTextColor(parseColor);
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                if (newsList.get(position).getVerify() == 1)
                {
                    CommentList.Comment comment = new CommentList.Comment();
                    comment.setUserface(MyApplication.getInstance().getCurrentUser().getUserface());
                    comment.setUsername(MyApplication.getInstance().getCurrentUser().getNick() != null && MyApplication.getInstance().getCurrentUser().getNick().length() > 0 ? MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName());
                    comment.setId(newsList.get(position).getId());
                    comment.setContent(newsList.get(position).getContent());
                    comment.setIsdigg(newsList.get(position).getIsdigg());
                    comment.setTime(newsList.get(position).getTime());
                    comment.setDiggs(newsList.get(position).getDiggs());
                    comment.setIsself(1);
                    final ReplyDialogFragment replyDialog = ReplyDialogFragment.newInstance(comment);

                    replyDialog.show(getChildFragmentManager(), "ReplyDialogFragment");
                    replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            if (replyDialog.isIsdelete())
                            {
                                mAdapter.remove(newsList.get(position));
                                mAdapter.notifyDataSetChanged();
                            }
                            else if (replyDialog.isIszan())
                            {
                                if (newsList.get(position).getIsdigg() == 1)
                                {
                                    newsList.get(position).setIsdigg(0);
                                    newsList.get(position).setDiggs(newsList.get(position).getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder))
                                        return;
                                    MyCommnentAdapter.NewsItemViewHolder newsholder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                    newsholder.zan.setText(newsList.get(position).getDiggs() + "");
                                }
                                else
                                {
                                    newsList.get(position).setIsdigg(1);
                                    newsList.get(position).setDiggs(newsList.get(position).getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder))
                                        return;
                                    MyCommnentAdapter.NewsItemViewHolder newsholder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                    newsholder.zan.setText(newsList.get(position).getDiggs() + "");
                                }
                            }
                        }
                    });
                }
                else
                {
                    ToastHelper.showToastShort("评论尚未审核，无法查看详情");
                }
            }
        });

        // Headers and the footer live in this wrapper, so the rows adapter never has to deal with
        // them.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        //设置Adapter到RecyclerView.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        //创建HeaderView
        createHeadView();
        //创建载入更多的view
        createLoadMoreView();
        //滑动到底部的加载更多数据操作Listener
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager)
        {
            // Fires when scrolling nears the end of the list; it starts the next page request and
            // shows the footer spinner.
            @Override
            public void onLoadMore()
            {
                loadMore();

                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        //将Listener添加到Recyclerview.
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Must run after the adapter is set; it blocks touches on the list while a refresh is in
        // flight.
        SetRecycleNoScroll();
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh: in edit mode the list is not reloaded, so the current selection stays
        // valid, and only the refresh UI is ended.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                //开始刷新
                mIsRefreshing = true;

                if (isEditorStatus())
                {
                    finishLoadData();
                }
                else
                {
                    loadData();
                }

                if (mLoadMoreOnScrollListener != null)
                {
                    // Clears the paging listener's count so scrolling to the end can trigger
                    // load-more again on the reloaded list.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });

        // First load when the view is created; finishLoadData hides the spinner when the request
        // ends.
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * 拼接已选评论的id，以逗号分隔
     */
    private String CheckList()
    {
        // Joins the selected ids with commas in selection order, e.g. ids 12, 15 and 20 give
        // "12,15,20"; an empty selection gives "", which startRemove treats as nothing to do.
        String result = "";
        if (selectlList.size() > 0)
        {
            result = result + selectlList.get(0).getId();
            for (int i = 1; i < selectlList.size(); i++)
            {
                result = result + "," + selectlList.get(i).getId();
            }
            return result;
        }
        return result;
    }

    /**
     * 评论点赞
     *
     * @param holder
     * @param news
     */
    private void StartNewsCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect news)
    {
        // Like toggle for one comment; the timestamp string from DateUtil feeds the signer that
        // adds the apitoken and time entries to the parameters.
        String timespan = DateUtil.getTempDate();

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        RequestSigner.putApiToken(RequestSigner.newBuilder(timespan), parameters, "apitoken", "time", timespan);
        parameters.put("id", news.getId());
        parameters.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request type is the opposite of the current state: 0 when the comment is already
        // liked (isdigg == 1), 1 otherwise.
        parameters.put("type", news.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI()
                .diggcomment(parameters)
                .compose(this.<Object>bindToLifecycle()) //绑定生命周期取消网络请求
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object response) throws Exception
                    {
                        // The model and the icon change only after the server answers status 1;
                        // any other status shows the server's message and changes nothing.
                        if (response != null)
                        {
                            BaseInfo info = (BaseInfo) response;
                            if (info.getStatus() == 1)
                            {
                                // Decides from the state before the request: a liked comment
                                // becomes 0 with one fewer like, e.g. 5 becomes 4, and gets the
                                // zan icon; otherwise it becomes 1, goes up one and gets the
                                // zan_nor icon.
                                if (news.getIsdigg() == 1)
                                {
                                    ToastHelper.showToastShort("已取消");
                                    news.setIsdigg(0);
                                    news.setDiggs(news.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Only NewsItemViewHolder rows have the zan view; for any
                                    // other holder the model still changes but the row is left as
                                    // it was.
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder))
                                        return;
                                    MyCommnentAdapter.NewsItemViewHolder newsholder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                    newsholder.zan.setText(news.getDiggs() + "");
                                }
                                else
                                {
                                    ToastHelper.showToastShort("点赞成功");
                                    news.setIsdigg(1);
                                    news.setDiggs(news.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (!(holder instanceof MyCommnentAdapter.NewsItemViewHolder))
                                        return;
                                    MyCommnentAdapter.NewsItemViewHolder newsholder = (MyCommnentAdapter.NewsItemViewHolder) holder;
                                    newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                    newsholder.zan.setText(news.getDiggs() + "");
                                }
                            }
                            else
                                ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                    }
                });
    }

    private void createHeadView()
    {
    }

    /**
     * 创建加载更多的view
     */
    private void createLoadMoreView()
    {
        // The footer is inflated against the list without attaching it, added to the wrapper and
        // hidden at once, so it appears only while a page is loading.
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    @Override
    public void loadData()
    {
        // Full reload of the first page; the "sid" entry gets whatever putApiTokenAndGetSid
        // returns while it also writes the token entries into the same map.
        String timespan = DateUtil.getTempDate();

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("sid", RequestSigner.putApiTokenAndGetSid(RequestSigner.newBuilder(timespan), parameters, "apitoken", "time", timespan));
        RetrofitHelper.UpdateuserAPI()
                .getmycomment(parameters)
                .compose(this.<Object>bindToLifecycle()) //绑定生命周期取消网络请求
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object response) throws Exception
                    {
                        if (response != null)
                        {
                            CollectList listInfo = (CollectList) response;
                            // On status 1 the list is replaced, not merged; a response with any
                            // other status empties the list, and a null response keeps the old
                            // rows.
                            if (listInfo.getStatus() == 1)
                            {
                                newsList.clear();
                                newsList.addAll(listInfo.getData());
                            }
                            else
                                newsList.clear();
                        }

                        // Runs on success and on error alike, so the refresh spinner, the inline
                        // progress view and mIsRefreshing are always reset.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        finishLoadData();
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                    }
                });
    }

    /**
     * Closing step of a full load: stops the swipe spinner, adds the footer back if the last
     * load-more removed it, redraws the list, hides the inline progress view and clears
     * mIsRefreshing.
     */
    public void finishLoadData()
    {
        if (mRefreshLayout != null)
        {
            if (mRefreshLayout.isRefreshing())
                mRefreshLayout.setRefreshing(false);
        }//如果载入更多的View不在Footer中则重新加入

        // loadMore removes the footer when a page comes back short; putting it back here lets
        // paging work again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0)
        {
            if (loadMoreView != null)
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        //通知数据发生改变
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        //停止刷新
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Loads the next page after the last shown comment; with an empty list nothing is requested,
     * since there is no id to continue from.
     */
    public void loadMore()
    {
        if (newsList.size() > 0)
        {
            showProgressBar();

            String timespan = DateUtil.getTempDate();

            HashMap<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("sid", RequestSigner.putApiTokenAndGetSid(RequestSigner.newBuilder(timespan), parameters, "apitoken", "time", timespan));
            // The cursor is the id of the last row, e.g. with rows ending at id 88 the request
            // asks for comments after 88.
            parameters.put("id", "" + newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.UpdateuserAPI()
                    .getmycommentmore(parameters)
                    .compose(this.<Object>bindToLifecycle()) //绑定生命周期取消网络请求
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>()
                    {
                        @Override
                        public void accept(Object response) throws Exception
                        {
                            if (response != null)
                            {
                                CollectList listInfo = (CollectList) response;
                                if (listInfo.getStatus() == 1)
                                {
                                    // A short page ends paging: with PAGE_SIZE 8, a page of 5
                                    // hides and removes the footer, while a full page of 8 keeps
                                    // it for the next scroll.
                                    if (listInfo.getData().size() < PAGE_SIZE)
                                    {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // Appended after the footer check, so the last page's rows
                                    // still show.
                                    newsList.addAll(listInfo.getData());
                                }
                            }

                            // Called only from the success path; the error handler and the
                            // completion action hide the footer and the progress view themselves.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action()
                    {
                        @Override
                        public void run() throws Exception
                        {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Redraws through the wrapper so the new rows and the footer change show, then hides the
     * footer and the inline progress view.
     */
    public void finishLoadMoreData()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Fetches the video live list and opens LiveActivity with the whole list plus the start index
     * of the entry whose id equals lid.
     */
    private void loadliveData(final int lid)
    {
        showProgressBar();

        String timespan = DateUtil.getTempDate();

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        RequestSigner.putApiToken(RequestSigner.newBuilder(timespan), parameters, "apitoken", "time", timespan);
        parameters.put("type", "video");
        RetrofitHelper.getLiveAPI()
                .getList(parameters)
                .compose(this.<Object>bindToLifecycle()) //绑定生命周期取消网络请求
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object response) throws Exception
                    {
                        hideProgressBar();

                        LiveList liveList = (LiveList) response;
                        if (liveList != null && liveList.getStatus() == 1)
                        {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), LiveActivity.class);

                            // lid 0 always starts at index 0; otherwise the loop keeps the last
                            // index whose id matches, and stays 0 when none does.
                            if (lid == 0)
                                intent.putExtra("send_int", 0);
                            else
                            {
                                // Example: ids [4, 9, 9] with lid 9 give index 2, while lid 7
                                // gives 0.
                                int livePosition = 0;
                                for (int i = 0; i < liveList.getData().size(); i++)
                                {
                                    if (liveList.getData().get(i).getId() == lid)
                                        livePosition = i;
                                }
                                intent.putExtra("send_int", livePosition);
                            }

                            // The list object is passed as a Serializable extra, so the activity
                            // gets every entry, not only the chosen one.
                            intent.putExtra("send_object", (Serializable) liveList.getData());
                            getContext().startActivity(intent);
                        }
                        else
                            ToastHelper.showToastShort(liveList.getMessage());
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        hideProgressBar();
                        ToastHelper.showToastShort("暂无内容");
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {

                    }
                });
    }

    /**
     * Looks up the news detail only to read its mtype: mtype 1 opens the item with mode 1, any
     * other value with mode 0, and selectpl is passed on unchanged.
     */
    public void loaddetailData(final CollectList.Collect news, final boolean selectpl)
    {
        ShowProgressBar();
        String timespan = DateUtil.getTempDate();

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        RequestSigner.putApiToken(RequestSigner.newBuilder(timespan), parameters, "apitoken", "time", timespan);
        parameters.put("id", news.getTargetid());
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(parameters)
                .compose(this.<Object>bindToLifecycle()) //绑定生命周期取消网络请求
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object response) throws Exception
                    {
                        HideProgressBar();
                        NewsDetailInfo detailInfo = (NewsDetailInfo) response;
                        if (detailInfo != null && detailInfo.getData() != null)
                        {
                            // A null response or missing data shows the network toast and opens
                            // nothing.
                            if (detailInfo.getData().getMtype() == 1)
                                NewsUtil.showCollect(getContext(), news, 1, selectpl);
                            else
                                NewsUtil.showCollect(getContext(), news, 0, selectpl);
                        }
                        else
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                    }
                });
    }


    /**
     * 获取XWM新闻详情
     */
    private void loadXWMdetail(final CollectList.Collect news, final boolean selectpl)
    {
        // Same flow as loaddetailData but against the XWM API, opening through XWMNewsUtil.
        ShowProgressBar();
        String timespan = DateUtil.getTempDate();

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        RequestSigner.putApiToken(RequestSigner.newBuilder(timespan), parameters, "apitoken", "time", timespan);
        parameters.put("id", news.getTargetid());
        RetrofitHelper.getXWMAPI()
                .getnewsdetail(parameters)
                .compose(this.<Object>bindToLifecycle()) //绑定生命周期取消网络请求
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object response) throws Exception
                    {
                        HideProgressBar();
                        NewsDetailInfo detailInfo = (NewsDetailInfo) response;
                        if (detailInfo != null && detailInfo.getData() != null)
                        {
                            if (detailInfo.getData().getMtype() == 1)
                                XWMNewsUtil.showCollect(getContext(), news, 1, selectpl);
                            else
                                XWMNewsUtil.showCollect(getContext(), news, 0, selectpl);
                        }
                        else
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                    }
                });
    }

    /**
     * Fetches the circle post with the current user's sid and opens its reply screen with the
     * returned data.
     */
    public void loaddetailCircle(final CollectList.Collect news)
    {
        ShowProgressBar();
        String timespan = DateUtil.getTempDate();

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        RequestSigner.putApiToken(RequestSigner.newBuilder(timespan), parameters, "apitoken", "time", timespan);
        parameters.put("id", news.getTargetid());
        parameters.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getCircleAPI()
                .getdetail(parameters)
                .compose(this.<Object>bindToLifecycle()) //绑定生命周期取消网络请求
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object response) throws Exception
                    {
                        HideProgressBar();
                        CircleDetail detailInfo = (CircleDetail) response;
                        if (detailInfo != null && detailInfo.getData() != null)
                        {
                            // The detail object from the server, not the list item, is handed to
                            // the reply screen.
                            NewsUtil.GoCircleReplyActivity(getContext(), detailInfo.getData(), true);
                        }
                        else
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                    }
                });
    }


    /**
     * 设置RecycleView不滑动
     */
    private void SetRecycleNoScroll()
    {
        // Touch guard for the list: returning true consumes the event, so neither taps nor scrolls
        // reach the list during a pull-to-refresh.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (mIsRefreshing)
                    return true;
                else
                    return false;
            }
        });
    }

    /**
     * Shows and starts the inline spinner view; the null check covers calls made when the view is
     * not bound.
     */
    @Override
    public void showProgressBar()
    {
        if (this.mProgress != null)
        {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * Stops and hides the inline spinner; like showProgressBar it does nothing when the view is
     * not bound.
     */
    @Override
    public void hideProgressBar()
    {
        if (this.mProgress != null)
        {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * 删除
     */
    private void startRemove()
    {
        // Deletes the selected comments with one request whose id is the comma-joined list from
        // CheckList; an empty selection returns before anything is sent.
        String timespan = DateUtil.getTempDate();
        String userID = CheckList();
        if (userID.length() == 0)
            return;
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("sid", RequestSigner.putApiTokenAndGetSid(RequestSigner.newBuilder(timespan), parameters, "apitoken", "time", timespan));
        parameters.put("id", userID);

        RetrofitHelper.UpdateuserAPI()
                .deletecomment(parameters)
                .compose(this.<Object>bindToLifecycle()) //绑定生命周期取消网络请求
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object response) throws Exception
                    {
                        if (response != null)
                        {
                            BaseInfo info = (BaseInfo) response;
                            if (info.getStatus() == 1)
                            {
                                ToastHelper.showToastShort("删除成功");
                                // After status 1 the selected rows are removed from the adapter
                                // and the selection and label are reset; the flags and the edit
                                // mode itself are left as they are.
                                mAdapter.remove(selectlList);
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                            }
                            else
                                ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                    }
                });
    }


    /**
     * 清空
     */
    private void startRemoveAll()
    {
        // Clears every comment of the user on the server; nothing changes locally unless the
        // answer has status 1.
        String timespan = DateUtil.getTempDate();

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("sid", RequestSigner.putApiTokenAndGetSid(RequestSigner.newBuilder(timespan), parameters, "apitoken", "time", timespan));
        RetrofitHelper.UpdateuserAPI()
                .clearcomment(parameters)
                .compose(this.<Object>bindToLifecycle()) //绑定生命周期取消网络请求
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object response) throws Exception
                    {
                        if (response != null)
                        {
                            BaseInfo info = (BaseInfo) response;
                            if (info.getStatus() == 1)
                            {
                                ToastHelper.showToastShort("已清空");
                                // Success empties both lists and resets the label, then
                                // finishLoadData redraws the now empty list.
                                newsList.clear();
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                                finishLoadData();
                            }
                            else
                                ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        ToastHelper.showToastShort("清空失败,请稍后重试");
                    }
                }, new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                    }
                });
    }

    /**
     * Handles the two bottom-bar buttons, each behind a confirm dialog; nothing is sent unless the
     * positive button is pressed.
     */
    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.delete_all:
                // Clear-all is offered only when the list has rows; with an empty list a toast is
                // shown instead.
                if (newsList.size() > 0)
                    new AlertDialog.Builder(getActivity()).setMessage("确认要清空评论吗？").setPositiveButton("清空", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                            startRemoveAll();
                        }
                    }).setNegativeButton("取消", null).show();
                else
                    ToastHelper.showToastShort("还没有评论内容");
                break;
            case R.id.delete_more:
                // The confirm message repeats the count, e.g. three selected rows give 确认删除3条评论吗？.
                if (selectlList.size() > 0)
                    new AlertDialog.Builder(getActivity()).setMessage("确认删除" + selectlList.size() + "条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                            startRemove();
                        }
                    }).setNegativeButton("取消", null).show();
                else
                    ToastHelper.showToastShort("没选择任何项");
                break;
        }
    }


    /*
     * 设置编辑状态，退出编辑时清空已选项
     */
    public void setEditorStatus(boolean status)
    {
        // Entering edit mode only shows the bar; leaving it also drops the selection, clears every
        // row's flag and resets the delete label, without notifying the adapter.
        editorStatus = status;
        if (status)
        {
            check_rl.setVisibility(View.VISIBLE);
        }
        else
        {
            check_rl.setVisibility(View.GONE);
            selectlList.clear();
            // Flags are cleared on every loaded row, not only those in selectlList, so no row
            // stays marked.
            for (int i = 0; i < newsList.size(); i++)
                newsList.get(i).setSelected(false);

            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));
        }
    }

    /*
     * Getters and Setters
     */
    public boolean isEditorStatus()
    {
        return editorStatus;
    }

    public void HideProgressBar()
    {
        // Pairs with ShowProgressBar and expects the dialog to have been built by an earlier call.
        mProgressDialog.cancel();
    }

    public void ShowProgressBar()
    {
        // The dialog is built once and reused; it can be closed with the back key but not by
        // touching outside it.
        if (mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);

            mProgressDialog.setCancelable(true);
        }
        // Shown every time, even when it was built earlier and is already showing.
        mProgressDialog.show();
    }
}
