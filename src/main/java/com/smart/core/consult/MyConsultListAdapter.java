/*
 * Builds one row per consultation, showing its question and an answered or unanswered label. The
 * activity passes its own list to the constructor, so changes the activity makes appear after it
 * notifies. onCreateViewHolder takes the context from the parent before inflating, and
 * onBindViewHolder fills the two text views and then defers to the base class.
 */
package com.smart.core.consult;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.consult.consultbean.MyConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

public class MyConsultListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Shared with the activity by reference; a null list gives an empty adapter.
     */
    public List<MyConsultListBean.MyConsultList> items;

    public MyConsultListAdapter(RecyclerView recyclerView, List<MyConsultListBean.MyConsultList> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty rather than throwing.
        return null == items ? 0 : items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must come before getContext is used for inflating, because the context is taken from the
        // parent here.
        bindContext(parent.getContext());

        return new TextImgViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_myconsult_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // The base class may pass other holder types; those get no text here.
        if(viewHolder instanceof TextImgViewHolder){
            TextImgViewHolder datasourceHolder = (TextImgViewHolder) viewHolder;
            MyConsultListBean.MyConsultList MyConsultListBean = (MyConsultListBean.MyConsultList) items.get(position);
            if (null != MyConsultListBean) {
                datasourceHolder.title.setText(MyConsultListBean.getConsult());
                // Status 1 shows a grey "answered" label; any other value shows a red
                // "!unanswered" label.
                if(MyConsultListBean.getStatus()==1){
                    datasourceHolder.type.setText("已解答");
                    datasourceHolder.type.setTextColor(Color.parseColor("#666666"));
                }else{
                    datasourceHolder.type.setText("!未解答");
                    datasourceHolder.type.setTextColor(Color.parseColor("#FF0000"));
                }
            }
        }
        // Runs for every holder after the text is set, so base-class binding applies to all rows.
        super.onBindViewHolder(viewHolder, position);
    }


    public class TextImgViewHolder extends BaseViewHolder {
        /**
         * These initializers run after super(imageView) returns, so the lookups happen once the
         * base holder has the row view.
         */
        public TextView title = $(R.id.consult_ques);
        public TextView type = $(R.id.answer_type);

        public TextImgViewHolder(View imageView) {
            super(imageView);
        }
    }
}
