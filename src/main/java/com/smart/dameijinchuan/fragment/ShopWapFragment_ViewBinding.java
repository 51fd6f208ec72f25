/*
 * Connects ShopWapFragment's three @BindView fields to views in its inflated layout, and clears
 * them again on unbind.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class ShopWapFragment_ViewBinding implements Unbinder {
  private ShopWapFragment target;

  @UiThread
  public ShopWapFragment_ViewBinding(ShopWapFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the
    // stated type, so the layout must contain all three views.
    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mViewParent'", ViewGroup.class);
    target.recycle_wapurl = Utils.findRequiredViewAsType(source, R.id.recycle_wapurl, "field 'recycle_wapurl'", RecyclerView.class);
    target.newsplayer_text = Utils.findRequiredViewAsType(source, R.id.newsplayer_text, "field 'newsplayer_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopWapFragment target = this.target;
    // Unbinding twice throws; target is nulled first so that a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewParent = null;
    target.recycle_wapurl = null;
    target.newsplayer_text = null;
  }
}
