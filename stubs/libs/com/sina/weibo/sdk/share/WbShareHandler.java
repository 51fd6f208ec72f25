// Stand-in for com.sina.weibo.sdk.share.WbShareHandler (Sina Weibo SDK 4.x): neither the Weibo app nor its web share
// page is reachable here, so a share goes nowhere and no result comes back.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public WbShareHandler(Activity activity) {
    }

    public void registerApp() {
    }

    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }
}
