/*
 * Attaches the reply dialog's views to the fields of a ReplyDialogFragment and later detaches
 * them. The constructor looks up each id inside source, requires that it exist and be of the given
 * class, and stores it on the target. unbind must then run exactly once: it clears the stored
 * target first, then nulls each field so the fragment stops holding the views.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.dameijinchuan.R;

public class ReplyDialogFragment_ViewBinding implements Unbinder {
  private ReplyDialogFragment target;

  @UiThread
  public ReplyDialogFragment_ViewBinding(ReplyDialogFragment target, View source) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mFlContent'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.icon_close = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'icon_close'", ImageView.class);
    target.reply_digg = Utils.findRequiredViewAsType(source, R.id.reply_digg, "field 'reply_digg'", ImageView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDialogFragment target = this.target;
    // If unbind is called a second time, target is already null and this throws, so every binding
    // must be matched by exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRecyclerView = null;
    target.icon_close = null;
    target.reply_digg = null;
    target.tv_comment = null;
  }
}
