/*
 * Loads the sub-type list of one zone, identified by lmid, and turns it into a tabbed pager with
 * one child page per sub-type. loadData sends a signed request. Its result handler stores the
 * response in mColInfoList and puts a synthetic entry named 全部 with id 0 at the front, or makes it
 * the only entry when the status is 0. It then calls finishLoadData, which builds the pager only
 * for status 1. HomeColPagerAdapter makes LivingVideoFragment2 pages for ctype 1 and
 * CircleFragment2 pages otherwise, passing lmid and the entry id, and the tab indicator is resized
 * each time a page is selected.
 */
package com.smart.core.circle2;

import app.common.shared.util.RequestSigner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 父栏目Fragment
 */

public class FragmentCircle2 extends RxLazyFragment {
    @BindView(R.id.view_pager) public NoScrollViewPager mViewPager;
    @BindView(R.id.colhome_line) public View colhome_line;
    @BindView(R.id.sliding_tabs) public SlidingTabLayout mSlidingTab;

    private CircleTypeList mColInfoList = null;
    private int lmid = 0;

    /**
     * Sets the tab indicator to a third of the width the title at position takes; a title
     * measuring 60 px gives a 20 px indicator. Title views come from mSlidingTab, so this must run
     * after setViewPager, with position a valid index into mColInfoList's data.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        //重新计算tab下标的宽度
        String period = mColInfoList.getData().get(position).getName();
        TextView currentTabView = mSlidingTab.getTitleView(position);
        // The size is applied before measuring so the paint measures the text at the same size the
        // tabs are given.
        currentTabView.setTextSize(17);
        TextPaint paint = currentTabView.getPaint();
        float textWidth = paint.measureText(period);
        mSlidingTab.setIndicatorWidth(textWidth / 3);
    }

    private void RefreshViewPager(){
        // The adapter receives the same list object held by mColInfoList, not a copy made here.
        HomeColPagerAdapter adapter = new HomeColPagerAdapter(getChildFragmentManager(), mColInfoList.getData());
        // The offscreen limit equals the page count, so with 5 entries all 5 child fragments stay
        // alive instead of being destroyed when swiped away.
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        mViewPager.setAdapter(adapter);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);

        // The first page is shown without onPageSelected firing, so its indicator is sized here;
        // index 0 exists on this path because the result handler inserted the 全部 entry.
        MeasureTabLayoutTextWidth(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public static FragmentCircle2 newInstance(int lmid) {
        FragmentCircle2 fragment = new FragmentCircle2();
        fragment.setLmid( lmid );
        fragment.setMulti(false);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        loadData();
    }

    public void finishLoadMoreData() {
    }

    /**
     * Runs after both success and failure; the pager is built only when a response is held with
     * status 1, which includes a status-0 response rewritten to 1 by the handler.
     */
    public void finishLoadData() {
        hideProgressBar();
        if (mColInfoList != null && mColInfoList.getStatus() == 1) {
            RefreshViewPager();
        }
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String,Object> params = new HashMap<>();
        // RequestSigner.putPair fills params from a token that createToken makes from the
        // timestamp, the timestamp itself, and the key names apitoken and time.
        RequestSigner.putPair(RequestSigner.createToken(tempDate),params,"apitoken","time",tempDate);
        params.put("id",lmid);

        // bindToLifecycle ties the request to this fragment's lifecycle; the call runs on the io
        // scheduler and results arrive on the main thread because the handlers touch views.
        RetrofitHelper.getCircleAPI().getzonesubtypelist( params )
                .compose(this.<CircleTypeList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseInfo) throws Exception {
                        if (baseInfo != null) {
                            mColInfoList = (CircleTypeList)baseInfo;
                            // The inserted entry has ctype 0 and id 0, so it becomes a
                            // CircleFragment2 page with subid 0.
                            if( mColInfoList.getStatus() == 0 ){
                                ArrayList<CircleTypeList.CircleType> ctype2 = new ArrayList<>();
                                CircleTypeList.CircleType t = new CircleTypeList.CircleType();
                                t.setCancomment(1);
                                t.setCtype(0);
                                t.setDes("");
                                t.setId(0);
                                t.setImg("");
                                t.setName("全部");
                                ctype2.add(t);
                                mColInfoList.setData(ctype2);
                                mColInfoList.setStatus(1);
                            } else {
                                CircleTypeList.CircleType t = new CircleTypeList.CircleType();
                                t.setCancomment(1);
                                t.setCtype(0);
                                t.setDes("");
                                t.setId(0);
                                t.setImg("");
                                t.setName("全部");
                                mColInfoList.getData().add(0,t);
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the pager is rebuilt only if an earlier status-1 response is
                        // still held, then the failure view is shown.
                        finishLoadData();
                        showLoadFail();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Must be set before loadData runs, since the request and each child page read lmid.
     */
    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public int getLmid() {
        return lmid;
    }

    /** ViewPager适配器 */
    public class HomeColPagerAdapter extends FragmentStatePagerAdapter {

        private List<CircleTypeList.CircleType> colList=null;
        public List<Fragment> fragments = new ArrayList<>();

        /**
         * Creates every page up front, one per entry in list order, so getItem can index fragments
         * by position; entries with ctype 0, 1, 0 give CircleFragment2, LivingVideoFragment2,
         * CircleFragment2.
         */
        private void InitFragments(){
            if( colList != null ){
                for( int i=0; i<colList.size(); i++ ){
                    if( colList.get(i).getCtype() == 1 ){
                        fragments.add( LivingVideoFragment2.newInstance( getLmid(),colList.get(i).getId() ) );
                    } else {
                        fragments.add( CircleFragment2.newInstance( getLmid(),colList.get(i).getId() ) );
                    }
                }
            }
        }

        public HomeColPagerAdapter(FragmentManager fm, List<CircleTypeList.CircleType> colList) {
            super(fm);
            this.colList = colList;
            InitFragments();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get( position );
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            if( colList != null ){
                return colList.size();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if( colList != null ){
                return colList.get( position ).getName();
            }
            return "";
        }
    }
}
