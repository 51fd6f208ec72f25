/*
 * Connects TypeinforActivity's three view fields to views found by id under a source view, and
 * clears those fields again in unbind. Binding must happen after the activity's layout is set so
 * the ids can be found.
 */
package com.smart.dameijinchuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class TypeinforActivity_ViewBinding implements Unbinder {
    private TypeinforActivity target;

    @UiThread
    public TypeinforActivity_ViewBinding(TypeinforActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TypeinforActivity_ViewBinding(TypeinforActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeinforActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.live_share = null;
    }
}
