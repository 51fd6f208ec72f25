/*
 * Writes text to the Android log at error level under one fixed tag.
 */
package com.smart.dameijinchuan.app;

import android.util.Log;

/**
 * 日志输出
 */
public class LoggerEx {
    private static final String TAG = "dameijinchuan";

    public static void eLogText(String text) {
        Log.e(TAG, text);
    }
}
