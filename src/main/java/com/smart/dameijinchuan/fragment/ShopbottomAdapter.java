/*
 * Adapter for the grid of menu entries below the merchant page, showing each entry's icon and
 * name. It keeps the caller's list rather than a copy, and getItemCount reads the current size, so
 * the owner changes the list and then notifies the adapter.
 */
package com.smart.dameijinchuan.fragment;

import app.common.shared.helper.RequestSigner;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * 商户主页底部的菜单按钮显示
 */

public class ShopbottomAdapter extends BaseRecyclerViewAdapter {
    private List<ColInfoList.ColInfo> _list = null;

    public ShopbottomAdapter(RecyclerView view, List<ColInfoList.ColInfo> list) {
        super(view);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context is bound from the parent before inflating, because getContext supplies both
        // the inflater and, later, the image loader.
        this.bindContext(viewGroup.getContext());
        BaseRecyclerViewAdapter.BaseViewHolder holder = new ShopViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.shop_bottomitem_layout, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ShopViewHolder) {
            ShopViewHolder holder2 = (ShopViewHolder) holder;
            ColInfoList.ColInfo m = _list.get(position);
            if(m!=null){
                // An entry with a non-empty icon URL has it loaded through Glide with full disk
                // caching and the default image as fallback. A null or empty icon shows the
                // default image directly, which also replaces any icon left in a recycled holder.
                if (m.getIcon()!=null&&m.getIcon().length()>0) {
                    RequestSigner.applyCacheAndDefaultImage(GlideApp.with(getContext()).load(m.getIcon()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(holder2.icon);
                } else {
                    holder2.icon.setImageResource(R.mipmap.defaut500_500);
                }
            }
            holder2.title.setText(m.getName());
        }
        // The base class's binding runs last, after the icon and title are filled.
        super.onBindViewHolder(holder, position);
    }

    public class ShopViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public ImageView icon = null;
        public TextView title = null;

        public ShopViewHolder(View itemView) {
            super(itemView);
            // Looks up the icon and title views of the item layout once per holder.
            icon = $(R.id.item_grida_image);
            title=$(R.id.item_grida_title);
        }
    }
}
