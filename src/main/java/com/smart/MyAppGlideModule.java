package com.smart;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's annotation processor generate GlideApp and GlideRequest in this package.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
