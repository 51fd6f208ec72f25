/*
 * Drives the help-request and circle features through the real screens against the stub server,
 * checking both what is shown and the rows the stub stores. Each test restarts the stub so its
 * rows start from the seed, builds the main screen with main(), then moves on with tab(), follow()
 * or directly built activities. The helpers share one pattern: they re-lay out or re-read views
 * inside waitUntil until asynchronous answers land, and only then assert. Several helpers consume
 * the next started-activity intent, so the order of taps and helper calls matters.
 */
package com.smart.dameijinchuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.smart.core.circle.*;
import com.smart.core.circle2.*;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.myhelp.*;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.videocut.activity.VideoCameraActivity;
import com.smart.dameijinchuan.activity.*;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.app.SmartContent;
import com.smart.dameijinchuan.fragment.*;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** J35-J40: help requests (tab 1) and circles (tab 2), browsing and posting. */
public class CommunityTest extends AppTest {

    /** Each test starts from the seeded data. */
    @Before
    public void seeded() {
        // startServer also writes the new instance's ports into the proxy properties, so the app
        // reaches the restarted server.
        stopServer();
        startServer();
    }

    /** The main screen with the API token fetched; with a user name, logged in as MainActivity.initLogin does from saved preferences. */
    static MainActivity main(String user) {
        // The app is handed the stub's token directly instead of fetching it.
        MyApplication.getInstance().setApitoken(server.apiToken());
        if (user != null) PreferencesHelper.getInstance().saveUser(user, "123456", "", "", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Login goes over the network, so the current user appears only after answers arrive. With
        // no user there is nothing to wait for.
        if (user != null) waitUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        return main;
    }

    /**
     * The bottom bar's first child holds the tab buttons, and index picks one: in these tests 1 is
     * help, 2 circles, 3 tip-offs and 5 the 我的 page. Five looper rounds, 250 ms of clock, let the
     * fragment transaction commit. The first fragment of the type in the manager is returned.
     */
    static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        ((ViewGroup) main.mMainBottomRG.getChildAt(0)).getChildAt(index).performClick();
        settle(5);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Width is fixed at 1080 px. A RecyclerView creates and binds child views only during layout,
     * so rows exist only after this call.
     */
    static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /** A list's row (not its load-more footer) once loaded and laid out on a tall screen. */
    static View row(RecyclerView list, int position) {
        // Layout is redone on every check, so rows for data that arrived since the last check get
        // created.
        waitUntil(() -> {
            layout(list, 4000);
            // position is a child index, which equals the adapter position only while the list is
            // not scrolled.
            View v = list.getChildAt(position);
            // Until data loads, the child at that index can be the load-more footer; counting it
            // as missing keeps the wait going.
            return v != null && !(list.getAdapter() instanceof HeaderFooterViewAdapter && ((HeaderFooterViewAdapter) list.getAdapter()).getFooterViews().contains(v));
        });
        return list.getChildAt(position);
    }

    /**
     * The view under that id must be a TextView, or the cast fails.
     */
    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /** Whether the stub holds the user's follow/digg of that target (typeid 49 help, 19 circle post, 99 comment). */
    static boolean acted(int uid, String kind, int typeid, int target) {
        // All four fields must match; several matching rows still give one true.
        return server.rows("acts").stream().anyMatch(a -> a.get("uid").getAsInt() == uid && a.get("kind").getAsString().equals(kind) && a.get("typeid").getAsInt() == typeid && a.get("targetid").getAsInt() == target);
    }

    /** The picture an opened ScanPictureActivity shows first. */
    static String scanned(Activity from) {
        Intent scan = shadowOf(from).getNextStartedActivity();
        assertEquals(ScanPictureActivity.class.getName(), scan.getComponent().getClassName());
        // send_int indexes the first picture within send_strings. A missing index falls back to -1
        // and throws ArrayIndexOutOfBoundsException.
        return scan.getStringArrayExtra("send_strings")[scan.getIntExtra("send_int", -1)];
    }

    /** What the latest PlayVideoDialog plays. */
    static String playing() {
        // The VideoView is the first child of the dialog's content view, and its shadow reports
        // the path it was given.
        return shadowOf((VideoView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getVideoPath();
    }

    /**
     * Waits for an exact item count, which includes any load-more footer, so callers pass the
     * number of posts plus one where a footer is added.
     */
    static RecyclerView list(Activity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycle);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * The pager creates its pages as it loads, so this waits until a child fragment of the type
     * passes the predicate. A second search then returns the first such fragment.
     */
    static <T extends Fragment> T page(Fragment parent, Class<T> type, Predicate<T> which) {
        waitUntil(() -> parent.getChildFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && which.test(type.cast(f))));
        return parent.getChildFragmentManager().getFragments().stream().filter(f -> type.isInstance(f) && which.test(type.cast(f))).map(type::cast).findFirst().get();
    }

    /** A picture or clip the picker hands back: a small file on the device. */
    static String picture(String name) {
        // Written into the app's cache directory so the app can read it. The content is always a
        // 4×4 PNG, even under a .mp4 name; tests register media details for such clips with the
        // shadows.
        File file = new File(MyApplication.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /** The user allows storage, camera, microphone and phone when asked. */
    static void grantPermissions() {
        // Granted on the application's shadow, so permission checks pass without a request dialog.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
    }

    /** Taps the upload type dialog's picture (true) or video choice and returns the screen it starts. */
    static Intent chooseUpload(FragmentActivity host, boolean pictures) {
        // Two looper rounds let the dialog fragment tagged "upload" show before its views are
        // looked up.
        settle(2);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("upload");
        dialog.getDialog().findViewById(pictures ? R.id.rl_image : R.id.rl_video).performClick();
        // Returns the next started intent and consumes it; null if the tap started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    /** Fills in the post, picks the class (help) and taps upload; waits for the server's answer. */
    static void post(Activity upload, String content, int classIndex) {
        // A negative classIndex skips the class list, which circle uploads hide.
        if (classIndex >= 0) row(upload.findViewById(R.id.recyclerView_class), classIndex).performClick();
        ((EditText) upload.findViewById(R.id.input_circle)).setText(content);
        // Clearing toasts first keeps an earlier success toast from ending the wait at once.
        ShadowToast.reset();
        upload.findViewById(R.id.upload).performClick();
        // Only the success toast ends the wait; an error toast leaves it running until waitUntil
        // fails.
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Consumes the next started intent, and fails with a NullPointerException if nothing was
     * started.
     */
    static void startsLogin(Activity from) {
        assertEquals(UserLoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * pid 0 marks a comment on the post itself; a reply carries the id of the comment it answers,
     * as J39 shows.
     */
    static boolean comment(int uid, int pid, String content) {
        return server.rows("comments").stream().anyMatch(c -> c.get("uid").getAsInt() == uid && c.get("pid").getAsInt() == pid && c.get("content").getAsString().equals(content));
    }

    /** J35: the help list (newest first), following and unfollowing, a class's list, a post opened, its pictures and a video. */
    @Test
    public void helpRequestsListedFollowedFilteredOpened() {
        MainActivity main = main("citizen");
        MyHelpFragment help = tab(main, 1, MyHelpFragment.class);
        // Row 0 is the newest post, the one with a video; row 1 has a picture grid.
        View video = row(help.mRecyclerView, 0), dump = row(help.mRecyclerView, 1);
        assertEquals("早高峰十字路口信号灯故障，附现场视频。", text(video, R.id.myhelp_text_content));
        assertEquals("环境保护", text(dump, R.id.myhelp_classname));
        assertEquals("0人关注", text(dump, R.id.myhelp_follows));
        // One tap follows, switching the label from the follower count to the followed text.
        dump.findViewById(R.id.myhelp_care).performClick();
        waitUntil(() -> text(dump, R.id.myhelp_follows).equals("已关注"));
        // The test expects the stub's follow row with uid 1 for the logged-in citizen, typeid 49
        // for a help and target 3 for this post.
        assertTrue(acted(1, "follow", 49, 3));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // A second tap unfollows: the label goes back to the count and the stub's row is gone.
        dump.findViewById(R.id.myhelp_care).performClick();
        waitUntil(() -> text(dump, R.id.myhelp_follows).equals("0人关注"));
        assertFalse(acted(1, "follow", 49, 3));

        video.findViewById(R.id.rl_video).performClick();
        assertEquals("http://media.media-portal.example/ugc/signal.mp4", playing());

        ((ViewGroup) dump.findViewById(R.id.myhelp_gridviwe)).getChildAt(1).performClick();
        // Tapping the grid's second picture opens the viewer on that picture, not on the first.
        assertEquals("http://img.media-portal.example/640x480/a04000/h3b.png", scanned(main));

        // The class label opens that class's own list, two posts, titled with the class name.
        video.findViewById(R.id.myhelp_classname).performClick();
        ClassHelpActivity traffic = follow(main, ClassHelpActivity.class);
        RecyclerView list = list(traffic, 2);
        assertEquals("交通出行", ((TextView) traffic.findViewById(R.id.title)).getText().toString());
        assertEquals("学校门口上下学时段车辆拥堵，建议增设交通协管。", text(row(list, 1), R.id.myhelp_text_content));

        // Row 3 is the last of the four seeded posts, and tapping its text opens the detail
        // screen.
        row(help.mRecyclerView, 3).findViewById(R.id.myhelp_text_content).performClick();
        RecyclerView one = list(follow(main, HelpInfoActivity.class), 2); // the post and the answer
        assertEquals("小区门口路灯坏了好几天，晚上出行不便。", text(row(one, 0), R.id.myhelp_text_content));
        // The answer is not a post row but a footer TextView, hence the cast and the suffix check.
        assertTrue(((TextView) one.getChildAt(1)).getText().toString().endsWith("已安排维修人员更换路灯。")); // a footer
        // Opening the detail counts a view; the stub's first help row is expected to reach 11
        // hits.
        assertEquals(11, server.rows("helps").get(0).get("hits").getAsInt());
    }

    /** J36: a help request with two photos from the picker, then one with a recorded video, both listed. */
    @Test
    public void helpRequestPostedWithPhotosOrVideo() throws IOException {
        MainActivity main = main("citizen");
        MyHelpFragment help = tab(main, 1, MyHelpFragment.class);
        help.myhelp_upload.performClick();
        Intent next = chooseUpload(main, true);
        assertEquals("help", next.getStringExtra("send_string"));
        UploadImgActivity photos = Robolectric.buildActivity(UploadImgActivity.class, next).setup().get();
        // Uploading before a class is chosen is refused with a toast and nothing is sent.
        photos.findViewById(R.id.upload).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        GridView grid = photos.findViewById(R.id.noScrollgridview);
        // Cell 0 of the empty grid opens the picker, whose result is then handed back as the
        // system would.
        grid.performItemClick(null, 0, 0);
        Intent picker = shadowOf(photos).getNextStartedActivity();
        assertEquals(BoxingActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<BaseMedia> chosen = new ArrayList<>(List.of(new ImageMedia(picture("a.png")), new ImageMedia(picture("b.png"))));
        shadowOf(photos).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, chosen));
        // Two pictures plus one more cell give three.
        assertEquals(3, grid.getAdapter().getCount());
        // The classes load asynchronously, and all four must be there before one is picked.
        waitUntil(() -> ((RecyclerView) photos.findViewById(R.id.recyclerView_class)).getAdapter().getItemCount() == 4);
        // Class index 3, the fourth class, is stored as classid 4 and later shown as 其他.
        post(photos, "公园长椅损坏", 3);
        assertTrue(photos.isFinishing());
        // The seed holds four helps (the last test asserts that size), so the new post is row 4
        // and the video post row 5.
        JsonObject posted = server.rows("helps").get(4);
        assertEquals(4, posted.get("classid").getAsInt());
        assertEquals(2, posted.getAsJsonArray("imgs").size());
        String furl = posted.getAsJsonArray("imgs").get(0).getAsString();
        // The stored image URL's part from /uploads/ on keys the stub's uploaded bytes, which must
        // equal the first picked file.
        assertArrayEquals(server.uploads().get(furl.substring(furl.indexOf("/uploads/"))), Files.readAllBytes(new File(chosen.get(0).getPath()).toPath()));

        help.myhelp_upload.performClick();
        UploadVodActivity video = Robolectric.buildActivity(UploadVodActivity.class, chooseUpload(main, false)).setup().get();
        waitUntil(() -> ((RecyclerView) video.findViewById(R.id.recyclerView_class)).getAdapter().getItemCount() == 4);
        // Granted before the add cell is tapped, since its dialog leads to recording.
        grantPermissions();
        video.noScrollgridview.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.shootoff_camera).performClick();
        Intent camera = shadowOf(video).getNextStartedActivity();
        // The recorder is built from the camera intent, and its result code and intent are fed
        // back to the upload screen unchanged.
        VideoCameraActivity recorder = Robolectric.buildActivity(VideoCameraActivity.class, camera).setup().get();
        shadowOf(video).receiveResult(camera, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        assertEquals(1, video.videoPaths.size());
        post(video, "路口积水视频", 0);
        JsonObject filmed = server.rows("helps").get(5);
        assertEquals("路口积水视频", filmed.get("content").getAsString());
        // The post's mediaurl must point under the upload host's /uploads/ path.
        assertTrue(filmed.get("mediaurl").getAsString().startsWith("http://upload.media-portal.example:8205/uploads/"));

        // A refresh lists both new posts first, newest at the top.
        help.loadData();
        waitUntil(() -> help.mRecyclerView.getAdapter().getItemCount() == 7); // six posts and the load-more footer
        assertEquals("路口积水视频", text(row(help.mRecyclerView, 0), R.id.myhelp_text_content));
        assertEquals("公园长椅损坏", text(row(help.mRecyclerView, 1), R.id.myhelp_text_content));
        assertEquals("其他", text(row(help.mRecyclerView, 1), R.id.myhelp_classname));
    }

    /** J37: 我的 → my posts (following one), followed posts (opening and unfollowing it), the help centre. */
    @Test
    public void myHelpPostsFollowedPostsAndHelpCentre() {
        MainActivity main = main("citizen");
        MyFragment me = tab(main, 5, MyFragment.class);
        me.my_uploadhelp.performClick();
        // MyUploadHelpActivity is assignable to ClassHelpActivity, so the class-list helpers apply
        // to it.
        ClassHelpActivity mine = follow(main, MyUploadHelpActivity.class);
        RecyclerView posts = list(mine, 2);
        assertEquals("我的求助", ((TextView) mine.findViewById(R.id.title)).getText().toString());
        View dump = row(posts, 0);
        assertEquals("河边有人倾倒建筑垃圾。", text(dump, R.id.myhelp_text_content));
        assertEquals("小区门口路灯坏了好几天，晚上出行不便。", text(row(posts, 1), R.id.myhelp_text_content));
        dump.findViewById(R.id.myhelp_care).performClick();
        // The row is looked up afresh on each check because the list may rebind it after the
        // follow.
        waitUntil(() -> text(row(posts, 0), R.id.myhelp_follows).equals("已关注"));

        me.my_followhelp.performClick();
        ClassHelpActivity followed = follow(main, MyFollowHelpActivity.class);
        // After the follow above, the followed list holds exactly one post.
        View row = row(list(followed, 1), 0);
        assertEquals("河边有人倾倒建筑垃圾。", text(row, R.id.myhelp_text_content));
        row.findViewById(R.id.myhelp_text_content).performClick();
        // Opening the post passes its id, 3, as send_int; the intent is consumed without building
        // the screen.
        assertEquals(3, shadowOf(followed).getNextStartedActivity().getIntExtra("send_int", 0));
        row.findViewById(R.id.myhelp_care).performClick();
        // The list is fetched from the screen again, since the unfollow can replace the row view.
        waitUntil(() -> text(row(followed.findViewById(R.id.recycle), 0), R.id.myhelp_follows).equals("0人关注"));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(acted(1, "follow", 49, 3));

        me.my_help.performClick();
        MyHelpActivity centre = follow(main, MyHelpActivity.class);
        // Five items: the four seeded posts and the footer.
        list(centre, 5); // four posts and the load-more footer
        assertEquals("咨询求助", ((TextView) centre.findViewById(R.id.title)).getText().toString());
        centre.findViewById(R.id.back).performClick();
        assertTrue(centre.isFinishing());
    }

    /** J38: tab 2 has a page per circle (after 全部); a circle's posts, a like, pictures, the video circle's grid and a video; a circle's sub-types. */
    @Test
    public void circlesByCircleAndTypeLikedWithPicturesAndVideo() {
        MainActivity main = main("citizen");
        FragmentCircle circles = tab(main, 2, FragmentCircle.class);
        ViewPager pager = circles.getView().findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null);
        // Page 0 is 全部, and each later page is one of the circles the stub serves.
        assertEquals(List.of("全部", "随手拍", "小视频", "社区"), List.of(0, 1, 2, 3).stream().map(i -> pager.getAdapter().getPageTitle(i).toString()).collect(Collectors.toList()));
        // lmid 1 selects the first circle's page.
        CircleFragment snaps = page(circles, CircleFragment.class, f -> f.getLmid() == 1);
        View walk = row(snaps.mRecyclerView, 0), sunset = row(snaps.mRecyclerView, 1);
        assertEquals("河边步道修好了，欢迎大家来散步。", text(walk, R.id.circle_text_content));
        // Only the second post shows the item_zd marker.
        assertEquals(View.VISIBLE, sunset.findViewById(R.id.item_zd).getVisibility());
        assertEquals(View.GONE, walk.findViewById(R.id.item_zd).getVisibility());
        walk.findViewById(R.id.bottom_good_image).performClick();
        waitUntil(() -> text(walk, R.id.bottom_good_count).equals("2"));
        assertTrue(acted(1, "digg", 19, 2));
        // The stub's second circle row, the liked walk post with target 2, now counts two diggs.
        assertEquals(2, server.rows("circles").get(1).get("diggs").getAsInt());
        ((ViewGroup) sunset.findViewById(R.id.circle_gridviwe)).getChildAt(1).performClick();
        assertEquals("http://img.media-portal.example/640x480/f5cba7/c1b.png", scanned(main));

        // The video circle's page is the only LivingVideoFragment, so any fragment of that type
        // matches.
        LivingVideoFragment videos = page(circles, LivingVideoFragment.class, f -> true);
        View dance = row(videos.mRecyclerView, 1);
        assertEquals("广场舞比赛现场", text(dance, R.id.lm_name));
        // Tapping the whole tile opens the small-video player showing that clip's text.
        dance.performClick();
        Smallvideo player = follow(main, Smallvideo.class);
        assertEquals("广场舞比赛现场", ((TextView) player.findViewById(R.id.smallvideo_content)).getText().toString());

        // lmid 0 is the 全部 page.
        CircleFragment all = page(circles, CircleFragment.class, f -> f.getLmid() == 0);
        waitUntil(() -> all.mRecyclerView.getAdapter().getItemCount() == 8); // seven posts and the load-more footer
        // The newest post in 全部 has a video, and its tap passes the whole post object as
        // send_object.
        row(all.mRecyclerView, 0).findViewById(R.id.rl_video).performClick();
        assertEquals("春耕的田野", ((CircleItem.Circle) shadowOf(main).getNextStartedActivity().getSerializableExtra("send_object")).getContent());

        // The community circle is opened directly with its title and id 3.
        Intent zone = new Intent(main, Circle2Activity.class).putExtra("send_title", "社区").putExtra("send_int", 3);
        Circle2Activity community = Robolectric.buildActivity(Circle2Activity.class, zone).setup().get();
        // The circle's sub-type tabs live in the FragmentCircle2 held in seach_fl.
        FragmentCircle2 types = (FragmentCircle2) community.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        // subid 31 selects one sub-type page, which should hold two items.
        CircleFragment2 food = page(types, CircleFragment2.class, f -> f.getSubid() == 31);
        assertEquals(List.of("全部", "美食", "风景", "视频"), List.of(0, 1, 2, 3).stream().map(i -> types.mViewPager.getAdapter().getPageTitle(i).toString()).collect(Collectors.toList()));
        waitUntil(() -> food.mRecyclerView.getAdapter().getItemCount() == 2);
        assertEquals("老街的豆花饭，推荐！", text(row(food.mRecyclerView, 0), R.id.circle_text_content));
    }

    /** J39: a post opened from its circle: detail and view count, like, comment, its comments liked, one deleted, a reply. */
    @Test
    public void circlePostDetailCommentsLikesDeleteAndReply() {
        MainActivity main = main("citizen");
        FragmentCircle circles = tab(main, 2, FragmentCircle.class);
        CircleFragment snaps = page(circles, CircleFragment.class, f -> f.getLmid() == 1);
        // Row 1 of the first circle is the sunset post, and tapping its text opens the detail.
        row(snaps.mRecyclerView, 1).findViewById(R.id.circle_text_content).performClick();
        CircleReplyActivity detail = follow(main, CircleReplyActivity.class);
        CircleReplyFragment post = (CircleReplyFragment) detail.getSupportFragmentManager().findFragmentById(R.id.reply_frame);
        // Row 0 is the post head; the first comment shows at row 2.
        View head = row(post.mRecyclerView, 0);
        assertEquals("今天的晚霞真美！", text(head, R.id.circle_text_content));
        waitUntil(() -> text(row(post.mRecyclerView, 2), R.id.tv_content).equals("拍得真好"));
        // Opening the post counts a view, raising the stub's stored hits to 13.
        waitUntil(() -> server.rows("circles").get(0).get("hits").getAsInt() == 13);
        settle(40); // the post's detail, asked for with the comments, arrives before the like (its count would undo the like's)
        head.findViewById(R.id.bottom_good_image).performClick();
        // The like raises the shown count to 3 and stores a digg with typeid 19 for target 1.
        waitUntil(() -> text(head, R.id.bottom_good_count).equals("3"));
        assertTrue(acted(1, "digg", 19, 1));

        post.commentContent.setText("晚霞配老街");
        post.comment_send.performClick();
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // pid 0: a comment on the post itself.
        assertTrue(comment(1, 0, "晚霞配老街"));
        post.loadData(); // what a pull to refresh does
        // After the refresh the new comment is first, at row 2, and the older comment moves to row
        // 3.
        waitUntil(() -> text(row(post.mRecyclerView, 2), R.id.tv_content).equals("晚霞配老街"));
        waitUntil(() -> text(head, R.id.bottom_hits).equals("13"));
        View others = row(post.mRecyclerView, 3);
        // Another user's comment has no delete control.
        assertEquals(View.GONE, others.findViewById(R.id.tv_delete).getVisibility());
        // Liking that comment stores a digg with typeid 99 for comment 3.
        others.findViewById(R.id.tv_like_count).performClick();
        waitUntil(() -> text(row(post.mRecyclerView, 3), R.id.tv_like_count).equals("1"));
        assertTrue(acted(1, "digg", 99, 3));

        // Deleting takes the dialog's positive button. The older comment then returns to row 2 and
        // the stub's row is gone.
        row(post.mRecyclerView, 2).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(row(post.mRecyclerView, 2), R.id.tv_content).equals("拍得真好"));
        assertFalse(comment(1, 0, "晚霞配老街"));

        // Tapping a comment's text opens its replies in a dialog fragment kept by the post
        // fragment's child manager.
        row(post.mRecyclerView, 2).findViewById(R.id.tv_content).performClick();
        settle(2);
        DialogFragment replies = (DialogFragment) post.getChildFragmentManager().findFragmentByTag("ReplyDialogFragment");
        // tv_comment opens the input dialog, tagged "reply", inside the replies fragment; two
        // looper rounds let each dialog show.
        replies.getView().findViewById(R.id.tv_comment).performClick();
        settle(2);
        Dialog input = ((DialogFragment) replies.getChildFragmentManager().findFragmentByTag("reply")).getDialog();
        ((EditText) input.findViewById(R.id.comment_edit)).setText("谢谢夸奖");
        input.findViewById(R.id.comment_send).performClick();
        RecyclerView replyList = replies.getView().findViewById(R.id.rv_reply);
        waitUntil(() -> replyList.getAdapter().getItemCount() == 1);
        // A reply shows its text, then //@, the author and the answered comment. It is stored with
        // pid 3, the answered comment's id.
        assertEquals("谢谢夸奖//@志愿者小李:拍得真好", text(row(replyList, 0), R.id.tv_content));
        assertTrue(comment(1, 3, "谢谢夸奖"));
    }

    /** J40: the main "+" offers the circles; a photo post to the first, a video from the gallery to the video circle; both then listed in tab 2. */
    @Test
    public void photoAndVideoPostsPublishedToCircles() {
        MainActivity main = main("citizen");
        // Waits for the three circles so the + dialog can offer them.
        waitUntil(() -> MainActivity.getColList(main).size() == 3);
        main.img_fabu.performClick();
        Intent next = chooseUpload(main, true);
        // The picture choice starts the upload for circle 1, the first circle.
        assertEquals(1, next.getIntExtra("send_int", 0));
        assertEquals("circle", next.getStringExtra("send_string"));
        UploadImgActivity photos = Robolectric.buildActivity(UploadImgActivity.class, next).setup().get();
        assertEquals(View.GONE, photos.findViewById(R.id.class_layout).getVisibility());
        ((GridView) photos.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(photos).getNextStartedActivity();
        shadowOf(photos).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, new ArrayList<>(List.of(new ImageMedia(picture("sky.png"))))));
        post(photos, "雨后彩虹", -1);
        // Seven circle posts are seeded, so the new post is row 7 and the video post row 8.
        JsonObject snap = server.rows("circles").get(7);
        assertEquals(1, snap.get("zoneid").getAsInt());
        assertEquals(1, snap.getAsJsonArray("imgs").size());

        main.img_fabu.performClick();
        settle(2);
        Dialog types = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("upload")).getDialog();
        // Picking the second circle hides the picture choice, leaving only video.
        row(types.findViewById(R.id.rv), 1).performClick();
        assertEquals(View.GONE, types.findViewById(R.id.rl_image).getVisibility());
        UploadVodActivity video = Robolectric.buildActivity(UploadVodActivity.class, chooseUpload(main, false)).setup().get();
        grantPermissions();
        video.noScrollgridview.performItemClick(null, 0, 0);
        // shootoff_local picks from the gallery instead of recording.
        ShadowDialog.getLatestDialog().findViewById(R.id.shootoff_local).performClick();
        Intent gallery = shadowOf(video).getNextStartedActivity();
        String clip = picture("clip.mp4");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_BITRATE, "5000000"); // above 3 Mbit/s: compressed first
        // The player shadow needs the clip's info to open it: 1000 ms long, prepared with no
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(video).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, new ArrayList<>(List.of(new BaseMedia(clip)))));
        // Compression finishes asynchronously, so the path list is waited for.
        waitUntil(() -> video.videoPaths.size() == 1);
        String compressed = video.videoPaths.get(0);
        // The compressed copy lives under SRC_PATH, and it is what gets uploaded.
        assertTrue(compressed.startsWith(SmartContent.SRC_PATH));
        post(video, "夜市小视频", -1);
        JsonObject film = server.rows("circles").get(8);
        // zoneid 6 is the second circle, the one picked in the dialog.
        assertEquals(6, film.get("zoneid").getAsInt());
        assertTrue(film.get("mediaurl").getAsString().endsWith(new File(compressed).getName()));
        // The text box is emptied after a successful post.
        assertEquals("", video.input_circle.getText().toString());

        FragmentCircle circles = tab(main, 2, FragmentCircle.class);
        CircleFragment snaps = page(circles, CircleFragment.class, f -> f.getLmid() == 1);
        // Both new posts appear first in their circle pages.
        waitUntil(() -> text(row(snaps.mRecyclerView, 0), R.id.circle_text_content).equals("雨后彩虹"));
        LivingVideoFragment videos = page(circles, LivingVideoFragment.class, f -> true);
        waitUntil(() -> text(row(videos.mRecyclerView, 0), R.id.lm_name).equals("夜市小视频"));
    }

