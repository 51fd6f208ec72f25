/*
 * Fills a two-column grid of column entries, showing each entry's image at a 16:9 size worked out
 * from the screen width. Each image loads through RequestSigner and Glide with full disk caching
 * and a 640x240 placeholder.
 */
package com.smart.dameijinchuan.adapter.section;

import app.common.image.helper.RequestSigner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import java.util.List;

public class SingleGirdAdapter83 extends BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> {

    private Context mContext;

    public SingleGirdAdapter83(Context context, @LayoutRes int layoutResId, @Nullable List<LmInforList.LmData> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, LmInforList.LmData item) {
        ImageView imageView = (ImageView) helper.getView(R.id.single_gv_img);
        // The cast requires the image's parent in the caller's layout to be a LinearLayout. The
        // width and height are written onto this params object in place.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Takes 30dp off the screen width and halves the rest for two columns. On a 1080-wide
        // screen where 30dp is 90, the width is (1080 - 90) / 2 = 495.
        int width = (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dp2px(mContext, 30.0F)) / 2;
        // The width is divided before multiplying, so the result is truncated first. A width of
        // 495 gives 495 / 16 = 30, then 30 * 9 = 270, where multiplying first would give 278.
        int height = width / 16 * 9;
        params.width = width;
        params.height = height;
        RequestSigner.cacheWithPlaceholder(GlideApp.with(mContext).load(item.getImg()), DiskCacheStrategy.ALL, R.mipmap.defaut640_240).into((ImageView) helper.getView(R.id.single_gv_img));
    }
}
