/*
 * Assigns MyConsultActivity's five annotated view fields by id and clears them in unbind. The
 * one-argument constructor searches the window's decor view, so the layout must be set before
 * binding. Any missing id throws during construction, and a second unbind throws.
 */
package com.smart.core.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

public class MyConsultActivity_ViewBinding implements Unbinder{
    private MyConsultActivity target;

    @UiThread
    public MyConsultActivity_ViewBinding(MyConsultActivity target) {
        // The decor view covers the whole window, so the content view must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyConsultActivity_ViewBinding(MyConsultActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        // The title id comes from the com.smart.photo resource class, not the app's own.
        target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        // The typed lookup fails if the view at this id is not a CircleProgressView.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyConsultActivity target = this.target;
        // Guards against unbinding twice; the target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
