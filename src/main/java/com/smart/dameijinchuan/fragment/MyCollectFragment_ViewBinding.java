/*
 * Binds the collection screen's list, spinner, refresh layout, check_rl panel and delete_more
 * label into the fragment, and wires both delete buttons to the one onViewClicked handler. The
 * handler gets the clicked view, so it can tell the two buttons apart by id. delete_all is found
 * and type-checked but not stored on the fragment; only this object keeps it, for unbind. Each
 * lookup throws if its id is missing from the layout.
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

public class MyCollectFragment_ViewBinding implements Unbinder {
    private MyCollectFragment target;

    private View deleteAllView;
    private View deleteMoreView;

    @UiThread
    public MyCollectFragment_ViewBinding(MyCollectFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // check_rl is bound as a plain View with no type check.
        target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
        View view;
        view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
        // The cast only checks that delete_all is a TextView; the result is not kept.
        Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
        deleteAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_more, "field 'delete_more' and method 'onViewClicked'");
        // The same view is both stored on the fragment and kept here for unbind.
        target.delete_more = Utils.castView(view, R.id.delete_more, "field 'delete_more'", TextView.class);
        deleteMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.check_rl = null;
        target.delete_more = null;

        // Both listeners are detached so the buttons stop calling into the fragment after unbind.
        deleteAllView.setOnClickListener(null);
        deleteAllView = null;
        deleteMoreView.setOnClickListener(null);
        deleteMoreView = null;
    }
}
