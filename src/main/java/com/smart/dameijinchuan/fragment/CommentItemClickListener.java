/*
 * Handles the per-row actions of the comment list for a CircleReplyFragment: opening the reply
 * dialog for a comment, confirming and running a delete, and liking a comment. Each action goes
 * back into the fragment through its static accessors.
 */
package com.smart.dameijinchuan.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.adapter.section.CommentAdapter;
import com.smart.dameijinchuan.app.MyApplication;

public class CommentItemClickListener implements CommentAdapter.MyItemClickListener {
    public final CircleReplyFragment fragment;

    public CommentItemClickListener(CircleReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final CommentList.Comment comment) {
        // The dialog uses the fragment's child manager, so it belongs to that fragment.
        ReplyDialogFragment.newInstance(comment).show(fragment.getChildFragmentManager(), "ReplyDialogFragment");
    }

    @Override
    public void onDeleteClick(BaseViewHolder helper, final CommentList.Comment comment) {
        // The delete request runs only after the user confirms; the cancel button just closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext())
                .setMessage("确认删除此条评论吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CircleReplyFragment.removeComment(fragment, comment);
                    }
                })
                .setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void onItemClick(BaseViewHolder helper, CommentList.Comment comment) {
        // This overload is the like action: a guest gets a toast and the login screen, a signed-in
        // user toggles the like on that row.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能点赞");
            Intent intent = new Intent();
            intent.setClass(fragment.getContext(), UserLoginActivity.class);
            fragment.startActivity(intent);
        } else if (CircleReplyFragment.getNewsList(fragment) != null)
            CircleReplyFragment.zanComment(fragment, helper, comment);
    }
}
