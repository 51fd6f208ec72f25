/*
 * Binds the single-choice screen's back view, title text and RecyclerView from an inflated tree
 * into the activity's public fields, and clears them on unbind. The title id comes from the
 * com.smart.photo R class rather than the app's own. Lookups throw if an id is missing or a view
 * has the wrong type.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class OrgSingleActivity_ViewBinding implements Unbinder {
  private OrgSingleActivity target;

  @UiThread
  public OrgSingleActivity_ViewBinding(OrgSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgSingleActivity_ViewBinding(OrgSingleActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    target.volunteer_organization = Utils.findRequiredViewAsType(source, R.id.volunteer_organization, "field 'volunteer_organization'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgSingleActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.volunteer_organization = null;
  }
}
