/*
 * Binds on-demand column entries to lm_grid_item cells in a RecyclerView. onCreateViewHolder
 * inflates a cell and VodLmViewHolder finds its image and name once. onBindViewHolder loads the
 * column image with Glide and sets the name from the entry at the same position.
 */
package com.smart.dameijinchuan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * On-demand columns of the live page, a picture over each name.
 */
public class LiveVodAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list, not a copy; null means zero cells.
     */
    private List<LmInforList.LmData> _list = null;

    public LiveVodAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binds the parent's context so getContext() can supply the inflater here and Glide during
        // binding.
        bindContext(parent.getContext());
        return new VodLmViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.lm_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof VodLmViewHolder) {
            VodLmViewHolder viewHolder = (VodLmViewHolder) holder;
            LmInforList.LmData lmData = _list.get(position);
            // The placeholder fills the cell until Glide delivers the image; ALL caches both the
            // original and the resized result on disk.
            GlideApp.with(getContext()).load(lmData.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360).into(viewHolder.image);
            viewHolder.name.setText(lmData.getName());
        }
        // The base bind runs after the cell is filled, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    public class VodLmViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView name;

        public VodLmViewHolder(View view) {
            super(view);
            image = $(R.id.lm_img);
            name = $(R.id.lm_name);
        }
    }
}
