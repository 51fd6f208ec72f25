/*
 * Shows the user's collected items in a RecyclerView with four row layouts. getItemViewType
 * chooses the layout from the item's image count and typeid, and onCreateViewHolder inflates the
 * matching layout into a CollectViewHolder subclass. onBindViewHolder fills the shared fields,
 * loads one image per picture slot and routes taps to MyZanClickListener. The remove methods
 * delete items from the shared list and animate each row away.
 */
package com.smart.dameijinchuan.adapter.section;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * The user's favourites, likes or history. The row layout follows the item's pictures: none gives
 * a text row, three or more a three-picture row, a circle post (typeid 19) a large picture and any
 * other a thumbnail. Taps on the title, pictures, comment count and like count go to the listener.
 */
public class MyCollectAdapter extends BaseRecyclerViewAdapter {

    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int ITEM_TYPE_TEXT = 0;
    private static final int ITEM_TYPE_NEWS = 1;
    private static final int ITEM_TYPE_PIC = 2;
    private static final int ITEM_TYPE_TEXTIMG = 3;

    /**
     * The caller's list, edited in place by remove.
     */
    private List<CollectList.Collect> _list = null;
    private MyZanClickListener mListener;

    public MyCollectAdapter(RecyclerView recyclerView, List<CollectList.Collect> list, MyZanClickListener listener) {
        super(recyclerView);
        _list = list;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        CollectList.Collect item = _list.get(position);
        // A null image list counts as 0. Examples: null gives TEXT, 5 images give PIC, 2 images
        // with typeid 19 give TEXTIMG, and 1 image with typeid 4 gives NEWS.
        int count = item.getTargetimgs() == null ? 0 : item.getTargetimgs().size();
        if (count == 0) {
            return ITEM_TYPE_TEXT;
        } else if (count >= 3) {
            return ITEM_TYPE_PIC;
        }
        return item.getTypeid() == 19 ? ITEM_TYPE_TEXTIMG : ITEM_TYPE_NEWS;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (viewType == ITEM_TYPE_PIC) {
            return new PicItemViewHolder(inflater.inflate(R.layout.collect_pic_item, parent, false));
        } else if (viewType == ITEM_TYPE_TEXTIMG) {
            return new TextImgViewHolder(inflater.inflate(R.layout.collect_textimg_item, parent, false));
        } else if (viewType == ITEM_TYPE_NEWS) {
            return new NewsItemViewHolder(inflater.inflate(R.layout.collect_news_item, parent, false));
        }
        // Any unmatched type falls back to the text row, which has no picture slots.
        return new TextItemViewHolder(inflater.inflate(R.layout.collect_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof CollectViewHolder) {
            CollectViewHolder viewHolder = (CollectViewHolder) holder;
            final CollectList.Collect item = _list.get(position);
            // Circle posts and comments may have no title; their text is shown instead.
            viewHolder.title.setText(item.getTitle() != null && item.getTitle().length() > 0 ? item.getTitle() : item.getContent());
            // Concatenating with "" turns the type into text rather than a resource id.
            viewHolder.tj.setText(item.getType() + "");
            viewHolder.postTime.setText(DateUtil.getSubTime(item.getTime()));
            viewHolder.comments.setText(item.getReplys() + "评论");
            viewHolder.zan.setText(item.getDiggs() + "");
            Drawable drawable = getContext().getResources().getDrawable(item.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
            // The like icon is drawn at 60% of its own size: a 50x50 icon becomes 30x30, since the
            // int cast truncates.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
            viewHolder.zan.setCompoundDrawables(drawable, null, null, null);
            viewHolder.checkBox.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            // The view type guarantees enough images for the slots: PIC rows come only from 3 or
            // more images and NEWS or TEXTIMG rows from 1 or 2. Text rows have no slots, so the
            // loop never runs for them.
            for (int i = 0; i < viewHolder.pics.length; i++) {
                // A final copy of i, because the anonymous listener can only capture final locals.
                final int index = i;
                GlideApp.with(getContext()).load(item.getTargetimgs().get(i)).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut400_300)
                        .into(viewHolder.pics[i]);
                viewHolder.pics[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onItemImgClick(holder, item, index);
                    }
                });
            }
            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not at bind time, so it stays
                    // correct after earlier rows are removed.
                    if (mListener != null) mListener.onItemClick(holder.getLayoutPosition(), holder);
                }
            });
            viewHolder.comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onCommentClick(holder, item);
                }
            });
            viewHolder.zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemZanClick(holder, item);
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Removes the item if it is in the list, animating its row away.
     */
    public void remove(CollectList.Collect item) {
        // indexOf matches by equals, so only the first equal item is removed. An absent item,
        // giving -1, changes nothing.
        int pos = _list.indexOf(item);
        if (pos >= 0) {
            _list.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Each item is looked up afresh after the previous removal, so the positions passed to
     * notifyItemRemoved stay current.
     */
    public void remove(List<CollectList.Collect> items) {
        for (int i = 0; i < items.size(); i++) {
            remove(items.get(i));
        }
    }

    /**
     * Views shared by all rows; pics holds the row's picture slots, none for a text row.
     */
    public abstract class CollectViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView tj;
        public TextView postTime;
        public TextView comments;
        public TextView zan;
        public ImageView checkBox;
        public ImageView[] pics;

        /**
         * Each id in picIds fills one slot in pics, in the given order; passing no ids leaves pics
         * empty.
         */
        public CollectViewHolder(View view, int... picIds) {
            super(view);
            title = $(R.id.homepage_sub_item_title);
            tj = $(R.id.item_tj);
            postTime = $(R.id.item_posttime);
            comments = $(R.id.views_comments);
            zan = $(R.id.item_zan);
            checkBox = $(R.id.check_box);
            pics = new ImageView[picIds.length];
            for (int i = 0; i < picIds.length; i++) {
                pics[i] = $(picIds[i]);
            }
        }
    }

    public class TextItemViewHolder extends CollectViewHolder {
        public TextItemViewHolder(View view) {
            super(view);
        }
    }

    public class NewsItemViewHolder extends CollectViewHolder {
        public NewsItemViewHolder(View view) {
            super(view, R.id.pic_1);
        }
    }

    public class PicItemViewHolder extends CollectViewHolder {
        public PicItemViewHolder(View view) {
            super(view, R.id.pic_1, R.id.pic_2, R.id.pic_3);
        }
    }

    public class TextImgViewHolder extends CollectViewHolder {
        public TextImgViewHolder(View view) {
            super(view, R.id.pic_1);
        }
    }

    public interface MyZanClickListener {
        void onItemClick(int position, BaseViewHolder holder);

        void onCommentClick(BaseViewHolder holder, CollectList.Collect item);

        void onItemZanClick(BaseViewHolder holder, CollectList.Collect item);

        void onItemImgClick(BaseViewHolder holder, CollectList.Collect item, int index);
    }
}
