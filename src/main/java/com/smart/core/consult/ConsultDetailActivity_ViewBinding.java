/*
 * Binds the detail activity's back view and its question and answer text views from a view tree,
 * and clears the stored fields on unbind. The one-argument constructor uses the window's decor
 * view as the root. Each lookup throws at once if its view is missing or has the wrong type, so
 * the layout must contain the title view too.
 */
package com.smart.core.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class ConsultDetailActivity_ViewBinding implements Unbinder {
    private ConsultDetailActivity target;

    @UiThread
    public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        // The title view is required in the layout but not kept by the activity
        Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
        target.consult_ques = Utils.findRequiredViewAsType(source, R.id.consult_ques, "field 'consult_ques'", TextView.class);
        target.consult_details = Utils.findRequiredViewAsType(source, R.id.consult_details, "field 'consult_details'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultDetailActivity target = this.target;
        // Nulling target before the fields means that a repeated unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.consult_ques = null;
        target.consult_details = null;

    }
}
