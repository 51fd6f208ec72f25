/*
 * Shows purchasable products as cards with name, price and description, and reports taps through
 * PayClickListener. The list is kept by reference, so the caller and the adapter share the same
 * Products objects. Each card's background follows its product's isselect flag, and
 * notifychangeall sets that flag on every product and redraws. A tap on the more view reports a
 * position, and a tap on the card reports its holder and product.
 */
package com.smart.core.pay;

import app.common.text.util.Strings;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;

import java.util.List;

public class PayListAdapter extends BaseRecyclerViewAdapter {
    private List<PaybillData.Products> _list = null;
    /**
     * May be null; both click handlers check it before calling.
     */
    private PayClickListener mListener;

    /**
     * One callback per tap target on a card: the more view passes the bound position, the card
     * background passes the holder and the product it shows.
     */
    public interface PayClickListener {
        void onDetailClick(int position);
        void onSelectClick(BaseViewHolder holder, PaybillData.Products products);
    }

    public PayListAdapter(RecyclerView recyclerView, List<PaybillData.Products> _list, PayClickListener listener) {
        super(recyclerView);
        this._list = _list;
        this.mListener = listener;
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is bound first because the inflate call on the next line reads it
        // back through getContext.
        bindContext(parent.getContext());
        return new PayListViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.paybill_item_layout, parent, false));
    }
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Holders of other types skip this block and go straight to the super call at the end.
        if (holder instanceof PayListViewHolder) {
            final PayListViewHolder payholder = (PayListViewHolder) holder;
            final PaybillData.Products model = _list.get(position);
            payholder.pay_proname.setText(model.getProName() != null ? model.getProName() : "");
            // The text is the ¥ sign followed by the product's price.
            payholder.pay_promemo.setText(Strings.startBuilder("¥").append(model.getPrice()).toString());
            payholder.pay_prodes.setText(model.getProMemo());
            // The listener gets the position captured when this row was bound.
            payholder.pay_promore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PayListAdapter.this.mListener!= null){
                        PayListAdapter.this.mListener.onDetailClick(position);
                    }
                }
            });
            payholder.img_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PayListAdapter.this.mListener!= null){
                        PayListAdapter.this.mListener.onSelectClick(holder, model);
                    }
                }
            });
            // Both branches set a drawable because a recycled holder would otherwise keep the
            // background of the product it showed before.
            if(model.isIsselect()){
                payholder.img_bg.setBackgroundResource(R.drawable.pay_item_select);
            }else {
                payholder.img_bg.setBackgroundResource(R.drawable.pay_item);
            }
        }
        // The base adapter's binding runs after this class's binding, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing.
        if (_list == null) {
            return 0;
        } else {
            return _list.size();
        }
    }
    /**
     * Sets isselect to isall on every product, so true marks all cards selected and false clears
     * them. It then redraws all rows so onBindViewHolder swaps the backgrounds. The list must not
     * be null here.
     */
    public void notifychangeall(boolean isall){
        for(int i = 0 ;i < _list.size(); i++){
            PaybillData.Products model = _list.get(i);
            model.setIsselect(isall);
        }
        notifyDataSetChanged();
    }
    /**
     * Finds the card's five views once per holder with the base holder's $ lookup. img_bg is
     * public, while the text views are private.
     */
    public class PayListViewHolder extends BaseViewHolder {

        public ImageView img_bg;
        private TextView pay_proname;
        private TextView pay_promemo;
        private TextView pay_prodes;
        private TextView pay_promore;

        public PayListViewHolder(View itemView) {
            super(itemView);
            img_bg = $(R.id.img_bg);
            pay_proname = $(R.id.pay_proname);
            pay_promemo = $(R.id.pay_promemo);
            pay_prodes = $(R.id.pay_prodes);
            pay_promore = $(R.id.pay_promore);
        }
    }

}
