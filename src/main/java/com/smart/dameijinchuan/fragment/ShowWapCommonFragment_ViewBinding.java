/*
 * Attaches ShowWapCommonFragment's mWebView field to the view with id common_web_view, clears it
 * on unbind, and throws if unbind is repeated.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class ShowWapCommonFragment_ViewBinding implements Unbinder {
  private ShowWapCommonFragment target;

  @UiThread
  public ShowWapCommonFragment_ViewBinding(ShowWapCommonFragment target, View source) {
    this.target = target;

    // Throws if common_web_view is missing from the layout or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWapCommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
