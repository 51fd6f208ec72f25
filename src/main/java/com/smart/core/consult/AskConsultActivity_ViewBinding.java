/*
 * Connects AskConsultActivity's four view fields to the views found by id in its layout and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root, so
 * it must run after the content view is set, and a missing id makes the find call throw.
 */
package com.smart.core.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class AskConsultActivity_ViewBinding implements Unbinder {
  private AskConsultActivity target;

  @UiThread
  public AskConsultActivity_ViewBinding(AskConsultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskConsultActivity_ViewBinding(AskConsultActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    target.text_send = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'text_send'", TextView.class);
    target.edit_ques = Utils.findRequiredViewAsType(source, R.id.edit_ques, "field 'edit_ques'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskConsultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws.
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.text_send = null;
    target.edit_ques = null;
  }
}
