/*
 * Tests the volunteer centre as users reach it: the home and its columns, an article's comment,
 * like, favourite and share, video playback, volunteer sign-up, profile edits and recruitment
 * sign-up. The static helpers log a seeded user into the main screen, open the centre's home, find
 * views by exact text or by class, tap the nearest clickable ancestor, confirm dialogs, turn
 * picker wheels, and read server rows by id. XWMOrderTest imports them statically. Every helper
 * that causes work waits or settles before returning, so callers can assert right after.
 */
package com.smart.core.xwmcenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.dameijinchuan.AppTest;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.VolunteerInfoActivity;
import com.smart.dameijinchuan.app.MyApplication;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25-J29: the volunteer centre's home, columns and content, volunteer sign-up, profile and recruitment. */
@Config(qualifiers = "w360dp-h1400dp")
public class XWMTest extends AppTest {

    /** Starts the main screen with the seeded user's saved login, as MainActivity.initLogin logs it in. */
    static MainActivity main(String name) {
        // The current user is cleared before the start, so the wait below can only end on this
        // login and not on one left from an earlier step.
        MyApplication.getInstance().setApitoken(server.apiToken());
        MyApplication.getInstance().setCurrentUser(null);
        PreferencesHelper.getInstance().saveUser(name, "123456", "", "", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        return main;
    }

    /** Selects the home channel 行为美 (type 2, style 6), which opens the centre's home. */
    static XWMHomeActivity home(MainActivity main) {
        // Paging is only possible once the channel fragment has its pager and adapter.
        waitUntil(() -> main.mMyColFragment.mViewPager != null && main.mMyColFragment.mViewPager.getAdapter() != null);
        main.mMyColFragment.mViewPager.setCurrentItem(6);
        settle(5);
        XWMHomeActivity home = follow(main, XWMHomeActivity.class);
        // The home is ready only once the sign-up entry is shown, which means its list has loaded.
        waitUntil(() -> find(root(home), "志愿者报名") != null);
        return home;
    }

    static XWMHomeFragment homeFragment(XWMHomeActivity home) {
        // The home's content fragment is the one in the seach_fl container.
        return (XWMHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
    }

    /** Opens the tab 我的. */
    static void mine(MainActivity main) {
        ((ViewGroup) main.mMainBottomRG.getChildAt(0)).getChildAt(5).performClick();
        // Settles so the tab's fragment is shown before the caller reads its views.
        settle(5);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view showing the text, or null. */
    static View find(View v, String text) {
        // Depth-first, in child order; only a TextView whose whole text equals the argument
        // matches, and the first match wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // A plain View ends the loop at once, because the instanceof check fails.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the clickable view that holds the text, as a finger on it would. */
    static void tap(View root, String text) {
        waitUntil(() -> find(root, text) != null);
        // Searches again, because the lambda above cannot hand back the view it found.
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        settle(2);
    }

    /** Taps the button until what it opens is there (the screen's lists arrive after it shows). */
    static void clickUntil(View button, java.util.function.BooleanSupplier opened) {
        // Because of ||, the button is clicked only while the target is still absent; if the click
        // finds no listener, performClick returns false and the wait ends anyway.
        waitUntil(() -> opened.getAsBoolean() || !button.performClick());
    }

    /** Confirms the latest alert dialog. */
    static void confirm() {
        // Clicks the positive button of the most recent alert, then settles so whatever it
        // triggers can run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(2);
    }

    /** Picks the town and village of an address picker (its wheels are the dialog's list views) and confirms it. */
    static void address(int town, int village) {
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        // The first ListView in the dialog sits in the row of wheels; children 1 and 2 of that row
        // are the town and village wheels. For example, address(1, 1) yields 新河镇柳树村.
        ViewGroup row = (ViewGroup) find(ad.getWindow().getDecorView(), ListView.class).getParent();
        ((ListView) row.getChildAt(1)).performItemClick(null, town, town);
        ((ListView) row.getChildAt(2)).performItemClick(null, village, village);
        confirm();
    }

    /**
     * Same depth-first walk as the text search, matching on class instead.
     */
    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    /** Turns the single wheel of XWMDialogFragment to the item and confirms it. */
    static void wheel(FragmentActivity a, int index) {
        settle(2);
        XWMDialogFragment d = (XWMDialogFragment) a.getSupportFragmentManager().findFragmentByTag("XWMDialogFragment");
        // Position and id are both the index, as a picked list item reports them.
        XWMDialogFragment.getWheelListView(d).performItemClick(null, index, index);
        d.getDialog().findViewById(R.id.url_ok).performClick();
        settle(2);
    }

    static JsonObject row(String table, int id) {
        // Finds the row by its numeric id; if there is no such row, Optional.get throws
        // NoSuchElementException.
        return server.rows(table).stream().filter(o -> o.get("id").getAsInt() == id).findFirst().get();
    }

    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Takes the first fragment of that class among the channel pager's child fragments; there
        // must be one.
        return type.cast(main.mMyColFragment.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void centreHomeAndColumns() {
        MainActivity main = main("head");
        XWMHomeActivity home = home(main);
        XWMHomeFragment f = homeFragment(home);
        // Titles of the news rows carrying an xwm field, in server order.
        List<String> xwm = server.rows("news").stream().filter(n -> n.has("xwm")).map(n -> n.get("title").getAsString()).collect(Collectors.toList());
        // Waiting for the last title means the whole list has loaded.
        waitUntil(() -> find(f.mRecyclerView, xwm.get(xwm.size() - 1)) != null);
        // The list holds three more items than the xwm news rows, among them the column entries
        // checked next.
        assertEquals(xwm.size() + 3, f.mRecyclerView.getAdapter().getItemCount());
        for (String m : new String[]{"志愿动态", "文明实践"}) assertNotNull(find(f.mRecyclerView, m));
        assertEquals(View.VISIBLE, f.home_order.getVisibility());
        assertEquals(View.VISIBLE, f.home_assign.getVisibility());
        tap(f.mRecyclerView, "志愿动态");
        // The column entry opens a generic list whose fragment type is FragmentColNews.
        assertEquals("FragmentColNews", shadowOf(home).getNextStartedActivity().getStringExtra("send_fragmenttype"));
        // the channel page below: the centre's sub-columns, one opens its news list
        XWMFragment cols = page(main, XWMFragment.class);
        tap(cols.mRecyclerView, "志愿招募");
        XWMTypeActivity list = follow(main, XWMTypeActivity.class);
        waitUntil(() -> find(root(list), "古镇修缮工程启动（续）") != null);
        assertEquals("志愿招募", list.titleview.getText().toString());
        // channel 乡村 (type 2, style 7): the town grid, a town opens its news
        main.mMyColFragment.mViewPager.setCurrentItem(14);
        XWMCountryFragment towns = page(main, XWMCountryFragment.class);
        tap(towns.getView(), "上河村");
        XWMTypeActivity town = follow(main, XWMTypeActivity.class);
        waitUntil(() -> find(root(town), "电商助农直播带货（续）") != null);
    }

    @Test
    public void articleAndVideo() {
        XWMHomeActivity home = home(main("citizen"));
        XWMHomeFragment f = homeFragment(home);
        assertEquals(View.GONE, f.home_assign.getVisibility());
        assertEquals(View.GONE, f.home_order.getVisibility());
        tap(f.mRecyclerView, "冬季供暖准备就绪（续）");
        XWMNewsDetailActivity d = follow(home, XWMNewsDetailActivity.class);
        // The comment count filling in shows the article has loaded.
        waitUntil(() -> d.mTvCommentCount.getText().length() > 0);
        d.findViewById(R.id.tv_comment).performClick();
        waitUntil(() -> d.getSupportFragmentManager().findFragmentByTag("comment") != null);
        CommentDialog c = (CommentDialog) d.getSupportFragmentManager().findFragmentByTag("comment");
        ((TextView) c.getDialog().findViewById(R.id.comment_edit)).setText("志愿者辛苦了");
        c.getDialog().findViewById(R.id.comment_send).performClick();
        waitUntil(() -> "评论成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the likes first, because the seeded count is not fixed by this test.
        int diggs = row("news", 39).get("diggs").getAsInt();
        d.news_digg.performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        d.news_fav.performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        d.findViewById(R.id.fl_comment_icon).performClick();
        waitUntil(() -> find(d.mFlContent, "志愿者辛苦了") != null);
        d.findViewById(R.id.news_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_share_weixin).performClick();
        // diggs + 1 is added as numbers before the string is joined: 10 likes become "11|1|1". The
        // wait runs until the share, the last action, reaches the server.
        waitUntil(() -> { JsonObject n = row("news", 39); return (diggs + 1 + "|1|1").equals(n.get("diggs") + "|" + n.get("favs") + "|" + n.get("share")); });
        // The comment is stored against news 39 with uid 1, even though it is shown only after
        // review.
        assertTrue(server.rows("comments").stream().anyMatch(o -> o.get("targetid").getAsInt() == 39 && o.get("uid").getAsInt() == 1));
        // a video item (mtype 1) opens the player page with its media
        tap(f.mRecyclerView, "全民健身运动会闭幕（续）");
        XWMVodDetailActivity v = follow(home, XWMVodDetailActivity.class);
        waitUntil(() -> ((TextView) v.mPlayerView.findViewById(R.id.player_title)).length() > 0);
        v.mPlayerView.performClick();
        // Clicking the player starts the VideoView on the news row's own media URL.
        assertEquals(row("news", 36).get("mediaurl").getAsString(), shadowOf((android.widget.VideoView) find(v.mPlayerView, android.widget.VideoView.class)).getVideoPath());
    }

    @Test
    public void register() {
        XWMHomeActivity home = home(main("citizen"));
        tap(homeFragment(home).mRecyclerView, "志愿者报名");
        XWMVolunteerActivity f = follow(home, XWMVolunteerActivity.class);
        // Waits until one service type is shown per server row.
        waitUntil(() -> f.mRecyclerView.getAdapter().getItemCount() == server.rows("servicetypes").size());
        int before = server.rows("volunteers").size();
        f.volunteer_name.setText("王小明");
        // A 14-digit ID number is refused; the 18-digit one set next is accepted.
        f.volunteer_peopleid.setText("51000019950505");
        f.volunteer_signup.performClick();
        assertEquals("请输入真实的身份证号", ShadowToast.getTextOfLatestToast());
        f.volunteer_peopleid.setText("510000199505050000");
        f.volunteer_phone.setText("13800000011");
        clickUntil(f.volunteer_addr, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        address(1, 1);
        // Town 1 and village 1 fill the field with both names joined.
        assertEquals("新河镇柳树村", f.volunteer_addr.getText().toString());
        f.volunteer_political.performClick();
        // Each wheel picks by index, so 2, 4 and 1 give 共青团员, 本科 and 企事业单位职工 in the stored row.
        wheel(f, 2);
        f.volunteer_qualifications.performClick();
        wheel(f, 4);
        f.volunteer_job.performClick();
        wheel(f, 1);
        f.volunteer_signup.performClick();
        // Sign-up is refused until an organisation is chosen.
        assertEquals("请选择组织", ShadowToast.getTextOfLatestToast());
        tap(f.mRecyclerView, "医疗卫生");
        clickUntil(f.volunteer_org, () -> shadowOf(f).peekNextStartedActivity() != null);
        OrgListActivity og = follow(f, OrgListActivity.class);
        // The list is two levels: a group and then a team under it, for each organisation chosen.
        for (String g : new String[]{"志愿服务队", "红马甲志愿队", "镇级实践所", "城关镇实践所"}) tap(og.volunteer_organization, g);
        og.ok.performClick();
        shadowOf(f).receiveResult(og.getIntent(), 112, shadowOf(og).getResultIntent());
        assertEquals("红马甲志愿队,城关镇实践所", f.volunteer_org.getText().toString());
        // Nothing is stored until the sign-up is sent.
        assertEquals(before, server.rows("volunteers").size());
        f.volunteer_signup.performClick();
        waitUntil(f::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The new row is appended, so it sits at the old count.
        JsonObject v = server.rows("volunteers").get(before);
        // Only the two picked organisations' ids go into orgid, as "21,11"; the one service type
        // tapped is stored as 4, and status 0 means the application is pending.
        assertEquals("王小明|男|13800000011|新河镇柳树村|共青团员|本科|企事业单位职工|21,11|4|0", String.join("|", new String[]{v.get("name").getAsString(),
            v.get("sex").getAsString(), v.get("mobile").getAsString(), v.get("address").getAsString(), v.get("zzmm").getAsString(), v.get("xl").getAsString(),
            v.get("cyzk").getAsString(), v.get("orgid").getAsString(), v.get("servicetypes").getAsString(), v.get("status").getAsString()}));
    }

    @Test
    public void profile() {
        MainActivity main = main("volunteer");
        mine(main);
        main.findViewById(R.id.my_volunteer).performClick();
        VolunteerInfoActivity v = follow(main, VolunteerInfoActivity.class);
        waitUntil(() -> v.tvName.getText().length() > 0);
        assertEquals("李芳 助老助残,环境保护 城关镇实践所", v.tvName.getText() + " " + v.tvType.getText() + " " + v.tvOrganizationname.getText());
        v.volunteerPhone.performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.input_content)).setText("13900000002");
        d.findViewById(R.id.input_ok).performClick();
        // The new phone is written through to volunteer row 1.
        waitUntil(() -> row("volunteers", 1).get("mobile").getAsString().equals("13900000002"));
        v.volunteerAddress.performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Town 2 and village 1 give 东山乡石桥村.
        address(2, 1);
        waitUntil(() -> row("volunteers", 1).get("address").getAsString().equals("东山乡石桥村"));
        assertEquals("13900000002 东山乡石桥村 修改成功", v.tvPhone.getText() + " " + v.tvAddress.getText() + " " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recruitment() throws Exception {
        MainActivity main = main("volunteer");
        XWMHomeActivity home = home(main);
        tap(homeFragment(home).mRecyclerView, "古镇修缮工程启动（续）");
        RecruitInfoActivity r = follow(home, RecruitInfoActivity.class);
        // The count is read from the server, so the test waits for it before signing up.
        waitUntil(() -> r.recruit_signups.getText().toString().equals("已报名:3人"));
        assertEquals("周末河道清洁志愿者招募", r.recruit_title.getText().toString());
        r.recruit_up.performClick();
        waitUntil(() -> r.recruit_signups.getText().toString().equals("已报名:4人"));
        // The join is recorded against info 37.
        assertEquals(37, server.rows("joins").get(0).get("infoid").getAsInt());
        r.recruit_up.performClick();
        // A second sign-up by the same user is refused with a toast.
        waitUntil(() -> "您已经报名过了".equals(ShadowToast.getTextOfLatestToast()));
        mine(main);
        main.findViewById(R.id.my_join).performClick();
        XWMTypeActivity t = follow(main, XWMTypeActivity.class);
        tap(root(t), "周末河道清洁志愿者招募");
        RecruitInfoActivity mine = follow(t, RecruitInfoActivity.class);
        waitUntil(() -> mine.recruit_title.getText().length() > 0);
        // Opened from 我的 as one's own join, the page hides its bottom sign-up bar.
        assertEquals(View.GONE, mine.ll_bottom.getVisibility());
        mine.liveShare.performClick();
        BDNaviGuideActivity n = follow(mine, BDNaviGuideActivity.class);
        // The navigation page gets the event's coordinates as extras.
        assertEquals(30.66, n.getIntent().getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(104.06, n.getIntent().getDoubleExtra("longitude", 0), 1e-9);
        // the location stand-in reports a fix: the route search starts from it and the place is shown
        Field client = BDNaviGuideActivity.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        BDLocation fix = new BDLocation();
        fix.setLatitude(30.6);
        fix.setLongitude(104);
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setAddrStr("城关镇人民路");
        ((LocationClient) client.get(n)).deliver(fix);
        settle(3);
        // The fix's address string ends up in the toast.
        assertEquals("定位:城关镇人民路", ShadowToast.getTextOfLatestToast());
    }
}
