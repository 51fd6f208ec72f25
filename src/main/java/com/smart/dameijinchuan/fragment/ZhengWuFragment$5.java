package com.smart.dameijinchuan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

public class ZhengWuFragment$5 implements SwipeRefreshLayout.OnRefreshListener {

    public final ZhengWuFragment fragment;

    public ZhengWuFragment$5(ZhengWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Set before loading, so list touches stay blocked until the reload finishes.
        ZhengWuFragment.setRefreshing(fragment, true);
        fragment.loadData();
    }
}
