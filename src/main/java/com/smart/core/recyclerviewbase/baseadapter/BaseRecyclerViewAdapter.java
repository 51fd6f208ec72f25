/*
 * Base for RecyclerView adapters: it keeps the RecyclerView, a Context the subclass must store
 * through bindContext before calling getContext, and one optional row-click listener. Its
 * onBindViewHolder wires the whole-row click, and the nested BaseViewHolder adds a typed view
 * lookup.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView适配器基类：子类在onBindViewHolder末尾调用super，条目点击回调OnItemClickListener
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {
    protected RecyclerView mRecyclerView;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * Nothing here sets the context, so getContext returns null until a subclass calls this, for
     * example from onCreateViewHolder.
     */
    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Replaced on every bind, so the listener always gets the position and holder of the
        // latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, holder);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The unchecked cast is resolved at the caller's assignment, so asking for the wrong view
         * type fails there with ClassCastException; an unknown id gives null.
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T $(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
