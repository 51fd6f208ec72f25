/*
 * Lists LifeItems.LifeItem entries as rows, each with a rounded thumbnail, a title, a category
 * line and an address. The address is drawn with a half-size location icon at its left. Every
 * position reports the same view type, so one layout and one holder class serve all rows. The
 * thumbnail box is sized once per holder from the screen width.
 */
package com.smart.dameijinchuan.adapter.section;

import app.common.shared.helper.RequestSigner;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import java.util.List;

public class LifeListAdapter extends BaseRecyclerViewAdapter {

    private List<LifeItems.LifeItem> _list=null;

    /**
     * This is the only view type returned, so onCreateViewHolder ignores viewType and always
     * inflates the same layout.
     */
    private static final int ITEM_TYPE_ONE = 1;

    public LifeListAdapter(RecyclerView recyclerView, List<LifeItems.LifeItem> list) {
        super(recyclerView);
        this._list=list;
    }

    @Override
    public int getItemCount() {
        if(_list==null) return 0;
        else return _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_ONE;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LifeItemViewHolder) {
            LifeItemViewHolder newsViewHolder = (LifeItemViewHolder)holder;
            LifeItems.LifeItem lifeItem = _list.get(position);
            if(lifeItem!= null) {
                // Only the first image is used; rounding is applied with GlideRoundTransform and a
                // value of 10. Without images, the default 640x360 picture is set directly.
                if(lifeItem.getImgs()!= null && lifeItem.getImgs().size()>0) {

                    RequestSigner.withOptions(GlideApp.with(getContext()).load(lifeItem.getImgs().get(0)),
                            DiskCacheStrategy.ALL,
                            R.mipmap.defaut640_360).transform(new GlideRoundTransform(getContext(),10)
                    ).into(newsViewHolder.image);
                }else{
                    newsViewHolder.image.setImageResource(R.mipmap.defaut640_360);
                }
                // 获取资源图片
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.location);

                // 这个表示图片大小设置为原来的一半
                drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight()*0.5));

                // setCompoundDrawables draws the drawable at the bounds set above, so the location
                // icon appears at half its size. For example, a 48x48 icon is drawn at 24x24.
                newsViewHolder.postTime.setCompoundDrawables(drawable,null, null, null);

                newsViewHolder.title.setText(lifeItem.getTitle());
                // The category line is the fixed prefix followed by the item's cname.
                newsViewHolder.description.setText(RequestSigner.builderOf("分类：").append(lifeItem.getCname()).toString());
                // The view named postTime holds the address here, next to the location icon.
                newsViewHolder.postTime.setText(lifeItem.getAddress());
            }

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        View ret = LayoutInflater.from(getContext()).inflate(R.layout.life_item_layout, parent, false);
        return new LifeItemViewHolder(ret);

    }

    public class LifeItemViewHolder extends BaseViewHolder {

        /**
         * These initializers run after super(view), so image is already found when the constructor
         * sets its layout params.
         */
        public ImageView image = $(R.id.homepage_sub_item_img);
        public TextView  title=$(R.id.homepage_sub_item_title);
        public TextView  description=$(R.id.item_description);
        public TextView  postTime=$(R.id.item_posttime);

        public LifeItemViewHolder(View view) {
            super(view);

            // The thumbnail keeps a 4:3 box. On a 1080px screen, (1080-120)/2 = 480 wide and
            // 960*3/8 = 360 high.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (DisplayUtil.getScreenWidth(getContext())-120)/2,
                    (DisplayUtil.getScreenWidth(getContext())-120)*3/8
            );
            image.setLayoutParams(params);
        }
    }
}
