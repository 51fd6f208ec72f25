/*
 * Binds the views of XWMOrderAssignActivity and later releases them. The one-argument constructor
 * uses the activity's decor view as the root; the two-argument one looks up each id under that
 * root and stores the view in the matching public field. unbind clears every field and the stored
 * target, so it works once per binding, and the activity must not use the fields afterwards.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class XWMOrderAssignActivity_ViewBinding implements Unbinder {
    private XWMOrderAssignActivity target;

    @UiThread
    public XWMOrderAssignActivity_ViewBinding(XWMOrderAssignActivity target) {
        // The decor view covers the whole window, so every id in the activity's layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XWMOrderAssignActivity_ViewBinding(XWMOrderAssignActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is not in the layout, naming the field in the message.
        // The typed lookups also check the view's class, so a mismatch fails here rather than
        // later.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        // The title id comes from the com.smart.photo R class, not the app's own R.
        target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
        target.orderTakingTitle = Utils.findRequiredViewAsType(source, R.id.order_taking_title, "field 'orderTakingTitle'", TextView.class);
        target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
        target.ieaLlSinger = Utils.findRequiredViewAsType(source, R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
        target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
        target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
        target.orderTakingType = Utils.findRequiredViewAsType(source, R.id.order_taking_type, "field 'orderTakingType'", TextView.class);
        target.orderTakingAddress = Utils.findRequiredViewAsType(source, R.id.order_taking_address, "field 'orderTakingAddress'", TextView.class);
        target.orderTakingName = Utils.findRequiredViewAsType(source, R.id.order_taking_name, "field 'orderTakingName'", TextView.class);
        target.orderTakingPhone = Utils.findRequiredViewAsType(source, R.id.order_taking_phone, "field 'orderTakingPhone'", TextView.class);
        target.volunteerSignup = Utils.findRequiredViewAsType(source, R.id.volunteer_signup, "field 'volunteerSignup'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XWMOrderAssignActivity target = this.target;
        // Clearing target first means a second unbind throws instead of quietly running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.orderTakingTitle = null;
        target.ieaIvVoiceLine = null;
        target.ieaLlSinger = null;
        target.ieaTvVoicetime1 = null;
        target.llRecord = null;
        target.orderTakingType = null;
        target.orderTakingAddress = null;
        target.orderTakingName = null;
        target.orderTakingPhone = null;
        target.volunteerSignup = null;
    }
}
