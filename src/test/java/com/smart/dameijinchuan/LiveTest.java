/*
 * Drives the live TV, radio, live comment, short video and picture-live screens under Robolectric.
 * Each test starts from MainActivity, follows the activities it starts, and checks what the
 * screens show and what the server's tables hold afterwards. Shared helpers build the main screen
 * with the server's API token set, optionally with a user logged in, and reach a channel through
 * the live list by its position. tap and find search the view tree for a shown TextView by text
 * prefix. notice reads or taps the radio notification, and deliver passes queued service intents
 * to a RadioService built by hand; streams are checked through the VideoView shadows, not played.
 */
package com.smart.dameijinchuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.core.circle.Smallvideo;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.dameijinchuan.activity.LiveActivity;
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.RadioPlayActivity;
import com.smart.dameijinchuan.activity.TypeinforActivity;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.fragment.LiveCommentFragment;
import com.smart.dameijinchuan.fragment.LivelistFragment;
import com.smart.dameijinchuan.fragment.PicLiveFragment;
import com.smart.dameijinchuan.fragment.ReplyDialogFragment;
import com.smart.dameijinchuan.fragment.ShiPingFragment;

import general.smart.uicompotent.radioservice.RadioService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J19-J22: live TV, live comments, radio, short video and picture-live pages. */
public class LiveTest extends AppTest {

