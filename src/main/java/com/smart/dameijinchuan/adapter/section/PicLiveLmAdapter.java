/*
 * Fills a RecyclerView grid of column entries, each showing a rounded-corner image above a name,
 * with every cell half the screen wide. An entry whose id is -1 shows a bundled drawable. Other
 * entries load their image URL, or the placeholder itself when they have no URL. All three cases
 * then share one transform-and-load call.
 */
package com.smart.dameijinchuan.adapter.section;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.GlideRequest;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import java.util.List;

public class PicLiveLmAdapter extends BaseRecyclerViewAdapter {

    private List<LmInforList.LmData> _list = null;

    public PicLiveLmAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);

        this._list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof PicLiveLmAdapterViewHolder) {
            PicLiveLmAdapterViewHolder oriHolder = (PicLiveLmAdapterViewHolder) holder;
            LmInforList.LmData item = _list.get(position);
            GlideRequest<Drawable> request;
            GlideRoundTransform transform;
            // An id of -1 marks a special entry that shows the bundled small_vod drawable instead
            // of a remote image.
            if(item.getId() == -1) {
                request = GlideApp.with(getContext()).load(R.drawable.small_vod)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360);
                // Each branch builds the same rounded transform with the value 8, so the cells
                // look alike whichever image source is used.
                transform = new GlideRoundTransform(getContext(), 8);
            } else {
                // A null or empty URL loads the placeholder resource as the image, so the rounded
                // transform still applies to it.
                if(item.getImg() != null && item.getImg().length() > 0) {
                    request = GlideApp.with(getContext()).load(item.getImg())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360);
                    transform = new GlideRoundTransform(getContext(), 8);
                } else {
                    request = GlideApp.with(getContext()).load(R.mipmap.defaut640_360)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360);
                    transform = new GlideRoundTransform(getContext(), 8);
                }
            }
            // dontAnimate turns off Glide's transition, so a recycled cell switches straight to
            // the new image without a fade.
            request.transform(transform)
                    .dontAnimate()
                    .into(oriHolder.image);
            oriHolder.name.setText(item.getName());
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new PicLiveLmAdapterViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.live_vodlm_item_layout, parent, false));
    }

    public class PicLiveLmAdapterViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView name;

        public PicLiveLmAdapterViewHolder(View itemView) {
            super(itemView);
            this.image = $(R.id.xz_gv_img);
            this.name = $(R.id.xz_gv_textview);

            View lyt = itemView;
            // Each cell is half the screen width, for example 540 on a 1080-wide screen, and its
            // height follows its content.
            lyt.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(PicLiveLmAdapter.this.getContext()) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
