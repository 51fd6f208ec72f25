/*
 * Drives the volunteer centre's service orders through their screens as a citizen, a volunteer,
 * the head station and a sub-station, then reads the server's order, volunteer and user rows to
 * see what each action stored. Helpers open the order list from the home screen for a given login,
 * find a dialog fragment's window by its tag, and tap rating stars. Most steps click a view, move
 * to the started activity with follow, wait for loaded data, and only then assert. Each row check
 * joins several fields into one string so a single assertion shows the whole state.
 */
package com.smart.core.xwmcenter;

import static com.smart.core.xwmcenter.XWMTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.smart.dameijinchuan.AppTest;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J30-J34: service orders from request to rating, taken, finished, assigned and scored; volunteer applications verified. */
@Config(qualifiers = "w360dp-h1400dp")
public class XWMOrderTest extends AppTest {

    /**
     * JsonElement.toString puts numbers in bare and strings in quotes, so "1|0|1" means status 1,
     * orgid 0, vid 1.
     */
    static String order(int id) {
        JsonObject o = row("orders", id);
        return o.get("status") + "|" + o.get("orgid") + "|" + o.get("vid");
    }

    static View dialog(android.support.v4.app.FragmentActivity a, String tag) {
        settle(2);
        // Settles first, so the dialog fragment shown by the preceding click is attached and can
        // be found by its tag; a missing tag ends in a NullPointerException here.
        return ((android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * n is a 1-based star count: stars(root, bar, 5) clicks child index 4 of the bar.
     */
    static void stars(View root, int bar, int n) {
        ((ViewGroup) root.findViewById(bar)).getChildAt(n - 1).performClick();
    }

    /** The home's order button for the logged-in station or volunteer. */
    static XWMOrderActivity orders(String user, int sendInt) {
        // The orders button only appears on the centre home, so the user logs in and the home is
        // opened first.
        XWMHomeActivity home = home(main(user));
        XWMHomeFragment f = homeFragment(home);
        // Only the head station sees the assign button; every other login gets GONE.
        assertEquals(user.equals("head") ? View.VISIBLE : View.GONE, f.home_assign.getVisibility());
        f.home_order.performClick();
        // Each role opens the list with its own send_int: 0 for head, 1 for volunteer, 6 for
        // station. peek leaves the intent queued for follow to use.
        assertEquals(sendInt, shadowOf(home).peekNextStartedActivity().getIntExtra("send_int", -1));
        return follow(home, XWMOrderActivity.class);
    }

    @Test
    public void citizenFollowsUpAndRates() {
        MainActivity main = main("citizen");
        mine(main);
        main.findViewById(R.id.my_apply).performClick();
        XWMTypeActivity t = follow(main, XWMTypeActivity.class);
        tap(root(t), "陪同老人到医院复查");
        XWMRequestDetailActivity d = follow(t, XWMRequestDetailActivity.class);
        // The detail loads asynchronously, so the test waits for the state label before reading
        // the other fields.
        waitUntil(() -> d.requestDetailState.getText().toString().equals("用户待评价"));
        assertEquals("评价 已陪同复查并送回家 李芳 1", d.volunteerSignup.getText() + " " + d.finishtext.getText() + " " + d.requestDetailPerson.getText() + " " + d.finishfile.getCount());
        d.volunteerSignup.performClick();
        View root = dialog(d, "XWMScoreDialogFragment");
        stars(root, R.id.ratingbar_result, 5);
        stars(root, R.id.ratingbar_result_manner, 4);
        stars(root, R.id.ratingbar_result_satisfied, 5);
        stars(root, R.id.ratingbar_result_specialty, 3);
        root.findViewById(R.id.url_ok).performClick();
        // Submitting the stars with no text is refused with a toast.
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());
        ((TextView) root.findViewById(R.id.et_score)).setText("非常及时");
        root.findViewById(R.id.url_ok).performClick();
        waitUntil(d::isFinishing);
        JsonObject o = row("orders", 3);
        // Status 7 and the four scores match the star counts clicked above, in bar order; the text
        // comes back quoted because it is a JSON string.
        assertEquals("7|5|4|5|3|\"非常及时\"", o.get("status") + "|" + o.get("result") + "|" + o.get("result_manner") + "|" + o.get("result_satisfied")
            + "|" + o.get("result_specialty") + "|" + o.get("resultcontent"));
    }

    @Test
    public void volunteerTakesAndFinishes() throws Exception {
        XWMOrderActivity o = orders("volunteer", 1);
        SlidingTabLayout tabs = o.findViewById(R.id.sliding_tabs);
        // The first tab is selected, so it carries the dark primary colour, while the second keeps
        // the plain dark text colour.
        assertEquals("待接单|" + o.getResources().getColor(R.color.colorPrimaryDark), tabs.getTitleView(0).getText() + "|" + tabs.getTitleView(0).getCurrentTextColor());
        assertEquals("我的服务|" + o.getResources().getColor(R.color.text_dark), tabs.getTitleView(1).getText() + "|" + tabs.getTitleView(1).getCurrentTextColor());
        tap(root(o), "需要志愿者帮忙买药");
        XWMOrderTakingActivity take = follow(o, XWMOrderTakingActivity.class);
        waitUntil(() -> take.orderTakingName.getText().toString().equals("王大爷"));
        take.volunteerSignup.performClick();
        waitUntil(take::isFinishing);
        // Order 1 now has status 1 and vid 1; orgid stays 0.
        assertEquals("接单成功 1|0|1", ShadowToast.getTextOfLatestToast() + " " + order(1));
        ((ViewPager) o.findViewById(R.id.view_pager)).setCurrentItem(1);
        tap(root(o), "楼道杂物清理");
        XWMRequestDetailActivity d = follow(o, XWMRequestDetailActivity.class);
        // The button reads 完成 only once the detail has loaded for the order this volunteer holds.
        waitUntil(() -> d.volunteerSignup.getText().toString().equals("完成"));
        d.volunteerSignup.performClick();
        View root = dialog(d, "xwmUploadDialogFragment");
        RecyclerView grid = root.findViewById(R.id.noScrollgridview);
        root.findViewById(R.id.url_ok).performClick();
        // Finishing with no photo is refused with a toast.
        assertEquals("选择上传图片", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(0).findViewById(R.id.tv_img).performClick();
        // get rather than peek removes the picker intent, which receiveResult needs to match the
        // result to its request.
        Intent picker = shadowOf(d).getNextStartedActivity();
        // the picker hands back two photos
        ArrayList<BaseMedia> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File img = new File(d.getCacheDir(), "done" + i + ".png");
            // Each file gets the four-byte PNG header and then i as its fifth byte, so an upload
            // can be matched back to its photo by byte 4.
            Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            photos.add(new ImageMedia(img.getPath()));
        }
        shadowOf(d).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, photos));
        settle(2);
        // After the two photos come back, the grid holds three items.
        assertEquals(3, grid.getAdapter().getItemCount());
        ((TextView) root.findViewById(R.id.et_score)).setText("已清理干净");
        root.findViewById(R.id.url_ok).performClick();
        waitUntil(d::isFinishing);
        JsonObject done = row("orders", 2);
        assertEquals("任务完成，加油！ 2 \"已清理干净\"", ShadowToast.getTextOfLatestToast() + " " + done.get("status") + " " + done.get("finishtext"));
        assertEquals(2, done.getAsJsonArray("finishfile").size());
        for (int i = 0; i < 2; i++) {
            String url = done.getAsJsonArray("finishfile").get(i).getAsString();
            // The stored URL is cut at "/uploads/" to get the server's upload key; byte 4 equal to
            // i shows the files went up in picking order.
            assertEquals(i, server.uploads().get(url.substring(url.indexOf("/uploads/")))[4]);
        }
    }

