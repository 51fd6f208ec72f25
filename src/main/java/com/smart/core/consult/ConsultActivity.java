/*
 * Screen that loads the list of consult classes and shows one tab and one ConsultFragment page per
 * class. initViews calls loadData, which signs a request with the api token and the time. The
 * response fills newsList, and finishLoadData runs after both success and error and rebuilds the
 * pager only when newsList is not empty. RefreshViewPager then creates the adapter, links the tabs
 * to the pager, gives each tab a custom view through setimg and keeps tab colours in step with the
 * selection through setStatus.
 */
package com.smart.core.consult;

import common.request.sign.util.RequestSigner;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.consult.consultbean.ConsultClassListBean;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsultActivity extends RxBaseActivity {

    /**
     * Index of the tab styled as selected when the tabs are first built, matching the pager's
     * starting page.
     */
    public static final int ZERO_INDEX = 0;
    @BindView(R.id.back)
    public View back;
    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;
    @BindView(R.id.sliding_tabs)
    public TabLayout mTableLayout;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    public HomeColPagerAdapter pagerAdapter;
    /**
     * Written by getTabView, so after setimg it holds the text view of the last tab built.
     */
    public TextView tabText;
    /**
     * Passed to the pager adapter as colList rather than copied, so later changes here also change
     * the adapter's count.
     */
    private List<ConsultClassListBean.ConsultClassList> newsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_consult;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultActivity.this.finish();
            }
        });
        titleview.setText("咨询");
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // apitoken is StringUtil.md5 applied to the builder's text for this time with the app's
        // api token appended, and it is sent next to the same time value.
        StringBuilder str = RequestSigner.startBuilder(time);
        str.append(MyApplication.getInstance().getApitoken());
        map.put("apitoken", StringUtil.md5(str.toString()));
        map.put("time", time);

        RetrofitHelper.getConsultApIService()
                .getClasslist(map)
                .compose(this.<ConsultClassListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            ConsultClassListBean info = (ConsultClassListBean) o;
                            // Only status 1 replaces newsList; a null response or any other status
                            // keeps the previous list, which finishLoadData may then show again.
                            if (info.getStatus() == 1) {
                                if (info.getData() != null) {
                                    // Clearing before addAll makes a repeated load replace the
                                    // classes rather than append duplicates; null data leaves the
                                    // list empty.
                                    newsList.clear();
                                    if (info.getData() != null)
                                        newsList.addAll(info.getData());
                                } else {
                                    newsList.clear();
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        // With no classes the pager is left untouched, so no tabs appear.
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }
    }

    @Override
    public void finishLoadMoreData() {
    }

    private void RefreshViewPager() {
        // A new adapter is built on each call, with one fragment for each class in newsList at
        // that moment.
        pagerAdapter = new HomeColPagerAdapter(getSupportFragmentManager(), newsList);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so it has to run before setimg;
        // custom views set any earlier would be lost with the old tabs.
        mTableLayout.setupWithViewPager(mViewPager);
        setimg();
        mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStatus(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting also restyles, so the colours are applied again even when the position
            // does not change.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setStatus(tab);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Walks every tab and styles only the one at tab's position as selected. It relies on each tab
     * having the custom view set by setimg; without one, getCustomView returns null and the call
     * fails.
     */
    private void setStatus(TabLayout.Tab tab) {
        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            if (i == tab.getPosition()) {
                ((TextView) mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(com.smart.general.R.color.white));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_select_shape);
                continue;
            }
            ((TextView) mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.gray_88));
            mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_unselect_shape);
        }
    }

    /**
     * Must run after setupWithViewPager and after pagerAdapter is assigned, since it reads the tab
     * count and pagerAdapter.getTabView. Example: with three classes, tab 0 gets white text on the
     * selected shape, and tabs 1 and 2 get gray_88 text on the unselected shape.
     */
    public void setimg() {
        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            mTableLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));

            TextView tabView = (TextView) mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            Resources resource = ConsultActivity.this.getResources();//获得通过上下文获得Resources
            if (i == ConsultActivity.ZERO_INDEX) {//第一个标签默认选中
                tabView.setTextColor(resource.getColor(com.smart.general.R.color.white));//是,将文字设为白色
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_select_shape);
            } else {
                tabView.setTextColor(resource.getColor(R.color.gray_88));//否,将文字设为灰色
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_unselect_shape);
            }
        }
    }

    /**
     * Inner, non-static class: getTabView inflates through ConsultActivity.this and writes the
     * activity's tabText field.
     */
    public class HomeColPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments = new ArrayList<>();
        private List<ConsultClassListBean.ConsultClassList> colList = null;

        public HomeColPagerAdapter(FragmentManager fm, List<ConsultClassListBean.ConsultClassList> colList) {
            super(fm);
            this.colList = colList;

            // Fragments are created eagerly here, so getItem only indexes into the prebuilt list.
            InitFragments();
        }

        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    // Each page gets its class id and the same true flag.
                    fragments.add(ConsultFragment.newInstance(colList.get(i).getId(), true));
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            //得到第position个Fragement
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count follows colList, which is the activity's newsList, while fragments is
            // fixed at construction, so the two stay in step only while that list is unchanged.
            if (colList != null)
                return colList.size();
            return 0;
        }

        public View getTabView(int i) {
            View v = LayoutInflater.from(ConsultActivity.this).inflate(R.layout.sliding_tab_view_layout, null);
            tabText = (TextView) v.findViewById(R.id.tab_text);
            tabText.setText(colList.get(i).getName());
            return v;
        }
    }

}
