/*
 * Handles a pull-to-refresh. It sets the fragment's touch lock, then reloads from the server, or
 * in editor mode just ends the refresh through finishLoadData so the current list and selection
 * stay intact. Finally it asks the scroll listener to reset its count.
 */
package com.smart.dameijinchuan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

public class MyZanRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final MyZanFragment fragment;

    public MyZanRefreshListener(MyZanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        MyZanFragment.setRefreshing(fragment, true);
        // Skipping loadData in editor mode keeps loadData from clearing newsList while selected
        // items are still held in selectlList.
        if (fragment.isEditorStatus()) {
            fragment.finishLoadData();
        } else {
            fragment.loadData();
        }
        if (MyZanFragment.getLoadMoreListener(fragment) != null) {
            MyZanFragment.getLoadMoreListener(fragment).resetCurrentCount();
        }
    }
}
