/*
 * Feeds a RecyclerView list of news items, choosing one of several row layouts for each item from
 * its style value. getItemViewType turns the style into a view-type code, onCreateViewHolder
 * inflates the layout for that code and wraps it in one of the inner holder classes, and
 * onBindViewHolder picks its fill logic from the holder's runtime class. Images load through
 * RequestSigner and Glide with full disk caching and a placeholder. Titles of read items turn
 * grey, and a tj value of 1 shows a marker view. Some holders size their image from the screen
 * width in their constructors, which is why onCreateViewHolder binds the context before it builds
 * any holder.
 */
package com.smart.dameijinchuan.adapter.section;

import app.common.image.helper.RequestSigner;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.dameijinchuan.R;

import java.util.List;

public class PicLiveListAdapter extends BaseRecyclerViewAdapter {
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder. They are not the item's
     * style numbers: style 3, for example, gives code 0, so getItemViewType holds the only mapping
     * between them.
     */
    private final static int ITEM_TYPE_ZERO = 0;
    private final static int ITEM_TYPE_ONE = 1;
    private final static int ITEM_TYPE_TWO = 2;
    private final static int ITEM_TYPE_THREE = 3;
    private final static int ITEM_TYPE_FOUR = 4;

    /**
     * Held by reference, so the adapter shows whatever the caller's list holds when it is next
     * bound.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public PicLiveListAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);

        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and never indexes into
        // it.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Style 2 gives the image-with-title row, style 1 the three-picture row and style 3 the
        // text-only row; any other style, such as 0 or 5, falls through to the default news row.
        if(_list.get(position).getStyle() == 2)
            return ITEM_TYPE_TWO;
        else if(_list.get(position).getStyle() == 1)
            return ITEM_TYPE_THREE;
        else if(_list.get(position).getStyle() == 3)
            return ITEM_TYPE_ZERO;
        else
            return ITEM_TYPE_ONE;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder's class, not the position's view type, picks the branch, so each branch
        // relies on onCreateViewHolder having built the holder that matches the item's style.
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder newsItemViewHolder = (NewsItemViewHolder) holder;
            NewsInfoList.NewsInfo item = _list.get(position);
            if (item != null) {
                // Only the first image is used. When there is none, the placeholder is set
                // explicitly so that a recycled row does not keep the previous item's picture.
                if (item.getImgs() != null && item.getImgs().size() > 0) {
                    RequestSigner.cacheWithPlaceholder(RequestSigner.loadImage(item, 0, GlideApp.with(getContext())), DiskCacheStrategy.ALL, R.mipmap.defaut400_300)
                            .into(newsItemViewHolder.image);
                } else {
                    newsItemViewHolder.image.setImageResource(R.mipmap.defaut400_300);
                }

                // Both branches set the visibility, so a recycled row never carries the overlay
                // over from a video item (mtype 1) to a non-video one.
                if(item.getMtype() == 1)
                    newsItemViewHolder.videoBg.setVisibility(View.VISIBLE);
                else
                    newsItemViewHolder.videoBg.setVisibility(View.GONE);

                // Both colours are set for the same recycling reason: read items are grey and
                // unread ones black.
                if(item.isReaded())
                    newsItemViewHolder.title.setTextColor(Color.GRAY);
                else
                    newsItemViewHolder.title.setTextColor(Color.BLACK);
                newsItemViewHolder.title.setText(item.getTitle());
                newsItemViewHolder.postTime.setText(DateUtil.getSubTime(item.getTime()));
                newsItemViewHolder.description.setText(item.getDes());
                newsItemViewHolder.copyFrom.setText(item.getCopyfrom());

                // The marker shows only for exactly 1; any other value, including 0 or 2, hides
                // it.
                if(item.getTj() == 1)
                    newsItemViewHolder.tj.setVisibility(View.VISIBLE);
                else
                    newsItemViewHolder.tj.setVisibility(View.GONE);
            }
        } else if (holder instanceof PicItemViewHolder) {
            PicItemViewHolder picItemViewHolder = (PicItemViewHolder) holder;
            NewsInfoList.NewsInfo item = _list.get(position);
            if (item != null) {
                // Each of the three slots loads the image whose index is one less than its
                // threshold. With two images, for example, pic1 and pic2 load the first two images
                // and pic3 gets the placeholder.
                if (item.getImgs() != null && item.getImgs().size() >= 1) {
                    RequestSigner.cacheWithPlaceholder(RequestSigner.loadImage(item, 0, GlideApp.with(getContext())), DiskCacheStrategy.ALL, R.mipmap.defaut400_300)
                            .into(picItemViewHolder.pic1);
                } else {
                    picItemViewHolder.pic1.setImageResource(R.mipmap.defaut400_300);
                }

                if (item.getImgs() != null && item.getImgs().size() >= 2) {
                    RequestSigner.cacheWithPlaceholder(RequestSigner.loadImage(item, 1, GlideApp.with(getContext())), DiskCacheStrategy.ALL, R.mipmap.defaut400_300)
                            .into(picItemViewHolder.pic2);
                } else {
                    picItemViewHolder.pic2.setImageResource(R.mipmap.defaut400_300);
                }

                if (item.getImgs() != null && item.getImgs().size() >= 3) {
                    RequestSigner.cacheWithPlaceholder(RequestSigner.loadImage(item, 2, GlideApp.with(getContext())), DiskCacheStrategy.ALL, R.mipmap.defaut400_300)
                            .into(picItemViewHolder.pic3);
                } else {
                    picItemViewHolder.pic3.setImageResource(R.mipmap.defaut400_300);
                }

                if(item.isReaded())
                    picItemViewHolder.title.setTextColor(Color.GRAY);
                else
                    picItemViewHolder.title.setTextColor(Color.BLACK);
                picItemViewHolder.title.setText(item.getTitle());
                picItemViewHolder.postTime.setText(DateUtil.getSubTime(item.getTime()));
                picItemViewHolder.copyFrom.setText(item.getCopyfrom());

                if(item.getTj() == 1)
                    picItemViewHolder.tj.setVisibility(View.VISIBLE);
                else
                    picItemViewHolder.tj.setVisibility(View.GONE);
            }
        } else if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder textItemViewHolder = (TextItemViewHolder) holder;
            NewsInfoList.NewsInfo item = _list.get(position);
            if (item != null) {
                if(item.isReaded())
                    textItemViewHolder.title.setTextColor(Color.GRAY);
                else
                    textItemViewHolder.title.setTextColor(Color.BLACK);
                textItemViewHolder.title.setText(item.getTitle());

                // The text-only row also shows the description, which the picture rows in this
                // method leave out.
                textItemViewHolder.des.setText(item.getDes());

                textItemViewHolder.postTime.setText(DateUtil.getSubTime(item.getTime()));
                textItemViewHolder.copyFrom.setText(item.getCopyfrom());

                if(item.getTj() == 1)
                    textItemViewHolder.tj.setVisibility(View.VISIBLE);
                else
                    textItemViewHolder.tj.setVisibility(View.GONE);
            }
        } else if (holder instanceof GGItemViewHolder) {

            GGItemViewHolder ggItemViewHolder = (GGItemViewHolder) holder;
            NewsInfoList.NewsInfo item = _list.get(position);
            // This row binds only a wide image, with the 640x240 placeholder; it sets no title,
            // time or marker.
            if (item != null) {
                if (item.getImgs() != null && item.getImgs().size() >= 1) {
                    RequestSigner.cacheWithPlaceholder(RequestSigner.loadImage(item, 0, GlideApp.with(getContext())), DiskCacheStrategy.ALL, R.mipmap.defaut640_240)
                            .into(ggItemViewHolder.image);
                } else {
                    ggItemViewHolder.image.setImageResource(R.mipmap.defaut640_240);
                }
            }

        } else if (holder instanceof TextImgViewHolder) {

            TextImgViewHolder tiViewHolder = (TextImgViewHolder) holder;
            NewsInfoList.NewsInfo item = _list.get(position);
            // This row uses the 640x360 placeholder, which matches the 16:9 box that
            // TextImgViewHolder sizes.
            if (item != null) {
                if (item.getImgs() != null && item.getImgs().size() >= 1) {
                    RequestSigner.cacheWithPlaceholder(RequestSigner.loadImage(item, 0, GlideApp.with(getContext())), DiskCacheStrategy.ALL, R.mipmap.defaut640_360)
                            .into(tiViewHolder.image);
                } else {
                    tiViewHolder.image.setImageResource(R.mipmap.defaut640_360);
                }

                if(item.isReaded())
                    tiViewHolder.title.setTextColor(Color.GRAY);
                else
                    tiViewHolder.title.setTextColor(Color.BLACK);
                tiViewHolder.title.setText(item.getTitle());
                tiViewHolder.postTime.setText(DateUtil.getSubTime(item.getTime()));
                tiViewHolder.copyFrom.setText(item.getCopyfrom());

                if(item.getTj() == 1)
                    tiViewHolder.tj.setVisibility(View.VISIBLE);
                else
                    tiViewHolder.tj.setVisibility(View.GONE);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder constructors call getContext() to read the screen width, so the context is
        // bound here before any holder is created.
        bindContext(parent.getContext());
        // Codes map to layouts as follows: 3 gives three pictures, 0 gives text only, 2 gives
        // pic_live_layout_item, 4 gives the wide image, and anything else gives the default news
        // row.
        if(viewType == ITEM_TYPE_THREE){
            return new PicItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.news_piclayout_item, parent, false));
        } else if(viewType == ITEM_TYPE_ZERO){
            return new TextItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.news_textlayout_item, parent, false));
        } else if(viewType == ITEM_TYPE_TWO){
            return new TextImgViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.pic_live_layout_item, parent, false));
        } else if(viewType == ITEM_TYPE_FOUR){
            return new GGItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.news_gglayout_item, parent, false));
        } else { // 默认 ITEM_TYPE_ONE
            return new NewsItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.news_linearlayout_item, parent, false));
        }
    }

    /**
     * Holds a full-width 16:9 image together with the title, time, source and marker views.
     */
    public class TextImgViewHolder extends BaseViewHolder {
        public NiceImageView image;
        public TextView title;
        public TextView postTime;
        public TextView copyFrom;
        public TextView tj;