    /** The main screen on its home tab, with the API token of a past start; a user name logs in as MainActivity.initLogin does. */
    static MainActivity main(String user) {
        MyApplication.getInstance().setApitoken(server.apiToken());
        // A null user leaves the stored user untouched and also skips the wait below.
        if (user != null) PreferencesHelper.getInstance().saveUser(user, "123456", "", "", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Log in finishes after setup, so callers cannot act before the current user is set.
        if (user != null) waitUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        return main;
    }

    static View shown(Activity a, int id) {
        // isShown needs the view and every ancestor to be visible, so a view on a hidden page is
        // not returned until its page shows.
        waitUntil(() -> a.findViewById(id) != null && a.findViewById(id).isShown());
        return a.findViewById(id);
    }

    /** Taps the shown view starting with this text, or the nearest parent of it that reacts to taps or is a list item. */
    static void tap(View root, String text) {
        // The lambda's result is not kept, so find runs again once the wait passes; it returns the
        // same view as long as the tree has not changed.
        waitUntil(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) v.performClick();
        else ((AdapterView<?>) v.getParent()).performItemClick(v, ((AdapterView<?>) v.getParent()).getPositionForView(v), 0);
    }

    /**
     * Depth-first in child order, so the first match in layout order wins; nothing below a hidden
     * view can match, because isShown fails for all of it.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Home page 看电视 → the live list → the channel at this place of its header strip. */
    static <T extends Activity> T channel(MainActivity main, int at, Class<T> cls) {
        TypeinforActivity list = liveList(main);
        RecyclerView channels = list.findViewById(R.id.news_center);
        // Scrolling and settling let the RecyclerView bind the item, so
        // findViewHolderForAdapterPosition finds a holder for that position.
        channels.scrollToPosition(at);
        settle(1);
        channels.findViewHolderForAdapterPosition(at).itemView.performClick();
        return follow(list, cls);
    }

    /** Home page 看电视 → the live list, its four channels loaded. */
    static TypeinforActivity liveList(MainActivity main) {
        shown(main, R.id.watch_tv).performClick();
        TypeinforActivity list = follow(main, TypeinforActivity.class);
        RecyclerView channels = (RecyclerView) shown(list, R.id.news_center);
        // Waiting for four items makes sure the positions channel() clicks are bound to loaded
        // channels.
        waitUntil(() -> channels.getAdapter().getItemCount() == 4);
        return list;
    }

    static String playing(View player) {
        // The path set on the VideoView is read back from its Robolectric shadow; nothing is
        // played.
        return shadowOf((VideoView) player.findViewById(R.id.player_video)).getVideoPath();
    }

    @Test
    public void liveTvChannelsGuideReplayShare() {
        // Position 1 of the header strip opens LiveActivity on the second TV stream.
        LiveActivity live = channel(main(null), 1, LiveActivity.class);
        assertEquals("http://live.media-portal.example/tv2/index.m3u8", playing(live.mPlayerView));
        ListView chans = live.live_listview;
        assertEquals(2, chans.getAdapter().getCount());
        // The in-player list holds two channels; clicking row 0 switches the stream to tv1.
        chans.performItemClick(chans.getAdapter().getView(0, null, chans), 0, 0);
        assertEquals("http://live.media-portal.example/tv1/index.m3u8", playing(live.mPlayerView));
        settle(20);
        // After settling, each lives row with ctype 11 has one hit and every other row has none.
        assertTrue(server.rows("lives").stream().allMatch(l -> l.get("hits").getAsInt() == (l.get("ctype").getAsInt() == 11 ? 1 : 0)));
        assertEquals("昨天", ((TextView) live.radio_top.getChildAt(1)).getText());
        // The second day tab is yesterday; tapping it loads that day's guide into the frame
        // layout, where guide() finds it as the visible child.
        live.radio_top.getChildAt(1).performClick();
        settle(5);
        waitUntil(() -> guide(live) != null && guide(live).getCount() == 9);
        ListView day = guide(live);
        readable(day);
        assertEquals("凌晨剧场", ((TextView) day.getAdapter().getView(0, null, day).findViewById(R.id.play_program_name)).getText());
        // Row 6 of the nine is replayed. Its URL joins record/1, yesterday's date from
        // DateUtil.day_of_day(-1) and the start time 1900, and the row's state label changes.
        day.performItemClick(null, 6, 6);
        waitUntil(() -> playing(live.mPlayerView).equals("http://live.media-portal.example/record/1/" + DateUtil.day_of_day(-1) + "/1900.m3u8"));
        assertEquals("正在回播", ((TextView) day.getAdapter().getView(6, null, day).findViewById(R.id.play_state)).getText());
        // The more button opens the share dialog. The SMS choice starts a chooser, and the intent
        // wrapped inside it carries the channel title followed by its page link.
        live.iv_top_more.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_share_sms).performClick();
        Intent share = shadowOf(live).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("综合频道http://www.media-portal.example/Show/live?id=1", share.getStringExtra(Intent.EXTRA_TEXT));
        // a pull on the channel list that the server refuses (a stale token) still ends the refresh
        LivelistFragment list = (LivelistFragment) ReadingTest.hosted(liveList(main(null)));
        waitUntil(() -> list.mRecyclerView.getAdapter().getItemCount() == 3);
        MyApplication.getInstance().setApitoken("stale");
        ReadingTest.pull(list.mRefreshLayout);
        // The spinner is on right after the pull, so the wait that follows shows the refused
        // request turns it off, rather than the refresh never having started.
        assertTrue(list.mRefreshLayout.isRefreshing());
        waitUntil(() -> !list.mRefreshLayout.isRefreshing());
    }

