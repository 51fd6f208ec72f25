/*
 * Tests the 我的 tab and the account flows: the update check, credits, daily sign-in, password login
 * with its agreement rule, phone binding, third-party logins, registration and the forgot-password
 * page. Logins are driven through a real UserLoginActivity and confirmed by polling
 * MyApplication's current user. Server rows are then read by user name. otherLogin runs one QQ or
 * Weibo login end to end, binding a phone when one is given, and clears the current user so each
 * call starts logged out.
 */
package com.smart.dameijinchuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.ShowWapActivity;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.activity.UserRegisteActivity;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.fragment.MyFragment;
import com.smart.dameijinchuan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 5 我的 and the account: J02 update check, J46 credits, J47 sign-in, J48-J51 login, register, forgot password. */
public class AccountTest extends AppTest {

    /** Logs a seeded user in on the login page, as a user would (password 123456, agreement ticked). */
    static void login(String name) {
        // The login needs the API token before the page is built.
        MyApplication.getInstance().setApitoken(server.apiToken());
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        a.mUserName.setText(name);
        a.mPassword.setText("123456");
        a.ckLogin.setChecked(true);
        a.login.performClick();
        // The login is asynchronous; a current user appears only once the server accepts it.
        waitUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
    }

    @Test
    public void updateCheckOnStartAndFromMyTab() {
        MainActivity main = ServicesTest.main();
        settle(20);
        // After 20 settle rounds no alert has appeared, so an up-to-date start shows no update
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MyFragment my = ServicesTest.tab(main, 5, MyFragment.class);
        my.my_update.performClick();
        waitUntil(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void creditsOfTheLoggedInUser() {
        MyFragment my = ServicesTest.tab(ServicesTest.main(), 5, MyFragment.class);
        my.my_credit.performClick();
        // Credits ask for a login first when no one is logged in.
        follow(my.getActivity(), UserLoginActivity.class);
        login("citizen");
        my.my_credit.performClick();
        CreditActivity credit = follow(my.getActivity(), CreditActivity.class);
        waitUntil(() -> "市民小王".equals(text(credit, R.id.credit_name)));
        // The shown credit count equals the server's integral for that user.
        assertEquals(user("citizen").get("integral").getAsString(), text(credit, R.id.credit_count));
    }

    @Test
    public void dailySignInOnceADay() {
        login("volunteer");
        MyFragment my = ServicesTest.tab(ServicesTest.main(), 5, MyFragment.class);
        my.my_sign.performClick();
        UserSignActivity sign = follow(my.getActivity(), UserSignActivity.class);
        // The user starts with 0 credits.
        waitUntil(() -> "0".equals(text(sign, R.id.credit_count)) && "志愿者小李".equals(text(sign, R.id.credit_name)));
        sign.findViewById(R.id.credit_sign).performClick();
        // One sign-in is worth 2 credits.
        waitUntil(() -> "2".equals(text(sign, R.id.credit_count)));
        assertEquals("签到成功 积分 +2", ShadowToast.getTextOfLatestToast());
        sign.findViewById(R.id.credit_sign).performClick();
        waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, user("volunteer").get("integral").getAsInt());
        // The second tap adds neither credits nor a sign row.
        assertEquals(1, server.rows("signs").size());
    }

    @Test
    public void loginAfterAgreementRemembersTheUser() {
        MyFragment my = ServicesTest.tab(ServicesTest.main(), 5, MyFragment.class);
        assertEquals("请登录", my.nickName.getText().toString());
        my.headImage.performClick();
        UserLoginActivity login = follow(my.getActivity(), UserLoginActivity.class);
        ((Spanned) login.tvRead.getText()).getSpans(0, login.tvRead.length(), ClickableSpan.class)[0].onClick(login.tvRead);
        settle(2);
        DialogFragment agreement = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ProtocolDialog");
        // The agreement text loads after the dialog opens, so the test waits for its content.
        waitUntil(() -> ((TextView) agreement.getDialog().findViewById(R.id.protocol_content)).getText().toString().contains("欢迎使用本客户端"));
        login.mUserName.setText("citizen");
        login.mPassword.setText("123456");
        login.remember_password.performClick();
        login.login.performClick();
        // Without the ticked agreement, login is refused before any request.
        assertEquals("请先阅读并同意用户服务协议、隐私政策", ShadowToast.getTextOfLatestToast());
        login.ckLogin.performClick();
        login.login.performClick();
        waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Called directly, so the tab reloads the now logged-in user.
        my.onResume();
        assertEquals("市民小王", my.nickName.getText().toString());
        MyApplication.getInstance().setCurrentUser(null);
        UserLoginActivity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // The new login page comes up with the remembered name and the remember box ticked.
        assertEquals("citizen", again.mUserName.getText().toString());
        assertTrue(again.remember_password.isChecked());
        ServicesTest.main();
        // A fresh main screen logs the saved user in by itself.
        waitUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        assertEquals("citizen", MyApplication.getInstance().getCurrentUser().getName());
    }

    @Test
    public void unverifiedUserBindsPhoneOnLogin() {
        MyApplication.getInstance().setApitoken(server.apiToken());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.mUserName.setText("newbie");
        login.mPassword.setText("123456");
        login.ckLogin.performClick();
        login.login.performClick();
        // A user whose phone is not verified gets the bind-phone dialog in place of a finished
        // login.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.updatepassword_dialog_edittext)).setText("13900000005");
        bind.findViewById(R.id.get_verification_code).performClick();
        // The code is read back from the server once it has been sent.
        waitUntil(() -> server.smsCode("13900000005") != null);
        ((EditText) bind.findViewById(R.id.updatepassword_dialog_edittext2)).setText(server.smsCode("13900000005"));
        bind.findViewById(R.id.updatepassword_dialog_ok).performClick();
        waitUntil(login::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newbie", MyApplication.getInstance().getCurrentUser().getName());
        assertEquals("13900000005", user("newbie").get("mobile").getAsString());
        // Binding stores the phone and sets ismobilerz to 1.
        assertEquals(1, user("newbie").get("ismobilerz").getAsInt());
    }

    /** What the login page refuses before asking the server, and what the server refuses. */
    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        MyApplication.getInstance().setApitoken(server.apiToken());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.ckLogin.performClick();
        login.login.performClick();
        // The empty checks run in order: username, then password.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login.mUserName.setText("citizen");
        login.login.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login.mPassword.setText("654321");
        login.login.performClick();
        // A wrong password reaches the server and is refused there; no user is set.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getInstance().getCurrentUser());
    }

    /** A first QQ or Weibo login makes the user of that account, who binds a phone; a second finds it. */
    static JsonObject otherLogin(int button, String phone) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.ckLogin.performClick();
        int users = server.rows("users").size();
        // Remembers the previous dialog, so the wait below ends only on a new bind dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        login.findViewById(button).performClick();
        if (phone != null) {
            waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
            Dialog bind = ShadowDialog.getLatestDialog();
            ((EditText) bind.findViewById(R.id.updatepassword_dialog_edittext)).setText(phone);
            bind.findViewById(R.id.get_verification_code).performClick();
            waitUntil(() -> server.smsCode(phone) != null);
            ((EditText) bind.findViewById(R.id.updatepassword_dialog_edittext2)).setText(server.smsCode(phone));
            bind.findViewById(R.id.updatepassword_dialog_ok).performClick();
        }
        waitUntil(login::isFinishing);
        assertEquals(phone != null ? "绑定成功" : "登录成功", ShadowToast.getTextOfLatestToast());
        // A first login with a phone makes one new user; a repeat login makes none.
        assertEquals(users + (phone != null ? 1 : 0), server.rows("users").size());
        JsonObject made = user(MyApplication.getInstance().getCurrentUser().getName());
        MyFragment my = ServicesTest.tab(ServicesTest.main(), 5, MyFragment.class);
        assertEquals(made.get("nick").getAsString(), my.nickName.getText().toString());
        // Logged out again, so the next call starts with no current user.
        MyApplication.getInstance().setCurrentUser(null);
        return made;
    }

