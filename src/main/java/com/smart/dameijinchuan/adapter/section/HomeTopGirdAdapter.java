/*
 * Fills a grid of icon-and-title cells from a list of HomeGridItem. onCreateViewHolder inflates
 * each cell, and its holder sizes the icon to a quarter of the screen width. onBindViewHolder then
 * picks the icon source by icontype: a resource id parsed from the icon string for 0, a Glide load
 * of that string for 1, or the default square picture when the icon is null or empty. A null list
 * gives zero items.
 */
package com.smart.dameijinchuan.adapter.section;

import app.common.shared.helper.RequestSigner;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import java.util.List;

public class HomeTopGirdAdapter extends BaseRecyclerViewAdapter {

    /**
     * Kept by reference as passed in; it may be null, and getItemCount then reports zero.
     */
    private List<HomeGridItem> _list=null;
    public HomeTopGirdAdapter(RecyclerView recyclerView, List<HomeGridItem> list) {
        super(recyclerView);
        this._list=list;
    }

    /**
     * Returns the total number of items in the data set hold by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        if(_list==null) return 0;
        else return _list.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder imgItemViewHolder = (ImgItemViewHolder)holder;
            HomeGridItem item = _list.get(position);
            if(item.getIcon()!=null&&!item.getIcon().isEmpty()) {
                // For type 0 the icon string must hold a decimal resource id, or Integer.parseInt
                // throws NumberFormatException. The resource is set as the background, not the
                // image.
                if (item.getIcontype()==0){
                    imgItemViewHolder.icon.setBackgroundResource(Integer.parseInt(item.getIcon()));
                    imgItemViewHolder.label.setText(item.getTitle());
                }else if(item.getIcontype()==1) {
                    if (item.getIcon() != null && item.getIcon() != "") {
                        RequestSigner.withOptions(GlideApp.with(getContext()).load(item.getIcon()),
                                DiskCacheStrategy.ALL,
                                R.mipmap.defaut500_500
                        ).into(imgItemViewHolder.icon);
                    } else {
                        imgItemViewHolder.icon.setImageResource(R.mipmap.defaut500_500);
                    }
                    imgItemViewHolder.label.setText(item.getTitle());
                }
            }else{
                // A null or empty icon shows the default square picture whatever the icontype is.
                imgItemViewHolder.icon.setImageResource(R.mipmap.defaut500_500);
                imgItemViewHolder.label.setText(item.getTitle());
            }
        }
        // The base adapter's bind is called after the cell's own fields are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext runs before getContext() is first used, both for inflating here and in the
        // holder constructor.
        bindContext(parent.getContext());
        View ret = LayoutInflater.from(getContext()).inflate(R.layout.hometop_girditem_layout, parent, false);
        return new ImgItemViewHolder(ret);
    }

    public class ImgItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public ImageView icon = null;
        public TextView label = null;
        public ImgItemViewHolder(View view) {
            super(view);
            icon = $(R.id.item_grida_image);
            label= $(R.id.item_grida_title);
            // Four icons share the screen width minus 6dp. For example, on a 1080px screen where
            // 6dp is 18px, the width is (1080-18)/4 = 265 after integer division, and the height
            // is 265*0.45, truncated to 119.
            int width=(DisplayUtil.getScreenWidth(getContext())-DisplayUtil.dip2px(getContext(),6))/4;
            int height=(int)(width*0.45);
            int margin=DisplayUtil.dip2px(getContext(),2);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width,height);
            // Only a right margin of 2dp is set, so neighbouring icons are spaced apart without
            // any top, bottom or left gap.
            layoutParams.setMargins(0,0,margin,0);
            icon.setLayoutParams(layoutParams);

        }
    }
}
