/*
 * Assigns ConsultPersonDetailActivity's annotated view fields by looking them up by id, and nulls
 * them again in unbind. The one-argument constructor searches the activity window's decor view, so
 * the content view must already be set. Each required lookup throws if its id is missing from the
 * layout. unbind may run only once.
 */
package com.smart.core.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class ConsultPersonDetailActivity_ViewBinding implements Unbinder{
    private ConsultPersonDetailActivity target;

    @UiThread
    public ConsultPersonDetailActivity_ViewBinding(ConsultPersonDetailActivity target) {
        // The decor view is the root of the whole window, so every lookup below searches the
        // inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsultPersonDetailActivity_ViewBinding(ConsultPersonDetailActivity target, View source) {
        this.target = target;
        // Needs no type check because the field is a plain View.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        // Looked up only to require the view; the activity keeps no field for it
        TextView titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
        target.consult_ques = Utils.findRequiredViewAsType(source, R.id.consult_ques, "field 'consult_ques'", TextView.class);
        target.consult_details = Utils.findRequiredViewAsType(source, R.id.consult_details, "field 'consult_details'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        // The time and icon ids come from the com.smart.photo resource class rather than the app's
        // own, so that library's ids must be in this layout.
        target.time = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.time, "field 'time'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.icon, "field 'icon'", ImageView.class);
        // Looked up only to require the view; the activity keeps no field for it
        LinearLayout llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultPersonDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind hits the guard above.
        this.target = null;

        // Only the six fields are cleared; the title and answer-layout lookups were locals and
        // left nothing on the activity.
        target.back = null;
        target.consult_ques = null;
        target.consult_details = null;
        target.name = null;
        target.time = null;
        target.icon = null;
    }
}
