/*
 * Fills the back, title and recycler view fields of PayedListActivity from views found by id under
 * a root view, and nulls them again on unbind. The one-argument constructor uses the activity
 * window's decor view as root.
 */
package com.smart.core.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class PayedListActivity_ViewBinding implements Unbinder {
    private PayedListActivity target;

    @UiThread
    public PayedListActivity_ViewBinding(PayedListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayedListActivity_ViewBinding(PayedListActivity target, View source) {
        this.target = target;

        // A view missing from the layout makes the required lookup throw, naming the field, and
        // mRecyclerView must also be a RecyclerView.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pay_recycle, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayedListActivity target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.mRecyclerView = null;
    }
}
