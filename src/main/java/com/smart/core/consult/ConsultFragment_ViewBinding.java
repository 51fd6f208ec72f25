/*
 * Binds the fragment's list, progress view, refresh layout and the two consult buttons from the
 * given root view into its fields, and clears them on unbind. It has only a two-argument
 * constructor, so the caller supplies the inflated fragment view. Each lookup throws at once if
 * its view is missing or has the wrong type. The fragment's null checks on mRefreshLayout and
 * mProgress cover the time after unbind.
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

public class ConsultFragment_ViewBinding implements Unbinder {
    private ConsultFragment target;

    @UiThread
    public ConsultFragment_ViewBinding(ConsultFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.text_consult = Utils.findRequiredViewAsType(source, R.id.text_consult, "field 'text_consult'", TextView.class);
        target.my_consult = Utils.findRequiredViewAsType(source, R.id.my_consult, "field 'my_consult'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        ConsultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is nulled first, a second unbind throws instead of clearing the fields
        // again.
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.text_consult = null;
        target.my_consult = null;
    }
}
