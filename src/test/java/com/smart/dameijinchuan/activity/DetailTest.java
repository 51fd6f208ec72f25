/*
 * Drives the detail screens end to end against the seeded server from AppTest. Each test opens a
 * news row through the same router a list tap uses, clicks controls as a user would, and then
 * checks two things: the screen (toasts, icons, visibility, player paths) and the server's tables
 * (acts, shares, comments, news). Before every test, start sets the server's API token and builds
 * MainActivity, which is the context every detail screen is started from. Results the app reports
 * later are read through waitUntil, while immediate ones are asserted directly. The video and
 * audio tests log in first and then share bottomBar, which expects a logged-in user.
 */
package com.smart.dameijinchuan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.dameijinchuan.AppTest;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** J11-J15: like and collect, share, video and audio details, photo galleries; opened as a list tap opens them. */
public class DetailTest extends AppTest {
    /**
     * Rebuilt before each test; open starts every detail screen from it.
     */
    private MainActivity main;

    @Before
    public void start() {
        // The token is set before the activity is built, so any request made during its setup
        // already has it.
        MyApplication.getInstance().setApitoken(server.apiToken());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5);
        // Drops whatever MainActivity started during setup, so follow and getNextStartedActivity
        // only see screens the test itself opened.
        shadowOf(main).clearNextStartedActivities();
    }

    /** Opens a seeded news item through the app's router (NewsUtil.showNewsContent), as a list tap does. */
    private <T extends Activity> T open(int id, Class<T> screen) {
        // Rows are zero-based while item ids start at 1, so id 4 reads row 3; this relies on the
        // news table being seeded in id order.
        NewsUtil.showNewsContent(main, new Gson().fromJson(server.rows("news").get(id - 1), NewsInfoList.NewsInfo.class));
        return follow(main, screen);
    }

    /** Logs in on the login page as a user does: name, password, agreement ticked, login. */
    static void login(UserLoginActivity page, String name) {
        page.mUserName.setText(name);
        page.mPassword.setText("123456");
        page.ckLogin.setChecked(true);
        page.findViewById(R.id.login).performClick();
        // Finishing the login page marks the end of a login; later steps that need a user depend
        // on it having finished.
        waitUntil(page::isFinishing);
    }

    /** The stub's rows of a table that match a key/value pair. */
    static List<JsonObject> rows(String table, String key, int value) {
        // A row that lacks the key makes get return null, so this throws instead of skipping the
        // row.
        return server.rows(table).stream().filter(o -> o.get(key).getAsInt() == value).collect(Collectors.toList());
    }

    static List<String> acts(int newsId) {
        // Kinds are sorted, so two kinds stored in either order compare equal, e.g. [digg, fav].
        return rows("acts", "targetid", newsId).stream().filter(a -> a.get("typeid").getAsInt() == 0 && a.get("uid").getAsInt() == 1)
                .map(a -> a.get("kind").getAsString()).sorted().collect(Collectors.toList());
    }

    static boolean shows(View root, String text) {
        // isShown also requires every ancestor to be visible, so text inside a hidden parent does
        // not count; the match is a substring, so "ab" is found in "abc".
        if (root instanceof TextView) return root.isShown() && ((TextView) root).getText().toString().contains(text);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    static int icon(android.widget.ImageView view) {
        // Tells icons apart by the resource id Robolectric recorded for the drawable, not by
        // pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void likeAndCollectAskForLoginThenStoreForTheUser() {
        NewsDetailActivity detail = open(1, NewsDetailActivity.class);
        // The detail arrives later; waiting on it keeps the title check from reading an empty
        // header.
        waitUntil(() -> detail.detail != null);
        assertEquals("县城新建口袋公园正式开放", ((NewsDetailHeaderView) detail.header).mTvTitle.getText().toString());
        // Before login, collecting is refused with a toast and a login page; logging in on that
        // page leaves the detail screen underneath.
        detail.news_fav.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login(follow(detail, UserLoginActivity.class), "citizen");
        detail.news_digg.performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.news_fav.performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // At this point only the like and the collect are stored for the user, with no view entry.
        assertEquals(List.of("digg", "fav"), acts(1));
        // Opening the item again shows state read back from the server: the selected collect icon,
        // and zan_nor, which is the liked icon.
        NewsDetailActivity again = open(1, NewsDetailActivity.class);
        waitUntil(() -> icon(again.news_fav) == R.drawable.news_fav_sel);
        assertEquals(R.drawable.zan_nor, icon(again.news_digg));
        // A second like click undoes the like: the toast says it was cancelled, the icon goes back
        // to zan, and the digg row is gone while fav stays.
        again.news_digg.performClick();
        waitUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.zan, icon(again.news_digg));
        assertEquals(List.of("fav", "view"), acts(1));
    }

    @Test
    public void shareDialogReportsEachChannel() {
        NewsDetailActivity detail = open(4, NewsDetailActivity.class);
        waitUntil(() -> detail.detail != null);
        // Each pass opens the dialog again, because choosing a channel closes it.
        for (int channel : new int[]{R.id.view_share_weixin, R.id.view_share_qq, R.id.share_qqzone, R.id.view_share_sina, R.id.view_share_sms}) {
            detail.findViewById(R.id.news_share).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // No WeChat is installed: starting it fails as on such a phone, its SDK reports the send failed, and the app goes on as after a share.
            shadowOf(detail.getApplication()).checkActivities(channel == R.id.view_share_weixin);
            dialog.findViewById(channel).performClick();
            assertFalse(dialog.isShowing());
            if (channel == R.id.view_share_weixin) assertNull(shadowOf(detail).getNextStartedActivity());
        }
        assertEquals("android.intent.action.CHOOSER", shadowOf(detail).getNextStartedActivity().getAction());
        // Five taps give four share rows for this item, and the news row's share counter matches
        // at 4.
        waitUntil(() -> rows("shares", "newsid", 4).size() == 4);
        // Rows are compared in stored order, so this also fixes the order in which the channels
        // were recorded.
        assertEquals(List.of(2, 0, 1, 4), rows("shares", "newsid", 4).stream().map(s -> s.get("type").getAsInt()).collect(Collectors.toList()));
        assertEquals(4, rows("news", "id", 4).get(0).get("share").getAsInt());
    }

    /** The bottom bar of a detail page, logged in: comment, like, collect, share to WeChat moments. */
    private void bottomBar(NewsDetailActivity detail, int id) {
        detail.findViewById(R.id.tv_comment).performClick();
        // The comment dialog is found through its fragment tag, and getDialog is null until that
        // fragment has been shown.
        settle(2);
        Dialog input = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("comment")).getDialog();
        ((EditText) input.findViewById(R.id.comment_edit)).setText("拍得好" + id);
        input.findViewById(R.id.comment_send).performClick();
        // The list reaching three items is the sign the post went through; only then is the review
        // toast read.
        waitUntil(() -> detail.mRvComment.getAdapter().getItemCount() == 3);
        assertEquals("评论成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The new comment is expected on screen only after the comment icon is tapped.
        detail.findViewById(R.id.fl_comment_icon).performClick();
        waitUntil(() -> shows(detail.mRvComment, "拍得好" + id));
        detail.news_digg.performClick();
        // zan_nor is the liked icon, so the wait ends once the like is shown.
        waitUntil(() -> icon(detail.news_digg) == R.drawable.zan_nor);
        detail.news_fav.performClick();
        waitUntil(() -> icon(detail.news_fav) == R.drawable.news_fav_sel);
        detail.findViewById(R.id.news_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_share_weixinfriend).performClick();
        waitUntil(() -> rows("shares", "newsid", id).size() == 1);
        // Exactly one share row exists for this item: the moments share, with type 3.
        assertEquals(3, rows("shares", "newsid", id).get(0).get("type").getAsInt());
        assertEquals("拍得好" + id, rows("comments", "targetid", id).get(0).get("content").getAsString());
        assertEquals(List.of("digg", "fav", "view"), acts(id));
    }

    @Test
    public void videoDetailPlaysFullScreenAndTakesCommentsLikesShares() {
        // Logs in on a page of its own first, so the bottom bar's actions meet no login prompt.
        login(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), "citizen");
        VodDetailActivity vod = open(2, VodDetailActivity.class);
        waitUntil(() -> vod.detail != null);
        assertEquals("秋季农产品展销会开幕", ((TextView) vod.findViewById(R.id.player_title)).getText().toString());
        // Play hides the thumbnail and hands the VideoView the item's URL; the path is what the
        // test can check.
        vod.findViewById(R.id.player_play).performClick();
        assertEquals(View.GONE, vod.findViewById(R.id.player_thumb).getVisibility());
        assertEquals("http://media.media-portal.example/vod/park.mp4", shadowOf((VideoView) vod.findViewById(R.id.player_video)).getVideoPath());
        // Fullscreen hides the bottom bar and asks for landscape; Back then leaves fullscreen
        // instead of finishing the screen.
        vod.findViewById(R.id.player_fullscreen).performClick();
        assertEquals(View.GONE, vod.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, vod.getRequestedOrientation());
        vod.onBackPressed();
        assertFalse(vod.isFinishing());
        assertEquals(View.VISIBLE, vod.findViewById(R.id.ll_bottom).getVisibility());
        bottomBar(vod, 2);
    }

    @Test
    public void audioDetailPlaysAndTakesCommentsLikesShares() {
        String url = "http://media.media-portal.example/aod/river.mp3";
        // ShadowMediaPlayer only plays media registered this way: a duration of 95000 ms and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(95000, 0));
        login(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), "citizen");
        AudioDetailActivity aod = open(3, AudioDetailActivity.class);
        waitUntil(() -> aod.detail != null);
        assertTrue(shows(aod.header, "城区三条道路完成改造"));
        aod.findViewById(R.id.voice_play).performClick();
        // The label ends with the total time: 95000 ms is 95 s, shown as 01:35.
        waitUntil(() -> ((TextView) aod.findViewById(R.id.voice_time)).getText().toString().endsWith("/01:35"));
        // The seek bar's maximum is the duration in milliseconds.
        assertEquals(95000, ((SeekBar) aod.findViewById(R.id.voice_seek)).getMax());
        bottomBar(aod, 3);
    }

    @Test
    public void galleryAndArticleImages() {
        NewsScanPicActivity gallery = open(5, NewsScanPicActivity.class);
        TextView count = gallery.findViewById(R.id.scan_count);
        // Item 5 opens the gallery; the counter reads 1/3 once its three pictures are in.
        waitUntil(() -> "1/3".equals(count.getText().toString()));
        assertEquals("图书馆延长夜间开放时间", ((TextView) gallery.findViewById(R.id.scan_des)).getText().toString());
        ((ViewPager) gallery.findViewById(R.id.scan_pager)).setCurrentItem(2);
        // setCurrentItem(2) is zero-based, so the third page gives 3/3.
        assertEquals("3/3", count.getText().toString());
        NewsDetailActivity detail = open(1, NewsDetailActivity.class);
        waitUntil(() -> detail.detail != null);
        String[] images = {"http://img.media-portal.example/640x360/27ae60/c1.png", "http://img.media-portal.example/640x360/3a7bd5/n1.png"};
        ((NewsDetailHeaderView) detail.header).new JSInterface().openImage(images, 1);
        // Calls the header's JavaScript bridge directly, as the article's script does for a tapped
        // image. Index 1 picks the second of two images, so the viewer starts at 2/2.
        settle(10);
        ScanPictureActivity viewer = follow(detail, ScanPictureActivity.class);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.picture_status)).getText().toString());
        ViewPager pager = viewer.findViewById(R.id.picture_content);
        // Waits until a page exists and its loading indicator is gone, then pages back to the
        // first image.
        waitUntil(() -> pager.getChildCount() > 0 && pager.findViewById(R.id.scan_picture_item_loading).getVisibility() == View.GONE);
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.picture_status)).getText().toString());
        viewer.findViewById(R.id.picture_back).performClick();
        assertTrue(viewer.isFinishing());
    }
}
