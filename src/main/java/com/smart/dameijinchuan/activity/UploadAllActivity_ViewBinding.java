/*
 * Looks up each view of UploadAllActivity by id and assigns it to the matching public field, and
 * unbind later clears those fields; each instance can be unbound only once.
 */
package com.smart.dameijinchuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class UploadAllActivity_ViewBinding implements Unbinder {
    private UploadAllActivity target;

    @UiThread
    public UploadAllActivity_ViewBinding(UploadAllActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadAllActivity_ViewBinding(UploadAllActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, naming the field in the
        // message.
        target.back = Utils.findRequiredView(source, R.id.exit, "field 'back'");
        // The AsType variant also casts the view to the given class.
        target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
        target.upload_baoliao = Utils.findRequiredViewAsType(source, R.id.upload_baoliao, "field 'upload_baoliao'", ImageView.class);
        target.choose_video = Utils.findRequiredViewAsType(source, R.id.choose_video, "field 'choose_video'", ImageView.class);
        target.mShowContent = Utils.findRequiredViewAsType(source, R.id.baoliao_content, "field 'mShowContent'", FrameLayout.class);
        target.input_circle = Utils.findRequiredViewAsType(source, R.id.input_circle, "field 'input_circle'", EditText.class);
        target.total_length = Utils.findRequiredViewAsType(source, R.id.total_length, "field 'total_length'", TextView.class);
        target.input_title = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'input_title'", EditText.class);
        target.my_upload = Utils.findRequiredViewAsType(source, R.id.my_upload, "field 'my_upload'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadAllActivity target = this.target;
        // A second unbind call throws because target is cleared here first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be released after unbinding.
        target.back = null;
        target.noScrollgridview = null;
        target.upload_baoliao = null;
        target.choose_video = null;
        target.mShowContent = null;
        target.input_circle = null;
        target.total_length = null;
        target.input_title = null;
        target.my_upload = null;
    }
}
