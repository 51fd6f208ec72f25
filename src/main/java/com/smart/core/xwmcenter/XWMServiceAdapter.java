/*
 * Binds a list of selectable service types into RecyclerView rows, each showing the type's name
 * and a checked or unchecked icon chosen from its isselected flag. The list is kept by reference,
 * so changing a flag on an item and then notifying the adapter redraws that row's icon.
 */
package com.smart.core.xwmcenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

public class XWMServiceAdapter extends BaseRecyclerViewAdapter {
    private List<XWMServicetype.Servicetype> _list = null;

    public XWMServiceAdapter(RecyclerView view, List<XWMServicetype.Servicetype> list) {
        super(view);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be built before data arrives.
        if (_list == null) return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TypeItemViewHolder) {

            TypeItemViewHolder newsItemViewHolder = (TypeItemViewHolder) holder;
            XWMServicetype.Servicetype config = _list.get(position);

            // The icon is set in both branches because recycled rows keep the previous item's
            // drawable.
            if(config.isIsselected()){
                newsItemViewHolder.checkBox.setImageResource(R.drawable.ic_checked);
            }
            else{
                newsItemViewHolder.checkBox.setImageResource(R.drawable.ic_uncheck);
            }
            newsItemViewHolder.titleView.setText(config.getName());
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The base class's context is bound first because getContext supplies the inflater on the
        // next line.
        bindContext(viewGroup.getContext());
        return new XWMServiceAdapter.TypeItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.wxmtype_itemlayout, viewGroup, false));
    }

    public class TypeItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

        /**
         * These initializers run after super(itemView) returns, so $ can already find views inside
         * the row.
         */
        public TextView titleView = (TextView) $(R.id.type_title);
        public ImageView checkBox = (ImageView) $(R.id.check_box);

        public TypeItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
