/*
 * Backs a grid of picked media thumbnails, capped at nine cells, with an extra add tile after the
 * last item while fewer than nine are picked. Each media cell loads its path through Glide with
 * rounded corners and shows a delete button; the add tile's image depends on type. Clicks on any
 * cell and on delete go to FileClickListener with the bound position, which leaves list changes to
 * the listener's owner.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;
import com.smart.photo.boxing.model.entity.BaseMedia;

import java.util.List;

public class MultiAdapter extends BaseRecyclerViewAdapter {


    private FileClickListener mListener;
    /**
     * Selects the add tile image: 1 and 2 pick specific drawables, and any other value picks the
     * default one.
     */
    private int type=0;
    public MultiAdapter(RecyclerView recyclerView, List<BaseMedia> listStr, FileClickListener mListener ){
        super(recyclerView);
        this.mListStr = listStr;
        this.mListener = mListener;
    }

    private List<BaseMedia> mListStr;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The context must be bound before getContext is used, both by the inflater and by the
        // holder's size calculation.
        bindContext(viewGroup.getContext());
        return new UploadViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.upload_item, viewGroup, false));
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder,@SuppressLint("RecyclerView") final int positon) {
        if (holder instanceof UploadViewHolder) {
            final UploadViewHolder TypeHolder = (UploadViewHolder) holder;
            // A position equal to the list size is the add tile; for example, with 3 items,
            // positions 0 to 2 are media and 3 is the add tile.
            if (positon == mListStr.size()) {
                TypeHolder.typeIcon.setVisibility(View.GONE);
                // Cancels any Glide load left over from a recycled media cell so that it cannot
                // replace the add image.
                GlideApp.with(getContext()).clear(TypeHolder.image);
                if (type==1){
                    TypeHolder.image.setImageResource(R.drawable.uopload_defaut);
                }else if (type==2){
                    TypeHolder.image.setImageResource(R.drawable.icon_addvod);
                }else {
                    TypeHolder.image.setImageResource(R.drawable.icon_addpic_unfocused);
                }
                TypeHolder.deleteIcon.setVisibility(View.GONE);
            } else {

                final BaseMedia entity = mListStr.get(positon);
                // A null or empty path shows the placeholder without making a Glide request.
                if (entity.getPath() != null && entity.getPath().length() > 0) {

                    GlideApp.with(getContext()).load(entity.getPath())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .transform(new GlideRoundTransform(getContext(), 4))
                            .dontAnimate()
                            .into(TypeHolder.image);
                } else {
                    TypeHolder.image.setImageResource(R.mipmap.defaut500_500);
                }
                TypeHolder.typeIcon.setVisibility(View.GONE);
                TypeHolder.deleteIcon.setVisibility(View.VISIBLE);
                TypeHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            // The position passed is the one captured at bind time.
                            mListener.onDeleteClick(holder, entity, positon);
                        }
                    }
                });

            }
            TypeHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onFileClick(holder, positon);
                    }
                }
            });



        }
        super.onBindViewHolder(holder, positon);
    }

    @Override
    public int getItemCount() {
        // With 9 or more items exactly 9 cells are shown and there is no add tile, since position
        // 9 is never bound; below 9 the count is the list size plus one.
        if (mListStr.size() >= 9) {
            return 9;
        }
        return mListStr.size() + 1;
    }

    public void setType(int type){
        this.type=type;
    }
    public int getType(){
        return type;
    }

    public class UploadViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(view) and before the constructor body, so image
         * already exists when its layout params are replaced.
         */
        public ImageView image = $(R.id.tv_img);
        public ImageView deleteIcon = $(R.id.file_delete);
        public ImageView typeIcon = $(R.id.file_type);
        public UploadViewHolder(View view) {
            super(view);
            // The cell width is a third of the screen width minus 78 dp; the item is a square of
            // that width plus 12 dp, and the image keeps 6 dp margins all round. For example, if
            // the screen is 1080 px and 78 dp and 12 dp convert to 234 and 36 px, the width is 846
            // / 3 = 282, the item 318 px and the margins 18 px.
            int padding = DisplayUtil.dp2px(getContext(), 12);
            int screenWidth = DisplayUtil.getScreenWidth(getContext());
            int deviceWidth = screenWidth - DisplayUtil.dp2px(getContext(), 78);
            int width = deviceWidth / 3;
            view.setLayoutParams(new RelativeLayout.LayoutParams(width + padding, width + padding));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            layoutParams.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            image.setLayoutParams(layoutParams);
        }
    }

    public interface FileClickListener {
        void onFileClick(BaseViewHolder viewHolder, int position);

        void onDeleteClick(BaseViewHolder viewHolder, BaseMedia file, int position);
    }
}
