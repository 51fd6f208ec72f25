/*
 * Connects scroll paging to ConsultFragment. When the superclass calls onLoadMore, this listener
 * asks the fragment for the next page and then makes the fragment's footer view visible. It keeps
 * no state beyond its reference to the fragment.
 */
package com.smart.core.consult;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;

public class ConsultLoadMoreListener extends LoadMoreOnScrollListener {
    public final ConsultFragment fragment;

    public ConsultLoadMoreListener(ConsultFragment fragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    /**
     * Starts the next page request, then shows the footer while it runs.
     */
    @Override public void onLoadMore() {
        fragment.loadMoreData();
        ConsultFragment.getLoadMoreView(fragment).setVisibility(View.VISIBLE);
    }
}
