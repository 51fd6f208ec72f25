/*
 * Static helpers that report whether an active network is connected and load an image through
 * Glide with rounded corners.
 */
package com.smart.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideRoundTransform;

public class CommonUtil {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which the next line treats as unavailable.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 加载圆角图片
     *
     * @param radius 圆角半径，单位dp
     */
    public static void loadImgByPicassoWithRound(Context context, String url, int radius, int placeholder, ImageView imageView) {
        // The placeholder also serves as the error image, so a failed load still shows it; radius
        // goes to GlideRoundTransform unchanged.
        GlideApp.with(context).load(url).placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideRoundTransform(context, radius)).into(imageView);
    }
}
