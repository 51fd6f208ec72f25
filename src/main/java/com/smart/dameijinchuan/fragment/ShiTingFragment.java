/*
 * Shows two tabs, an EventFragment page and a LivelistFragment page, switched by a sliding tab
 * strip over a view pager. finishCreateView rebuilds the page list and gives it to a pager adapter
 * that reads fragments and titles by the same index. It then links the tab strip to the pager, so
 * the tab labels come from getPageTitle.
 */
package com.smart.dameijinchuan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.dameijinchuan.R;

import java.util.ArrayList;
import java.util.List;

public class ShiTingFragment extends RxLazyFragment {


    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles are matched to fragments by position, so both must keep the same length and order;
     * here there are two of each.
     */
    public String[] titles = new String[]{"活动", "栏目"};
    private MyPagerAdapter mAdapter;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shiting_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initTable();
    }

    /**
     * Refills fragments from an empty list each time the view is created.
     */
    private void initTable() {
        fragments.clear();
        fragments.add(EventFragment.newInstance());
        fragments.add(LivelistFragment.newInstance());

        // The child fragment manager keeps the pages inside this fragment rather than in the
        // activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mSlidingTab.setViewPager(mViewPager);
    }

    @Override
    public void loadData() {
    }

    private void MeasureTabLayoutTextWidth(int position) {
        String tabText = titles[position];
        TextView mTabTextView = mSlidingTab.getTitleView(position);
        float textWidth = mTabTextView.getPaint().measureText(tabText);
        // The indicator is set to one third of the title's drawn width, e.g. a title measuring 90
        // px gives a 30 px indicator.
        mSlidingTab.setIndicatorWidth(textWidth / 3);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
