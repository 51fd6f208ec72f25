/*
 * Connects GuanWangFragment's three public view fields to views in the inflated layout. The
 * constructor looks each one up by id in source and assigns it, and unbind releases them. The
 * required-view lookups throw when an id is missing, or when a typed view has another class, and
 * name the field in the message.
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

public class GuanWangFragment_ViewBinding implements Unbinder {
    private GuanWangFragment target;

    @UiThread
    public GuanWangFragment_ViewBinding(GuanWangFragment target, View source) {
        // Kept so that unbind can clear the same fragment's fields later.
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);

        target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");

        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuanWangFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws. Nulling the fields stops
        // the fragment from holding the old views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;

        target.colhome_line = null;

        target.mSlidingTab = null;
    }
}
