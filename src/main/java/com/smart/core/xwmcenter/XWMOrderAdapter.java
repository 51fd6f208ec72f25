/*
 * Binds service orders to rows of xwm_order_item and turns each numeric status into a state name
 * through stateOf, which XWMmyOrderAdapter also uses. The optional status given at construction
 * decides which rows get red state text; all other rows are gray.
 */
package com.smart.core.xwmcenter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * Service orders: request text, service type and state. With a status given, orders in that state
 * (the ones waiting on this station) show their state in red.
 */
public class XWMOrderAdapter extends BaseRecyclerViewAdapter {

    /**
     * State names by order status, as on the order detail screen.
     */
    private static final String[] STATES = {"总站待分配", "志愿者处理中", "用户待评价", "已完成", "", "", "分站待分配", "总站待评价"};

    private List<XWMOrderList.XWMOrder> _list = null;
    /**
     * Stays -1 when the two-argument constructor is used. No STATES index is negative, so this
     * value lies outside the named states.
     */
    private int status = -1;

    public XWMOrderAdapter(RecyclerView recyclerView, List<XWMOrderList.XWMOrder> list) {
        super(recyclerView);
        _list = list;
    }

    public XWMOrderAdapter(RecyclerView recyclerView, List<XWMOrderList.XWMOrder> list, int status) {
        this(recyclerView, list);
        this.status = status;
    }

    /**
     * Out-of-range statuses map to empty text instead of throwing: status 6 gives STATES[6], while
     * 8 or -1 gives "". Statuses 4 and 5 are inside the range but also give empty text.
     */
    static String stateOf(int status) {
        return status >= 0 && status < STATES.length ? STATES[status] : "";
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext runs before getContext is read on the next line.
        bindContext(parent.getContext());
        return new OrderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;
            XWMOrderList.XWMOrder order = _list.get(position);
            viewHolder.title.setText(order.getRemark());
            viewHolder.type.setText(order.getType());
            viewHolder.state.setText(stateOf(order.getStatus()));
            // The comparison is on the raw status number. For example, an adapter built with 6
            // paints only orders whose status is 6 red.
            viewHolder.state.setTextColor(order.getStatus() == status ? Color.RED : Color.GRAY);
        }
        // The base class bind runs after this adapter has filled the row.
        super.onBindViewHolder(holder, position);
    }

    public class OrderViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView type;
        public TextView state;

        public OrderViewHolder(View view) {
            super(view);
            title = $(R.id.order_title);
            type = $(R.id.order_type);
            state = $(R.id.order_state);
        }
    }
}
