/*
 * Connects the base load-more scroll detection to the fragment: when more comments are due it
 * starts the fetch and shows the footer, which the fetch's handlers hide again.
 */
package com.smart.dameijinchuan.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;

public class LoadMoreScrollListener extends LoadMoreOnScrollListener {
    public final CircleReplyFragment fragment;

    public LoadMoreScrollListener(CircleReplyFragment fragment, RecyclerView.LayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMoreComments();
        CircleReplyFragment.getLoadMoreView(fragment).setVisibility(View.VISIBLE);
    }
}
