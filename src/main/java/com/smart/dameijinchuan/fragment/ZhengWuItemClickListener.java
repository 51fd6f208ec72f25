/*
 * Handles row taps for ZhengWuFragment's list by passing the tapped entry, cast to
 * LmInforList.LmData, to NewsUtil.showLMActivity together with the fragment's host activity.
 */
package com.smart.dameijinchuan.fragment;

import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;

/**
 * Opens the column at the clicked position. The position is used directly as an index into the
 * fragment's news list.
 */
public class ZhengWuItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {

    public final ZhengWuFragment fragment;

    public ZhengWuItemClickListener(ZhengWuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        // Every entry a user can tap must be an LmInforList.LmData, or this cast throws.
        NewsUtil.showLMActivity(fragment.getActivity(), (LmInforList.LmData) ZhengWuFragment.getNewsList(fragment).get(position));
    }
}
