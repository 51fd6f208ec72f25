/*
 * Binds BianMingFragment's list, progress spinner and refresh layout to views found by id in the
 * layout given as source, and clears those fields on unbind. The fields must be set before
 * finishCreateView uses them. After unbind they are null, which is why the fragment null-checks
 * mProgress and mRefreshLayout.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

public class BianMingFragment_ViewBinding implements Unbinder {
    private BianMingFragment target;

    @UiThread
    public BianMingFragment_ViewBinding(BianMingFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has the wrong type. The quoted field
        // name goes into that failure message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BianMingFragment target = this.target;
        // A binding can be cleared only once, and a repeated unbind throws instead of nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
