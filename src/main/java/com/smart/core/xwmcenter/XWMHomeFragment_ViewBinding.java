/*
 * Binds the fragment's five view fields to views found by id in the inflated layout when it is
 * constructed, and sets them back to null on unbind. Each lookup uses a required-view call that
 * names the field in its message, so a layout that lacks an id or holds a view of another type
 * fails at bind time instead of later. unbind can run only once: it clears the target first, so a
 * second call throws.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

public class XWMHomeFragment_ViewBinding implements Unbinder {
  private XWMHomeFragment target;

  @UiThread
  public XWMHomeFragment_ViewBinding(XWMHomeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.home_order = Utils.findRequiredViewAsType(source, R.id.home_order, "field 'home_order'", ImageView.class);
    target.home_assign = Utils.findRequiredViewAsType(source, R.id.home_assign, "field 'home_assign'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.home_order = null;
    target.home_assign = null;
  }
}
