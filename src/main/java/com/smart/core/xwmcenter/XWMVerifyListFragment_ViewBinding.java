/*
 * Assigns the fragment's five view fields from views found by id under the given root, and nulls
 * them again on unbind. The constructor needs the layout already inflated, because
 * findRequiredViewAsType throws when an id is missing or the view has the wrong type. unbind may
 * run only once: it drops its target reference first, so a second call throws
 * IllegalStateException. No click listeners are set here, so unbind only clears fields.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

public class XWMVerifyListFragment_ViewBinding implements Unbinder {
  private XWMVerifyListFragment target;

  @UiThread
  public XWMVerifyListFragment_ViewBinding(XWMVerifyListFragment target, View source) {
    this.target = target;

    // The string names the field in the exception message if R.id.recycle is absent or not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.apply_ing = Utils.findRequiredViewAsType(source, R.id.apply_ing, "field 'apply_ing'", TextView.class);
    target.apply_disallow = Utils.findRequiredViewAsType(source, R.id.apply_disallow, "field 'apply_disallow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMVerifyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes any repeated unbind fail at the check above,
    // instead of silently running twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.apply_ing = null;
    target.apply_disallow = null;
  }
}
