/*
 * Shows the sub-columns of one column as tabs. loadData fetches the sub-column list for lmid into
 * newsList. When that list is non-empty, finishLoadData builds a HomeColPagerAdapter over a copy
 * of it and binds the SlidingTabLayout. The adapter creates one child fragment per entry by type
 * and style, and style 10 nests another HomeFragment, so columns can be drilled into level by
 * level. finishCreateView marks the view prepared and runs lazyLoad, which fetches once and
 * afterwards redisplays the cached list.
 */
package com.smart.dameijinchuan.fragment;

import app.net.api.sign.RequestSigner;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends RxLazyFragment {
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @BindView(R.id.colhome_line)
    public View colhome_line;

    //MainHomeCol 一级栏目的默认
    public static final int initialIndex = 0;

    /**
     * Creates every page fragment in the constructor, one per entry in list order, and getItem
     * returns those same instances.
     */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {


        /**
         * Holds the copy made by RefreshViewPager, so its size stays fixed for this adapter's life
         * and always equals fragments.size().
         */
        private List<LmInforList.LmData> colList = null;


        public List<Fragment> fragments = new ArrayList<Fragment>();


        public HomeColPagerAdapter(FragmentManager fm, List<LmInforList.LmData> lst) {
            super(fm);
            colList = lst;
            InitFragments();

        }

        /**
         * 按栏目类型和样式为每个栏目创建对应的fragment
         */
        private void InitFragments() {
            if (colList == null) {
                return;
            }

            // Every branch adds exactly one fragment, which keeps indexes aligned. For example,
            // type 0 style 8 gives XiangZhengTwoFragment, type 0 style 5 falls to ListvodFragment,
            // and type 2 has no branch here, so it lands in the final FragmentColNews case.
            for (int i = 0; i < colList.size(); i++) {
                if (colList.get(i).getType() == 0) {
                    //新闻列表
                    switch (colList.get(i).getStyle()) {
                        case 1:
                            //政务公开
                            fragments.add(ZhengWuFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 2:
                            //乡政快讯
                            fragments.add(XiangZhengFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 3:
                            //一文一单张的  SingleFragment
                            fragments.add(SingleFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 4:
                            //大竞技场,新的列表视图
                            fragments.add(TianFuFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 6:
                            //乡政民生,上级单位的视图
                            fragments.add(XWMFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 7:
                            //镇级政务民生
                            fragments.add(XWMCountryFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 8:
                            //新发的版式2
                            fragments.add(XiangZhengTwoFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 9:
                            //滑动版式
                            fragments.add(SlidingTabFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        // The entry id becomes the nested page's lmid, so that page fetches this
                        // column's own sub-columns through the same flow.
                        case 10:
                            //可下钻版式
                            fragments.add(HomeFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        default:
                            fragments.add(ListvodFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                    }

                } else if (colList.get(i).getType() == 1) {

                    //活动
                    switch (colList.get(i).getStyle()) {
                        case 1:
                            //活动
                            fragments.add(HuoDongFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 2:
                            //论营
                            fragments.add(LunYingFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 100:
                            //现金券
                            fragments.add(BigShopFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        default:
                            //新闻列表
                            fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, 1));
                            break;
                    }

                } else if (colList.get(i).getType() == 3) {
                    //为交互模式准备的
                    fragments.add(ShowWapFragment.newInstance(colList.get(i).getTurnurl()));
                } else {
                    //暂定为这个
                    fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, 1));
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // position is below getCount, which equals fragments.size().
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            if (colList != null) {
                return colList.size();
            } else {
                return 0;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (colList != null) {
                return colList.get(position).getName();
            } else {
                return "";
            }

        }


        /**
         * Returning null gives the ViewPager no adapter state to save, so restoreState receives
         * nothing from earlier pages.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }


    /**
     * Stores lmid and the lazy flag before the fragment is attached; setMulti is called with true
     * on each instance.
     */
    public static HomeFragment newInstance(int lmid, boolean islazyload) {
        HomeFragment fragment = new HomeFragment();
        fragment.setLmid(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    public static HomeFragment newInstance(int lmid, boolean islazyload, int mode) {
        HomeFragment fragment = new HomeFragment();
        fragment.setLmid(lmid);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    /**
     * isPrepared is set first so that lazyLoad can act. On a rebuilt view after the first fetch,
     * where isInit is already true, a visible fragment redisplays newsList instead of fetching
     * again.
     */
    @Override
    public void finishCreateView(Bundle state) {
        isPrepared = true;
        lazyLoad();
    }


    /**
     * Each adapter gets its own copy of this list, so clear and addAll here do not change what the
     * current adapter counts.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    // 栏目ID
    private int lmid = 0;

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }


    /**
     * When false, lazyLoad fetches on every call.
     */
    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Becomes true once lazyLoad starts the first fetch.
     */
    private boolean isInit = false;

    //下拉刷新数据
    @Override
    public void loadData() {

        String time = DateUtil.getTempDate();

        HashMap<String, Object> params = new HashMap<>();

        // The token is built from the same time string that is sent with it.
        RequestSigner.putTokenParams(RequestSigner.createToken(time), params, "apitoken", "time", time);

        params.put("lmid", lmid);
        params.put("haslist", 0);
        params.put("hasbanner", 0);
        // Network work runs on the io scheduler and callbacks run on the main thread, because they
        // change views; the subscription is tied to the fragment's lifecycle.
        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                               @Override
                               public void accept(LmInforList lmLists) throws Exception {
                                   // Only status 1 changes newsList: a null data block or a null
                                   // lmlist empties it, otherwise it becomes lmlist. A null
                                   // response or any other status keeps the previous entries
                                   // before finishLoadData runs.
                                   if (lmLists != null) {
                                       if (lmLists.getStatus() == 1) {
                                           if (lmLists.getData() != null) {
                                               newsList.clear();
                                               if (lmLists.getData().getLmlist() != null) {
                                                   newsList.addAll(lmLists.getData().getLmlist());
                                               }
                                           } else {
                                               newsList.clear();

                                           }
                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On failure the cached newsList is kept, so a non-empty cache
                                   // is shown again.
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }
                , new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * An empty newsList leaves the current adapter and tabs in place, and any non-empty list
     * rebuilds the pager with fresh fragments.
     */
    public void finishLoadData() {

        hideProgressBar();
        if (newsList != null && newsList.size() > 0) {
            RefreshViewPager();
        }
    }

    public void finishLoadMoreData() {
    }

    private void RefreshViewPager() {
        //     实例化ViewPager适配器
        HomeColPagerAdapter mainHomeViewPagerAdapter = new HomeColPagerAdapter(getChildFragmentManager(), new ArrayList<LmInforList.LmData>(newsList));

        // 这后的代码，主题设置
        mViewPager.setOffscreenPageLimit(newsList.size());
        // The offscreen limit set just above equals the page count, so pages are not destroyed
        // while swiping. With 5 columns, a limit of 5 covers the 4 pages beside any selected one.
        mViewPager.setAdapter(mainHomeViewPagerAdapter);

        // Must come after setAdapter, since the tab strip reads its count and titles from the
        // adapter.
        mSlidingTab.setViewPager(mViewPager);


        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));

        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17f);
        // finishLoadData only calls this method with at least one entry, so index 0 exists.
        MeasureTabLayoutTextWidth(0);
        // Each refresh registers another listener. All of them remeasure from the current adapter.
        mViewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageSelected(int pos) {
//选中了tab的逻辑
                        MeasureTabLayoutTextWidth(pos);
                    }
                });
    }

    /**
     * 量取文字长度，作出自适应的下划线长度
     *
     * @param pos
     */
    private void MeasureTabLayoutTextWidth(int pos) {

        // Reads the title through the pager's current adapter, not newsList, so it matches the
        // tabs shown even if newsList has changed since.
        String text = mViewPager.getAdapter().getPageTitle(pos).toString();

        // pos must be within the adapter's list, whose size equals the tab count.
        TextView tab_txt = mSlidingTab.getTitleView(pos);


        // Measuring at size 17 matches the drawn tabs. The indicator is a third of the width, so a
        // title measuring 120 gives 40.
        tab_txt.setTextSize(17f);
        float textWidth = tab_txt.getPaint().measureText(text);
        mSlidingTab.setIndicatorWidth(textWidth / 3f);

    }

    /**
     * Gives -1 for any text that is not a decimal int, including null, which Integer.parseInt
     * rejects with NumberFormatException, and overflowing text such as "99999999999". So a result
     * of -1 also covers a real "-1".
     */
    public static int parseInt(String str) {
        int integer = -1;
        try {
            integer = Integer.parseInt(str);
        } catch (NumberFormatException e) {

        }
        return integer;
    }

    @Override
    public void lazyLoad() {
        // islazyload false makes the test false, so every call fetches. Otherwise the call fetches
        // only when prepared, visible and not initialized, and redisplays cached data when all
        // three are true.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            // 已加载过时只重新展示已有数据
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();

        // After this, only a new finishCreateView, which sets isPrepared again, lets a later call
        // redisplay.
        isPrepared = false;

        isInit = true;
    }
}
