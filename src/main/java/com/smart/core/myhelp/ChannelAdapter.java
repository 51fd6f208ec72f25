/*
 * RecyclerView adapter that shows each problem class name as a chip, using the channel_item
 * layout. selected holds the highlighted position. notifychange stores a new position and rebinds
 * every row so the old chip loses its highlight. A null list shows zero rows.
 */
package com.smart.core.myhelp;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * Help categories, one chip each; the chosen one is highlighted. None is chosen at first.
 */
public class ChannelAdapter extends BaseRecyclerViewAdapter {

    private List<ProblemClassList.ProblemClass> _list = null;
    private int selected = -1;

    public ChannelAdapter(RecyclerView recyclerView, List<ProblemClassList.ProblemClass> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is bound before getContext() is used for inflation.
        bindContext(parent.getContext());
        return new ChannelViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            viewHolder.name.setText(_list.get(position).getName());
            // Background and text color are set on every bind, because a recycled view keeps the
            // previous row's look. For example, if selected is 2, only row 2 gets the selected
            // shape and white text.
            viewHolder.name.setBackgroundResource(position == selected ? R.drawable.tab_select_shape : R.drawable.tab_unselect_shape);
            viewHolder.name.setTextColor(position == selected ? Color.WHITE : Color.parseColor("#333333"));
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Highlights the category at position.
     */
    public void notifychange(int position) {
        selected = position;
        // A full rebind is used because both the old and the new chip must change, and the old
        // position is not kept.
        notifyDataSetChanged();
    }

    public class ChannelViewHolder extends BaseViewHolder {
        public TextView name;

        public ChannelViewHolder(View view) {
            super(view);
            name = $(R.id.channel_name);
        }
    }
}
