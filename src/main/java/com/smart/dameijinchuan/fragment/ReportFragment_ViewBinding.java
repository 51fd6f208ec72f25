/*
 * Connects ReportFragment to its layout. input_report is looked up by id and must exist as an
 * EditText. The uoload_report view is kept in a field so unbind can remove its click listener.
 * Calling unbind twice throws.
 */
package com.smart.dameijinchuan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  private View uploadReportView;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    target.input_report = Utils.findRequiredViewAsType(source, R.id.input_report, "field 'input_report'", EditText.class);
    view = Utils.findRequiredView(source, R.id.uoload_report, "method 'onViewClicked'");
    uploadReportView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_report = null;

    uploadReportView.setOnClickListener(null);
    uploadReportView = null;
  }
}
