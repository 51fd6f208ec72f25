/*
 * Butter Knife binding: the constructor finds three views by id in source and stores them in the
 * fragment's fields. findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind nulls those fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

// Generated code from Butter Knife. Do not modify!
public class XWMLiveCommentFragment_ViewBinding implements Unbinder {
  private XWMLiveCommentFragment target;

  @UiThread
  public XWMLiveCommentFragment_ViewBinding(XWMLiveCommentFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when lookup fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMLiveCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
