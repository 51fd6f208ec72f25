/*
 * Shows the sub-columns of one column as swipeable tabs. loadData asks the server for the
 * sub-column list of lmid and puts the response into newsList. finishLoadData then rebuilds the
 * ViewPager with a new GuanWangColPagerAdapter, which picks one child fragment per entry by type
 * and style, and binds and styles the SlidingTabLayout. newsList is the shared state: the adapter
 * holds this same list object, not a copy, and the page-change listener reads titles from it.
 * lazyLoad gates a fetch on isPrepared, isVisible and isInit, while finishCreateView calls
 * loadData directly without those checks.
 */
package com.smart.dameijinchuan.fragment;

import app.net.api.sign.RequestSigner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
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
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuanWangFragment extends RxLazyFragment {
//MainHomeCol 一级栏目的默认
    public static final int initialIndex = 0;

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;


    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;

    @BindView(R.id.colhome_line)
    public View colhome_line;

    /**
     * Builds every page fragment up front in the constructor, exactly one per column entry and in
     * list order, so fragments.get(i) belongs to colList.get(i); getItem hands back those
     * instances instead of creating new ones.
     */
    public class GuanWangColPagerAdapter extends FragmentStatePagerAdapter {


        /**
         * RefreshViewPager passes the fragment's newsList itself here, so getCount and
         * getPageTitle follow any later change to newsList, while fragments keeps what the
         * constructor built.
         */
        private List<LmInforList.LmData> colList = null;


        public List<Fragment> fragments = new ArrayList<Fragment>();

        public GuanWangColPagerAdapter(FragmentManager fm, List<LmInforList.LmData> lst) {
            super(fm);
            colList = lst;
            // Must run after colList is assigned because it reads it; a null list leaves fragments
            // empty, matching getCount's 0.
            InitFragments();

        }

        /**
         * 按栏目类型和样式为每个栏目创建对应的fragment
         */
        private void InitFragments() {
            if (colList == null) {
                return;
            }

            // Type picks the family of page and style picks the layout inside it; most pages get
            // the entry id. For example, type 0 style 5 is not listed and falls to
            // ListvodFragment, and type 1 style 100 gives BigShopFragment.
            for (int i = 0; i < colList.size(); i++) {
                if (colList.get(i).getType() == 0) {
                    //新闻列表
                    switch (colList.get(i).getStyle()) {
                        case 1:
                            //政务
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
                            fragments.add(TianFuFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 6:
                            fragments.add(XWMFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 7:
                            fragments.add(XWMCountryFragment.newInstance(colList.get(i).getId(), true, 1));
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
                            fragments.add(LunYingFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        case 100:
                            fragments.add(BigShopFragment.newInstance(colList.get(i).getId(), true, 1));
                            break;
                        default:
                            fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, 1));
                            break;
                    }


                } else if (colList.get(i).getType() == 2) {
                    // Type 2 is decided by turnurl: exactly "zone" gives a FragmentCircle with no
                    // id, text starting with "zone:" gives FragmentCircle2 with the entry id, and
                    // anything else gives FragmentColNews. "zone" itself never matches the prefix
                    // test, so the order of the two checks does not matter.
                    if (colList.get(i).getTurnurl().equals("zone")) {
                        //交流互动
                        fragments.add(new FragmentCircle());
                    } else if (colList.get(i).getTurnurl().startsWith("zone:")) {
                        fragments.add(FragmentCircle2.newInstance(colList.get(i).getId()));

                    } else {
                        //暂定为这个
                        fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, 1));
                    }
                } else if (colList.get(i).getType() == 3) {
                    //为交互模式准备的
                    fragments.add(ShowWapCommonFragment.newInstance(colList.get(i).getTurnurl()));
                } else {
                    //暂定为这个
                    fragments.add(FragmentColNews.newInstance(colList.get(i).getId(), true, 1));
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below fragments.size(), which equals the list size as it was when
            // this adapter was built.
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
    }

    /**
     * Stores lmid and the lazy flag on the new instance before it is attached, so the later
     * request sends this lmid; setMulti is called with true on every instance.
     */
    public static GuanWangFragment newInstance(int lmid, boolean islazyload) {
        GuanWangFragment fragment = new GuanWangFragment();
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
     * Fetches as soon as the view is created, apart from lazyLoad and without showing the progress
     * bar first.
     */
    @Override
    public void finishCreateView(Bundle state) {
        loadData();
    }


    /**
     * Tab data from the last status-1 response. It starts empty and is only cleared and refilled
     * in place, never reassigned, so it is never null.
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
     * When false, lazyLoad skips its gating and fetches on every call.
     */
    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Set once lazyLoad has started a fetch; after that, lazyLoad only redisplays the cached
     * newsList.
     */
    private boolean isInit = false;

    //下拉刷新数据
    @Override
    public void loadData() {

        String time = DateUtil.getTempDate();

        HashMap<String, Object> params = new HashMap<>();

        // The token is built from the same time string that is sent next to it.
        RequestSigner.putTokenParams(RequestSigner.createToken(time), params, "apitoken", "time", time);

        // Asks for the sub-columns of lmid; the response's data.lmlist becomes the tab list.
        params.put("lmid", lmid);
        params.put("haslist", 0);
        params.put("hasbanner", 0);
        // The request runs on the io scheduler and results come back on the main thread, which the
        // callbacks need because they change views; compose(bindToLifecycle()) ties the
        // subscription to the fragment's lifecycle.
        RetrofitHelper.getLminfolistAPI()
                .getsublmlist(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LmInforList>() {
                               @Override
                               public void accept(LmInforList data) throws Exception {
                                   // newsList changes only when status is 1: a null data block or
                                   // a null lmlist leaves it empty, otherwise it becomes lmlist.
                                   // Any other status, or a null response, keeps the previous
                                   // entries, and finishLoadData still runs, so an existing pager
                                   // is rebuilt from the old list.
                                   if (data != null) {
                                       if (data.getStatus() == 1) {
                                           if (data.getData() != null) {
                                               newsList.clear();
                                               if (data.getData().getLmlist() != null) {
                                                   newsList.addAll(data.getData().getLmlist());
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
                                   // On failure newsList stays as it was and the pager is handled
                                   // the same way as for a non-1 status.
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
     * An empty list leaves the pager untouched only if no adapter has been set yet. Otherwise the
     * pager and all of its child fragments are rebuilt on every call.
     */
    public void finishLoadData() {

        hideProgressBar();
        if (newsList != null && (newsList.size() > 0 || mViewPager.getAdapter() != null)) {
            RefreshViewPager();
        }
    }

    public void finishLoadMoreData() {
    }

    /**
     * Each call sets a brand-new adapter, so every page fragment is created again under the child
     * fragment manager.
     */
    private void RefreshViewPager() {
        //     实例化ViewPager适配器
        GuanWangColPagerAdapter adapter = new GuanWangColPagerAdapter(getChildFragmentManager(), newsList);

        // 这后的代码，主题设置

        mViewPager.setAdapter(adapter);

        // Must follow setAdapter, because the tab strip takes its count and titles from the
        // pager's adapter.
        mSlidingTab.setViewPager(mViewPager);


        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));

        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        // Title size 17 matches the size MeasureTabLayoutTextWidth applies before measuring, so
        // the indicator fits the text as drawn.
        mSlidingTab.setTextsize(17f);
        // Only measured when newsList has at least one entry.
        if (newsList.size() > 0) {
            // get(0) would throw on an empty newsList, and an empty list reaches this method
            // whenever an adapter already exists.
            MeasureTabLayoutTextWidth(0);
        }
        // A further listener is added on every refresh and none is removed, so after three
        // refreshes one page change remeasures three times.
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

        // The title comes from newsList, which is also the adapter's list, so pos refers to the
        // tab at the same index; the tab's title view is cast to TextView.
        String text = newsList.get(pos).getName();

        View tabView = mSlidingTab.getTitleView(pos);
        TextView tab_txt = (TextView) tabView;

        // Setting size 17 first makes the paint measure at the drawn size. The indicator is a
        // third of the measured width, so a title measuring 120 gives 40.
        tab_txt.setTextSize(17f);
        float textWidth = tab_txt.getPaint().measureText(text);
        mSlidingTab.setIndicatorWidth(textWidth / 3f);

    }

    @Override
    public void lazyLoad() {
        // With islazyload false the whole test is false, so every call fetches. Otherwise only
        // prepared, visible and not yet initialized leads to a fetch. Prepared, visible and
        // initialized redisplays newsList without a request, and every other case does nothing.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            // 已加载过时只重新展示已有数据
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();

        // With isPrepared cleared and isInit set, later calls skip fetching, and even the
        // redisplay branch stays off until isPrepared becomes true again.
        isPrepared = false;

        isInit = true;
    }
}
