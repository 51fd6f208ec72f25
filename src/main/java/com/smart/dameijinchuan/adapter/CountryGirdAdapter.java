/*
 * Binds each LmInforList.LmData entry to a grid cell of a BaseQuickAdapter list. It loads the
 * entry's image through Glide with full disk caching, a placeholder and a circular crop, and sets
 * the entry's name as the cell text. The constructor stores the context, and convert builds every
 * Glide request from that context.
 */
package com.smart.dameijinchuan.adapter;

import support.glide.request.util.RequestSigner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.dameijinchuan.R;

import java.util.List;

public class CountryGirdAdapter extends BaseQuickAdapter {
    private Context mContext;

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items are cast without a check, so the list given to the constructor must hold only
        // LmData, as its parameter type requires.
        LmInforList.LmData tmp = (LmInforList.LmData) item;
        RequestSigner.applyCacheOptions(GlideApp.with(mContext).load(tmp.getImg()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.single_gv_img));
        helper.setText(R.id.single_gv_text, tmp.getName());
    }

    public CountryGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<LmInforList.LmData> data) {
        super(layoutResId, data);
        this.mContext = context;
    }
}
