/*
 * Connects HomeFragment's three public view fields to the views with matching ids in the inflated
 * layout, and unbind releases them. The required lookups throw when an id is missing, or when a
 * typed view has another class, and name the field in the message.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.dameijinchuan.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // Kept so unbind can later clear the fields of this same fragment.
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);

        target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");

        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // target is nulled on the first call, so unbinding twice throws. Nulling the fields drops
        // the fragment's references to the old views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;

        target.colhome_line = null;

        target.mSlidingTab = null;
    }
}
