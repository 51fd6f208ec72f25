/*
 * Binds a RecyclerView list of CollectList.Collect items into rows. Each row shows a linked item's
 * image, title, counts and type, the current user's avatar and name from MyApplication, and a
 * collapsible content block. Every row uses one view type and one layout. Taps on the linked
 * block, the zan counter and the content go to an optional MyZanClickListener. An editMode other
 * than zero shows a per-row check image that follows each item's selected flag. The remove methods
 * delete items from the shared list and notify the exact positions removed.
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
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;

public class MyCommnentAdapter extends BaseRecyclerViewAdapter {
    /**
     * This is the only view type getItemViewType returns; onCreateViewHolder ignores viewType and
     * always builds a NewsItemViewHolder.
     */
    private static final int ITEM_TYPE_ONE = 1;

    private List<CollectList.Collect> _list = null; // 数据
    private static final int _MODE_CHECK = 0;

    /**
     * Zero (_MODE_CHECK) hides the check image and any other value shows it. Assigning this public
     * field directly does not refresh rows, while setEditMode does.
     */
    public int editMode = _MODE_CHECK;

    private MyZanClickListener mListener;

    public MyCommnentAdapter(RecyclerView recyclerView, List<CollectList.Collect> list) {
        super(recyclerView);

        _list = list;
    }

    public MyCommnentAdapter(RecyclerView recyclerView, List<CollectList.Collect> list, MyZanClickListener listener) {
        super(recyclerView);

        _list = list;
        this.mListener = listener;
    }


    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_ONE;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder viewHolder = (NewsItemViewHolder) holder;
            final CollectList.Collect news = _list.get(position);
            if (news != null) {


                // Only the first image in the list is shown. In the empty case the pending Glide
                // request on this recycled view is cleared first, so a late load for an earlier
                // item cannot replace the default image.
                if (null != news.getTargetimgs() && news.getTargetimgs().size() > 0) {
                    GlideApp.with(getContext())
                            .load(news.getTargetimgs().get(0))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .into(viewHolder.image);
                } else {
                    GlideApp.with(getContext()).clear(viewHolder.image);
                    viewHolder.image.setImageResource(R.mipmap.defaut640_360);
                }

                // A tap on the linked block reports the whole item through onItemImgClick.
                viewHolder.newsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemImgClick(holder, news);

                        }

                    }
                });


                // The avatar and name come from the current user in MyApplication, not from the
                // item, so every row shows the same person.
                if (MyApplication.getInstance().getCurrentUser().getUserface() != null && MyApplication.getInstance().getCurrentUser().getUserface().length() > 0) {
                    GlideApp.with(getContext())
                            .load(MyApplication.getInstance().getCurrentUser().getUserface())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(getContext()))
                            .dontAnimate()
                            .into(viewHolder.myIcon);
                } else {
                    viewHolder.myIcon.setImageResource(R.mipmap.default_myicon);
                }


                Drawable drawable;
                // An isdigg of 1 selects zan_nor; any other value selects zan.
                if (news.getIsdigg() == 1) {
                    drawable = getContext().getResources().getDrawable(
                            R.drawable.zan_nor);
                } else {
                    drawable = getContext().getResources().getDrawable(
                            R.drawable.zan);
                }
                // setCompoundDrawables draws with the bounds exactly as given, so they must be set
                // first. Here they are 60% of the intrinsic size: a 40×40 drawable draws at 24×24.
                // The comment icon below uses 50%.
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6),
                        (int) (drawable.getIntrinsicHeight() * 0.6));
                viewHolder.zan.setCompoundDrawables(drawable, null, null, null);


                Drawable drawableComment = getContext().getResources().getDrawable(
                        R.mipmap.comment_count);
                drawableComment.setBounds(0, 0, (int) (drawableComment.getIntrinsicWidth() * 0.5),
                        (int) (drawableComment.getIntrinsicHeight() * 0.5));
                viewHolder.comments.setCompoundDrawables(drawableComment, null, null, null);


                viewHolder.title.setText(news.getTitle());
                // Concatenating with "" passes text; a bare int given to setText would be read as
                // a string resource id.
                viewHolder.comments.setText(news.getReplys() + "");
                // The type is padded with one space on each side.
                viewHolder.tj.setText(" " + news.getType() + " ");
                viewHolder.zan.setText(news.getDiggs() + "");
                viewHolder.postTime.setText(DateUtil.getSubTime(news.getTime()));

                viewHolder.content.setFullString(news.getContent());

                // Unlike the other two taps, this one passes a position rather than the item, so
                // the receiver must look the item up itself.
                viewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mListener != null) {
                            // Reports the row's position as last laid out, not as first bound.
                            mListener.onItemClick(holder, holder.getLayoutPosition());
                        }
                    }
                });

                // A verify of 0 shows the 未审核 label; other values clear it so a recycled row does
                // not keep the old text.
                if(news.getVerify()==0){
                    viewHolder.verify.setText("未审核");
                }else{
                    viewHolder.verify.setText("");
                }

                // The nickname is used when it is non-empty; otherwise the account name is shown.
                viewHolder.name.setText(MyApplication.getInstance().getCurrentUser().getNick()!=null&&MyApplication.getInstance().getCurrentUser().getNick().length()>0 ?MyApplication.getInstance().getCurrentUser().getNick() : MyApplication.getInstance().getCurrentUser().getName());


                viewHolder.zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            mListener.onItemZanClick(holder, news);
                        }
                    }
                });


                // When selection is shown, the image reflects the item's selected flag: ic_checked
                // if selected, ic_uncheck if not.
                if (editMode == _MODE_CHECK) {
                    viewHolder.checkBox.setVisibility(View.GONE);
                } else {
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    boolean isCheck = news.isSelected();
                    viewHolder.checkBox.setImageResource(isCheck ? R.drawable.ic_checked : R.drawable.ic_uncheck);
                }
            }
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        bindContext(parent.getContext());

        return new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.mycomment_item, parent, false));

    }

    /**
     * Does nothing if the item is absent. The index is taken before removal so notifyItemRemoved
     * gets the row's old position: removing the item at index 2 of 5 leaves 4 rows and notifies
     * position 2. Matching uses equals, and only the first match is removed.
     */
    public void remove(CollectList.Collect mediaItem) {
        if (_list.contains(mediaItem)) {
            int pos = _list.indexOf(mediaItem);
            _list.remove(mediaItem);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Each item's position is looked up after the earlier removals, so every notification matches
     * the list at that moment. Removing [A, C] from [A, B, C] notifies 0 and then 1, because C has
     * moved up. Items not in the list are skipped.
     */
    public void remove(List<CollectList.Collect> items) {
        for (int i = 0; i < items.size(); i++) {
            if (_list.contains(items.get(i))) {
                int pos = _list.indexOf(items.get(i));
                _list.remove(items.get(i));
                notifyItemRemoved(pos);
            }
        }
    }


    /**
     * Rebinds every row so the check image appears or disappears everywhere at once.
     */
    public void setEditMode(int mode) {
        editMode = mode;
        notifyDataSetChanged();
    }


    public class NewsItemViewHolder extends BaseViewHolder {

        public ImageView image;
        public ImageView myIcon;
        public TextView name;
        public TextView verify;
        public ImageView checkBox;
        public TextView title;
        public TextView zan;
        public TextView comments;
        public TextView postTime;
        public TextView tj;
        public LinearLayout newsLayout;
        public CollapsibleTextView content;


        public NewsItemViewHolder(View view) {
            super(view);

            image = $(R.id.homepage_sub_item_img);
            title = $(R.id.homepage_sub_item_title);
            myIcon = $(R.id.comment_myicon);
            name = $(R.id.comment_name);
            verify = $(R.id.comment_verify);
            zan = $(R.id.item_zan);
            comments = $(R.id.views_comments);
            postTime = $(R.id.item_posttime);
            tj = $(R.id.item_tj);
            content = $(R.id.comment_comtent);
            newsLayout = $(R.id.comment_news);
            checkBox = $(R.id.check_box);
        }
    }

    /**
     * Image and zan taps receive the item; onItemClick receives a position.
     */
    public interface MyZanClickListener {
        void onItemImgClick(BaseViewHolder holder, CollectList.Collect mediaItem);

        void onItemZanClick(BaseViewHolder holder, CollectList.Collect mediaItem);

        void onItemClick(BaseViewHolder holder, int position);

    }
}
