/*
 * Runs a centred dialog for binding a phone number. The dialog checks the phone and code fields
 * locally and leaves the actual binding to a caller-supplied listener. The constructor sizes the
 * window, and onCreate inflates the layout, relabels the reused fields and wires the three
 * buttons. Tapping the get-code button sends a signed request for an SMS code. Only a status of 1
 * from the server starts a 60-second countdown on that button.
 */
package com.smart.core.widget;

import app.util.request.signing.RequestSigner;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class BindPhoneDialog extends Dialog implements View.OnClickListener {
    private TextView mCancel;
    private TextView mOk;
    /**
     * When this is null, onClick returns at once, so no button responds, not even cancel.
     */
    private BindPhoneDialog.BindCallBackListener onBindCallBackListener;
    /**
     * Holds the phone number input; onCreate gives it the hint "电话". newPassword likewise holds
     * the verification code.
     */
    private EditText oldPassword;
    private EditText newPassword;
    private TextView get_verification_code;
    /**
     * Created in onCreate with a 60000 ms total and a 1000 ms tick on the get-code TextView, so it
     * is null until the dialog has been created.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    public BindPhoneDialog(Activity context, BindPhoneDialog.BindCallBackListener onBindCallBackListener) {
        super(context, R.style.dialog);
        this.onBindCallBackListener = onBindCallBackListener;
        @SuppressWarnings("deprecation")
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080-pixel-wide display gives int(756.0) = 756 pixels of dialog width.
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        getWindow().setAttributes(p); // 设置生效
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setCanceledOnTouchOutside(true); // 点击外部关闭对话框
    }

    @Override
    public void onClick(final View v) {
        if (onBindCallBackListener == null) {
            return;
        }
        switch (v.getId()) {

            case R.id.updatepassword_dialog_cancel:
                dismiss();
                // Dismisses first, then notifies the listener of the cancellation.
                onBindCallBackListener.onCancel();
                break;
            case R.id.updatepassword_dialog_ok:
                String okText = oldPassword.getText().toString();
                String code = newPassword.getText().toString();
                // The check is on length alone: "13800138000" passes, while an empty or
                // 10-character entry shows a toast and keeps the dialog open.
                if (StringUtil.isEmpty(okText)||okText.length()!=11) {
                    ToastHelper.showToastShort("手机号码不正确");
                    return;
                }
                if (StringUtil.isEmpty(code)) {
                    ToastHelper.showToastShort("验证码不能为空");
                    return;
                }
                // The dialog is not dismissed here; closing it after a successful bind is left to
                // the listener.
                onBindCallBackListener.onOk(okText,code );
                break;
            case R.id.get_verification_code:
                // Uses the same 11-character rule as the OK button, so no request is sent for a
                // bad number.
                if (!StringUtil.isEmpty(oldPassword.getText().toString())&&oldPassword.getText().toString().length()==11) {
                    get_verification_code(oldPassword.getText().toString());
                }
                else {
                    ToastHelper.showToastShort("手机号码不正确");
                }


                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindphone_layout);
        TextView title = findViewById(R.id.updatepassword_dialog_title);
        title.setText("手机绑定");
        oldPassword = findViewById(R.id.updatepassword_dialog_edittext);
        oldPassword.setHint("电话");
        newPassword = findViewById(R.id.updatepassword_dialog_edittext2);
        newPassword.setHint("验证码");
        mCancel = findViewById(R.id.updatepassword_dialog_cancel);
        mOk = findViewById(R.id.updatepassword_dialog_ok);
        get_verification_code = findViewById(R.id.get_verification_code);
        mCountDownTimerUtils = new CountDownTimerUtils(get_verification_code, 60000, 1000);

        mCancel.setOnClickListener(this);
        mOk.setOnClickListener(this);
        get_verification_code.setOnClickListener(this);
    }
    private void get_verification_code(String phone) {
        // The same timestamp feeds both buildToken and putSignature, so the token and the time
        // entry put into the map agree.
        String time=  DateUtil.getTempDate();
        String token = RequestSigner.buildToken(time);
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putSignature(token, map,"apitoken","time", time);

        map.put("phone",phone);

        Consumer<Object> onNext = new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                BaseInfo baseInfo = (BaseInfo) o;
                // A status of 1 means the SMS was sent; any other status shows the server's own
                // message instead.
                if (baseInfo.getStatus()==1) {
                    ToastHelper.showToastShort("发送成功，请注意查收短信");
                    // The countdown starts only on success, so after a failure the button stays
                    // ready for another attempt.
                    mCountDownTimerUtils.start();//开始倒计时
                }else{
                    ToastHelper.showToastShort(baseInfo.getMessage());
                }

            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastHelper.showToastShort("获取失败，请重试");
            }
        };
        // Completion needs no handling, because all feedback comes from the onNext and onError
        // callbacks.
        Action onComplete = new Action() {
            @Override
            public void run()  {
            }
        };

        // The request runs on the io scheduler, and results are observed on the main thread
        // because the callbacks show toasts and drive the countdown view.
        RetrofitHelper.LoginAPI().getphonechecknum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onComplete);
    }
    public interface BindCallBackListener {
        void onOk(String phone, String code);

        void onCancel();
    }

    /**
     * Gives outside code access to the dialog's countdown, for example to cancel it; it returns
     * null if onCreate has not run yet.
     */
    public static CountDownTimerUtils getCountDownTimerUtils(BindPhoneDialog bindPhoneDialog) {
        return bindPhoneDialog.mCountDownTimerUtils;
    }
}