    /** Logged out, posting, following and liking ask for a login; the upload screens refuse a post without class, pictures or video. */
    @Test
    public void loginGatesAndUploadChecks() {
        // No saved user, so main() does not wait for a login.
        MainActivity main = main(null);
        MyHelpFragment help = tab(main, 1, MyHelpFragment.class);
        help.myhelp_upload.performClick();
        assertEquals("登录后才能发布求助", ShadowToast.getTextOfLatestToast());
        row(help.mRecyclerView, 0).findViewById(R.id.myhelp_care).performClick();
        assertEquals("登录后才能关注", ShadowToast.getTextOfLatestToast());
        main.img_fabu.performClick();
        assertEquals("登录后才能发布内容", ShadowToast.getTextOfLatestToast());
        startsLogin(main);
        CircleFragment all = page(tab(main, 2, FragmentCircle.class), CircleFragment.class, f -> f.getLmid() == 0);
        row(all.mRecyclerView, 0).findViewById(R.id.bottom_good_image).performClick();
        assertEquals("登录后才能点赞", ShadowToast.getTextOfLatestToast());
        // Tab 3's upload button goes straight to the login screen.
        tab(main, 3, UGCBaoLiaoFragment.class).circle_upload.performClick();
        startsLogin(main);
        MyFragment me = tab(main, 5, MyFragment.class);
        // Each 我的 entry that needs a user starts the login screen.
        for (View entry : new View[]{me.my_uploadhelp, me.my_followhelp, me.my_baoliao}) {
            entry.performClick();
            startsLogin(main);
        }

        // The upload screens are built directly, past the login gate, to check their own refusals.
        UploadVodActivity video = Robolectric.buildActivity(UploadVodActivity.class, new Intent().putExtra("send_string", "help")).setup().get();
        video.upload.performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        // With a class chosen, the missing video is the next refusal.
        row(video.recyclerView_class, 1).performClick();
        video.upload.performClick();
        assertEquals("请拍摄或者选择视频", ShadowToast.getTextOfLatestToast());
        UploadImgActivity photos = Robolectric.buildActivity(UploadImgActivity.class, new Intent().putExtra("send_string", "circle").putExtra("send_int", 1)).setup().get();
        photos.findViewById(R.id.upload).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // The stub still holds only the four seeded helps, so no refused upload reached it.
        assertEquals(4, server.rows("helps").size());
    }

}
