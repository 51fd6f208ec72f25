/*
 * Binds an AudioDetailHeaderView to views already present under a source view. The constructor
 * looks up seven child views by resource id and stores them in the target's fields. It then gives
 * five share icons debounced click listeners that all call target.onViewClicked. The binding keeps
 * the target and the five icon views so that unbind can later null those fields and detach the
 * listeners. unbind works only once; a second call throws IllegalStateException.
 */
package com.smart.core.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class AudioDetailHeaderView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null as meaning the bindings are
   * already cleared.
   */
  private AudioDetailHeaderView target;

  /**
   * Kept only so unbind can detach this icon's listener; the other four icon fields serve the same
   * purpose.
   */
  private View viewShareIcon1;

  private View viewShareIcon2;

  private View viewShareIcon3;

  private View viewShareIcon4;

  private View viewShareIcon5;

  @UiThread
  public AudioDetailHeaderView_ViewBinding(AudioDetailHeaderView target) {
    // Searches the target's own hierarchy, so the target must already contain its inflated
    // children when this runs.
    this(target, target);
  }

  @UiThread
  public AudioDetailHeaderView_ViewBinding(final AudioDetailHeaderView target, View source) {
    this.target = target;

    View view;
    // If an id is missing or the view has a different type, findRequiredViewAsType throws with the
    // quoted field name, so a layout mismatch fails here rather than at first use.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mhits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    target.audio_voice = Utils.findRequiredViewAsType(source, R.id.audio_voice, "field 'audio_voice'", VoiceView.class);
    // The description names the method bound to this view and appears in the error message if
    // share_icon1 is absent.
    view = Utils.findRequiredView(source, R.id.share_icon1, "method 'onViewClicked'");
    viewShareIcon1 = view;
    // All five icons call the same onViewClicked, so that method must tell them apart by
    // v.getId(); the debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon2, "method 'onViewClicked'");
    viewShareIcon2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon3, "method 'onViewClicked'");
    viewShareIcon3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon4, "method 'onViewClicked'");
    viewShareIcon4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon5, "method 'onViewClicked'");
    viewShareIcon5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the IllegalStateException check above catches
    // any later call to unbind.
    this.target = null;

    target.mTvTitle = null;
    target.mLlInfo = null;
    target.mTvAuthor = null;
    target.mTvTime = null;
    target.mhits = null;
    target.mWvContent = null;
    target.audio_voice = null;

    // Removing the listener drops the anonymous class's reference to the target, so the icon no
    // longer holds the header view alive.
    viewShareIcon1.setOnClickListener(null);
    viewShareIcon1 = null;
    viewShareIcon2.setOnClickListener(null);
    viewShareIcon2 = null;
    viewShareIcon3.setOnClickListener(null);
    viewShareIcon3 = null;
    viewShareIcon4.setOnClickListener(null);
    viewShareIcon4 = null;
    viewShareIcon5.setOnClickListener(null);
    viewShareIcon5 = null;
  }
}
