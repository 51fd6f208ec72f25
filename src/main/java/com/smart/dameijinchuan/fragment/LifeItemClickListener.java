/*
 * Handles taps in a FragmentLife list by starting LifeInfoActivity through the fragment's context.
 * The tapped item's id is read from the fragment's news list via a static accessor.
 */
package com.smart.dameijinchuan.fragment;

import android.content.Intent;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.activity.LifeInfoActivity;

/**
 * Opens LifeInfoActivity for the tapped item, passing its id as "send_int". Position i indexes
 * newsList directly.
 */
public class LifeItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
    public final FragmentLife fragment;

    public LifeItemClickListener(FragmentLife fragmentLife) {
        this.fragment = fragmentLife;
    }

    @Override
    public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.getContext(), LifeInfoActivity.class);
        // Throws if i lies outside newsList, so the adapter's positions must match that list one
        // to one.
        intent.putExtra("send_int", FragmentLife.getNewsList(this.fragment).get(i).getId());
        this.fragment.getContext().startActivity(intent);
    }
}
