/*
 * Looks up the three views FragmentCircle2 binds by id in the inflated layout and assigns them to
 * its public fields; unbind clears them again.
 */
package com.smart.core.circle2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.dameijinchuan.R;

public class FragmentCircle2_ViewBinding implements Unbinder {
  private FragmentCircle2 target;

  @UiThread
  public FragmentCircle2_ViewBinding(FragmentCircle2 target, View source) {
    this.target = target;

    // The required lookups throw, naming the field in the message, if a view is missing or has
    // another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCircle2 target = this.target;
    // unbind works once: the target is dropped before the fields are cleared, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.colhome_line = null;
    target.mSlidingTab = null;
  }
}
