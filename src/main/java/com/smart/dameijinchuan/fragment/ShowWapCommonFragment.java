/*
 * Shows one web address in a WebView inside a lazily loaded fragment. newInstance stores the
 * address, and finishCreateView turns on JavaScript and DOM storage, keeps link taps inside this
 * WebView and marks the view prepared. lazyLoad then loads the page only when the view is prepared
 * and the fragment is visible, so the page is fetched on first display rather than at creation.
 */
package com.smart.dameijinchuan.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.core.base.RxLazyFragment;
import com.smart.dameijinchuan.R;

/**
 * 用系统WebView显示一个wap地址，页内链接在本页打开
 */
public class ShowWapCommonFragment extends RxLazyFragment {
    public WebView mWebView;
    private String url;

    public static ShowWapCommonFragment newInstance(String url) {
        ShowWapCommonFragment fragment = new ShowWapCommonFragment();
        fragment.url = url;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_show_wap_common;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (isPrepared && isVisible) {
            // Cleared before loading so that later visibility changes do not load the page again.
            isPrepared = false;
            mWebView.loadUrl(url);
        }
    }
}
