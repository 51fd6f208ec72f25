/*
 * Fills a grid through BaseQuickAdapter, showing only each column entry's image in single_gv_img.
 * The image loads through RequestSigner and Glide with full disk caching and a 500x500
 * placeholder, and the layout is chosen by the caller.
 */
package com.smart.dameijinchuan.adapter.section;

import app.common.image.helper.RequestSigner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.dameijinchuan.R;

import java.util.List;

public class SingleGirdAdapter extends BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> {

    /**
     * Kept so that convert can start the Glide requests with it.
     */
    private Context mContext;

    public SingleGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<LmInforList.LmData> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, LmInforList.LmData item) {
        // The image URL goes to Glide as it is. The name and every other field of the entry are
        // left unbound.
        RequestSigner.cacheWithPlaceholder(GlideApp.with(mContext).load(item.getImg()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into((ImageView) helper.getView(R.id.single_gv_img));
    }
}
