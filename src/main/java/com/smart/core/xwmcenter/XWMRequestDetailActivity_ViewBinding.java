/*
 * Attaches XWMRequestDetailActivity's view fields to views found under a root view, and clears
 * them again in unbind. The root is either the activity's decor view or a view passed in. Lookups
 * run in order and throw, naming the field, when an id is absent or the view has a different type,
 * so the layout must contain every id listed here. unbind may be called only once, and a second
 * call throws IllegalStateException.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.dameijinchuan.R;

public class XWMRequestDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind and set to null there, which is how a repeat unbind is detected.
   */
  private XWMRequestDetailActivity target;

  @UiThread
  public XWMRequestDetailActivity_ViewBinding(XWMRequestDetailActivity target) {
    // Uses the activity's window decor view as the root, so setContentView must already have been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XWMRequestDetailActivity_ViewBinding(XWMRequestDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The title id comes from com.smart.photo.R rather than this app's R, so the layout must
    // include a view with that id.
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    // orderTakingTitle, orderTakingAddress, volunteerSignup and the iea voice views reuse the ids
    // that XWMOrderTakingActivity_ViewBinding looks up, so both activities' layouts must define
    // views with those ids.
    target.orderTakingTitle = Utils.findRequiredViewAsType(source, R.id.order_taking_title, "field 'orderTakingTitle'", TextView.class);
    target.requestDetailState = Utils.findRequiredViewAsType(source, R.id.request_detail_state, "field 'requestDetailState'", TextView.class);
    target.requestDetailType = Utils.findRequiredViewAsType(source, R.id.request_detail_type, "field 'requestDetailType'", TextView.class);
    target.orderTakingAddress = Utils.findRequiredViewAsType(source, R.id.order_taking_address, "field 'orderTakingAddress'", TextView.class);
    target.requestDetailName = Utils.findRequiredViewAsType(source, R.id.request_detail_name, "field 'requestDetailName'", TextView.class);
    target.requestDetailPhone = Utils.findRequiredViewAsType(source, R.id.request_detail_phone, "field 'requestDetailPhone'", TextView.class);
    target.requestDetailPerson = Utils.findRequiredViewAsType(source, R.id.request_detail_person, "field 'requestDetailPerson'", TextView.class);
    target.requestDetailPersonnum = Utils.findRequiredViewAsType(source, R.id.request_detail_personnum, "field 'requestDetailPersonnum'", TextView.class);
    target.requestDetailAccepttime = Utils.findRequiredViewAsType(source, R.id.request_detail_accepttime, "field 'requestDetailAccepttime'", TextView.class);
    target.requestDetailFinishtime = Utils.findRequiredViewAsType(source, R.id.request_detail_finishtime, "field 'requestDetailFinishtime'", TextView.class);
    target.requestDetailEvaluate = Utils.findRequiredViewAsType(source, R.id.request_detail_evaluate, "field 'requestDetailEvaluate'", TextView.class);
    target.volunteerSignup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteerSignup'", Button.class);
    target.ecaluat_time = Utils.findRequiredViewAsType(source, R.id.ecaluat_time, "field 'ecaluat_time'", TextView.class);
    target.llperson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llperson'", LinearLayout.class);
    target.ll_request = Utils.findRequiredViewAsType(source, R.id.ll_request, "field 'll_request'", LinearLayout.class);
    target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    // These four fields and master_ratingbar expect the com.hedgehog.ratingbar RatingBar, not
    // android.widget.RatingBar, so the layout views must be of that class or the lookup throws.
    target.ratingbar_result = Utils.findRequiredViewAsType(source, R.id.ratingbar_result, "field 'ratingbar_result'", RatingBar.class);
    target.ratingbar_result_manner = Utils.findRequiredViewAsType(source, R.id.ratingbar_result_manner, "field 'ratingbar_result_manner'", RatingBar.class);
    target.ratingbar_result_satisfied = Utils.findRequiredViewAsType(source, R.id.ratingbar_result_satisfied, "field 'ratingbar_result_satisfied'", RatingBar.class);
    target.ratingbar_result_specialty = Utils.findRequiredViewAsType(source, R.id.ratingbar_result_specialty, "field 'ratingbar_result_specialty'", RatingBar.class);
    target.request_master_evaluate = Utils.findRequiredViewAsType(source, R.id.request_master_evaluate, "field 'request_master_evaluate'", TextView.class);
    target.master_ecaluat_time = Utils.findRequiredViewAsType(source, R.id.master_ecaluat_time, "field 'master_ecaluat_time'", TextView.class);
    target.master_request = Utils.findRequiredViewAsType(source, R.id.master_request, "field 'master_request'", LinearLayout.class);
    target.master_ratingbar = Utils.findRequiredViewAsType(source, R.id.master_ratingbar, "field 'master_ratingbar'", RatingBar.class);
    target.finishtext = Utils.findRequiredViewAsType(source, R.id.finishtext, "field 'finishtext'", TextView.class);
    // finishfile must be a GridView in the layout, and finishtext must be a TextView.
    target.finishfile = Utils.findRequiredViewAsType(source, R.id.finishfile, "field 'finishfile'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMRequestDetailActivity target = this.target;
    // A second call finds target null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 32 fields assigned in the constructor is nulled here. A field added to one list
    // must also be added to the other, or the activity keeps a view reference after unbind.
    target.back = null;
    target.titleview = null;
    target.liveShare = null;
    target.orderTakingTitle = null;
    target.requestDetailState = null;
    target.requestDetailType = null;
    target.orderTakingAddress = null;
    target.requestDetailName = null;
    target.requestDetailPhone = null;
    target.requestDetailPerson = null;
    target.requestDetailPersonnum = null;
    target.requestDetailAccepttime = null;
    target.requestDetailFinishtime = null;
    target.requestDetailEvaluate = null;
    target.volunteerSignup = null;
    target.ecaluat_time = null;
    target.llperson = null;
    target.ll_request = null;
    target.ieaIvVoiceLine = null;
    target.ieaLlSinger = null;
    target.ieaTvVoicetime1 = null;
    target.llRecord = null;
    target.ratingbar_result = null;
    target.ratingbar_result_manner = null;
    target.ratingbar_result_satisfied = null;
    target.ratingbar_result_specialty = null;
    target.request_master_evaluate = null;
    target.master_ecaluat_time = null;
    target.master_request = null;
    target.master_ratingbar = null;
    target.finishtext = null;
    target.finishfile = null;
  }
}
