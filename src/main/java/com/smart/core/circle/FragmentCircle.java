/*
 * Shows circle posts as pager pages, one page per category, with a local 全部 entry always first.
 * finishCreateView finds the views and calls loadData. loadData requests the categories on an IO
 * thread and passes the result to showTypes on the main thread. showTypes builds an adapter over
 * the category list and then attaches the tab strip, which takes its titles from that adapter. A
 * failed request calls showLoadFail and sets no adapter.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子：每个圈子分类一页（首页为“全部”），分类ctype为1时是视频圈
 */
public class FragmentCircle extends RxLazyFragment {
    private NoScrollViewPager mViewPager;
    private SlidingTabLayout mSlidingTab;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mViewPager = getView().findViewById(R.id.view_pager);
        mSlidingTab = getView().findViewById(R.id.sliding_tabs);
        loadData();
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The apitoken parameter is the MD5 of the time string followed by the application's
        // token. The same time string is also sent as its own parameter.
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.getCircleAPI().getzoneclasslist(params)
                .compose(this.<CircleTypeList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    List<CircleTypeList.CircleType> types = new ArrayList<>();
                    CircleTypeList.CircleType all = new CircleTypeList.CircleType();
                    all.setName("全部");
                    types.add(all);
                    // A status other than 1, or null data, still gives one tab: 全部, whose id and
                    // ctype keep their default of 0.
                    if (list.getStatus() == 1 && list.getData() != null) {
                        types.addAll(list.getData());
                    }
                    showTypes(types);
                }, throwable -> showLoadFail());
    }

    private void showTypes(final List<CircleTypeList.CircleType> types) {
        // Every page stays alive off-screen, so swiping never destroys one. With 全部 plus three
        // categories, the limit is 4.
        mViewPager.setOffscreenPageLimit(types.size());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                CircleTypeList.CircleType type = types.get(position);
                // Example: a server entry with id 5 and ctype 1 at position 1 gives
                // LivingVideoFragment.newInstance(5). 全部 at position 0 gives
                // CircleFragment.newInstance(0).
                return type.getCtype() == 1 ? LivingVideoFragment.newInstance(type.getId()) : CircleFragment.newInstance(type.getId());
            }

            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return types.get(position).getName();
            }
        });
        // This must come after setAdapter, because the tab strip builds its tabs from the
        // adapter's count and titles.
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(17);
    }
}
