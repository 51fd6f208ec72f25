/*
 * Shows the logged-in user's credit screen. The back button closes it, and on creation one signed
 * request fetches the user's name, integral count and userface. These are written into the layout,
 * with the face cropped to a circle. A status other than 1 shows the server's message, and a
 * failed request shows a generic network toast. params() reads the current user with no null
 * check, so the screen needs a logged-in user.
 */
package com.smart.core.creditshop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_2.PublishUser;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 我的积分：头像、昵称和当前积分（需登录）
 */
public class CreditActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        loadData();
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title)).setText("我的积分");
    }

    /**
     * apitoken、time和sid
     */
    protected HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The signature is the md5 of the timestamp string followed by the app apitoken. The same
        // time string is sent as time so the pair matches.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        return map;
    }

    @Override
    public void loadData() {
        // bindToLifecycle ties the request to this activity so the callback does not touch views
        // after it is gone. The call runs on the io scheduler and the result is handled on the
        // main thread.
        RetrofitHelper.getCreditAPI().getmycredit(params())
                .compose(this.<PublishUser>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // Status 1 means success, and data must also be present before any view is
                    // filled.
                    if (user.getStatus() == 1 && user.getData() != null) {
                        ((TextView) findViewById(R.id.credit_name)).setText(user.getData().getName());
                        ((TextView) findViewById(R.id.credit_count)).setText(user.getData().getIntegral() + "");
                        // DiskCacheStrategy.ALL caches both the source and the transformed image.
                        // The placeholder shows until loading ends, and GlideCircleTransform crops
                        // the result round.
                        GlideApp.with(this).load(user.getData().getUserface()).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.default_myicon).transform(new GlideCircleTransform(this))
                                .into((ImageView) findViewById(R.id.credit_face));
                    } else {
                        ToastHelper.showToastShort(user.getMessage());
                    }
                }, throwable -> ToastHelper.showToastShort("网络错误，请稍后重试"));
    }
}
