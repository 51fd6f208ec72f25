/*
 * Routes a WebView's full-screen video requests to the VideoImpl given at construction. Entering
 * passes the page's video view and callback through, and leaving asks VideoImpl to restore the
 * normal layout. Both calls assume the VideoImpl is non-null.
 */
package com.smart.core.webview;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * 把网页视频的全屏/退出全屏交给VideoImpl
 */
public class BaseWebChromeClient extends WebChromeClient {
    private VideoImpl mVideoImpl;

    public BaseWebChromeClient(VideoImpl videoImpl) {
        this.mVideoImpl = videoImpl;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mVideoImpl.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        mVideoImpl.onHideCustomView();
    }
}
