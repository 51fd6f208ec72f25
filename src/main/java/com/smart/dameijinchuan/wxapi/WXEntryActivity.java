/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass each incoming intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp. Only a successful authorization response
 * leads to login, which chains two network calls on an io thread and broadcasts the resulting
 * profile inside this app. Every other path finishes the activity, so it never stays on screen.
 */
package com.smart.dameijinchuan.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.WeiXinUser;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.app.SmartContent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 微信回调页：登录授权成功时用code换access_token和openid，再取昵称和头像，广播给登录页
 * （truename、send_string为openid、icon）；分享的结果不需处理，直接关闭
 */
public class WXEntryActivity extends RxAppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ShareTools.WEIXIN_APP_ID, false);
        // handleIntent returns false when it cannot handle the intent, so no callback will come
        // and the activity closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the callback now being handled
        // when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth response with ERR_OK carries a usable code; cancelled or denied logins and
        // share results all end in finish.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            login(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void login(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appid", ShareTools.WEIXIN_APP_ID);
        map.put("secret", ShareTools.WEIXIN_APP_SECRET);
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        // The first call trades the one-time code, app id and secret for an access token and
        // openid, and flatMap feeds both into the user-info call. The profile request runs only
        // after the token call succeeds, and a failure in either call reaches the error handler.
        // bindToLifecycle ties the chain to this activity's lifecycle.
        RetrofitHelper.getWeiXinTokenAPI().getaccesstoken(map)
                .flatMap(token -> {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("access_token", token.getAccess_token());
                    params.put("openid", token.getOpenid());
                    return RetrofitHelper.getWeiXinUserAPI().getuserinfo(params);
                })
                .compose(this.<WeiXinUser>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    Intent intent = new Intent(SmartContent.BC_WEIXING_LOGIN);
                    // Limiting the broadcast to this package keeps the nickname and openid away
                    // from other apps' receivers.
                    intent.setPackage(getPackageName());
                    intent.putExtra("truename", user.getNickname());
                    intent.putExtra("send_string", user.getOpenid());
                    intent.putExtra("icon", user.getHeadimgurl());
                    sendBroadcast(intent);
                    finish();
                }, throwable -> {
                    ToastHelper.showToastShort("微信登录失败");
                    finish();
                });
    }
}
