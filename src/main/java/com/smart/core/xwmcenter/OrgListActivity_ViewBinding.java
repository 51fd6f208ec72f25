/*
 * Looks up the list screen's four views in an inflated view tree, stores them in the activity's
 * public fields, and clears them again on unbind. Each lookup uses a required-view helper, so a
 * missing id, or a view of another class for a typed field, fails at bind time with an exception
 * that names the field.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class OrgListActivity_ViewBinding implements Unbinder {
  private OrgListActivity target;

  @UiThread
  public OrgListActivity_ViewBinding(OrgListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgListActivity_ViewBinding(OrgListActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    target.volunteer_organization = Utils.findRequiredViewAsType(source, R.id.volunteer_organization, "field 'volunteer_organization'", RecyclerView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgListActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.volunteer_organization = null;
    target.ok = null;
  }
}
