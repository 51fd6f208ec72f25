/*
 * Holds the application Context in a static field for code without one.
 */
package com.smart.dameijinchuan.app;

import android.content.Context;

/**
 * 全局的应用Context，在MyApplication.onCreate中设置
 */
public class AppContext {
    public static Context sAppContext;
}
