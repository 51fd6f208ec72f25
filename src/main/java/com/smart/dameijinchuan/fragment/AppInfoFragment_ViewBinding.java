/*
 * Binds AppInfoFragment's two TextViews to views found by id in the fragment's layout, and clears
 * them again on unbind. The constructor assigns the fields directly on the target. unbind nulls
 * the same fields and can run only once per binding.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class AppInfoFragment_ViewBinding implements Unbinder {
    private AppInfoFragment target;

    @UiThread
    public AppInfoFragment_ViewBinding(AppInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not a TextView. The
        // quoted field name is used in that failure message.
        target.about_version = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'about_version'", TextView.class);
        target.about_appname = Utils.findRequiredViewAsType(source, R.id.about_appname, "field 'about_appname'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppInfoFragment target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.about_version = null;
        target.about_appname = null;
    }
}
