/*
 * Binds XWMNewsDetailHeaderView's views and share-button clicks from its inflated layout, matching
 * the @BindView and @OnClick annotations that ButterKnife.bind in initView resolves. The
 * constructor looks up each id in source and fails with a message naming the field if a view is
 * missing or of the wrong type. It then routes all five share icons to onViewClicked. unbind
 * reverses this by clearing the target's fields and the icons' listeners, and it may run only
 * once.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.WebViewMy;
import com.smart.dameijinchuan.R;

public class XWMNewsDetailHeaderView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private XWMNewsDetailHeaderView target;

  /**
   * Kept only so unbind can detach the click listener registered on this icon.
   */
  private View viewShareIcon1;

  private View viewShareIcon2;

  private View viewShareIcon3;

  private View viewShareIcon4;

  private View viewShareIcon5;

  @UiThread
  public XWMNewsDetailHeaderView_ViewBinding(XWMNewsDetailHeaderView target) {
    // Uses the view itself as the root for every id lookup.
    this(target, target);
  }

  @UiThread
  public XWMNewsDetailHeaderView_ViewBinding(final XWMNewsDetailHeaderView target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The result is discarded, but the lookup still requires tv_hits to exist in the layout as a
    // TextView.
    Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebViewMy.class);
    view = Utils.findRequiredView(source, R.id.share_icon1, "field 'share_icon1' and method 'onViewClicked'");
    // Checks that the icon is an ImageView without storing the cast result; the plain View is what
    // gets kept and wired.
    Utils.castView(view, R.id.share_icon1, "field 'share_icon1'", ImageView.class);
    viewShareIcon1 = view;
    // The debouncing listener filters rapid repeat taps, so one press triggers one share call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon2, "field 'share_icon2' and method 'onViewClicked'");
    Utils.castView(view, R.id.share_icon2, "field 'share_icon2'", ImageView.class);
    viewShareIcon2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon3, "field 'share_icon3' and method 'onViewClicked'");
    Utils.castView(view, R.id.share_icon3, "field 'share_icon3'", ImageView.class);
    viewShareIcon3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon4, "field 'share_icon4' and method 'onViewClicked'");
    Utils.castView(view, R.id.share_icon4, "field 'share_icon4'", ImageView.class);
    viewShareIcon4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon5, "field 'share_icon5' and method 'onViewClicked'");
    Utils.castView(view, R.id.share_icon5, "field 'share_icon5'", ImageView.class);
    viewShareIcon5 = view;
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
    XWMNewsDetailHeaderView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the layout's views. Any use of them
    // afterwards, such as setDetail, would fail.
    target.mTvTitle = null;
    target.mLlInfo = null;
    target.mTvAuthor = null;
    target.mTvTime = null;
    target.mWvContent = null;

    // Removing the listeners breaks the link from each icon back to target through the anonymous
    // listener classes.
    viewShareIcon1.setOnClickListener(null);
    viewShareIcon1 = null;
    viewShareIcon2.setOnClickListener(null);
    viewShareIcon2 = null;
    viewShareIcon3.setOnClickListener(null);
    viewShareIcon3 = null;
    viewShareIcon4.setOnClickListener(null);
    viewShareIcon4 = null;
    viewShareIcon5.setOnClickListener(null);
    viewShareIcon5 = null;
  }
}
