// Stand-in for com.tencent.tauth.Tencent (Tencent QQ Open SDK): the QQ app is a sign-in service that is not here, so login
// answers on the main thread as QQ does for the one account this stand-in holds (ACCOUNT: its openid, token and expiry);
// share is not reachable and reports onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** What QQ hands the app after its signed-in account agrees: the same account on every login. */
    static final String ACCOUNT = "{\"ret\":0,\"openid\":\"8F1C2D3E4B5A69788F1C2D3E4B5A6978\",\"access_token\":\"qq-standin-token\",\"expires_in\":\"7776000\"}";

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Reports that QQ could not be reached, as the SDK does when neither the QQ app nor the network answers. */
    private static void unreachable(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(new UiError(-1, "QQ service unreachable", null));
            }
        });
    }

    /**
     * No QQ screen opens and the activity and scope are not read, so any scope gets the same
     * account. onCancel is never called, whereas QQ reports it when the user backs out.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(new JSONObject(ACCOUNT));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unreachable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unreachable(listener);
    }

    /** No QQ screen was ever opened, so there is no result to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }
}
