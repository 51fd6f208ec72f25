/*
 * A RelativeLayout that inflates a layout chosen by the caller into itself, binds its child views,
 * and fills them from a banner record. attachEntity loads the first image or a default, and when
 * the jump URL contains status it turns the URL's last character into a coloured status prefix on
 * the title. attachEntity_Life sets only the image and title. The status fields survive between
 * calls, so a reused view keeps the previous status when the new code cannot be parsed or matches
 * no case.
 */
package com.smart.dameijinchuan.banner;

import common.util.helper.shared.RequestSigner;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

public class EventBannerItemView extends RelativeLayout {
    public int statusCode = 0;//直播状态码
    public String statusColor = "#999999";//直播状态的颜色
    public String statusText = "";//直播状态的内容

    @BindView(R.id.widget_banner_item_img) public ImageView img;
    @BindView(R.id.banner_item_title_bg) public ImageView img_bg;
    @BindView(R.id.widget_banner_item_title) public TextView title;
    @BindView(R.id.widget_banner_item_media_flag) public ImageView mediaType;

    public EventBannerItemView(Context context, int itemLayoutID) {
        this(context, null);
        // Inflation must come before ButterKnife.bind, because bind looks up required children by
        // id and fails if they are not attached yet.
        LayoutInflater.from(getContext()).inflate(itemLayoutID, this, true);
        ButterKnife.bind(this);
    }

    public EventBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void attachEntity(BannerInfoList.BannerInfo bannerInfo) {
        // The image step needs a positive id, but the status and title steps below run for any
        // non-null banner.
        if (null != bannerInfo && bannerInfo.getId() > 0) {
            if (null != bannerInfo.getImgs() && bannerInfo.getImgs().size() > 0) {
                // Only the first image is used: the Glide request, the ALL disk cache strategy and
                // the default picture go to RequestSigner.applyDiskCache, and the returned request
                // loads into img.
                RequestSigner.applyDiskCache(GlideApp.with(this).load(bannerInfo.getImgs().get(0)),
                        DiskCacheStrategy.ALL, R.mipmap.defaut640_360).
                        into(img);
            } else {
                img.setImageResource(R.mipmap.defaut640_360);
            }

            if (bannerInfo.getMtype() == 1) {
                mediaType.setVisibility(VISIBLE);
            }

        }
        if (null == bannerInfo) {
            return;
        }
        String httpUrl = null != bannerInfo.getTurnurl() ? bannerInfo.getTurnurl() : "";
        if(httpUrl.contains("status")){
            try {
                // Only the last character is read: a URL ending in status=1 gives 1, one ending in
                // 12 gives 2, and one ending in a letter throws, leaving statusCode unchanged.
                statusCode = Integer.parseInt(httpUrl.substring(httpUrl.length()-1));    //状态码
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Type 10 has four states, 0 to 3, where 2 means paused; other types have three, where
            // 2 already means ended.
            if(bannerInfo.getCtype() == 10){       //根据状态码设立直播状态
                if(statusCode == 0){
                    statusColor = "#fd8820";
                    statusText = "未开始";
                }else if(statusCode == 1){
                    statusColor = "#2f7ae4";
                    statusText = "直播中";
                }else if(statusCode == 2){
                    statusColor = "#fd8820";
                    statusText = "暂停";
                }else if(statusCode == 3){
                    statusColor = "#999999";
                    statusText = "结束";
                }
            }else{
                if(statusCode == 0){
                    statusColor = "#fd8820";
                    statusText = "未开始";
                }else if(statusCode == 1){
                    statusColor = "#2f7ae4";
                    statusText = "进行中";
                }else if(statusCode == 2){
                    statusColor = "#999999";
                    statusText = "结束";
                }
            }
        }
        //title是空的话事件背景去掉
        if (null != bannerInfo.getTitle() && bannerInfo.getTitle().length() > 0) {
            if(httpUrl.contains("status")) {        //BANNER字段含有status时标题前加状态
                img_bg.setVisibility(VISIBLE);
                title.setVisibility(VISIBLE);
                String str = statusText+"|  "+bannerInfo.getTitle();
                SpannableString spannableString = new SpannableString(str);
                // For status 1, type 10 and title Foo, str is 直播中|  Foo; indexOf("|") is 3, so the
                // blue span covers characters 0 to 3, the status text plus the bar.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(statusColor)), 0, str.indexOf("|")+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(spannableString);
            }else{
                title.setText(bannerInfo.getTitle());
                img_bg.setVisibility(VISIBLE);
                title.setVisibility(VISIBLE);
            }
        }else {
            img_bg.setVisibility(GONE);
            title.setVisibility(GONE);
        }
    }

    public void attachEntity_Life(LifeData.LifeBanner lifeBanner) {
        if (null != lifeBanner && lifeBanner.getId() > 0) {
            if (null != lifeBanner.getImgs() && lifeBanner.getImgs().size() > 0) {
                RequestSigner.applyDiskCache(GlideApp.with(this).load(lifeBanner.getImgs().get(0)).centerCrop(),
                        DiskCacheStrategy.ALL, R.mipmap.defaut640_360).
                        into(img);
            } else {
                img.setImageResource(R.mipmap.defaut640_360);
            }
            // Title and background visibility are left untouched, and nothing is set for a null
            // banner or a non-positive id.
            title.setText(lifeBanner.getTitle());
        }
    }


}
