/*
 * Shows one comment at the top of a bottom sheet with its replies below. The user can like the
 * comment or a reply, delete either, and post a reply through CommentDialog. The comment arrives
 * in the arguments and is read back in onCreate, so it survives recreation; like results are
 * written onto that object and its row is redrawn. Replies page through loadReplys() using the
 * last reply's id, and every request passes through params() and request(), which bind it to this
 * fragment's lifecycle. Deleting the comment itself sets isdelete and dismisses, and the host
 * learns of the dismissal through the listener given to setOnDismissListener.
 */
package com.smart.dameijinchuan.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.adapter.section.CommentAdapter;
import com.smart.dameijinchuan.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论的回复弹窗：上方为评论本身（自己的评论可删除），下方为回复列表，可点赞评论和回复、写回复。
 * 关闭后调用方用isIsdelete/isIszan同步列表
 */
public class ReplyDialogFragment extends RxDialogFragment implements CommentAdapter.MyItemClickListener, CommentDialog.SendListener {
    public FrameLayout mFlContent;
    public PowerfulRecyclerView mRecyclerView;
    public ImageView icon_close;
    public ImageView reply_digg;
    public TextView tv_comment;
    private CommentList.Comment comment;
    /**
     * isdelete is set when the comment itself is deleted; iszan flips on every successful like or
     * unlike of it, so two toggles leave it false.
     */
    private boolean isdelete, iszan;
    /**
     * Adapter data; cleared or appended in place.
     */
    private List<CommentList.Comment> replys = new ArrayList<>();
    private CommentAdapter mAdapter;
    private View commentView;
    private Unbinder unbinder;
    /**
     * Host callback, run from onDismiss after the framework's own handling.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public static ReplyDialogFragment newInstance(CommentList.Comment comment) {
        ReplyDialogFragment fragment = new ReplyDialogFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so onCreate can read it again after recreation.
        args.putSerializable("comment", comment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comment = (CommentList.Comment) getArguments().getSerializable("comment");
        // STYLE_NO_TITLE together with the dialog theme removes the title bar.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reply_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With attach set, inflate returns mFlContent itself, so later lookups through commentView
        // search the container that now holds the comment row.
        commentView = inflater.inflate(R.layout.item_comment, mFlContent, true);
        showComment();
        // Deletion asks for confirmation first; the control is visible only for the user's own
        // comment.
        commentView.findViewById(R.id.tv_delete).setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setMessage("确认删除此条评论吗？")
                .setPositiveButton("删除", (d, which) -> delete(comment))
                .setNegativeButton("取消", null).show());
        icon_close.setOnClickListener(v -> dismiss());
        // A null holder tells digg() that the target is the comment itself.
        reply_digg.setOnClickListener(v -> digg(null, comment));
        // Opens the reply input for this comment.
        tv_comment.setOnClickListener(v -> onItemClick(comment));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, replys, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // With no replies loaded there is no cursor, so the scroll does nothing; each
                // later page carries the last reply's id as plid.
                if (!replys.isEmpty()) {
                    HashMap<String, Object> map = params(comment.getId());
                    map.put("plid", replys.get(replys.size() - 1).getId());
                    loadReplys(map);
                }
            }
        });
        loadReplys(params(comment.getId()));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Height is 70 percent of the screen; for example, a 1920-pixel-high screen gives 1344.
        // This is done in onStart because the dialog window exists by then.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight(getContext()) * 7 / 10);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogSlideAnim);
    }

    /**
     * Fills the top row from the comment; time is in seconds and is converted to milliseconds
     * before formatting, and the row is redrawn after each like of the comment.
     */
    private void showComment() {
        GlideApp.with(this).load(comment.getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext())).dontAnimate()
                .into((ImageView) commentView.findViewById(R.id.iv_avatar));
        ((TextView) commentView.findViewById(R.id.tv_name)).setText(comment.getUsername());
        ((CollapsibleTextView) commentView.findViewById(R.id.tv_content)).setFullString(comment.getContent());
        ((TextView) commentView.findViewById(R.id.tv_time)).setText(DateUtil.getDate(comment.getTime() * 1000L));
        ((TextView) commentView.findViewById(R.id.tv_like_count)).setText(comment.getDiggs() + "");
        commentView.findViewById(R.id.tv_delete).setVisibility(comment.getIsself() == 1 ? View.VISIBLE : View.GONE);
        // The icon follows the same state-1 mapping used on the detail screens.
        reply_digg.setImageResource(comment.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
    }

