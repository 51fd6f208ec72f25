/*
 * Binds circle posts into grid cells, one cell per post, using the post's mediaurl as the Glide
 * image source and its content as the caption. The adapter keeps a reference to the caller's list
 * rather than a copy. Changes the caller makes to that list appear once the adapter is notified.
 */
package com.smart.core.circle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * Video posts in a grid: the video's frame over the post text.
 */
public class LivingVideoAdapter extends BaseRecyclerViewAdapter {

    private List<CircleItem.Circle> _list = null;

    public LivingVideoAdapter(RecyclerView recyclerView, List<CircleItem.Circle> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound first, because both the inflater here and Glide in
        // onBindViewHolder take it from getContext().
        bindContext(parent.getContext());
        return new VideoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lm_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            CircleItem.Circle circle = _list.get(position);
            GlideApp.with(getContext()).load(circle.getMediaurl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360).into(viewHolder.image);
            viewHolder.title.setText(circle.getContent());
        }
        // The base class gets every holder after the cell is filled, whatever the holder's type.
        super.onBindViewHolder(holder, position);
    }

    public class VideoViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView title;

        public VideoViewHolder(View view) {
            super(view);
            image = $(R.id.lm_img);
            title = $(R.id.lm_name);
        }
    }
}
