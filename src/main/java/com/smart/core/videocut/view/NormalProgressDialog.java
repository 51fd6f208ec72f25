/*
 * Keeps at most one loading ProgressDialog for the whole app in a static field. showLoading first
 * dismisses any current dialog, then creates and shows a new one for the given activity.
 * stopLoading dismisses it and clears the field.
 */
package com.smart.core.videocut.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局唯一的加载中对话框
 */
public class NormalProgressDialog {
    private static ProgressDialog mProgressDialog;

    public static void showLoading(Activity activity, String message, boolean cancelable) {
        // Dismisses a previous dialog so two loading dialogs never stack.
        stopLoading();
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        // A touch outside never closes it; only the back key does, and only when cancelable is
        // true.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public static void stopLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even if it was not showing, so a repeated stopLoading does nothing.
        mProgressDialog = null;
    }
}