    @Test
    public void liveCommentsAddLikeReplyDelete() {
        // Logged in, so the comment, like, reply and delete calls run as a member.
        LiveActivity live = channel(main("citizen"), 0, LiveActivity.class);
        live.comment_btn.performClick();
        LiveCommentFragment f = (LiveCommentFragment) live.getSupportFragmentManager().findFragmentById(R.id.live_commentlayout);
        // Waiting for an existing comment makes sure the list has loaded before row 0 is used.
        waitUntil(() -> find(f.mRecyclerView, "信号很清晰") != null);
        live.live_comment_edittext.performClick();
        // send finds the write dialog tagged comment in the activity's manager. The stored row has
        // typeid 2 and targetid 1, which ties it to live channel 1.
        send(live.getSupportFragmentManager(), "comment", "画面流畅");
        waitUntil(() -> "评论成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.rows("comments").stream().anyMatch(c -> c.get("content").getAsString().equals("画面流畅") && c.get("typeid").getAsInt() == 2 && c.get("targetid").getAsInt() == 1));
        View row = f.mRecyclerView.getChildAt(0);
        // Row 0 is comment 4, as the diggs check shows; liking it shows 1 on screen and stores
        // diggs 1.
        row.findViewById(R.id.tv_like_count).performClick();
        waitUntil(() -> "1".contentEquals(((TextView) row.findViewById(R.id.tv_like_count)).getText()));
        assertEquals(1, server.rows("comments").stream().filter(c -> c.get("id").getAsInt() == 4).findFirst().get().get("diggs").getAsInt());
        row.findViewById(R.id.tv_content).performClick();
        settle(2);
        // Tapping the content opens ReplyDialogFragment in the comment fragment's child manager;
        // its own write dialog is tagged reply, in the reply fragment's child manager.
        ReplyDialogFragment reply = (ReplyDialogFragment) f.getChildFragmentManager().findFragmentByTag("ReplyDialogFragment");
        reply.tv_comment.performClick();
        send(reply.getChildFragmentManager(), "reply", "同感");
        waitUntil(() -> find(reply.mRecyclerView, "同感") != null);
        // The reply is stored with pid 4, the id of the liked comment.
        assertTrue(server.rows("comments").stream().anyMatch(c -> c.get("content").getAsString().equals("同感") && c.get("pid").getAsInt() == 4));
        reply.dismiss();
        row.findViewById(R.id.tv_delete).performClick();
        // Confirming the alert deletes comment 4; the check after the wait shows that every reply
        // with pid 4 went with it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> find(f.mRecyclerView, "信号很清晰") == null);
        assertTrue(server.rows("comments").stream().noneMatch(c -> c.get("id").getAsInt() == 4 || c.get("pid").getAsInt() == 4));
    }

    @Test
    public void radioLiveReplayNotificationControls() {
        Application app = RuntimeEnvironment.getApplication();
        // the app binds the radio service as it starts; the system creates it for that bind and runs each start the app asks for
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // The service is built and bound by hand. Robolectric only queues the start intents the
        // app sends, until deliver hands them over.
        ServiceController<RadioService> radio = Robolectric.buildService(RadioService.class).create().bind();
        RadioPlayActivity play = channel(main(null), 2, RadioPlayActivity.class);
        deliver(radio);
        // The player is the first view in the window manager, not a view of the activity's layout.
        VideoView player = (VideoView) ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews().get(0);
        assertEquals("新闻广播", ((TextView) play.findViewById(R.id.title)).getText());
        assertEquals("新闻广播", notice(app, 0));
        String live = "http://live.media-portal.example/fm1/index.m3u8";
        assertEquals(live, shadowOf(player).getVideoURIString());
        ListView today = programmes(play, null);
        readable(today);
        int on = 0;
        while (((ProgramInfoList.LiveProgram) today.getAdapter().getItem(on)).getState() != 1) on++;
        today.performItemClick(null, on, on);
        assertEquals(((ProgramInfoList.LiveProgram) today.getAdapter().getItem(on)).getTitle(), notice(deliver(radio), 0));
        assertEquals(live, shadowOf(player).getVideoURIString());
        // The day tab with view id 2 loads a guide; programmes waits for a ListView other than
        // today's.
        play.findViewById(R.id.radio_days).findViewById(2).performClick();
        ListView day = programmes(play, today);
        day.performItemClick(null, 6, 6);
        assertEquals("新闻联播", notice(deliver(radio), 0));
        // Recordings are addressed as record/3/, yesterday's date, then the start time; next moves
        // from the 1900 programme to the 2000 one and prev moves back, and the notification title
        // follows each step.
        String record = "http://live.media-portal.example/record/3/" + DateUtil.day_of_day(-1) + "/";
        assertEquals(record + "1900.m3u8", shadowOf(player).getVideoURIString());
        assertEquals("黄金剧场", notice(app, R.id.radio_notification_next));
        assertEquals(record + "2000.m3u8", shadowOf(player).getVideoURIString());
        assertEquals("新闻联播", notice(app, R.id.radio_notification_prev));
        // The prepared listener is called by hand so that playback starts before the pause and
        // play buttons are checked.
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertTrue(player.isPlaying());
        notice(app, R.id.radio_notification_pause_play);
        assertFalse(player.isPlaying());
        notice(app, R.id.radio_notification_pause_play);
        assertTrue(player.isPlaying());
        // Close stops playback and the service stops itself; destroy then ends the controller's
        // service.
        notice(app, R.id.radio_notification_close);
        assertFalse(player.isPlaying());
        assertTrue(shadowOf(radio.get()).isStoppedBySelf());
        radio.destroy();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void pictureLiveAndShortVideoPages() {
        MainActivity main = main(null);
        // Tapping the strip by title selects that page of the home pager.
        tap(main.mMyColFragment.mSlidingTab, "图文直播");
        PicLiveFragment pic = main.mMyColFragment.mPicLiveFragment;
        waitUntil(() -> find(pic.mRecyclerView, "微视频") != null);
        waitUntil(() -> "综合频道".contentEquals(((TextView) pic.mPlayerView.findViewById(R.id.player_title)).getText()));
        pic.mPlayerView.performClick();
        assertEquals("http://live.media-portal.example/tv1/index.m3u8", playing(pic.mPlayerView));
        // The 电视 row starts the generic host with FragmentColNews and column id 3001.
        tap(pic.mRecyclerView, "电视");
        Intent column = shadowOf(main).getNextStartedActivity();
        assertEquals("FragmentColNews", column.getStringExtra("send_fragmenttype"));
        assertEquals(3001, column.getIntExtra("send_int", 0));
        tap(pic.mRecyclerView, "微视频");
        TypeinforActivity videos = follow(main, TypeinforActivity.class);
        tap(videos.findViewById(R.id.recycle), "志愿者在行动");
        Smallvideo video = follow(videos, Smallvideo.class);
        assertEquals("志愿者在行动", ((TextView) video.findViewById(R.id.smallvideo_content)).getText());
        assertEquals("http://media.media-portal.example/ugc/vol.mp4", playing(video.findViewById(R.id.video_player)));
        tap(main.mMyColFragment.mSlidingTab, "视频");
        // The 视频 page is picked from the pager's fragment list by its class.
        ShiPingFragment shi = (ShiPingFragment) main.mMyColFragment.fragments.stream().filter(ShiPingFragment.class::isInstance).findFirst().get();
        waitUntil(() -> find(shi.mRecyclerView, "广播") != null && find(shi.mRecyclerView, "广场舞比赛现场") != null);
        shi.moreButton.performClick();
        // The more button opens column 6.
        assertEquals(6, shadowOf(main).getNextStartedActivity().getIntExtra("send_int", 0));
    }

    /** R4 for the icons of this area: live and radio lists fetched first, shop, life accounts, short videos. */
    @Test
    public void moduleIconsOpenLiveRadioShopLifeAndVideos() {
        // Only the token is set; ModulerUtil starts its screens from a plain Activity.
        MyApplication.getInstance().setApitoken(server.apiToken());
        Activity from = Robolectric.setupActivity(Activity.class);
        // Type 6 with content 3 or 4 fetches the live or radio list before starting, so icon waits
        // for the start.
        Intent live = icon(from, 6, 0, "3"), radio = icon(from, 6, 0, "4");
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(2, ((List<?>) live.getSerializableExtra("send_object")).size());
        assertEquals(RadioPlayActivity.class.getName(), radio.getComponent().getClassName());
        assertEquals("新闻广播", ((LiveList.Liveinfor) ((List<?>) radio.getSerializableExtra("bean")).get(0)).getTitle());
        assertEquals("ShopWapFragment", icon(from, 6, 0, "6").getStringExtra("send_fragmenttype"));
        // Type 7 passes its content on as the column id.
        assertEquals(70, icon(from, 7, 0, "70").getIntExtra("send_int", 0));
        // For type 24 the style picks the page: 1 gives LivingVideoFragment and 0 gives
        // CircleFragment.
        assertEquals("LivingVideoFragment", icon(from, 24, 1, "6").getStringExtra("send_fragmenttype"));
        assertEquals("CircleFragment", icon(from, 24, 0, "6").getStringExtra("send_fragmenttype"));
    }

    static Intent icon(Activity from, int type, int style, String content) {
        ColInfoList.ColInfo info = new ColInfoList.ColInfo();
        info.setType(type);
        info.setStyle(style);
        info.setContent(content);
        ModulerUtil.GoModuler(info, from);
        // peek waits without taking the intent; get then takes it, so the next icon() call sees
        // only its own start.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static ListView programmes(Activity play, ListView before) {
        // settle lets the chosen day's list replace the old one; the check against before rejects
        // the previous list, and nine programmes are expected for each day.
        settle(5);
        ListView list = play.findViewById(R.id.radio_fl).findViewById(R.id.list_view);
        waitUntil(() -> list != before && list.getCount() == 9);
        return list;
    }

    static Application deliver(ServiceController<RadioService> radio) {
        settle(3);
        // Drains the queue of started-service intents in order, passing each to onStartCommand of
        // the hand-built service. Returning the application lets callers chain into notice.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) radio.withIntent(i).startCommand(0, 1);
        return RuntimeEnvironment.getApplication();
    }

    /** Taps a button of the radio notification (0 for none), then reads the title it shows. */
    static String notice(Application app, int button) {
        // Notification 273 is inflated from its RemoteViews on every read, so the title comes from
        // the latest notification posted. After a button click, settle lets the resulting work run
        // before the title is read.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (button != 0) {
            shadowOf(nm).getNotification(273).contentView.apply(app, null).findViewById(button).performClick();
            settle(3);
        }
        return ((TextView) shadowOf(nm).getNotification(273).contentView.apply(app, null).findViewById(R.id.radio_notification_title)).getText().toString();
    }

    static void send(FragmentManager fm, String tag, String text) {
        // settle lets the dialog show. For comments the manager is the activity's; for replies it
        // is the reply fragment's child manager.
        settle(2);
        Dialog d = ((DialogFragment) fm.findFragmentByTag(tag)).getDialog();
        ((EditText) d.findViewById(R.id.comment_edit)).setText(text);
        d.findViewById(R.id.comment_send).performClick();
    }

    /** Every row of a programme guide reads against the guide's background (contrast 3:1 or more). */
    static void readable(ListView guide) {
        // Relative luminance goes into (L1 + 0.05) / (L2 + 0.05). For example, white text (1.0) on
        // a background of luminance 0.3 gives 1.05 / 0.35 = 3.0, which just passes. The background
        // must be a ColorDrawable on the list's parent.
        double bg = Color.luminance(((ColorDrawable) ((View) guide.getParent()).getBackground()).getColor());
        for (int i = 0; i < guide.getCount(); i++) {
            double text = Color.luminance(((TextView) guide.getAdapter().getView(i, null, guide).findViewById(R.id.play_program_name)).getCurrentTextColor());
            assertTrue((Math.max(bg, text) + 0.05) / (Math.min(bg, text) + 0.05) >= 3);
        }
    }

    static ListView guide(LiveActivity live) {
        // The frame holds one guide per day; the first visible child is the selected day, and null
        // is returned while none is visible.
        for (int i = 0; i < live.mFrameLayout.getChildCount(); i++) {
            View v = live.mFrameLayout.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) return v.findViewById(R.id.list_view);
        }
        return null;
    }
}
