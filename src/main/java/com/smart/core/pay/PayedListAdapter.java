/*
 * Shows each bought product as a row with its name and, after a fixed label, its end date. It
 * keeps the caller's list by reference, treats a null list as empty, and sets no click handling on
 * rows.
 */
package com.smart.core.pay;

import app.common.text.util.Strings;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

public class PayedListAdapter extends BaseRecyclerViewAdapter {
    private List<PaybillData.Products> _list = null;

    public PayedListAdapter(RecyclerView recyclerView, List<PaybillData.Products> _list) {
        super(recyclerView);
        this._list = _list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context is bound before the inflate call reads it through getContext.
        bindContext(parent.getContext());
        return new PayedListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.payed_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        if (holder instanceof PayedListViewHolder) {
            final PayedListViewHolder payholder = (PayedListViewHolder) holder;
            final PaybillData.Products model = _list.get(position);
            // A null name is shown as empty text.
            payholder.pay_proname.setText(model.getProName() != null ? model.getProName() : "");
            // The end date string follows the fixed label prefix, shown as stored.
            payholder.time.setText(Strings.startBuilder("到期时间:").append(model.getEndDate()).toString());
        }
        // The base adapter's binding runs after this class's binding for every holder.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }

    /**
     * Finds the two text views once per holder. The time id comes from the com.smart.photo R
     * class, so the row layout must use that id.
     */
    public class PayedListViewHolder extends BaseViewHolder {

        private TextView pay_proname;
        private TextView time;

        public PayedListViewHolder(View itemView) {
            super(itemView);
            pay_proname = $(R.id.pay_proname);
            time = $(com.smart.photo.R.id.time);
        }
    }

}