    /**
     * The same signed parameters as the detail screens, with id set to the given value; sid is
     * added when signed in.
     */
    private HashMap<String, Object> params(int id) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return map;
    }

    /**
     * Errors only show a network toast, so consumers receive responses alone; bindToLifecycle
     * stops delivery when the fragment's lifecycle ends.
     */
    private void request(Observable observable, Consumer<Object> consumer) {
        ((Observable<Object>) observable).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> ToastHelper.showToastShort("网络错误，请稍后重试"));
    }

    private boolean needLogin() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            return false;
        }
        ToastHelper.showToastShort("请先登录");
        startActivity(new Intent(getContext(), UserLoginActivity.class));
        return true;
    }

    /**
     * 第一页不带plid，加载更多时带上最后一条回复的id
     */
    private void loadReplys(HashMap<String, Object> map) {
        // Only the presence of the plid key separates a next page from a first-page reload.
        final boolean more = map.containsKey("plid");
        request(RetrofitHelper.getCommonAPI().getcommentreplymore(map), o -> {
            CommentList list = (CommentList) o;
            if (!more) {
                // A first-page load replaces the list, including after a new reply is posted; a
                // next page appends.
                replys.clear();
            }
            if (list.getStatus() == 1 && list.getData() != null) {
                replys.addAll(list.getData());
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 点赞评论（holder为null）或回复
     */
    private void digg(final BaseViewHolder holder, final CommentList.Comment item) {
        if (needLogin()) {
            return;
        }
        HashMap<String, Object> map = params(item.getId());
        map.put("type", item.getIsdigg() == 1 ? 0 : 1);
        // The comment and its replies use different like endpoints.
        request(holder == null ? RetrofitHelper.getLminfolistAPI().diggcomment(map) : RetrofitHelper.getLminfolistAPI().diggcommentreply(map), o -> {
            BaseInfo info = (BaseInfo) o;
            if (info.getStatus() != 1) {
                ToastHelper.showToastShort(info.getMessage() + "");
                return;
            }
            item.setIsdigg(item.getIsdigg() == 1 ? 0 : 1);
            // The flag flips first, so the count rises by one on a like and falls by one on an
            // unlike.
            item.setDiggs(item.getDiggs() + (item.getIsdigg() == 1 ? 1 : -1));
            ToastHelper.showToastShort(item.getIsdigg() == 1 ? "点赞成功" : "已取消");
            if (holder == null) {
                // For the comment itself, the top row is redrawn from the updated object instead
                // of an adapter row.
                iszan = !iszan;
                showComment();
                return;
            }
            Drawable drawable = getResources().getDrawable(item.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
            // setCompoundDrawables needs explicit bounds; here they are half the intrinsic size.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
            ((TextView) holder.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
            holder.setText(R.id.tv_like_count, item.getDiggs() + "");
        });
    }

    private void delete(final CommentList.Comment item) {
        HashMap<String, Object> map = params(item.getId());
        request(RetrofitHelper.UpdateuserAPI().deletecomment(map), o -> {
            BaseInfo info = (BaseInfo) o;
            ToastHelper.showToastShort(info.getStatus() == 1 ? "删除成功" : info.getMessage() + "");
            if (info.getStatus() != 1) {
                return;
            }
            // Identity comparison: only the exact object shown at the top counts as the comment
            // itself.
            if (item == comment) {
                isdelete = true;
                dismiss();
            } else {
                replys.remove(item);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 写回复，回复的是这条评论
     */
    @Override
    public void onItemClick(CommentList.Comment item) {
        // The child fragment manager makes this fragment the input dialog's parent, so a recreated
        // input dialog finds this fragment as its listener.
        new CommentDialog("回复 " + item.getUsername(), this).show(getChildFragmentManager(), "reply");
    }

    @Override
    public void sendComment(String content) {
        if (needLogin()) {
            return;
        }
        HashMap<String, Object> map = params(comment.getId());
        // The string id replaces the integer from params().
        map.put("id", comment.getId() + "");
        map.put("from", "2");
        map.put("content", content);
        request(RetrofitHelper.getLminfolistAPI().replycomment((HashMap) map), o -> {
            BaseInfo info = (BaseInfo) o;
            ToastHelper.showToastShort(info.getStatus() == 1 ? "回复成功" : info.getMessage() + "");
            if (info.getStatus() == 1) {
                // Reloads the first page so that the new reply appears.
                loadReplys(params(comment.getId()));
            }
        });
    }

    @Override
    public void onItemClick(BaseViewHolder holder, CommentList.Comment item) {
        digg(holder, item);
    }

    @Override
    public void onDeleteClick(BaseViewHolder holder, CommentList.Comment item) {
        delete(item);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            // The news detail screen uses this to reload its first comment page.
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings created in onCreateView.
        unbinder.unbind();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Set only by a successful delete of the comment itself.
     */
    public boolean isIsdelete() {
        return isdelete;
    }

    public boolean isIszan() {
        return iszan;
    }
}
