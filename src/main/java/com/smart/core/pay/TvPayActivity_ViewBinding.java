/*
 * ButterKnife binding for TvPayActivity: the constructor looks up each annotated view by id in the
 * given root and assigns it to the activity's public fields, and unbind clears them all. It must
 * be built after the layout is set, and unbind may only be called once.
 */
package com.smart.core.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class TvPayActivity_ViewBinding implements Unbinder {
  private TvPayActivity target;

  @UiThread
  public TvPayActivity_ViewBinding(TvPayActivity target) {
    // Uses the window decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvPayActivity_ViewBinding(TvPayActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, naming the field in the
    // message.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
    target.pay_iccard = Utils.findRequiredViewAsType(source, R.id.pay_iccard, "field 'pay_iccard'", TextView.class);
    target.pay_iccard_exchange = Utils.findRequiredViewAsType(source, R.id.pay_iccard_exchange, "field 'pay_iccard_exchange'", TextView.class);
    target.pay_iccard_payed = Utils.findRequiredViewAsType(source, R.id.pay_iccard_payed, "field 'pay_iccard_payed'", TextView.class);
    target.pay_select_img = Utils.findRequiredViewAsType(source, R.id.pay_select_img, "field 'pay_select_img'", ImageView.class);
    target.pay_select_all = Utils.findRequiredViewAsType(source, R.id.pay_select_all, "field 'pay_select_all'", TextView.class);
    target.pay_tips = Utils.findRequiredViewAsType(source, R.id.pay_tips, "field 'pay_tips'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pay_recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.pay_btn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'pay_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvPayActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity, then each view field is nulled.
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.pay_iccard = null;
    target.pay_iccard_exchange = null;
    target.pay_iccard_payed = null;
    target.pay_select_img = null;
    target.pay_select_all = null;
    target.pay_tips = null;
    target.mRecyclerView = null;
    target.pay_btn = null;
  }
}
