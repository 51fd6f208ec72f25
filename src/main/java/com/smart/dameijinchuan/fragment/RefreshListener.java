/*
 * Runs a pull-to-refresh: it sets the fragment's refreshing flag, which blocks touches on the
 * list, reloads the first comment page and resets the scroll listener's count so paging starts
 * over.
 */
package com.smart.dameijinchuan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CircleReplyFragment fragment;

    public RefreshListener(CircleReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CircleReplyFragment.setRefreshing(fragment, true);
        fragment.loadData();
        if (CircleReplyFragment.getLoadMoreListener(fragment) != null)
            CircleReplyFragment.getLoadMoreListener(fragment).resetCurrentCount();
    }
}
