/*
 * Shows a list of groups as rows, each with a title, an arrow icon and a collapsible panel holding
 * a two-column grid of a group's items, drawn by XWMServiceAdapter. Tapping a grid cell flips that
 * item's isselected flag and adds the item to, or removes it from, selectlList. Callers read that
 * list with getSelectlList or replace it with setSelectlList. Tapping the title or the arrow flips
 * the group's visiable flag, shows or hides the panel and turns the arrow. Both flags live on the
 * data objects, so a later bind shows the same panel state.
 */
package com.smart.core.xwmcenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.ArrayList;
import java.util.List;

public class ServicesAdapter extends BaseRecyclerViewAdapter {
    /**
     * Groups backing the rows, kept by reference as passed in; null is allowed and means an empty
     * list.
     */
    private List<OrgDataList.OrgData> _list = null;
    /**
     * Items picked across every group, in tap order; starts empty and is shared by all rows'
     * grids.
     */
    private List<XWMServicetype.Servicetype> selectlList = new ArrayList<XWMServicetype.Servicetype>();

    public ServicesAdapter(RecyclerView recyclerView, List<OrgDataList.OrgData> list) {
        super(recyclerView);
        this._list = list;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before data is loaded.
        if (this._list == null) {
            return 0;
        }
        return this._list.size();
    }

    /**
     * Returns the live list rather than a copy, so later taps keep changing what the caller holds.
     */
    public List<XWMServicetype.Servicetype> getSelectlList() {
        return selectlList;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof ServicesViewHolder) {
            final ServicesViewHolder viewHolder = (ServicesViewHolder) holder;
            // position comes from RecyclerView and is within getItemCount; a null group leaves the
            // row's views as they were last bound.
            final OrgDataList.OrgData orgData = _list.get(position);
            if (orgData != null) {

                if (orgData.getOrgs() != null && orgData.getOrgs().size() > 0) {
                    // A new layout manager and child adapter are built on every bind, so a
                    // recycled row shows this group's items and not those of the row it last held.
                    viewHolder.gridView.setHasFixedSize(true);
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
                    viewHolder.gridView.setLayoutManager(layoutManager);
                    final XWMServiceAdapter serviceAdapter = new XWMServiceAdapter(viewHolder.gridView, orgData.getOrgs());
                    viewHolder.gridView.setAdapter(serviceAdapter);
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                    serviceAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos, BaseViewHolder viewholder) {
                            // The item's own flag picks the direction: the first tap on cell 0
                            // sets it true and the list becomes [item0], and a second tap empties
                            // the list and clears the flag.
                            if (orgData.getOrgs().get(pos).isIsselected() == false) {
                                orgData.getOrgs().get(pos).setIsselected(true);
                                selectlList.add(orgData.getOrgs().get(pos));
                            } else {
                                // remove(Object) drops the first element that equals this item,
                                // using Servicetype's equals.
                                selectlList.remove(orgData.getOrgs().get(pos));
                                orgData.getOrgs().get(pos).setIsselected(false);
                            }
                            // Redraws the whole grid so the tapped cell reflects its new flag.
                            serviceAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // A group with no items, or a null item list, shows no grid.
                    viewHolder.gridView.setVisibility(View.GONE);
                }
                // Restores the panel from the stored flag, because this view may have last shown
                // another group.
                if (orgData.isVisiable()) {
                    viewHolder.panelView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.panelView.setVisibility(View.GONE);
                }

                viewHolder.titleView.setText(orgData.getName());
                // Writes the flag as well as the view, so the state survives scrolling away and
                // back; 180 degrees marks the expanded state.
                viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orgData.isVisiable()) {
                            viewHolder.panelView.setVisibility(View.GONE);
                            orgData.setVisiable(false);
                            viewHolder.moreView.setRotation(0);
                        } else {
                            viewHolder.panelView.setVisibility(View.VISIBLE);
                            orgData.setVisiable(true);
                            viewHolder.moreView.setRotation(180);
                        }
                    }
                });
                // Same toggle as the title, so either target expands or collapses the group.
                viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orgData.isVisiable()) {
                            viewHolder.panelView.setVisibility(View.GONE);
                            orgData.setVisiable(false);
                            viewHolder.moreView.setRotation(0);
                        } else {
                            viewHolder.panelView.setVisibility(View.VISIBLE);
                            orgData.setVisiable(true);
                            viewHolder.moreView.setRotation(180);
                        }
                    }
                });
            }
        }
        // Base binding runs only after the row's own views and listeners are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context so getContext works in onBindViewHolder when the grid's
        // layout manager is built.
        bindContext(parent.getContext());
        return new ServicesViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.services_type_item, parent, false));
    }

    /**
     * Holds the title, grid, arrow and panel of one services_type_item row, looked up once when
     * the holder is created.
     */
    public class ServicesViewHolder extends BaseViewHolder {

        public TextView titleView = $(R.id.bm_part_title);
        public RecyclerView gridView = $(R.id.bm_gridviwe);
        public ImageView moreView = $(R.id.second_part_more);
        public View panelView = $(R.id.rl4);

        public ServicesViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 覆盖选择
     *
     * @param selectlList
     */
    public void setSelectlList(List<XWMServicetype.Servicetype> selectlList) {
        // Replaces the selection list by reference; the items' isselected flags are not touched,
        // and grid taps go by those flags, not by membership in this list.
        this.selectlList = selectlList;
    }
}
