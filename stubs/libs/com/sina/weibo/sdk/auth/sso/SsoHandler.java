// Stand-in for com.sina.weibo.sdk.auth.sso.SsoHandler (Sina Weibo SDK 4.x): the Weibo app is a sign-in service that is
// not here, so authorize answers onSuccess on the main thread with the access token of the one account it holds (the
// same on every login); the app then asks Weibo's API, which the stub server answers for that token.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {
    static final String ACCOUNT_TOKEN = "2.00wbStandInToken";

    public SsoHandler(Activity activity) {
    }

    /**
     * No authorisation screen opens, and cancel and onFailure are never called, so every sign-in
     * succeeds. The Weibo SDK can also report that the user cancelled or that authorisation
     * failed.
     */
    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new Oauth2AccessToken(ACCOUNT_TOKEN));
            }
        });
    }

    /** No Weibo screen was ever opened, so there is no result to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
