/*
 * Applies the outcome of ReplyDialogFragment to the list when that dialog is dismissed, reading
 * its isIsdelete and isIszan flags. A delete flag removes the item from the adapter. Otherwise a
 * zan flag toggles the item's isdigg and diggs locally, with no request sent from here, and
 * redraws the zan view of a TextItemViewHolder.
 */
package com.smart.dameijinchuan.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.MyCollectAdapter;

public class ReplyDismissListener implements DialogInterface.OnDismissListener {

    private final ReplyConsumer consumer;
    private final ReplyDialogFragment dialog;

    public ReplyDismissListener(ReplyConsumer consumer, ReplyDialogFragment dialog) {
        this.consumer = consumer;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog1) {
        // The delete flag is checked first, so if both flags are set only the removal happens.
        if(dialog.isIsdelete()){
            consumer.fragment.mAdapter.remove(consumer.collect);
            consumer.fragment.mAdapter.notifyDataSetChanged();
        }else if(dialog.isIszan()){
            // Example: isdigg 1 with 3 diggs becomes 0 with 2 and the zan drawable; the other path
            // turns isdigg 0 with 3 into 1 with 4 and zan_nor.
            if(consumer.collect.getIsdigg()==1){
                consumer.collect.setIsdigg(0);
                consumer.collect.setDiggs(consumer.collect.getDiggs()-1);
                Drawable drawableLeft= consumer.fragment.getContext().getResources().getDrawable(R.drawable.zan);
                drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                if(consumer.holder instanceof MyCollectAdapter.TextItemViewHolder){
                    ((MyCollectAdapter.TextItemViewHolder)consumer.holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                    ((MyCollectAdapter.TextItemViewHolder)consumer.holder).zan.setText(""+consumer.collect.getDiggs());
                }else {
                    // For other holder types the item fields have already changed, and only the
                    // view update is skipped.
                    return;
                }

            }else{
                consumer.collect.setIsdigg(1);
                consumer.collect.setDiggs(consumer.collect.getDiggs()+1);
                Drawable drawableLeft= consumer.fragment.getContext().getResources().getDrawable(R.drawable.zan_nor);
                drawableLeft.setBounds(0, 0, (int)(drawableLeft.getIntrinsicWidth()*0.6), (int)(drawableLeft.getIntrinsicHeight()*0.6));
                if(consumer.holder instanceof MyCollectAdapter.TextItemViewHolder){
                    ((MyCollectAdapter.TextItemViewHolder)consumer.holder).zan.setCompoundDrawables(drawableLeft,null,null,null);
                    ((MyCollectAdapter.TextItemViewHolder)consumer.holder).zan.setText(""+consumer.collect.getDiggs());
                }else {
                    return;
                }
            }
        }

    }
}
