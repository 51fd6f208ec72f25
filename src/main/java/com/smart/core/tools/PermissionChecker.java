/*
 * Checks four runtime permissions for one activity (camera, microphone, phone state and calling)
 * and requests all missing ones in a single batch under a fixed request code. checkPermission
 * returns false as soon as a request or explanatory dialog is started, before the user answers.
 * The activity must pass its onRequestPermissionsResult call on to this object, which shows a
 * short toast if any permission was refused.
 */
package com.smart.core.tools;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.smart.photo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限验证
 */
public class PermissionChecker {

    /**
     * Ties the batch request to its callback; results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private Activity mActivity;

    public PermissionChecker(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 验证权限
     */
    @TargetApi(23)
    public boolean checkPermission() {
        // Returns true only when all four permissions are already granted.
        boolean isPermission = true;

        List<String> permissionAlertList = new ArrayList<String>();
        List<String> permissionsList = new ArrayList<String>();

        // Each missing permission is added to permissionsList and its readable label to
        // permissionAlertList at the same position, so the two lists stay in step.
        if (!addPermission(permissionsList, Manifest.permission.CAMERA)) {
            permissionAlertList.add("相机权限");
        }
        if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO)) {
            permissionAlertList.add("麦克风权限");
        }
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE)) {
            permissionAlertList.add("获取手机状态权限");
        }
        if (!addPermission(permissionsList, Manifest.permission.CALL_PHONE)) {
            permissionAlertList.add("获取打电话权限");
        }

        if (permissionAlertList.size() > 0) {

            // The message lists every missing label separated by ", ", for example two labels when
            // both camera and microphone are missing.
            String message = "您需要授予视听" + mActivity.getString(R.string.app_name) + "以下权限:" + permissionAlertList.get(0);
            for (int i = 1; i < permissionAlertList.size(); i++) {
                message = message + ", " + permissionAlertList.get(i);
            }
            // Only the first missing permission is checked for a rationale. When none is needed, a
            // dialog lists everything missing and sends the request only if OK is tapped; Cancel
            // closes it without a request. Otherwise the request goes out at once.
            if (!mActivity.shouldShowRequestPermissionRationale(permissionsList.get(0))) {
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        }
                );
            } else {
                mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }

            isPermission = false;
        }

        return isPermission;
    }


    /**
     * 添加缺少的权限
     *
     * @param permission      需要的权限
     */
    @TargetApi(23)
    private boolean addPermission(List<String> permissionsList, String permission) {
        // Returns true when the permission is already granted; otherwise it appends the permission
        // to the list and returns false.
        boolean isPermission = true;

        if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 验证是否许可权限
            permissionsList.add(permission);
            isPermission = false;
        }

        return isPermission;
    }

    /**
     * 显示提示消息
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 权限回调
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Other request codes are ignored, and full success does nothing.
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                if (!verifyPermissions(grantResults)) {
                    ToastHelper.showToastShort("部分权限需要被授权");
                    return;
                }
                break;
            }
        }
    }

    /**
     * 验证权限
     */
    private boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
