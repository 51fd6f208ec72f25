/*
 * Connects the activity's view fields to views in its layout. The constructors look each view up
 * by resource id and assign it to the matching field of VolunteerVerifyActivity, and unbind sets
 * those fields to null again. The one-argument constructor passes the window's decor view to the
 * two-argument one as the search root. A view that is missing from the layout, or has the wrong
 * type, makes construction throw, so the layout must contain every id looked up here.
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

public class VolunteerVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that unbind can clear the fields; after that it is null, which marks the
   * binding as cleared.
   */
  private VolunteerVerifyActivity target;

  @UiThread
  public VolunteerVerifyActivity_ViewBinding(VolunteerVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerVerifyActivity_ViewBinding(VolunteerVerifyActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    // The title id comes from the com.smart.photo R class rather than this app's, matching the
    // field's @BindView annotation.
    target.title = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'title'", TextView.class);
    ImageView mainTopimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
    ImageView liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    LinearLayout volunteerName = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteerName'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    LinearLayout volunteerSex = Utils.findRequiredViewAsType(source, R.id.volunteer_sex, "field 'volunteerSex'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    LinearLayout volunteerType = Utils.findRequiredViewAsType(source, R.id.volunteer_type, "field 'volunteerType'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    LinearLayout volunteerAddress = Utils.findRequiredViewAsType(source, R.id.volunteer_address, "field 'volunteerAddress'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    LinearLayout volunteerPhone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteerPhone'", LinearLayout.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    LinearLayout volunteerEducation = Utils.findRequiredViewAsType(source, R.id.volunteer_education, "field 'volunteerEducation'", LinearLayout.class);
    target.tvZzmm = Utils.findRequiredViewAsType(source, R.id.tv_zzmm, "field 'tvZzmm'", TextView.class);
    LinearLayout volunteerZzmm = Utils.findRequiredViewAsType(source, R.id.volunteer_zzmm, "field 'volunteerZzmm'", LinearLayout.class);
    target.tvCyqk = Utils.findRequiredViewAsType(source, R.id.tv_cyqk, "field 'tvCyqk'", TextView.class);
    LinearLayout volunteerCyqk = Utils.findRequiredViewAsType(source, R.id.volunteer_cyqk, "field 'volunteerCyqk'", LinearLayout.class);
    target.tvOrganizationname = Utils.findRequiredViewAsType(source, R.id.tv_organizationname, "field 'tvOrganizationname'", TextView.class);
    LinearLayout volunteerOrganizationname = Utils.findRequiredViewAsType(source, R.id.volunteer_organizationname, "field 'volunteerOrganizationname'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    // toolbar_line is a plain View field, so it is looked up without a type cast.
    target.toolbar_line = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbar_line'");
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_volunteer_id = Utils.findRequiredViewAsType(source, R.id.tv_volunteer_id, "field 'tv_volunteer_id'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvType = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvEducation = null;
    target.tvZzmm = null;
    target.tvCyqk = null;
    target.tvOrganizationname = null;
    target.toolbar = null;
    target.toolbar_line = null;
    target.tv_ok = null;
    target.tv_cancel = null;
    target.tv_volunteer_id = null;
  }
}
