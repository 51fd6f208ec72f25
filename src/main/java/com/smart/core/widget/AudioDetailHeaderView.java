/*
 * Header view for an audio news detail screen: setDetail fills in the title, source, hit count and
 * date, starts an image cache task for the share thumbnail, renders the article HTML in a WebView
 * and passes the media URL to the VoiceView. Once the page has finished loading, injected scripts
 * wire image taps to JSInterface.openImage, retarget links, and report the content height back to
 * resize. The isOpen field is shared between the image bridge and shouldOverrideUrlLoading, so a
 * link tap can cancel a pending image viewer launch within 400 ms. The share icons read mdetail
 * and the cached bitmap, so they do nothing until setDetail has run.
 */
package com.smart.core.widget;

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
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.webview.BaseWebChromeClient;
import com.smart.core.webview.VideoImpl;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.ScanPictureActivity;

/**
 * The layout comes from header_audio_detail, which initView inflates into this FrameLayout; the
 * bound views below exist only after that.
 */
public class AudioDetailHeaderView extends FrameLayout {


    /**
     * Replaced on every setDetail call. Its bitmap is null until the task finishes, or when the
     * detail has no image, and the share handlers then send no picture.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;


    @BindView(R.id.tvTitle)
    public TextView mTvTitle;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_author)
    public TextView mTvAuthor;
    @BindView(R.id.tv_hits)
    public TextView mhits;
    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;
    @BindView(R.id.wv_content)
    public WebView mWvContent;
    @BindView(R.id.audio_voice)
    public VoiceView audio_voice;


    public ShareTools myshare;

    /**
     * Set only by setDetail. Every share branch checks it for null, which also guarantees that
     * ImageCacheAsyncTask has been created by then.
     */
    public NewsDetailInfo.DetailInfo mdetail;


    private static final String NICK="demo_user";
    private BaseWebChromeClient mBaseWebChromeClient;
    private VideoImpl mVideoImpl;
    /**
     * Stored by setDetail. It is notified after each page finish and again whenever VideoImpl
     * hides its custom view.
     */
    private LoadWebListener mWebListener;
    private Context mContext;
    /**
     * Created on the thread that constructs the view. It delays the image viewer by 400 ms.
     */
    private Handler localHandler = new Handler();
    /**
     * 0 means no image tap is pending, 1 means openImage is waiting out its delay, and 2 means a
     * link load arrived during that wait, so the viewer must not open.
     */
    private int isOpen = 0;

    public interface LoadWebListener{
        void onLoadFinished();
    }
    public AudioDetailHeaderView(Context context) {
        this(context,null);
    }

