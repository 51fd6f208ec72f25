// Stand-in for com.sina.weibo.sdk.WbSdk (Sina Weibo SDK 4.x): there is no Weibo service to register with here.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }
}
