// Stand-in for com.tencent.tauth.Tencent (Tencent QQ Open SDK): the QQ service is not reachable here, so login and
// share report onError to their listener on the main thread; nothing ever succeeds.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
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

    public int login(Activity activity, String scope, IUiListener listener) {
        unreachable(listener);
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
