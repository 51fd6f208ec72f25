/*
 * Shows volunteer applications in a RecyclerView, one row per VolunteerInfo with the name and a
 * colored review status. The list is kept as given and read on each bind; a null list shows no
 * rows.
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

public class XWMVerifyListAdapter extends BaseRecyclerViewAdapter {
    private List<XWMVolunterInfoBean.VolunteerInfo> _list = null;


    public XWMVerifyListAdapter(RecyclerView recyclerView, List<XWMVolunterInfoBean.VolunteerInfo> list) {
        super(recyclerView);

        this._list = list;
    }

    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof VerifyListViewHolder) {
            VerifyListViewHolder vh = (VerifyListViewHolder) holder;
            XWMVolunterInfoBean.VolunteerInfo item = _list.get(position);
            // Concatenating with "" turns a null name into the text "null".
            vh.title.setText(item.getName() + "");

            // Status 1 shows 通过 (approved) in green, 0 shows 待审 (pending) in blue, and any other
            // value, such as 2 or -1, shows 驳回 (rejected) in red.
            if (item.getStatus() == 1) {
                vh.vol_status.setText("通过");
                vh.vol_status.setTextColor(Color.GREEN);
            } else if (item.getStatus() == 0) {
                vh.vol_status.setText("待审");
                vh.vol_status.setTextColor(Color.BLUE);
            } else {
                vh.vol_status.setText("驳回");
                vh.vol_status.setTextColor(Color.RED);
            }
        }

        // The base class binding runs after the row is filled, for holders of every type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored from the parent before getContext is used to inflate the row.
        bindContext(parent.getContext());
        return new VerifyListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_volunteer_item_layout, parent, false));
    }

    public class VerifyListViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(itemView), so $ can find these views inside the row.
         */
        public TextView title = (TextView) $(R.id.homepage_sub_item_title);
        public TextView vol_status = (TextView) $(R.id.vol_status);

        public VerifyListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
