/*
 * Hosts one content screen chosen at launch: initViews reads a title, a numeric id, a type key and
 * a banner flag from the launching Intent's extras. It maps the type key to a fragment built from
 * those values and places that fragment in the seach_fl container. The back view closes the
 * activity, and the title view shows the passed title. A ShareTools instance is created on each
 * launch and exposed through getMyshare, but only the AppInfoFragment key wires the share button
 * to it. The remaining base-class hooks do nothing here.
 */
package com.smart.dameijinchuan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle.LivingVideoFragment;
import com.smart.core.leader.LeadListFragment;
import com.smart.core.leader.LeaderDetailListFragment;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.fragment.AboutFragment;
import com.smart.dameijinchuan.fragment.AppInfoFragment;
import com.smart.dameijinchuan.fragment.BigShopFragment;
import com.smart.dameijinchuan.fragment.FragmentColNews;
import com.smart.dameijinchuan.fragment.FragmentLife;
import com.smart.dameijinchuan.fragment.GuanWangFragment;
import com.smart.dameijinchuan.fragment.HomeFragment;
import com.smart.dameijinchuan.fragment.HuoDongFragment;
import com.smart.dameijinchuan.fragment.ListvodFragment;
import com.smart.dameijinchuan.fragment.LivelistFragment;
import com.smart.dameijinchuan.fragment.LunYingFragment;
import com.smart.dameijinchuan.fragment.NewsReadFragment;
import com.smart.dameijinchuan.fragment.ReportFragment;
import com.smart.dameijinchuan.fragment.ShopWapFragment;
import com.smart.dameijinchuan.fragment.SingleFragment;
import com.smart.dameijinchuan.fragment.SubjectFragment;
import com.smart.dameijinchuan.fragment.SubjectListFragment;
import com.smart.dameijinchuan.fragment.TianFuFragment;
import com.smart.dameijinchuan.fragment.XiangZhengFragment;
import com.smart.dameijinchuan.fragment.ZhengWuFragment;

public class TypeinforActivity extends RxBaseActivity {

    /**
     * Title text from the "send_title" extra; it is applied to titleview after the fragment is
     * chosen.
     */
    private String title;
    /**
     * Numeric argument from the "send_int" extra, forwarded to most fragment factories; it is 0
     * when the extra is absent.
     */
    private int id = 0;
    /**
     * Key from the "send_fragmenttype" extra that selects which fragment to show.
     */
    private String type;
    private ShareTools myshare;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.title)
    public TextView titleview;
    @BindView(R.id.live_share)
    public ImageView live_share;
    /**
     * Read from the "send_int_string" extra, default 1, and passed only to the factories that take
     * a third argument.
     */
    private int hasbanner = 1;

    /**
     * Returns the ShareTools created in initViews, so it is null if called before initViews has
     * run on that activity.
     */
    public static ShareTools getMyshare(TypeinforActivity activity) {
        return activity.myshare;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_typeinfor;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the launching Intent must carry an extras
        // bundle, even an empty one, or these reads fail.
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        hasbanner = getIntent().getExtras().getInt("send_int_string", 1);
        myshare = new ShareTools(this);
        // Stays null for unknown keys and for the AppInfoFragment case, which commits its own
        // transaction instead.
        RxLazyFragment fragment = null;
        // Keys are matched exactly and case-sensitively against these literals. An empty or
        // unknown key reaches default, so no fragment is placed and only the title and back button
        // work.
        switch (type) {
            case "SubjectFragment":
                fragment = SubjectFragment.newInstance(id, false);
                break;
            case "SubjectListFragment":
                // This factory ignores both id and hasbanner and always receives false and 0.
                fragment = SubjectListFragment.newInstance(false, 0);
                break;
            case "FragmentColNews":
                fragment = FragmentColNews.newInstance(id, false, hasbanner);
                break;
            case "XWMCountryFragment":
                fragment = XWMCountryFragment.newInstance(id, false, hasbanner);
                break;
            case "XWMFragment":
                fragment = XWMFragment.newInstance(id, false, hasbanner);
                break;
            case "GuanWangFragment":
                fragment = GuanWangFragment.newInstance(id, false);
                break;
            case "FragmentCircle":
                fragment = new FragmentCircle();
                break;
            case "AppInfoFragment":
                // This page is shown directly and also offers the share button
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, new AppInfoFragment()).commit();
                live_share.setVisibility(View.VISIBLE);
                live_share.setOnClickListener(new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The shared link is StringUtil.checkUrl's result for the fixed base
                        // address and the stored share preference, with "/Show/downloadapp"
                        // appended; the app name is used as both title and text.
                        myshare.showShareDialog(getString(R.string.app_name), StringUtil.checkUrl("http://www.newsportal.example", PreferencesHelper.getInstance().getShare()) + "/Show/downloadapp", "", getString(R.string.app_name), null, -1);
                    }
                });
                break;
            case "FragmentLife":
                fragment = FragmentLife.newInstance(id, false, hasbanner);
                break;
            case "LivingVideoFragment":
                fragment = LivingVideoFragment.newInstance(id);
                break;
            case "AboutFragment":
                fragment = new AboutFragment();
                break;
            case "HuoDongFragment":
                fragment = HuoDongFragment.newInstance(id, false, hasbanner);
                break;
            case "LunYingFragment":
                fragment = LunYingFragment.newInstance(id, false, hasbanner);
                break;
            case "ListvodFragment":
                fragment = ListvodFragment.newInstance(id, false, hasbanner);
                break;
            case "LivelistFragment":
                fragment = LivelistFragment.newInstance();
                break;
            case "NewsReadFragment":
                fragment = NewsReadFragment.newInstance(id, false, hasbanner);
                break;
            case "SingleFragment":
                fragment = SingleFragment.newInstance(id, false, hasbanner);
                break;
            case "ZhengWuFragment":
                fragment = ZhengWuFragment.newInstance(id, false, hasbanner);
                break;
            case "BigShopFragment":
                fragment = BigShopFragment.newInstance(id, false, hasbanner);
                break;
            case "XiangZhengFragment":
                fragment = XiangZhengFragment.newInstance(id, false, hasbanner);
                break;
            case "TianFuFragment":
                fragment = TianFuFragment.newInstance(id, false, hasbanner);
                break;
            case "LeadListFragment":
                // Unlike the others, this passes true and a fixed 0 instead of false and
                // hasbanner, so the banner extra has no effect here.
                fragment = LeadListFragment.newInstance(id, true, 0);
                break;
            case "LeaderDetailListFragment":
                fragment = LeaderDetailListFragment.newInstance(id);
                break;
            case "ReportFragment":
                fragment = new ReportFragment();
                break;
            case "HomeFragment":
                fragment = HomeFragment.newInstance(id, false);
                break;
            case "ShopWapFragment":
                fragment = new ShopWapFragment();
                break;

            default:
                break;
        }
        // Skipping a null fragment keeps the AppInfoFragment case from having its own replace
        // overwritten or a null fragment committed.
        if (fragment != null) {
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragment).commit();
        }
        // Back only finishes this activity; the hosted fragment goes away with it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText(title);
    }

    /**
     * The toolbar, data loading and load-finished hooks required by RxBaseActivity are empty
     * because the hosted fragment does that work.
     */
    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
