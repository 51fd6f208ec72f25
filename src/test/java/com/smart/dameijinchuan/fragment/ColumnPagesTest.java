/*
 * Covers the home channels that are not plain news lists: a web column, subject lists and leader
 * lists, each reached by selecting its title in MainActivity's column pager. start sets the API
 * token, builds MainActivity and waits until the pager has an adapter, because channel looks
 * titles up through it. Screens are read through shown, which joins visible text with "|", so
 * whole-list assertions check order as well as content. The class runs on a 1600dp-tall screen so
 * that the lists lay out enough rows for shown and tap to reach them.
 */
package com.smart.dameijinchuan.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.leader.LeadListFragment;
import com.smart.core.leader.LeaderDetailListFragment;
import com.smart.core.tools.NewsUtil;
import com.smart.dameijinchuan.AppTest;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.NewsDetailActivity;
import com.smart.dameijinchuan.activity.ShowWapActivity;
import com.smart.dameijinchuan.activity.TypeinforActivity;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J16-J18 from the home channels: H5 columns and web pages, subjects and their news, leaders and their news. */
@Config(qualifiers = "h1600dp")
public class ColumnPagesTest extends AppTest {
    private MainActivity main;

    @Before
    public void start() {
        MyApplication.getInstance().setApitoken(server.apiToken());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.mMyColFragment.mViewPager != null && main.mMyColFragment.mViewPager.getAdapter() != null);
        // Clears what MainActivity started during setup, so follow only sees screens the test
        // opens.
        shadowOf(main).clearNextStartedActivities();
    }

    /** Selects the home channel with this title and gives its page. */
    private Fragment channel(String name) {
        // Nothing ends the loop when no page has this title, so a caller must pass a title that
        // exists; null is never returned.
        for (int i = 0; ; i++) {
            if (name.equals(main.mMyColFragment.mViewPager.getAdapter().getPageTitle(i))) {
                main.mMyColFragment.mViewPager.setCurrentItem(i);
                // Assumes fragments holds the pages in the adapter's order.
                return main.mMyColFragment.fragments.get(i);
            }
        }
    }

    /** The texts on screen under root, joined by "|". */
    static String shown(View root) {
        // A visible label adds its text plus "|", so "A|B|" means two labels in that order; hidden
        // labels and other views add nothing.
        if (root instanceof TextView) return root.isShown() ? ((TextView) root).getText() + "|" : "";
        StringBuilder b = new StringBuilder();
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(shown(((ViewGroup) root).getChildAt(i)));
        return b.toString();
    }

    /** Taps the row of the list that shows this text. */
    static void tap(RecyclerView list, String text) {
        // Only the rows laid out right now are searched; a miss fails with the list's visible text
        // in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + shown(list));
    }

    static WebView web(View root) {
        // The WebView is the first child of the newsplayer_webview container, not the container
        // itself.
        return (WebView) ((ViewGroup) root.findViewById(R.id.newsplayer_webview)).getChildAt(0);
    }

    @Test
    public void webColumnLinksArticlePagesAndForgotPassword() {
        ShowWapFragment column = (ShowWapFragment) channel("网页");
        waitUntil(() -> column.mViewParent != null);
        WebView page = web(column.getView());
        assertEquals("http://www.media-portal.example/wap/index", shadowOf(page).getLastLoadedUrl());
        // Returning true means the column loads the link in its own WebView, which the next two
        // checks see as the last loaded URL and as getUrl.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.media-portal.example/wap/guide"));
        assertEquals("http://www.media-portal.example/wap/guide", shadowOf(page).getLastLoadedUrl());
        assertEquals("http://www.media-portal.example/wap/guide", column.getUrl());

        // Index 5 is the sixth seeded row, whose web page is the news6 URL checked below.
        NewsUtil.showNewsContent(main, new Gson().fromJson(server.rows("news").get(5), NewsInfoList.NewsInfo.class));
        ShowWapActivity article = follow(main, ShowWapActivity.class);
        assertEquals("乡村振兴示范点建设加快", article.titleview.getText().toString());
        assertEquals(View.VISIBLE, article.share.getVisibility());
        assertEquals("http://www.media-portal.example/wap/news6", shadowOf(web(article.getWindow().getDecorView())).getLastLoadedUrl());
        article.share.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_share_qq).performClick();
        // The QQ share is confirmed by a row for item 6 with type 0, polled because it is stored
        // later.
        waitUntil(() -> server.rows("shares").stream().anyMatch(r -> r.get("newsid").getAsInt() == 6 && r.get("type").getAsInt() == 0));

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Forgot password opens the same ShowWapActivity, with its share button hidden.
        login.find_password.performClick();
        ShowWapActivity forgot = follow(login, ShowWapActivity.class);
        assertEquals("找回密码", forgot.titleview.getText().toString());
        assertEquals(View.GONE, forgot.share.getVisibility());
        assertEquals("http://api.newsapp.example:8201/v1_1//wap/sendpwd.php", shadowOf(web(forgot.getWindow().getDecorView())).getLastLoadedUrl());
        forgot.back.performClick();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void subjectsAndTheirNews() {
        SubjectListFragment subjects = (SubjectListFragment) channel("专题");
        // This is an exact match: these two subjects are the only visible text in the list.
        waitUntil(() -> shown(subjects.mRecyclerView).equals("聚焦乡村振兴|文明城市创建|"));
        tap(subjects.mRecyclerView, "聚焦乡村振兴");
        TypeinforActivity page = follow(main, TypeinforActivity.class);
        // The subject page is the first fragment that TypeinforActivity holds.
        SubjectFragment subject = (SubjectFragment) page.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> shown(subject.mRecyclerView).contains("县城新建口袋公园正式开放"));
        String list = shown(subject.mRecyclerView);
        // The subject title and a list heading come before the news rows.
        assertTrue(list, list.startsWith("聚焦乡村振兴|专题列表|志愿者清理河道垃圾|"));
        assertTrue(list, list.indexOf("防汛应急演练在河堤举行") < list.indexOf("县城新建口袋公园正式开放"));
        tap(subject.mRecyclerView, "防汛应急演练在河堤举行");
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // send_int carries 4 for the tapped row.
        assertEquals(4, open.getIntExtra("send_int", 0));
    }

    @Test
    public void leadersAndTheirNews() {
        LeadListFragment leaders = (LeadListFragment) channel("领导");
        waitUntil(() -> shown(leaders.mRecyclerView).contains("古镇修缮工程启动"));
        assertTrue(shown(leaders.mRecyclerView).startsWith("县委书记 王建国|县委报道专题|县长 李振华|县政府报道专题|科技馆新展区开放|"));
        // The name is searched in the nested rv_leader list, where the leader rows sit.
        tap(leaders.mRecyclerView.findViewById(R.id.rv_leader), "王建国");
        TypeinforActivity page = follow(main, TypeinforActivity.class);
        LeaderDetailListFragment leader = (LeaderDetailListFragment) page.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> shown(leader.mRecyclerView).contains("古镇修缮工程启动"));
        assertTrue(shown(leader.mRecyclerView).startsWith("县委书记 王建国|主持县委全面工作|县委报道专题|"));
        // The leader's list is filtered: a news title from the channel must not appear here.
        assertFalse(shown(leader.mRecyclerView).contains("电商助农直播带货"));
        leader.mRecyclerView.findViewById(R.id.tv_leader_detail).performClick();
        // The details button opens a page whose send_int is 18.
        assertEquals(18, shadowOf(page).getNextStartedActivity().getIntExtra("send_int", 0));
    }
}
