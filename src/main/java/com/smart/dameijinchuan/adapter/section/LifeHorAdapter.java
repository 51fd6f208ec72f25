/*
 * Shows a horizontal strip of pictures from a list of strings, each string being the Glide load
 * source for one cell. A null or empty string shows the default square picture instead. Every cell
 * is sized from the screen width when its holder is created.
 */
package com.smart.dameijinchuan.adapter.section;

import app.common.shared.helper.RequestSigner;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import java.util.List;

public class LifeHorAdapter extends BaseRecyclerViewAdapter {

    /**
     * Each entry is used directly as an image load source; the list itself may be null, which
     * counts as zero items.
     */
    private List<String> _list=null;
    public LifeHorAdapter(RecyclerView recyclerView, List<String> list) {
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
        if (holder instanceof LifeHorAdapter.ImgItemViewHolder) {
            ImgItemViewHolder imgItemViewHolder = (ImgItemViewHolder)holder;
            String item = _list.get(position);
            // Null and zero-length entries both fall back to the default mipmap without starting a
            // load.
            if(item!=null&&item.length()>0) {
                RequestSigner.withOptions(GlideApp.with(getContext()).load(item),
                        DiskCacheStrategy.ALL,
                        R.mipmap.defaut500_500
                ).into(imgItemViewHolder.icon);
            }else{
                imgItemViewHolder.icon.setImageResource(R.mipmap.defaut500_500);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound before the holder constructor uses getContext() to measure the
        // screen.
        bindContext(parent.getContext());
        View ret = LayoutInflater.from(getContext()).inflate(R.layout.life_hor_grid_item, parent, false);
        return new LifeHorAdapter.ImgItemViewHolder(ret);
    }

    public class ImgItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public ImageView icon = null;
        public ImgItemViewHolder(View view) {
            super(view);
            icon = $(R.id.home_item_icon);
            // Three cells share the screen width minus 120px, and the height uses 240px less. On a
            // 1080px screen that gives (1080-120)/3 = 320 wide and (1080-240)/3 = 280 high.
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    (DisplayUtil.getScreenWidth(getContext())-120)/3,
                    (DisplayUtil.getScreenWidth(getContext())-240)/3));
        }
    }
}
