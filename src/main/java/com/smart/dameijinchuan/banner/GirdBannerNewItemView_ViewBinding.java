/*
 * Binds the RecyclerView field of GirdBannerNewItemView to its view and clears it again on unbind.
 */
package com.smart.dameijinchuan.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class GirdBannerNewItemView_ViewBinding implements Unbinder {
  private GirdBannerNewItemView target;

  @UiThread
  public GirdBannerNewItemView_ViewBinding(GirdBannerNewItemView target) {
    // With one argument, the target view itself is the root searched for the RecyclerView.
    this(target, target);
  }

  @UiThread
  public GirdBannerNewItemView_ViewBinding(GirdBannerNewItemView target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view found is not a RecyclerView.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.recycle_bianming_item, "field 'gridview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GirdBannerNewItemView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
