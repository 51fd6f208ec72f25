/*
 * Shows the same collapsible group rows, each with a two-column grid of items, but a tap on a grid
 * cell is not stored. The tapped item is passed to the ItemSelectListener given at construction,
 * if one was given. Tapping the title or the arrow flips the group's visiable flag, shows or hides
 * the panel and turns the arrow, and each bind restores the panel from that flag. selectlList is
 * only held, returned and replaced; nothing in this class adds to it.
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

public class ServicesSingleAdapter extends BaseRecyclerViewAdapter {
    private List<OrgDataList.OrgData> _list = null;
    /**
     * Receives each tapped item; may be null, in which case taps do nothing.
     */
    private ItemSelectListener mlistener;

    /**
     * Callback for a single tapped item; it is called on every tap, including repeated taps on the
     * same cell.
     */
    public interface ItemSelectListener {
        void onItemSelect(XWMServicetype.Servicetype item);
    }

    /**
     * Starts empty and is changed only through setSelectlList or by callers that hold the returned
     * list.
     */
    private List<XWMServicetype.Servicetype> selectlList = new ArrayList<XWMServicetype.Servicetype>();

    /**
     * The list is kept by reference, so later edits to it by the caller show up after the next
     * notify.
     */
    public ServicesSingleAdapter(RecyclerView recyclerView, List<OrgDataList.OrgData> list, ItemSelectListener listener) {
        super(recyclerView);
        this._list = list;
        this.mlistener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so binding is never reached without data.
        if (this._list == null) {
            return 0;
        }
        return this._list.size();
    }

    public List<XWMServicetype.Servicetype> getSelectlList() {
        return selectlList;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof ServicesSingleViewHolder) {
            final ServicesSingleViewHolder viewHolder = (ServicesSingleViewHolder) holder;
            // position is within getItemCount; a null group skips all binding for this row.
            final OrgDataList.OrgData orgData = _list.get(position);
            if (orgData != null) {

                if (orgData.getOrgs() != null && orgData.getOrgs().size() > 0) {
                    // A new layout manager and child adapter per bind keep a recycled row from
                    // showing another group's items.
                    viewHolder.gridView.setHasFixedSize(true);
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                    viewHolder.gridView.setLayoutManager(layoutManager);
                    BaseRecyclerViewAdapter serviceAdapter = new XWMServiceAdapter(viewHolder.gridView, orgData.getOrgs());
                    viewHolder.gridView.setAdapter(serviceAdapter);
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                    serviceAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos, BaseViewHolder viewholder) {
                            // No selection flag or list is touched here, so the grid is not
                            // redrawn and the listener decides what a tap means.
                            if (mlistener != null) {
                                mlistener.onItemSelect(orgData.getOrgs().get(pos));
                            }
                        }
                    });
                } else {
                    // Groups with no items, or a null item list, hide the grid.
                    viewHolder.gridView.setVisibility(View.GONE);
                }
                // Restores the panel from the stored flag, since the recycled view may have last
                // shown another group.
                if (orgData.isVisiable()) {
                    viewHolder.panelView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.panelView.setVisibility(View.GONE);
                }

                viewHolder.titleView.setText(orgData.getName());
                // Flips the flag along with the view, so a later bind shows the group the same
                // way; 180 degrees marks expanded.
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
                // Same toggle as the title, giving the arrow the same effect.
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
        // Base binding runs after the row's own views and listeners are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context, which onBindViewHolder needs to build the grid's layout
        // manager.
        bindContext(parent.getContext());
        return new ServicesSingleViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.services_type_item, parent, false));
    }

    /**
     * Holds the title, grid, arrow and panel of one services_type_item row, found once at
     * creation.
     */
    public class ServicesSingleViewHolder extends BaseViewHolder {

        public TextView titleView = $(R.id.bm_part_title);
        public RecyclerView gridView = $(R.id.bm_gridviwe);
        public ImageView moreView = $(R.id.second_part_more);
        public View panelView = $(R.id.rl4);

        public ServicesSingleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 覆盖选择
     *
     * @param selectlList
     */
    public void setSelectlList(List<XWMServicetype.Servicetype> selectlList) {
        // Replaces the held list by reference; binding and taps in this class never read it.
        this.selectlList = selectlList;
    }
}
