/*
 * Shows one full-width picture per LmInforList.LmData entry. When the entry's img string is
 * non-empty it is loaded through Glide. Otherwise the default 640x360 mipmap is loaded through the
 * same request path, so both cases get the same caching options. A null list gives zero items, and
 * a null entry leaves the cell unbound.
 */
package com.smart.dameijinchuan.adapter.section;

import app.common.shared.helper.RequestSigner;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import java.util.List;

public class ImgOnlyAdapter extends BaseRecyclerViewAdapter {

    /**
     * Public and assigned by reference, so code holding the adapter can swap the list;
     * getItemCount reads it on every call.
     */
    public List<LmInforList.LmData> items;

    public ImgOnlyAdapter(RecyclerView recyclerView, List<LmInforList.LmData> list) {
        super(recyclerView);
        items = list;
    }

    @Override
    public int getItemCount() {
        if (items== null) return 0;
        else return items.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TextImgViewHolder) {
            TextImgViewHolder textImghViewHolder = (TextImgViewHolder) holder;
            LmInforList.LmData news = items.get(position);
            // A null entry skips image loading entirely, and the holder keeps whatever it showed
            // before.
            if (news != null){
                String uri = "";
                // TextUtils.isEmpty covers both null and the empty string, so only a real string
                // reaches load(uri).
                if(!TextUtils.isEmpty(news.getImg())){
                    uri = news.getImg();
                    RequestSigner.withOptions(GlideApp.with(getContext()).load(uri),
                            DiskCacheStrategy.ALL,
                            R.mipmap.defaut640_360
                    ).into(textImghViewHolder.iv_img_only);
                }else{
                    // no image url: show the default picture
                    RequestSigner.withOptions(GlideApp.with(getContext()).load(R.mipmap.defaut640_360),
                            DiskCacheStrategy.ALL,
                            R.mipmap.defaut640_360
                    ).into(textImghViewHolder.iv_img_only);
                }
            }

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // bindContext must come before getContext() is used to inflate and to build requests in
        // onBindViewHolder.
        bindContext(parent.getContext());
        View ret = LayoutInflater.from(getContext()).inflate(R.layout.img_item_layout, parent, false);
        return new TextImgViewHolder(ret);

    }

    public class TextImgViewHolder extends BaseViewHolder {

        public ImageView iv_img_only; //标题图片
        public TextView tv_time; //发布时间
        public TextView tv_content;

        public TextImgViewHolder(View view) {
            super(view);
            // Only the image view is looked up; the other two fields stay null in this holder.
            iv_img_only = $(R.id.iv_img_only);

            DisplayUtil.getScreenWidth(getContext());
        }

    }
}
