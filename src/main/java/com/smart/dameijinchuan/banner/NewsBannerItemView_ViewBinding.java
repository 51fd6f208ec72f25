/*
 * Looks up the banner views of NewsBannerItemView by id when constructed and nulls the kept fields
 * on unbind.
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

public class NewsBannerItemView_ViewBinding implements Unbinder {
  private NewsBannerItemView target;

  @UiThread
  public NewsBannerItemView_ViewBinding(NewsBannerItemView target) {
    // The target view itself is the root searched for the child views.
    this(target, target);
  }

  @UiThread
  public NewsBannerItemView_ViewBinding(NewsBannerItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so the
    // layout given to the target must contain all five ids.
    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.banner_item_title_bg, "field 'img_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    // the view must exist in the layout, but its value is not kept
    Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsBannerItemView target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four kept fields are reset; the content flag view was never stored.
    target.img = null;
    target.img_bg = null;
    target.title = null;
    target.mediaType = null;
  }
}
