/*
 * Binds the consult activity's back view, title text, view pager and tab strip from a view tree
 * into the activity's fields, and clears them again on unbind. The one-argument constructor uses
 * the window's decor view as the root, and the other constructor does the lookups. Each lookup
 * fails at once if the view is missing or has the wrong type.
 */
package com.smart.core.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.NoScrollViewPager;
import com.smart.dameijinchuan.R;

public class ConsultActivity_ViewBinding implements Unbinder {

    private ConsultActivity target;

    @UiThread
    public ConsultActivity_ViewBinding(ConsultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsultActivity_ViewBinding(ConsultActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        // The title id comes from the com.smart.photo R class, not the app's own R class.
        target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTableLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultActivity target = this.target;
        // Because target is set to null first, a second unbind call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.mViewPager = null;
        target.mTableLayout = null;
    }
}
