// Stand-in for com.tencent.connect.UserInfo (Tencent QQ Open SDK): the QQ service is not reachable here, so a
// user-info request reports onError.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(new UiError(-1, "QQ service unreachable", null));
            }
        });
    }
}
