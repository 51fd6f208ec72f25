/*
 * A banner slide view that inflates a caller-given layout and binds an image, a title over a
 * background strip, and a media badge. It fills them from either a news banner or a life banner
 * entry. Both fill methods skip null entries and ids of zero or below, leaving the view as it was,
 * and viewGone hides the title pair on demand.
 */
package com.smart.dameijinchuan.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.dameijinchuan.R;

public class NewsBannerItemView extends RelativeLayout {

  @BindView(R.id.widget_banner_item_img)
  public ImageView img;
  @BindView(R.id.banner_item_title_bg)
  public ImageView img_bg;
  @BindView(R.id.widget_banner_item_title)
  public TextView title;
  @BindView(R.id.widget_banner_item_media_flag)
  public ImageView mediaType;

  public NewsBannerItemView(Context context, int layoutId) {
    this(context, null);
    LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    ButterKnife.bind(this);
  }

  public NewsBannerItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NewsBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Loads only the first image and falls back to the default picture on a load error or when there
   * are no images; the title and its background show only for a non-empty title.
   */
  public void attachEntity(BannerInfoList.BannerInfo bean){
    if(bean != null && bean.getId() > 0){
      if(bean.getImgs() != null && bean.getImgs().size() > 0) {
        GlideApp.with(this).load(bean.getImgs().get(0))
                .error(R.mipmap.defaut640_360)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
      }else{
        img.setImageResource(R.mipmap.defaut640_360);
      }
      if(bean.getTitle() != null && bean.getTitle().length() > 0) {
        title.setText(bean.getTitle());
        img_bg.setVisibility(VISIBLE);
        title.setVisibility(VISIBLE);
      }else{
        img_bg.setVisibility(GONE);
        title.setVisibility(GONE);
      }
      // The badge is only ever made visible here, for mtype 1; otherwise it keeps whatever
      // visibility it already had.
      if(bean.getMtype() == 1){
        mediaType.setVisibility(VISIBLE);
      }
    }
  }

  /**
   * Crops the image to fill the view and sets the title as given, without changing the visibility
   * of the title or its background; callers can use viewGone to hide them.
   */
  public void attachEntity_Life(LifeData.LifeBanner bean){
    if(bean != null && bean.getId() > 0){
      if(bean.getImgs() != null && bean.getImgs().size() > 0) {
        GlideApp.with(this).load(bean.getImgs().get(0)).centerCrop()
                .error(R.mipmap.defaut640_360)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
      }else{
        img.setImageResource(R.mipmap.defaut640_360);
      }
      title.setText(bean.getTitle());
    }
  }

  public void viewGone(){
    img_bg.setVisibility(GONE);
    title.setVisibility(GONE);
  }
}
