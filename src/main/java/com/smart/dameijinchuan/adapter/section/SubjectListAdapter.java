/*
 * Shows subjects as shop_grid_item rows in a RecyclerView, one title per row. onCreateViewHolder
 * inflates the row and SubjectViewHolder finds the title view once. onBindViewHolder sets the
 * title from the subject at the same position and then calls the base bind.
 */
package com.smart.dameijinchuan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * Subjects, one title per row.
 */
public class SubjectListAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list; null yields zero rows.
     */
    private List<SubjectContent.Subject> _list = null;

    public SubjectListAdapter(RecyclerView recyclerView, List<SubjectContent.Subject> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Bound before getContext() supplies the inflater.
        bindContext(parent.getContext());
        return new SubjectViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.shop_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof SubjectViewHolder) {
            ((SubjectViewHolder) holder).title.setText(_list.get(position).getTitle());
        }
        super.onBindViewHolder(holder, position);
    }

    public class SubjectViewHolder extends BaseViewHolder {
        public TextView title;

        public SubjectViewHolder(View view) {
            super(view);
            // The shop_grid_item layout must contain subject_title, or title is left without a
            // view.
            title = $(R.id.subject_title);
        }
    }
}
