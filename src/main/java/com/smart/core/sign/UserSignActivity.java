/*
 * Reuses the credit page and shows its hidden sign button. A tap posts the sign request; on
 * success it shows the awarded credits in a centred toast and reloads the page data.
 */
package com.smart.core.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 每日签到：积分页加签到按钮，签到成功后提示得到的积分并刷新积分
 */
public class UserSignActivity extends CreditActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        View sign = findViewById(R.id.credit_sign);
        sign.setVisibility(View.VISIBLE);
        // Each tap sends a new request. bindToLifecycle drops the reply once the activity's
        // lifecycle ends, the call runs on the io scheduler, and the toasts run on the main
        // thread.
        sign.setOnClickListener(v -> RetrofitHelper.getSignAPI().usersign(params())
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Only status 1 counts as signed; any other status shows the server message
                    // and leaves the data as it is.
                    if (info.getStatus() == 1) {
                        ToastHelper.showCreditsToastShort(info.getMessage());
                        loadData();
                    } else {
                        ToastHelper.showToastShort(info.getMessage());
                    }
                }, throwable -> ToastHelper.showToastShort("网络错误，请稍后重试")));
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title)).setText("每日签到");
    }
}
