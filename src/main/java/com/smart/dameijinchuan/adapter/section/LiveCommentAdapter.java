/*
 * Binds a list of live-channel comments into item_comment rows for a RecyclerView built on
 * BaseRecyclerViewAdapter. onCreateViewHolder inflates the single row type, and
 * LmTypeItemViewHolder finds its views once. onBindViewHolder then fills those views from the
 * comment at the same position and wires three tap targets to MyItemClickListener. The adapter
 * keeps the caller's list reference rather than copying it, so the caller must notify the adapter
 * after changing that list. Every listener call is skipped while the listener is null.
 */
package com.smart.dameijinchuan.adapter.section;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * Comments of a live channel: avatar, name, like count, content (with the quoted reply), time,
 * reply count and a delete button on the user's own comments. Taps go to the listener.
 */
public class LiveCommentAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's own list; a null list is reported as zero rows.
     */
    private List<CommentList.Comment> _list = null;
    private MyItemClickListener mListener;

    /**
     * Content taps reach the one-argument onItemClick, like-count taps reach the holder overload,
     * and delete taps reach onDeleteClick.
     */
    public interface MyItemClickListener {
        void onItemClick(CommentList.Comment comment);

        void onItemClick(LmTypeItemViewHolder holder, CommentList.Comment comment);

        void onDeleteClick(LmTypeItemViewHolder holder, CommentList.Comment comment);
    }

    public LiveCommentAdapter(RecyclerView recyclerView, List<CommentList.Comment> list, MyItemClickListener listener) {
        super(recyclerView);
        _list = list;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound before getContext() is used to inflate the row.
        bindContext(parent.getContext());
        return new LmTypeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LmTypeItemViewHolder) {
            final LmTypeItemViewHolder viewHolder = (LmTypeItemViewHolder) holder;
            final CommentList.Comment item = _list.get(position);
            GlideApp.with(getContext())
                    .load(item.getUserface())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext()))
                    .dontAnimate()
                    .into(viewHolder.iv_avatar);
            // With 3 replies the label is the count followed by the reply word; with 0 or fewer
            // only the word is shown. Either way it is padded by three spaces on each side.
            viewHolder.tv_reply.setText(item.getReplys() > 0 ? "   " + item.getReplys() + "回复   " : "   回复   ");
            // A reply quotes the replied-to user and text after the comment.
            if (item.getReplyusername() != null && item.getReplyusername().length() > 0) {
                // Built as HTML so the quoted user name can take its own colour. The comment and
                // the quoted reply text stay black, joined as "content//@name:replycontent".
                viewHolder.tv_content.setText(Html.fromHtml("<font color='black'>" + item.getContent() + "//</font>"
                        + "<font color='#4a6ba0'>@" + item.getReplyusername() + "</font>"
                        + "<font color='black'>:" + item.getReplycontent() + "</font>"));
            } else {
                // Plain comments go through the CollapsibleTextView's setFullString instead of
                // setText.
                viewHolder.tv_content.setFullString(item.getContent());
            }
            viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is captured for each bind, so a recycled row always reports the comment
                    // it was last bound to.
                    if (mListener != null) mListener.onItemClick(item);
                }
            });
            // Delete is shown only when isself is 1; GONE, unlike INVISIBLE, frees the button's
            // space on other rows.
            viewHolder.tv_delete.setVisibility(item.getIsself() == 1 ? View.VISIBLE : View.GONE);
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onDeleteClick(viewHolder, item);
                }
            });
            viewHolder.tv_name.setText(item.getUsername());
            // time is taken as seconds and multiplied as a long, so 60 becomes 60000 milliseconds
            // without int overflow for large values.
            viewHolder.tv_time.setText(DateUtil.getDate(item.getTime() * 1000L));
            Drawable drawable = getContext().getResources().getDrawable(item.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
            // setCompoundDrawables draws nothing without bounds; here the icon is drawn at half
            // size, so 40x40 becomes 20x20 and the int cast turns 41 into 20.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
            viewHolder.tv_like_count.setCompoundDrawables(drawable, null, null, null);
            // Concatenating with "" makes the count text; an int passed alone to setText would be
            // taken as a string resource id.
            viewHolder.tv_like_count.setText(item.getDiggs() + "");
            viewHolder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemClick(viewHolder, item);
                }
            });
        }
        // The base bind runs after the row is filled, and for every holder type.
        super.onBindViewHolder(holder, position);
    }

    public class LmTypeItemViewHolder extends BaseViewHolder {
        public ImageView iv_avatar;
        public TextView tv_name;
        public TextView tv_like_count;
        public CollapsibleTextView tv_content;
        public TextView tv_time;
        public TextView tv_reply;
        public View tv_delete;

        public LmTypeItemViewHolder(View view) {
            super(view);
            iv_avatar = $(R.id.iv_avatar);
            tv_name = $(R.id.tv_name);
            tv_like_count = $(R.id.tv_like_count);
            tv_content = $(R.id.tv_content);
            tv_time = $(R.id.tv_time);
            tv_reply = $(R.id.tv_reply);
            tv_delete = $(R.id.tv_delete);
        }
    }
}
