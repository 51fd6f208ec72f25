/*
 * Wraps another adapter and places header views before its rows and footer views after them,
 * translating positions and view types both ways. Each header and footer gets its own view type,
 * so its single View is never bound into the wrong slot. Any change in the wrapped adapter
 * triggers a full refresh of the wrapper. A GridLayoutManager gets a span lookup that makes
 * headers and footers span the whole row.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给任意RecyclerView.Adapter加上头部和尾部View；网格布局中头尾占满一行
 */
public class HeaderFooterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header p has type TYPE_HEADER + p and footer f has type TYPE_FOOTER + f, so up to 1000 of
     * each stay distinct. The wrapped adapter's types must lie outside [TYPE_HEADER, TYPE_FOOTER +
     * 1000).
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;
    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderFooterViewAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        // Changes announced by the wrapped adapter are passed on as a full refresh.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    /**
     * 移除所有尾部View
     */
    public void removeFootView() {
        mFooterViews.clear();
        notifyDataSetChanged();
    }

    public List<View> getFooterViews() {
        return mFooterViews;
    }

    @Override
    public int getItemCount() {
        // With 2 headers, 5 items and 1 footer, the count is 8.
        return mHeaderViews.size() + mAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        int items = mAdapter.getItemCount();
        if (position < headers + items) {
            return mAdapter.getItemViewType(position - headers);
        }
        // Continuing that example, position 7 gives TYPE_FOOTER + 7 - 2 - 5 = TYPE_FOOTER, meaning
        // footer 0.
        return TYPE_FOOTER + position - headers - items;
    }

    private boolean isHeaderOrFooter(int viewType) {
        // Covers both header and footer types; inside it, types below TYPE_FOOTER are headers.
        return viewType >= TYPE_HEADER && viewType < TYPE_FOOTER + 1000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderOrFooter(viewType)) {
            // The index is recovered from the type offset, so the holder wraps the same View
            // object that was added.
            View view = viewType < TYPE_FOOTER ? mHeaderViews.get(viewType - TYPE_HEADER) : mFooterViews.get(viewType - TYPE_FOOTER);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderOrFooter(holder.getItemViewType())) {
            // The holder was created by the wrapped adapter for this type, so it is passed back
            // with the header count removed from the position.
            mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and footers take every span, e.g. 3 of 3; item rows take one.
                    return isHeaderOrFooter(getItemViewType(position)) ? manager.getSpanCount() : 1;
                }
            });
        }
    }
}
