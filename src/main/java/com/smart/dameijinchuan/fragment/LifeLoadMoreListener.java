/*
 * A scroll listener for a FragmentLife list. When the base LoadMoreOnScrollListener reports that
 * more should load, it asks the fragment for the next page and then reveals the fragment's
 * load-more footer view.
 */
package com.smart.dameijinchuan.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;

public class LifeLoadMoreListener extends LoadMoreOnScrollListener {
    public final FragmentLife fragment;

    public LifeLoadMoreListener(FragmentLife fragmentLife, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragmentLife;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadMoreData();
        // The footer is shown once the load-more request has been started.
        FragmentLife.getLoadMoreView(this.fragment).setVisibility(View.VISIBLE);
    }
}
