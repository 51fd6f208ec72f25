/*
 * Assigns BDNaviGuideActivity's map view and back image to its fields by view id. By default the
 * views are taken from the window's decor view, and unbind sets both fields back to null.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.smart.dameijinchuan.R;

public class BDNaviGuideActivity_ViewBinding implements Unbinder {
  private BDNaviGuideActivity target;

  @UiThread
  public BDNaviGuideActivity_ViewBinding(BDNaviGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BDNaviGuideActivity_ViewBinding(BDNaviGuideActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or belongs to another
    // view type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.map_bak = Utils.findRequiredViewAsType(source, R.id.map_bak, "field 'map_bak'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BDNaviGuideActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.map_bak = null;
  }
}
