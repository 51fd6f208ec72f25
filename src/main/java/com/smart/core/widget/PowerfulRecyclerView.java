/*
 * A RecyclerView with nested scrolling turned off at construction, so the list does not dispatch
 * nested scroll events to a scrolling parent.
 */
package com.smart.core.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 评论列表用的RecyclerView，嵌在外层滑动布局中时把滑动交给外层
 */
public class PowerfulRecyclerView extends RecyclerView {

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
