/*
 * Binds circle posts to RecyclerView rows in two layouts. getItemViewType picks the type from the
 * post's media url, and onCreateViewHolder inflates the matching layout into a holder subclass.
 * onBindViewHolder then fills the views both layouts share before branching to the picture grid or
 * the video frame. A null listener turns every tap into a no-op.
 */
package com.smart.core.circle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.SmartGridView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.GridAdapter;

import java.util.List;

/**
 * Circle posts: poster, time, text, then a picture grid or, for a post with a media url, the
 * video frame, and hits, replies and likes. Taps go to the listener.
 */
public class CircleAdapter extends BaseRecyclerViewAdapter {

    /**
     * View type codes: getItemViewType returns 1 for a post with a non-empty media url and 0
     * otherwise.
     */
    private static final int ITEM_TYPE_TEXT = 0;
    private static final int ITEM_TYPE_VOD = 1;

    private List<CircleItem.Circle> _list = null;
    private MyZanClickListener mListener;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up in rows
     * the next time they are bound.
     */
    public CircleAdapter(RecyclerView recyclerView, List<CircleItem.Circle> list, MyZanClickListener listener) {
        super(recyclerView);
        _list = list;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so the other methods, which read _list without a null check,
        // are not called for it.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        String mediaurl = _list.get(position).getMediaurl();
        // Both null and "" select the text layout; any non-empty url, such as "a.mp4", selects the
        // video layout.
        return mediaurl != null && mediaurl.length() > 0 ? ITEM_TYPE_VOD : ITEM_TYPE_TEXT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        if (viewType == ITEM_TYPE_VOD) {
            return new CircleVodViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.circle_reply_voditem_layout, parent, false));
        }
        return new CircleItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.circle_reply_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // Every holder built in onCreateViewHolder is a CircleViewHolder, so this test holds for
        // all rows created here.
        if (holder instanceof CircleViewHolder) {
            CircleViewHolder viewHolder = (CircleViewHolder) holder;
            final CircleItem.Circle circle = _list.get(position);
            GlideApp.with(getContext()).load(circle.getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext()))
                    .into(viewHolder.headimage);
            viewHolder.nickname.setText(circle.getUsername());
            // Treats getTime as seconds. 1000L makes the multiplication long, so 90 becomes 90000
            // milliseconds and large values do not overflow an int.
            viewHolder.time.setText(DateUtil.getDateThree1(circle.getTime() * 1000L));
            viewHolder.content.setText(circle.getContent());
            viewHolder.content.setVisibility(circle.getContent() != null && circle.getContent().length() > 0 ? View.VISIBLE : View.GONE);
            viewHolder.istop.setVisibility(circle.getIstop() == 1 ? View.VISIBLE : View.GONE);
            // Appending "" hands setText a String; a bare int would pick the overload that takes a
            // string resource id.
            viewHolder.hits.setText(circle.getHits() + "");
            viewHolder.comment.setText(circle.getReplys() + "");
            viewHolder.digg.setText(circle.getDiggs() + "");
            // An isdigg of 1 selects bottom_good_image_nor, and any other value selects
            // bottom_good_image.
            viewHolder.dianzan.setBackgroundResource(circle.getIsdigg() == 1 ? R.drawable.bottom_good_image_nor : R.drawable.bottom_good_image);
            // Listeners are set anew on every bind, so a recycled row reports the post it now
            // shows, not an earlier one.
            viewHolder.dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemZanClick(holder, circle);
                }
            });
            // One listener serves both the text and the comment icon, so both open the post
            // through onItemClick.
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemClick(circle);
                }
            };
            viewHolder.content.setOnClickListener(open);
            viewHolder.bottom_comment.setOnClickListener(open);
            if (holder instanceof CircleVodViewHolder) {
                CircleVodViewHolder vodHolder = (CircleVodViewHolder) holder;
                // Loads the media url itself into the frame image, cropped to fill it, with
                // defaut640_360 shown until the image arrives.
                GlideApp.with(getContext()).load(circle.getMediaurl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360).into(vodHolder.vod_bg);
                // -1 tells the listener the video, not a picture, was tapped.
                vodHolder.rl_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onItemImgClick(holder, circle, -1);
                    }
                });
            } else {
                // A holder that is not the video type is a CircleItemViewHolder, the only other
                // type onCreateViewHolder makes.
                CircleItemViewHolder itemHolder = (CircleItemViewHolder) holder;
                // Visibility is set on both branches, so a recycled row never keeps showing the
                // previous post's grid.
                if (circle.getImgs() != null && circle.getImgs().size() > 0) {
                    // A new GridAdapter is built on every bind, and the index it reports is passed
                    // to the listener unchanged.
                    itemHolder.gridView.setAdapter(new GridAdapter(getContext(), circle.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> lists, int index) {
                            if (mListener != null) mListener.onItemImgClick(holder, circle, index);
                        }
                    }));
                    itemHolder.gridView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.gridView.setVisibility(View.GONE);
                }
            }
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Views both row layouts share.
     */
    public abstract class CircleViewHolder extends BaseViewHolder {
        public ImageView headimage;
        /**
         * Tap target that reports onItemZanClick; its background follows isdigg.
         */
        public ImageView dianzan;
        public ImageView bottom_comment;
        public TextView nickname;
        public TextView time;
        public TextView content;
        public TextView hits;
        /**
         * Shows getReplys, while digg shows getDiggs.
         */
        public TextView comment;
        public TextView digg;
        /**
         * Shown only when the post's istop value is 1.
         */
        public TextView istop;

        public CircleViewHolder(View view) {
            super(view);
            headimage = $(R.id.circle_headimage);
            dianzan = $(R.id.bottom_good_image);
            bottom_comment = $(R.id.bottom_comment);
            nickname = $(R.id.circle_nickname);
            time = $(R.id.circle_posttime);
            content = $(R.id.circle_text_content);
            hits = $(R.id.bottom_hits);
            comment = $(R.id.bottom_comments);
            digg = $(R.id.bottom_good_count);
            istop = $(R.id.item_zd);
        }
    }

    public class CircleItemViewHolder extends CircleViewHolder {
        public SmartGridView gridView;

        public CircleItemViewHolder(View view) {
            super(view);
            gridView = $(R.id.circle_gridviwe);
        }
    }

    public class CircleVodViewHolder extends CircleViewHolder {
        /**
         * Shows the frame loaded from the media url; rl_video is the tap target for the video.
         */
        public ImageView vod_bg;
        public View rl_video;

        public CircleVodViewHolder(View view) {
            super(view);
            vod_bg = $(R.id.homepage_sub_item_img);
            rl_video = $(R.id.rl_video);
        }
    }

    public interface MyZanClickListener {
        /**
         * Fired by taps on the post text or on the comment icon.
         */
        void onItemClick(CircleItem.Circle circle);

        /**
         * For picture taps, index is the position GridAdapter reports.
         */
        void onItemImgClick(BaseViewHolder holder, CircleItem.Circle circle, int index);

        /**
         * Fired by the dianzan view; holder is the row that was tapped.
         */
        void onItemZanClick(BaseViewHolder holder, CircleItem.Circle circle);
    }
}
