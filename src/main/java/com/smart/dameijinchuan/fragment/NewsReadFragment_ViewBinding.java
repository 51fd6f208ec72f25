/*
 * Fills NewsReadFragment's recycler, progress and refresh-layout fields from the inflated layout.
 * Each lookup throws if its id is missing or the view has the wrong type. The fragment's click and
 * refresh listeners are set elsewhere, so nothing here needs detaching.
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

public class NewsReadFragment_ViewBinding implements Unbinder {
    private NewsReadFragment target;
    @UiThread
    public NewsReadFragment_ViewBinding(NewsReadFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        // Once target is null, a second unbind throws IllegalStateException.
        NewsReadFragment fragment = this.target;
        if (fragment == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this the fragment's null checks on mRefreshLayout and mProgress skip view work for
        // a destroyed layout.
        fragment.mRecyclerView = null;
        fragment.mProgress = null;
        fragment.mRefreshLayout = null;
    }
}
