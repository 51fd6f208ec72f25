/*
 * Binds full OrderDetail records to the same xwm_order_item rows as XWMOrderAdapter. Each row
 * shows the request text, the service type and the state name from XWMOrderAdapter.stateOf.
 */
package com.smart.core.xwmcenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * The user's own service requests or services: request text, service type and state.
 */
public class XWMmyOrderAdapter extends BaseRecyclerViewAdapter {

    /**
     * A null list counts as empty in getItemCount, so no row reads it.
     */
    private List<XWMOrderDetail.OrderDetail> _list = null;

    public XWMmyOrderAdapter(RecyclerView recyclerView, List<XWMOrderDetail.OrderDetail> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // Uses the same row layout and ids as XWMOrderAdapter, so both adapters must change
        // together when that layout changes.
        return new MyOrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof MyOrderViewHolder) {
            MyOrderViewHolder viewHolder = (MyOrderViewHolder) holder;
            XWMOrderDetail.OrderDetail order = _list.get(position);
            viewHolder.title.setText(order.getRemark());
            viewHolder.type.setText(order.getType());
            // Unlike XWMOrderAdapter, this adapter highlights no status, so the state text keeps
            // the layout's color. Statuses outside the named states show as empty text.
            viewHolder.state.setText(XWMOrderAdapter.stateOf(order.getStatus()));
        }
        // The base class binding runs after the row is filled.
        super.onBindViewHolder(holder, position);
    }

    public class MyOrderViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView type;
        public TextView state;

        public MyOrderViewHolder(View view) {
            super(view);
            title = $(R.id.order_title);
            type = $(R.id.order_type);
            state = $(R.id.order_state);
        }
    }
}
