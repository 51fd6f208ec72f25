/*
 * Fills PayBindActivity's @BindView fields from a view tree and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as that tree, so it only finds the views
 * once the content layout has been set.
 */
package com.smart.core.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class PayBindActivity_ViewBinding implements Unbinder {
  private PayBindActivity target;

  @UiThread
  public PayBindActivity_ViewBinding(PayBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBindActivity_ViewBinding(PayBindActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    target.pay_name = Utils.findRequiredViewAsType(source, R.id.pay_name, "field 'pay_name'", EditText.class);
    target.pay_iccard = Utils.findRequiredViewAsType(source, R.id.pay_iccard, "field 'pay_iccard'", EditText.class);
    target.pay_btn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'pay_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBindActivity target = this.target;
    // A binding can be cleared only once. Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.pay_name = null;
    target.pay_iccard = null;
    target.pay_btn = null;
  }
}
