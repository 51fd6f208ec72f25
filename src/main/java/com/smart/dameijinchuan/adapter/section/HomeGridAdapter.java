/*
 * Shows grid entries as icon-and-title cells in a RecyclerView, with one layout for every
 * position. Each cell's size is fixed from the screen width when its holder is built. Binding
 * chooses the icon source from the item's icon type: a local resource id for type 0, a URL loaded
 * with Glide for type 1, or a placeholder when the icon is missing or empty.
 */
package com.smart.dameijinchuan.adapter.section;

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

/**
 * @类说明:  图片+文字 图文列表adapter
 */
public class HomeGridAdapter extends BaseRecyclerViewAdapter {
    /**
     * May be null, which getItemCount turns into zero cells; binding indexes the list directly.
     */
    private List<HomeGridItem> _list=null;
    public HomeGridAdapter(RecyclerView view, List<HomeGridItem> list) {
        super(view);
        _list=list;
    }

    @Override
    public int getItemCount() {
        if(_list==null){
            return 0;
        }
        else
            return _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be bound before the holder is built, because the holder's constructor
        // reads the screen width through it.
        bindContext(parent.getContext());
        return new ImgItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.home_grid_item,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(holder instanceof ImgItemViewHolder){
            ImgItemViewHolder viewHolder =(ImgItemViewHolder)holder;
            final HomeGridItem gridItem=_list.get(position);
            // A non-empty icon whose type is neither 0 nor 1 sets neither the image nor the title.
            if(gridItem.getIcon()!=null&&!gridItem.getIcon().isEmpty()){
                if(gridItem.getIcontype()==0){//本地资源
                    // For type 0 the icon string holds a resource id in decimal, and a non-numeric
                    // value throws NumberFormatException here. The resource is set as the
                    // background, and any pending load and image source are cleared.
                    viewHolder.image.setBackgroundResource(Integer.parseInt(gridItem.getIcon()));
                    GlideApp.with(getContext()).clear(viewHolder.image);
                    viewHolder.image.setImageDrawable(null);
                    viewHolder.title.setText(gridItem.getTitle());
                }
                else  if(gridItem.getIcontype()==1){//远程
                    if(gridItem.getIcon()!=null && gridItem.getIcon() != ""){
                        // Remote icons load through Glide with disk caching and fall back to the
                        // placeholder on failure; the title is set whether or not the load
                        // succeeds.
                        GlideApp.with(getContext()).load(gridItem.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defaut500_500).into(viewHolder.image);//加载图片
                    } else {
                        viewHolder.image.setImageResource(R.mipmap.defaut500_500);
                    }
                    viewHolder.title.setText(gridItem.getTitle());
                }
            }
            else {
                // Missing or empty icon: the placeholder is shown, and the title is still set.
                viewHolder.image.setImageResource(R.mipmap.defaut500_500);
                viewHolder.title.setText(gridItem.getTitle());
            }
        }
        super.onBindViewHolder(holder, position);
    }

    public class ImgItemViewHolder extends BaseViewHolder{
        public ImageView image=null;
        public TextView title=null;
        public ImgItemViewHolder(View view) {
            super(view);
            image=(ImageView) $(R.id.home_item_icon);
            title=(TextView)$(R.id.home_item_title);
            // Cells split the screen width less 80 px into four per row. On a 1080 px screen
            // layoutWidth is 1000, giving cells 250 px wide and 1000 * 5 / 18 = 277 px tall after
            // integer division, with margins of 10, 15, 10 and 8 px for left, top, right and
            // bottom.
            int layoutWidth=DisplayUtil.getScreenWidth(HomeGridAdapter.this.getContext())-80;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(layoutWidth/4, layoutWidth*5/18);
            param.setMargins(10,15,10,8);
            view.setLayoutParams(param);
        }
    }
}
