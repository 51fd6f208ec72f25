/*
 * Shows search history strings in a RecyclerView with a click callback and a delete callback on
 * each row. The item count is whatever setDisplayCount last set, not the list size, so callers
 * choose how many entries show and must keep that number no larger than the list; until it is set,
 * nothing shows. setShowDelete turns the delete icon on or off for every row, taking effect on the
 * next bind.
 */
package com.smart.dameijinchuan.adapter.section;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * Search history: the first displayCount strings, each with a delete button shown in delete mode.
 */
public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.ViewHolder> {

    private OnItemClickListener itemClickListener;
    private OnItemDeleteListener itemDeleteListener;
    private List<String> contentList;
    private Context context;
    private int displayCount;
    private boolean showDelete;

    public ContentAdapter2(Context context, List<String> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public int getItemCount() {
        // Starts at 0; a count above the size of contentList makes get fail in onBindViewHolder.
        return displayCount;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Listeners are set on every bind and capture that bind's position; while a listener is
        // null, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, position);
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteListener != null)
                    itemDeleteListener.onItemDelete(v, position);
            }
        });
        // Visibility is applied again on each bind so reused rows follow the current mode.
        holder.ivDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.tvContent.setText(contentList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    /**
     * Only stores the flag; rows change after the caller calls notifyDataSetChanged.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Only stores the count; the list shows it after the caller calls notifyDataSetChanged.
     */
    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }
}
