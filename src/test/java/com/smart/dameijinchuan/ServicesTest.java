/*
 * Drives the main screen's services tab and the icon router ModulerUtil.GoModuler under
 * Robolectric against the stub server, then walks the cable-TV fee flow from binding a card to a
 * refused payment. main() builds MainActivity with the server's token set. tab() clicks a bottom
 * tab and finds the page shown for it. section() waits for one section's icon grid to fill, and
 * tap() clicks a grid icon by its title. opened() routes one icon and names the screen it started.
 * Every check reads the shadow's next started activity, which removes it from the queue, so each
 * route must be read before the next one is made.
 */
package com.smart.dameijinchuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.consult.ConsultActivity;
import com.smart.core.pay.PayBindActivity;
import com.smart.core.pay.PayDialogFragment;
import com.smart.core.pay.PayGoodsDetailActivity;
import com.smart.core.pay.PayedListActivity;
import com.smart.core.pay.TvPayActivity;
import com.smart.core.tools.ModulerUtil;
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.fragment.BianMingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J43 the services grid (tab 4) and table R4 (ModulerUtil.GoModuler); J45 cable-TV fee. */
public class ServicesTest extends AppTest {

    static MainActivity main() {
        // The token is set before setup() so it is already on the application when the activity's
        // lifecycle callbacks run.
        MyApplication.getInstance().setApitoken(server.apiToken());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a bottom tab and returns the page shown for it. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainActivity main, int i, Class<T> page) {
        ((ViewGroup) main.mMainBottomRG.getChildAt(0)).getChildAt(i).performClick();
        // Runs settle(2) before the search so that the page added by the click can be found among
        // the fragments.
        settle(2);
        // The first fragment of the requested class wins; page.isInstance guards the unchecked
        // cast.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return (T) f;
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /** The icon grid of a section of the services page, once it is shown. */
    static GridView section(BianMingFragment bm, int row) {
        // getChildAt counts attached views only, so row 0 is the first visible section rather than
        // adapter position 0 once the list has been scrolled.
        RecyclerView list = bm.mRecyclerView;
        // Both conditions are needed: a section row that is bound but whose grid is still empty
        // would leave tap() nothing to find.
        waitUntil(() -> list.getChildCount() > row && ((GridView) list.getChildAt(row).findViewById(R.id.bm_gridviwe)).getChildCount() > 0);
        return list.getChildAt(row).findViewById(R.id.bm_gridviwe);
    }

    /**
     * Matches the title text exactly and clicks through performItemClick, so the grid's item click
     * listener runs just as it would for a real tap.
     */
    static void tap(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.item_grida_title)).getText().toString())) {
                // Passes i as both the position and the id, so the listener sees the child index;
                // this equals the adapter position only while the grid shows its first item.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // Fails with the icon's name rather than silently tapping nothing.
        throw new AssertionError(name + " not in the grid");
    }

    @Test
    public void servicesGridBySectionAsksLoginWhereNeeded() {
        // A guest sees two titled sections, and the first holds one icon per stub module in group
        // bm1. The fee icon needs a login, so it shows a toast and opens the login screen, while
        // consultation opens directly.
        MainActivity main = main();
        BianMingFragment bm = tab(main, 4, BianMingFragment.class);
        GridView first = section(bm, 0);
        assertEquals("便民服务", ((TextView) bm.mRecyclerView.getChildAt(0).findViewById(R.id.bm_part_title)).getText().toString());
        assertEquals("更多应用", ((TextView) bm.mRecyclerView.getChildAt(1).findViewById(R.id.bm_part_title)).getText().toString());
        // The count compares stub rows whose grp is bm1 with grid children, which holds only while
        // every icon is laid out.
        assertEquals(server.rows("modules").stream().filter(m -> m.get("grp").getAsString().equals("bm1")).count(), first.getChildCount());
        tap(first, "有线缴费");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Reading the login start here consumes it, so the next check sees the consultation start
        // and not this one.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(first, "在线咨询");
        assertEquals(ConsultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Table R4: each icon type (style, content) opens its screen; login-gated ones open login first. */
    @Test
    public void moduleIconRoutesByTypeStyleAndContent() {
        MainActivity main = main();
        // Each row is an icon "type,style,content" and the short name of the screen it should
        // open; null means nothing opens (type 99). The last four rows are login-gated, so a guest
        // gets UserLoginActivity for them.
        String[][] r4 = {{"1,0,'http://www.media-portal.example/wap/guide'", "ShowWapActivity"}, {"2,5,'1'", "ListvodFragment"},
            {"2,4,'1'", "TianFuFragment"}, {"2,3,'1'", "SingleFragment"}, {"2,2,'1'", "XiangZhengFragment"}, {"2,1,'1'", "ZhengWuFragment"},
            {"2,0,'1'", "HomeFragment"}, {"10,0,'10'", "FragmentColNews"}, {"3,100,'1'", "BigShopFragment"}, {"4,2,'1'", "LunYingFragment"},
            {"3,1,'11'", "HuoDongFragment"}, {"4,0,'1'", "FragmentColNews"}, {"20,0,'1'", "RecommendFragment"}, {"15,0,'3'", "FragmentCircle"},
            {"16,0,'1'", "MyHelpFragment"}, {"7,0,'70'", "LifeActivity"}, {"23,0,'1'", "SubjectFragment"}, {"6,0,'8'", "BianMingFragment"},
            {"6,0,'6'", "ShopWapFragment"}, {"24,1,'6'", "LivingVideoFragment"}, {"24,0,'6'", "CircleFragment"}, {"21,0,'0'", "ConsultActivity"},
            {"25,1,'0'", "SubjectListFragment"}, {"25,0,'0'", "TypeSubjectListFragment"}, {"5,0,'0'", "SubjectListFragment"},
            {"6,0,'4'", "RadioPlayActivity"}, {"6,0,'3'", "LiveActivity"}, {"99,0,'1'", null},
            {"18,0,'1'", "UserLoginActivity"}, {"8,0,'0'", "UserLoginActivity"}, {"6,0,'7'", "UserLoginActivity"}, {"6,0,'5'", "UserLoginActivity"}};
        // row[0] is the assertion message, so a failure names the icon that routed wrongly.
        for (String[] row : r4) assertEquals(row[0], row[1], opened(main, row[0]));
        // After logging in, the same four gated icons are routed again and must now reach their
        // real screens.
        AccountTest.login("citizen");
        assertEquals("PeopleEntranceFragment", opened(main, "18,0,'1'"));
        assertEquals("CreditActivity", opened(main, "8,0,'0'"));
        assertEquals("UploadAllActivity", opened(main, "6,0,'7'"));
        assertEquals("TvPayActivity", opened(main, "6,0,'5'"));
    }

    /** Taps an icon "type,style,content" and names what it opened: the page for TypeinforActivity, else the activity. */
    static String opened(MainActivity main, String icon) {
        // A limit of 3 keeps any commas inside the content field intact; for example "2,5,'1'"
        // splits into "2", "5" and "'1'".
        String[] f = icon.split(",", 3);
        // Gson's fromJson(String) reads leniently, so unquoted keys and single-quoted strings
        // parse; "2,5,'1'" becomes {type:2,style:5,content:'1',name:'图标'}.
        ModulerUtil.GoModuler(new Gson().fromJson("{type:" + f[0] + ",style:" + f[1] + ",content:" + f[2] + ",name:'图标'}", ColInfoList.ColInfo.class), main);
        // A one-element array lets the lambda below store the intent, since a lambda may only
        // capture effectively final locals.
        Intent[] next = {null};
        // Only the two type-6 icons with content '3' or '4' are polled until an activity starts.
        // Every other icon is read once right after the call, so a route that started later would
        // read as null.
        if (icon.startsWith("6,0,'3'") || icon.startsWith("6,0,'4'")) waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        else next[0] = shadowOf(main).getNextStartedActivity();
        // Null here is what the type 99 row expects.
        if (next[0] == null) return null;
        // Strips everything up to the last dot; "com.smart.core.pay.TvPayActivity" or
        // ".activity.X" both reduce to the bare class name.
        String cls = next[0].getComponent().getShortClassName().replaceAll(".*\\.", "");
        // TypeinforActivity hosts many pages, so its send_fragmenttype extra is what tells them
        // apart, e.g. "ListvodFragment" for 2,5,'1'.
        return cls.equals("TypeinforActivity") ? next[0].getStringExtra("send_fragmenttype") : cls;
    }

    @Test
    public void cableFeeBindCardProductsDetailPaidListAndNoPayment() {
        // Logs in before main() is built, so the fee icon opens the pay screen instead of login.
        AccountTest.login("citizen");
        MainActivity main = main();
        tap(section(tab(main, 4, BianMingFragment.class), 0), "有线缴费");
        Intent start = shadowOf(main).getNextStartedActivity();
        // Robolectric does not launch started activities itself, so the captured intent is
        // replayed. The controller is kept so that pause and resume can be driven later.
        ActivityController<TvPayActivity> c = Robolectric.buildActivity(TvPayActivity.class, start).setup();
        TvPayActivity pay = c.get();
        assertEquals("有线缴费", pay.titleview.getText().toString());
        // With no card bound yet, the pay screen shows the bind-a-card tip.
        assertEquals(View.VISIBLE, pay.pay_tips.getVisibility());
        assertEquals("您还没有绑定IC卡，请先绑定IC卡再缴费", pay.pay_tips.getText().toString());
        pay.pay_iccard_exchange.performClick();
        PayBindActivity bind = follow(pay, PayBindActivity.class);
        // The first stub card row supplies the name and card number that are typed in.
        JsonObject card = server.rows("cards").get(0);
        bind.pay_name.setText(card.get("userName").getAsString());
        bind.pay_iccard.setText(card.get("cardno").getAsString());
        bind.pay_btn.performClick();
        // A successful bind finishes the bind screen itself, which is what this waits for.
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Cycles pause and resume so the pay screen runs its resume path again before the bound
        // card and its products are checked.
        c.pause().resume();
        // The card is shown as name, a bar, then card number.
        assertEquals(card.get("userName").getAsString() + "|" + card.get("cardno").getAsString(), pay.pay_iccard.getText().toString());
        // The list holds one row per product listed in the card's stub row.
        waitUntil(() -> pay.mRecyclerView.getChildCount() == card.getAsJsonArray("products").size());
        View row = pay.mRecyclerView.getChildAt(0);
        assertEquals("基本收视费", ((TextView) row.findViewById(R.id.pay_proname)).getText().toString());
        row.findViewById(R.id.pay_promore).performClick();
        PayGoodsDetailActivity detail = follow(pay, PayGoodsDetailActivity.class);
        // The detail shows the first product's price of 25.0.
        assertEquals("¥25.0", detail.pay_promemo.getText().toString());
        pay.pay_iccard_payed.performClick();
        PayedListActivity paid = follow(pay, PayedListActivity.class);
        settle(2);
        // Checks the expiry text on the first paid entry, which comes from the photo module's
        // layout id.
        assertEquals("到期时间:2024-06-30", ((TextView) paid.mRecyclerView.getChildAt(0).findViewById(com.smart.photo.R.id.time)).getText().toString());
        // Selects the first product before pressing pay.
        row.findViewById(R.id.img_bg).performClick();
        pay.pay_btn.performClick();
        settle(2);
        PayDialogFragment dialog = (PayDialogFragment) pay.getSupportFragmentManager().findFragmentByTag("PayDialogFragment");
        dialog.edit_size.setText("3");
        // With 3 entered, the amount is 3 × 25.0 = 75.0.
        assertEquals("需支付金额：75.0元", dialog.pay_paycount.getText().toString());
        dialog.getDialog().findViewById(R.id.ok).performClick();
        assertEquals("暂无法支付", ShadowToast.getTextOfLatestToast());
        // The card row is unchanged, so the refused payment recorded nothing on the server.
        assertEquals(card, server.rows("cards").get(0));
    }
}
