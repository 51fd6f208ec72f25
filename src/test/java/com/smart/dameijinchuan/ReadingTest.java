/*
 * Exercises the reading side of the app end to end under Robolectric: the search panel, channel
 * tabs and their editor, the home feed, column lists and hubs, articles with comments, and the
 * routing helpers that pick a screen for a channel, an item or a sub-column. Tests start
 * MainActivity with the server's API token set and wait for data to load. RecyclerViews are driven
 * by laying them out at a fixed 720 by 600 size and clicking bound item views. Each test then
 * checks the intents started, the local read database and the server's rows. idle advances main
 * looper time, and opened turns the last started intent into a short string, so a whole routing
 * table is compared in one assertion.
 */
package com.smart.dameijinchuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.core.xwmcenter.XWMHomeActivity;
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.NewsDetailActivity;
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.dameijinchuan.activity.ShowWapActivity;
import com.smart.dameijinchuan.activity.TypeinforActivity;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.banner.GirdBannerNewItemView;
import com.smart.dameijinchuan.fragment.FragmentColNews;
import com.smart.dameijinchuan.fragment.HomePageFragment;
import com.smart.dameijinchuan.fragment.HuoDongFragment;
import com.smart.dameijinchuan.fragment.LunYingFragment;
import com.smart.dameijinchuan.fragment.MediaListFragment;
import com.smart.dameijinchuan.fragment.MyColFragment;
import com.smart.dameijinchuan.fragment.NewsReadFragment;
import com.smart.dameijinchuan.fragment.NewslistFragment;
import com.smart.dameijinchuan.fragment.ReplyDialogFragment;
import com.smart.dameijinchuan.fragment.SlidingTabFragment;
import com.smart.dameijinchuan.fragment.ZhengWuFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Reading: search, channels, home page, column lists and hubs, articles and comments (J03-J10), and the routing tables R1-R3. */
public class ReadingTest extends AppTest {

    /**
     * Parses the inline tables and server rows into model classes; Gson's fromJson reads
     * leniently, so unquoted keys and single-quoted strings are accepted.
     */
    static final Gson GSON = new Gson();

