/*
 * Scroll listener that calls onLoadMore once when the user scrolls down to the last item. It
 * remembers the item count at that moment, so it will not fire again until the count changes or
 * resetCurrentCount clears it.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上拉加载更多：向下滚动到最后一项时调用onLoadMore，同一条目数只触发一次，刷新后调用resetCurrentCount
 */
public abstract class LoadMoreOnScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager mLayoutManager;
    private int mCurrentCount = 0;

    public LoadMoreOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
        // other manager throws ClassCastException here.
        this.mLayoutManager = (LinearLayoutManager) layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int count = mLayoutManager.getItemCount();
        // Example: with 20 items and item 19 visible while scrolling down, it fires and stores 20.
        // Further scrolls do nothing until loading raises the count, say to 30.
        if (dy > 0 && count != mCurrentCount && mLayoutManager.findLastVisibleItemPosition() >= count - 1) {
            mCurrentCount = count;
            onLoadMore();
        }
    }

    public void resetCurrentCount() {
        // Lets a refreshed list that comes back with the same item count trigger loading again.
        mCurrentCount = 0;
    }

    public abstract void onLoadMore();
}
