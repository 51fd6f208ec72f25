/*
 * Binds each leader entry to a row with its title, description, seokey plus a fixed suffix, and an
 * image with radius-4 rounded corners. When the entry has no image URL, the placeholder is loaded
 * instead. There is a single view type, and the context is captured when the first row is created
 * so that binding can use it.
 */
package com.smart.core.leader;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LeaderListBean;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

public class LeaderListHeadAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference, so changes made by the caller show after the adapter is notified.
     */
    public List<LeaderListBean.LeaderList> leaderList;

    public LeaderListHeadAdapter(RecyclerView view, List<LeaderListBean.LeaderList> mlist) {
        super(view);
        this.leaderList = mlist;

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (leaderList == null) {
            return 0;
        }
        return leaderList.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Rows of any other holder type are passed straight to the base class.
        if (holder instanceof TextImgViewHolder) {
            TextImgViewHolder mHolder = (TextImgViewHolder) holder;
            LeaderListBean.LeaderList mInfo = leaderList.get(position);
            // A null entry leaves the recycled row showing its previous contents.
            if (mInfo != null) {
                mHolder.tv_name.setText(mInfo.getTitle());
                mHolder.tv_content.setText(mInfo.getDes());
                mHolder.leader_title.setText(mInfo.getSeokey()+"报道专题");
                if (!TextUtils.isEmpty(mInfo.getImg())) {
                    GlideApp.with(getContext()).load(mInfo.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.mipmap.defaut500_500).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(mHolder.iv_person);
                } else {
                    GlideApp.with(getContext()).load(R.mipmap.defaut500_500).diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.mipmap.defaut500_500).transform(new GlideRoundTransform(getContext(), 4)).dontAnimate().into(mHolder.iv_person);
                }


            }
        }

        // The base class is called after the fields are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored before getContext is used for inflating here and for Glide in
        // onBindViewHolder.
        bindContext(parent.getContext());
        return new TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.leader_list_head_layout, parent, false));
    }

    public class TextImgViewHolder extends BaseViewHolder {
        public TextView tv_name,tv_content,leader_title;
        public ImageView iv_person;

        public TextImgViewHolder(View v) {
            super(v);
            // Each field is resolved once here, so binding doesn't search the view tree again.
            tv_name = $(R.id.tv_name);
            tv_content = $(R.id.tv_content);
            leader_title=$(R.id.leader_title);
            iv_person = $(R.id.iv_person);

        }
    }
}
