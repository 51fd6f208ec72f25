/*
 * Looks up five views of a CircleReplyFragment in the given root view and stores them in the
 * fragment's fields: the send button, the text input, the list, the swipe-refresh container and
 * the progress view. ButterKnife throws if a view is absent or has the wrong type. unbind clears
 * all five fields together with its own target reference.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

public class CircleReplyFragment_ViewBinding implements Unbinder {
  private CircleReplyFragment target;

  @UiThread
  public CircleReplyFragment_ViewBinding(CircleReplyFragment target, View source) {
    this.target = target;

    // Several ids differ from their field names: comment_edittext fills commentContent, recycle
    // fills mRecyclerView, swipe_refresh_layout fills mRefreshLayout and circle_progress fills
    // mProgress.
    target.comment_send = Utils.findRequiredViewAsType(source, R.id.comment_send, "field 'comment_send'", ImageView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail on the check above instead of touching the
    // fragment again.
    this.target = null;

    target.comment_send = null;
    target.commentContent = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgress = null;
  }
}
