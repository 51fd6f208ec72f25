/*
 * Feeds a GridView of MyBaoliao attachments, one cell per list entry. Each cell shows the
 * attachment image center-cropped through Glide, plus a video badge when the file type is "video".
 * Taps on a cell go to an optional MyClickListener with the attachment and its position. Only the
 * three-argument constructor sets that listener. The click handler reads the listener and the list
 * through the static accessors when the tap happens, not when the cell is bound.
 */
package com.smart.dameijinchuan.adapter.section;

import support.glide.request.util.RequestSigner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.dameijinchuan.R;

import java.util.List;

public class BaoliaoGirdAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MyBaoliao.Attachlist> item;
    /**
     * Stays null when the two-argument constructor is used, and the null check in the click
     * handler then drops taps.
     */
    private  MyClickListener mListener;


    public BaoliaoGirdAdapter(Context context, List<MyBaoliao.Attachlist> item) {
        this.inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;
    }

    public BaoliaoGirdAdapter(Context context, List<MyBaoliao.Attachlist> item, MyClickListener mListener) {
        this.inflater = LayoutInflater.from(context);
        this.item = item;
        this.context = context;
        this.mListener = mListener;
    }
    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid shows nothing instead of failing.
        return item != null ? item.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return item != null?item.get(position):position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Cells are recycled: a holder is built once per inflated view and stored as its tag, so
        // later binds skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_circle_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id
                    .item_grida_image_baoliao);
            holder.vod_bg= (ImageView) convertView.findViewById(R.id
                    .common_load_image_video_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener is set on every bind so that a recycled cell reports its current
        // position, which is captured as the final parameter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener(BaoliaoGirdAdapter.this) != null)
                    getListener(BaoliaoGirdAdapter.this).onItemImgClick((MyBaoliao.Attachlist) BaoliaoGirdAdapter.getItemList(BaoliaoGirdAdapter.this).get(position),position);
            }
        });
        if(item!=null) {
            RequestSigner.applyCacheOptions(GlideApp.with(context).load(item.get(position).getFilepath()).centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(holder.image);
        }

        // Visibility is set in both branches because a recycled cell may still show the badge from
        // an earlier video item.
        if (item.get(position).getFiletype().equals("video")) {
            holder.vod_bg.setVisibility(View.VISIBLE);
        }else {
            holder.vod_bg.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView image,vod_bg;
    }

    public static MyClickListener getListener(BaoliaoGirdAdapter adapter){
        return adapter.mListener;
    }
    public static  List  getItemList(BaoliaoGirdAdapter adapter){
        return  adapter.item;
    }
    public interface  MyClickListener{
        void onItemImgClick(MyBaoliao.Attachlist raw,int position);
    }
}
