/*
 * Bridges the banner library's ImageLoader callback to Glide. GlideApp.with(context) scopes each
 * request to that context, and the ImageView is the target, with no placeholder, cache option or
 * transformation applied.
 */
package com.smart.core.glide;

import android.content.Context;
import android.widget.ImageView;

import com.smart.GlideApp;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner page's image (a URL or other Glide source) into its ImageView with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path).into(imageView);
    }
}
