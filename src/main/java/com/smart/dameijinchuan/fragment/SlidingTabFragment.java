/*
 * Fetches the sub-column list for one column id and shows each entry as a tab backed by its own
 * child fragment. finishCreateView marks the view ready and calls lazyLoad, which fetches once
 * when the fragment is prepared and visible, or on every call when lazy loading is off. loadData
 * signs and sends the request and fills newsList on the main thread, then finishLoadData rebuilds
 * the pager over that list. HomeColPagerAdapter picks a fragment class from each entry's type and
 * style, and setimg and setStatus restyle the custom tab views so only the selected tab looks
 * highlighted.
 */
package com.smart.dameijinchuan.fragment;

import app.common.helper.outline.RequestSigner;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle2.FragmentCircle2;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc:  可滑动的tab Fragment
 */
public class SlidingTabFragment extends RxLazyFragment {
    /**
     * Zero is both the starting column id and the type code that InitFragments treats as the
     * standard list branch.
     */
    public static final int defaultValue = 0;
    /**
     * Each adapter built by RefreshViewPager keeps this same list object, so later clear and
     * addAll calls in loadData change what that adapter reads.
     */
    private java.util.List<LmInforList.LmData> newsList = new ArrayList<>();
    @BindView(R.id.sliding_tabs)
    public TabLayout mTableLayout;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    private int lmid = defaultValue;
    private boolean islazyload = true;//新闻列表是否只在 显示到用户页面时才调用接口
    /**
     * Passed unchanged to every child fragment's newInstance; newInstance also derives hasbanner
     * from it.
     */
    private int bannerNub = 0;
    private boolean hasbanner = true;
    /**
     * Set after the first loadData, so later visible calls to lazyLoad rebuild from the cached
     * list instead of fetching again.
     */
    private boolean isInit = false;
    public HomeColPagerAdapter pagerAdapter;

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public int getBannerNub() {
        return bannerNub;
    }

    public void setBannerNub(int bannerNub) {
        this.bannerNub = bannerNub;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_slidingtab_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Must be set before lazyLoad, whose lazy path needs isPrepared to be true; in this class
        // only this method sets it true.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 懒加载 仅当用户可见切view初始化结束后才会执行
     */
    @Override
    public void lazyLoad() {
        // With lazy loading off, every call fetches. With it on, only the first call that finds
        // the view prepared and visible fetches, and it clears isPrepared, so the rebuild-only
        // branch below needs isPrepared to be set true again.
        if (!islazyload || (isPrepared && isVisible && !isInit)) {
            loadData();
            isPrepared = false;
            isInit = true;
        } else if (isPrepared && isVisible && isInit) {
            finishLoadData();
        }
    }

    @Override
    public void loadData() {

        // The one timestamp is passed both to the signer builder and as the time value.
        String tempDate = DateUtil.getTempDate();

        HashMap<String, Object> params = new HashMap<String, Object>();
        // adds the signed "apitoken" and the "time" entries
        RequestSigner.putTokenAndTime(RequestSigner.builderOf(tempDate), params, "apitoken", "time", tempDate);
        params.put("lmid", lmid);//栏目id
        params.put("haslist", 0);//是否取列表及列表子内容
        // 1 asks the server for banners and 0 does not; newInstance sets hasbanner true only for
        // bannerNub 1.
        params.put("hasbanner", hasbanner ? 1 : 0);//是否取banner列表
        // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs on
        // the io scheduler and the result is handled on the main thread, where the views are
        // changed.
        RetrofitHelper.getLminfolistAPI().getsublmlist(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(news -> {
                            // Only a non-null reply with status 1 changes newsList: data present
                            // replaces the contents with lmlist (left empty if lmlist is null),
                            // and data null empties it. Any other reply keeps the previous
                            // entries.
                            if (news != null) {
                                LmInforList newsList1 = (LmInforList) news;
                                if (newsList1.getStatus() == 1) {

                                    if (newsList1.getData() != null) {
                                        newsList.clear();
                                        if (newsList1.getData().getLmlist() != null)

                                            newsList.addAll(newsList1.getData().getLmlist());

                                    } else newsList.clear();


                                }
                            }

                            // Success and failure end the same way, so after an error the pager is
                            // still rebuilt from whatever newsList holds.
                            hideProgressBar();
                            finishLoadData();
                        }
                        , throwable -> {
                            hideProgressBar();

                            finishLoadData();

                        }, () -> {
                        }
                );


    }

    /**
     * An empty list leaves the pager and tabs as they are.
     */
    public void finishLoadData() {
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }
    }


    /**
     * Builds a fresh adapter over newsList and links the tab bar to the pager so it gets one tab
     * per page; setimg then replaces those tabs' views, so it must come after setupWithViewPager.
     */
    private void RefreshViewPager() {
        pagerAdapter = new HomeColPagerAdapter(getChildFragmentManager(), newsList);
        mViewPager.setAdapter(pagerAdapter);
        mTableLayout.setupWithViewPager(mViewPager);
        setimg();

        // Selecting and reselecting a tab both repaint all tabs, so only the tapped one shows the
        // selected style.
        mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStatus(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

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
     * The first tab starts with white text on the selected shape and the others with gray_88 on
     * the unselected shape, matching a new adapter's starting page 0.
     */
    public void setimg() {
        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            mTableLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
            TextView textView = (TextView) mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            Resources resources = getResources();
            if (i == 0) {
                textView.setTextColor(resources.getColor(R.color.white));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_select_shape);

            } else {
                textView.setTextColor(resources.getColor(R.color.gray_88));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_unselect_shape);

            }
        }
    }

