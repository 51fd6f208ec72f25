package com.smart.dameijinchuan.activity;

import app.shared.request.util.RequestSigner;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.OtherLogin;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.UserUid;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_1.WeiboUser;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.core.widget.ProtocolDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 登录
 */
@SuppressLint("NonConstantResourceId")
public class UserLoginActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(R.id.registe)
    public View registe;
    @BindView(R.id.login)
    public View login;
    @BindView(R.id.find_password)
    public TextView find_password;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.login_username)
    public EditText mUserName;
    @BindView(R.id.login_password)
    public EditText mPassword;
    @BindView(R.id.remember_password)
    public CheckBox remember_password;
    private boolean isRemember = false;
    @BindView(R.id.menu_qq)
    public ImageView menu_qq;
    @BindView(R.id.menu_weixin)
    public ImageView menu_weixin;
    @BindView(R.id.menu_xinlang)
    public ImageView menu_xinlang;
    @BindView(R.id.ck_login)
    public CheckBox ckLogin;
    @BindView(R.id.tv_read)
    public TextView tvRead;
    // qq登录相关变量
    public static Tencent mTencent;
    private UserInfo mInfo;
    private int clickcount = 0;
    //微信登录
    private IWXAPI api;
    //微博登录相关变量
    private AuthInfo authInfo;
    private Oauth2AccessToken mAccessToken;
    private SsoHandler mSsoHandler;
    private BindPhoneDialog mDialog;
    private String[] Userinfor;
    private User curUser;


    private void BindPhone(final String sid) {
        mDialog = new BindPhoneDialog(UserLoginActivity.this, new BindPhoneDialog.BindCallBackListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk(String phone, String code) {
                executeBind(phone, code, sid);
            }
        });
        mDialog.show();
    }


    private void GetUid() {
        String currentTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid", RequestSigner.putApiTokenAndGetSid(RequestSigner.beginApiToken(currentTime), map, "apitoken", "time", currentTime));
        RetrofitHelper.LoginAPI().get_userid(map).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            UserUid baseInfo = (UserUid) o;
            if (baseInfo.getStatus() == 1 && baseInfo.getData() != null) {
                MyApplication.getInstance().getCurrentUser().setUid(baseInfo.getData().getUid());
            }
            sendBroadcast(new Intent("com.smatrt.motuo.bc.user_login"));
            finish();
        }, (throwable) -> {
            sendBroadcast(new Intent("com.smatrt.motuo.bc.user_login"));
            finish();
        }, () -> {

        });
    }


    private void GetUserinfor(final Register.RegistInfo baseInfo) {
        String currentTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putApiToken(RequestSigner.beginApiToken(currentTime), map, "apitoken", "time", currentTime);
        map.put("sid", baseInfo.getSid());
        RetrofitHelper.LoginAPI().getInfo(map).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            curUser = (User) o;
            if (curUser.getStatus() == 1 && curUser.getData() != null) {
                if (curUser.getData().getIsmobilerz() == 1) {
                    ToastHelper.showToastShort("登录成功");
                    loginOk(curUser.getData(), baseInfo.getSid());
                } else {
                    BindPhone(baseInfo.getSid());
                }

            } else {
                ToastHelper.showToastShort(curUser.getMessage());
            }
        }, (throwable) -> {

        }, () -> {

        });
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.smatrt.motuo.bc.wiexin_login")) {
                String tunename = intent.getExtras().getString("truename", "");
                String openid = intent.getExtras().getString("send_string", "");
                String iocn = intent.getExtras().getString("icon", "");
                StartOtherLogin(tunename, openid, iocn, "wx");
            }
        }
    };

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }


    public void initView() {
        tvRead.setHighlightColor(getResources().getColor(android.R.color.transparent));
        isRemember = PreferencesHelper.getInstance().getRememberPassword();
        if (isRemember) {
            if (PreferencesHelper.getInstance().getUser() != null) {
                Userinfor = PreferencesHelper.getInstance().getUser();
                if (!StringUtil.isEmpty(Userinfor[0])) {
                    mUserName.setText(Userinfor[0]);
                }
                if (!StringUtil.isEmpty(Userinfor[1])) {
                    mPassword.setText(Userinfor[1]);
                }
            }
        }
        remember_password.setChecked(isRemember);
        remember_password.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isRemember = isChecked;
            PreferencesHelper.getInstance().saveRememberPassword(isRemember);
            remember_password.setSelected(isRemember);
        });

        ckLogin.setChecked(false);
        PreferencesHelper.getInstance().saveProtocol(false);
        ckLogin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            closeKeyWord();
            PreferencesHelper.getInstance().saveProtocol(isChecked);
        });
        // 先实例化Spannable
        SpannableString spannable = new SpannableString("我已阅读并同意《用户服务协议》、《隐私政策》");
        //设置字体颜色
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), 7, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置部分文字点击事件
        ClickableSpan clickableSpan = new MyClickableSpan();
        ClickableSpan clickableSpan2 = new MyClickableSpan2();
        spannable.setSpan(clickableSpan, 7, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpan2, 15, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());

        tvRead.setText(spannable);

    }

    @Override
    public void initViews(Bundle bundle) {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.smatrt.motuo.bc.wiexin_login");
        ContextCompat.registerReceiver(this, mReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        isRemember = PreferencesHelper.getInstance().getRememberPassword();
        remember_password.setOnClickListener(this);
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        registe.setOnClickListener(this);
        menu_qq.setOnClickListener(this);
        menu_weixin.setOnClickListener(this);
        menu_xinlang.setOnClickListener(this);
        mPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                StringUtil.checkEditLength(mPassword, s);
            }
        });
        mUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                StringUtil.checkEditLength(mPassword, s);
            }
        });
        if (isRemember && PreferencesHelper.getInstance().getUser() != null) {
            remember_password.setSelected(true);
            Userinfor = PreferencesHelper.getInstance().getUser();
            if (!StringUtil.isEmpty(Userinfor[0])) {
                mUserName.setText(Userinfor[0]);
            }
            if (!StringUtil.isEmpty(Userinfor[1])) {
                mPassword.setText(Userinfor[1]);
            }
        } else {
            remember_password.setSelected(false);
        }
        find_password.setOnClickListener(this);
        initView();
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void initToolBar() {

    }

    /**
     * 找回密码
     */
    private void startToFindPassword() {
        String url = "http://api.newsapp.example:8201/v1_1//wap/sendpwd.php";
        WapOpinion opinion = new WapOpinion(false, false, url, url, "", "找回密码", -1);
        Intent intent = new Intent();
        intent.setClass(this, ShowWapActivity.class);
        intent.putExtra("send_object", opinion);
        startActivity(intent);
    }

    /**
     * 用户登录
     */
    private void startToLogin() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            ToastHelper.showToastShort("用户已登录");
            return;
        }
        String currentTime = DateUtil.getTempDate();
        if (StringUtil.isUsernameOk(mUserName.getText().toString()) && StringUtil.isPaswordOk(mPassword.getText().toString())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", mUserName.getText().toString().trim());
            map.put("pwd", StringUtil.md5(mPassword.getText().toString().trim()));
            map.put("apitoken", StringUtil.md5(currentTime + MyApplication.getInstance().getApitoken()));
            map.put("time", currentTime);

            RetrofitHelper.LoginAPI().login(map)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((o) -> {
                        Register mRegister = (Register) o;
                        if (mRegister.getStatus() == 1) {
                            GetUserinfor(mRegister.getData());
                        } else {
                            ToastHelper.showToastShort(mRegister.getMessage());
                        }
                    }, (throwable) -> {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }, () -> {

                    });
        }
    }

    /**
     * 去注册页面
     */
    private void startToRegiste() {
        Intent intent = new Intent(this, UserRegisteActivity.class);
        startActivity(intent);
        finish();
    }


    private void StartOtherLogin(final String nickname, final String openid, final String iocn, final String type) {
        if (clickcount >= 2) {
            clickcount = 0;
            return;
        }
        if (type.equals("qq")) {
            String currentTime = DateUtil.getTempDate();
            HashMap<String, String> map = new HashMap<>();
            map.put("qqopenid", openid);
            map.put("icon", iocn);
            map.put("nickname", nickname);
            map.put("apitoken", StringUtil.md5(currentTime + MyApplication.getInstance().getApitoken()));
            map.put("time", currentTime);
            RetrofitHelper.LoginAPI().qqlogin(map).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
                        Register mRegister = (Register) o;
                        if (mRegister.getStatus() == 1) {
                            GetUserinfor(mRegister.getData());
                        } else {
                            ToastHelper.showToastShort(mRegister.getMessage());
                        }
                    },
                    (throwable) -> {

                    }, () -> {

                    });

        } else if (type.equals("wb")) {
            String currentTime = DateUtil.getTempDate();
            HashMap<String, String> map = new HashMap<>();
            map.put("sinaid", openid);
            map.put("icon", iocn);
            map.put("nickname", nickname);
            map.put("apitoken", StringUtil.md5(currentTime + MyApplication.getInstance().getApitoken()));
            map.put("time", currentTime);

            RetrofitHelper.LoginAPI().sinalogin(map).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
                        Register mRegister = (Register) o;
                        if (mRegister.getStatus() == 1) {
                            GetUserinfor(mRegister.getData());
                        } else {
                            ToastHelper.showToastShort(mRegister.getMessage());
                        }
                    },
                    (throwable) -> {

                    }, () -> {

                    });


        } else if (type.equals("wx")) {
            String currentTime = DateUtil.getTempDate();
            HashMap<String, String> map = new HashMap<>();
            map.put("wxopenid", openid);
            map.put("icon", iocn);
            map.put("nickname", nickname);
            map.put("apitoken", StringUtil.md5(currentTime + MyApplication.getInstance().getApitoken()));
            map.put("time", currentTime);

            RetrofitHelper.LoginAPI().wxlogin(map).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
                        Register mRegister = (Register) o;
                        if (mRegister.getStatus() == 1) {
                            GetUserinfor(mRegister.getData());
                        } else {
                            ToastHelper.showToastShort(mRegister.getMessage());
                        }
                    },
                    (throwable) -> {

                    }, () -> {

                    });


        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_qq:
                clickcount = 0;
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToQQLogin();
                } else {
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }
                break;
            case R.id.menu_weixin:
                clickcount = 0;
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToWenxingin();
                } else {
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }
                break;
            case R.id.menu_xinlang:
                clickcount = 0;
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToSinaLogin();
                } else {
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }
                break;
            case R.id.registe:
                startToRegiste();
                break;
            case R.id.find_password:
                startToFindPassword();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.login:
                closeKeyWord();
                if (PreferencesHelper.getInstance().getProtocol()) {
                    startToLogin();
                } else {
                    ToastHelper.showToastShort("请先阅读并同意用户服务协议、隐私政策");
                }
                break;
            case R.id.remember_password:
                if (isRemember) {
                    isRemember = false;
                    PreferencesHelper.getInstance().saveRememberPassword(isRemember);
                    remember_password.setSelected(false);
                } else {
                    isRemember = true;
                    remember_password.setSelected(true);
                    PreferencesHelper.getInstance().saveRememberPassword(isRemember);
                }
                break;
        }
    }


    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * qq登录后的回调
     */
    public IUiListener qqUiListener = new BaseUiListener() {
        @Override
        public void handleJsonResult(JSONObject paramObject) {
            SystemClock.elapsedRealtime();
            initOpenidAndToken(paramObject);
            UserLoginActivity.this.refreshUserInfo();
        }
    };

    private void refreshUserInfo() {
        if (mTencent != null) {
            // QQ 用户信息的回调
            IUiListener listener = new IUiListener() {


                @Override
                public void onError(UiError arg0) {
                }

                @Override
                public void onComplete(final Object response) {
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    messageHandler.sendMessage(msg);
                    new Thread() {
                        @Override
                        public void run() {
                            JSONObject json = (JSONObject) response;
                            OtherLogin ologinusr = new OtherLogin();
                            if (json.has("figureurl")) {
                                try {
                                    ologinusr.setIocn(json.getString("figureurl_qq_2"));
                                } catch (JSONException e) {
                                    ologinusr.setIocn("");
                                }
                            }
                            if (json.has("nickname")) {
                                try {
                                    ologinusr.setNickname(json.getString("nickname"));
                                } catch (JSONException e) {
                                    ologinusr.setNickname("");
                                }
                            }
                            ologinusr.setOpenid(mTencent.getOpenId());
                            ologinusr.setType("qq");
                            Message msg = new Message();
                            msg.obj = ologinusr;
                            msg.what = 1;
                            messageHandler.sendMessage(msg);
                        }
                    }.start();
                }

                @Override
                public void onCancel() {
                }

            };
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);

        }
    }


    /**
     * qq登录的回调
     */
    public class BaseUiListener implements IUiListener {

        private BaseUiListener() {
        }

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            handleJsonResult(jsonResponse);
        }

        public void handleJsonResult(JSONObject paramObject) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 1:
                    OtherLogin ologinusr = (OtherLogin) msg.obj;
                    clickcount++;
                    StartOtherLogin(ologinusr.getNickname(), ologinusr.getOpenid(), ologinusr.getIocn(), ologinusr.getType());
                    break;
                case 0:
                    break;
                default:
                    break;
            }
        }
    };


    private void loginOk(User.UserInfo userInfo, String sid) {
        userInfo.setPwd(mPassword.getText().toString());
        userInfo.setSid(sid);
        if (isRemember) {
            PreferencesHelper.getInstance().saveUser(userInfo.getName() + "", userInfo.getPwd(), userInfo.getSid(), userInfo.getUserface() + "", userInfo.getSid());
        }
        MyApplication.getInstance().setCurrentUser(userInfo);
        finish();
    }

    private void executeBind(String phone, String code, final String sid) {
        String currentTime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putApiToken(RequestSigner.beginApiToken(currentTime), map, "apitoken", "time", currentTime);
        map.put("code", code);
        map.put("phone", phone);
        map.put("sid", sid);

        RetrofitHelper.LoginAPI().validphone(map).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            BaseInfo baseInfo = (BaseInfo) o;
            if (baseInfo.getStatus() == 1) {
                ToastHelper.showToastShort("绑定成功");
                loginOk(curUser.getData(), sid);
                mDialog.dismiss();
            } else {
                ToastHelper.showToastShort(baseInfo.getMessage());
            }
        }, (throwable) -> {
            ToastHelper.showToastShort("绑定失败，请重试");
        }, () -> {

        });


    }


    /**
     * 微博授权的回调
     */
    public class SelfWbAuthListener implements WbAuthListener {

        private SelfWbAuthListener() {
        }

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            UserLoginActivity.this.runOnUiThread(() -> {
                mAccessToken = token;
                WeiboGetUserUid();
            });
        }

        @Override
        public void cancel() {
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {

        }
    }

    /**
     * 激活微信登录
     */
    private void startToWenxingin() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * 新浪微博登录
     */
    private void startToSinaLogin() {
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        if (mSsoHandler == null) {
            mSsoHandler = new SsoHandler(this);
        }
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * 激活QQ登录
     */
    private void startToQQLogin() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        mTencent.login(this, "all", qqUiListener);
        SystemClock.elapsedRealtime();
    }

    private void WeiboGetUserInfor(final String userid) {
        if (mAccessToken == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("access_token", mAccessToken.getToken());
        map.put("uid", userid);
        RetrofitHelper.getWeiBoUserAPI().getweiboinfor(map).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            if (o != null) {
                WeiboUser weibousr = (WeiboUser) o;
                String id = "" + weibousr.getId();
                String nicename = weibousr.getName();
                String iocn = weibousr.getProfile_image_url();
                StartOtherLogin(nicename, id, iocn, "wb");
            }
        }, (throwable) -> {

        }, () -> {

        });
    }

    private void WeiboGetUserUid() {
        if (mAccessToken == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("access_token", mAccessToken.getToken());

        RetrofitHelper.getWeiBoUserAPI().getweiboUid(map).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            if (o != null) {
                WeiboUser.Uid mweibouid = (WeiboUser.Uid) o;
                WeiboGetUserInfor(mweibouid.getUid());
            }
        }, (throwable) -> {

        }, () -> {

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 登录与应用栏的请求码交给 Tencent 处理，其余交给微博
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener);
        } else {
            if (mSsoHandler != null) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }


    public class MyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("data", 1);
            dialog.setArguments(mbundle);
            dialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    public class MyClickableSpan2 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("data", 0);
            dialog.setArguments(mbundle);
            dialog.show(getSupportFragmentManager(), "ProtocolDialog");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ckLogin.setChecked(false);
        PreferencesHelper.getInstance().saveProtocol(false);
    }
}
