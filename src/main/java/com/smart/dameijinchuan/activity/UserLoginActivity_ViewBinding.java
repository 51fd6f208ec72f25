/*
 * Finds UserLoginActivity's login form views by id, assigns them to its fields, and nulls those
 * fields when unbound. The binding keeps a reference to the activity until unbind runs, which must
 * happen exactly once after construction. Construction runs on the UI thread and needs the layout
 * to be in place already.
 */
package com.smart.dameijinchuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Uses the window's decor view as the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", EditText.class);
    // back, login and registe are bound as plain View, so any view type at those ids is accepted.
    // The other fields must match their declared widget types, or construction throws.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.login = Utils.findRequiredView(source, R.id.login, "field 'login'");
    target.registe = Utils.findRequiredView(source, R.id.registe, "field 'registe'");
    target.menu_qq = Utils.findRequiredViewAsType(source, R.id.menu_qq, "field 'menu_qq'", ImageView.class);
    target.menu_weixin = Utils.findRequiredViewAsType(source, R.id.menu_weixin, "field 'menu_weixin'", ImageView.class);
    target.menu_xinlang = Utils.findRequiredViewAsType(source, R.id.menu_xinlang, "field 'menu_xinlang'", ImageView.class);
    target.find_password = Utils.findRequiredViewAsType(source, R.id.find_password, "field 'find_password'", TextView.class);
    target.remember_password = Utils.findRequiredViewAsType(source, R.id.remember_password, "field 'remember_password'", CheckBox.class);
    // Field names do not have to follow the ids: ckLogin comes from ck_login and tvRead from
    // tv_read.
    target.ckLogin = Utils.findRequiredViewAsType(source, R.id.ck_login, "field 'ckLogin'", CheckBox.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // target is cleared before the fields are, so a repeated unbind finds null and throws instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPassword = null;
    target.back = null;
    target.login = null;
    target.registe = null;
    target.menu_qq = null;
    target.menu_weixin = null;
    target.menu_xinlang = null;
    target.find_password = null;
    target.remember_password = null;
    target.ckLogin = null;
    target.tvRead = null;
  }
}
