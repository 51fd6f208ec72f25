/*
 * Binds the fragment's pager and tab bar views from the inflated layout, and clears both fields
 * again on unbind.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.NoScrollViewPager;
import com.smart.dameijinchuan.R;

public class SlidingTabFragment_ViewBinding implements Unbinder {
    private SlidingTabFragment target;

    @UiThread
    public SlidingTabFragment_ViewBinding(SlidingTabFragment target, View source) {
        this.target = target;

        // Both views are required: findRequiredViewAsType fails, naming the quoted field, if the
        // id is missing or the view has another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTableLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SlidingTabFragment target = this.target;
        // Clearing target first makes any second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTableLayout = null;
    }
}
