/*
 * Connects the fragment's grid, progress indicator and refresh layout fields to their views in an
 * inflated layout, and nulls all three again on unbind. Every lookup is required, so a layout
 * missing any of the ids recycle, circle_progress or swipe_refresh_layout fails at bind time. The
 * binding keeps the fragment until unbind and refuses a second unbind with an
 * IllegalStateException.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

public class ListvodFragment_ViewBinding implements Unbinder {
  private ListvodFragment target;

  @UiThread
  public ListvodFragment_ViewBinding(ListvodFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListvodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, showProgressBar, hideProgressBar and finishLoadData skip their work on
    // the progress view and refresh layout, because they check those fields for null.
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
