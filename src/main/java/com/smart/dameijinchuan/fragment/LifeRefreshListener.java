/*
 * A pull-to-refresh handler for FragmentLife: it flags the fragment as refreshing, reloads its
 * data and resets the load-more listener's count.
 */
package com.smart.dameijinchuan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

public class LifeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FragmentLife fragment;

    public LifeRefreshListener(FragmentLife fragmentLife) {
        this.fragment = fragmentLife;
    }

    @Override
    public void onRefresh() {
        // Marks the fragment as refreshing first, so list touches are blocked before the reload
        // begins.
        FragmentLife.setRefreshing(this.fragment, true);
        this.fragment.loadData();
        // The null check covers a refresh that happens before the fragment has a load-more
        // listener.
        if (FragmentLife.getLoadMoreOnScrollListener(this.fragment) != null) {
            FragmentLife.getLoadMoreOnScrollListener(this.fragment).resetCurrentCount();
        }
    }
}
