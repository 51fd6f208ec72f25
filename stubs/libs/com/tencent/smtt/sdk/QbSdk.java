// Stand-in for com.tencent.smtt.sdk.QbSdk (Tencent X5/TBS): no X5 core can be downloaded here, so init finishes at
// once without it and the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * Both callbacks run at once on the calling thread, before this method returns. The library
     * calls them later, once its own initialisation finishes.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) return;
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
