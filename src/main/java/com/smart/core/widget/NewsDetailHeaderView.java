/*
 * Shows a news article's header (title, source, time), renders its HTML body in a WebView and
 * offers five share buttons. setDetail is the entry point: it stores the article, starts the
 * cover-image fetch used when sharing, fills the text views, registers two JavaScript bridges and
 * loads the wrapped HTML. When the page finishes, scripts are injected that hook image taps,
 * rewrite links and report the page height back through resize. The isOpen field is shared between
 * the delayed image-tap handler and shouldOverrideUrlLoading, so a tap that also follows a link
 * opens the link, not the picture viewer.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.dameijinchuan.activity.ShowWapActivity;

/**
 * Header view of the news detail page: title, source, time, the article's web content and share buttons.
 */
public class NewsDetailHeaderView extends FrameLayout {
    private static final String NICK = "demo_nick";
    @BindView(R.id.tvTitle)
    public TextView mTvTitle;
    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;
    @BindView(R.id.tv_author)
    public TextView mTvAuthor;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.wv_content)
    public WebViewMy mWvContent;
    private Context mContext;
    /**
     * Replaced on every setDetail call, so it is non-null whenever mdetail is; its getBmp()
     * decides whether a share carries a bitmap.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    public ShareTools myshare;
    /**
     * Created when the view is constructed, so it posts onto that thread's looper; this lets
     * openImage, which the page calls from JavaScript, hand showImage back to that thread.
     */
    private Handler localHandler = new Handler();  //用于图片点击
    /**
     * 0 means idle, 1 means an image was tapped and its viewer is pending, 2 means a link
     * navigation came during that wait, so the viewer is skipped.
     */
    private int isOpen = 0;//记录是否开启
    public NewsDetailInfo.DetailInfo mdetail;
    /***********图文详情加载完成监听器****************/
    private LoadWebListener mWebListener;
    /**
     * Set by setDetail. onLoadFinished can arrive more than once: after each page finish and each
     * time the full-screen video view is hidden.
     */
    public interface LoadWebListener{
        void onLoadFinished();   //图文详情加载完成回调
    }

    public NewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Inflates the layout into this frame and binds the annotated fields and share clicks; binding
     * throws if any required view id is missing, so the layout must keep them all.
     */
    private void initView() {
        inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this, this);
        myshare=new ShareTools(mContext);
    }
    public void exit(){
        if(mdetail!=null){

        }
    }

    /**
     * 添加图片点击的view
     */
    private void addImageClickListner() {
        // Runs inside the page after load, when the img elements exist. It collects every img src
        // in document order and stores each image's index in its title, so a tap passes all URLs
        // and that index to the bridge; for example, tapping the third image passes position 2.
        mWvContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrls = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i;" +
                "    objs[i].onclick=function(position)  " +
                "    { " +
                "         window.imagelistner.openImage(imgUrls, parseInt(this.title));  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * js与java交互的接口
     */
    public class JSInterface {
        /**
         * Called by page script off the UI thread. It marks isOpen=1 and waits 400 ms instead of
         * opening at once; if shouldOverrideUrlLoading runs in that window it turns 1 into 2 and
         * the viewer is not shown. The state returns to 0 either way.
         */
        @JavascriptInterface
        public void openImage(final String[] urls, final int position) {
            isOpen = 1;   //当前界面发生了变化，必不是跳转页面
            localHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isOpen != 2)
                        showImage(urls, position);
                    isOpen = 0;
                }
            }, 400);
        }

    }

    public void showImage(String[] urls, int position) {
        ScanPictureActivity.startActivity(mContext, urls, position);
    }

    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        // Each icon sends the same title, an article link built from mdetail's id, the description
        // and the id through a different ShareTools method; nothing happens until setDetail has
        // supplied mdetail.
        switch (view.getId()) {
            case R.id.share_icon1://朋友圈
                if (mdetail != null) {
                    // The image URL and bitmap go out only when the article has a non-empty image
                    // and getBmp() is non-null; otherwise an empty image URL and a null bitmap are
                    // sent, so the share still happens without a picture.
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_weixinfriend(mdetail.getTitle(), 
                                "http://www.news.example/Show/news?infoid=" + mdetail.getId(),
                                mdetail.getImg(), mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }
                    else{
                        myshare.Share_weixinfriend(mdetail.getTitle(),
                                "http://www.news.example/Show/news?infoid=" + mdetail.getId(),
                                "", mdetail.getDes(),null,mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon2://微信好友
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_weixin(mdetail.getTitle(), "http://www.news.example/Show/news?infoid=" + mdetail.getId(),
                                mdetail.getImg(), mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }
                    else{
                        myshare.Share_weixin(mdetail.getTitle(), "http://www.news.example/Show/news?infoid=" + mdetail.getId(),
                                "", mdetail.getDes(),null,mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon3://QQ朋友
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qq(mdetail.getTitle(), "http://www.news.example/Show/news?infoid=" + mdetail.getId(),
                                mdetail.getImg(), mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }
                    else{
                        myshare.Share_qq(mdetail.getTitle(), "http://www.news.example/Show/news?infoid=" + mdetail.getId(),
                                "", mdetail.getDes(),null,mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon4://QQ空间
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qqzone(mdetail.getTitle(), "http://www.news.example/Show/news?infoid=" + mdetail.getId(),
                                mdetail.getImg(), mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }
                    else{
                        myshare.Share_qqzone(mdetail.getTitle(), "http://www.news.example/Show/news?infoid=" + mdetail.getId(),
                                "", mdetail.getDes(),null,mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon5://微博
                if (mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_sina(mdetail.getTitle(), "http://www.news.example/Show/news?infoid=" + mdetail.getId(),
                                mdetail.getImg(), mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }
                    else{
                        myshare.Share_sina(mdetail.getTitle(), "http://www.news.example/Show/news?infoid=" + mdetail.getId(),
                                "", mdetail.getDes(),null,mdetail.getId());
                    }
                }
                break;
        }
    }

    /**
     * Called from the page as App.resize with the body height in CSS pixels. Bridge calls arrive
     * off the UI thread, so the layout change is posted to the activity, which requires mContext
     * to be an Activity.
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                if (height >= 50.0f) {
                } else {
                    // Only heights under 50 are applied: 50 is added and the sum is converted to
                    // device pixels, e.g. height 30 at density 2.0 gives (30+50)*2 = 160 px. The
                    // cast needs the WebView's parent to be a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    params.height = (int)
                            ((height + 50.0f) * getResources().getDisplayMetrics().density);
                    // 此处乘以密度还原成原始像素值
                    mWvContent.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Call once per article after inflation; it wires the WebView clients and bridges and then
     * loads the content.
     */
    public void setDetail(final NewsDetailInfo.DetailInfo detail,LoadWebListener webListener) {
        mWebListener = webListener;
        mdetail=detail;
        // A fresh task is made in both branches, so getBmp() always belongs to this article: it
        // fetches the image URL when there is one, or holds null so sharing falls back to text
        // only.
        if(detail!=null&&mdetail.getImg()!=null&&mdetail.getImg().length()>0) {
            ImageCacheAsyncTask=new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(new String[]{mdetail.getImg()});
        }
        else{
            ImageCacheAsyncTask=new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getCopyfrom());
        // The time is in seconds; the 1000L makes the multiplication long, e.g. 1,600,000,000 s
        // becomes 1,600,000,000,000 ms, which would overflow an int.
        mTvTime.setText(DateUtil.getDate(detail.getTime() * 1000L));
        WebSettings ws = mWvContent.getSettings();

        // Needed by the image-tap script, the link rewrite and the resize call that are injected
        // after load.
        ws.setJavaScriptEnabled(true);

        // VideoImpl, through BaseWebChromeClient, handles full-screen video in the article; hiding
        // that view reports onLoadFinished to the listener again.
        VideoImpl videoObject = new VideoImpl((Activity) mContext,mWvContent);
        videoObject.setmHideCustomViewListener(new VideoImpl.HideCustomViewListener() {
            @Override
            public void onHide() {
                if(mWebListener !=null){
                    mWebListener.onLoadFinished();
                }
            }
            @Override
            public void onShow() {

            }
        });
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(videoObject);
        mWvContent.setWebChromeClient(webChromeClient);

        // Wraps the article HTML in a page whose viewport matches the device width without zoom,
        // and whose styles cap every element and image at the container width so content does not
        // overflow sideways.
        String hack = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title>大美金川</title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <style>\n" +
                "        .akr{font-size:14px;line-height:1.5;color:#666}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr p{margin:0}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">" + detail.getContent() + "</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";
        
        // Both bridges are added before the load call because a page picks up JavaScript
        // interfaces when it loads; imagelistner serves image taps and App exposes resize.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        // 在js端用window.App.xxx调用
        mWvContent.addJavascriptInterface(this, "App");
        mWvContent.loadDataWithBaseURL(null, hack, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {//通知系统资讯详情加载完毕
                addImageClickListner();
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {"
                        + "var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];"
                        + "var target = link.getAttribute('target'); if (target && target == '_blank') {"
                        + "link.href = link.href;link.setAttribute('target','_self');" + "}}}");

                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                if(mWebListener !=null){
                    mWebListener.onLoadFinished();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页中的链接交给ShowWapActivity打开

                if (isOpen == 1) {
                    isOpen = 2;//设置为跳转页面，图片链接 的查看器不显示
                }

                WapOpinion wap = new WapOpinion(false, false, url, "", "", "", -1);
                Intent intent = new Intent();
                intent.setClass(getContext(), ShowWapActivity.class);
                intent.putExtra("send_object", wap);
                mContext.startActivity(intent);
                return true;
            }
        });

        mWvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
    }
}
