/*
 * Looks up every view the profile fragment uses, 28 in all, and stores each on a field of the
 * fragment. Views the fragment only needs as plain Views are looked up, while text, image and
 * layout views are also cast to their type. Any missing id or wrong type throws during
 * construction, so the layout and the fragment must stay in step. unbind nulls exactly the fields
 * the constructor set, in the same order. It may run only once, and a second call throws
 * IllegalStateException. Views here get no click listeners, so unbind has nothing to detach.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; its null value marks the binding as
     * cleared.
     */
    private MyFragment target;
    @UiThread
    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;
        // The typed lookups fail if, for example, my_user_name is not a TextView, rather than
        // leaving a wrongly typed field.
        target.nickName = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'nickName'", TextView.class);
        target.headImage = Utils.findRequiredViewAsType(source, R.id.my_user_head_image, "field 'headImage'", ImageView.class);
        target.my_collect = Utils.findRequiredViewAsType(source, R.id.my_collect, "field 'my_collect'", TextView.class);
        target.my_comment = Utils.findRequiredViewAsType(source, R.id.my_comment, "field 'my_comment'", TextView.class);
        target.my_zan = Utils.findRequiredViewAsType(source, R.id.my_zan, "field 'my_zan'", TextView.class);
        target.my_history = Utils.findRequiredViewAsType(source, R.id.my_history, "field 'my_history'", TextView.class);
        // Plain View lookups only check that the id exists, so these views may be of any widget
        // type.
        target.my_clean_cache = Utils.findRequiredView(source, R.id.my_clean_cache, "field 'my_clean_cache'");
        target.my_update = Utils.findRequiredView(source, R.id.my_update, "field 'my_update'");
        target.my_credit = Utils.findRequiredView(source, R.id.my_credit, "field 'my_credit'");
        target.my_cache_size = Utils.findRequiredViewAsType(source, R.id.my_cache_size, "field 'my_cache_size'", TextView.class);
        target.my_version = Utils.findRequiredViewAsType(source, R.id.my_version, "field 'my_version'", TextView.class);
        target.my_share = Utils.findRequiredView(source, R.id.my_share, "field 'my_share'");
        target.my_sao = Utils.findRequiredView(source, R.id.my_sao, "field 'my_sao'");
        target.my_sign = Utils.findRequiredView(source, R.id.my_sign, "field 'my_sign'");
        target.my_help = Utils.findRequiredView(source, R.id.my_help, "field 'my_help'");
        target.my_shake = Utils.findRequiredView(source, R.id.my_shake, "field 'my_shake'");
        target.my_uploadhelp = Utils.findRequiredView(source, R.id.my_uploadhelp, "field 'my_uploadhelp'");
        target.my_followhelp = Utils.findRequiredView(source, R.id.my_followhelp, "field 'my_followhelp'");
        target.my_baoliao = Utils.findRequiredView(source, R.id.my_baoliao, "field 'my_baoliao'");
        target.my_service = Utils.findRequiredView(source, R.id.my_service, "field 'my_service'");
        target.my_apply = Utils.findRequiredView(source, R.id.my_apply, "field 'my_apply'");
        target.my_join = Utils.findRequiredView(source, R.id.my_join, "field 'my_join'");
        target.my_volunteer = Utils.findRequiredView(source, R.id.my_volunteer, "field 'my_volunteer'");
        // my_consult and my_put must be LinearLayouts, unlike the other row views, which are
        // untyped.
        target.my_consult = Utils.findRequiredViewAsType(source, R.id.my_consult, "field 'my_consult'", LinearLayout.class);
        target.my_put = Utils.findRequiredViewAsType(source, R.id.my_put, "field 'my_put'", LinearLayout.class);
        target.my_secret = Utils.findRequiredView(source, R.id.my_secret, "field 'my_secret'");
        target.my_report = Utils.findRequiredView(source, R.id.my_report, "field 'my_report'");
        target.my_point = Utils.findRequiredView(source, R.id.my_point, "field 'my_point'");
    }
    @Override
    @CallSuper
    public void unbind() {
        MyFragment fragment = this.target;
        if (fragment == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so an exception while clearing fields cannot leave the binding looking
        // active.
        this.target = null;

        // Nulling each field drops the fragment's references to views of a destroyed layout, so
        // any use after unbind must check for null.
        fragment.nickName = null;
        fragment.headImage = null;
        fragment.my_collect = null;
        fragment.my_comment = null;
        fragment.my_zan = null;
        fragment.my_history = null;
        fragment.my_clean_cache = null;
        fragment.my_update = null;
        fragment.my_credit = null;
        fragment.my_cache_size = null;
        fragment.my_version = null;
        fragment.my_share = null;
        fragment.my_sao = null;
        fragment.my_sign = null;
        fragment.my_help = null;
        fragment.my_shake = null;
        fragment.my_uploadhelp = null;
        fragment.my_followhelp = null;
        fragment.my_baoliao = null;
        fragment.my_service = null;
        fragment.my_apply = null;
        fragment.my_join = null;
        fragment.my_volunteer = null;
        fragment.my_consult = null;
        fragment.my_put = null;
        fragment.my_secret = null;
        fragment.my_report = null;
        fragment.my_point = null;
    }
}
