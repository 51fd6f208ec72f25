/*
 * Looks up the column-news fragment's list, progress spinner and refresh layout by id in its
 * inflated view, and nulls them again on unbind. findRequiredViewAsType fails when a view with
 * that id is missing or has the wrong type.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

public class XWMFragmentColNews_ViewBinding implements Unbinder {
    private XWMFragmentColNews target;

    @UiThread
    public XWMFragmentColNews_ViewBinding(XWMFragmentColNews target, View view) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(view, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        // Unbind is allowed only once: a second call throws because target is already null.
        // Clearing the fields lets the fragment's null checks on mProgress and mRefreshLayout skip
        // callbacks that arrive late.
        XWMFragmentColNews target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
