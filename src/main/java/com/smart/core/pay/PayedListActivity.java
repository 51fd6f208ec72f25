/*
 * Lists products the user has bought, each with its name and end date, taken from a list the
 * intent carries under "send_object". initViews reads that list, wires the back view to close the
 * screen, sets the fixed title, and then calls initRecyclerView, which hands the list to a
 * PayedListAdapter. The load hooks are empty, so the screen shows only what the intent carried.
 */
package com.smart.core.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.dameijinchuan.R;

import java.util.List;

public class PayedListActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;

    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;

    @BindView(R.id.pay_recycle)
    public RecyclerView mRecyclerView;

    /**
     * Fixed title text that initViews puts in the title view.
     */
    private String title = "已购产品";
    private List<PaybillData.Products> emmList;
    private PayedListAdapter mAdapter;

    /*-----------------------系统函数----------------------------*/
    @Override
    public int getLayoutId() {
        return R.layout.activity_payed_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Unchecked cast: the sender must store a List of Products under this key. A missing key
        // gives null, which the adapter counts as zero rows.
        emmList = (List<PaybillData.Products>) getIntent().getExtras().get("send_object");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText(title);
        initRecyclerView();
    }

    @Override
    public void initRecyclerView() {
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so it
        // can skip re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this list by reference rather than copying it.
        mAdapter = new PayedListAdapter(mRecyclerView, emmList);
        mRecyclerView.setAdapter(mAdapter);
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