        public TextImgViewHolder(View itemView) {
            super(itemView);
            this.image = $(R.id.homepage_sub_item_img);

            // The height is 9/16 of the screen width minus 60, using integer math. A 1080-wide
            // screen gives (1080 - 60) * 9 / 16 = 9180 / 16 = 573.
            LinearLayout.LayoutParams ivParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (DisplayUtil.getScreenWidth(PicLiveListAdapter.this.getContext()) - 60) * 9 / 16);
            // LinearLayout params are used, so the image's parent in this layout has to be a
            // LinearLayout for the size to apply.
            this.image.setLayoutParams(new LinearLayout.LayoutParams(ivParams));

            this.title = $(R.id.homepage_sub_item_title);
            TextView readedCnt = $(R.id.views_news);
            this.postTime = $(R.id.item_posttime);
            this.copyFrom = $(R.id.item_copyfrom);
            this.tj = $(R.id.item_tj);
        }
    }

    /**
     * Holds a single wide image whose height is 3/8 of the screen width. On a 1080-wide screen
     * that is 1080 * 3 / 8 = 405, and the image spans the full width.
     */
    public class GGItemViewHolder extends BaseViewHolder {
        public NiceImageView image;

        public GGItemViewHolder(View itemView) {
            super(itemView);

            this.image = $(R.id.homepage_sub_item_img);
            RelativeLayout.LayoutParams ivParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            DisplayUtil.getScreenWidth(PicLiveListAdapter.this.getContext()) * 3 / 8);
            // RelativeLayout params are used here, so the image's parent in news_gglayout_item has
            // to be a RelativeLayout.
            this.image.setLayoutParams(new RelativeLayout.LayoutParams(ivParams));
        }
    }

    /**
     * Holds three image slots filled in order from the item's image list, plus the title, time,
     * source and marker views.
     */
    public class PicItemViewHolder extends BaseViewHolder {
        public NiceImageView pic1;
        public NiceImageView pic2;
        public NiceImageView pic3;
        public TextView title;
        public TextView postTime;
        public TextView copyFrom;
        public TextView tj;

        public PicItemViewHolder(View itemView) {
            super(itemView);
            this.pic1 = $(R.id.pic_1);
            this.pic2 = $(R.id.pic_2);
            this.pic3 = $(R.id.pic_3);
            this.title = $(R.id.homepage_sub_item_title);
            TextView readedCnt = $(R.id.views_news);
            this.postTime = $(R.id.item_posttime);
            this.copyFrom = $(R.id.item_copyfrom);
            this.tj = $(R.id.item_tj);
        }
    }

    /**
     * Holds a row with no image: title, description, time, source and marker.
     */
    public class TextItemViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView des;
        public TextView postTime;
        public TextView copyFrom;
        public TextView tj;

        public TextItemViewHolder(View itemView) {
            super(itemView);

            this.des = $(R.id.homepage_sub_item_des);
            this.title = $(R.id.homepage_sub_item_title);
            TextView readedCnt = $(R.id.views_news);
            this.postTime = $(R.id.item_posttime);
            this.copyFrom = $(R.id.item_copyfrom);
            this.tj = $(R.id.item_tj);
        }
    }

    /**
     * Holds the default news row: one image with a video overlay, title, description, time, source
     * and marker.
     */
    public class NewsItemViewHolder extends BaseViewHolder {
        public NiceImageView image;
        public ImageView videoBg;
        public TextView title;
        public TextView description;
        public TextView postTime;
        public TextView copyFrom;
        public TextView tj;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            this.image = $(R.id.homepage_sub_item_img);
            this.videoBg = $(R.id.common_item_image_video_bg);
            this.title = $(R.id.homepage_sub_item_title);
            TextView readedCnt = $(R.id.views_news);
            this.postTime = $(R.id.item_posttime);
            this.description = $(R.id.item_description);
            this.copyFrom = $(R.id.item_copyfrom);
            this.tj = $(R.id.item_tj);
        }
    }
}
