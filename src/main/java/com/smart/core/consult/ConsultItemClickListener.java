/*
 * Opens ConsultDetailActivity for a tapped row of the fragment's list, passing that row's id.
 */
package com.smart.core.consult;

import android.content.Intent;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

public class ConsultItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * The fragment must still be attached when a tap arrives, because its getActivity supplies the
     * Context for the Intent.
     */
    public final ConsultFragment fragment;

    public ConsultItemClickListener(ConsultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position indexes newsList directly, so adapter order must match the list. The chosen item's
     * id goes to the detail screen as "id".
     */
    @Override
    public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
        Intent intent = new Intent();
        // getNewsList is a static accessor on ConsultFragment, and a position past the end of the
        // list throws.
        intent.putExtra("id", ConsultFragment.getNewsList(fragment).get(position).getId());
        intent.setClass(fragment.getActivity(), ConsultDetailActivity.class);
        fragment.startActivity(intent);
    }
}
