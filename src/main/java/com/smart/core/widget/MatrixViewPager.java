/*
 * A ViewPager that stops intercepting touches while the child image is zoomed, so drags pan the
 * image instead of changing pages. MatrixImageView updates the flag from its apply step.
 */
package com.smart.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览ViewPager：图片放大拖动时不翻页
 */
public class MatrixViewPager extends ViewPager {
    private boolean mChildMoving = false;

    public MatrixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 由MatrixImageView设置，图片处于放大状态时为true
     */
    public void setChildMoving(boolean childMoving) {
        this.mChildMoving = childMoving;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // While the child is zoomed, super is not called at all and the pager never takes the
            // gesture.
            return !mChildMoving && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            //双指缩放时ViewPager可能拿不到手指下标
            return false;
        }
    }
}
