/*
 * Assigns EventBannerItemView's annotated fields from views found by id under a source view, and
 * unbind clears them again. Every lookup is required, so a layout missing one of these ids fails
 * during construction.
 */
package com.smart.dameijinchuan.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class EventBannerItemView_ViewBinding implements Unbinder {
  private EventBannerItemView target;

  @UiThread
  public EventBannerItemView_ViewBinding(EventBannerItemView target) {
    // The view itself is used as the lookup root, matching ButterKnife.bind(this) on the inflated
    // view.
    this(target, target);
  }

  @UiThread
  public EventBannerItemView_ViewBinding(EventBannerItemView target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    TextView contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventBannerItemView target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.img_bg = null;
    target.title = null;
    target.mediaType = null;
  }
}
