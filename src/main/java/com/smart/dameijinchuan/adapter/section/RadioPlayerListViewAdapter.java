/*
 * Fills a ListView with a radio program schedule, one row per program showing its title, time and
 * a coloured state label. changeData leaves at most the given index flagged as playing, and the
 * flag turns that row's text highlighted. While the list scrolls downward, rows reached for the
 * first time animate in through AnimHelper, and the adapter tracks which rows have already
 * animated so they do not animate twice.
 */
package com.smart.dameijinchuan.adapter.section;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.AnimHelper;
import com.smart.dameijinchuan.R;

import java.util.List;

public class RadioPlayerListViewAdapter extends BaseAdapter{
    private List<ProgramInfoList.LiveProgram> mList;
    private LayoutInflater mInflater;
    private ListView mListView;
    /**
     * A value of -1 means no row has animated yet. The first row to animate records its position
     * here, and that position is then passed to every later animation.
     */
    private int mFirstAnimatedPosition = -1;
    /**
     * This stays -1 in this class and is passed to AnimHelper unchanged.
     */
    private long mAnimationStartMillis = -1;
    /**
     * This starts at the int default of 0, so row 0 never animates, because the check is strictly
     * greater than.
     */
    private int mLastAnimatedPosition;

    public RadioPlayerListViewAdapter(Context context, List<ProgramInfoList.LiveProgram> list, ListView listView){
        mList = list;
        mListView = listView;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only playingPosition ends up flagged, and every other row is cleared. An index outside the
     * list, such as -1, clears them all. The list is then redrawn.
     */
    public void changeData(int playingPosition){
        for(int i = 0 ; i < mList.size() ; i++){
            if(mList.get(i).isPlaying() && i != playingPosition){
                mList.get(i).setPlaying(false);
            } else if(!mList.get(i).isPlaying() && i == playingPosition){
                mList.get(i).setPlaying(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null){
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.radio_player_list_item, null);
            holder.programName = (TextView) convertView.findViewById(R.id.play_program_name);
            holder.time = (TextView) convertView.findViewById(R.id.play_time);
            holder.state = (TextView) convertView.findViewById(R.id.play_state);
            holder.best = (ImageView) convertView.findViewById(R.id.radio_best);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Only positions beyond the furthest row animated so far run the animation. After rows 1
        // to 7 have animated, for example, scrolling back to row 3 draws it without animating.
        if (position > mLastAnimatedPosition) {
            if (mFirstAnimatedPosition == -1) {
                mFirstAnimatedPosition = position;
            }
            AnimatorSet animatorSet = AnimHelper.buildShowAnimatorList(parent, mListView, convertView, mAnimationStartMillis, mLastAnimatedPosition, mFirstAnimatedPosition);
            animatorSet.start();
            mLastAnimatedPosition = position;
        }

        ProgramInfoList.LiveProgram program = mList.get(position);
        int textColor;
        String name;
        // State 0 reads "回播" (replay) and state 1 reads "直播" (live); both are white, turn #f7b94b
        // with a "正在" prefix while playing, and only state 1 shows the best icon. State 3 is grey
        // "回播". Any other state is grey "等待" (waiting), and these grey rows ignore the playing
        // flag.
        if (program.getState() == 0) {
            textColor = Color.parseColor("#ffffff");
            name = "回播";
            if (program.isPlaying()) {
                textColor = Color.parseColor("#f7b94b");
                name = "正在回播";
            }
            holder.best.setVisibility(View.INVISIBLE);
        } else if (program.getState() == 1) {
            textColor = Color.parseColor("#ffffff");
            name = "直播";
            if (program.isPlaying()) {
                textColor = Color.parseColor("#f7b94b");
                name = "正在直播";
            }
            holder.best.setVisibility(View.VISIBLE);
        } else if (program.getState() == 3) {
            textColor = Color.GRAY;
            name = "回播";
            holder.best.setVisibility(View.INVISIBLE);
        } else {
            textColor = Color.GRAY;
            name = "等待";
            holder.best.setVisibility(View.INVISIBLE);
        }
        holder.programName.setTextColor(textColor);
        holder.programName.setText(program.getTitle());
        holder.time.setText(program.getTime());
        holder.state.setTextColor(textColor);
        holder.state.setText(name);
        holder.state.setTag(position);
        return convertView;
    }

    /**
     * Caches a row's views in the row's tag, so a recycled row skips the findViewById lookups.
     */
    public class Holder{
        public TextView programName;
        public TextView time;
        public TextView state;
        public ImageView best;
    }
}
