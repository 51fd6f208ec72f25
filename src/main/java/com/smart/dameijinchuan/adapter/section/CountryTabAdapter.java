/*
 * Lays out LmData entries as tiles, each with a name and a circular image loaded by Glide, or a
 * fixed placeholder when there is no image URL. Each icon is sized so that four tiles fit across
 * the screen width.
 */
package com.smart.dameijinchuan.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import java.util.List;

public class CountryTabAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public CountryTabAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The context must be bound before the CountryViewHolder is built, because its constructor
        // reads getContext() to size the icon.
        bindContext(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.countrytab_item, parent, false);
        return new CountryViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, final int position) {
        // Other holder types skip the item binding but still reach the base class call below.
        if (holder instanceof CountryViewHolder) {
            final CountryViewHolder tempHolder = (CountryViewHolder) holder;
            final LmInforList.LmData lmData = _list.get(position);
            tempHolder.title.setText(lmData.getName());
            // Only a non-null, non-empty URL is loaded; the circle transform is applied to the
            // image as it is loaded.
            if(lmData.getImg()!=null && lmData.getImg().length() >0) {
                GlideApp.with(getContext()).load(lmData.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideCircleTransform(getContext()))  // 处理圆形显示

                        .dontAnimate()
                        .into(tempHolder.icon);
            }else{
                // Clearing cancels any load still pending for this recycled view, so an old image
                // cannot replace the placeholder.
                GlideApp.with(getContext()).clear(tempHolder.icon);
                tempHolder.icon.setImageResource(R.mipmap.defaut500_500);

            }

        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }


    public class CountryViewHolder extends BaseViewHolder {

        public ImageView icon;
        public TextView title;


        public CountryViewHolder(View view) {
            super(view);
            icon = (ImageView) $(R.id.home_item_icon);
            title = (TextView) $(R.id.home_item_title);
            // Each tile has 20dp on both sides, so four tiles use eight margins; e.g. a 1080px
            // screen at density 3 gives margins 60, size 1080-480=600, icons 150x150, and
            // 4*(150+120)=1080.
            int margins = DisplayUtil.dp2px(CountryTabAdapter.this.getContext(), 20);
            int size = DisplayUtil.getScreenWidth(CountryTabAdapter.this.getContext()) - margins * 2 * 4;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size / 4, size / 4);

            params.setMargins(margins, 0, margins, 0);
            icon.setLayoutParams(params);

        }

    }



}
