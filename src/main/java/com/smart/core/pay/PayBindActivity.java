/*
 * Links a card number to the user's name. The name and card fields are prefilled from
 * PreferencesHelper. The button runs checkdata and then BindCard, which sends only the trimmed
 * card number and compares the name the server returns with the typed one. Only an exact match
 * writes the name, user id and card id back to PreferencesHelper and closes the screen; every
 * other outcome leaves the screen open and shows a toast. initViews dereferences the @BindView
 * fields, so they must be bound before it runs.
 */
package com.smart.core.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PayBindActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;
    @BindView(R.id.pay_name)
    public EditText pay_name;
    @BindView(R.id.pay_iccard)
    public EditText pay_iccard;
    @BindView(R.id.pay_btn)
    public TextView pay_btn;
    /**
     * Fixed caption put into the title view by initViews; nothing else reads it.
     */
    private String title="IC卡绑定";
    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_bind;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText(title);
       pay_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // BindCard runs only when checkdata passes, so no request goes out with an empty
               // name or card number.
               if (checkdata())
                   BindCard();
           }
       });
        // The fields are prefilled from the same preference values that BindCard writes on
        // success, so a saved binding shows up again for editing.
        pay_name.setText(PreferencesHelper.getInstance().getPayName());
        pay_iccard.setText(PreferencesHelper.getInstance().getPayCardId());
    }

    @Override
    public void loadData() {

    }

    /**
     * The name is never sent. It is checked locally against the server's answer in the success
     * callback.
     */
    private void BindCard(){
        HashMap<String, String> params = new HashMap<>();
        params.put("cardno",pay_iccard.getText().toString().trim());
        // The request runs on the io scheduler and its callbacks on the main thread, because they
        // read the EditTexts and may call finish. The compose step ties the subscription to this
        // activity through bindToLifecycle.
        RetrofitHelper.PayAPI("http://pay.example:9010/").platform(params)
                .compose(this.<PayUserData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayUserData>() {
                               @Override
                               public void accept(PayUserData result) throws Exception {
                                   String msg="";
                                   // Success needs both a zero retCode and a non-null user. A zero
                                   // code with a null user falls to the else branch, which
                                   // concatenates retMsg onto an empty string so a null message
                                   // still yields a string.
                                   if (result.getRetCode()==0&&null!=result.getUser()){
                                       String new_name=pay_name.getText().toString().trim();
                                       String old_name=result.getUser().getUserName();
                                       // Only the typed name is trimmed, and the match is exact
                                       // and case-sensitive. For example, typed "Li" against a
                                       // returned "Li " fails.
                                       if (new_name.equals(old_name)){
                                           PreferencesHelper.getInstance().savePayName(old_name);
                                           PreferencesHelper.getInstance().savePayUserId(result.getUser().getUserId());
                                           // The card id saved here is taken from the field at
                                           // callback time, not from the response.
                                           PreferencesHelper.getInstance().savePayCardId(""+pay_iccard.getText().toString().trim());
                                           ToastHelper.showToastShort("绑定成功");
                                           finish();
                                       }else {
                                           msg="卡号与姓名不相符";
                                           ToastHelper.showToastShort(msg);
                                       }
                                   }else {
                                       msg=""+result.getRetMsg();
                                       ToastHelper.showToastShort(msg);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request and any exception thrown by the success
                                // Consumer both end here with one generic toast. The completion
                                // Action does nothing.
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    /**
     * Checks the name first, then the card number, both after trimming, so whitespace-only input
     * counts as empty. Only the first missing field gets a toast, and then the method returns
     * false.
     */
    private boolean checkdata(){
        String msg="";
        if (TextUtils.isEmpty(pay_name.getText().toString().trim())){
            msg="请输入姓名";
        }else if (TextUtils.isEmpty(pay_iccard.getText().toString().trim())){
            msg="请输入卡号";
        }else {
            return true;
        }
        ToastHelper.showToastShort(msg);
        return false;
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
