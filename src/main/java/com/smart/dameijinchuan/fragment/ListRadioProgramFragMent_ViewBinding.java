/*
 * Connects the fragment's listview field to R.id.list_view in an inflated layout and clears it
 * again on unbind; each binding can be unbound only once.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

public class ListRadioProgramFragMent_ViewBinding implements Unbinder {
  private ListRadioProgramFragMent target;

  @UiThread
  public ListRadioProgramFragMent_ViewBinding(ListRadioProgramFragMent target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);
    // The layout must also hold a CircleProgressView with id circle_progress, or this required
    // lookup throws.
    CircleProgressView progress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListRadioProgramFragMent target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
