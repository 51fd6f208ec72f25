/*
 * Shows a full-screen, swipeable gallery of images given as URL strings. Callers use either
 * startActivity overload, which puts the URLs and a starting index into the "send_strings" and
 * "send_int" extras. onCreate reads them back, and initView builds the pager with a
 * ScanPicturePagerAdapter and jumps to the start page. The adapter makes one page per URL, loads
 * each image with Glide and makes a single tap show or hide the title bar with slide animations.
 * PageChangeListener keeps the "n/total" counter in step with the selected page, reading the urls
 * array and status view that the activity shares with both inner classes.
 */
package com.smart.dameijinchuan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.GlideApp;
import com.smart.core.listener.SingleTapListener;
import com.smart.core.widget.MatrixImageView;
import com.smart.core.widget.MatrixViewPager;
import com.smart.core.widget.StackTransformer;
import com.smart.dameijinchuan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视图预览
 */
public class ScanPictureActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * URLs read from the intent. The adapter gets its own copy of them, and the page listener uses
     * their count as the total in the counter.
     */
    private String[] urls;

    private TextView mPictureStatus;
    private MatrixViewPager mViewPager;
    private View mPictureTitle;

    /**
     * Zero-based index of the first page to show. The counter shows it one-based.
     */
    private int position;
    /**
     * Slide animations played on the title bar when a single tap shows or hides it.
     */
    private Animation animIn;
    private Animation animOut;

    /**
     * 继活动
     *
     * @param context  载体 从哪里过来的
     * @param strings  URL 列表
     * @param position 图片所在位置
     */
    public static void startActivity(Context context, List<String> strings, int position) {
        // The list is copied into an array because onCreate reads the extra back with
        // getStringArray. For example, three URLs with position 1 open on the second image with
        // the counter at "2/3".
        String[] s = new String[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            s[i] = strings.get(i);
        }
        Intent intent = new Intent(context, ScanPictureActivity.class);
        intent.putExtra("send_strings", s);
        intent.putExtra("send_int", position);
        context.startActivity(intent);
    }

    /**
     * 继活动
     *
     * @param context  载体 从哪里过来的
     * @param strings  URL 数组
     * @param position 图片所在位置
     */
    public static void startActivity(Context context, String[] strings, int position) {
        Intent intent = new Intent(context, ScanPictureActivity.class);
        intent.putExtra("send_strings", strings);
        intent.putExtra("send_int", position);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_picture);
        // Both extras are always set by the startActivity overloads. A launch without extras makes
        // getExtras return null, and this line then fails.
        urls = getIntent().getExtras().getStringArray("send_strings");
        position = getIntent().getExtras().getInt("send_int");
        animIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mp_top_enter);
        animOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.mp_top_out);
        initView();
    }

    private void initView() {
        findViewById(R.id.picture_back).setOnClickListener(this);
        mPictureTitle = findViewById(R.id.picture_title);
        mViewPager = (MatrixViewPager) findViewById(R.id.picture_content);
        // The true flag asks the ViewPager to draw pages in reverse order while StackTransformer
        // positions them.
        mViewPager.setPageTransformer(true, new StackTransformer());
        mViewPager.setAdapter(new ScanPicturePagerAdapter(getApplicationContext(), Arrays.asList(urls)));
        mViewPager.setCurrentItem(position);
        // The listener is added after setCurrentItem, so the jump to the start page never reaches
        // onPageSelected. That is why the next lines set the first counter text directly.
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        mPictureStatus = (TextView) findViewById(R.id.picture_status);
        // For example, position 0 with 5 URLs shows "1/5".
        mPictureStatus.setText((position + 1) + "/" + urls.length);
    }

    /**
     * Only onPageSelected does any work. It rewrites the counter whenever a new page becomes
     * current.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // The guard skips any index past the end of the URL array, so the counter never shows
            // a number above the total.
            if (position < urls.length) {
                int i = urls.length;
                mPictureStatus.setText((position + 1) + "/" + i);
            }
        }
    }

    /**
     * The URLs are copied into its own ArrayList, so later changes to the list passed in do not
     * change getCount or which URL a page loads.
     */
    public class ScanPicturePagerAdapter extends PagerAdapter {
        private List<String> images = new ArrayList<>();
        private LayoutInflater inflater;
        /**
         * The fallback image is decoded on the first failed load and then reused for every later
         * failed page.
         */
        private Bitmap mBitmapError;

        private void loadError(ImageView imageView) {
            if (mBitmapError == null) {
                mBitmapError = BitmapFactory.decodeResource(getResources(), R.mipmap.defaut640_360);
            }
            imageView.setImageBitmap(mBitmapError);
        }

        public ScanPicturePagerAdapter(Context context, List<String> images) {
            this.images.addAll(images);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }


        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The page is inflated without being attached, added to the pager further down, and
            // returned as its own key, which isViewFromObject matches by identity.
            View imageLayout = inflater.inflate(R.layout.scan_picture_content_item, view, false);
            final MatrixImageView imageView = (MatrixImageView) imageLayout.findViewById(R.id.scan_picture_content_item_image);
            // The image view is given the pager along with the tap listener. A tap hides a visible
            // title bar with animOut; otherwise it shows the bar with animIn.
            imageView.setOnMovingListener(mViewPager, new SingleTapListener() {
                @Override
                public void singleTap() {
                    if (mPictureTitle.getVisibility() == View.VISIBLE) {
                        mPictureTitle.setVisibility(View.GONE);
                        mPictureTitle.startAnimation(animOut);
                    } else {
                        mPictureTitle.setVisibility(View.VISIBLE);
                        mPictureTitle.startAnimation(animIn);
                    }
                }
            });
            final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.scan_picture_item_loading);
            // The spinner stays visible until Glide delivers the image. Every branch of
            // onResourceReady hides it.
            progressBar.setVisibility(View.VISIBLE);
            // Images are cached on disk in every form and shown without a fade. Loading into a
            // SimpleTarget lets the callback decide how to set the image.
            GlideApp.with(ScanPictureActivity.this).load(images.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Drawables that are not bitmaps are set as they are, without the null and
                    // error checks below.
                    if (!(resource instanceof BitmapDrawable)) {
                        progressBar.setVisibility(View.GONE);
                        imageView.setImageDrawable(resource);
                        return;
                    }
                    Bitmap arg0 = ((BitmapDrawable) resource).getBitmap();
                    progressBar.setVisibility(View.GONE);
                    // A null bitmap, or an exception from setImageBitmap, shows the shared
                    // fallback image instead.
                    if (arg0 == null) {
                        loadError(imageView);
                        return;
                    }
                    try {
                        imageView.setImageBitmap(arg0);
                    } catch (Exception e) {
                        loadError(imageView);
                    }
                }
            });
            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
