/*
 * Finds the three views that LeadListFragment binds by id, stores them in its fields, and sets
 * those fields back to null when unbind is called.
 */
package com.smart.core.leader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

/**
 * Class providing a Butter Knife view injection utility
 */
public class LeadListFragment_ViewBinding implements Unbinder
{
    private LeadListFragment target;

    @UiThread
    public LeadListFragment_ViewBinding(LeadListFragment target, View source)
    {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or has
        // another view type; the string names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper public void unbind()
    {
        LeadListFragment target = this.target;
        // A second unbind throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
