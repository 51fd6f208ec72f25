/*
 * Binds a list of NewsInfoList.NewsInfo to cards, each with a banner image, a title, a post time
 * and an optional type flag. The title turns gray once the item is read and black otherwise. The
 * post time is formatted by DateUtil from the item's time, scaled by 1000. The flag drawable
 * depends on ctype. A null list yields no items.
 */
package com.smart.dameijinchuan.adapter.section;

import app.common.shared.helper.RequestSigner;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import com.smart.core.tools.DateUtil;

import java.util.List;

public class HuoDongAdapter extends BaseRecyclerViewAdapter {

    private List<NewsInfoList.NewsInfo> _list=null;

    public HuoDongAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        this._list=list;
    }

    @Override
    public int getItemCount() {
        if(_list==null) return 0;
        else return _list.size();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HuoDongViewHolder) {
            HuoDongViewHolder hdViewHolder = (HuoDongViewHolder)holder;
            NewsInfoList.NewsInfo newsInfo = _list.get(position);
            if(newsInfo.getImgs()!= null && newsInfo.getImgs().size()>0) {
                // The banner height follows a 16:6 ratio of the screen width less 40px. Integer
                // division happens before the multiply: on a 1080px screen, 1040/16 = 65, and 65*6
                // gives a height of 390.
                int iWidth = DisplayUtil.getScreenWidth(getContext())-40;
                hdViewHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,iWidth/16*6));

                // Only the image at index 0 of the item's images is requested, with
                // DiskCacheStrategy.ALL and the wide default mipmap.
                RequestSigner.withOptions(RequestSigner.loadImageAt(newsInfo, 0, GlideApp.with(getContext())),
                        DiskCacheStrategy.ALL, R.mipmap.defaut640_240).into(hdViewHolder.image);
            }
            // Both colours are set explicitly, because a recycled holder may still carry the
            // colour of its previous item.
            if(newsInfo.isReaded()) hdViewHolder.hd_title.setTextColor(Color.GRAY);
            else hdViewHolder.hd_title.setTextColor(Color.BLACK);
            hdViewHolder.hd_title.setText(newsInfo.getTitle());
            // The time value is multiplied by 1000 as a long, so it is treated as seconds and
            // passed on as milliseconds.
            hdViewHolder.postTime.setText(DateUtil.getDateThree(newsInfo.getTime()*1000l));
            // Types 6, 10 and 12 each show their own flag drawable. Every other type hides the
            // flag with GONE, which also clears a flag left on a reused holder.
            if(newsInfo.getCtype()==6) {//选举投票
                hdViewHolder.flagImage.setBackgroundResource(R.drawable.flag_toupiao);
                hdViewHolder.flagImage.setVisibility(View.VISIBLE);
            }else if(newsInfo.getCtype()==10){//图文
                hdViewHolder.flagImage.setBackgroundResource(R.drawable.flag_tuwen);
                hdViewHolder.flagImage.setVisibility(View.VISIBLE);
            }else if(newsInfo.getCtype()==12){//活动
                hdViewHolder.flagImage.setBackgroundResource(R.drawable.flag_huodong);
                hdViewHolder.flagImage.setVisibility(View.VISIBLE);
            }else{
                hdViewHolder.flagImage.setVisibility(View.GONE);
            }

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The context is bound before getContext() is used to inflate the layout and to size
        // images during binding.
        bindContext(parent.getContext());
        View ret = LayoutInflater.from(getContext()).inflate(R.layout.huodong_item, parent, false);
        return new HuoDongViewHolder(ret);

    }

    public class HuoDongViewHolder extends BaseViewHolder {

        /**
         * These field initializers run right after super(view) returns, so $ can already look the
         * views up inside the item view.
         */
        public ImageView image = $(R.id.hd_img);
        public TextView  hd_title=$(R.id.hd_title);
        public TextView  postTime=$(R.id.hd_posttime);
        public ImageView flagImage=$(R.id.hd_img_flag);

        public HuoDongViewHolder(View view) {
            super(view);
        }
    }
}
