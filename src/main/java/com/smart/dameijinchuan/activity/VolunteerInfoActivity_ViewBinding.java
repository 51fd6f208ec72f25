/*
 * Binds the volunteer profile screen's views onto a VolunteerInfoActivity from a root view, and
 * nulls those fields again on unbind. Every lookup is a required one, including rows whose result
 * is thrown away. So a layout that lacks any of these ids, or holds one with another class, fails
 * at bind time. No click listeners are set here; the activity wires its own.
 */
package com.smart.dameijinchuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class VolunteerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses the null to reject a second call.
   */
  private VolunteerInfoActivity target;

  @UiThread
  public VolunteerInfoActivity_ViewBinding(VolunteerInfoActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerInfoActivity_ViewBinding(VolunteerInfoActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The result is discarded: the call only checks that main_topimg exists as an ImageView, and
    // the activity has no field to receive it.
    Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The rows for name, sex, type, education, zzmm, cyqk and organizationname are likewise only
    // checked. Only the address and phone rows are stored, because the activity attaches click
    // handlers to those two.
    Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteerName'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.volunteer_sex, "field 'volunteerSex'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.volunteer_type, "field 'volunteerType'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.volunteerAddress = Utils.findRequiredViewAsType(source, R.id.volunteer_address, "field 'volunteerAddress'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.volunteerPhone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteerPhone'", LinearLayout.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.volunteer_education, "field 'volunteerEducation'", LinearLayout.class);
    target.tvZzmm = Utils.findRequiredViewAsType(source, R.id.tv_zzmm, "field 'tvZzmm'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.volunteer_zzmm, "field 'volunteerZzmm'", LinearLayout.class);
    target.tvCyqk = Utils.findRequiredViewAsType(source, R.id.tv_cyqk, "field 'tvCyqk'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.volunteer_cyqk, "field 'volunteerCyqk'", LinearLayout.class);
    target.tvOrganizationname = Utils.findRequiredViewAsType(source, R.id.tv_organizationname, "field 'tvOrganizationname'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.volunteer_organizationname, "field 'volunteerOrganizationname'", LinearLayout.class);
    target.tv_volunteer_id = Utils.findRequiredViewAsType(source, R.id.tv_volunteer_id, "field 'tv_volunteer_id'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerInfoActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of acting on an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are cleared; the discarded lookups left nothing to
    // release.
    target.back = null;
    target.title = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvType = null;
    target.tvAddress = null;
    target.volunteerAddress = null;
    target.tvPhone = null;
    target.volunteerPhone = null;
    target.tvEducation = null;
    target.tvZzmm = null;
    target.tvCyqk = null;
    target.tvOrganizationname = null;
    target.tv_volunteer_id = null;
  }
}
