/*
 * Shows the name, price and description of one product that the launching intent carries under the
 * "send_object" extra, plus a back view that closes the screen. RxBaseActivity calls getLayoutId
 * and initViews. The BindView fields are filled by PayGoodsDetailActivity_ViewBinding from that
 * layout, and initViews reads them, so they must be bound before it runs.
 */
package com.smart.core.pay;

import app.common.text.util.Strings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.dameijinchuan.R;

public class PayGoodsDetailActivity extends RxBaseActivity{

    @BindView(R.id.back)
    public View back;

    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;

    @BindView(R.id.pay_proname)
    public TextView pay_proname;
    @BindView(R.id.pay_promemo)
    public TextView pay_promemo;
    @BindView(R.id.pay_prodes)
    public TextView pay_prodes;

    /**
     * Stays empty, because nothing in this class assigns it, so the title view gets empty text.
     */
    private String title = "";
    private PaybillData.Products mdata;

    /*-----------------------系统函数----------------------------*/
    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_goods_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(title);

        // The cast only holds if the sender stored a Products under this key. A missing key
        // returns null, which skips the block below and leaves the three text views with their
        // layout text.
        mdata = (PaybillData.Products)getIntent().getExtras().get("send_object");
        if(mdata != null){
            pay_proname.setText(""+mdata.getProName());
            // The price line is the ¥ sign with the product's double price appended after it.
            pay_promemo.setText(Strings.startBuilder("¥").append(mdata.getPrice()).toString());
            pay_prodes.setText(""+mdata.getProMemo());
        }


    }

    @Override
    public void loadData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

}
