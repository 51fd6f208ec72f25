/*
 * Connects the liked-items fragment to its layout: it fills the list, progress, refresh-layout and
 * check_rl fields and wires delete_all and delete_more taps to fragment.onViewClicked. Every
 * lookup throws if an id is absent or mistyped, so mismatches surface while the view is being
 * bound. unbind runs once only: it nulls the fields, removes both listeners and, on a second call,
 * throws IllegalStateException.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

public class MyZanFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; the null value guards against clearing twice.
     */
    private MyZanFragment target;
    /**
     * Stored only to detach its click listener later, because the fragment keeps no field for
     * delete_all.
     */
    private View deleteAllClickView;
    private View deleteMoreClickView;
    @UiThread
    public MyZanFragment_ViewBinding(final MyZanFragment fragment, View source) {
        this.target = fragment;
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        fragment.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
        View view;
        view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
        // A type check only; delete_all must be a TextView, but the cast value is not kept.
        Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
        deleteAllClickView = view;
        // Taps are debounced, and both delete buttons route to onViewClicked with the tapped view,
        // so the handler can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_more, "field 'delete_more' and method 'onViewClicked'");
        fragment.delete_more = Utils.castView(view, R.id.delete_more, "field 'delete_more'", TextView.class);
        deleteMoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onViewClicked(source);
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
        MyZanFragment fragment = this.target;
        if (fragment == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so calling unbind again throws instead of nulling already-null fields.
        this.target = null;

        fragment.mRecyclerView = null;
        fragment.mProgress = null;
        fragment.mRefreshLayout = null;
        fragment.check_rl = null;
        fragment.delete_more = null;

        // Listeners are removed so the views release the fragment after unbind.
        deleteAllClickView.setOnClickListener(null);
        deleteAllClickView = null;
        deleteMoreClickView.setOnClickListener(null);
        deleteMoreClickView = null;
    }
}
