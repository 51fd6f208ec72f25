/*
 * Runs a blocking Glide bitmap load for the first URL on a background thread. The result is stored
 * in bmp on the main thread when the task finishes, and any exception yields null. getBmp()
 * returns null until onPostExecute has run, so callers must wait for the task to finish.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/**
 * 后台下载图片为Bitmap（分享时用作缩略图），结果由getBmp()取得，失败时为null
 */
public class getImageCacheAsyncTask extends AsyncTask<String, Void, Bitmap> {
    private final Context context;
    private Bitmap bmp;

    public getImageCacheAsyncTask(Context context) {
        // Keeps the application context so the task does not hold an Activity while it loads.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            // submit().get() blocks this worker thread until Glide finishes. Only params[0] is
            // used.
            return Glide.with(context).asBitmap().load(params[0]).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        bmp = result;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }
}
