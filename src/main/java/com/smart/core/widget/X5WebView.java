/*
 * System WebView that turns on JavaScript, script-opened windows and DOM storage, and hides the
 * zoom buttons.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 通用网页WebView（系统内核），打开脚本、本地存储和自适应屏幕
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode zooms out, so a page laid out wider than the screen
        // first shows whole.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
    }
}
