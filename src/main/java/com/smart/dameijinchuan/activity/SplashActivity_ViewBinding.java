/*
 * Connects SplashActivity's annotated fields and click handlers to views found by id under a root
 * view, and undoes that in unbind. The constructor fills the five view fields and sets debounced
 * click listeners on the skip countdown and on view_flag; unbind nulls the fields, removes those
 * listeners and may run only once.
 */
package com.smart.dameijinchuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CountDownProgressView;
import com.smart.core.widget.VideoViewCondition;
import com.smart.dameijinchuan.R;
import com.youth.banner.Banner;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewFlagView;

  private View splashCountProgressView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.splash_img = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splash_img'", Banner.class);
    target.iv_img_bg = Utils.findRequiredViewAsType(source, R.id.iv_main_bg, "field 'iv_img_bg'", ImageView.class);
    target.iv_flag = Utils.findRequiredViewAsType(source, R.id.iv_flag_icon, "field 'iv_flag'", ImageView.class);
    // Found as a plain View first because the same view is kept for its click listener, then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.splash_countProgress, "field 'splash_countProgress' and method 'setCountProGss'");
    target.splash_countProgress = Utils.castView(view, R.id.splash_countProgress, "field 'splash_countProgress'", CountDownProgressView.class);
    splashCountProgressView = view;
    // Clicks on the countdown call setCountProGss; the debouncing listener drops clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCountProGss();
      }
    });
    target.video_splash = Utils.findRequiredViewAsType(source, R.id.video_splash_view, "field 'video_splash'", VideoViewCondition.class);
    view = Utils.findRequiredView(source, R.id.view_flag, "method 'setFlag'");
    // Kept only so unbind can remove this listener.
    viewFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // the bound setFlag handler does nothing
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_img = null;
    target.iv_img_bg = null;
    target.iv_flag = null;
    target.splash_countProgress = null;
    target.video_splash = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    splashCountProgressView.setOnClickListener(null);
    splashCountProgressView = null;
    viewFlagView.setOnClickListener(null);
    viewFlagView = null;
  }
}
