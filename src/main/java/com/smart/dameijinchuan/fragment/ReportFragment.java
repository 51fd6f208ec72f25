/*
 * Lets a signed-in user send a feedback message typed into input_report. A click on uoload_report
 * checks the trimmed text, and only non-empty text reaches report(). report() builds a form map
 * with a timestamp signature and posts it on an IO thread. The reply is handled on the main
 * thread, and the request is tied to the fragment's lifecycle.
 */
package com.smart.dameijinchuan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 留言反馈
 */
public class ReportFragment extends RxLazyFragment {
    public static final int INIT_VALUE = 0;
    @BindView(R.id.input_report)
    public EditText input_report;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_report_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
    }

    @Override
    public void loadData() {
    }

    @OnClick({R.id.uoload_report})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.uoload_report) {
            // Trimming first means input made only of spaces counts as empty; it just shows a
            // prompt toast and sends nothing.
            if (StringUtil.isEmpty(input_report.getText().toString().trim())) {
                ToastHelper.showToastShort("请输入留言内容");
            } else {
                report();
            }
        }
    }

    private void report() {
        // One timestamp feeds both the time field and the md5 token, e.g. time T with app token K
        // gives md5(T + K), so both must come from this single value.
        final String mtime = DateUtil.getTempDate();
        Map<String, String> mapForAdvertise = new HashMap<>();
        mapForAdvertise.put("content", input_report.getText().toString().trim());
        // getCurrentUser() is dereferenced with no check, so this screen requires a logged-in
        // user.
        mapForAdvertise.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        mapForAdvertise.put("apitoken", StringUtil.md5(mtime + MyApplication.getInstance().getApitoken()));
        mapForAdvertise.put("time", mtime);

        RetrofitHelper.LoginAPI().user_jubao(mapForAdvertise)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    BaseInfo result = (BaseInfo) object;
                    String toastString;
                    // Status 1 counts as success and empties the input box; any other status shows
                    // the server's message instead.
                    if (result.getStatus() == 1) {
                        input_report.setText("");
                        toastString = "留言成功";
                    } else {
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of throwing.
                        toastString = "" + result.getMessage();
                    }
                    ToastHelper.showToastShort(toastString);
                    hideProgressBar();
                }, throwable -> {
                    ToastHelper.showToastShort("网络错误，请稍后重试");
                    hideProgressBar();
                }, () -> {
                });
    }
}
