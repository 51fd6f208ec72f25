/*
 * Finds the fragment's list, progress view and refresh layout by id in the given root view and
 * assigns them to its fields; unbind sets the same fields back to null.
 */
package com.smart.core.leader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

public class LeaderDetailListFragment_ViewBinding implements Unbinder {
  private LeaderDetailListFragment target;

  @UiThread
  public LeaderDetailListFragment_ViewBinding(LeaderDetailListFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing from the layout or the view has
    // another type, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderDetailListFragment target = this.target;
    // target is cleared below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
