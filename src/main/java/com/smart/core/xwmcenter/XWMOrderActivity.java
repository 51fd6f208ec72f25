/*
 * Builds a tabbed order screen whose pages depend on the send_fragmenttype extra. initViews picks
 * one or two fragments and keeps them, with their titles, in two lists at the same index. A
 * FragmentPagerAdapter then serves those lists to the ViewPager. The tab strip is wired only when
 * there is more than one page, and the header shows the send_title extra.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxBaseActivity;
import com.smart.dameijinchuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 行为美服务订单（extra send_fragmenttype、send_title、send_int）：志愿者为“待接单”和“我的服务”两页，
 * 站点管理员为分配列表（send_int为状态，0总站、6分站），总站另有志愿者审核列表
 */
public class XWMOrderActivity extends RxBaseActivity {
    /**
     * Pages and titles are parallel lists. addPage is the only writer, so index i of one always
     * matches index i of the other, which getItem and getPageTitle rely on.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwm_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String type = getIntent().getStringExtra("send_fragmenttype");
        // Switching on a null String throws NullPointerException, so a missing extra becomes "".
        // Like any unknown value, it then matches no case and leaves the pager with zero pages.
        switch (type == null ? "" : type) {
            case "XWMMyServiceFragment":
                addPage(XWMOrderFragment.newInstance(true), "待接单");
                addPage(XWMMyServiceFragment.newInstance(true), "我的服务");
                break;
            case "XWMOrderRootFragment":
                // send_int is 0 when the extra is absent.
                addPage(XWMOrderRootFragment.newInstance(false, getIntent().getIntExtra("send_int", 0)), "");
                break;
            case "XWMVerifyListFragment":
                addPage(XWMVerifyListFragment.newInstance(false), "");
                break;
            case "XWMOrderFragment":
                addPage(XWMOrderFragment.newInstance(false), "");
                break;
        }
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        SlidingTabLayout tabs = findViewById(R.id.sliding_tabs);
        // Only the volunteer case adds two pages, so it is the only one that shows and links the
        // tabs. Single-page screens keep the tabs as the layout has them.
        if (pages.size() > 1) {
            tabs.setVisibility(View.VISIBLE);
            tabs.setViewPager(pager);
            tabs.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
            tabs.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
            tabs.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        }
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("send_title"));
    }

    private void addPage(Fragment page, String title) {
        pages.add(page);
        titles.add(title);
    }

    @Override
    public void initToolBar() {
    }
}
