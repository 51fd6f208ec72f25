/*
 * Feeds an AdapterView with channel rows from lm_list_item, each a Glide-loaded image over a
 * title. getView reuses convertView when one is given and looks its views up again on every call.
 * changeData stores the playing index and redraws every row, and getView highlights only the row
 * whose position equals that index.
 */
package com.smart.dameijinchuan.adapter.section;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * Channel list of the live screen; the channel being played is highlighted.
 */
public class LiveListAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<LiveList.Liveinfor> mList;
    /**
     * -1 equals no position, so no title is highlighted until changeData is called.
     */
    private int playingPosition = -1;

    public LiveListAdapter(Activity activity, List<LiveList.Liveinfor> list) {
        mActivity = activity;
        mList = list;
    }

    /**
     * Marks the channel at playingPosition as playing.
     */
    public void changeData(int playingPosition) {
        this.playingPosition = playingPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.lm_list_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.lm_img);
        TextView title = (TextView) convertView.findViewById(R.id.lm_name);
        LiveList.Liveinfor live = mList.get(position);
        GlideApp.with(mActivity).load(live.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.defaut640_360).into(image);
        title.setText(live.getTitle());
        // Every row gets a colour here, so a recycled view never keeps an old highlight: #f7b94b
        // for the playing row, #333333 for the rest.
        title.setTextColor(position == playingPosition ? Color.parseColor("#f7b94b") : Color.parseColor("#333333"));
        return convertView;
    }
}
