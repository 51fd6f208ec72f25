/*
 * Shares a news item to QQ, Qzone, Weibo, a WeChat chat, WeChat Moments or the system share sheet,
 * and reports each SDK-based share to the server. The constructor sets up the QQ, Weibo and WeChat
 * SDK objects from the given context, which must be an Activity because it is cast to one.
 * showShareDialog shows a bottom panel whose buttons call the Share_ methods; each of these first
 * calls SendShare with the item id and a numeric share code, then builds that platform's message
 * and hands it to its SDK. WeChat messages carry a 120 by 120 thumbnail compressed by
 * bmpToByteArray.
 */
package com.smart.core.xwmcenter;

import common.util.request.sign.RequestSigner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hedgehog.ratingbar.R;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.dameijinchuan.app.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class XWMShareTools implements IWXAPIEventHandler{
    /**
     * Weibo share handler, registered in the constructor before Share_sina can send through it.
     */
    private WbShareHandler shareHandler;
    //微信
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    /**
     * WeChat API object created in the constructor and used by both WeChat share methods.
     */
    private IWXAPI api;
    //QQ
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";
    public Tencent mTencent;
    //新浪
    public static final String XINLANG_APP_ID = "YOUR_XINLANG_APP_ID";
    public static final String XINLANG_APP_SECRET = "YOUR_XINLANG_APP_SECRET";

    public static final int QQ = 1;
    public static final int QZONE = 2;
    public static final int SMS = 3;
    public static final int SINA = 4;
    public static final int WECHAT = 5;
    public static final int WXCIRCLE = 6;
    public static final String REDIRECT_URL = "http://www.sina.com";
    /**
     * Weibo permission scope, passed with REDIRECT_URL into the AuthInfo given to WbSdk.install.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write," +
                    "friendships_groups_read,friendships_groups_write," +
                    "statuses_to_me_read,follow_app_official_microblog," +
                    "invitation_write";

    public Context context;
    /**
     * Must be called with an Activity: the Weibo handler and the WeChat intent handling both cast
     * the context, so any other Context throws ClassCastException. handleIntent passes the
     * activity's starting intent to the WeChat API, so WeChat results carried by that intent reach
     * onReq or onResp here.
     */
    public XWMShareTools(Context _context){
        this.context = _context;
        mTencent = Tencent.createInstance(QQ_APP_ID,context);
        WbSdk.install(context,new AuthInfo(context, XINLANG_APP_ID, REDIRECT_URL, SCOPE));
        shareHandler = new WbShareHandler((Activity) context);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);   // 设置 Loading 颜色
        api = WXAPIFactory.createWXAPI(context,WEIXIN_APP_ID,false);
        api.handleIntent(((Activity) context).getIntent(),this);
    }

    /**
     * Starts with a lossless PNG; while the bytes exceed maxSize it re-encodes as JPEG at quality
     * 100, 90 and so on, 10 lower each pass. The loop ends once the data fits or after the
     * quality-20 pass, when options reaches 10, so at most nine JPEG passes run and the result can
     * still exceed maxSize. maxSize counts bytes: with the 32 the WeChat methods pass, any
     * encoding over 32 bytes triggers the next pass.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        int options = 100;
        while (output.toByteArray().length > maxSize && options != 10) {
            output.reset(); //清空output

            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);//这里压缩options%，把压缩后的数据存放到output中
            options -= 10;
        }
        byte[] result = output.toByteArray();

        return result;
    }

    /**
     * Gives each WeChat request a transaction string: the current time in milliseconds when type
     * is null, otherwise the type and that time passed through RequestSigner's builder.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : RequestSigner.newBuilder(type).append(System.currentTimeMillis()).toString();
    }

    /**
     * Reports a share to the server without waiting: an id of -1 sends nothing. The request
     * carries the signed time parameters, the item id and the share code, and adds a session id
     * only when a user is logged in. It runs on an IO thread and every callback is empty, so
     * success, errors and completion are all ignored and the share itself goes ahead regardless.
     */
    public void SendShare(int newsid,int sharetype){
        if(newsid == -1) {
            return;
        }
        String time_auth = DateUtil.getTempDate();
        HashMap<String, Object> jsonParams = new HashMap<>();
        RequestSigner.putAuthParams(RequestSigner.newBuilder(time_auth), jsonParams,  "apitoken","time", time_auth);



        jsonParams.put("id", newsid);
        jsonParams.put("type", sharetype);

        // Anonymous users still report shares, just without the sid field.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RequestSigner.putSessionId(jsonParams, "sid");
        }
        RetrofitHelper.getXWMAPI().sharenews(jsonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object neednewslist) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Shared by the QQ and Qzone shares; its callbacks are empty, so their outcome is not acted
     * on.
     */
    public IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object value) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Reports code 0, then shares a link card to QQ, which gets its picture through imgUrl.
     * summary must not be null because equals is called on it; an empty summary falls back to the
     * title.
     */
    public void Share_qq(String title,String url,String imgUrl,String summary,Bitmap Bitmap_Icon,int id){
        SendShare(id,0);

        Bundle params = new Bundle();
        params.putString("targetUrl", url);

        params.putString("title", title);
        params.putString("imageUrl", imgUrl);
        if (summary.equals("")) {
            params.putString("summary", title);
        } else {
            params.putString("summary", summary);
        }

        mTencent.shareToQQ((Activity) context, params, qqListener);
    }
    /**
     * Reports code 1 and shares to Qzone, with the same summary fallback as Share_qq. Qzone takes
     * images as a string list, so the single imgUrl is wrapped in a one-item list.
     */
    public void Share_qqzone(String title,String url,String imgUrl,String summary,Bitmap Bitmap_Icon,int id) {
        SendShare(id,1);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        if (summary.equals("")) {
            params.putString("summary", title);
        } else {
            params.putString("summary", summary);
        }
        params.putString("targetUrl", url);
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(imgUrl);

        params.putStringArrayList("imageUrl", imgUrlList);
        mTencent.shareToQzone((Activity) context, params, qqListener);
    }

    /**
     * Reports code 4 and opens Weibo's share screen. The body text comes from
     * RequestSigner.joinText with the summary, or the title when the summary is empty, and the
     * URL; the title field always uses the title.
     */
    public void Share_sina(String title, String url, String imgUrl, String summary, Bitmap Bitmap_Icon, int id) {
        SendShare(id,4);

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        if (summary.equals("")) {
            textObject.text = RequestSigner.joinText(title, url);
        } else {
            textObject.text = RequestSigner.joinText(summary, url);
        }
        textObject.title = RequestSigner.joinText(title, url);  // 设置标题
        textObject.actionUrl = url; // 设置点击文本跳转链接

        weiboMessage.textObject = textObject;
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = null;

        // A mutable ARGB_8888 copy is sent, so the caller's bitmap is left untouched; with no
        // bitmap the app launcher icon is used.
        if(Bitmap_Icon != null) {
            bitmap = Bitmap_Icon.copy(Bitmap.Config.ARGB_8888, true);
        }else{
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        imageObject.setImageObject(bitmap);

        weiboMessage.imageObject = imageObject;
        // 发送请求消息到微博，唤起微博分享界面
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * Reports code 2 and sends a webpage message to a WeChat chat; the description falls back to
     * the title when introduction is empty.
     */
    public void Share_weixin(String title, String url, String imgUrl, String introduction, Bitmap Bitmap_Icon, int id){
        SendShare(id,2);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;

        if (introduction.equals("")) {
            msg.description = title;
        } else {
            msg.description = introduction;
        }
        Bitmap bmp;
        if(Bitmap_Icon != null) {
            bmp = Bitmap_Icon.copy(Bitmap.Config.ARGB_8888, true);
        }else{
            bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        // Only the working copy or the decoded launcher icon is recycled after scaling, never the
        // caller's bitmap, so the caller can keep using it.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, 32); // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
    /**
     * Same steps as Share_weixin, except it reports code 3 and posts to WeChat Moments through
     * WXSceneTimeline.
     */
    public void Share_weixinfriend(String title, String url, String imgUrl, String introduction, Bitmap Bitmap_Icon, int id){
        SendShare(id,3);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;

        if (introduction.equals("")) {
            msg.description = title;
        } else {
            msg.description = introduction;
        }
        Bitmap bmp;
        if(Bitmap_Icon != null) {
            bmp = Bitmap_Icon.copy(Bitmap.Config.ARGB_8888, true);
        }else{
            bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120,120, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, 32);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {

        }
    }
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode){

        }
    }

        /**
         * Shows the share panel and passes the chosen target the same title, URL, image URL,
         * summary, bitmap and id; the parameters are final so the click listener can capture them.
         */
        public void showShareDialog(final String title,final String url,final String imgUrl,final String summary,final Bitmap Bitmap_Icon,final int id){
            final View view = LayoutInflater.from(context).inflate(com.smart.dameijinchuan.R.layout.customshare_layout, null);
        final Dialog dialog = new Dialog(context, com.smart.dameijinchuan.R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        View.OnClickListener li = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves every button and dispatches on view id. Whatever is clicked,
                // the dialog is dismissed afterwards, and the cancel button matches no case, so it
                // only dismisses.
                switch (view.getId()) {
                    case com.smart.dameijinchuan.R.id.view_share_qq: {
                        Share_qq(title,url, imgUrl, summary,Bitmap_Icon,id);
                    }
                    break;
                    case com.smart.dameijinchuan.R.id.share_qqzone: {
                        Share_qqzone(title,url, imgUrl, summary,Bitmap_Icon,id);

                    }
                    break;
                    case com.smart.dameijinchuan.R.id.view_share_sina: {
                        Share_sina(title,url, imgUrl, summary,Bitmap_Icon,id);
                    }
                    break;
                    case com.smart.dameijinchuan.R.id.view_share_sms: {
                        // The SMS choice uses neither an SDK nor SendShare; it offers plain text
                        // through the system chooser, with the app name as subject and the URL
                        // appended directly to the title with no separator.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(com.smart.photo.R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, title + url);

                        context.startActivity(Intent.createChooser(intent, "分享"));

                    }
                    break;
                    case com.smart.dameijinchuan.R.id.view_share_weixin: {
                        Share_weixin(title,url, imgUrl, summary,Bitmap_Icon,id);
                    }
                    break;
                    case com.smart.dameijinchuan.R.id.view_share_weixinfriend: {
                        Share_weixinfriend(title,url, imgUrl, summary,Bitmap_Icon,id);
                    }
                    break;
                }
                dialog.dismiss();
            }
        };

        ViewGroup viewShareWeixin = (ViewGroup) view.findViewById(com.smart.dameijinchuan.R.id.view_share_weixin);//微信


        ViewGroup viewShareWeixinfried = (ViewGroup) view.findViewById(com.smart.dameijinchuan.R.id.view_share_weixinfriend);//微信朋友圈

        ViewGroup viewShareQq = (ViewGroup) view.findViewById(com.smart.dameijinchuan.R.id.view_share_qq);//QQ

        ViewGroup viewShareQqZone = (ViewGroup) view.findViewById(com.smart.dameijinchuan.R.id.share_qqzone);//qq空间

        ViewGroup viewShareSMS = (ViewGroup) view.findViewById(com.smart.dameijinchuan.R.id.view_share_sms);

        ViewGroup viewShareSina = (ViewGroup) view.findViewById(com.smart.dameijinchuan.R.id.view_share_sina);

        TextView cancel = (TextView) view.findViewById(com.smart.dameijinchuan.R.id.share_cancel_btn);//取消按钮

        viewShareWeixin.setOnClickListener(li);
        viewShareWeixinfried.setOnClickListener(li);
        viewShareQq.setOnClickListener(li);
        viewShareQqZone.setOnClickListener(li);
        cancel.setOnClickListener(li);
        viewShareSMS.setOnClickListener(li);
        viewShareSina.setOnClickListener(li);
        // Zero decor padding together with MATCH_PARENT width lets the panel fill the whole bottom
        // edge; without clearing the padding, the window background's insets can leave gaps at the
        // sides.
        WindowManager.LayoutParams lp;
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


}
