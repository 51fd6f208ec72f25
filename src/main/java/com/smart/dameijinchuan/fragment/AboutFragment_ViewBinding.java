/*
 * Binds the info and serect TextViews of an AboutFragment from its root view in the constructor;
 * ButterKnife fails if either view is missing or of another type. unbind nulls both fields and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.serect = Utils.findRequiredViewAsType(source, R.id.serect, "field 'serect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.serect = null;
  }
}
