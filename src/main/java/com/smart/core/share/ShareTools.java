/*
 * Shares a title, link, image URL, description and optional bitmap to QQ, Qzone, Weibo, WeChat
 * chats or WeChat Moments, or through the system send chooser. The user picks the target from a
 * dialog pinned to the bottom of the screen. The constructor sets up the QQ, Weibo and WeChat
 * SDKs, and every share method depends on that setup, so the context must be an Activity.
 * showShareDialog sends each tapped row to one share method and then dismisses the dialog. Each
 * SDK share method first calls SendShare, which reports the content id and a channel code to the
 * server in the background.
 */
package com.smart.core.share;

import common.util.text.helper.RequestSigner;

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

public class ShareTools implements IWXAPIEventHandler {
    /**
     * Public channel codes for callers; SendShare does not use them and reports its own 0 to 4
     * codes instead.
     */
    public static final int QQ = 1;        //qq
    public static final int QZONE = 2;      //QQ空间
    public static final int SMS = 3;        //短信
    public static final int SINA = 4;       //新浪微博
    public static final int WECHAT = 5;            //微信好友
    public static final int WXCIRCLE = 6;     //微信朋友圈

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";
    public static final String XINLANG_APP_ID = "YOUR_WEIBO_APP_ID";
    public static final String XINLANG_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    public static final String REDIRECT_URL = "http://www.sina.com";
    /**
     * Weibo permission scope, passed with REDIRECT_URL into the AuthInfo that the constructor
     * installs.
     */
    public static final String SCOPE = "email," +
            "direct_messages_read," +
            "direct_messages_write," +
            "friendships_groups_read," +
            "friendships_groups_write," +
            "statuses_to_me_read," +
            "follow_app_official_microblog," +
            "invitation_write";

    /**
     * Weibo share handler, bound to the Activity and registered in the constructor before any
     * Share_sina call.
     */
    private WbShareHandler shareHandler;
    public Context context;
    public Tencent mTencent;

    /**
     * WeChat API handle, created without signature checking and used by both WeChat share methods.
     */
    private IWXAPI api;

    /**
     * Both casts to Activity throw ClassCastException for any other Context, so this class can
     * only be built from an Activity. handleIntent passes the activity's current intent to the
     * WeChat SDK with this object as handler, so onReq or onResp may run during construction.
     */
    public ShareTools(Context context) {
        this.context = context;

        mTencent = Tencent.createInstance(QQ_APP_ID, context);
        WbSdk.install(this.context, new AuthInfo(this.context, XINLANG_APP_ID, REDIRECT_URL, SCOPE));

        shareHandler = new WbShareHandler((Activity) this.context);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);

