// Stand-in for com.baidu.android.pushservice.CustomPushNotificationBuilder (Baidu Cloud Push): a notification from a custom layout.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder extends PushNotificationBuilder {
    protected final int layoutId, iconId, titleId, textId;
    protected int layoutDrawable;

    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }

    public void setLayoutDrawable(int drawable) {
        layoutDrawable = drawable;
    }
}
