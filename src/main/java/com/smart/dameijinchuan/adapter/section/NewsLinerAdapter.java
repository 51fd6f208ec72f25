/*
 * Binds a list of news entries to a RecyclerView and picks one of several row layouts for each
 * entry. getItemViewType maps each entry's style code to a view type. onCreateViewHolder inflates
 * the matching layout and wraps it in one of the inner holder classes. onBindViewHolder tells the
 * holders apart by class and fills each one from the entry at the same position, so getItemCount,
 * getItemViewType and onBindViewHolder all read the same _list. onCreateViewHolder stores the
 * parent's context first, and the binding code then uses that context for its Glide image loads.
 */
package com.smart.dameijinchuan.adapter.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.dameijinchuan.R;

import java.util.List;

public class NewsLinerAdapter extends BaseRecyclerViewAdapter {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; ITEM_TYPE_ONE has no test
     * of its own in onCreateViewHolder and so gets the default news row.
     */
    private static final int ITEM_TYPE_ZERO = 0;
    private static final int ITEM_TYPE_ONE = 1;
    private static final int ITEM_TYPE_TWO = 2;
    private static final int ITEM_TYPE_THREE = 3;
    private static final int ITEM_TYPE_FOUR = 4;

    /**
     * The caller's list itself is kept, not a copy; null means no rows, because getItemCount
     * returns 0 for it.
     */
    private List<NewsInfoList.NewsInfo> _list = null;

