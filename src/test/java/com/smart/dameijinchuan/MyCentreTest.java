/*
 * Robolectric tests of the 我的 tab: the favourites, comments, likes and history lists, the code
 * scanner, cache and share utilities, feedback, and profile editing. Each test calls my with a
 * seeded user name, or null for a logged-out user. It resets the current user, saves or removes
 * the account, builds MainActivity and waits for the login before opening the tab. The built
 * controller is kept in the static main field, so later steps can read started intents from that
 * activity, feed it results, or pause and resume it. After each UI action, the tests check the
 * stub's rows through server.rows and acts.
 */
package com.smart.dameijinchuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.dameijinchuan.activity.LiveActivity;
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.MyCollectActivity;
import com.smart.dameijinchuan.activity.NewsDetailActivity;
import com.smart.dameijinchuan.activity.PersionalActivity;
import com.smart.dameijinchuan.activity.TypeinforActivity;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.app.SmartContent;
import com.smart.dameijinchuan.fragment.MyCollectFragment;
import com.smart.dameijinchuan.fragment.MyCommnetFragment;
import com.smart.dameijinchuan.fragment.MyFragment;
import com.smart.dameijinchuan.fragment.MyHistoryFragment;
import com.smart.dameijinchuan.fragment.MyZanFragment;
import com.smart.dameijinchuan.fragment.ReplyDialogFragment;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J52-J59: the 我的 tab. Each test logs its own seeded user in (head has favourites, station likes, volunteer
 * history), so the tests share the stub without touching each other's rows. A tall screen lays out whole lists.
 */
@Config(qualifiers = "h1600dp")
public class MyCentreTest extends AppTest {

    /**
     * Each call to my replaces this controller. Tests reach the activity through main.get().
     */
    static ActivityController<MainActivity> main;

    /** Logs a seeded user in the way MainActivity.initLogin does from the saved account, and opens the 我的 tab. */
    static MyFragment my(String name) {
        MyApplication.getInstance().setApitoken(server.apiToken());
        // Clearing the user first makes the wait below see this test's login, not a user left by
        // an earlier test.
        MyApplication.getInstance().setCurrentUser(null);
        // Removing the saved account means setup logs nobody in and the tab shows the logged-out
        // state.
        if (name == null) PreferencesHelper.getInstance().removeUser();
        else PreferencesHelper.getInstance().saveUser(name, "123456", "", "", "");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // This local variable shadows the static field for the rest of the method.
        MainActivity main = MyCentreTest.main.get();
        if (name != null) waitUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        ((ViewGroup) main.mMainBottomRG.getChildAt(0)).getChildAt(5).performClick();
        // The line above clicks the sixth child of the bottom bar's first group. After the settle,
        // MyFragment is taken from the attached fragments, and get() throws if none is attached.
        settle(2);
        return (MyFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFragment).findFirst().get();
    }

