/*
 * Binds a list of ProblemInfo help posts into rows of one shared layout. Each row gets either a
 * picture-grid holder or a video holder, chosen by whether the post has a non-empty media url.
 * onCreateViewHolder stores the parent's context first, so every later getContext call during
 * binding sees it. onBindViewHolder fills the common fields, then the follow tag, then either the
 * video frame or the grid, and routes every tap to the MyHelpClickListener given at construction.
 * It ends with the base bind, which sets the whole-row click.
 */
package com.smart.core.myhelp;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.ProblemList.ProblemInfo;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.GridAdapter;

import java.util.List;

/**
 * Help posts: poster, time, solved mark, text, then a picture grid or, for a post with a media url,
 * the video frame, and the category and follow count. Taps go to the listener.
 */
public class MyHelpAdapter extends BaseRecyclerViewAdapter {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder to pick the
     * holder class; both types inflate R.layout.myhelp_item.
     */
    private static final int ITEM_TYPE_TEXT = 0;
    private static final int ITEM_TYPE_VOD = 1;

    /**
     * Held by reference: the count and every bind read it live, so the caller must notify the
     * adapter after changing it. A null list gives zero rows.
     */
    private List<ProblemInfo> _list = null;
    /**
     * May be null; every tap handler checks it before calling.
     */
    private MyHelpClickListener mListener;

    public MyHelpAdapter(RecyclerView recyclerView, List<ProblemInfo> list, MyHelpClickListener listener) {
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
        // A post counts as video only when its media url is non-null and has at least one
        // character; a null or empty url gives ITEM_TYPE_TEXT.
        String mediaurl = _list.get(position).getMediaurl();
        return mediaurl != null && mediaurl.length() > 0 ? ITEM_TYPE_VOD : ITEM_TYPE_TEXT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored on the adapter here because binding and the Glide loads read it
        // through getContext, and a holder is always created before it is bound.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.myhelp_item, parent, false);
        // Both holders wrap the same layout; only the holder class differs, and onBindViewHolder
        // tests it with instanceof to choose the video or grid branch.
        return viewType == ITEM_TYPE_VOD ? new MyHelpVodViewHolder(view) : new MyHelpItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof MyHelpViewHolder) {
            MyHelpViewHolder viewHolder = (MyHelpViewHolder) holder;
            final ProblemInfo info = _list.get(position);
            // The avatar is cropped to a circle, with default_myicon shown while it loads;
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
            GlideApp.with(getContext()).load(info.getUserface()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(getContext()))
                    .into(viewHolder.headImage);
            viewHolder.nickname.setText(info.getUsername());
            // The post time is in seconds; multiplying by 1000L turns it into milliseconds in long
            // arithmetic, e.g. 1500000000 becomes 1500000000000 without int overflow.
            viewHolder.postTime.setText(DateUtil.getDateThree1(info.getTime() * 1000L));
            // Only finish == 1 shows the solved mark; any other value hides it.
            viewHolder.finish.setVisibility(info.getFinish() == 1 ? View.VISIBLE : View.GONE);
            viewHolder.content.setFullString(info.getContent());
            viewHolder.classname.setText(info.getClassname());
            // Followed posts show a red "已关注" tag; others the follow icon and count.
            if (info.getIsfollow() == 1) {
                viewHolder.myhelp_follows.setText("已关注");
                viewHolder.myhelp_follow.setVisibility(View.GONE);
                viewHolder.myhelp_follows.setBackground(getContext().getResources().getDrawable(R.drawable.border_care));
                viewHolder.myhelp_follows.setTextColor(getContext().getResources().getColor(R.color.red));
            } else {
                // Every property the followed branch changes is reset here, because a recycled
                // holder may last have shown a followed post.
                viewHolder.myhelp_follows.setText(info.getFollows() + "人关注");
                viewHolder.myhelp_follows.setBackground(null);
                viewHolder.myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
                viewHolder.myhelp_follow.setVisibility(View.VISIBLE);
                viewHolder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
            }
            if (holder instanceof MyHelpVodViewHolder) {
                // The grid is hidden explicitly because the same views may have shown pictures
                // before. The frame is loaded from the media url itself, center-cropped, with
                // defaut640_360 as the placeholder.
                viewHolder.gridView.setVisibility(View.GONE);
                viewHolder.rl_video.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(info.getMediaurl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360).into(viewHolder.vod);
                // -1 tells the listener the video, not a picture, was tapped.
                viewHolder.rl_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onItemImgClick(holder, info, -1);
                    }
                });
            } else {
                viewHolder.rl_video.setVisibility(View.GONE);
                // A new GridAdapter is built on each bind. A picture tap reports its index in the
                // post's image list, so with three images the index runs from 0 to 2.
                if (info.getImgs() != null && info.getImgs().size() > 0) {
                    viewHolder.gridView.setAdapter(new GridAdapter(getContext(), info.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> lists, int index) {
                            if (mListener != null) mListener.onItemImgClick(holder, info, index);
                        }
                    }));
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                } else {
                    // With no images the grid is hidden, so a recycled row shows no old pictures.
                    viewHolder.gridView.setVisibility(View.GONE);
                }
            }
            // The text and category taps report the position captured at this bind, while the care
            // tap passes the holder and the post itself instead of a position.
            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemClick(position);
                }
            });
            viewHolder.classname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onClassNameClick(position);
                }
            });
            viewHolder.care.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemCareClick(holder, info);
                }
            });
        }
        // Runs for every holder, including ones that are not MyHelpViewHolder, and installs the
        // whole-row click that forwards to the base adapter's OnItemClickListener.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Views of a help row; the picture grid and the video area are shown by the holder type.
     */
    public abstract class MyHelpViewHolder extends BaseViewHolder {
        public ImageView headImage;
        public ImageView finish;
        public ImageView myhelp_follow;
        public ImageView vod;
        public TextView nickname;
        public TextView postTime;
        public TextView classname;
        public TextView myhelp_follows;
        public CollapsibleTextView content;
        public SmartGridView gridView;
        public View rl_video;
        public View care;

        /**
         * Looks up all views once at creation through the base $ helper; an id missing from the
         * layout leaves its field null.
         */
        public MyHelpViewHolder(View view) {
            super(view);
            headImage = $(R.id.myhelp_headimage);
            finish = $(R.id.myhelp_finish);
            myhelp_follow = $(R.id.myhelp_follow);
            vod = $(R.id.myhelp_vod);
            nickname = $(R.id.myhelp_nickname);
            postTime = $(R.id.myhelp_posttime);
            classname = $(R.id.myhelp_classname);
            myhelp_follows = $(R.id.myhelp_follows);
            content = $(R.id.myhelp_text_content);
            gridView = $(R.id.myhelp_gridviwe);
            rl_video = $(R.id.rl_video);
            care = $(R.id.myhelp_care);
        }
    }

    /**
     * Adds nothing to its parent; its class alone selects the grid branch in onBindViewHolder.
     */
    public class MyHelpItemViewHolder extends MyHelpViewHolder {
        public MyHelpItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Adds nothing to its parent; its class alone selects the video branch in onBindViewHolder.
     */
    public class MyHelpVodViewHolder extends MyHelpViewHolder {
        public MyHelpVodViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Row tap callbacks: picture or video taps get the holder, the post and an index, care taps
     * get the holder and the post, and text and category taps get the bound position.
     */
    public interface MyHelpClickListener {
        void onItemImgClick(BaseViewHolder holder, ProblemInfo info, int index);

        void onItemCareClick(BaseViewHolder holder, ProblemInfo info);

        void onItemClick(int index);

        void onClassNameClick(int index);
    }
}
