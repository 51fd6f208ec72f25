/*
 * Opens the reply dialog for a tapped comment row, mapping the row's adapter position to its
 * comment.
 */
package com.smart.dameijinchuan.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.smart.core.cmsdata.model.v1_1.CommentList;

public class ReplyItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CircleReplyFragment fragment;

    public ReplyItemClickListener(CircleReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Subtracts the two header rows above the comments, so adapter position 2 maps to newsList
        // index 0.
        CommentList.Comment item = (CommentList.Comment) CircleReplyFragment.getNewsList(fragment).get(position - 2);

        ReplyDialogFragment.newInstance(item).show(fragment.getChildFragmentManager(), "ReplyDialogFragment");
    }
}
