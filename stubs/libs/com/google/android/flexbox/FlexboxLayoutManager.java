// Stand-in for com.google.android.flexbox.FlexboxLayoutManager (Flexbox 1.0.x): a support RecyclerView.LayoutManager
// that lays items left to right from the top, starting a new row when one is full (wrap), and scrolls vertically.
// Only ROW direction and FLEX_START justify/align exist here, so those three setters change nothing.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap, scroll, total;

    /**
     * Leaves flexWrap at 0, so this stub lays every item out on one unwrapped row until
     * setFlexWrap(WRAP) is called. The library's one-argument constructor already sets ROW and
     * WRAP.
     */
    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexDirection(@FlexDirection int flexDirection) {
    }

    public void setFlexWrap(@FlexWrap int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(@JustifyContent int justifyContent) {
    }

    public void setAlignItems(@AlignItems int alignItems) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight(), x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        // Every item is bound, measured and placed on each layout pass, including those far off
        // screen. The library lays out and keeps only the views the viewport needs and recycles
        // the rest.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (flexWrap == FlexWrap.WRAP && x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y - scroll, x + w, y - scroll + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        total = y + rowHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int d = Math.max(-scroll, Math.min(dy, total - getHeight() - scroll));
        if (d < 0 && dy > 0 || d > 0 && dy < 0) d = 0;
        offsetChildrenVertical(-d);
        scroll += d;
        return d;
    }
}