    @Test
    public void stationsAssignAndScore() {
        XWMOrderActivity o = orders("head", 0);
        assertEquals("分配列表", text(root(o), R.id.title));
        tap(root(o), "清理楼道小广告");
        XWMOrderAssignActivity a = follow(o, XWMOrderAssignActivity.class);
        // The assign button is clicked again until it starts an activity, because the screen's
        // data arrives after it is shown.
        clickUntil(a.volunteerSignup, () -> shadowOf(a).peekNextStartedActivity() != null);
        OrgSingleActivity org = follow(a, OrgSingleActivity.class);
        // Two taps: first the level, then the station under it.
        tap(org.volunteer_organization, "镇级实践所");
        tap(org.volunteer_organization, "城关镇实践所");
        confirm();
        // Hands the picker's result back with request code 112, as the platform would when
        // OrgSingleActivity finishes.
        shadowOf(a).receiveResult(org.getIntent(), 112, shadowOf(org).getResultIntent());
        waitUntil(a::isFinishing);
        // Order 6 is now assigned to org 11, with status 6 and no volunteer yet.
        assertEquals("分配成功 6|11|0", ShadowToast.getTextOfLatestToast() + " " + order(6));
        // the head station scores work its requester has rated (status 7)
        tap(root(o), "小区文明养犬宣传");
        XWMRequestDetailActivity d = follow(o, XWMRequestDetailActivity.class);
        waitUntil(() -> d.volunteerSignup.getText().toString().equals("评价"));
        // A request rated by its user (status 7) waits for the head station's score.
        assertEquals("总站待评价", d.requestDetailState.getText().toString());
        d.volunteerSignup.performClick();
        View root = dialog(d, "masterDialogFragment");
        stars(root, R.id.ratingbar, 4);
        ((TextView) root.findViewById(R.id.et_score)).setText("宣传到位");
        root.findViewById(R.id.url_ok).performClick();
        waitUntil(d::isFinishing);
        JsonObject scored = row("orders", 4);
        // The head station's score moves the order to status 3 and stores 4 stars with the text.
        assertEquals("3|4|\"宣传到位\"", scored.get("status") + "|" + scored.get("adminresult") + "|" + scored.get("adminresultcontent"));
        // the sub-station hands its order (status 6) to a volunteer of its org
        XWMOrderActivity s = orders("station", 6);
        tap(root(s), "帮忙搬运旧家具");
        XWMOrderAssignActivity sa = follow(s, XWMOrderAssignActivity.class);
        // Clicked until the volunteer-choice dialog fragment is attached.
        clickUntil(sa.volunteerSignup, () -> sa.getSupportFragmentManager().findFragmentByTag("XWMDialog1Fragment") != null);
        dialog(sa, "XWMDialog1Fragment").findViewById(R.id.url_ok).performClick();
        settle(2);
        confirm();
        waitUntil(sa::isFinishing);
        // The sub-station's hand-over sets order 5 to status 1 with volunteer 1 and keeps org 11.
        assertEquals("1|11|1", order(5));
    }