    public NewsLinerAdapter(RecyclerView recyclerView, List<NewsInfoList.NewsInfo> list) {
        super(recyclerView);
        _list = list;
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
        // Style codes map to view types: 2 gives the large single-image row, 1 the three-picture
        // row, 3 the text-only row, and any other value the default row with one image; style 5,
        // for example, returns ITEM_TYPE_ONE, which onCreateViewHolder turns into a
        // NewsItemViewHolder.
        if (_list.get(position).getStyle() == 2) {
            return ITEM_TYPE_TWO;
        } else if (_list.get(position).getStyle() == 1) { //图集
            return ITEM_TYPE_THREE;
        } else if (_list.get(position).getStyle() == 3) { //文字
            return ITEM_TYPE_ZERO;
        } else {
            return ITEM_TYPE_ONE;
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Branches on the holder's concrete class rather than on the view type, so each branch
        // only touches views that its holder actually has.
        if (holder instanceof NewsItemViewHolder) {
            NewsItemViewHolder itemViewHolder = (NewsItemViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            // Each image, color and visibility is set on both sides of its test because holders
            // are recycled, and a value left unset would keep whatever the previously shown entry
            // put there.
            if (info != null) {
                if (info.getImgs() != null && info.getImgs().size() > 0) {
                    // Loads only the first URL, caching both the source and the transformed result
                    // on disk and showing the defaut400_300 placeholder until it arrives; a null
                    // or empty image list sets that placeholder directly.
                    GlideApp.with(getContext())
                            .load(info.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .into(itemViewHolder.imageView);
                } else {
                    itemViewHolder.imageView.setImageResource(R.mipmap.defaut400_300);
                }
                // Media type 1 shows videoBg over the picture; any other value hides it.
                if (info.getMtype() == 1) {
                    itemViewHolder.videoBg.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.videoBg.setVisibility(View.GONE);
                }
                // Entries already read get a gray title, and all others get a black one.
                if (info.isReaded()) {
                    itemViewHolder.title.setTextColor(Color.GRAY);
                } else {
                    itemViewHolder.title.setTextColor(Color.BLACK);
                }
                itemViewHolder.title.setText(info.getTitle());
                itemViewHolder.postTime.setText(DateUtil.getSubTime(info.getTime()));
                itemViewHolder.description.setText(info.getDes());
                itemViewHolder.copyFrom.setText(info.getCopyfrom());
                //推荐
                if (info.getTj() == 1) {
                    // The tj label appears only when getTj() is exactly 1.
                    itemViewHolder.tjLabel.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.tjLabel.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof PicItemViewHolder) {
            PicItemViewHolder itemViewHolder = (PicItemViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            if (info != null) {
                // Each of the three picture slots is filled independently from the image at the
                // same index and falls back to the placeholder when the list is shorter; with two
                // images, pic_1 and pic_2 load indexes 0 and 1 and pic_3 shows defaut400_300.
                if (info.getImgs() != null && info.getImgs().size() >= 1) {
                    GlideApp.with(getContext())
                            .load(info.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .into(itemViewHolder.firstPic);
                } else {
                    itemViewHolder.firstPic.setImageResource(R.mipmap.defaut400_300);
                }
                if (info.getImgs() != null && info.getImgs().size() >= 2) {
                    GlideApp.with(getContext())
                            .load(info.getImgs().get(1))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .into(itemViewHolder.secondPic);
                } else {
                    itemViewHolder.secondPic.setImageResource(R.mipmap.defaut400_300);
                }
                if (info.getImgs() != null && info.getImgs().size() >= 3) {
                    GlideApp.with(getContext())
                            .load(info.getImgs().get(2))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .into(itemViewHolder.thirdPic);
                } else {
                    itemViewHolder.thirdPic.setImageResource(R.mipmap.defaut400_300);
                }
                if (info.isReaded()) {
                    itemViewHolder.title.setTextColor(Color.GRAY);
                } else {
                    itemViewHolder.title.setTextColor(Color.BLACK);
                }
                itemViewHolder.title.setText(info.getTitle());
                itemViewHolder.postTime.setText(DateUtil.getSubTime(info.getTime()));
                itemViewHolder.copyFrom.setText(info.getCopyfrom());
                //推荐
                if (info.getTj() == 1) {
                    itemViewHolder.tjLabel.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.tjLabel.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof TextItemViewHolder) {
            TextItemViewHolder itemViewHolder = (TextItemViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            if (info != null) {
                if (info.isReaded()) {
                    itemViewHolder.title.setTextColor(Color.GRAY);
                } else {
                    itemViewHolder.title.setTextColor(Color.BLACK);
                }
                itemViewHolder.title.setText(info.getTitle());
                itemViewHolder.description.setText(info.getDes());
                itemViewHolder.postTime.setText(DateUtil.getSubTime(info.getTime()));
                itemViewHolder.copyFrom.setText(info.getCopyfrom());
                //推荐
                if (info.getTj() == 1) {
                    itemViewHolder.tjLabel.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.tjLabel.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof GGItemViewHolder) {
            GGItemViewHolder itemViewHolder = (GGItemViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            // The GG row binds only its image, with the wider defaut640_240 placeholder and no
            // title, time or labels.
            if (info != null) {
                if (info.getImgs() != null && info.getImgs().size() >= 1) {
                    GlideApp.with(getContext())
                            .load(info.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_240)
                            .into(itemViewHolder.imageView);
                } else {
                    itemViewHolder.imageView.setImageResource(R.mipmap.defaut640_240);
                }
            }
        } else if (holder instanceof TextImgViewHolder) {
            TextImgViewHolder itemViewHolder = (TextImgViewHolder) holder;
            NewsInfoList.NewsInfo info = _list.get(position);
            // Same single-image pattern as the default row, but with the defaut640_360 placeholder
            // and without description or videoBg.
            if (info != null) {
                if (info.getImgs() != null && info.getImgs().size() >= 1) {
                    GlideApp.with(getContext())
                            .load(info.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .into(itemViewHolder.imageView);
                } else {
                    itemViewHolder.imageView.setImageResource(R.mipmap.defaut640_360);
                }
                if (info.isReaded()) {
                    itemViewHolder.title.setTextColor(Color.GRAY);
                } else {
                    itemViewHolder.title.setTextColor(Color.BLACK);
                }
                itemViewHolder.title.setText(info.getTitle());
                itemViewHolder.postTime.setText(DateUtil.getSubTime(info.getTime()));
                itemViewHolder.copyFrom.setText(info.getCopyfrom());
                //推荐
                if (info.getTj() == 1) {
                    itemViewHolder.tjLabel.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.tjLabel.setVisibility(View.GONE);
                }
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before anything else because getContext() feeds the inflater just below and,
        // later, the Glide calls in onBindViewHolder; RecyclerView always creates a holder before
        // it binds one.
        bindContext(parent.getContext());

        // Inflating with attachToRoot false gives the row the parent's layout params and leaves
        // attaching to RecyclerView. THREE maps to the picture row, ZERO to text, TWO to the large
        // image, FOUR to GG, and anything else, ITEM_TYPE_ONE included, to the default news row.
        if (viewType == ITEM_TYPE_THREE) {
            return new NewsLinerAdapter.PicItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_piclayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_ZERO) {
            return new NewsLinerAdapter.TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_textlayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_TWO) {
            return new NewsLinerAdapter.TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_imglayout_item, parent, false));
        } else if (viewType == ITEM_TYPE_FOUR) {
            return new NewsLinerAdapter.GGItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_gglayout_item, parent, false));
        } else {
            return new NewsLinerAdapter.NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_item, parent, false));
        }
    }

    /**
     * Holder for the default row: one image with the videoBg overlay, plus title, time,
     * description, source and tj label, each looked up by id in the inflated layout.
     */
    public class NewsItemViewHolder extends BaseViewHolder {
        public NiceImageView imageView;

        public ImageView videoBg;

        public TextView title;

        public TextView postTime;

        public TextView description;

        public TextView copyFrom;

        public TextView tjLabel;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            imageView = (NiceImageView) $(R.id.homepage_sub_item_img);
            videoBg = (ImageView) $(R.id.common_item_image_video_bg);
            title = (TextView) $(R.id.homepage_sub_item_title);
            TextView viewsNews = (TextView) $(R.id.views_news);
            postTime = (TextView) $(R.id.item_posttime);
            description = (TextView) $(R.id.item_description);
            copyFrom = (TextView) $(R.id.item_copyfrom);
            tjLabel = (TextView) $(R.id.item_tj);
        }
    }

    /**
     * Holder for the three-picture row; pic_1, pic_2 and pic_3 are filled by onBindViewHolder from
     * image indexes 0, 1 and 2.
     */
    public class PicItemViewHolder extends BaseViewHolder {
        public NiceImageView firstPic;
        public NiceImageView secondPic;
        public NiceImageView thirdPic;
        public TextView title;

        public TextView postTime;

        public TextView copyFrom;

        public TextView tjLabel;

        public PicItemViewHolder(View itemView) {
            super(itemView);
            firstPic = (NiceImageView) $(R.id.pic_1);
            secondPic = (NiceImageView) $(R.id.pic_2);
            thirdPic = (NiceImageView) $(R.id.pic_3);
            title = (TextView) $(R.id.homepage_sub_item_title);
            TextView viewsNews = (TextView) $(R.id.views_news);
            postTime = (TextView) $(R.id.item_posttime);
            copyFrom = (TextView) $(R.id.item_copyfrom);
            tjLabel = (TextView) $(R.id.item_tj);
        }
    }

    /**
     * Holder for the text-only row; its description comes from homepage_sub_item_des, not from
     * item_description as in the default row.
     */
    public class TextItemViewHolder extends BaseViewHolder {
        public TextView description;

        public TextView title;

        public TextView postTime;

        public TextView copyFrom;

        public TextView tjLabel;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            description = (TextView) $(R.id.homepage_sub_item_des);
            title = (TextView) $(R.id.homepage_sub_item_title);
            TextView viewsNews = (TextView) $(R.id.views_news);
            postTime = (TextView) $(R.id.item_posttime);
            copyFrom = (TextView) $(R.id.item_copyfrom);
            tjLabel = (TextView) $(R.id.item_tj);
        }
    }

    /**
     * Holder for the GG row, whose only bound view is the image.
     */
    public class GGItemViewHolder extends BaseViewHolder {
        public NiceImageView imageView;


        public GGItemViewHolder(View itemView) {
            super(itemView);
            imageView = (NiceImageView) $(R.id.homepage_sub_item_img);
            // Width fills the parent, and height is the screen width times 3/8, multiplied before
            // dividing; a width of 1080 gives 3240 / 8 = 405. These are RelativeLayout params,
            // built by copying a first RelativeLayout.LayoutParams.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(NewsLinerAdapter.this.getContext()) * 3 / 8)));

        }
    }

    /**
     * Holder for the large single-image row.
     */
    public class TextImgViewHolder extends BaseViewHolder {
        public NiceImageView imageView;

        public TextView title;

        public TextView postTime;

        public TextView copyFrom;

        public TextView tjLabel;


        public TextImgViewHolder(View itemView) {
            super(itemView);
            imageView = (NiceImageView) $(R.id.homepage_sub_item_img);
            // Height is 9/16 of the screen width less 60; for 1080 that is (1080 - 60) * 9 / 16 =
            // 9180 / 16 = 573 after integer division. LinearLayout params are used here, unlike
            // the RelativeLayout ones in GGItemViewHolder.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(NewsLinerAdapter.this.getContext()) - 60) * 9 / 16)));
            title = (TextView) $(R.id.homepage_sub_item_title);
            TextView viewsNews = (TextView) $(R.id.views_news);
            postTime = (TextView) $(R.id.item_posttime);
            copyFrom = (TextView) $(R.id.item_copyfrom);
            tjLabel = (TextView) $(R.id.item_tj);
        }
    }
}
