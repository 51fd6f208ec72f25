// Stand-in for com.baidu.android.pushservice.PushNotificationBuilder (Baidu Cloud Push): how a push notification looks.
package com.baidu.android.pushservice;

public abstract class PushNotificationBuilder {
    protected int notificationFlags, notificationDefaults, statusbarIcon;
    protected String notificationSound;

    public void setNotificationFlags(int flags) {
        notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }

    public void setNotificationSound(String sound) {
        notificationSound = sound;
    }
}
