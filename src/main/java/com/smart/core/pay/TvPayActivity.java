/*
 * Shows the paid items for the stored bound card and lets the user select some and open a pay
 * dialog with their total. Setup wires the click handlers and the list, and onResume reloads the
 * card label and products whenever a bound user id is stored. loadData fetches products, the rate
 * and the emmList entries in one request and fills the shared lists. The adapter draws from the
 * same mlist whose items carry the selection flags read by the pay button. The progress dialog is
 * opened before each request and closed when the response or error arrives.
 */
package com.smart.core.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvPayActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;
    @BindView(R.id.pay_iccard)
    public TextView pay_iccard;
    @BindView(R.id.pay_iccard_exchange)
    public TextView pay_iccard_exchange;
    @BindView(R.id.pay_iccard_payed)
    public TextView pay_iccard_payed;
    @BindView(R.id.pay_select_img)
    public ImageView pay_select_img;
    @BindView(R.id.pay_select_all)
    public TextView pay_select_all;
    @BindView(R.id.pay_tips)
    public TextView pay_tips;
    @BindView(R.id.pay_recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.pay_btn)
    public TextView pay_btn;

    /**
     * Created on the first showProgressBar call and reused after that, so hideProgressBar depends
     * on a show having happened first.
     */
    private ProgressDialog mProgressDialog;
    private String title = "";
    /**
     * Taken from the latest non-null response even when its retCode is not 0, and passed unchanged
     * to the pay dialog.
     */
    private double proRate = 0;

    /**
     * The same list instance is handed to PayListAdapter, so it must be cleared and refilled in
     * place, never reassigned, or the adapter would keep showing the old list.
     */
    private List<PaybillData.Products> mlist = new ArrayList<>();
    /**
     * Filled only from successful responses and passed whole to PayedListActivity; an ArrayList,
     * so the Serializable cast holds.
     */
    private List<PaybillData.Products> emmList = new ArrayList<>();
    private PayListAdapter mAdapter;
    /**
     * Tracks the select-all toggle shown by pay_select_img; both the image and its label flip it.
     */
    private boolean isall = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tv_pay;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getExtras() is read without a null check, so the launching intent must carry an extras
        // bundle.
        title = getIntent().getExtras().getString("send_title", "");
        titleview.setText(title);
        initRecyclerView();

        // A user id of 0 means no card is bound: the list is not loaded, the selection controls
        // are hidden and the exchange label invites binding instead.
        if(PreferencesHelper.getInstance().getPayUserId()!=0){
            loadData();
            pay_iccard.setText(PreferencesHelper.getInstance().getPayName()+"|"+ PreferencesHelper.getInstance().getPayCardId());
            pay_iccard_exchange.setText("修改绑定");
        }else{
            pay_select_img.setVisibility(View.INVISIBLE);
            pay_select_all.setVisibility(View.INVISIBLE);
            pay_iccard_payed.setVisibility(View.GONE);
            pay_tips.setVisibility(View.VISIBLE);
            pay_iccard_exchange.setText("前去绑定");
        }

        // Opens the binding screen; onResume picks up the new binding when the user comes back.
        pay_iccard_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TvPayActivity.this, PayBindActivity.class);
                startActivity(intent);
            }
        });

        pay_select_img.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(isall){
                    isall=false;
                    pay_select_img.setBackgroundResource(R.drawable.pay_all_);
                }else{
                    isall = true;
                    pay_select_img.setBackgroundResource(R.drawable.pay_all);
                }
                // Pushes the new all-or-none state to the adapter for every row.
                mAdapter.notifychangeall(isall);
            }
        });

        pay_select_all.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(isall){
                    isall=false;
                    pay_select_img.setBackgroundResource(R.drawable.pay_all_);
                }else{
                    isall = true;
                    pay_select_img.setBackgroundResource(R.drawable.pay_all);
                }
                mAdapter.notifychangeall(isall);
            }
        });

        pay_iccard_payed.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Ignores taps until a successful load has delivered at least one entry.
                if(emmList.size()>0){
                    Intent intent = new Intent();
                    intent.setClass(TvPayActivity.this, PayedListActivity.class);
                    intent.putExtra("send_object", (Serializable)emmList);
                    startActivity(intent);
                }
            }
        });
        pay_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // An empty list means no successful load has filled it yet, so the user is asked
                // to retry.
                if(mlist!=null&&mlist.size()!=0){
                    double m = 0;
                    int s = 0;
                    // Sums the prices of selected items; e.g. selected prices 10.5 and 4.5 give m
                    // = 15.0 and s = 2.
                    for(int i=0; i<mlist.size();i++){
                        if(mlist.get(i).isIsselect()){
                            m = m + mlist.get(i).getPrice();
                            s = s+1;
                        }
                    }
                    // Unselected list with items present gives s = 0 and a prompt to choose goods
                    // instead of a dialog.
                    if(s==0){
                        ToastHelper.showToastShort("请选择商品");
                        return;
                    }
                    // The dialog receives the selected total and the last fetched proRate.
                    PayDialogFragment fragment = new PayDialogFragment(new PayDialogFragment.OnScoreListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onOk(double pay) {
                            ToastHelper.showToastShort("暂无法支付");
                        }
                    }, m, proRate);
                    fragment.show(getSupportFragmentManager(), "PayDialogFragment");
                }else{
                    ToastHelper.showToastShort("暂未获取到商品信息，请稍后重试");
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Every completion path of the request below calls hideProgressBar, so the dialog always
        // exists by then.
        showProgressBar();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cardno", ""+PreferencesHelper.getInstance().getPayCardId());
        paramsMap.put("userId", ""+PreferencesHelper.getInstance().getPayUserId());
        // Runs the call on the io scheduler, handles results on the main thread so views can be
        // touched, and bindToLifecycle ends the subscription with the activity.
        RetrofitHelper.PayAPI("http://pay.example:9010/").platform1(paramsMap)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        PaybillData datas = (PaybillData)o;
                        if(datas!=null){
                           // Stored before the retCode check, so a failed response still updates
                           // the rate.
                           proRate = datas.getProRate();
                        }
                        // On a failed or empty response the previous products stay on screen
                        // unchanged.
                        if ( datas!=null && datas.getRetCode() == 0 && datas.getProducts()!=null ) {
                            mlist.clear();
                            mlist.addAll(datas.getProducts());
                            mAdapter.notifyDataSetChanged();
                        }
                        // Replaced independently of the products, so one list can update while the
                        // other keeps old data.
                        if ( datas!=null && datas.getRetCode() == 0 && datas.getEmmList()!=null ) {
                            emmList.clear();
                            emmList.addAll(datas.getEmmList());
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors only close the dialog; the lists keep their earlier contents.
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter reports taps back here; selection state is stored on the Products objects
        // themselves so pay_btn can read it from mlist.
        mAdapter = new PayListAdapter(mRecyclerView, mlist, new PayListAdapter.PayClickListener(){
            @Override
            public void onSelectClick(BaseRecyclerViewAdapter.BaseViewHolder holder, PaybillData.Products mll) {
                if(holder instanceof PayListAdapter.PayListViewHolder){
                    PayListAdapter.PayListViewHolder holder2 = (PayListAdapter.PayListViewHolder)holder;
                    // Flips the item's flag and swaps the row background to match it.
                    if(mll.isIsselect()){
                        mll.setIsselect(false);
                        holder2.img_bg.setBackgroundResource(R.drawable.pay_item);
                    }else{
                        mll.setIsselect(true);
                        holder2.img_bg.setBackgroundResource(R.drawable.pay_item_select);
                    }
                }
            }

            @Override
            public void onDetailClick(int position) {
                Intent intent = new Intent();
                intent.setClass(TvPayActivity.this, PayGoodsDetailActivity.class);
                // The position indexes mlist directly, so it assumes the adapter shows mlist in
                // the same order.
                intent.putExtra("send_object", (Serializable)mlist.get(position));
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the setup check on every resume so a binding made in PayBindActivity shows at
        // once, and this branch also makes visible again the controls the unbound branch hid.
        if(PreferencesHelper.getInstance().getPayUserId()!=0){
            loadData();
            pay_iccard.setText(PreferencesHelper.getInstance().getPayName()+"|"+ PreferencesHelper.getInstance().getPayCardId());
            pay_iccard_exchange.setText("修改绑定");
            pay_tips.setVisibility(View.INVISIBLE);
            pay_select_img.setVisibility(View.VISIBLE);
            pay_select_all.setVisibility(View.VISIBLE);
            pay_iccard_payed.setVisibility(View.VISIBLE);
        }else{
            pay_select_img.setVisibility(View.INVISIBLE);
            pay_select_all.setVisibility(View.INVISIBLE);
            pay_iccard_payed.setVisibility(View.GONE);
            pay_tips.setVisibility(View.VISIBLE);
            pay_iccard_exchange.setText("前去绑定");
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgressBar() {
        // Needs showProgressBar to have run first; before that mProgressDialog is null.
        mProgressDialog.cancel();
    }

    /**
     * 显示进度条
     */
    public void showProgressBar() {
        // Built once; back can dismiss it but touching outside cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }
}
