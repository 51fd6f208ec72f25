/*
 * Runs a phone-based registration screen. Five text fields are validated, a verification code is
 * requested for the phone number, and a successful registration is followed by a user-info fetch
 * that stores the user and closes the screen. initViews collects the fields into mListET in a
 * fixed order, and the length limits, the focus check and all validation read them by index.
 * Registration proceeds only while the protocol flag in PreferencesHelper is true. That flag is
 * reset to false on setup and on every resume, and the agreement checkbox sets it. Each request
 * adds time-based token parameters, runs on an io thread and handles its response on the main
 * thread.
 */
package com.smart.dameijinchuan.activity;

import support.request.token.signing.RequestSigner;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CountDownTimerUtils;
import com.smart.core.widget.ProtocolDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserRegisteActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(R.id.registe_username)
    public EditText mUserName;
    @BindView(R.id.registe_password)
    public EditText mPassword;
    @BindView(R.id.registe_password_again)
    public EditText mPassword_again;
    @BindView(R.id.registe_phone)
    public EditText registe_phone;
    @BindView(R.id.verification_code)
    public EditText verification_code;
    @BindView(R.id.registe_now)
    public Button registe_now;
    @BindView(R.id.back)
    public View back;

    @BindView(R.id.ck_login)
    public CheckBox ckLogin;
    @BindView(R.id.tv_read)
    public TextView tvRead;


    /**
     * Indexes 0 to 4 are name, password, confirmation, phone and code. Changing the order of the
     * adds in initViews would apply every index-based rule to the wrong field.
     */
    private List<EditText> mListET = new ArrayList<>();

    private User curUser;
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.get_verification_code)
    public TextView get_verification_code;
    private CountDownTimerUtils mCountDownTimerUtils;

    private ProtocolDialog protocolDialog;

    @Override
    public void loadData() {

    }


    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_registe;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Resets the agreement state and builds the two-link agreement text. Its checkbox listener
     * saves each checked change as the protocol flag that the register button reads.
     */
    public void initView() {
        tvRead.setHighlightColor(getResources().getColor(android.R.color.transparent));
        ckLogin.setChecked(false);
        PreferencesHelper.getInstance().saveProtocol(false);
        ckLogin.setOnCheckedChangeListener((compoundButton, b) -> PreferencesHelper.getInstance().saveProtocol(b));
        SpannableString spanString = new SpannableString("我已阅读并同意《用户服务协议》、《隐私政策》");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        // Offsets count characters of the literal. The colour runs from index 7 (the first 《) to
        // the end. The first clickable span covers 7 to 13, which is the first title without its
        // closing 》. The second covers 15 (the 、) to the end.
        spanString.setSpan(span, 7, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        MyClickableSpan clickableSpan1 = new MyClickableSpan();
        spanString.setSpan(clickableSpan1, 7, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        MyClickableSpan2 clickableSpan2 = new MyClickableSpan2();
        spanString.setSpan(clickableSpan2, 15, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpan objects; without it the spans draw
        // but never receive clicks.
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());
        tvRead.setText(spanString);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("注册");

        mListET.add(mUserName);
        mListET.add(mPassword);
        mListET.add(mPassword_again);
        mListET.add(registe_phone);
        mListET.add(verification_code);

        registe_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the saved flag rather than ckLogin itself. The check therefore relies on
                // initView's listener having saved the checkbox's latest state.
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToRegiste();
                } else {
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Gives the timer a 60000 ms span with a 1000 ms tick. It is started only after the server
        // confirms that a code was sent.
        mCountDownTimerUtils = new CountDownTimerUtils(get_verification_code, 60000L, 1000L);
        addEditTextEvent();
        get_verification_code.setOnClickListener(v -> {
            // Requires only a non-empty phone field of exactly 11 characters. A 10-character
            // entry, for example, shows the error toast and sends nothing.
            if (!StringUtil.isEmpty(mListET.get(3).getText().toString()) && (mListET.get(3).getText().toString().length() == 11)) {
                get_verification_code(mListET.get(3).getText().toString());
            } else {
                ToastHelper.showToastShort("手机号码不正确");
            }
        });
        // inittv must run before initView, because initView replaces the checkbox listener and the
        // tvRead text that inittv sets.
        inittv();
        initView();
    }

    private void get_verification_code(String phone) {
        // Token parameters are derived from the current time string and stored under apitoken and
        // time, next to the phone number.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        RequestSigner.putTokenParams(RequestSigner.newTokenBuilder(time), param, "apitoken", "time", time);
        param.put("phone", phone);
        RetrofitHelper.LoginAPI().getphonechecknum(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    BaseInfo baseInfo = (BaseInfo) o;
                    // Status 1 means the code was sent and starts the countdown. Any other status
                    // shows the server's message and leaves the countdown unstarted.
                    if (baseInfo.getStatus() == 1) {
                        ToastHelper.showToastShort("发送成功，请注意查收短信");
                        mCountDownTimerUtils.start();
                    } else {
                        ToastHelper.showToastShort(baseInfo.getMessage());
                    }
                }, throwable -> {
                    ToastHelper.showToastShort("获取失败，请重试");
                }, () -> {
                });
    }

    /**
     * Returns the character limit for a field index: 33, 16, 16, 11 and 8 for indexes 0 to 4, and
     * 30 for any other index.
     */
    private int getMaxLength(int index) {
        int maxLength = 30;
        switch (index) {
            case 0:
                maxLength = 33;
                break;
            case 1:
                maxLength = 16;
                break;
            case 2:
                maxLength = 16;
                break;
            case 3:
                maxLength = 11;
                break;
            case 4:
                maxLength = 8;
                break;
        }
        return maxLength;
    }

    private void addEditTextEvent() {
        for (int i = 0; i < mListET.size(); i++) {
            final int index = i;
            mListET.get(index).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The phone field is skipped, so its limit of 11 is never enforced here. Its
                    // length is checked only when a code is requested or when registering.
                    if (index == 3) return;
                    // Despite the names, editEnd holds the selection start and editStart the
                    // selection end. With no selection, both equal the cursor position.
                    int editEnd = mListET.get(index).getSelectionStart();
                    int editStart = mListET.get(index).getSelectionEnd();
                    boolean isOverLenth = s.length() > getMaxLength(index);

                    if (isOverLenth) {
                        // Removes the character just before the cursor. Example: with a password
                        // limit of 16, typing a 17th character at the end leaves the cursor at 17,
                        // so delete(16, 17) drops it. Changing s here calls this watcher again, so
                        // a paste that overshoots is trimmed one character per pass until the
                        // length fits.
                        s.delete(editEnd - 1, editStart);
                        // Reassigns the trimmed text while keeping the cursor position and other
                        // view state.
                        mListET.get(index).setTextKeepState(s);
                    }
                }
            });
            // Only the confirmation field gets a focus listener. When it loses focus and its text
            // differs from the password, a toast warns the user, but nothing is blocked here.
            if (i == 2) {
                mListET.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            if (!mListET.get(2).getText().toString().equals(mListET.get(1).getText().toString())) {
                                ToastHelper.showToastShort("两次密码输入不相同");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Second step after a successful phoneregister. It fetches the account by sid and, on status
     * 1, writes that sid into the returned data before passing it to registeOk, which saves the
     * sid from that object.
     */
    private void GetUserinfor(String sid) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        RequestSigner.putTokenParams(RequestSigner.newTokenBuilder(time), param, "apitoken", "time", time);
        param.put("sid", sid);
        RetrofitHelper.LoginAPI().getInfo(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    curUser = (User) o;
                    if (curUser.getStatus() == 1) {
                        curUser.getData().setSid(sid);
                        registeOk(curUser.getData());
                    } else {
                        ToastHelper.showToastShort(curUser.getMessage());
                    }
                }, throwable -> {
                }, () -> {
                });
    }

    /**
     * Sends the trimmed name, the md5 of the trimmed password, phone, code and the time-token
     * parameters. On status 1 the returned sid is passed to GetUserinfor; otherwise the server
     * message is shown.
     */
    private void executeRegiste() {
        String time = DateUtil.getTempDate();
        HashMap<String, String> param = new HashMap<>();
        param.put("name", mUserName.getText().toString().trim());
        param.put("pwd", StringUtil.md5(mPassword.getText().toString().trim()));
        RequestSigner.putTokenParams(new StringBuilder().append(time), param, "apitoken", "time", time);
        param.put("phone", mListET.get(3).getText().toString());
        param.put("code", mListET.get(4).getText().toString());
        RetrofitHelper.LoginAPI().phoneregister(param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Register register = (Register) o;
                    if (register.getStatus() == 1) {
                        GetUserinfor(register.getData().getSid());
                    } else {
                        ToastHelper.showToastShort(register.getMessage());
                    }
                }, throwable -> {
                }, () -> {
                });
    }

    /**
     * Checks fields in order and stops at the first failure. Name and both passwords go through
     * StringUtil checks with no toast from this method. Then the passwords must match, the phone
     * must be 11 characters and the code must be non-empty.
     */
    private void startToRegiste() {
        if (!StringUtil.isUsernameOk(mListET.get(0).getText().toString())) {
            return;
        }
        if (!StringUtil.isPaswordOk(mListET.get(1).getText().toString())) {
            return;
        }
        if (!StringUtil.isPaswordOk(mListET.get(2).getText().toString())) {
            return;
        }
        if (!mListET.get(1).getText().toString().equals(mListET.get(2).getText().toString())) {
            ToastHelper.showToastShort("两次密码输入不一致");
            return;
        }
        if (StringUtil.isEmpty(mListET.get(3).getText().toString()) || (mListET.get(3).getText().toString().length() != 11)) {
            ToastHelper.showToastShort("手机号码不正确");
            return;
        }
        if (StringUtil.isEmpty(mListET.get(4).getText().toString())) {
            ToastHelper.showToastShort("验证码不能为空");
            return;
        }
        executeRegiste();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume unticks the checkbox and saves false. Agreement must therefore be given
        // again whenever the screen comes back to the foreground.
        ckLogin.setChecked(false);
        PreferencesHelper.getInstance().saveProtocol(false);
    }

    /**
     * Sets a one-link agreement text whose whole view opens a ProtocolDialog without arguments
     * when tapped. initView later replaces the checkbox listener and text set here, but it does
     * not touch the click listener on tvRead.
     */
    private void inittv() {
        ckLogin.setChecked(false);
        ckLogin.setOnCheckedChangeListener((buttonView, isChecked) -> ckLogin.setChecked(isChecked));
        SpannableString spanString = new SpannableString("我已阅读并同意《隐私政策》");

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        spanString.setSpan(span, 7, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvRead.setText(spanString);
        tvRead.setOnClickListener(v -> {
            protocolDialog = new ProtocolDialog();
            protocolDialog.show(getSupportFragmentManager(), "ProtocolDialog");
        });
    }

    //注册成功后保存用户信息并广播登录状态
    private void registeOk(User.UserInfo info) {
        // Stores the plain text of the password field, not the md5 value sent during registration.
        info.setPwd(mPassword.getText().toString());
        MyApplication.getInstance().setCurrentUser(info);
        // Concatenating with an empty string turns a null name or userface into the text "null".
        // sid is passed in two argument positions.
        PreferencesHelper.getInstance().saveUser(info.getName() + "", info.getPwd(), info.getSid(), info.getUserface() + "", info.getSid());
        sendBroadcast(new Intent("com.smatrt.motuo.bc.user_login"));
        ToastHelper.showCreditsToastShort("注册成功 积分 +5");
        finish();
    }


    /**
     * Opens a ProtocolDialog with the Serializable argument data set to 1. updateDrawState skips
     * the default link styling, so the text shows no underline and keeps the colour from the
     * foreground span.
     */
    public class MyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            ProtocolDialog bottomSheetFragment = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 1);
            bottomSheetFragment.setArguments(bundle);
            bottomSheetFragment.show(getSupportFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Same behaviour for the span that starts at index 15, except that it passes data as 0.
     */
    public class MyClickableSpan2 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            ProtocolDialog bottomSheetFragment = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 0);
            bottomSheetFragment.setArguments(bundle);
            bottomSheetFragment.show(getSupportFragmentManager(), "ProtocolDialog");

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