    /**
     * Only rows currently laid out are read, and rows without homepage_sub_item_title are skipped.
     * The tall qualifier keeps whole lists laid out, so three favourites give three titles.
     */
    static List<String> titles(RecyclerView list) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(R.id.homepage_sub_item_title);
            if (v != null) t.add(v.getText().toString());
        }
        return t;
    }

    /** how many likes, favourites or views the stub holds for the user */
    static long acts(int uid, String kind) {
        // Counts the stub's acts rows that match both the uid and the kind, such as digg, fav or
        // view.
        return server.rows("acts").stream().filter(a -> a.get("uid").getAsInt() == uid && a.get("kind").getAsString().equals(kind)).count();
    }

    /** J53: favourites listed, opened, liked, one deleted, then all cleared. */
    @Test
    public void favourites() {
        // This user's rows are counted as uid 4 below.
        MyFragment my = my("head");
        my.my_collect.performClick();
        MyCollectActivity c = follow(my.getActivity(), MyCollectActivity.class);
        MyCollectFragment f = (MyCollectFragment) c.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitUntil(() -> titles(f.mRecyclerView).size() == 3);
        assertEquals(List.of("门诊时间调整通知", "高铁站周边交通优化（续）", "县城新建口袋公园正式开放"), titles(f.mRecyclerView));
        View row = f.mRecyclerView.getChildAt(2);
        // Tapping the third row's title opens NewsDetailActivity. Peeking waits for it without
        // popping it.
        row.findViewById(R.id.homepage_sub_item_title).performClick();
        waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.item_zan).performClick();
        waitUntil(() -> "1".equals(((TextView) row.findViewById(R.id.item_zan)).getText().toString()));
        assertEquals(1, acts(4, "digg"));
        // bar_right switches to edit mode and shows check_rl. In that mode, tapping a title
        // selects its row, and the delete label counts the selection.
        c.findViewById(R.id.bar_right).performClick();
        assertEquals(View.VISIBLE, f.check_rl.getVisibility());
        f.mRecyclerView.getChildAt(0).findViewById(R.id.homepage_sub_item_title).performClick();
        assertEquals("删除(1)", f.delete_more.getText().toString());
        f.delete_more.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> titles(f.mRecyclerView).size() == 2);
        // Deleting one favourite leaves two fav rows for the user.
        assertEquals(2, acts(4, "fav"));
        // delete_all, once confirmed, empties both the list and the user's fav rows.
        c.findViewById(R.id.delete_all).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> titles(f.mRecyclerView).isEmpty());
        assertEquals(0, acts(4, "fav"));
    }

    /** J54: my comments listed, target opened, liked, replied to, one deleted, then all cleared. */
    @Test
    public void myComments() {
        // This user's rows are checked as uid 1 at the end.
        MyFragment my = my("citizen");
        my.my_comment.performClick();
        MyCollectActivity c = follow(my.getActivity(), MyCollectActivity.class);
        MyCommnetFragment f = (MyCommnetFragment) c.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitUntil(() -> titles(f.mRecyclerView).size() == 2);
        assertEquals(List.of("综合频道", "县城新建口袋公园正式开放"), titles(f.mRecyclerView));
        // The first row is a live channel comment and the second a news comment, whose id is 2.
        View live = f.mRecyclerView.getChildAt(0), news = f.mRecyclerView.getChildAt(1);
        live.findViewById(R.id.comment_news).performClick();
        waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(LiveActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        news.findViewById(R.id.item_zan).performClick();
        waitUntil(() -> "1".equals(((TextView) news.findViewById(R.id.item_zan)).getText().toString()));
        assertEquals(1, server.rows("comments").stream().filter(x -> x.get("id").getAsInt() == 2).findFirst().get().get("diggs").getAsInt());
        news.findViewById(R.id.comment_comtent).performClick();
        settle(2);
        ReplyDialogFragment reply = (ReplyDialogFragment) f.getChildFragmentManager().findFragmentByTag("ReplyDialogFragment");
        reply.tv_comment.performClick();
        settle(2);
        // The reply input is the dialog fragment tagged reply in the reply dialog's child manager,
        // the same lookup that LiveTest.send makes.
        Dialog input = ((DialogFragment) reply.getChildFragmentManager().findFragmentByTag("reply")).getDialog();
        ((EditText) input.findViewById(R.id.comment_edit)).setText("谢谢大家");
        input.findViewById(R.id.comment_send).performClick();
        waitUntil(() -> reply.mRecyclerView.getChildCount() == 1);
        // The reply is stored with pid 2, the news comment it answers.
        assertEquals(2, server.rows("comments").stream().filter(x -> x.get("content").getAsString().equals("谢谢大家")).findFirst().get().get("pid").getAsInt());
        reply.icon_close.performClick();
        c.findViewById(R.id.bar_right).performClick();
        // In edit mode, tapping the live row's content selects it. Deleting it removes comment 4.
        live.findViewById(R.id.comment_comtent).performClick();
        f.delete_more.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> titles(f.mRecyclerView).size() == 1);
        assertFalse(server.rows("comments").stream().anyMatch(x -> x.get("id").getAsInt() == 4));
        c.findViewById(R.id.delete_all).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> titles(f.mRecyclerView).isEmpty());
        // Clearing all leaves no comment with uid 1, including the reply just posted.
        assertFalse(server.rows("comments").stream().anyMatch(x -> x.get("uid").getAsInt() == 1));
    }

    /** J55: my likes listed, a liked comment's replies shown, a circle opened, unliked and liked again, it and another deleted, then all cleared. */
    @Test
    public void myLikes() {
        // This user's rows are counted as uid 3.
        MyFragment my = my("station");
        my.my_zan.performClick();
        MyCollectActivity c = follow(my.getActivity(), MyCollectActivity.class);
        MyZanFragment f = (MyZanFragment) c.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitUntil(() -> titles(f.mRecyclerView).size() == 3);
        assertEquals(List.of("公园环境很好，点赞！", "今天的晚霞真美！", "秋季农产品展销会开幕"), titles(f.mRecyclerView));
        View comment = f.mRecyclerView.getChildAt(0), circle = f.mRecyclerView.getChildAt(1), news = f.mRecyclerView.getChildAt(2);
        comment.findViewById(R.id.homepage_sub_item_title).performClick();
        // The reply dialog is added later than the click, so its presence is awaited before its
        // views settle and are read.
        waitUntil(() -> f.getChildFragmentManager().findFragmentByTag("ReplyDialogFragment") != null);
        settle(2);
        ReplyDialogFragment reply = (ReplyDialogFragment) f.getChildFragmentManager().findFragmentByTag("ReplyDialogFragment");
        assertEquals("志愿者小李", ((TextView) reply.getView().findViewById(R.id.tv_name)).getText().toString());
        reply.icon_close.performClick();
        circle.findViewById(R.id.homepage_sub_item_title).performClick();
        waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(CircleReplyActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        // The first tap shows a count of 1 and the user then holds two digg rows; a second tap
        // brings the count to three.
        circle.findViewById(R.id.item_zan).performClick();
        waitUntil(() -> "1".equals(((TextView) circle.findViewById(R.id.item_zan)).getText().toString()));
        assertEquals(2, acts(3, "digg"));
        circle.findViewById(R.id.item_zan).performClick();
        waitUntil(() -> acts(3, "digg") == 3);
        c.findViewById(R.id.bar_right).performClick();
        // Both the circle row and the news row are selected before one delete, which leaves one
        // row and one digg.
        circle.findViewById(R.id.homepage_sub_item_title).performClick();
        news.findViewById(R.id.homepage_sub_item_title).performClick();
        f.delete_more.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> titles(f.mRecyclerView).size() == 1);
        assertEquals(1, acts(3, "digg"));
        c.findViewById(R.id.delete_all).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> titles(f.mRecyclerView).isEmpty());
        assertEquals(0, acts(3, "digg"));
    }

    /** J56: history listed, a live opened (its view keeps its record), a news liked, the live deleted, then all cleared. */
    @Test
    public void history() {
        // This user's rows are counted as uid 2.
        MyFragment my = my("volunteer");
        my.my_history.performClick();
        MyCollectActivity c = follow(my.getActivity(), MyCollectActivity.class);
        MyHistoryFragment f = (MyHistoryFragment) c.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitUntil(() -> titles(f.mRecyclerView).size() == 3);
        assertEquals(List.of("河边步道修好了，欢迎大家来散步。", "综合频道", "城区三条道路完成改造"), titles(f.mRecyclerView));
        View live = f.mRecyclerView.getChildAt(1), news = f.mRecyclerView.getChildAt(2);
        live.findViewById(R.id.homepage_sub_item_title).performClick();
        waitUntil(() -> shadowOf(c).peekNextStartedActivity() != null);
        // Opening the live entry starts LiveActivity, whose visit refreshes act row 8. The wait
        // needs that row's time to exceed the constant in the condition.
        follow(c, LiveActivity.class);
        waitUntil(() -> server.rows("acts").stream().anyMatch(a -> a.get("id").getAsInt() == 8 && a.get("time").getAsLong() > 1718200800L));
        news.findViewById(R.id.item_zan).performClick();
        waitUntil(() -> acts(2, "digg") == 1);
        c.findViewById(R.id.bar_right).performClick();
        live.findViewById(R.id.homepage_sub_item_title).performClick();
        f.delete_more.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> titles(f.mRecyclerView).size() == 2);
        // Deleting the live entry leaves two view rows.
        assertEquals(2, acts(2, "view"));
        c.findViewById(R.id.delete_all).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> titles(f.mRecyclerView).isEmpty());
        assertEquals(0, acts(2, "view"));
    }

    /** J57: the scanner needs its permissions; its result fetches the uid for the vote registration. */
    @Test
    public void scanCode() {
        // This user sees the volunteer entry, while the station user in profile does not.
        MyFragment my = my("volunteer");
        assertEquals(View.VISIBLE, my.my_volunteer.getVisibility());
        my.my_sao.performClick();
        // Without the permissions, the tap only shows a toast and starts nothing.
        assertEquals("部分权限被禁止", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // All four permissions are granted before the second tap starts the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        my.my_sao.performClick();
        Intent scan = shadowOf(main.get()).getNextStartedActivity();
        // The scanned text is set before the capture activity is built, so it finishes at once
        // with a result. That result is handed back to MainActivity as the answer to the scan
        // intent.
        CaptureActivity.sScannedText = "https://www.vote-partner.example/ProjectVote/DoVote";
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        assertTrue(capture.isFinishing());
        shadowOf(main.get()).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The result makes the app fetch the uid (2), register a voter row and open the vote page
        // with uid=2 appended.
        waitUntil(() -> MyApplication.getInstance().getCurrentUser().getUid() == 2);
        waitUntil(() -> !server.rows("voters").isEmpty());
        waitUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        WapOpinion vote = (WapOpinion) shadowOf(main.get()).getNextStartedActivity().getSerializableExtra("send_object");
        assertTrue(vote.getWapUrl().endsWith("DoVote?uid=2"));
    }

    /** Taps 短信 in the open share dialog and returns the text it hands to the chooser. */
    static String shareText(Activity from) {
        // Assumes the share dialog is the latest dialog. The chooser wraps the send intent, whose
        // text is returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_share_sms).performClick();
        Intent chooser = shadowOf(from).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** J58 and the login rule of the 我的 entries: cache, version, shake, share link, privacy guide, App promotion page. */
    @Test
    public void utilities() throws Exception {
        // Writes 1 << 20 bytes (1,048,576, one MiB) into the cache folder, so the size label reads
        // 1M.
        File cache = new File(SmartContent.APP_CACHE_PATH, "img/a.jpg");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[1 << 20]);
        MyFragment my = my(null);
        // With nobody logged in, each of these entries opens UserLoginActivity instead of its own
        // page.
        for (View entry : new View[]{my.headImage, my.my_collect, my.my_comment, my.my_zan, my.my_history, my.my_report}) {
            entry.performClick();
            assertEquals(UserLoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("缓存大小 (1M)", my.my_cache_size.getText().toString());
        assertEquals("版本号 (1.0)", my.my_version.getText().toString());
        // Write-storage permission is granted before cleaning, which then deletes the file and
        // reports 0M.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        my.my_clean_cache.performClick();
        waitUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("缓存大小(0M)", my.my_cache_size.getText().toString());
        assertFalse(cache.exists());
        // A second clean, with nothing left, shows a different toast.
        my.my_clean_cache.performClick();
        assertEquals("没有缓存可以清理", ShadowToast.getTextOfLatestToast());
        my.my_shake.performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        my.my_share.performClick();
        assertTrue(shareText(main.get()).endsWith("http://www.county-media.example/Show/downloadapp"));
        my.my_secret.performClick();
        TypeinforActivity about = follow(main.get(), TypeinforActivity.class);
        // The first clickable span within the first eight characters opens the dialog tagged
        // ProtocolDialog, whose content loads later.
        TextView serect = about.findViewById(R.id.serect);
        ((Spanned) serect.getText()).getSpans(0, 8, ClickableSpan.class)[0].onClick(serect);
        waitUntil(() -> about.getSupportFragmentManager().findFragmentByTag("ProtocolDialog") != null);
        Dialog protocol = ((DialogFragment) about.getSupportFragmentManager().findFragmentByTag("ProtocolDialog")).getDialog();
        waitUntil(() -> ((TextView) protocol.findViewById(R.id.protocol_content)).getText().toString().contains("欢迎使用本客户端"));
        assertEquals("用户服务协议", ((TextView) protocol.findViewById(R.id.protocol_title)).getText().toString());
        my.my_put.performClick();
        // my_put opens the promotion page, whose version label and share link are checked.
        TypeinforActivity app = follow(main.get(), TypeinforActivity.class);
        settle(2);
        assertEquals("当前版本:V1.0", ((TextView) app.findViewById(R.id.about_version)).getText().toString());
        app.findViewById(R.id.live_share).performClick();
        assertTrue(shareText(app).endsWith("http://www.media-portal.example/Show/downloadapp")); // the share address served at start
    }

    /** J59: feedback needs content and is stored under the user. */
    @Test
    public void feedback() {
        MyFragment my = my("citizen");
        my.my_report.performClick();
        TypeinforActivity t = follow(main.get(), TypeinforActivity.class);
        EditText input = t.findViewById(R.id.input_report);
        // Submitting empty input only shows a toast. A settle follows before the text is entered.
        t.findViewById(R.id.uoload_report).performClick();
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        settle(1);
        input.setText("路灯坏了，请尽快维修");
        t.findViewById(R.id.uoload_report).performClick();
        waitUntil(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit clears the input, and the stub stores the text under uid 1.
        assertEquals("", input.getText().toString());
        JsonObject report = server.rows("reports").get(0);
        assertEquals("路灯坏了，请尽快维修", report.get("content").getAsString());
        assertEquals(1, report.get("uid").getAsInt());
    }

    /** J52: nickname and avatar changed, shown back on the tab, then logged out. */
    @Test
    public void profile() throws Exception {
        MyFragment my = my("station");
        // This user does not see the volunteer entry.
        assertEquals(View.GONE, my.my_volunteer.getVisibility());
        my.headImage.performClick();
        PersionalActivity p = follow(my.getActivity(), PersionalActivity.class);
        ListView list = p.findViewById(R.id.persional_list);
        settle(2);
        // The second row of the personal list opens the nickname dialog; its value is written to
        // the stub's users row at index 2.
        shadowOf(list).performItemClick(1);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_content)).setText("城关站小张");
        input.findViewById(R.id.input_ok).performClick();
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("城关站小张", server.rows("users").get(2).get("nick").getAsString());
        settle(2);
        // After the change, the list row shows the new nickname.
        assertEquals("城关站小张", ((TextView) list.getChildAt(1).findViewById(R.id.persional_list_value)).getText().toString());
        p.findViewById(R.id.persional_head).performClick();
        Intent pick = shadowOf(p).getNextStartedActivity();
        assertEquals(BoxingActivity.class.getName(), pick.getComponent().getClassName());
        File face = File.createTempFile("face", ".png");
        // The picked file holds a PNG signature only; it is passed back as the picker's result.
        Files.write(face.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<BaseMedia> picked = new ArrayList<>(List.of(new ImageMedia(face.getPath())));
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        // The upload puts an /uploads/ path into both the stub row and the current user.
        waitUntil(() -> server.rows("users").get(2).get("userface").getAsString().contains("/uploads/"));
        waitUntil(() -> MyApplication.getInstance().getCurrentUser().getUserface().contains("/uploads/"));
        // Pausing and resuming the activity makes the tab show the updated nickname.
        main.pause().resume();
        assertEquals("城关站小张", my.nickName.getText().toString());
        // Logging out finishes the page, clears the current user and empties the saved user name,
        // so after a resume the tab reads 请登录.
        p.findViewById(R.id.persional_logout).performClick();
        assertTrue(p.isFinishing());
        assertNull(MyApplication.getInstance().getCurrentUser());
        assertEquals("", PreferencesHelper.getInstance().getUser()[0]);
        main.pause().resume();
        assertEquals("请登录", my.nickName.getText().toString());
    }
}
