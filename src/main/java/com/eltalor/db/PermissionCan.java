/*
 * Checks groups of Android runtime permissions, chosen by request code, and either asks the host
 * to request them or shows a dialog explaining what is blocked. A caller sets a context and a
 * ReqPermissionInterFace callback on the shared instance, then calls a request method. getPerMore
 * turns the code into a permission array, and canPermissionPass checks each entry. The shared
 * is_request flag picks the path: while true the callback's requestPermissions runs, while false a
 * dialog lists the missing features. savePermissionPass records denied permissions in preferences
 * and clears the flag, so later checks switch to the dialog.
 */
package com.eltalor.db;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.eltalor.tools.ViewTool;
import com.smart.core.tools.PreferencesHelper;
import com.smart.dameijinchuan.app.AppContext;

import java.util.ArrayList;

public class PermissionCan {
    @SuppressLint("StaticFieldLeak")
    public static PermissionCan                                permissionCan;
    /**
     * Shared by all calls: true sends a denied group to the callback for a system request, false
     * shows the dialog instead. canPermissionPass can only set it to false; only
     * savePermissionPass sets it back to true.
     */
    public        boolean                         is_request           =true;
    /**
     * May be null, in which case canPermissionPass skips the callback but still returns its
     * result.
     */
    public        ReqPermissionInterFace          reqParam;
    /**
     * Must be set through setmContext before showDialogContent or savePermissionPass, which build
     * the dialog and toast on it and check permissions against it.
     */
    public        Context                         mContext;
    /**
     * Each code selects an array in getPerMore and is passed unchanged to requestPermissions; a
     * code with no case there, such as REQUEST_CODE_WR, falls back to permissions_storage.
     */
    public final static int REQUEST_CODE_W       =10000;
    public final static int REQUEST_CODE_WR      =10002;
    public final static int REQUEST_CODE_CW      =10003;
    public final static int REQUEST_CODE_VOD     =10004;
    public final static int REQUEST_CODE_LOCATION=10005;
    public final static int REQUEST_CODE_AW      =10006;
    public final static int REQUEST_CODE_ROOT    =11000;
    public String[] permissions_storage_w=new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    public String[] permissions_storage=new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public String[] permissions_camera=new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    public String[] permissions_location    =new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    public String[] permissions_location_ht =new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    public String[] permissions_audio_camera=new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    public String[] permissions_audio=new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    public String[] permissions_reboot=new String[]{
            "android.permission.REBOOT"};


    /**
     * Creates the shared instance on first use; setReqParam and setmContext return it so their
     * calls can be chained.
     */
    public static PermissionCan getInstance() {
        if (permissionCan==null) {
            synchronized (PermissionCan.class) {
                permissionCan=new PermissionCan();
            }
        }
        return permissionCan;
    }


    /**
     * Collects the denied entries of per, and any denied one whose stored first-request flag is
     * false sets is_request to false. With nothing denied it calls isPermissionsAble and returns
     * true. Otherwise it returns false after either asking the callback to request the whole array
     * per, granted entries included, or showing the dialog for the denied ones only. Example: per
     * = {READ, WRITE} with only WRITE denied and is_request true requests both under req.
     */
    public boolean canPermissionPass(String[] per, int req) {
        ArrayList<String> permissionsList=new ArrayList<>();
        for (String p : per) {
            // Checks here use the application context, while savePermissionPass checks against
            // mContext.
            if (ContextCompat.checkSelfPermission(AppContext.sAppContext, p)!=PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(p);
                if (!PreferencesHelper.getInstance().getPermissionFirstRequest(p)) {
                    is_request=PreferencesHelper.getInstance().getPermissionFirstRequest(p);
                }
            }
        }
        if (permissionsList.size()==0) {
            if (reqParam!=null) {
                reqParam.isPermissionsAble();
            }
            return true;
        } else {
            if (isRequest()) {
                if (reqParam!=null) {
                    PermissionCan.this.reqParam.requestPermissions(per, req);
                }
            } else {
                showDialogContent(permissionsList);
            }
        }

        return false;
    }

