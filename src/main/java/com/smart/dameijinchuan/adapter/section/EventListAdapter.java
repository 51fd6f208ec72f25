/*
 * Binds a list of news items into a RecyclerView using one of several row layouts chosen from each
 * item's style: text only, side image, wide top image, three images, plus an ad row for view type
 * 4. onCreateViewHolder inflates the layout for the type that getItemViewType returns, and
 * onBindViewHolder then fills that row from the item at the same position. For each titled row,
 * the bind stores the item's turn URL in turnUrl and calls changeTitle, which writes statusColor
 * and statusText. The title is then prefixed with that status in colour when the URL contains
 * "status". All rows share these fields and type, so each bind reads what changeTitle has just
 * written for the current item.
 */
package com.smart.dameijinchuan.adapter.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.widget.NiceImageView;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * Describe: 这个Adapter支持多个Item
 */
public class EventListAdapter extends BaseRecyclerViewAdapter
{
    /**
     * Backing list, held by reference. It may be null, and getItemCount then reports zero rows;
     * every other method indexes it directly.
     */
    private List<NewsInfoList.NewsInfo> _list=null;
    //0：文本，1：左图新闻，2：大图，3：三图，4：广告
    private  static final int ITEM_TYPE_ZERO=0;
    private  static final int ITEM_TYPE_ONE=1;
    private  static final int ITEM_TYPE_TWO=2;
    private  static final int ITEM_TYPE_THREE=3;
    private  static final int ITEM_TYPE_FOUR=4;
    /**
     * Status code that changeTitle parses from the last character of an item's turn URL. It
     * persists across calls, so if parsing fails the previous value stays, or -1 before any parse,
     * which matches no case.
     */
    private  int type=-1;//活动状态

    /**
     * Written by changeTitle and read straight afterwards by onBindViewHolder to colour and prefix
     * the title. These are only overwritten when the parsed type matches a case, so otherwise the
     * values left by the last matched item remain.
     */
    public String statusColor="#999999";//1直播中颜色  2暂停颜色 3结束颜色
    public String statusText="";
    /**
     * Set from the current item before each changeTitle call, then tested for "status" to decide
     * whether the title gets the coloured prefix.
     */
    public String turnUrl="";
    /**
     * Takes the RecyclerView for the base adapter and the list of items to show.
     */
    public EventListAdapter(RecyclerView view, List<NewsInfoList.NewsInfo> list)
    {
        super(view);
        _list=list;
    }

