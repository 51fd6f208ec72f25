/*
 * Checks for a newer app build and offers to download it. checkUpdateInfo sends a signed request
 * off the main thread and compares the server's version code with the installed one. A newer build
 * opens a dialog whose buttons enqueue the download or decline it. Every outcome is reported
 * through ChooseListener.
 */
package com.smart.core.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本更新：取服务端版本号，比本机新时询问用户并用DownloadManager下载安装包
 */
public class UpdateHelper {
    /**
     * Used to show the toast and dialog and to reach the DownloadManager service.
     */
    private Activity mActivity;
    private ChooseListener mListener;

    /**
     * chosen：0 已是最新版本，1 开始下载，2 暂不更新
     */
    public interface ChooseListener {
        void ChooseCallBack(int chosen);
    }

    public UpdateHelper(Activity activity, ChooseListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    /**
     * Must be called on the main thread; the request runs on the io scheduler, but the reply is
     * delivered on the main thread, where the dialog and toasts are shown.
     */
    public void checkUpdateInfo() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // apitoken is the md5 of the time string followed by the app's api token, and the same
        // time string is sent alongside it.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.getImgAPI().getReslut(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUpdateReslut>() {
                    @Override
                    public void accept(AppUpdateReslut result) {
                        // Updating needs status 1, non-null data and a strictly greater version
                        // code. Server 12 against installed 11 opens the dialog; 11 against 11
                        // reports 0.
                        if (result.getStatus() == 1 && result.getData() != null
                                && result.getData().getVersioncode() > MyApplication.getInstance().getVersionCode()) {
                            showUpdateDialog(result.getData().getUrl());
                        } else {
                            mListener.ChooseCallBack(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(mActivity, "检查更新失败", Toast.LENGTH_SHORT).show();
                        // A failed check reports 2 after its toast, not 0.
                        mListener.ChooseCallBack(2);
                    }
                });
    }

    private void showUpdateDialog(final String url) {
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本")
                .setMessage("是否立即下载更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download goes to the app's external files Downloads folder as
                        // update.apk, typed as an Android package, with a notification that stays
                        // after it completes.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                                .setMimeType("application/vnd.android.package-archive")
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                .setDestinationInExternalFilesDir(mActivity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
                        ((DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        // Reported as soon as the download is queued, not when it finishes.
                        mListener.ChooseCallBack(1);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.ChooseCallBack(2);
                    }
                })
                .show();
    }
}
