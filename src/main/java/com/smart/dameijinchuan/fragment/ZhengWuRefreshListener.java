/*
 * Connects the swipe-to-refresh gesture to ZhengWuFragment: on each pull it flags the fragment as
 * refreshing and then asks it to reload through loadData.
 */
package com.smart.dameijinchuan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

public class ZhengWuRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ZhengWuFragment fragment;

    public ZhengWuRefreshListener(ZhengWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Set before loading, so list touches stay blocked until the reload finishes.
        ZhengWuFragment.setRefreshing(fragment, true);
        fragment.loadData();
    }
}
