/*
 * Receives the getcommentreplys reply for one item and opens ReplyDialogFragment with its comment
 * through the fragment's child fragment manager. The fragment, item and holder stay in public
 * fields so ReplyDismissListener can update the same row when the dialog closes.
 */
package com.smart.dameijinchuan.fragment;

import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.ReplyList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ToastHelper;

import io.reactivex.functions.Consumer;

public class ReplyConsumer implements Consumer<Object>{

    public final MyZanFragment fragment;
    public final CollectList.Collect collect;
    public final BaseRecyclerViewAdapter.BaseViewHolder holder;


    ReplyConsumer(MyZanFragment fragment,final CollectList.Collect collect, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        this.fragment = fragment;
        this.collect = collect;
        this.holder = holder;
    }

    @Override
    public void accept(Object replyList1) throws Exception {
        ReplyList replyList = (ReplyList) replyList1;
        // If the status is not 1, the data is missing or the comment is missing, the server
        // message is toasted and no dialog opens.
        if (replyList.getStatus() != 1 || replyList.getData() == null || replyList.getData().getComment() == null) {
            ToastHelper.showToastShort("" + replyList.getMessage());
            return;
        }
        ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(replyList.getData().getComment());
        replyDialogFragment.show(fragment.getChildFragmentManager(), "ReplyDialogFragment");
        // The dismiss listener is attached after show; it only runs when the user later closes the
        // dialog.
        replyDialogFragment.setOnDismissListener(new ReplyDismissListener(this,replyDialogFragment));
    }
}
