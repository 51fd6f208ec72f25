/*
 * Binds the five child views of XWMNewsBannerItemView to its public fields, and unbind sets them
 * back to null. Because the target is itself a layout, the one-argument constructor uses the view
 * as its own search root. Each lookup is required: a missing view or a wrong type throws, and the
 * error message names the field.
 */
package com.smart.core.xwmcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.dameijinchuan.R;

public class XWMNewsBannerItemView_ViewBinding implements Unbinder {
  private XWMNewsBannerItemView target;

  @UiThread
  public XWMNewsBannerItemView_ViewBinding(XWMNewsBannerItemView target) {
    // The item view is both the target and the view that is searched.
    this(target, target);
  }

  @UiThread
  public XWMNewsBannerItemView_ViewBinding(XWMNewsBannerItemView target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    target.contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XWMNewsBannerItemView target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.img_bg = null;
    target.title = null;
    target.contentType = null;
    target.mediaType = null;
  }
}
