/*
 * Shows a photo gallery for one news item. The id passed through startActivity is sent, with a
 * time-signed token, to the photo detail API, and the returned pictures fill the shared pics list.
 * A ViewPager adapter reads that same list to build one ImageView per page, and a page-change
 * listener calls showPage to update the counter and caption. The adapter is attached before any
 * data arrives, so it starts empty and is refreshed once the response lands on the main thread.
 */
package com.smart.dameijinchuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ScanPic;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图集：按新闻id取图片列表，左右滑动查看，下方显示当前图片的说明
 */
public class NewsScanPicActivity extends RxBaseActivity {
    /**
     * Single source for both the pager adapter and showPage. It is only appended to, once, after a
     * successful load, so positions handed out by the pager stay valid.
     */
    private List<ScanPic.Pic> pics = new ArrayList<>();
    private ViewPager mViewPager;
    private TextView countView, desView;

    /**
     * The id travels under the send_int extra, which loadData reads back; a missing extra becomes
     * 0.
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, NewsScanPicActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_scan_pic;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mViewPager = findViewById(R.id.scan_pager);
        countView = findViewById(R.id.scan_count);
        desView = findViewById(R.id.scan_des);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Pages are built on demand rather than kept, so each page the pager creates starts a
        // Glide load. With the disk cache set to ALL, coming back to a page reads the image from
        // disk.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                GlideApp.with(NewsScanPicActivity.this).load(pics.get(position).getImg()).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with the addView in instantiateItem so pages the pager drops are detached
                // from the container.
                container.removeView((View) object);
            }
        });
        // Only page changes reach showPage through here, which is why loadData shows page 0 itself
        // after filling the list.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        loadData();
    }

    @Override
    public void initToolBar() {
    }

    private void showPage(int position) {
        // The counter is 1-based: with 8 pictures, position 0 shows 1/8 and position 7 shows 8/8.
        countView.setText((position + 1) + "/" + pics.size());
        desView.setText(pics.get(position).getDes());
    }

    @Override
    public void loadData() {
        // The token is the md5 of this time string followed by the app's apitoken, and the same
        // time is sent with it, so both must come from this one call.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", getIntent().getIntExtra("send_int", 0));
        RetrofitHelper.getImgAPI().getphotodetail(map)
                .compose(this.<ScanPic>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scanPic -> {
                    // Only status 1 with a non-empty list counts as success. Anything else,
                    // including an empty list, leaves the pager empty and shows a toast, so
                    // showPage never runs against an empty list.
                    if (scanPic.getStatus() == 1 && scanPic.getData() != null && scanPic.getData().size() > 0) {
                        pics.addAll(scanPic.getData());
                        // Makes the pager query getCount again, which is now above zero, so pages
                        // get created.
                        mViewPager.getAdapter().notifyDataSetChanged();
                        showPage(0);
                    } else {
                        ToastHelper.showToastShort("当前图集没有图片");
                    }
                }, throwable -> ToastHelper.showToastShort("网络错误，请稍后重试"));
    }
}
