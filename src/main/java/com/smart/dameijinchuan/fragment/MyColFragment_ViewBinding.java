/*
 * Binds the column screen's view pager, tab strip and top bar into the fragment and routes clicks
 * on the more-columns button to its onClick. The button is not stored on the fragment; only this
 * object keeps it, so unbind can detach its listener and also clear the fields.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.dameijinchuan.R;

public class MyColFragment_ViewBinding implements Unbinder {
    private MyColFragment target;

    private View buttonMoreColumnsView;

    @UiThread
    public MyColFragment_ViewBinding(MyColFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
        View view;
        // Throws if the button id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.button_more_columns, "field 'button_more_columns' and method 'onClick'");
        // The cast result is dropped; the call only checks that the view is an ImageView.
        Utils.castView(view, R.id.button_more_columns, "field 'button_more_columns'", ImageView.class);
        buttonMoreColumnsView = view;
        // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before
        // forwarding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target. onClick(clicked);
            }
        });
        target.col_top = Utils.findRequiredViewAsType(source, R.id.col_top, "field 'col_top'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyColFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mSlidingTab = null;
        target.col_top=null;

        // Removing the listener drops the button's hold on the fragment captured in the click
        // handler.
        buttonMoreColumnsView.setOnClickListener(null);
        buttonMoreColumnsView = null;

    }
}
