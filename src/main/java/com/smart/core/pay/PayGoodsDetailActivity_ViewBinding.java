/*
 * Connects the public view fields of PayGoodsDetailActivity to views found by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root.
 */
package com.smart.core.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class PayGoodsDetailActivity_ViewBinding implements Unbinder {
    private PayGoodsDetailActivity target;

    @UiThread
    public PayGoodsDetailActivity_ViewBinding(PayGoodsDetailActivity target) {
        // The decor view holds the whole window, so every id in the activity's layout can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayGoodsDetailActivity_ViewBinding(PayGoodsDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required: a view missing from the layout makes Utils throw with the
        // quoted field name in the message, and the typed lookups also fail if the view is not a
        // TextView.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        // This id comes from the com.smart.photo R class, not the app's own one.
        target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
        target.pay_proname = Utils.findRequiredViewAsType(source, R.id.pay_proname, "field 'pay_proname'", TextView.class);
        target.pay_promemo = Utils.findRequiredViewAsType(source, R.id.pay_promemo, "field 'pay_promemo'", TextView.class);
        target.pay_prodes = Utils.findRequiredViewAsType(source, R.id.pay_prodes, "field 'pay_prodes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayGoodsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind hit the exception above.
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.pay_proname = null;
        target.pay_promemo = null;
        target.pay_prodes = null;
    }
}
