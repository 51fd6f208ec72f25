/*
 * Connects Circle2Activity's back and titleview fields to views found under a root view, by
 * default the window's decor view, and throws if either is missing or of the wrong type. unbind
 * clears the target and both fields; a second call throws IllegalStateException because the target
 * is already null.
 */
package com.smart.core.circle2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class Circle2Activity_ViewBinding implements Unbinder {
    private Circle2Activity target;

    @UiThread
    public Circle2Activity_ViewBinding(Circle2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Circle2Activity_ViewBinding(Circle2Activity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Circle2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
    }
}