    /**
     * Compares each index with the tab's position; e.g. with 3 tabs and tab 1 tapped, index 1 gets
     * white on the selected shape, and 0 and 2 get gray_88 on the unselected shape.
     */
    private void setStatus(TabLayout.Tab tab) {
        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            if (i == tab.getPosition()) {
                TextView textView = (TextView) mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(getResources().getColor(R.color.white));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_select_shape);

            } else {
                TextView textView = (TextView) mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(getResources().getColor(R.color.gray_88));
                mTableLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text).setBackgroundResource(R.drawable.tab_unselect_shape);

            }
        }
    }

    /**
     * Overwritten by each getTabView call, so it ends up referring to the last tab built.
     */
    public TextView tabTextView;

    /**
     * tab adapter
     */
    public class HomeColPagerAdapter extends FragmentPagerAdapter {

        private java.util.List<LmInforList.LmData> colList = null;
        public java.util.List<Fragment> fragments = new ArrayList<Fragment>();


        /**
         * All fragments are created in the constructor. Every branch of InitFragments adds exactly
         * one fragment per entry, so fragments.get(i) lines up with colList entry i and with
         * getCount.
         */
        public HomeColPagerAdapter(FragmentManager fm, java.util.List<LmInforList.LmData> colList) {
            super(fm);
            this.colList = colList;
            InitFragments();

        }

        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    // Type 0 picks a list fragment for styles 1 to 9, and any other style falls
                    // back to HomeFragment; style 9 nests another SlidingTabFragment for that
                    // sub-column. Every child gets true for lazy loading and this fragment's
                    // bannerNub.
                    if (colList.get(i).getType() == defaultValue) {//第一种
                        switch (colList.get(i).getStyle()) {
                            case 1://列表1
                                fragments.add(ZhengWuFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 2://列表2
                                fragments.add(XiangZhengFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 3:
                                fragments.add(SingleFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 4://列表4
                                fragments.add(TianFuFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 5://视频列表
                                fragments.add(ListvodFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 6://宣威风
                                fragments.add(XWMFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 7://乡镇宣威风
                                fragments.add(XWMCountryFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 8://列表2
                                fragments.add(XiangZhengTwoFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            case 9:
                                fragments.add(SlidingTabFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                            default:
                                fragments.add(HomeFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                                break;
                        }
                    } else if (colList.get(i).getType() == 1) {//活动型
                        int type = colList.get(i).getStyle();
                        if (type == 1) {
                            fragments.add(HuoDongFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                        } else if (type == 2) {
                            fragments.add(LunYingFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                        } else if (type == 100) {
                            fragments.add(BigShopFragment.newInstance(colList.get(i).getId(), true, bannerNub));
                        } else {
                            fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, bannerNub));
                        }

                    } else if (colList.get(i).getType() == 2) {//社区
                        // A turnurl of exactly zone opens the plain circle view; a zone: prefix
                        // carries a numeric id read by getIdByUrl, e.g. zone:37 gives 37; anything
                        // else uses FragmentColNews.
                        if (colList.get(i).getTurnurl().equals("zone")) {
                            fragments.add(new FragmentCircle());
                        } else if (colList.get(i).getTurnurl().startsWith("zone:")) {
                            int zoneId = getIdByUrl(colList.get(i).getTurnurl());
                            fragments.add(FragmentCircle2.newInstance(zoneId));
                        } else {
                            fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, bannerNub));
                        }

                    } else if (colList.get(i).getType() == 3) {//wap
                        // Type 3 passes the entry's turnurl instead of its id.
                        fragments.add(ShowWapFragment.newInstance(colList.get(i).getTurnurl()));
                    } else {
                        // Any other type falls back to FragmentColNews.
                        fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, bannerNub));
                    }
                }
            }

        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields no pages.
            if (colList != null)
                return colList.size();
            else return 0;
        }

        public View getTabView(int position) {
            // Each call inflates a new view labelled with the entry's name; setimg installs it as
            // the tab's custom view.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.sliding_tab_view_layout, null);
            tabTextView = (TextView) v.findViewById(R.id.tab_text);
            tabTextView.setText(colList.get(position).getName());
            return v;
        }

    }


    /**
     * Reads the run of digits right after the first colon and stops at the first non-digit:
     * zone:12abc gives 12, while zone: or zone:x gives 0, as does any url without zone:. A digit
     * run too large for an int makes parseInt throw NumberFormatException.
     */
    private static int getIdByUrl(String url) {
        String urlNum = "";
        if (!TextUtils.isEmpty(url) && url.contains("zone:")) {
            int num = url.indexOf(":");
            if (num >= 0) {
                num++;
                while (num < url.length()) {
                    if (Character.isDigit(url.charAt(num))) {
                        urlNum += url.charAt(num);
                    } else {
                        break;
                    }
                    num++;
                }
            }
            if (!TextUtils.isEmpty(urlNum)) {
                return Integer.parseInt(urlNum);
            }
        }
        return 0;
    }

    /**
     * hasbanner follows bannerNub: 1 turns banners on, and any other value, e.g. 0 or 2, turns
     * them off. The raw bannerNub is still stored and passed on to the child fragments.
     */
    public static SlidingTabFragment newInstance(int lmid, boolean islazyload, int bannerNub) {
        SlidingTabFragment newFragment = new SlidingTabFragment();

        newFragment.setLmid(lmid);
        newFragment.setBannerNub(bannerNub);

        if (bannerNub == 1) {
            newFragment.setHasbanner(true);
        } else {
            newFragment.setHasbanner(false);

        }
        newFragment.setMulti(true);
        newFragment.setIslazyload(islazyload);
        return newFragment;
    }

}
