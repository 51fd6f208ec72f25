/*
 * Starts the next page when the LoadMoreOnScrollListener base class calls onLoadMore, and shows
 * the fragment's load-more footer while the request is out; loadMore's callbacks hide it again.
 */
package com.smart.dameijinchuan.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;

public class MyZanLoadMoreListener extends LoadMoreOnScrollListener {

    private final MyZanFragment fragment;

    public MyZanLoadMoreListener(MyZanFragment fragment, RecyclerView.LayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
        MyZanFragment.getLoadMoreView(fragment).setVisibility(View.VISIBLE);
    }
}
