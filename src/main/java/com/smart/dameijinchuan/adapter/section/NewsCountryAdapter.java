/*
 * Binds a RecyclerView list of NewsInfoList.NewsInfo items, one row layout each, showing the first
 * image, title, hit count, age, description and source. onCreateViewHolder inflates the row and
 * records the Context that binding later reads through getContext(). A video overlay appears for
 * one mtype value, and titles already read are drawn in gray.
 */
package com.smart.dameijinchuan.adapter.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.dameijinchuan.R;

import java.util.List;

public class NewsCountryAdapter extends BaseRecyclerViewAdapter {
    /**
     * Kept by reference; a null list counts as zero rows.
     */
    private List<NewsInfoList.NewsInfo> _list = null; // 数据

    public NewsCountryAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);

        _list = list;
    }


    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof NewsCountryViewHolder) {
            NewsCountryViewHolder viewHolder = (NewsCountryViewHolder) holder;
            final NewsInfoList.NewsInfo news = _list.get(position);
            if (news != null) {


                // Only the first image is loaded, center-cropped, with defaut400_300 shown while
                // loading; when there are no images the default is set directly.
                if (null != news.getImgs() && news.getImgs().size() > 0) {
                    GlideApp.with(getContext())
                            .load(news.getImgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .into(viewHolder.image);
                } else {
                    viewHolder.image.setImageResource(R.mipmap.defaut400_300);
                }

                // An mtype of 1 shows the video overlay image and any other value hides it, which
                // a recycled row needs.
                if(news.getMtype()==1){
                    viewHolder.videoBg.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.videoBg.setVisibility(View.GONE);
                }


                SpannableString msp = new SpannableString(news.getTitle());

                viewHolder.title.setText(msp);
                // The color is set in both branches so a reused row does not keep the previous
                // item's read color.
                if(news.isReaded()){
                    viewHolder.title.setTextColor(Color.GRAY);
                }else{
                    viewHolder.title.setTextColor(Color.BLACK);

                }
                // Appending "" makes a string; an int passed to setText would be taken as a
                // resource id.
                viewHolder.views.setText(news.getHits() + "");
                viewHolder.postTime.setText(DateUtil.gePastTime(news.getTime()));

                viewHolder.description.setText(news.getDes());
                viewHolder.copyFrom.setText(news.getCopyfrom());
                // This adapter hides the tj view on every bind.
                viewHolder.tj.setVisibility(View.GONE);

            }
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        bindContext(parent.getContext());

        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the XML apply.
        return new NewsCountryViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_country_item, parent, false));

    }


    /**
     * Views are looked up once per holder, so each bind only sets content.
     */
    public class NewsCountryViewHolder extends BaseViewHolder {
        public NiceImageView image;
        public ImageView videoBg;
        public TextView title;
        public ImageView tj;
        public TextView views;
        public TextView postTime;
        public TextView description;
        public TextView copyFrom; //来源


        public NewsCountryViewHolder(View view) {
            super(view);

            image = $(R.id.homepage_sub_item_img);
            videoBg = $(R.id.common_item_image_video_bg);
            title = $(R.id.homepage_sub_item_title);
            views = $(R.id.views_news);
            postTime = $(R.id.item_posttime);
            description = $(R.id.item_description);

            copyFrom = $(R.id.item_copyfrom);
            tj = $(R.id.item_tj);
        }
    }


}