    //设置进行中、直播中(蓝色)，结束(灰色)
    private void changeTitle(NewsInfoList.NewsInfo news) {
        // Only URLs containing "status" are handled, and the code is the URL's last character; for
        // example, a URL ending in "status=1" gives type 1.
        String url = news.getTurnurl();
        if (url.contains("status")) {
            try {
                // A last character that is not a digit throws NumberFormatException, which is
                // caught and printed, so type keeps its prior value.
                type = Integer.parseInt(url.substring(url.length()-1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Live items (ctype 10) use codes 0 to 3, where 2 is paused and 3 is ended.
            if (news.getCtype()==10){//直播
                switch (type){
                    case 0://未开始
                        statusColor="#fd8820";
                        statusText="未开始";
                        break;
                    case 1://直播中
                        statusColor="#2f7ae4";
                        statusText="直播中";
                        break;
                    case 2://暂停
                        statusColor="#fd8820";
                        statusText="暂停";
                        break;
                    case 3://结束
                        statusColor="#999999";
                        statusText="结束";
                        break;
                }
            }
            else {
                // Other items use codes 0 to 2, where 2 means ended; code 3 matches nothing here,
                // so the status fields are left unchanged.
                switch (type) {
                    case 0://未开始
                        statusColor="#fd8820";
                        statusText="未开始";
                        break;
                    case 1://进行中
                        statusColor="#2f7ae4";
                        statusText="进行中";
                        break;
                    case 2://结束
                        statusColor="#999999";
                        statusText="结束";
                        break;
                }
            }
        }
    }
    /**
     * Zero rows while the list is null, so the methods that index the list are not reached for an
     * empty adapter.
     */
    @Override
    public int getItemCount()
    {
        if(_list==null){
            return 0;
        }
        else
            return _list.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Style 2 gives the wide top-image row, 1 the three-image row and 3 the text-only row. Any
        // other style, including 0 or unknown values, falls to the side-image row.
        if(_list.get(position).getStyle()==2){
            return ITEM_TYPE_TWO;
        }
        else if(_list.get(position).getStyle()==1){
            return ITEM_TYPE_THREE;
        }
        else if(_list.get(position).getStyle()==3){//文本，无图片样式
            return ITEM_TYPE_ZERO;
        }
        return ITEM_TYPE_ONE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // This must run before any inflation, because getContext feeds the inflater here and the
        // holder constructors read the screen width through it.
        bindContext(parent.getContext());
        if(viewType==ITEM_TYPE_THREE){
            return new PicItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_piclayout_item,parent,false));
        }
        else if(viewType==ITEM_TYPE_ZERO){
            return new TextItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_textlayout_item,parent,false));
        }
        else if(viewType==ITEM_TYPE_TWO){
            return new TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_imglayout_item,parent,false));
        }else if(viewType==ITEM_TYPE_FOUR){//广告
            return new GGItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_gglayout_item,parent,false));
        }

        // Side-image layout, used for ITEM_TYPE_ONE and for any viewType not matched above.
        return new NewsItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.news_linearlayout_item_piclift,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        // Branches on the holder's class rather than on the view type, so each branch touches only
        // the views its holder looked up. Every branch skips a null item.
        if(holder instanceof NewsItemViewHolder){
            NewsItemViewHolder newsItemViewHolder=(NewsItemViewHolder)holder;
            NewsInfoList.NewsInfo newsInfo=_list.get(position);
            if(newsInfo!=null){
                // Rounded load of the first image with corner value 16. With no images the
                // placeholder is set instead, so a reused row does not keep an earlier picture.
                if(newsInfo.getImgs()!=null&&newsInfo.getImgs().size()>0){
                    CommonUtil.loadImgByPicassoWithRound(this.getContext(), (String) newsInfo.getImgs().get(0), 16, R.mipmap.defaut400_300,newsItemViewHolder.image);
                }
                else {
                    newsItemViewHolder.image.setImageResource(R.mipmap.defaut400_300);
                }
                // mtype 1 shows the video overlay; the else branch hides it again for reused rows.
                if(newsInfo.getMtype()==1){//视频
                    newsItemViewHolder.videoBg.setVisibility(View.VISIBLE);
                }
                else {
                    newsItemViewHolder.videoBg.setVisibility(View.GONE);
                }

                // Read items get a gray title and others black; both colours are set explicitly
                // because rows are reused.
                if (newsInfo.isReaded()) newsItemViewHolder.title.setTextColor(Color.GRAY);
                else newsItemViewHolder.title.setTextColor(Color.BLACK);
                // turnUrl must be set before the contains check below, and changeTitle must run
                // before statusText and statusColor are read, because both are shared fields.
                turnUrl =  newsInfo.getTurnurl();
                changeTitle(newsInfo);
                if (turnUrl.contains("status")) {
                    // Builds "status|  title" and colours it from index 0 up to and including the
                    // first bar. For statusText "结束" the string is "结束|  title", the bar sits at
                    // index 2, and the span covers 0 to 3. Every text changeTitle sets is free of
                    // bars, so the first bar found is the separator; with the initial empty text
                    // only the bar itself is coloured.
                    String html = statusText + "|  " + newsInfo.getTitle();
                    SpannableString spannableString = new SpannableString(html);
                    ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(statusColor));
                    spannableString.setSpan(span2, 0, html.indexOf("|") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    newsItemViewHolder.title.setText(spannableString);
                } else {
                    newsItemViewHolder.title.setText(newsInfo.getTitle());
                }
                newsItemViewHolder.postTime.setText(DateUtil.getSubTime(newsInfo.getTime()));
                newsItemViewHolder.description.setText(newsInfo.getDes());
                newsItemViewHolder.copyFrom.setText(newsInfo.getCopyfrom());
                // tj equal to 1 shows the tag; any other value hides it.
                if(newsInfo.getTj()==1){
                    newsItemViewHolder.tjTag.setVisibility(View.VISIBLE);
                }
                else newsItemViewHolder.tjTag.setVisibility(View.GONE);
            }
        }
        else if(holder instanceof PicItemViewHolder){
            PicItemViewHolder newsItemViewHolder=(PicItemViewHolder)holder;
            NewsInfoList.NewsInfo newsInfo=_list.get(position);
            if(newsInfo!=null){
                // Each of the three slots loads the image at its own index when the list is long
                // enough, otherwise the placeholder. A one-image item therefore shows its picture
                // in the first slot and placeholders in the other two.
                if(newsInfo.getImgs()!=null&&newsInfo.getImgs().size()>=1){
                    // Glide caches this load on disk under every strategy and shows the
                    // placeholder if the load fails.
                    GlideApp.with(getContext()).load(newsInfo.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defaut400_300).into((newsItemViewHolder).pic1);//加载图片
                }else{
                    newsItemViewHolder.pic1.setImageResource(R.mipmap.defaut400_300);
                }
                if(newsInfo.getImgs()!=null&&newsInfo.getImgs().size()>=2){
                    GlideApp.with(getContext()).load(newsInfo.getImgs().get(1))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defaut400_300).into((newsItemViewHolder).pic2);//加载图片
                }else{
                    newsItemViewHolder.pic2.setImageResource(R.mipmap.defaut400_300);
                }
                if(newsInfo.getImgs()!=null&&newsInfo.getImgs().size()>=3){
                    GlideApp.with(getContext()).load(newsInfo.getImgs().get(2))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defaut400_300).into((newsItemViewHolder).pic3);//加载图片
                }else{
                    newsItemViewHolder.pic3.setImageResource(R.mipmap.defaut400_300);
                }
                if (newsInfo.isReaded()) newsItemViewHolder.title.setTextColor(Color.GRAY);
                else newsItemViewHolder.title.setTextColor(Color.BLACK);
                turnUrl =  newsInfo.getTurnurl();
                changeTitle(newsInfo);
                // Same status-prefix steps as the side-image row; the order of turnUrl,
                // changeTitle and the read of the shared fields matters just as much here.
                if (turnUrl.contains("status")) {
                    String html = statusText + "|  " + newsInfo.getTitle();
                    SpannableString spannableString = new SpannableString(html);
                    ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(statusColor));
                    spannableString.setSpan(span2, 0, html.indexOf("|") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    newsItemViewHolder.title.setText(spannableString);
                } else {
                    newsItemViewHolder.title.setText(newsInfo.getTitle());
                }
                newsItemViewHolder.postTime.setText(DateUtil.getSubTime(newsInfo.getTime()));
                newsItemViewHolder.copyFrom.setText(newsInfo.getCopyfrom());
                if(newsInfo.getTj()==1){
                    newsItemViewHolder.tjTag.setVisibility(View.VISIBLE);
                }
                else newsItemViewHolder.tjTag.setVisibility(View.GONE);
            }
        }
        else if(holder instanceof TextItemViewHolder){
            TextItemViewHolder textItemViewHolder=(TextItemViewHolder)holder;
            NewsInfoList.NewsInfo newsInfo=_list.get(position);
            if(newsInfo!=null){
                // Text-only row: it has no image and, unlike the three-image and wide-image rows,
                // it also shows the description.
                if (newsInfo.isReaded()) textItemViewHolder.title.setTextColor(Color.GRAY);
                else textItemViewHolder.title.setTextColor(Color.BLACK);
                turnUrl =  newsInfo.getTurnurl();
                changeTitle(newsInfo);
                if (turnUrl.contains("status")) {
                    String html = statusText + "|  " + newsInfo.getTitle();
                    SpannableString spannableString = new SpannableString(html);
                    ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(statusColor));
                    spannableString.setSpan(span2, 0, html.indexOf("|") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textItemViewHolder.title.setText(spannableString);
                } else {
                    textItemViewHolder.title.setText(newsInfo.getTitle());
                }
                textItemViewHolder.desc.setText(newsInfo.getDes());
                textItemViewHolder.postTime.setText(DateUtil.getSubTime(newsInfo.getTime()));
                textItemViewHolder.copyFrom.setText(newsInfo.getCopyfrom());
                if(newsInfo.getTj()==1){
                    textItemViewHolder.tjTag.setVisibility(View.VISIBLE);
                }
                else textItemViewHolder.tjTag.setVisibility(View.GONE);
            }
        }
        else if(holder instanceof GGItemViewHolder){
            // Ad rows bind only the image, with a wide placeholder; no title, status or tag is
            // set.
            GGItemViewHolder gGItemViewHolder=(GGItemViewHolder)holder;
            NewsInfoList.NewsInfo newsInfo = _list.get(position);
            if(newsInfo!=null){
                if(newsInfo.getImgs()!=null&&newsInfo.getImgs().size()>=1){
                    GlideApp.with(getContext()).load(newsInfo.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defaut640_240).into(gGItemViewHolder.image);//加载图片
                }else{
                    gGItemViewHolder.image.setImageResource(R.mipmap.defaut640_240);
                }

            }
        }
        else if(holder instanceof TextImgViewHolder){
            TextImgViewHolder textImgViewHolder=(TextImgViewHolder)holder;
            NewsInfoList.NewsInfo newsInfo=_list.get(position);
            if(newsInfo!=null){
                // The wide top image uses a placeholder resource of its own, both when the list is
                // empty and when the load fails.
                if(newsInfo.getImgs()!=null&&newsInfo.getImgs().size()>=1){
                    GlideApp.with(getContext()).load(newsInfo.getImgs().get(0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defaut640_360).into(textImgViewHolder.image);//加载图片
                }else{
                    textImgViewHolder.image.setImageResource(R.mipmap.defaut640_360);
                }
                if (newsInfo.isReaded()) textImgViewHolder.title.setTextColor(Color.GRAY);
                else textImgViewHolder.title.setTextColor(Color.BLACK);
                turnUrl =  newsInfo.getTurnurl();
                changeTitle(newsInfo);
                if (turnUrl.contains("status")) {
                    String html = statusText + "|  " + newsInfo.getTitle();
                    SpannableString spannableString = new SpannableString(html);
                    ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(statusColor));
                    spannableString.setSpan(span2, 0, html.indexOf("|") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textImgViewHolder.title.setText(spannableString);
                } else {
                    textImgViewHolder.title.setText(newsInfo.getTitle());
                }
                textImgViewHolder.postTime.setText(DateUtil.getSubTime(newsInfo.getTime()));
                textImgViewHolder.copyFrom.setText(newsInfo.getCopyfrom());
                if(newsInfo.getTj()==1){
                    textImgViewHolder.tjTag.setVisibility(View.VISIBLE);
                }
                else textImgViewHolder.tjTag.setVisibility(View.GONE);
            }
        }

        // Hands the holder to the base adapter after its views are filled.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Views of the side-image row, looked up once by id when the holder is built.
     */
    public class NewsItemViewHolder extends BaseViewHolder
    {
        public ImageView image=null;
        public ImageView videoBg=null;
        public TextView title=null;
        public TextView postTime=null;
        public TextView description=null;
        public TextView copyFrom=null;
        public TextView tjTag=null;
        public NewsItemViewHolder(View view)
        {
            super(view);
            image=(ImageView)$(R.id.homepage_sub_item_img);
            videoBg=(ImageView)$(R.id.common_item_image_video_bg);
            title=(TextView)$(R.id.homepage_sub_item_title);
            TextView viewsNews=(TextView)$(R.id.views_news);
            postTime=(TextView)$(R.id.item_posttime);
            description=(TextView)$(R.id.item_description);
            copyFrom=(TextView)$(R.id.item_copyfrom);
            tjTag=(TextView)$(R.id.item_tj);
        }
    }

    /**
     * Holder for the ad row; its image is sized when the holder is created.
     */
    public class GGItemViewHolder extends BaseViewHolder
    {
        public NiceImageView image=null;
        public GGItemViewHolder(View view)
        {
            super(view);
            image=(NiceImageView)$(R.id.homepage_sub_item_img);
            // Full width, with a height of three eighths of the screen width; for example, a 1080
            // px screen gives 1080 * 3 / 8 = 405 px.
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(EventListAdapter.this.getContext()) * 3 / 8) );
            image.setLayoutParams(layoutParams);
        }
    }

    /**
     * Three-image row; pic1 to pic3 receive images 0 to 2 of the item.
     */
    public class PicItemViewHolder extends BaseViewHolder
    {
        public NiceImageView pic1=null;
        public NiceImageView pic2=null;
        public NiceImageView pic3=null;
        public TextView title=null;
        public TextView postTime=null;
        public TextView copyFrom=null;
        public TextView tjTag=null;
        public PicItemViewHolder(View view)
        {
            super(view);
            pic1=(NiceImageView)$(R.id.pic_1);
            pic2=(NiceImageView)$(R.id.pic_2);
            pic3=(NiceImageView)$(R.id.pic_3);
            title=(TextView)$(R.id.homepage_sub_item_title);
            TextView viewsNews=(TextView)$(R.id.views_news);
            postTime=(TextView)$(R.id.item_posttime);
            copyFrom=(TextView)$(R.id.item_copyfrom);
            tjTag=(TextView)$(R.id.item_tj);

        }
    }

    /**
     * Text-only row, holding the description view that the image rows lack.
     */
    public class TextItemViewHolder extends BaseViewHolder
    {
        public TextView desc=null;
        public TextView title=null;
        public TextView postTime=null;
        public TextView copyFrom=null;
        public TextView tjTag=null;
        public TextItemViewHolder(View view)
        {
            super(view);
            desc=(TextView)$(R.id.homepage_sub_item_des);
            title=(TextView)$(R.id.homepage_sub_item_title);
            TextView viewsNews=(TextView)$(R.id.views_news);
            postTime=(TextView)$(R.id.item_posttime);
            copyFrom=(TextView)$(R.id.item_copyfrom);
            tjTag=(TextView)$(R.id.item_tj);

        }
    }

    //图片+文字，图片在顶部
    public class TextImgViewHolder extends BaseViewHolder
    {
        /**
         * Top image of the wide-image row, resized in the constructor below.
         */
        public NiceImageView image=null;
        public TextView title=null;
        public TextView postTime=null;
        public TextView copyFrom=null;
        public TextView tjTag=null;
        public TextImgViewHolder(View view)
        {
            super(view);
            image=(NiceImageView)$(R.id.homepage_sub_item_img);
            // Height keeps a 16:9 ratio to the screen width less 60 px; on a 1080 px screen, (1080
            // - 60) * 9 / 16 = 573 after integer division.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(EventListAdapter.this.getContext()) -60)*9/16));
            image.setLayoutParams(layoutParams);
            title=(TextView)$(R.id.homepage_sub_item_title);
            TextView viewsNews=(TextView)$(R.id.views_news);
            postTime=(TextView)$(R.id.item_posttime);
            copyFrom=(TextView)$(R.id.item_copyfrom);
            tjTag=(TextView)$(R.id.item_tj);
        }
    }

}
