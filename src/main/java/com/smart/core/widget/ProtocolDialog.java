/*
 * A dialog fragment that shows either the user agreement or the privacy policy, fetched from the
 * server. onCreateDialog sizes the window to 85% by 70% of the screen and picks the document from
 * the "data" argument. It then sets the title and lets initButtons set up the buttons, which a
 * subclass may override. Next it requests the text with a time-based token on an IO thread and
 * renders the HTML on the main thread. The subscription is kept in mDisposable and disposed in
 * onDestroy.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 协议对话框：参数"data"为1时显示用户服务协议，否则显示隐私政策，内容从服务器获取
 */
public class ProtocolDialog extends DialogFragment {
    /**
     * The pending server request; it is disposed in onDestroy so its results stop arriving.
     */
    private Disposable mDisposable;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(getActivity(), R.layout.dialog_protocol, null);
        dialog.setContentView(root);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
        lp.height = (int) (DisplayUtil.getScreenHeight(getActivity()) * 0.7);
        dialog.getWindow().setAttributes(lp);
        // Only an Integer 1 selects the agreement; missing arguments, other values, or 1 stored as
        // another type such as Long or String all select the privacy policy.
        boolean isAgreement = getArguments() != null && Integer.valueOf(1).equals(getArguments().getSerializable("data"));
        ((TextView) root.findViewById(R.id.protocol_title)).setText(isAgreement ? "用户服务协议" : "隐私政策");
        final TextView content = root.findViewById(R.id.protocol_content);
        // An override point: the base class shows one close button, and SecretDialog replaces this
        // with accept and refuse.
        initButtons(root);
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The token is the MD5 of the time string followed by the app's apitoken, and the same
        // time string is sent as "time".
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        UserService api = RetrofitHelper.LoginAPI();
        // The flag picks the endpoint; both deliver an Agreement.
        mDisposable = (isAgreement ? api.getuseragreement(params) : api.getuserprivacy(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Agreement>() {
                    @Override
                    public void accept(Agreement agreement) {
                        // Status 1 with data shows the HTML; any other status, or missing data,
                        // shows the server's message instead.
                        if (agreement.getStatus() == 1 && agreement.getData() != null) {
                            content.setText(Html.fromHtml(agreement.getData()));
                        } else {
                            content.setText(agreement.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Covers network and parsing errors alike; the dialog stays open with this
                        // text.
                        content.setText("内容加载失败，请检查网络");
                    }
                });
        return dialog;
    }

    /**
     * 只有一个关闭按钮
     */
    protected void initButtons(View root) {
        // Hides the refuse button and turns the agree button into a plain close button.
        root.findViewById(R.id.protocol_refuse).setVisibility(View.GONE);
        TextView agree = root.findViewById(R.id.protocol_agree);
        agree.setText("我知道了");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The dispose call stops callbacks from writing into the content view after the fragment
        // is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
