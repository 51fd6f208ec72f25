// Stand-in for com.tencent.connect.UserInfo (Tencent QQ Open SDK): QQ's profile service is not here, so a user-info
// request answers on the main thread with the profile of the account that the Tencent stand-in signs in with.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    static final String PROFILE = "{\"ret\":0,\"nickname\":\"QQ网友\",\"figureurl\":\"http://img.media-portal.example/30x30/3498db/qq1.png\","
            + "\"figureurl_qq_2\":\"http://img.media-portal.example/100x100/3498db/qq1.png\"}";

    public UserInfo(Context context, QQToken token) {
    }

    /**
     * The QQToken passed to the constructor is never read, so every session gets the same profile,
     * and onCancel is never called. QQ answers with the profile of the account the token belongs
     * to.
     */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(new JSONObject(PROFILE));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
