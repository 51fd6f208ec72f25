/*
 * Connects XWMVolunteerActivity's view fields to the views in its layout and disconnects them
 * again. A constructor looks each id up under a root view and writes the result straight into the
 * activity's fields, which is why those fields must not be private. unbind writes null back into
 * all of them. The form fields come first, followed by a second set of TextViews whose names end
 * in 1. Every lookup is required, so the layout must contain all of these ids.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

/**
 * Binds the form fields of XWMVolunteerActivity; the class has no @OnClick, it sets its listeners itself.
 */
public class XWMVolunteerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private XWMVolunteerActivity target;

  @UiThread
  public XWMVolunteerActivity_ViewBinding(XWMVolunteerActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMVolunteerActivity_ViewBinding(XWMVolunteerActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an exception naming the quoted field when the id is
    // missing or the view has another type. This id comes from com.smart.photo.R, unlike the
    // others, which use this app's R.
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    // Bound as a plain View, so any view type under back is accepted.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.volunteer_name = Utils.findRequiredViewAsType(source, R.id.volunteer_name, "field 'volunteer_name'", EditText.class);
    target.volunteer_peopleid = Utils.findRequiredViewAsType(source, R.id.volunteer_peopleid, "field 'volunteer_peopleid'", EditText.class);
    target.volunteer_phone = Utils.findRequiredViewAsType(source, R.id.volunteer_phone, "field 'volunteer_phone'", EditText.class);
    // volunteer_addr, volunteer_exaddr, volunteer_political, volunteer_qualifications,
    // volunteer_job and volunteer_org are bound as TextView. volunteer_name, volunteer_peopleid
    // and volunteer_phone are bound as EditText.
    target.volunteer_addr = Utils.findRequiredViewAsType(source, R.id.volunteer_addr, "field 'volunteer_addr'", TextView.class);
    target.volunteer_exaddr = Utils.findRequiredViewAsType(source, R.id.volunteer_exaddr, "field 'volunteer_exaddr'", TextView.class);
    target.volunteer_political = Utils.findRequiredViewAsType(source, R.id.volunteer_political, "field 'volunteer_political'", TextView.class);
    target.volunteer_qualifications = Utils.findRequiredViewAsType(source, R.id.volunteer_qualifications, "field 'volunteer_qualifications'", TextView.class);
    target.volunteer_job = Utils.findRequiredViewAsType(source, R.id.volunteer_job, "field 'volunteer_job'", TextView.class);
    // Sex is a RadioGroup in the form and a TextView, volunteer_sex1, in the second set.
    target.volunteer_sex = Utils.findRequiredViewAsType(source, R.id.volunteer_sex, "field 'volunteer_sex'", RadioGroup.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.volunteer_cancer = Utils.findRequiredViewAsType(source, R.id.volunteer_cancer, "field 'volunteer_cancer'", Button.class);
    // The field name and the id differ: mRecyclerView is the view with id volunteer_type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.volunteer_type, "field 'mRecyclerView'", RecyclerView.class);
    target.volunteer_org = Utils.findRequiredViewAsType(source, R.id.volunteer_org, "field 'volunteer_org'", TextView.class);
    target.volunteer_name1 = Utils.findRequiredViewAsType(source, R.id.volunteer_name1, "field 'volunteer_name1'", TextView.class);
    target.volunteer_addr1 = Utils.findRequiredViewAsType(source, R.id.volunteer_addr1, "field 'volunteer_addr1'", TextView.class);
    target.volunteer_phone1 = Utils.findRequiredViewAsType(source, R.id.volunteer_phone1, "field 'volunteer_phone1'", TextView.class);
    target.volunteer_political1 = Utils.findRequiredViewAsType(source, R.id.volunteer_political1, "field 'volunteer_political1'", TextView.class);
    target.volunteer_qualifications1 = Utils.findRequiredViewAsType(source, R.id.volunteer_qualifications1, "field 'volunteer_qualifications1'", TextView.class);
    target.volunteer_job1 = Utils.findRequiredViewAsType(source, R.id.volunteer_job1, "field 'volunteer_job1'", TextView.class);
    target.volunteer_organization1 = Utils.findRequiredViewAsType(source, R.id.volunteer_organization1, "field 'volunteer_organization1'", TextView.class);
    target.volunteer_type1 = Utils.findRequiredViewAsType(source, R.id.volunteer_type1, "field 'volunteer_type1'", TextView.class);
    target.volunteer_sex1 = Utils.findRequiredViewAsType(source, R.id.volunteer_sex1, "field 'volunteer_sex1'", TextView.class);
    target.volunteer_peopleid1 = Utils.findRequiredViewAsType(source, R.id.volunteer_peopleid1, "field 'volunteer_peopleid1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMVolunteerActivity target = this.target;
    // A second unbind throws IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above trips on any later call.
    this.target = null;

    // From here on, the activity's view fields are null, so code that runs later must not touch
    // them.
    target.titleview = null;
    target.back = null;
    target.volunteer_name = null;
    target.volunteer_peopleid = null;
    target.volunteer_phone = null;
    target.volunteer_addr = null;
    target.volunteer_exaddr = null;
    target.volunteer_political = null;
    target.volunteer_qualifications = null;
    target.volunteer_job = null;
    target.volunteer_sex = null;
    target.volunteer_signup = null;
    target.volunteer_cancer = null;
    target.mRecyclerView = null;
    target.volunteer_org = null;
    target.volunteer_name1 = null;
    target.volunteer_addr1 = null;
    target.volunteer_phone1 = null;
    target.volunteer_political1 = null;
    target.volunteer_qualifications1 = null;
    target.volunteer_job1 = null;
    target.volunteer_organization1 = null;
    target.volunteer_type1 = null;
    target.volunteer_sex1 = null;
    target.volunteer_peopleid1 = null;
  }
}
