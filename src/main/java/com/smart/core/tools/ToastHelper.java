/*
 * Every method builds its toast on MyApplication.getInstance() instead of an Activity, so callers
 * need no Activity. The credit variant also centres the toast on screen.
 */
package com.smart.core.tools;

import android.view.Gravity;
import android.widget.Toast;

import com.smart.dameijinchuan.app.MyApplication;

/**
 * Toast提示，使用应用Context
 */
public class ToastHelper {

    public static void showToastShort(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(int resId) {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * 积分提示，显示在屏幕中间
     */
    public static void showCreditsToastShort(String text) {
        Toast toast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
