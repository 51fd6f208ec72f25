/*
 * Binds the registration screen's views onto the fields of a UserRegisteActivity, and clears those
 * fields again on unbind. The two-argument constructor does every lookup. The one-argument form
 * only supplies the activity's decor view as the search root, so the content layout has to be in
 * place first. ButterKnife's required lookups throw if an id is absent or has the wrong class, and
 * the quoted field description goes into that error message.
 */
package com.smart.dameijinchuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class UserRegisteActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind nulls it, which is how a second unbind is
   * detected.
   */
  private UserRegisteActivity target;

  @UiThread
  public UserRegisteActivity_ViewBinding(UserRegisteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisteActivity_ViewBinding(UserRegisteActivity target, View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.registe_username, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.registe_password, "field 'mPassword'", EditText.class);
    target.mPassword_again = Utils.findRequiredViewAsType(source, R.id.registe_password_again, "field 'mPassword_again'", EditText.class);
    target.registe_phone = Utils.findRequiredViewAsType(source, R.id.registe_phone, "field 'registe_phone'", EditText.class);
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
    target.registe_now = Utils.findRequiredViewAsType(source, R.id.registe_now, "field 'registe_now'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // back is looked up without a type check, so any View class in the layout satisfies it.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.get_verification_code = Utils.findRequiredViewAsType(source, R.id.get_verification_code, "field 'get_verification_code'", TextView.class);
    target.ckLogin = Utils.findRequiredViewAsType(source, R.id.ck_login, "field 'ckLogin'", CheckBox.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisteActivity target = this.target;
    // Reading and clearing the target first makes a repeated unbind fail loudly instead of
    // touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the activity no longer holds the old view tree after
    // unbinding.
    target.mUserName = null;
    target.mPassword = null;
    target.mPassword_again = null;
    target.registe_phone = null;
    target.verification_code = null;
    target.registe_now = null;
    target.title = null;
    target.back = null;
    target.get_verification_code = null;
    target.ckLogin = null;
    target.tvRead = null;
  }
}
