/*
 * Binds each comment record to a row through BaseQuickAdapter's convert hook: a circular avatar, a
 * padded reply label, the comment text, a delete control, the name, the like count, the time and a
 * like icon. Clicks on the text, the delete control and the like count are forwarded to the
 * MyItemClickListener given at construction, and each one is null-checked at click time.
 */
package com.smart.dameijinchuan.adapter.section;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.dameijinchuan.R;

import java.util.List;

public class CommentAdapter  extends BaseQuickAdapter<CommentList.Comment, BaseViewHolder> {
    private MyItemClickListener mListener;
    private Context mContext;
    /**
     * Three callbacks: one for the plain comment text, one for the like count and one for delete;
     * the last two also get the holder so the caller can refresh that row.
     */
    public interface MyItemClickListener {
        void onItemClick(CommentList.Comment comment);
        void onItemClick(BaseViewHolder holder, CommentList.Comment comment);
        void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment);
    }

    public CommentAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<CommentList.Comment> data, MyItemClickListener listener) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentList.Comment item) {
        GlideApp.with(mContext)
                .load(item.getUserface())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_myicon)
                .transform(new GlideCircleTransform(mContext))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_avatar));

        // The label is padded with three spaces on each side, e.g. 3 replies gives "   3回复   ",
        // while 0 or a negative count gives "   回复   ".
        String str = "   回复";
        if(item.getReplys() >0){
            str = "   "+item.getReplys()+"回复";
        }else{
            str = "   回复";
        }
        str = str+"   ";
        helper.setText(R.id.tv_reply, str);

        // A non-empty reply user name switches to one HTML line: the comment in black, "//",
        // "@name" in #4a6ba0, then ":" and the reply text in black.
        if(item.getReplyusername() != null && item.getReplyusername().length() > 0 ){
            helper.setText(R.id.tv_content, Html.fromHtml( "<font color='black'>"+item.getContent()+"//</font>"
                    +"<font color='#4a6ba0'>@"+item.getReplyusername()+"</font>"
                    +"<font color='black'>:"+item.getReplycontent()+"</font>"));
            // Rows are recycled, so this clears any text listener left from a row bound in the
            // plain-comment branch.
            helper.getView(R.id.tv_content).setOnClickListener(null);
        }else{

            ((CollapsibleTextView)helper.getView(R.id.tv_content)).setFullString(item.getContent());
            ((CollapsibleTextView)helper.getView(R.id.tv_content)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(item);
                    }
                }
            });
        }

        // Only an isself value of exactly 1 shows the delete control; it is hidden with GONE
        // otherwise, so it takes no space.
        if(item.getIsself() == 1){
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onDeleteClick(helper, item);
                    }
                }
            });
        }else{
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
        }
        // The time is multiplied by 1000L, so the product is a long and does not overflow int,
        // e.g. 1600000000 becomes 1600000000000.
        helper.setText(R.id.tv_name, item.getUsername())
                .setText(R.id.tv_like_count, item.getDiggs() + "")
                .setText(R.id.tv_time, DateUtil.getDate(item.getTime()*1000L));

        Drawable drawable = null;
        // An isdigg of 0 selects zan; any other value selects zan_nor.
        if(item.getIsdigg()==0){
            drawable=mContext.getResources().getDrawable(R.drawable.zan);
        }else{
            drawable=mContext.getResources().getDrawable(R.drawable.zan_nor);
        }

        // setCompoundDrawables uses the drawable's own bounds, so they must be set first; here
        // they are half the intrinsic size, e.g. 48x40 becomes 24x20.
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5), (int)(drawable.getIntrinsicHeight()*0.5));
        ((TextView)helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);

        ((TextView)helper.getView(R.id.tv_like_count)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onItemClick(helper, item);
                }
            }
        });
    }
}