    static MainActivity main() {
        // The token is stored before the activity is built, so the screen starts with it already
        // set.
        MyApplication.getInstance().setApitoken(server.apiToken());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lays the list out and returns the view at the adapter position, scrolled into sight. */
    static View item(RecyclerView rv, int pos) {
        // With no window drawing it, the list is never laid out, so it is measured and laid out by
        // hand after scrolling; only then does findViewHolderForAdapterPosition give a holder for
        // pos.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 600);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(RecyclerView rv, int pos, int id) {
        return ((TextView) item(rv, pos).findViewById(id)).getText().toString();
    }

    static int count(RecyclerView rv) {
        // Zero for a missing list or adapter lets waitUntil poll before the fragment has built
        // either.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static String tabs(MyColFragment col) {
        List<String> names = new ArrayList<>();
        // Counts from the pager adapter, so only pages actually built are named; the names are
        // joined with commas for a one-string comparison.
        for (int i = 0; i < col.mViewPager.getAdapter().getCount(); i++) {
            names.add(col.mSlidingTab.getTitleView(i).getText().toString());
        }
        return String.join(",", names);
    }

    static String names(List<ChannelItem> items) {
        return items.stream().map(ChannelItem::getName).collect(Collectors.joining(","));
    }

    static void idle(int ms) {
        // Advances the main looper's clock by ms and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View at(RecyclerView rv, int pos) {
        // Unlike item, this does no layout, so the position must already be laid out.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void tap(RecyclerView rv, int pos) {
        at(rv, pos).performClick();
        idle(20);
    }

    /** Long-presses one item of the list and moves the finger, step by step, just past the other. */
    static void drag(RecyclerView rv, int from, int to) {
        View a = at(rv, from), b = at(rv, to);
        // The press starts at a's centre. dx and dy reach b's centre, 5 px further right, at the
        // ninth step. For example, centres at y 100 and 300 give dy 200, so each step moves about
        // 22 px.
        float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f, dx = b.getX() + b.getWidth() / 2f + 5 - x, dy = b.getY() + b.getHeight() / 2f - y;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 600 ms lets the long press fire before the finger moves.
        idle(600);
        for (int i = 1; i <= 10; i++) {
            // Steps 1 to 9 are moves and step 10 is the up, a tenth of the way past the target.
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x + dx * i / 9, y + dy * i / 9, 0));
            idle(20);
        }
    }

    static Intent next(Activity from, Class<?> expected) {
        // Takes the next started intent, so later calls see only later starts; a start of any
        // other class fails here.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static Fragment hosted(FragmentActivity host) {
        // idle lets the host's fragment transaction run before the fragment in seach_fl is looked
        // up.
        idle(20);
        return host.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
    }

    static String title(int id) {
        // Relies on news rows being stored in id order from 1, so id n is row n - 1.
        return server.rows("news").get(id - 1).get("title").getAsString();
    }

    /** The page of the home pager that shows the given kind of column, selected as a tab tap would. */
    @SuppressWarnings("unchecked")
    static <T> T page(MainActivity main, Class<T> kind) {
        MyColFragment col = main.mMyColFragment;
        waitUntil(() -> col.mViewPager.getAdapter() != null);
        for (int i = 0; i < col.fragments.size(); i++) {
            // The tab title at the same index as the first fragment of that class is clicked, so
            // the pager selects and loads that page; if no page matches, the test fails with the
            // class name.
            if (kind.isInstance(col.fragments.get(i))) {
                col.mSlidingTab.getTitleView(i).performClick();
                return (T) col.fragments.get(i);
            }
        }
        throw new AssertionError(kind.getSimpleName());
    }

    /** Pulls the list down by hand, far enough to start a refresh; the host never draws, so the spinner's end of animation is called for it. */
    static void pull(ViewGroup v) {
        long down = SystemClock.uptimeMillis();
        // Down at (50, 10), then ten steps of 60 px straight down, ending in an up at y 610.
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 50, 10 + 60 * i, 0));
        }
        idle(300);
        try {
            // Child 1 of the refresh layout is the spinner view. getDeclaredMethod finds
            // onAnimationEnd only if that child's own class declares it, and any reflective
            // failure becomes an assertion error.
            java.lang.reflect.Method end = v.getChildAt(1).getClass().getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(v.getChildAt(1));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static boolean titled(RecyclerView rv, int pos, int id) {
        // The count guard keeps item() from being asked for a position past the end of the list.
        return count(rv) > pos && item(rv, pos).findViewById(id) != null;
    }

    static MainActivity main(String user) {
        // The user is saved before the activity starts, so MainActivity finds it while starting.
        PreferencesHelper.getInstance().saveUser(user, "123456", "", "", "");
        MainActivity main = main();
        waitUntil(() -> MyApplication.getInstance().getCurrentUser() != null);
        return main;
    }

    static List<JsonObject> where(String table, String key, int value) {
        // Rows without the key are skipped rather than failing in getAsInt.
        return server.rows(table).stream().filter(o -> o.has(key) && o.get(key).getAsInt() == value).collect(Collectors.toList());
    }

    /** The screen, and for the generic host the fragment and id, that the last start asked for. */
    static String opened(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // getShortClassName may keep a package part, so everything up to the last dot is cut off.
        String host = i.getComponent().getShortClassName().replaceAll(".*\\.", "");
        // The result takes one of three forms. With send_fragmenttype it is the fragment and
        // send_int, as FragmentColNews#10. With send_object it is the screen, plus +comments when
        // the WapOpinion's islogin is true. Otherwise it is the screen and send_int.
        return i.hasExtra("send_fragmenttype") ? i.getStringExtra("send_fragmenttype") + "#" + i.getIntExtra("send_int", 0) : i.hasExtra("send_object")
            ? host + (((WapOpinion) i.getSerializableExtra("send_object")).islogin() ? "+comments" : "") : host + "#" + i.getIntExtra("send_int", 0);
    }

    /** J03: hot words and the rotating hint, a search kept in the history (four at most), its results paged by the last id, an item opened. */
    @Test
    public void search() {
        MainActivity main = main();
        // Five hot words are expected; the first one is also the first hint.
        waitUntil(() -> count(main.recyclerViewRecommend2) == 5);
        assertEquals("防汛", text(main.recyclerViewRecommend2, 0, R.id.tv_content));
        assertEquals("防汛", main.top_search.getHint().toString());
        // After 70 s of looper time the hint has rotated to a later hot word.
        settle(70);
        assertEquals("文明实践", main.top_search.getHint().toString());
        // Clicking from last to first leaves the newest search on top. Four are kept, 防汛 first and
        // 乡村振兴 (index 3) last, so the first word clicked, index 4, dropped out.
        for (int i = 4; i >= 0; i--) {
            item(main.recyclerViewRecommend2, i).performClick();
        }
        assertEquals(4, count(main.recyclerViewHistory));
        assertEquals("防汛", text(main.recyclerViewHistory, 0, R.id.tv_content));
        assertEquals("乡村振兴", text(main.recyclerViewHistory, 3, R.id.tv_content));
        // The first iv_delete in the activity is clicked before the one on row 0; after both, 文明实践
        // is first.
        main.findViewById(R.id.iv_delete).performClick();
        item(main.recyclerViewHistory, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals("文明实践", text(main.recyclerViewHistory, 0, R.id.tv_content));
        assertEquals("文明实践", text(Robolectric.buildActivity(MainActivity.class).setup().get().recyclerViewHistory, 0, R.id.tv_content)); // the deletion is stored
        main.top_search.setText("记者");
        main.mian_search.performClick();
        NewslistFragment results = MainActivity.getSearchFragment(main);
        // Eleven results first and twenty-one after the scroll, so each page adds ten.
        waitUntil(() -> count(results.mRecyclerView) == 11);
        ViewGroup frame = (ViewGroup) main.main_fl.getParent();
        assertEquals(frame.getChildCount() - 1, frame.indexOfChild(main.main_fl)); // the results are drawn over the search panel
        assertNotNull(main.main_fl.getBackground());
        assertEquals("记者", main.top_search.getText().toString());
        // Results run downward from news 40: positions 0 to 9 hold 40 to 31, and position 10, the
        // first of the next page, holds news 30.
        assertEquals(title(40), text(results.mRecyclerView, 0, R.id.homepage_sub_item_title));
        results.mRecyclerView.scrollBy(0, 5000);
        waitUntil(() -> count(results.mRecyclerView) == 21);
        assertEquals(title(30), text(results.mRecyclerView, 10, R.id.homepage_sub_item_title));
        // Row 39 is news 40. Opening it passes id 40, marks it read in the local database and
        // raises its server hit count by one.
        int hits = server.rows("news").get(39).get("hits").getAsInt();
        item(results.mRecyclerView, 0).performClick();
        assertEquals(40, next(main, NewsDetailActivity.class).getIntExtra("send_int", 0));
        assertTrue(DBHelper.getInstance().isExistNews(40));
        waitUntil(() -> server.rows("news").get(39).get("hits").getAsInt() == hits + 1);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The deletion left three entries and the search made four again, with 记者 first and 乡村振兴
        // still last.
        assertEquals(4, count(again.recyclerViewHistory));
        assertEquals("记者", text(again.recyclerViewHistory, 0, R.id.tv_content));
        assertEquals("乡村振兴", text(again.recyclerViewHistory, 3, R.id.tv_content));
    }

    /** J04, J05: channel tabs from the server; in the dialog one is dragged, one removed and one added back; the order is stored and kept after a restart. */
    @Test
    public void channels() {
        // Clearing the stored channels makes the tabs come from the server's cols table; they are
        // cleared again at the end, so later tests do not start from the edited order.
        ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
        MainActivity main = main();
        MyColFragment col = main.mMyColFragment;
        String cols = server.rows("cols").stream().map(c -> c.get("name").getAsString()).collect(Collectors.joining(","));
        waitUntil(() -> col.mViewPager.getAdapter() != null);
        assertEquals(cols, tabs(col));
        main.findViewById(R.id.button_more_columns).performClick();
        idle(20);
        DialogFragment dialog = (DialogFragment) col.getChildFragmentManager().findFragmentByTag("CHANNEL");
        RecyclerView my = dialog.getDialog().findViewById(R.id.rv_my), other = dialog.getDialog().findViewById(R.id.rv_other);
        // Twenty-four channels start in the user's list. Each later position refers to the list as
        // the previous tap left it.
        assertEquals(24, count(my));
        drag(my, 4, 6);
        tap(my, 7);
        tap(my, 9);
        tap(other, 0);
        dialog.getDialog().findViewById(R.id.iv_close).performClick();
        idle(20);
        String mine = "推荐,新闻,政务,乡镇,专题,行为美,视频,活动,轮影,单网站,天府号,点播,乡村,镇街,频道,读报,融媒,党史,综合,爆料,图文直播,领导,网页";
        assertEquals(mine, tabs(col));
        // The order is checked three ways: the tabs on screen, the stored user channels, and the
        // tabs of a freshly started main screen.
        assertEquals(mine, names(ChannelManage.getManage(DBHelper.getInstance()).getUserChannel()));
        assertEquals("商城", names(ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel()));
        MyColFragment again = main().mMyColFragment;
        waitUntil(() -> again.mViewPager.getAdapter() != null);
        assertEquals(mine, tabs(again));
        ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
    }

    /** J06: the home page shows the banner, the first live channel in the player, the three buttons, the module icons and the news feed, paged by the last id. */
    @Test
    public void homePage() {
        MainActivity main = main();
        waitUntil(() -> main.mMyColFragment.mHomePageFragment != null);
        HomePageFragment home = main.mMyColFragment.mHomePageFragment;
        // Fifteen rows: banner at 0, player card at 1, module icons at 3, and news from 4 on.
        waitUntil(() -> count(home.mRecyclerView) == 15);
        RecyclerView rv = home.mRecyclerView;
        assertEquals(title(10), ((TextView) item(rv, 0).findViewById(R.id.widget_banner_item_title)).getText().toString());
        // Waiting for mlist lets the live list load before the player title is read; the title
        // comes from the first lives row.
        waitUntil(() -> !home.mlist.isEmpty());
        assertEquals(server.rows("lives").get(0).get("title").getAsString(), ((TextView) item(rv, 1).findViewById(R.id.player_title)).getText().toString());
        // read_newspaper opens a newspaper list, and its first entry opens 县报.
        item(rv, 1).findViewById(R.id.read_newspaper).performClick();
        TypeinforActivity paperHost = follow(main, TypeinforActivity.class);
        NewsReadFragment papers = (NewsReadFragment) hosted(paperHost);
        waitUntil(() -> count(papers.mRecyclerView) >= 2);
        item(papers.mRecyclerView, 0).performClick();
        assertEquals("县报", next(paperHost, TypeinforActivity.class).getStringExtra("send_title"));
        // listen_radio opens another list; its entry 1 opens a column list whose second row is a
        // traffic radio story.
        item(rv, 1).findViewById(R.id.listen_radio).performClick();
        TypeinforActivity radioHost = follow(main, TypeinforActivity.class);
        NewsReadFragment radios = (NewsReadFragment) hosted(radioHost);
        waitUntil(() -> count(radios.mRecyclerView) >= 2);
        item(radios.mRecyclerView, 1).performClick();
        FragmentColNews traffic = (FragmentColNews) hosted(follow(radioHost, TypeinforActivity.class));
        waitUntil(() -> titled(traffic.mRecyclerView, 1, R.id.homepage_sub_item_title));
        assertEquals("交通广播路况播报时段调整", text(traffic.mRecyclerView, 1, R.id.homepage_sub_item_title));
        item(rv, 1).findViewById(R.id.watch_tv).performClick();
        assertEquals("LivelistFragment", next(main, TypeinforActivity.class).getStringExtra("send_fragmenttype"));
        RecyclerView icons = item(rv, 3).findViewById(R.id.recycle_bianming_item);
        assertEquals("政务", text(icons, 2, R.id.item_grida_title));
        item(icons, 2).performClick();
        TypeinforActivity hub = follow(main, TypeinforActivity.class);
        assertTrue(hosted(hub) instanceof ZhengWuFragment);
        assertEquals(title(11), text(rv, 4, R.id.homepage_sub_item_title));
        // Laying out from the top first gives the long scroll a known starting point; position 14
        // gets a news title only after the scroll, and it is news 1.
        item(rv, 0);
        rv.scrollBy(0, 20000);
        waitUntil(() -> item(rv, 14).findViewById(R.id.homepage_sub_item_title) != null);
        assertEquals(title(1), text(rv, 14, R.id.homepage_sub_item_title));
    }

    /** J07: a column list pages on after its last id and starts over when pulled down; an item opens and is marked read; activity cards and the picture grid list their columns; the media grid shows every sub-column, two a page. */
    @Test
    public void columnLists() {
        MainActivity main = main();
        FragmentColNews list = page(main, FragmentColNews.class);
        RecyclerView rv = list.mRecyclerView;
        // Twelve rows with news 11 at position 1. Position 11 gets a title only after the scroll,
        // and it is news 1, the oldest id.
        waitUntil(() -> count(rv) == 12);
        assertEquals(title(11), text(rv, 1, R.id.homepage_sub_item_title));
        rv.scrollBy(0, 20000);
        waitUntil(() -> titled(rv, 11, R.id.homepage_sub_item_title));
        assertEquals(title(1), text(rv, 11, R.id.homepage_sub_item_title));
        item(rv, 0);
        // After the pull, position 11 has no title while the count is back to 12, so the list
        // starts over instead of keeping the older rows.
        pull(list.mRefreshLayout);
        waitUntil(() -> !titled(rv, 11, R.id.homepage_sub_item_title));
        assertEquals(12, count(rv));
        item(rv, 1).performClick();
        assertEquals(11, next(main, NewsDetailActivity.class).getIntExtra("send_int", 0));
        assertTrue(DBHelper.getInstance().isExistNews(11));
        // Marked as read, the title is drawn in Color.GRAY.
        assertEquals(Color.GRAY, ((TextView) item(rv, 1).findViewById(R.id.homepage_sub_item_title)).getCurrentTextColor());
        HuoDongFragment cards = page(main, HuoDongFragment.class);
        waitUntil(() -> titled(cards.mRecyclerView, 1, R.id.hd_title));
        assertEquals(title(9), text(cards.mRecyclerView, 1, R.id.hd_title));
        LunYingFragment grid = page(main, LunYingFragment.class);
        waitUntil(() -> titled(grid.mRecyclerView, 1, R.id.lm_name));
        assertEquals(title(11), text(grid.mRecyclerView, 1, R.id.lm_name));
        MediaListFragment media = page(main, MediaListFragment.class);
        // The banner's first child is its ViewPager; each page of it holds a GirdBannerNewItemView
        // grid.
        ViewPager pages = (ViewPager) ((ViewGroup) media.getView().findViewById(R.id.home_banner)).getChildAt(0);
        waitUntil(() -> pages.getChildCount() == 2); // three sub-columns, two a page
        RecyclerView second = ((GirdBannerNewItemView) pages.getChildAt(1)).gridview;
        waitUntil(() -> titled(second, 0, R.id.lm_name));
        assertEquals("视听", text(second, 0, R.id.lm_name));
    }

    /** J08: sub-column hubs: the 政务 list of columns opens one as a news list (R3), the tab pager names its columns, the newspaper grid opens a paper. */
    @Test
    public void subColumnHubs() {
        MainActivity main = main();
        ZhengWuFragment zw = page(main, ZhengWuFragment.class);
        // The 政务 list's second entry, 发改, opens the generic host with a news list whose second row
        // is news 13.
        waitUntil(() -> titled(zw.mRecyclerView, 1, R.id.lm_name));
        assertEquals("发改", text(zw.mRecyclerView, 1, R.id.lm_name));
        item(zw.mRecyclerView, 1).performClick();
        TypeinforActivity sub = follow(main, TypeinforActivity.class);
        FragmentColNews list = (FragmentColNews) hosted(sub);
        waitUntil(() -> titled(list.mRecyclerView, 1, R.id.homepage_sub_item_title));
        assertEquals(title(13), text(list.mRecyclerView, 1, R.id.homepage_sub_item_title));
        SlidingTabFragment tabs = page(main, SlidingTabFragment.class);
        // The tab pager builds three tabs; each title is read from the tab's custom view.
        waitUntil(() -> tabs.mTableLayout.getTabCount() == 3);
        assertEquals("民生", ((TextView) tabs.mTableLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        NewsReadFragment papers = page(main, NewsReadFragment.class);
        waitUntil(() -> count(papers.mRecyclerView) >= 2);
        // Entry 1 of the newspaper grid opens 晚报 as a FragmentColNews list.
        item(papers.mRecyclerView, 1).performClick();
        Intent paper = next(main, TypeinforActivity.class);
        assertEquals("晚报", paper.getStringExtra("send_title"));
        assertEquals("FragmentColNews", paper.getStringExtra("send_fragmenttype"));
    }

    /** J09: an article opened from the home banner shows its title and text and is stored as read; its picture opens the gallery; a related article opens. */
    @Test
    public void article() {
        MainActivity main = main();
        page(main, HomePageFragment.class);
        RecyclerView feed = main.mMyColFragment.mHomePageFragment.mRecyclerView;
        waitUntil(() -> count(feed) == 15);
        ViewGroup pages = (ViewGroup) ((ViewGroup) item(feed, 0).findViewById(R.id.news_head_banner)).getChildAt(0);
        ((ViewPager) pages).setCurrentItem(2);
        idle(20);
        assertFalse(DBHelper.getInstance().isExistNews(4));
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (title(4).equals(((TextView) pages.getChildAt(i).findViewById(R.id.widget_banner_item_title)).getText().toString())) {
                pages.getChildAt(i).performClick();
            }
        }
        NewsDetailActivity detail = follow(main, NewsDetailActivity.class);
        // The detail header is row 0 of the comment list.
        NewsDetailHeaderView head = (NewsDetailHeaderView) item(detail.mRvComment, 0);
        waitUntil(() -> head.mTvTitle.getText().length() > 0);
        assertEquals(title(4), head.mTvTitle.getText().toString());
        // The article text is checked in the HTML loaded into the WebView.
        assertTrue(shadowOf(head.mWvContent).getLastLoadDataWithBaseURL().data.contains(server.rows("news").get(3).get("content").getAsString()));
        assertTrue(DBHelper.getInstance().isExistNews(4));
        String[] images = {"http://img.media-portal.example/640x360/16a085/c4.png"};
        ((NewsDetailHeaderView.JSInterface) shadowOf(head.mWvContent).getJavascriptInterface("imagelistner")).openImage(images, 0);
        idle(500);
        assertArrayEquals(images, next(detail, ScanPictureActivity.class).getStringArrayExtra("send_strings"));
        // Row 1 holds three related articles; the third is news 1, and opening it starts a new
        // detail page that must show news 1's title.
        RecyclerView related = item(detail.mRvComment, 1).findViewById(R.id.related_list);
        waitUntil(() -> count(related) == 3);
        assertEquals(title(1), text(related, 2, R.id.homepage_sub_item_title));
        item(related, 2).performClick();
        NewsDetailActivity next = follow(detail, NewsDetailActivity.class);
        waitUntil(() -> ((NewsDetailHeaderView) item(next.mRvComment, 0)).mTvTitle.getText().toString().equals(title(1)));
    }

    /** J10: comments of an article are listed; an empty one is refused, a new one is stored; a comment is liked, its replies listed and answered. */
    @Test
    public void comments() {
        main("citizen");
        // The detail page of news 1 is built straight from an intent, with citizen logged in.
        ActivityController<NewsDetailActivity> page = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("send_int", 1)).setup();
        NewsDetailActivity detail = page.get();
        RecyclerView first = detail.mRvComment;
        waitUntil(() -> count(first) == 3);
        assertEquals("公园环境很好，点赞！", text(first, 2, R.id.tv_content));
        // The reply label is padded with three spaces on each side.
        assertEquals("   1回复   ", text(first, 2, R.id.tv_reply));
        detail.findViewById(R.id.tv_comment).performClick();
        idle(20);
        DialogFragment write = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("comment");
        write.getDialog().findViewById(R.id.comment_send).performClick();
        // An empty send only shows this toast; the list still holds three rows afterwards.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((TextView) write.getDialog().findViewById(R.id.comment_edit)).setText("河边步道也修好了");
        // the screen turns while the comment is written: the restored dialog keeps its hint and still sends the text
        detail = page.recreate().get();
        RecyclerView list = detail.mRvComment;
        waitUntil(() -> count(list) == 3);
        write = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("comment");
        assertEquals("优质评论将会被优先展示", String.valueOf(((TextView) write.getDialog().findViewById(R.id.comment_edit)).getHint()));
        write.getDialog().findViewById(R.id.comment_send).performClick();
        waitUntil(() -> count(list) == 4);
        assertEquals("河边步道也修好了", text(list, 2, R.id.tv_content));
        List<JsonObject> all = server.rows("comments");
        // The last stored row is the new comment, from user 1 on article 1.
        JsonObject mine = all.get(all.size() - 1);
        assertEquals("河边步道也修好了", mine.get("content").getAsString());
        assertEquals(1, mine.get("uid").getAsInt());
        assertEquals(1, mine.get("targetid").getAsInt());
        // The comment at position 3 has id 1. Liking it raises its diggs to 2 and stores an act
        // with typeid 99 whose target is that comment.
        item(list, 3).findViewById(R.id.tv_like_count).performClick();
        waitUntil(() -> "2".equals(text(list, 3, R.id.tv_like_count)));
        assertEquals(2, where("comments", "id", 1).get(0).get("diggs").getAsInt());
        assertEquals(1, where("acts", "typeid", 99).get(0).get("targetid").getAsInt());
        item(list, 3).findViewById(R.id.tv_content).performClick();
        idle(20);
        ReplyDialogFragment replies = (ReplyDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ReplyDialogFragment");
        waitUntil(() -> count(replies.mRecyclerView) == 1);
        // A reply shows its own text, then //@, the parent's author and the parent's text.
        assertEquals("周末带孩子去看看。//@志愿者小李:公园环境很好，点赞！", text(replies.mRecyclerView, 0, R.id.tv_content));
        replies.tv_comment.performClick();
        idle(20);
        DialogFragment answer = (DialogFragment) replies.getChildFragmentManager().findFragmentByTag("reply");
        ((TextView) answer.getDialog().findViewById(R.id.comment_edit)).setText("我也去过");
        // turned again: the replies are restored with their comment, and the answer still goes to it
        ReplyDialogFragment turned = (ReplyDialogFragment) page.recreate().get().getSupportFragmentManager().findFragmentByTag("ReplyDialogFragment");
        // The write dialog is restored in the rebuilt ReplyDialogFragment's child manager.
        answer = (DialogFragment) turned.getChildFragmentManager().findFragmentByTag("reply");
        answer.getDialog().findViewById(R.id.comment_send).performClick();
        waitUntil(() -> count(turned.mRecyclerView) == 2);
        // Two rows now have pid 1, and the new answer is the second of them.
        assertEquals(2, where("comments", "pid", 1).size());
        assertEquals("我也去过", where("comments", "pid", 1).get(1).get("content").getAsString());
    }

    /** R1: each channel type and style gets its page; selecting the 行为美 channel opens the volunteer centre home. */
    @Test
    public void channelPages() {
        MainActivity main = main();
        page(main, XWMFragment.class);
        next(main, XWMHomeActivity.class);
        MyColFragment col = main.mMyColFragment;
        // Each entry is a channel type, with a style or content where needed; entries with no
        // style, or an unlisted one, take the fallback of their type.
        ColInfoList.ColInfo[] cols = GSON.fromJson("[{type:0},{type:1,content:'http://www.media-portal.example/wap'},{type:5},{type:2,style:1},{type:2,style:2},{type:2,style:3},"
            + "{type:2,style:4},{type:2,style:5},{type:2,style:6},{type:2,style:7},{type:2,style:8},{type:2,style:9},{type:2,style:14},{type:2,style:15},{type:2,style:16},{type:2},"
            + "{type:3,style:1},{type:3,style:2},{type:3,style:100},{type:3},{type:6,content:'5'},{type:6,content:'8'},{type:6,content:'12'},{type:6,content:'20'},{type:6,content:'9'},{type:4}]", ColInfoList.ColInfo[].class);
        col.fragments.clear();
        // With the list cleared, building the adapter fills it again with one page per entry, in
        // order. For example, type 2 with no style gives HomeFragment, type 3 with style 100 gives
        // BigShopFragment, and types 3 and 4 with no style give FragmentColNews.
        col.new ColMyAdapter(col.getChildFragmentManager(), Arrays.asList(cols));
        assertEquals("HomePageFragment,ShowWapFragment,SubjectListFragment,ZhengWuFragment,XiangZhengFragment,SingleFragment,TianFuFragment,ListvodFragment,XWMFragment,"
            + "XWMCountryFragment,XiangZhengTwoFragment,SlidingTabFragment,NewsReadFragment,MediaListFragment,DangShiFragment,HomeFragment,HuoDongFragment,LunYingFragment,"
            + "BigShopFragment,FragmentColNews,UGCBaoLiaoFragment,ShiPingFragment,PicLiveFragment,LeadListFragment,FragmentColNews,FragmentColNews",
            col.fragments.stream().map(f -> f.getClass().getSimpleName()).collect(Collectors.joining(",")));
    }

    /** R2: an item opens by its ctype, and by its mtype otherwise; every open is counted as a view. */
    @Test
    public void newsRouting() {
        MainActivity main = main();
        int hits = where("news", "id", 6).get(0).get("hits").getAsInt();
        List<String> seen = new ArrayList<>();
        // Each id is opened and its intent summed up. For example, news 5 opens
        // NewsScanPicActivity with id 5, and news 10 opens UserLoginActivity while no one is
        // logged in.
        for (int id : new int[]{5, 6, 7, 8, 9, 10, 2, 3, 1}) {
            NewsUtil.showNewsContent(main, GSON.fromJson(where("news", "id", id).get(0), NewsInfoList.NewsInfo.class));
            seen.add(opened(main));
        }
        assertEquals("NewsScanPicActivity#5,ShowWapActivity+comments,ShowWapActivity,FragmentColNews#10,SubjectFragment#1,UserLoginActivity#0,VodDetailActivity#2,AudioDetailActivity#3,NewsDetailActivity#1", String.join(",", seen));
        NewsInfoList.NewsInfo noPictures = GSON.fromJson("{id:5,ctype:2}", NewsInfoList.NewsInfo.class);
        // A picture set with no pictures only shows a toast and starts nothing.
        NewsUtil.showNewsContent(main, noPictures);
        assertEquals("当前图集没有图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The hit count of news 6 rises by one, but only after a wait, once the opens are done.
        waitUntil(() -> where("news", "id", 6).get(0).get("hits").getAsInt() == hits + 1);
        MainActivity signedIn = main("citizen");
        // Logged in, the same news 10 opens a web page instead, and its URL carries uid=1.
        NewsUtil.showNewsContent(signedIn, GSON.fromJson(where("news", "id", 10).get(0), NewsInfoList.NewsInfo.class));
        assertEquals("https://www.vote-portal.example/ProjectVote/DoVote?uid=1", ((WapOpinion) next(signedIn, ShowWapActivity.class).getSerializableExtra("send_object")).getWapUrl());
    }

    /** R3: a sub-column opens by its type, model type and style; circles and web pages open their own screens. */
    @Test
    public void subColumnRouting() {
        MainActivity main = main();
        // Each sub-column has an id that shows up in the summary, together with a type and a model
        // type, style or turnurl.
        LmInforList.LmData[] lms = GSON.fromJson("[{id:1,type:1,modeltype:4,style:1},{id:2,type:1,style:1},{id:3,type:1,style:2},{id:4,type:1,style:100},{id:5,type:1},"
            + "{id:6,type:2,turnurl:'zone'},{id:7,type:2,turnurl:'zone:3'},{id:8,type:0,style:1},{id:9,type:0,style:2},{id:10,type:0,style:3},{id:11,type:0,style:4},"
            + "{id:12,type:0,style:5},{id:13,type:0,style:6},{id:14,type:0,style:7},{id:15,type:0},{id:16,type:3,turnurl:'http://www.media-portal.example/wap/health'}]", LmInforList.LmData[].class);
        List<String> seen = new ArrayList<>();
        for (LmInforList.LmData lm : lms) {
            NewsUtil.showLMActivity(main, lm);
            seen.add(opened(main));
        }
        // Type 1 with modeltype 4 opens a news list even with style 1, which otherwise gives
        // HuoDongFragment. A zone turnurl opens FragmentCircle with the sub-column's id, while
        // zone:3 opens Circle2Activity with 3, and type 3 opens its turnurl in ShowWapActivity.
        assertEquals("FragmentColNews#1,HuoDongFragment#2,LunYingFragment#3,BigShopFragment#4,FragmentColNews#5,FragmentCircle#6,Circle2Activity#3,ZhengWuFragment#8,"
            + "XiangZhengFragment#9,SingleFragment#10,TianFuFragment#11,ListvodFragment#12,XWMFragment#13,XWMCountryFragment#14,HomeFragment#15,ShowWapActivity", String.join(",", seen));
    }
}
