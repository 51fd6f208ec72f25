/*
 * Wires XWMTypeActivity's back and titleview fields to views in the inflated layout and clears
 * them again on unbind. Every lookup goes through Utils.findRequired*, which throws when an id is
 * missing, so the layout must contain back, title and live_share.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class XWMTypeActivity_ViewBinding implements Unbinder {
    private XWMTypeActivity target;

    @UiThread
    public XWMTypeActivity_ViewBinding(XWMTypeActivity target) {
        // This form searches the activity's whole decor view, so it can run only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XWMTypeActivity_ViewBinding(XWMTypeActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
        ImageView share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XWMTypeActivity target = this.target;
        if (target == null) {
            // unbind works once; a second call fails here because target was set to null by the
            // first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.back = null;
        target.titleview = null;

    }
}
