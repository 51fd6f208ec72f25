/*
 * A RecyclerView adapter that shows sub-column entries as cells with an icon and a title, read
 * from the list passed to the constructor. The adapter keeps that list object, so changes the
 * caller makes show after a notify. onCreateViewHolder stores the parent's context before
 * inflating, because onBindViewHolder loads images through getContext. Binding loads the icon
 * through Glide with full disk caching and a placeholder, or shows a default image when the URL is
 * missing.
 */
package com.smart.core.xwmcenter;

import common.util.request.signing.RequestSigner;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

public class XWMCountryGirdAdapter extends BaseRecyclerViewAdapter {
    private List<XWMNewsInforList.XWMLmData> _list = null;
    public XWMCountryGirdAdapter(RecyclerView recyclerView,List<XWMNewsInforList.XWMLmData> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as having no items.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xwmcountrygird_item_layout, parent, false);
        return new ImgItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ImgItemViewHolder) {
            ImgItemViewHolder itemViewHolder = (ImgItemViewHolder) holder;
            XWMNewsInforList.XWMLmData newsInfo = (XWMNewsInforList.XWMLmData)_list.get(position);

            String iconurl = newsInfo.getIcon();
            // A null or empty icon URL skips the network load and shows the bundled default image
            // at once.
            if(iconurl!=null && !iconurl.isEmpty()) {
                RequestSigner.applyCacheOptions(GlideApp.with(getContext()).load(iconurl), DiskCacheStrategy.ALL, R.drawable.xwmdefaut500_500)
                        .into(itemViewHolder.imageView);
            }
            else{
                itemViewHolder.imageView.setImageResource(R.mipmap.defaut500_500);
            }


            itemViewHolder.titleView.setText(newsInfo.getTitle());
        }
        // The base adapter's binding runs after this class has filled the cell.
        super.onBindViewHolder(holder, position);
    }
    public class ImgItemViewHolder extends BaseViewHolder
    {
        public ImageView imageView = $(R.id.home_item_icon);
        public TextView titleView = $(R.id.home_item_title);
        public ImgItemViewHolder(View itemView) { super(itemView); }
    }
}
