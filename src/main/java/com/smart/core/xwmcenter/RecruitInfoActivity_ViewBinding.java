/*
 * Binds the detail screen's seventeen views from an inflated tree into RecruitInfoActivity's
 * public fields and clears them all on unbind. The back and recruit_up views are fetched as plain
 * View with findRequiredView. Every other field is fetched with its declared type, so a layout
 * that uses another widget class fails here with an exception naming the field. The title id comes
 * from the com.smart.photo R class.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class RecruitInfoActivity_ViewBinding implements Unbinder {
  private RecruitInfoActivity target;

  @UiThread
  public RecruitInfoActivity_ViewBinding(RecruitInfoActivity target) {
    // The one-argument form searches the activity's decor view, so the content view must already
    // be set or every lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitInfoActivity_ViewBinding(RecruitInfoActivity target, View source) {
    this.target = target;

    // Each missing id aborts binding at that field, so the fields after it stay unset.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    target.recruit_title = Utils.findRequiredViewAsType(source, R.id.recruit_title, "field 'recruit_title'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.recruit_endtime = Utils.findRequiredViewAsType(source, R.id.recruit_endtime, "field 'recruit_endtime'", TextView.class);
    target.recruit_starttime = Utils.findRequiredViewAsType(source, R.id.recruit_starttime, "field 'recruit_starttime'", TextView.class);
    target.recruit_addr = Utils.findRequiredViewAsType(source, R.id.recruit_addr, "field 'recruit_addr'", TextView.class);
    target.recruit_organization = Utils.findRequiredViewAsType(source, R.id.recruit_organization, "field 'recruit_organization'", TextView.class);
    target.recruit_contact = Utils.findRequiredViewAsType(source, R.id.recruit_contact, "field 'recruit_contact'", TextView.class);
    target.recruit_contactphone = Utils.findRequiredViewAsType(source, R.id.recruit_contactphone, "field 'recruit_contactphone'", TextView.class);
    target.recruit_type = Utils.findRequiredViewAsType(source, R.id.recruit_type, "field 'recruit_type'", TextView.class);
    target.recruit_des = Utils.findRequiredViewAsType(source, R.id.recruit_des, "field 'recruit_des'", TextView.class);
    target.recruit_signups = Utils.findRequiredViewAsType(source, R.id.recruit_signups, "field 'recruit_signups'", TextView.class);
    target.recruit_gets = Utils.findRequiredViewAsType(source, R.id.recruit_gets, "field 'recruit_gets'", TextView.class);
    target.recruit_up = Utils.findRequiredView(source, R.id.recruit_up, "field 'recruit_up'");
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.recruit_topimg = Utils.findRequiredViewAsType(source, R.id.recruit_topimg, "field 'recruit_topimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitInfoActivity target = this.target;
    // Guards against a second unbind: target is nulled first, so a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbind.
    target.back = null;
    target.titleview = null;
    target.recruit_title = null;
    target.liveShare = null;
    target.recruit_endtime = null;
    target.recruit_starttime = null;
    target.recruit_addr = null;
    target.recruit_organization = null;
    target.recruit_contact = null;
    target.recruit_contactphone = null;
    target.recruit_type = null;
    target.recruit_des = null;
    target.recruit_signups = null;
    target.recruit_gets = null;
    target.recruit_up = null;
    target.ll_bottom = null;
    target.recruit_topimg = null;
  }
}
