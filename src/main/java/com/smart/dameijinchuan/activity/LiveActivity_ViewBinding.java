/*
 * Binds the views of the live-playback screen to fields of LiveActivity and clears them again. A
 * constructor looks up fourteen views by id under a root view and stores each one on the activity,
 * cast to its widget class where one is named. unbind must then be called once, when the views are
 * no longer wanted, to null every field.
 */
package com.smart.dameijinchuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.dameijinchuan.R;
import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null means the binding has already been
   * released.
   */
  private LiveActivity target;

  /**
   * Searches the window's decor view, so every id below must be present in the content view set
   * before this runs.
   */
  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    // A required lookup throws and names the field if the id is missing, and the typed form also
    // throws if the view has another class. A layout change that drops or retypes one of these ids
    // fails here at bind time.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.test_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.back = Utils.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.iv_top_more = Utils.findRequiredViewAsType(source, R.id.iv_top_more, "field 'iv_top_more'", ImageView.class);
    target.commentView = Utils.findRequiredView(source, R.id.live_comment_layout, "field 'commentView'");
    target.comment_btn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'comment_btn'", ImageView.class);
    target.live_change_to_program_btn = Utils.findRequiredViewAsType(source, R.id.live_change_to_program_btn, "field 'live_change_to_program_btn'", ImageView.class);
    target.live_comment_edittext = Utils.findRequiredViewAsType(source, R.id.live_comment_edittext, "field 'live_comment_edittext'", TextView.class);
    target.live_listview = Utils.findRequiredViewAsType(source, R.id.live_listview, "field 'live_listview'", ListView.class);
    target.comment_layout = Utils.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.program_layout = Utils.findRequiredView(source, R.id.program_layout, "field 'program_layout'");
    target.livelistLayout = Utils.findRequiredView(source, R.id.live_list_layout, "field 'livelistLayout'");
    target.mhsv = Utils.findRequiredViewAsType(source, R.id.live_mhsv, "field 'mhsv'", CommonTabLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.live_radio_fl, "field 'mFrameLayout'", FrameLayout.class);
    target.radio_top = Utils.findRequiredViewAsType(source, R.id.live_radio_top, "field 'radio_top'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the views be collected even if the activity object outlives
    // its window.
    target.mPlayerView = null;
    target.back = null;
    target.iv_top_more = null;
    target.commentView = null;
    target.comment_btn = null;
    target.live_change_to_program_btn = null;
    target.live_comment_edittext = null;
    target.live_listview = null;
    target.comment_layout = null;
    target.program_layout = null;
    target.livelistLayout = null;
    target.mhsv = null;
    target.mFrameLayout = null;
    target.radio_top = null;
  }
}
