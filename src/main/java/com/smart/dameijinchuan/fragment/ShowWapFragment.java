/*
 * Shows one given web address full size. newInstance stores the URL before the view exists;
 * finishCreateView builds an X5WebView inside the bound container, installs its clients and loads
 * that URL at once, while loadData does nothing. Tapped links stay in the same view and update
 * Url. A failed load hides the view and the next page start shows it again. isCanBack lets the
 * host route back presses into the web history.
 */
package com.smart.dameijinchuan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.X5WebView;
import com.smart.dameijinchuan.R;

/**
 * 根据绑定的wap地址显示地址的fragment
 */

public class ShowWapFragment extends RxLazyFragment {
    @BindView(R.id.newsplayer_webview)
    public ViewGroup mViewParent;
    private X5WebView mWebView;

    private boolean isInit = false;
    private String Url;

    public static ShowWapFragment newInstance(String url) {
        ShowWapFragment fragment = new ShowWapFragment();
        // The URL must be set here, because finishCreateView loads Url as soon as the view is
        // created.
        fragment.setUrl(url);
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.showwap_fragment_layout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {


        mWebView = new X5WebView(getActivity(), null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Undoes the INVISIBLE set by onReceivedError, so a later successful navigation is
                // visible again.
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                mWebView.setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps navigation inside this view and records the new address; returning true
                // marks it as handled.
                view.loadUrl(url);
                setUrl(url);
                return true;
            }

        });

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {


            }

        });
        isPrepared = true;
        // The page is loaded here directly rather than in loadData.
        mWebView.loadUrl(Url);
    }


    /**
     * 判断是否可以处理返回事件
     */
    public boolean isCanBack() {
        // True means the back press went to the previous page; false means no history remains and
        // the host should handle it.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before the web view was built.
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroy();
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * 具体加载数据
     */
    @Override
    public void loadData() {

    }
}
