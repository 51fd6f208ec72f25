/*
 * Renders circle types as selectable chips in a RecyclerView, reading each type's selected flag to
 * choose the background and text colour. The list is the caller's own and is held by reference, so
 * changes made to it, or through notifychange, show on the next bind. notifychange leaves at most
 * one type selected and redraws every row.
 */
package com.smart.dameijinchuan.adapter.section;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * Circle types to post into, one chip each; the selected one is highlighted.
 */
public class CircleChannelAdapter extends BaseRecyclerViewAdapter {

    /**
     * A null list gives zero items in getItemCount instead of an error.
     */
    private List<CircleTypeList.CircleType> _list = null;

    public CircleChannelAdapter(RecyclerView recyclerView, List<CircleTypeList.CircleType> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent on each view creation so that getContext can be
        // used to inflate.
        bindContext(parent.getContext());
        return new ChannelViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            CircleTypeList.CircleType type = _list.get(position);
            viewHolder.name.setText(type.getName());
            viewHolder.name.setBackgroundResource(type.isSelected() ? R.drawable.tab_select_shape : R.drawable.tab_unselect_shape);
            viewHolder.name.setTextColor(type.isSelected() ? Color.WHITE : Color.parseColor("#333333"));
        }
        // The base class bind runs after the chip has been styled.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Selects the type at position and clears all others.
     */
    public void notifychange(int position) {
        // Selection is exclusive: position 2 in a five-item list leaves only index 2 selected, and
        // a position outside the list clears all of them.
        for (int i = 0; i < _list.size(); i++) {
            _list.get(i).setSelected(i == position);
        }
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
