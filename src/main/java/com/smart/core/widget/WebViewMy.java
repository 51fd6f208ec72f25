/*
 * WebView with both scroll bars off whose over-scroll handling does nothing.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 详情页正文WebView：高度由页面内容决定，自身不滚动，随外层列表滑动
 */
public class WebViewMy extends WebView {

    public WebViewMy(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Reports no clamping and never calls the superclass, so no over-scroll is applied through
        // this path.
        return false;
    }
}
