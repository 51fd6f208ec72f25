/*
 * Drives the app's UI under Robolectric from the 服务 tab, on two paths. The first opens 商城, checks
 * the address its web view loaded, and taps a menu entry. The second opens 生活号, searches, opens an
 * account and one of its items, then likes, favourites and comments on that item and checks the
 * stub server's rows. Both tests reach the tab through service and rely on LiveTest's main, tap
 * and find, and each step works on the activity that the previous tap started.
 */
package com.smart.dameijinchuan;

import static com.smart.dameijinchuan.LiveTest.find;
import static com.smart.dameijinchuan.LiveTest.main;
import static com.smart.dameijinchuan.LiveTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.tools.PreferencesHelper;
import com.smart.dameijinchuan.activity.LifeActivity;
import com.smart.dameijinchuan.activity.LifeInfoActivity;
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.TypeinforActivity;
import com.smart.dameijinchuan.fragment.BianMingFragment;
import com.smart.dameijinchuan.fragment.LifeFragment;
import com.smart.dameijinchuan.fragment.ShopWapFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J23-J24: the shop page and the life accounts. */
public class LifeTest extends AppTest {

    /** The 服务 tab's page. */
    static View service(MainActivity main) {
        tap(main.mMainBottomRG, "服务");
        settle(2);
        // Picks the BianMingFragment from the attached fragments once the tab switch has settled.
        // If none is attached, the null root makes find return null, so the caller's tap finds
        // nothing.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof BianMingFragment) return f.getView();
        return null;
    }

    @Test
    public void shopPageMenuRoutes() {
        MainActivity main = main(null);
        tap(service(main), "商城");
        TypeinforActivity shop = follow(main, TypeinforActivity.class);
        assertEquals("商城", shop.titleview.getText());
        ShopWapFragment f = (ShopWapFragment) shop.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        // The menu list fills later than the page opens, so this waits until a shown row starting
        // with 文创 exists before the web view and the menu are read.
        waitUntil(() -> find(f.recycle_wapurl, "文创") != null);
        // The web view is taken as the first child of mViewParent, and its shadow reports the last
        // address passed to it.
        assertEquals("http://www.media-portal.example/wap/shop", shadowOf((WebView) f.mViewParent.getChildAt(0)).getLastLoadedUrl());
        tap(f.recycle_wapurl, "文创");
        // getNextStartedActivity pops the intent that the tap started. Its send_object extra is
        // the WapOpinion that carries the chosen page's address.
        WapOpinion page = (WapOpinion) shadowOf(shop).getNextStartedActivity().getSerializableExtra("send_object");
        assertEquals("http://www.media-portal.example/wap/shop/art", page.getWapUrl());
    }

    /**
     * The tall qualifier gives the lists room to lay out every row, and find skips any TextView
     * that is not shown.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void lifeAccountsSearchItemLikeCollectComment() {
        MainActivity main = main("citizen");
        tap(service(main), "生活号");
        LifeActivity life = follow(main, LifeActivity.class);
        View page = life.findViewById(R.id.life_fl);
        waitUntil(() -> find(page, "博物馆新展预告") != null && find(page, "文旅局") != null);
        // Every attached LifeFragment must hold exactly three banner entries from the seeded data.
        for (Fragment f : life.getSupportFragmentManager().getFragments()) if (f instanceof LifeFragment) assertEquals(3, LifeFragment.getBannerList((LifeFragment) f).size());
        ((TextView) life.findViewById(R.id.life_search)).setText("公交");
        // The query is typed into the life_search field first, so this click searches for 公交.
        // Results from several sources are awaited together.
        life.findViewById(R.id.life_search_btn).performClick();
        waitUntil(() -> find(page, "公交卡年审办理") != null && find(page, "5路公交") != null);
        // The query is saved at the front of the stored search history, and the autocomplete
        // adapter offers it as its first suggestion.
        assertEquals("公交", PreferencesHelper.getInstance().getLifeSearch().get(0));
        assertEquals("公交", ((AutoCompleteTextView) life.findViewById(R.id.life_search)).getAdapter().getItem(0));
        // Goes back within LifeActivity, so the 公交公司 account can then be tapped under the same
        // life_fl page.
        life.onBackPressed();
        tap(page, "公交公司");
        TypeinforActivity account = follow(life, TypeinforActivity.class);
        tap(account.findViewById(R.id.seach_fl), "公交卡年审办理");
        LifeInfoActivity item = follow(account, LifeInfoActivity.class);
        // The item page is ready once its own title appears in mRvComment; the like, favourite and
        // comment clicks wait for this.
        waitUntil(() -> find(item.mRvComment, "公交卡年审办理") != null);
        item.news_digg.performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        item.news_fav.performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        item.findViewById(R.id.tv_comment).performClick();
        // After the comment bar opens the input dialog tagged comment, send types the text and
        // presses send.
        LiveTest.send(item.getSupportFragmentManager(), "comment", "办理很方便");
        waitUntil(() -> find(item.mRvComment, "办理很方便") != null);
        // Picks the lifeitems row with id 4. get() throws if the stub holds no such row.
        JsonObject row = server.rows("lifeitems").stream().filter(l -> l.get("id").getAsInt() == 4).findFirst().get();
        assertEquals(1, row.get("diggs").getAsInt());
        assertEquals(1, row.get("favs").getAsInt());
        // Exactly one comment matches typeid 29 and target 4, so the send was stored once.
        assertEquals(1, server.rows("comments").stream().filter(c -> c.get("typeid").getAsInt() == 29 && c.get("targetid").getAsInt() == 4).count());
    }
}
