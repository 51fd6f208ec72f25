// Stand-in for com.baidu.android.pushservice.PushManager (Baidu Cloud Push): no push server is reachable here, so
// nothing is registered and no message ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void setNotificationBuilder(Context context, int id, PushNotificationBuilder builder) {
    }
}
