/*
 * Handles pull-to-refresh for ConsultFragment: it marks the fragment as refreshing, reloads the
 * data and resets paging.
 */
package com.smart.core.consult;

import android.support.v4.widget.SwipeRefreshLayout;

public class ConsultRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ConsultFragment fragment;

    public ConsultRefreshListener(ConsultFragment fragment) {
        this.fragment = fragment;
    }

     /**
      * Sets refreshing first, so touches stay blocked until finishLoadData. It also resets the
      * scroll listener's count so paging starts over.
      */
     @Override public void onRefresh() {
        ConsultFragment.setRefreshing(fragment, true);
        fragment.loadData();
        // The scroll listener can be null; in that case the reset is skipped and only the reload
        // runs.
        if(ConsultFragment.getLoadMoreOnScrollListener(fragment)!=null){
            ConsultFragment.getLoadMoreOnScrollListener(fragment).resetCurrentCount();
        }
    }
}
