/*
 * Glide transformation that center-crops a bitmap to the requested size and then rounds its
 * corners. The radius is fixed in pixels at construction. Equality, hashCode and the disk cache
 * key all include the radius, so transforms with equal radii share cache entries and different
 * radii do not.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide圆角图片：先居中裁剪再切圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.smart.core.glide.GlideRoundTransform";
    private final int radius;//px

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    /**
     * @param dp 圆角半径，单位dp
     */
    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to px as density times dp, rounded. For example, 4 dp at density 2.75 gives
        // 11 px.
        this.radius = Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Center-crop runs first so the corners are rounded on the final-sized bitmap. Rounding
        // first and cropping after would cut the rounded corners away.
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Adding radius keeps hashCode consistent with equals, which also compares radius.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
