/*
 * Shows a web page described by a WapOpinion passed in the "send_object" extra, with a title, an
 * optional share button and a progress bar. initViews reads the opinion and starts fetching its
 * share image in the background. It then wires the back and share buttons, builds curUrl (adding
 * the user's sid when the page needs a login and a user is signed in) and calls loadData. loadData
 * creates the X5WebView inside the bound container and installs clients that keep navigation in
 * that view, serve pop-up windows and swap full-screen video in and out; only then does it load
 * curUrl. The view fields at the end are filled by ShowWapActivity_ViewBinding, and onDestroy
 * destroys the WebView.
 */
package com.smart.dameijinchuan.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.widget.X5WebView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.LoggerEx;
import com.smart.dameijinchuan.app.MyApplication;

@SuppressLint("NonConstantResourceId")
public class ShowWapActivity extends RxBaseActivity {


    /**
     * Page description from the intent. Its title, URLs, share image, id and flags are read
     * throughout initViews and in the share handler.
     */
    private WapOpinion opinion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_wap;
    }

    @Override
    public void initToolBar() {

    }


    private X5WebView mWebView;
    private ShareTools myshare;
    /**
     * Background task that fetches the share image. Its bitmap is read only when share is tapped,
     * and it is set to null up front when there is no image URL.
     */
    private getImageCacheAsyncTask ImageCacheAsyncTask;
    /**
     * URL actually loaded: the page URL, plus the sid parameter when a login is needed.
     */
    private String curUrl;

    @Override
    public void initViews(Bundle savedInstanceState) {
        opinion = (WapOpinion) getIntent().getExtras().getSerializable("send_object");


        myshare = new ShareTools(this);
        ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
        if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0) {
            ImageCacheAsyncTask.execute(opinion.getImgUrl());
        } else {
            ImageCacheAsyncTask.setBmp(null);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is shared only when its URL is non-empty and the bitmap has already
                // been fetched. A tap before the download finishes shares with an empty image URL
                // and no bitmap.
                if (opinion.getImgUrl() != null && opinion.getImgUrl().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                    myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl(), opinion.getImgUrl(), opinion.getTitle(), ImageCacheAsyncTask.getBmp(), opinion.getId());
                } else {
                    myshare.showShareDialog(opinion.getTitle(), opinion.getShareUrl(), "", opinion.getTitle(), null, opinion.getId());
                }
            }
        });
        titleview.setText(opinion.getTitle());
        share.setVisibility(opinion.isshare() ? View.VISIBLE : View.GONE);
        if (opinion.islogin() && MyApplication.getInstance().getCurrentUser() != null) {
            // The sid is joined with "&" if the URL already has a query and with "?" otherwise.
            // For example, "index?a=1" becomes "index?a=1&sid=<sid>", and "index" becomes
            // "index?sid=<sid>".
            curUrl = opinion.getWapUrl().contains("?") ? opinion.getWapUrl() + "&sid=" + MyApplication.getInstance().getCurrentUser().getSid() : opinion.getWapUrl() + "?sid=" + MyApplication.getInstance().getCurrentUser().getSid();
        } else {
            curUrl = opinion.getWapUrl();
        }
        // 日志中不输出 sid
        LoggerEx.eLogText("curUrl:" + opinion.getWapUrl());
        loadData();
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void loadData() {
        // The WebView is created in code and added to the bound container to fill it. This is why
        // mWebView is null until loadData runs.
        mWebView = new X5WebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // After each page finishes, this script turns links that target _blank into _self
                // links. Such links then open in this WebView instead of asking for a new window.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");

                super.onPageFinished(view, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs starting with these two schemes return false, leaving them to the WebView's
                // own handling. Every other URL is loaded into the same view, and returning true
                // stops any other handling.
                if (url.startsWith("tbopen:") || url.startsWith("vipshop:")) {
                    return false;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String description, String failingUrl) {
                super.onReceivedError(webView, i, description, failingUrl);
                // After a load error the WebView is hidden, leaving the container empty.
                mWebView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onUnhandledKeyEvent(WebView webView, KeyEvent event) {

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 is mapped to 0, so the bar empties once loading completes. For
                // example, 40 shows as 40, and 100 shows as 0.
                newProgress = newProgress == 100 ? 0 : newProgress;
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A plain WebView is added as a child and handed back through the WebViewTransport
                // in resultMsg. sendToTarget must come after setWebView so the new window is
                // served by this view. Its client sends every URL it would load into mWebView
                // instead, so pop-up content ends up in the main page.
                WebView newWebView = new WebView(ShowWapActivity.this);
                view.addView(newWebView);

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                // WebView作为参数传递给WebViewTransport对象
                transport.setWebView(newWebView);
                // 发送消息给目标线程
                resultMsg.sendToTarget();

                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        mWebView.loadUrl(url);
                        return true;
                    }
                });
                return true;
            }

            // These hold the swapped views and the callback between onShowCustomView and
            // onHideCustomView.
            private View customView; // 包含视频的全屏view
            private View customViewContainer; // 被替换下来的原视频容器
            private CustomViewCallback customViewCallback; // 退出全屏时的回调

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // For full screen, the video_single_view container is removed from its parent, the
                // video view takes its place, and the screen turns to landscape.
                FrameLayout videoContainer = (FrameLayout) findViewById(R.id.video_single_view);
                ViewGroup contentView = (ViewGroup) videoContainer.getParent();
                contentView.removeView(videoContainer);
                contentView.addView(view);
                customView = view;
                customViewContainer = videoContainer;
                customViewCallback = callback;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onHideCustomView() {
                // This reverses the show step: the callback is told once and cleared, the video
                // view is swapped back for the saved container, and the screen returns to
                // portrait.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (customView != null) {
                    ViewGroup contentView = (ViewGroup) customView.getParent();
                    contentView.removeView(customView);
                    contentView.addView(customViewContainer);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mWebView.loadUrl(curUrl);
    }

    /**
     * Steps back one page in the WebView history if there is one, and reports whether it did.
     */
    public boolean isCanBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the back button end up here, and this always closes the
        // activity.
        finish();
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where the activity is destroyed before loadData has
        // created the view.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }


    @BindView(R.id.back)
    public View back;


    @BindView(R.id.title)
    public TextView titleview;

    @BindView(R.id.live_share)
    public ImageView share;

    @BindView(R.id.wap_progress)
    public ProgressBar mProgressBar;

    @BindView(R.id.newsplayer_webview)
    public ViewGroup mViewParent;

}