        api = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID, false);
        api.handleIntent(((Activity) context).getIntent(), this);

    }

    /**
     * Callback passed to both QQ and Qzone shares; all three outcomes are ignored, so a cancelled
     * or failed share looks the same as a completed one.
     */
    public IUiListener shareListener=new IUiListener(){

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object arg0) {

        }

        @Override
        public void onError(UiError arg0) {

        }
    };

    // Starts as PNG, then re-encodes as JPEG with decreasing quality while the result exceeds the limit
    public static byte[] bmpToByteArray(final Bitmap b, final int num) {
        // The lowest JPEG quality tried is 20: passes run at 100, 90 and so on down to 20, after
        // which quality reaches 10 and the loop stops. So the bytes returned can still be larger
        // than num.
        final ByteArrayOutputStream o = new ByteArrayOutputStream();
        int quality = 100;
        b.compress(Bitmap.CompressFormat.PNG, quality, o);
        while (o.toByteArray().length > num && quality != 10) {
            o.reset();
            b.compress(Bitmap.CompressFormat.JPEG, quality, o);
            quality -= 10;
        }
        return o.toByteArray();
    }
    /**
     * With a null type the id is just the current time in milliseconds; otherwise RequestSigner
     * builds it from the type with the time appended, so two requests in the same millisecond get
     * the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : RequestSigner.builderOf(type).append(System.currentTimeMillis()).toString();
    }

    /**
     * QQ friend share by URL only; the bitmap is not used. description must not be null, because
     * equals is called on it, and an empty one is replaced by the title.
     */
    public void Share_qq(String title, String url, String imag_url, String description, Bitmap bitmap,int classId) {
        // Channel code 0 is reported here.
        SendShare(classId,0);
        final Bundle params = new Bundle();
        params.putString("targetUrl", url);
        params.putString("title", title);    //标题
        params.putString("imageUrl", imag_url);    //图片
        if(description.equals("")){
            params.putString("summary", title);    //描述
        }else {
            params.putString("summary", description);    //描述
        }
        mTencent.shareToQQ((Activity) context, params, shareListener);

    }

    /**
     * Qzone share of type 1, which takes its image as a list, so the single URL is wrapped in a
     * one-element list. The null and empty rules for description are the same as for QQ, and the
     * reported code is 1.
     */
    public void Share_qqzone(String title, String url, String imag_url, String description, Bitmap bitmap,int classId) {
        SendShare(classId, 1);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);//标题
        if(description.equals("")){
            params.putString("summary", title);
        }else {
            params.putString("summary", description);    //描述
        }
        params.putString("targetUrl", url);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imag_url);    //图片
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone((Activity) context, params, shareListener);
    }

    /**
     * Weibo post. Its text is the description, or the title if that is empty, joined with the
     * link; its title is always title plus link. The reported code is 4.
     */
    public void Share_sina(String title, String url, String imag_url, String description,Bitmap bitmap,int classId) {
        SendShare(classId, 4);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        if(description.equals("")){
            textObject.text = RequestSigner.concat(title, url);
        }else {
            textObject.text = RequestSigner.concat(description, url);
        }

        textObject.title = RequestSigner.concat(title, url);
        textObject.actionUrl = url;
        weiboMessage.textObject = textObject;
        ImageObject imageObject = new ImageObject();
        // A mutable ARGB_8888 copy is handed to the SDK rather than the caller's bitmap. Without a
        // bitmap, the library's launcher icon is decoded and used instead.
        if (bitmap != null) imageObject.setImageObject(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        else {
            Bitmap pic = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            imageObject.setImageObject(pic);
        }
        weiboMessage.imageObject = imageObject;
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * WeChat chat share (scene 0), reported as code 2; it differs from Share_weixinfriend only in
     * scene and code.
     */
    public void Share_weixin(String title, String url, String imag_url, String description,Bitmap bitmap,int classId) {
        SendShare(classId, 2);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if(description.equals("")){
            msg.description = title;
        }else {
            msg.description = description;
        }
        Bitmap thumb;
        // Copying keeps the caller's bitmap alive, since only this copy is recycled after scaling.
        if (bitmap != null)
            thumb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        else
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // The thumbnail is always 120 by 120 pixels, whatever the source's aspect ratio. It is
        // then encoded through bmpToByteArray with a 32-byte limit, which in practice ends at JPEG
        // quality 20.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        thumb.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, 32);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a fresh "webpage"-based id so that responses can be told apart.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 0;

        api.sendReq(req);
    }

    /**
     * WeChat Moments share (scene 1), reported as code 3; everything else follows Share_weixin.
     */
    public void Share_weixinfriend(String title, String url, String imag_url, String description,Bitmap bitmap,int classId) {
        SendShare(classId, 3);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if(description.equals("")){
            msg.description = title;
        }else {
            msg.description = description;
        }
        Bitmap thumb;
        if (bitmap != null)
            thumb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        else
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        thumb.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, 32);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 1;

        api.sendReq(req);
    }

    /**
     * Inflates the share sheet and shows it before the listeners are wired. The final parameters
     * are captured by the click listener, so every target receives the same content.
     */
    public void showShareDialog(final String title, final String url, final String imag_url,final String description, final Bitmap bitmap,final int classId) {
        View shareView = LayoutInflater.from(context).inflate(com.smart.dameijinchuan.R.layout.customshare_layout, null);
        final Dialog shareDialog = new Dialog(context, com.smart.dameijinchuan.R.style.common_dialog);
        shareDialog.setContentView(shareView);
        shareDialog.show();
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cancel button matches no case, so it only reaches the dismiss below. The SMS
                // row builds its own chooser intent and calls no SendShare, so it is never
                // reported to the server.
                switch (v.getId()) {
                    case com.smart.dameijinchuan.R.id.view_share_weixin:
                        Share_weixin(title, url, imag_url, description,bitmap,classId);
                        break;
                    case com.smart.dameijinchuan.R.id.view_share_weixinfriend:
                        Share_weixinfriend(title, url, imag_url, description,bitmap,classId);
                        break;
                    case com.smart.dameijinchuan.R.id.view_share_qq:
                        Share_qq(title, url, imag_url, description,bitmap,classId);
                        break;
                    case (com.smart.dameijinchuan.R.id.share_qqzone):
                        Share_qqzone(title, url, imag_url, description,bitmap,classId);
                        break;
                    case (com.smart.dameijinchuan.R.id.view_share_sms):
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(com.smart.photo.R.string.app_name));
                        // Title and link are joined with no separator; for example, a title "News"
                        // and a link "u" give the text "Newsu".
                        intent.putExtra(Intent.EXTRA_TEXT, title + url);
                        context.startActivity(Intent.createChooser(intent, "分享"));
                        break;
                    case com.smart.dameijinchuan.R.id.view_share_sina:
                        Share_sina(title, url, imag_url, description,bitmap,classId);
                        break;
                }
                // Runs after every branch, so any tap closes the dialog after the share is
                // started.
                shareDialog.dismiss();
            }
        };

        ViewGroup shareWeixin = (ViewGroup) shareView.findViewById(com.smart.dameijinchuan.R.id.view_share_weixin);
        ViewGroup shareWeixinfriend = (ViewGroup) shareView.findViewById(com.smart.dameijinchuan.R.id.view_share_weixinfriend);
        ViewGroup shareQQ = (ViewGroup) shareView.findViewById(com.smart.dameijinchuan.R.id.view_share_qq);
        ViewGroup shareQzone = (ViewGroup) shareView.findViewById(com.smart.dameijinchuan.R.id.share_qqzone);
        ViewGroup shareSms = (ViewGroup) shareView.findViewById(com.smart.dameijinchuan.R.id.view_share_sms);
        ViewGroup shareSina = (ViewGroup) shareView.findViewById(com.smart.dameijinchuan.R.id.view_share_sina);
        TextView shareCancel = (TextView) shareView.findViewById(com.smart.dameijinchuan.R.id.share_cancel_btn);

        shareWeixin.setOnClickListener(clickListener);
        shareWeixinfriend.setOnClickListener(clickListener);
        shareQQ.setOnClickListener(clickListener);
        shareQzone.setOnClickListener(clickListener);
        shareCancel.setOnClickListener(clickListener);
        shareSms.setOnClickListener(clickListener);
        shareSina.setOnClickListener(clickListener);


        // Zeroing the decor padding and setting MATCH_PARENT width with BOTTOM gravity turns the
        // dialog into a full-width bottom sheet; this must run after show so the window exists.
        Window window = shareDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * classId -1 means "do not report" and returns before any network work. type is the channel
     * code 0 to 4 set by each share method.
     */
    public void SendShare(int classId,int type){
        if (classId==-1) return;
        String date= DateUtil.getTempDate();
        HashMap<String, Object> params=new HashMap<>();
        // Signs the request with the current date string and stores the result under "apitoken",
        // alongside "time".
        RequestSigner.putSignedParams(RequestSigner.builderOf(date), params, "apitoken", "time", date);
        params.put("id",classId);
        params.put("type",type);
        // The "sid" user parameter is added only while a user is logged in; anonymous shares are
        // sent without it.
        if(MyApplication.getInstance().getCurrentUser()!=null)RequestSigner.putUserParam(params,"sid");
        // The request runs on the io scheduler and its result comes back on the main thread, but
        // all three callbacks are empty. Server replies and errors therefore have no effect on
        // sharing.
        RetrofitHelper.getLminfolistAPI().sharenews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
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
     * Called through handleIntent in the constructor when the activity's intent carries a WeChat
     * request.
     */
    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }

    /**
     * Called through handleIntent in the constructor when the activity's intent carries a WeChat
     * response; errCode is read into a local and no further action is taken.
     */
    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode;
    }
}