    /** J49: QQ and Weibo answer for their signed-in accounts, a second QQ login finds its user; WeChat answers through its callback activity with an auth code; none without the agreement. */
    @Test
    public void qqWeiboAndWeChatLogin() {
        MyApplication.getInstance().setApitoken(server.apiToken());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        int users = server.rows("users").size();
        login.menu_qq.performClick();
        // Without the agreement, the QQ button is refused before anything starts.
        assertEquals("请先阅读并同意用户服务协议、隐私政策", ShadowToast.getTextOfLatestToast());
        settle(10);
        assertNull(MyApplication.getInstance().getCurrentUser());
        // Ten settle rounds later, no user has been made or logged in.
        assertEquals(users, server.rows("users").size());
        JsonObject qq = otherLogin(R.id.menu_qq, "13900000021");
        assertEquals("QQ网友", qq.get("nick").getAsString());
        // The stored QQ openid is 32 characters long.
        assertEquals(32, qq.get("qqopenid").getAsString().length());
        JsonObject wb = otherLogin(R.id.menu_xinlang, "13900000022");
        assertEquals("微博网友|5800000001", wb.get("nick").getAsString() + "|" + wb.get("sinaid").getAsString());
        // With no phone, the second QQ login finds the user the first one made.
        assertEquals(qq.get("id"), otherLogin(R.id.menu_qq, null).get("id"));
        // The box is ticked on this page, whose agreement was never accepted.
        login.ckLogin.performClick();
        users = server.rows("users").size();
        login.menu_weixin.performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        // The auth code is taken from the server's wechat rows, so the server can match it.
        resp.code = server.rows("wechat").get(0).get("code").getAsString();
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.bundle = answer;
        // Delivers the answer to this app's package, which starts WXEntryActivity.
        MMessageActV2.send(login, args);
        WXEntryActivity wx = follow(login, WXEntryActivity.class);
        waitUntil(wx::isFinishing);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        JsonObject made = server.rows("users").get(users);
        // The WeChat login makes a user from the server's openid and then asks for a phone.
        assertEquals("oWx0001", made.get("wxopenid").getAsString());
        assertEquals("微信网友", made.get("nick").getAsString());
    }

