/*
 * Shows TV and radio channels as lm_grid_item cells in a RecyclerView, each a Glide-loaded picture
 * and a title. onCreateViewHolder inflates the cell and sizes it by the layout manager in use.
 * onBindViewHolder fills it from the channel at the same position. The same cell layout therefore
 * serves both a grid and a scrolling row.
 */
package com.smart.dameijinchuan.adapter.section;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * TV and radio channels, each a picture with its title.
 */
public class LivelistFragmentAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list; a null list yields no cells.
     */
    private List<LiveList.Liveinfor> _list = null;

    public LivelistFragmentAdapter(RecyclerView recyclerView, List<LiveList.Liveinfor> list) {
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
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lm_grid_item, parent, false);
        // Outside a grid (a horizontal row) each channel takes two fifths of the screen width.
        if (!(((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager)) {
            // Multiplying before dividing keeps precision in integer maths: a 1080-pixel screen
            // gives 2160/5 = 432. In a grid the layout's own width is kept.
            view.getLayoutParams().width = DisplayUtil.getScreenWidth(getContext()) * 2 / 5;
        }
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LiveViewHolder) {
            LiveViewHolder viewHolder = (LiveViewHolder) holder;
            LiveList.Liveinfor live = _list.get(position);
            // The placeholder shows until the channel image loads.
            GlideApp.with(getContext()).load(live.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut640_360).into(viewHolder.image);
            viewHolder.title.setText(live.getTitle());
        }
        super.onBindViewHolder(holder, position);
    }

    public class LiveViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView title;

        public LiveViewHolder(View view) {
            super(view);
            image = $(R.id.lm_img);
            title = $(R.id.lm_name);
        }
    }
}