    /**
     * cStr gets a heading plus one feature line per recognised permission. dialog1 gets a settings
     * heading, one settings-name line per permission and a closing line, and is appended after
     * cStr. The only button is cancel, which just dismisses.
     */
    public void showDialogContent(final ArrayList<String> permissionsList) {
        StringBuilder cStr   =new StringBuilder();
        StringBuilder dialog1=new StringBuilder();
        cStr.append("您当前无法使用以下功能：");
        dialog1.append("\n请在权限设置中打开：");
        for (String t : permissionsList) {
            getDialogDes(t, dialog1, cStr);
        }
        dialog1.append("\n否则无法使用此功能。");
        AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        builder.setMessage(cStr.append(dialog1).toString());
        builder.setTitle("");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                arg0.dismiss();
            }
        });

        // The message is built either way but shown only while is_request is false.
        if (is_request==false) {
            builder.create().show();
        }
    }

    /**
     * A plain check with no callback, dialog or preference access: false at the first denied
     * permission of the code's group, otherwise true.
     */
    public boolean canPermissionPassNotRequest(Activity act, int requestCode) {

        String[] permissions=getPerMore(requestCode);
        for (String t : permissions) {
            if (ContextCompat.checkSelfPermission(act, t)!=PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps the permission to an index, then appends its settings name to dialog1 and its feature
     * text to custom. READ_EXTERNAL_STORAGE and REBOOT add nothing, so the storage pair yields one
     * entry; coarse and fine location add the same lines, so the location pair lists them twice.
     * For {WRITE_EXTERNAL_STORAGE, CAMERA}, custom gets the files line then the photo line, and
     * dialog1 gets storage then camera.
     */
    public void getDialogDes(String per, StringBuilder dialog1, StringBuilder custom) {
        // Stays -1 for any unlisted permission, which matches no case in the second switch.
        int val=-1;
        switch (per) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                val=0;
                break;
            case Manifest.permission.CAMERA:
                val=1;
                break;
            case Manifest.permission.RECORD_AUDIO:
                val=2;
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                val=3;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                val=4;
                break;
            case Manifest.permission.REBOOT:
                val=5;
        }
        switch (val) {
            case 0:
                custom.append("\n\t照片、媒体内容和文件");
                dialog1.append("\n\t储存");
                break;
            case 1:
                dialog1.append("\n\t相机");
                custom.append("\n\t拍摄照片和录制视频");
                break;
            case 2:
                dialog1.append("\n\t麦克风");
                custom.append("\n\t录制音频");
                break;
            case 3:
            case 4:
                dialog1.append("\n\t位置信息");
                custom.append("\n\t获取位置信息");
                break;
        }
    }

    public boolean requestWPermissionNotRequest(Activity act) {
        return canPermissionPassNotRequest(act, REQUEST_CODE_W);
    }

    /**
     * GPS is checked only once the location group passes; if a request or dialog was triggered
     * instead, false comes back without looking at GPS.
     */
    public boolean requestGPSPermission(Activity act) {
        if (requestPermissionPass(REQUEST_CODE_LOCATION)) {
            return isCheckGPS(act);
        }
        return false;
    }

    /**
     * act is unused; the reboot group takes the same request-or-dialog path as the others.
     */
    public boolean requestRebootPermission(Activity act) {
        return canPermissionPass(getPerMore(REQUEST_CODE_ROOT), REQUEST_CODE_ROOT);
    }

    public boolean requestPermissionPass(int requestCode) {
        return canPermissionPass(getPerMore(requestCode), requestCode);

    }

    private String[] getPerMore(int requestCode) {
        String[] perMore;
        switch (requestCode) {
            case REQUEST_CODE_W:
                perMore=permissions_storage_w;
                break;
            case REQUEST_CODE_ROOT:
                perMore=permissions_reboot;
                break;
            case REQUEST_CODE_CW:
                perMore=permissions_camera;
                break;
            case REQUEST_CODE_AW:
                perMore=permissions_audio;
                break;
            case REQUEST_CODE_VOD:
                perMore=permissions_audio_camera;
                break;
            case REQUEST_CODE_LOCATION:
                perMore=permissions_location;
                break;
            default:
                perMore=permissions_storage;
                break;
        }
        return perMore;
    }

    /**
     * Rechecks the code's group against mContext. Each still-denied permission is saved through
     * savePermissionFirstRequest and clears is_request, which also triggers the toast. Returns
     * true only if everything is granted now; after a false result, later canPermissionPass calls
     * show the dialog until this method next finds all granted.
     */
    public boolean savePermissionPass(int requestCode) {
        is_request=true;
        String[] permissions=getPerMore(requestCode);
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, p)!=PackageManager.PERMISSION_GRANTED) {
                PreferencesHelper.getInstance().savePermissionFirstRequest(p);
                is_request=false;
            }
        }
        if(!is_request){
            ViewTool.showToastShort(mContext,"您拒绝了权限请求此功能将无法使用");
        }
        return is_request;
    }

    public boolean isRequest() {
        return is_request;
    }

    /**
     * The result does not wait for the user: false is returned as soon as the settings screen is
     * opened, so the caller must check again later.
     */
    private boolean isCheckGPS(Activity mActivity) {
        boolean result=true;
        LocationManager locationManager=(LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则开启
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            result=false;
        }
        return result;
    }

    public PermissionCan setReqParam(ReqPermissionInterFace reqParam) {
        this.reqParam=reqParam;
        return permissionCan;

    }

    /**
     * From API 26 the answer comes from the package manager's install-permission state; on older
     * versions it is always true.
     */
    public boolean requestInstallPackage(Context context) {
        //先判断手机系统是否为8.0，是的话需要获取此权限，判断“允许安装未知来源应用”是否开启，否则无法进行正常下载安装
        if (Build.VERSION.SDK_INT>=26) {
            return context.getPackageManager().canRequestPackageInstalls();
        } else {
            return true;
        }
    }

    public PermissionCan setmContext(Context mContext) {
        this.mContext=mContext;
        return permissionCan;
    }


}