    @Test
    public void registerWithPhoneAndSmsCode() {
        MyApplication.getInstance().setApitoken(server.apiToken());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.registe.performClick();
        UserRegisteActivity reg = follow(login, UserRegisteActivity.class);
        reg.mUserName.setText("walker");
        reg.mPassword.setText("abc123");
        reg.mPassword_again.setText("abc123");
        reg.registe_phone.setText("13900000009");
        reg.get_verification_code.performClick();
        waitUntil(() -> "发送成功，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
        reg.verification_code.setText(server.smsCode("13900000009"));
        reg.registe_now.performClick();
        // Registration is refused too until the agreement is ticked.
        assertEquals("请先阅读并同意用户服务协议、隐私政策", ShadowToast.getTextOfLatestToast());
        reg.ckLogin.performClick();
        reg.registe_now.performClick();
        waitUntil(reg::isFinishing);
        // Registering gives 5 credits.
        assertEquals("注册成功 积分 +5", ShadowToast.getTextOfLatestToast());
        assertEquals("walker", MyApplication.getInstance().getCurrentUser().getName());
        JsonObject u = user("walker");
        assertEquals("13900000009", u.get("mobile").getAsString());
        // The password is stored as the MD5 of the plain text.
        assertEquals(StringUtil.md5("abc123"), u.get("pwd").getAsString());
        assertEquals(5, u.get("integral").getAsInt());
    }

    @Test
    public void forgotPasswordOpensItsPage() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.find_password.performClick();
        ShowWapActivity wap = follow(login, ShowWapActivity.class);
        assertEquals("找回密码", text(wap, R.id.title));
        WebView web = find(wap.getWindow().getDecorView(), WebView.class);
        assertEquals("http://api.newsapp.example:8201/v1_1//wap/sendpwd.php", shadowOf(web).getLastLoadedUrl());
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Typed version of the class search: the first match in depth-first order comes back
        // already cast.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonObject user(String name) {
        // The first user row with that name; if none matches, Optional.get throws.
        return server.rows("users").stream().filter(u -> u.get("name").getAsString().equals(name)).findFirst().get();
    }
}
