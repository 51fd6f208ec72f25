/*
 * Shows a web page's video in full screen and restores the page afterwards. onShowCustomView puts
 * the supplied view in a black FrameLayout over the window's decor view, hides the WebView, sets
 * the fullscreen flag and forces landscape. onHideCustomView undoes each step, forces portrait and
 * tells the WebView through the saved callback. A non-null mCustomView marks the full-screen
 * state, and both paths notify the optional listener last.
 */
package com.smart.core.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 网页视频全屏：把网页给出的视频View铺到整个窗口并横屏，退出时还原
 */
public class VideoImpl {
    private Activity mActivity;
    private WebView mWebView;
    private View mCustomView;
    private FrameLayout mFullLayout;
    private WebChromeClient.CustomViewCallback mCallback;
    private HideCustomViewListener mHideCustomViewListener;

    public VideoImpl(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    public void setmHideCustomViewListener(HideCustomViewListener listener) {
        this.mHideCustomViewListener = listener;
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while already full screen is refused at once through its own callback,
        // and the current full-screen view stays in place.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCallback = callback;
        mFullLayout = new FrameLayout(mActivity);
        mFullLayout.setBackgroundColor(Color.BLACK);
        // The overlay is added straight to the decor view, so it covers the whole window,
        // including the activity's own layout.
        mFullLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mFullLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The WebView is hidden while the overlay is shown and made visible again on hide.
        mWebView.setVisibility(View.GONE);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mHideCustomViewListener != null) {
            mHideCustomViewListener.onShow();
        }
    }

    public void onHideCustomView() {
        // Does nothing when not in full screen, so a hide without a matching show never touches
        // the null mCallback.
        if (mCustomView == null) {
            return;
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mFullLayout);
        mFullLayout = null;
        mCustomView = null;
        mWebView.setVisibility(View.VISIBLE);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Always returns to portrait, whatever orientation was requested before entering full
        // screen.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The WebView is told the view is gone only after the layout, flags and orientation are
        // restored.
        mCallback.onCustomViewHidden();
        if (mHideCustomViewListener != null) {
            mHideCustomViewListener.onHide();
        }
    }

    /**
     * onShow fires after entering full screen and onHide after leaving it.
     */
    public interface HideCustomViewListener {
        void onHide();

        void onShow();
    }
}
