/*
 * Looks up UploadVodActivity's views by resource id, stores them in its fields, and clears those
 * fields again on unbind. Construct it on the UI thread after the activity's layout is set. Call
 * unbind only once, because a second call throws.
 */
package com.smart.dameijinchuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class UploadVodActivity_ViewBinding implements Unbinder {
  private UploadVodActivity target;

  @UiThread
  public UploadVodActivity_ViewBinding(UploadVodActivity target) {
    // Searches the window's decor view, so every bound id must be inside the activity's current
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadVodActivity_ViewBinding(UploadVodActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is absent or the view has a
    // different type. Here the field back receives the view whose id is exit.
    target.back = Utils.findRequiredViewAsType(source, R.id.exit, "field 'back'", TextView.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
    target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
    target.recyclerView_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
    // class_layout is fetched as a plain View, so no type check applies to it.
    target.class_layout = Utils.findRequiredView(source, R.id.class_layout, "field 'class_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.noScrollgridview = null;
    target.upload = null;
    target.total_length = null;
    target.input_circle = null;
    target.recyclerView_class = null;
    target.class_layout = null;
  }
}
