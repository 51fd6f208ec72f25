/*
 * Binds PayDialogFragment's four display fields from the dialog's root view and routes clicks on
 * the cancel and ok views to onViewClicked. It keeps those two views so that unbind can detach
 * their listeners. Only the two-argument constructor exists, which matches the
 * ButterKnife.bind(this, root) call in onCreateDialog.
 */
package com.smart.core.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class PayDialogFragment_ViewBinding implements Unbinder {
  private PayDialogFragment target;

  /**
   * Kept only so unbind can clear the cancel view's listener; the next field does the same for the
   * ok view.
   */
  private View view2131296378;

  private View view2131296875;

  @UiThread
  public PayDialogFragment_ViewBinding(final PayDialogFragment target, View source) {
    this.target = target;

    View view;
    target.edit_size = Utils.findRequiredViewAsType(source, R.id.edit_size, "field 'edit_size'", EditText.class);
    target.pay_total = Utils.findRequiredViewAsType(source, R.id.pay_total, "field 'pay_total'", TextView.class);
    target.pay_discount = Utils.findRequiredViewAsType(source, R.id.pay_discount, "field 'pay_discount'", TextView.class);
    target.pay_paycount = Utils.findRequiredViewAsType(source, R.id.pay_paycount, "field 'pay_paycount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view2131296378 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on OK reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialogFragment target = this.target;
    // A binding can be cleared only once. Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_size = null;
    target.pay_total = null;
    target.pay_discount = null;
    target.pay_paycount = null;

    // Removing the listeners from the views stops them from keeping target reachable after
    // unbinding.
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
  }
}