    public AudioDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * All constructors funnel here, so initView binds the views exactly once per instance, before
     * any setter touches them.
     */
    public AudioDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }



    /**
     * Each icon sends the same title, link, description and id to a different ShareTools method.
     * The link is StringUtil.checkUrl of the default host and the stored share preference,
     * followed by /Show/news?infoid= and the detail id; for example, id 42 ends in ?infoid=42.
     */
    @OnClick({R.id.share_icon1,R.id.share_icon2,R.id.share_icon3,R.id.share_icon4,R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
                if(mdetail!=null)
                {
                    // The image URL and loaded bitmap are passed only when both exist. Otherwise
                    // an empty image string and a null bitmap are sent, so sharing works from
                    // whatever the cache task has finished so far.
                    if(mdetail.getImg()!=null&&mdetail.getImg().length()>0&& ImageCacheAsyncTask.getBmp()!=null)
                    {
                        myshare.Share_weixinfriend(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())+"/Show/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    }
                    else
                    {
                        myshare.Share_weixinfriend(mdetail.getTitle(),StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())+ "/Show/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon2:
                if(mdetail!=null)
                {
                    if(mdetail.getImg()!=null&&mdetail.getImg().length()>0&& ImageCacheAsyncTask.getBmp()!=null)
                    {
                        myshare.Share_weixin(mdetail.getTitle(),StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())+ "/Show/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    }
                    else
                    {
                        myshare.Share_weixin(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())+ "/Show/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }

                break;
            case R.id.share_icon3:
                if(mdetail!=null)
                {
                    if(mdetail.getImg()!=null&&mdetail.getImg().length()>0&& ImageCacheAsyncTask.getBmp()!=null)
                    {
                        myshare.Share_qq(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())+ "/Show/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    }
                    else
                    {
                        myshare.Share_qq(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())+ "/Show/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }

                break;
            case R.id.share_icon4:
                if(mdetail!=null)
                {
                    if(mdetail.getImg()!=null&&mdetail.getImg().length()>0&& ImageCacheAsyncTask.getBmp()!=null)
                    {
                        myshare.Share_qqzone(mdetail.getTitle(),StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())+ "/Show/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    }
                    else
                    {
                        myshare.Share_qqzone(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())+ "/Show/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
            case R.id.share_icon5:
                if(mdetail!=null)
                {
                    if(mdetail.getImg()!=null&&mdetail.getImg().length()>0&& ImageCacheAsyncTask.getBmp()!=null)
                    {
                        myshare.Share_sina(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())+ "/Show/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(), mdetail.getId());
                    }
                    else
                    {
                        myshare.Share_sina(mdetail.getTitle(), StringUtil.checkUrl("http://www.news-portal.example", PreferencesHelper.getInstance().getShare())+ "/Show/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null, mdetail.getId());
                    }
                }
                break;
        }
    }


    /**
     * Called from the page script with the rendered content height.
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only heights under 50 are acted on. The value is padded by 50 and scaled by
                // display density, so 30 at density 2 gives (30+50)*2 = 160 px. Larger heights
                // leave the layout params unchanged.
                if(height<50)
                {
                    // The cast requires the WebView's parent in the header layout to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    params.height = (int) ((height + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(params);
                }
            }
        });
    }



    /**
     * These static accessors let the anonymous callbacks reach private state through an explicit
     * instance.
     */
    public static LoadWebListener getWebListener(AudioDetailHeaderView med) {
        return med.mWebListener;
    }

    public static void runImageClickScript(AudioDetailHeaderView obj) {
        obj.addImageClickListner();
    }



    private void initView() {

        inflate(getContext(), R.layout.header_audio_detail, this);
        ButterKnife.bind(this, this);

        myshare=new ShareTools(mContext);
    }





    /**
     * Run from onPageFinished. Each img's title is overwritten with its index, and the click
     * passes the full URL list plus parseInt(title), so the viewer opens at the tapped image; for
     * example, the third image gives position 2.
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        mWvContent.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
                + "var imgUrls = new Array(objs.length);" + "for(var i=0;i<objs.length;i++)  {"
                + "imgUrls[i]=objs[i].src;" + "objs[i].title=i;"
                + "    objs[i].onclick=function(position)      {"
                + "          window.imagelistner.openImage(imgUrls, parseInt(this.title));" + "      }  }" + "})()");
    }

    public static Context getHostContext(AudioDetailHeaderView obj) {
        return obj.mContext;
    }
    public static Handler getLocalHandler(AudioDetailHeaderView obj){
        return obj.localHandler;
    }

    public static int getIsOpen(AudioDetailHeaderView obj){
        return obj.isOpen;
    }
    /**
     * Returns the value just assigned.
     */
    public static int setIsOpen(AudioDetailHeaderView obj, int isOpen){
        return obj.isOpen = isOpen;
    }
    /**
     * Registered under the name imagelistner, which matches window.imagelistner in the injected
     * click script.
     */
    public class JSInterface {
        // 点击的时候调起本地图片查看器
        @JavascriptInterface
        public void openImage(final String[] urls, final int position) {
            // Marks a tap as pending. If the same tap also follows a link,
            // shouldOverrideUrlLoading turns this 1 into a 2.
            isOpen = 1;
            // The 400 ms wait gives a link load time to set 2. The runnable then shows the viewer
            // only if the state is not 2, and always resets it to 0 so the next tap starts clean.
            getLocalHandler(AudioDetailHeaderView.this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getIsOpen(AudioDetailHeaderView.this) != 2) {
                        showImage(urls,position);
                    }
                    isOpen = 0;
                }
            },400);
        }

    }




     /**
      * Opens ScanPictureActivity with the URL array and the start index.
      */
     public void showImage(String[] urls,int position )
    {
        ScanPictureActivity.startActivity(mContext, urls, position);
    }


    /**
     * detail must not be null, because the text setters dereference it without a check. The
     * listener is stored first so callbacks from this load already see it.
     */
    public void setDetail(final NewsDetailInfo.DetailInfo detail, LoadWebListener listener){
        mWebListener = listener;
        this.mdetail=detail;

        // A new cache task is created on every call. With no image, the bitmap is set to null
        // explicitly so the share handlers take the no-image branch.
        if(mdetail!=null&&mdetail.getImg()!=null&&mdetail.getImg().length()>0)
        {
            ImageCacheAsyncTask=new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        }
        else
        {
            ImageCacheAsyncTask=new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }





        /*设置文本*/

        mTvTitle.setText(detail.getTitle());
        mTvAuthor.setText(detail.getCopyfrom());
        // The hit count is shown after the character 阅.
        mhits.setText(new StringBuilder("阅").append(detail.getHits()).toString());
        // time is in seconds. Multiplying by 1000L keeps the product in long arithmetic, so
        // 1,600,000,000 s becomes 1,600,000,000,000 ms.
        mTvTime.setText(DateUtil.getDate(detail.getTime()*1000L));

        /*配置内容WebView*/
        WebSettings settings = mWvContent.getSettings();
        // JavaScript is needed for the injected scripts and for both bridges.
        settings.setJavaScriptEnabled(true);
        mVideoImpl = new VideoImpl((Activity)mContext, mWvContent);
        // When a full-screen video is hidden, onLoadFinished fires again, so the host is told just
        // as it is after a page load.
        mVideoImpl.setmHideCustomViewListener(new VideoImpl.HideCustomViewListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
                if (getWebListener(AudioDetailHeaderView.this) != null) {
                    getWebListener(AudioDetailHeaderView.this).onLoadFinished();
                }
            }
        });
        mBaseWebChromeClient = new BaseWebChromeClient(mVideoImpl);
        mWvContent.setWebChromeClient(mBaseWebChromeClient);


        mWvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);


        // The article content is wrapped in a div with class akr. Its styles cap widths at 100%,
        // force 18px text on all children, and let images keep their aspect ratio.
        String  data ="<!DOCTYPE html>\n"+
                "<html lang=\"en\">\n"+
                "<head>\n"+
                "    <meta charset=\"UTF-8\">\n"+
                "    <title></title>\n"+
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n"+
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n"+
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n"+
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n"+
                "    <meta content=\"email=no\" name=\"format-detection\" />\n"+
                "    <meta name=\"referrer\" content=\"never\">\n"+
                "    <style>\n"+
                "        .akr{font-size:14px;line-height:1.5;color:#333}\n"+
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important;font-size: 18px !important;}\n"+
                "        .akr img{max-width:100%!important;height:auto!important}\n"+
                "        .akr section p:last-child{color: #abb3ba;font-size: 12px;}\n"+
                "        .akr p{margin:0}\n"+
                "        .akr table{width: 100%;border-collapse: collapse;text-align: center;}\n"+
                "        .akr table th,.akr table td{border: 1px solid #dedede;}\n"+
                "    </style>\n"+
                "</head>\n"+
                "<body>\n"+
                "<div class=\"akr\">"+detail.getContent()+"</div>\n"+
                "\n"+
                "</body>\n"+
                "</html>";
        // Both bridges are registered before the page loads, so the scripts run after loading can
        // call them. App exposes this view's resize.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this,"App");
        mWvContent.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {

                runImageClickScript(AudioDetailHeaderView.this);

                // Links with target _blank are switched to _self, so every link tap is handled in
                // place through shouldOverrideUrlLoading.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                // Makes the page report its own body height to resize through the App bridge.
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                if (getWebListener(AudioDetailHeaderView.this) != null) {
                    getWebListener(AudioDetailHeaderView.this).onLoadFinished();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link load is handed to NewsUtil.ShowBrowser, and returning true keeps the
                // WebView on the article. A pending image tap (1) becomes 2 so the viewer is
                // cancelled; other states are kept.
                isOpen = getIsOpen(AudioDetailHeaderView.this) == 1 ? 2 : getIsOpen(AudioDetailHeaderView.this);
                NewsUtil.ShowBrowser(getHostContext(AudioDetailHeaderView.this),url);
                return true;
            }
        });

        // The audio player gets data only when a media URL is present; otherwise the VoiceView is
        // left as it was.
        if(mdetail.getMediaurl()!=null&&mdetail.getMediaurl().length()>0)
        {
            audio_voice.setData(mdetail.getMediaurl());
        }

    }

}
