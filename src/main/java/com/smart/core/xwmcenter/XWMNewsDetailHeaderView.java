/*
 * Shows the header of a news detail screen. setDetail fills the title, source and time views,
 * starts a background image fetch whose bitmap later serves as the share thumbnail, and loads the
 * article body into a WebView inside a fixed HTML page. When the page finishes loading, injected
 * scripts wire every img to the imagelistner bridge, make _blank links open in place, and report
 * the body height to resize() through the App bridge. Image taps are posted from the JavaScript
 * thread to localHandler before the picture viewer opens. mdetail and ImageCacheAsyncTask are set
 * together in setDetail, so share clicks do nothing until it has run.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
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
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.WebViewMy;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.ScanPictureActivity;

/**
 * A FrameLayout that inflates header_news_detail into itself, so all bound views live one level
 * below this container.
 */
public class XWMNewsDetailHeaderView extends FrameLayout {

    private static final String NICK="demo_user";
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
    /**
     * Stored by setDetail and called from onPageFinished once the injected scripts have been
     * queued.
     */
    private NewsDetailHeaderView.LoadWebListener mWebListener;
    private Context mContext;
    /**
     * Replaced on every setDetail call; whether getBmp() is non-null decides if a share includes
     * the image and bitmap or falls back to text only.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    public XWMShareTools myshare;
    public NewsDetailInfo.DetailInfo mdetail;
    /**
     * A Handler built with no arguments is tied to the looper of the thread that constructs this
     * view, and that is where openImage posts its work.
     */
    private Handler localHandler = new Handler();
    public XWMNewsDetailHeaderView(Context context){
        this(context,null);

    }
    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs){
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors lead here, so initView runs exactly once per instance, and
     * mContext is the context the view was built with.
     */
    public XWMNewsDetailHeaderView (Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    /**
     * Static accessors like this one let the anonymous WebViewClient and JSInterface reach private
     * state through a named instance.
     */
    public static void addImageClickListenerFor(XWMNewsDetailHeaderView bebView) {
        bebView.addImageClickListner();
    }
    /**
     * The script records each image's index in its title attribute so that one shared onclick can
     * recover it with parseInt(this.title); for example, a tap on the third img calls
     * openImage(imgUrls, 2). It only affects images already in the DOM, which is why it runs from
     * onPageFinished.
     */
    private void addImageClickListner() {
        mWvContent.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "var imgUrls = new Array(objs.length);"
                + "for(var i=0;i<objs.length;i++)  {"
                + "imgUrls[i]=objs[i].src;"
                + "objs[i].title=i;"
                + "    objs[i].onclick=function(position)  "
                + "    {" // declare imagelistner in js, call when click pictures
                + "          window.imagelistner.openImage(imgUrls, parseInt(this.title));"
                + "      } "
                + " } "
                + "})()");
    }
    public static NewsDetailHeaderView.LoadWebListener getWebListener(XWMNewsDetailHeaderView bebView) {
        return bebView.mWebListener;
    }
    public static Handler getLocalHandler(XWMNewsDetailHeaderView bebView) {
        return bebView.localHandler;
    }


    /**
     * Inflation must come before ButterKnife.bind, because binding looks the ids up in the layout
     * just attached to this view.
     */
    private void initView() {
        inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this,this);
        myshare=new XWMShareTools(mContext);
    }
    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                if (mdetail!=null) {
                    // The image path is used only when the article has a non-empty image URL and
                    // the background fetch has already produced a bitmap. A click before the fetch
                    // completes therefore takes the else branch, which passes an empty image
                    // string and a null bitmap.
                    if (mdetail.getImg()!= null && mdetail.getImg().length()>0&& ImageCacheAsyncTask.getBmp() != null)
                    {
                        myshare.Share_weixinfriend(mdetail.getTitle(), "http://www.news.example/EraShow/news?infoid="+mdetail.getId(), mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }
                    else
                        myshare.Share_weixinfriend(mdetail.getTitle(), "http://www.news.example/EraShow/news?infoid="+mdetail.getId(), "",mdetail.getDes(),null,mdetail.getId());
                }
                break;
            case R.id.share_icon2:
                if (mdetail!=null) {
                    if (mdetail.getImg()!= null && mdetail.getImg().length()>0&& ImageCacheAsyncTask.getBmp() != null)
                    {
                        myshare.Share_weixin(mdetail.getTitle(), "http://www.news.example/EraShow/news?infoid="+mdetail.getId(), mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }
                    else
                        myshare.Share_weixin(mdetail.getTitle(), "http://www.news.example/EraShow/news?infoid="+mdetail.getId(), "",mdetail.getDes(),null,mdetail.getId());
                }
                break;
            case R.id.share_icon3:
                if (mdetail!=null) {
                    if (mdetail.getImg()!= null && mdetail.getImg().length()>0&& ImageCacheAsyncTask.getBmp() != null)
                    {
                        myshare.Share_qq(mdetail.getTitle(), "http://www.news.example/EraShow/news?infoid="+mdetail.getId(), mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }
                    else
                        myshare.Share_qq(mdetail.getTitle(), "http://www.news.example/EraShow/news?infoid="+mdetail.getId(), "",mdetail.getDes(),null,mdetail.getId());
                }
                break;
            case R.id.share_icon4:
                if (mdetail!=null) {
                    if (mdetail.getImg()!= null && mdetail.getImg().length()>0&& ImageCacheAsyncTask.getBmp() != null)
                    {
                        myshare.Share_qqzone(mdetail.getTitle(), "http://www.news.example/EraShow/news?infoid="+mdetail.getId(), mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }
                    else
                        myshare.Share_qqzone(mdetail.getTitle(), "http://www.news.example/EraShow/news?infoid="+mdetail.getId(), "",mdetail.getDes(),null,mdetail.getId());
                }
                break;
            case R.id.share_icon5:
                if (mdetail!=null) {
                    if (mdetail.getImg()!= null && mdetail.getImg().length()>0&& ImageCacheAsyncTask.getBmp() != null)
                    {
                        myshare.Share_sina(mdetail.getTitle(), "http://www.news.example/EraShow/news?infoid="+mdetail.getId(), mdetail.getImg(),mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    }
                    else
                        myshare.Share_sina(mdetail.getTitle(), "http://www.news.example/EraShow/news?infoid="+mdetail.getId(), "",mdetail.getDes(),null,mdetail.getId());
                }
                break;
        }
    }

    /**
     * Called from page script on the WebView's bridge thread, hence the hop to the UI thread.
     * mContext must be an Activity, or the cast fails.
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a reported height below 50 changes the layout. It adds 50 CSS pixels and
                // scales by screen density: height 30 on a density-2 screen gives (30 + 50) × 2 =
                // 160 px. The cast requires the WebView's parent in the layout to be a
                // LinearLayout.
                if (height < 50) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    params.height = (int) ((height + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Call this on the UI thread before showing the header. detail must be non-null, because only
     * the image check tolerates null and the text views dereference detail directly.
     */
    public void setDetail(NewsDetailInfo.DetailInfo detail ,NewsDetailHeaderView.LoadWebListener listener) {
        mWebListener=listener;
        mdetail=detail;
        if (mdetail!=null && mdetail.getImg()!= null && mdetail.getImg().length()>0){
            ImageCacheAsyncTask=new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        }
        else{
            // A task is created but never executed, and its bitmap is cleared, so getBmp() returns
            // null and every share button takes its text-only branch.
            ImageCacheAsyncTask=new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }
        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getCopyfrom());
        // getTime() is multiplied by 1000 before formatting, so it is treated as seconds; a value
        // of 1 becomes 1000 ms.
        mTvTime.setText(DateUtil.getDate(detail.getTime()*1000l));

        WebSettings webSettings = mWvContent.getSettings();
        // JavaScript is needed for the inline image script, the injected click and link scripts,
        // and the height callback.
        webSettings.setJavaScriptEnabled(true);

        // The article HTML is wrapped in an .akr div whose CSS caps every element at 100% width
        // and lets images scale to auto height. The inline script strips each img's style
        // attribute so inline sizes cannot override those rules.
        String head = "<!DOCTYPE html>\n" +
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
                "<div class=\"akr\">"+mdetail.getContent()+"</div>\n\n" +
                "<script>\n" +
                "    var x = document.getElementsByTagName(\"img\");\n" +
                "    var i;\n" +
                "    for (i = 0; i < x.length; i++) {x[i].removeAttribute(\"style\");}\n" +
                "</script>\n" +
                "</body>\n" +
                "</html>";

        //添加一个对象, 让JS可以访问该对象的方法, 该对象中可以调用JS中的方法
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        // Registered as App so the height script can call resize; only methods marked
        // @JavascriptInterface are reachable from the page.
        mWvContent.addJavascriptInterface(this, "App");
        // With a null base URL the content has no origin of its own, so relative links and images
        // in getContent() do not resolve against a site.
        mWvContent.loadDataWithBaseURL(null, head, "text/html", "UTF-8",null);


        mWvContent.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // The order is: image click handlers, link retargeting, height report, and only
                // then the load listener.
                addImageClickListenerFor(XWMNewsDetailHeaderView.this);
                // Rewriting target=_blank links to _self makes taps navigate inside this WebView
                // instead of requesting a new window.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");// 重新设置
                //js获取内容高度
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");

                // The listener is optional; a null listener only skips the notification.
                if (getWebListener(XWMNewsDetailHeaderView.this) != null) {
                    getWebListener(XWMNewsDetailHeaderView.this).onLoadFinished();
                }
            }
        });


    }
    /**
     * Exposed to the page as imagelistner. Its methods run on the WebView's bridge thread, not the
     * UI thread.
     */
    public class JSInterface {
        @JavascriptInterface
        public void openImage(final String[] imgUrls, final int position) {
            // Posting to localHandler moves the activity launch onto the thread that constructed
            // this view.
            getLocalHandler(XWMNewsDetailHeaderView.this).post(new Runnable() {
                @Override
                public void run() {
                    showImage(imgUrls, position);
                }
            });

        }
    }
    /**
     * Launches the picture viewer with all image URLs from the page and the index of the tapped
     * one.
     */
    public void showImage(String[] imgUrls, int position) {
        ScanPictureActivity.startActivity(mContext, imgUrls, position);
    }
    public interface LoadWebListener {
        void onLoadFinished();
    }

}