    @Test
    public void headVerifiesApplications() {
        XWMHomeActivity home = home(main("head"));
        homeFragment(home).home_assign.performClick();
        // The assign button reuses XWMOrderActivity; here it lists volunteer applications.
        XWMOrderActivity o = follow(home, XWMOrderActivity.class);
        View root = root(o);
        // The counter labels fill in only after the list loads, so the test waits on one before
        // reading the other.
        waitUntil(() -> text(root, R.id.apply_disallow).equals("已通过：1"));
        assertEquals("申请中：2", text(root, R.id.apply_ing));
        tap(root, "赵强");
        VolunteerVerifyActivity v = follow(o, VolunteerVerifyActivity.class);
        assertEquals("赵强 文明劝导", v.tvName.getText() + " " + v.tvType.getText());
        v.tv_ok.performClick();
        confirm();
        waitUntil(v::isFinishing);
        // Approving sets the application's status to 1 and moves its user into group 2.
        assertEquals("1|2", row("volunteers", 2).get("status") + "|" + row("users", 5).get("groupid"));
        tap(root, "孙敏");
        VolunteerVerifyActivity r = follow(o, VolunteerVerifyActivity.class);
        r.tv_cancel.performClick();
        confirm();
        waitUntil(r::isFinishing);
        // Rejecting sets status 2 and puts the user's group back to 1.
        assertEquals("2|1", row("volunteers", 3).get("status") + "|" + row("users", 9).get("groupid"));
        // the other tab lists those who passed
        root.findViewById(R.id.apply_disallow).performClick();
        // Waits for the switch to the passed tab: it shows 李芳, no longer shows the rejected 孙敏,
        // and the pending count has dropped to 0.
        waitUntil(() -> find(root, "李芳") != null && find(root, "孙敏") == null && text(root, R.id.apply_ing).equals("申请中：0"));
        assertEquals("申请中：0 已通过：2 赵强", text(root, R.id.apply_ing) + " " + text(root, R.id.apply_disallow) + " " + ((TextView) find(root, "赵强")).getText());
    }
}
