/*
 * Turns the list of consult items into rows that show each item's question text. It keeps the
 * caller's list by reference and reads its size on every getItemCount call, so the owner changes
 * the list in place and then notifies. onCreateViewHolder stores the parent's context before it
 * inflates the row. onBindViewHolder sets the text and then calls the base class.
 */
package com.smart.core.consult;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.consult.consultbean.ConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

public class ConsultListAdapter extends BaseRecyclerViewAdapter {

    public List<ConsultListBean.ConsultList> dataList;

    public ConsultListAdapter(RecyclerView target,List<ConsultListBean.ConsultList> data) {
        super(target);
        this.dataList = data;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder vh, int position) {
        if (vh instanceof TextImgViewHolder) {
            TextImgViewHolder holder = ((TextImgViewHolder) vh);
            ConsultListBean.ConsultList vo = dataList.get(position);
            // A null element leaves whatever text a recycled holder showed before.
            if (vo != null) {
                holder.title.setText(vo.getConsult());
            }
        }
        // The base class is called after the text is set.
        super.onBindViewHolder(vh, position);
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context must be stored first, because getContext on the next line reads it.
        bindContext(viewGroup.getContext());
        return new TextImgViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_consultlist_layout, viewGroup, false));
    }

    public class TextImgViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

        public TextView title;

        public TextImgViewHolder(View itemView) {
            super(itemView);
            title=(TextView) this.$(R.id.consult_ques);
        }
    }
}
