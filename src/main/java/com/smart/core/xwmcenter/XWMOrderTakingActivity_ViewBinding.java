/*
 * Attaches XWMOrderTakingActivity's view fields to the views in a layout, and detaches them again
 * in unbind. The one-argument constructor searches the activity's window decor view, so it must
 * run after the content view is set. Each lookup throws, naming the field, when its id is missing
 * or its view has another type. unbind works once, and a second call throws IllegalStateException.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class XWMOrderTakingActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind and set to null there; a null value is how a repeat unbind is detected.
   */
  private XWMOrderTakingActivity target;

  @UiThread
  public XWMOrderTakingActivity_ViewBinding(XWMOrderTakingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMOrderTakingActivity_ViewBinding(XWMOrderTakingActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // This id comes from com.smart.photo.R rather than this app's R, so the layout must contain a
    // view with that id.
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    target.orderTakingTitle = Utils.findRequiredViewAsType(source, R.id.order_taking_title, "field 'orderTakingTitle'", TextView.class);
    target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.orderTakingType = Utils.findRequiredViewAsType(source, R.id.order_taking_type, "field 'orderTakingType'", TextView.class);
    target.orderTakingAddress = Utils.findRequiredViewAsType(source, R.id.order_taking_address, "field 'orderTakingAddress'", TextView.class);
    target.orderTakingName = Utils.findRequiredViewAsType(source, R.id.order_taking_name, "field 'orderTakingName'", TextView.class);
    target.orderTakingPhone = Utils.findRequiredViewAsType(source, R.id.order_taking_phone, "field 'orderTakingPhone'", TextView.class);
    target.volunteerSignup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteerSignup'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMOrderTakingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twelve fields assigned in the constructor is cleared here, so the activity holds
    // no view references after unbind and must not use these views afterwards.
    target.back = null;
    target.titleview = null;
    target.orderTakingTitle = null;
    target.ieaIvVoiceLine = null;
    target.ieaLlSinger = null;
    target.ieaTvVoicetime1 = null;
    target.llRecord = null;
    target.orderTakingType = null;
    target.orderTakingAddress = null;
    target.orderTakingName = null;
    target.orderTakingPhone = null;
    target.volunteerSignup = null;
  }
}
