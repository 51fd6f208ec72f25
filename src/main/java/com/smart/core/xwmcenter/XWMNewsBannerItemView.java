/*
 * Draws one banner page for a news entry: an image, an optional title over a background, a status
 * label and a media marker. The resId constructor inflates the given layout into the view itself
 * and binds its child views, so that constructor must be used before attachEntity can fill them.
 * attachEntity picks the image, title visibility and label text and color from the entry's fields.
 */
package com.smart.core.xwmcenter;

import app.common.util.helpers.RequestSigner;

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
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.dameijinchuan.R;

public class XWMNewsBannerItemView extends RelativeLayout {

    @BindView(R.id.widget_banner_item_img)
    public ImageView img;
    @BindView(R.id.banner_item_title_bg)
    public ImageView img_bg;
    @BindView(R.id.widget_banner_item_title)
    public TextView title;
    @BindView(R.id.widget_banner_item_content_flag)
    public TextView contentType;
    @BindView(R.id.widget_banner_item_media_flag)
    public ImageView mediaType;

    /**
     * Chains to the two-argument constructor, then inflates resId into this view and binds the
     * fields; the other constructors do neither.
     */
    public XWMNewsBannerItemView(Context context, int resId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(resId, this, true);
        ButterKnife.bind(this);
    }

    public XWMNewsBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWMNewsBannerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachEntity(NewsInfoList.NewsInfo info) {
        // A null entry or an id of zero or less leaves the view as it is.
        if (info == null || info.getId() <= 0)
            return;

        // Only the first image is loaded, with full disk caching and a placeholder drawable; with
        // no images a default drawable is set.
        if (info.getImgs() != null && info.getImgs().size() > 0) {
            RequestSigner.applyCacheOptions(RequestSigner.loadImageAt(info, 0, GlideApp.with(this)),
                    DiskCacheStrategy.ALL, R.drawable.xwmdefaut640_360)
                    .into(img);
        } else {
            img.setImageResource(R.mipmap.defaut640_360);
        }

        // The title and its background are shown together and hidden together; an empty title
        // hides both.
        if (info.getTitle() != null && info.getTitle().length() > 0) {
            title.setText(info.getTitle());
            img_bg.setVisibility(VISIBLE);
            title.setVisibility(VISIBLE);
        } else {
            img_bg.setVisibility(GONE);
            title.setVisibility(GONE);
        }
        // For ctype 2, status 1 and 2 get the primary color and status 3 gets red; any other
        // status leaves the label visible with its previous text and color.
        if (info.getCtype() == 2) {

            contentType.setVisibility(VISIBLE);
            if (info.getStatus() == 1) {
                contentType.setText(" 招募中 ");
                contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else if (info.getStatus() == 2) {
                contentType.setText(" 进行中 ");
                contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else if (info.getStatus() == 3) {
                contentType.setText(" 已结束 ");
                contentType.setBackgroundColor(getContext().getResources().getColor(R.color.red));
            }


        } else if (info.getCtype() == 3) {
            contentType.setVisibility(VISIBLE);
            if (info.getStatus() == 1) {
                contentType.setText("  预告  ");
                contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else if (info.getStatus() == 2) {
                contentType.setText(" 直播中 ");
                contentType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else if (info.getStatus() == 3) {
                contentType.setText(" 已结束 ");
                contentType.setBackgroundColor(getContext().getResources().getColor(R.color.red));
            }

        } else {
            // Any other ctype hides the label entirely.
            contentType.setVisibility(GONE);
        }
        // Only mtype 1 makes the marker visible; no branch here hides it.
        if (info.getMtype() == 1) {
            mediaType.setVisibility(VISIBLE);
        }
    }
}
