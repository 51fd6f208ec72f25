/*
 * Lays out news items as lm_grid_item cells in a RecyclerView. Each cell shows the item's first
 * image and its title. onBindViewHolder picks that image, colours the title by read state and then
 * defers to the base bind. The adapter keeps the caller's list rather than a copy, so changes must
 * be followed by a notify call.
 */
package com.smart.dameijinchuan.adapter.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * News in a grid, the first image over the title; read items have a gray title.
 */
public class LunYingAdapter extends BaseRecyclerViewAdapter {

    /**
     * Null counts as an empty list.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public LunYingAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new LunYingAdapterViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lm_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LunYingAdapterViewHolder) {
            LunYingAdapterViewHolder viewHolder = (LunYingAdapterViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            // A null or empty image list loads null, so Glide has no image and the cell keeps the
            // placeholder. Otherwise only element 0 is used, so an item with 3 images still shows
            // one.
            GlideApp.with(getContext()).load(info.getImgs() != null && info.getImgs().size() > 0 ? info.getImgs().get(0) : null)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).into(viewHolder.image);
            // The colour is set on every bind, so a recycled cell never keeps the colour of its
            // previous item.
            viewHolder.lueying_lm_title.setTextColor(info.isReaded() ? Color.GRAY : Color.BLACK);
            viewHolder.lueying_lm_title.setText(info.getTitle());
        }
        // The base bind runs after the cell is filled, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    public class LunYingAdapterViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView lueying_lm_title;

        public LunYingAdapterViewHolder(View view) {
            super(view);
            image = $(R.id.lm_img);
            lueying_lm_title = $(R.id.lm_name);
        }
    }
}
