/*
 * Shows the launch screen and decides when to hand off to MainActivity. initViews picks a
 * full-screen background by screen aspect ratio, then initVideo either plays a bundled clip or
 * goes to CheckNetWork, which fetches and caches an API token if none is held before CheckDialog
 * asks first-time users to accept a consent dialog. checkPermission leads to loadData, which
 * requests the splash image list and the grey-mode setting; the image list is stored in
 * mStartImgList and shown by startBanner with a skip countdown. Every path ends in StartMain,
 * reached from the last banner page, the skip button, a failed request, an empty list or no
 * network.
 */
package com.smart.dameijinchuan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.GlideRequest;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.StartImgList;
import com.smart.core.cmsdata.model.v1_1.Token;
import com.smart.core.cmsdata.model.v1_2.OpenGray;
import com.smart.core.glide.GlideImageLoader;
import com.smart.core.glide.NGGuidePageTransformer;
import com.smart.core.tools.AnimationTools;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.RC4Util;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CountDownProgressView;
import com.smart.core.widget.SecretDialog;
import com.smart.core.widget.VideoViewCondition;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.app.SmartContent;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class SplashActivity extends RxBaseActivity {

    @BindView(R.id.splash_img)
    public Banner splash_img;

    @BindView(R.id.iv_main_bg)
    public ImageView iv_img_bg;

    @BindView(R.id.iv_flag_icon)
    public ImageView iv_flag;

    /**
     * When false, initVideo never plays the clip and goes straight to CheckNetWork; when true,
     * startBanner also animates the background image in.
     */
    public boolean is_show_video = false;
    /**
     * Chooses the initViews layout: true shows the stored theme image full screen in iv_img_bg,
     * false shows a fixed background with the splash logo in iv_flag.
     */
    public boolean is_full_img = true;

    @BindView(R.id.splash_countProgress)
    public CountDownProgressView splash_countProgress;

    @BindView(R.id.video_splash_view)
    public VideoViewCondition video_splash;

    /**
     * Set when the user skips or the banner reaches its last page; onPageSelected checks it so the
     * final jump is scheduled at most once from there.
     */
    public Boolean isSkipped = false;

    /**
     * Filled only through saveStartImgList after the image request succeeds; startBanner treats
     * null as having no images.
     */
    private StartImgList mStartImgList = null;

    /**
     * Banner image URLs appended by startBanner; its size also sets the countdown length in
     * startProgress.
     */
    public List<String> imgurls = new ArrayList<>();

    public File dir = new File(SmartContent.IMAGELOADER_CACHE_PATH);

    /**
     * Milliseconds each banner image is shown; also the unit of the countdown and of the final
     * delay after the last page.
     */
    public int time_interval = 2000;

    public Activity mActivity = this;

    /**
     * 进入App
     */
    private void CheckDialog() {
        // On first launch the consent dialog decides: 0 removes all activities and kills the
        // process, any other value clears the first-open flag so the dialog is not shown again and
        // continues to loadData. Later launches go straight on.
        if (PreferencesHelper.getInstance().getIsFirstOpen()) {
            SecretDialog dialog = new SecretDialog();
            dialog.setOnCallBackListener(new SecretDialog.OnCallBackListener() {
                @Override
                public void onCallBackListener(int num) {
                    if (num == 0) {
                        MyApplication.getInstance().removeALLActivity();
                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);
                    } else {
                        PreferencesHelper.getInstance().setIsFirstOpen(false);
                        checkPermission();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "SecretDialog");
        } else {
            checkPermission();
        }
    }


    private void CheckNetWork() {

        // A token is fetched only when none is cached; loadData hashes it into every request, so
        // it must be set before CheckDialog leads there.
        if (CommonUtil.isNetworkAvailable(getApplicationContext())) {//有网
            if (TextUtils.isEmpty(MyApplication.getInstance().getApitoken())) {
                RetrofitHelper.GetTokenAPI()
                        .getapitoken()
                        .compose(this.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Token token = (Token) o;
                                if (token.getStatus() == 1 && !TextUtils.isEmpty(token.getData())) {
                                    //判断有值，进行缓存
                                    String key = RC4Util.decryRC4(token.getData(), "YOUR_RC4_KEY");
                                    // The decrypted token is cached on MyApplication, where
                                    // loadData reads it for both requests.
                                    MyApplication.getInstance().setApitoken(key);

                                    //让后Token有了，重新走进入流程
                                    CheckDialog();

                                } else {
                                    // A failed status or an empty token skips the consent step and
                                    // the image requests and opens MainActivity; a request error
                                    // does the same.
                                    jumpToMain(SplashActivity.this);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                jumpToMain(SplashActivity.this);
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
            } else {
                //Token有，直接进
                CheckDialog();
            }

        } else {
            // Without a network the image and grey-mode requests are skipped and MainActivity
            // opens right after the toast.
            ToastHelper.showToastShort("暂无网络连接");
            StartMain();
        }
    }

    /**
     * Opens MainActivity and finishes this activity so Back does not return to the splash screen.
     */
    private void StartMain() {
        Intent mainLogin = new Intent(this, MainActivity.class);
        startActivity(mainLogin);
        finish();
    }

    /**
     * Only forwards to loadData; the consent dialog, the no-dialog path and the end of the video
     * all reach the image requests through here.
     */
    public void checkPermission() {
        loadData();
    }

    /**
     * Called when the image request fails, ending the splash early.
     */
    @Override
    public void finishLoadData() {
        StartMain();
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        // Show mode 1, stored by the grey-mode request in loadData, turns the whole window
        // greyscale: a colour matrix with saturation 0 is set as the paint of a hardware layer on
        // the decor view.
        if (PreferencesHelper.getInstance().getShowMode() == 1) {//主色调灰色
            //设置窗口置灰
            Paint mPaint = new Paint();
            ColorMatrix mColorMatrix = new ColorMatrix();
            mColorMatrix.setSaturation(0.0F);
            mPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
        }
        return R.layout.activity_splash;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        int mScreenHeight = DisplayUtil.getScreenHeight(this);
        int mScreenWidth = DisplayUtil.getScreenWidth(this);
        //等比显示全屏背景
        GlideRequest<Drawable> mGlideRequest = null;
        RequestBuilder<Drawable> mRequestBuilder = null;
        ImageView iv_show = null;
        if (is_full_img) {
            iv_flag.setVisibility(View.GONE);
            iv_img_bg.setVisibility(View.GONE);
            // Height over width picks the placeholder shown while the stored theme image loads:
            // 2340x1080 gives 2.17 and the 750x1624 image, 1920x1080 gives 1.78 and 750x1334,
            // 2160x1080 gives 2.0 and 750x1500.
            double ratio = (double) mScreenHeight / mScreenWidth;
            if (ratio < 2.1 && ratio > 1.9) {//full surface
                mRequestBuilder = GlideApp.with(mActivity).load(PreferencesHelper.getInstance().getThemeIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.splash750_1500);
            } else if (ratio >= 2.1) {//FullHDMax
                mGlideRequest = GlideApp.with(mActivity).load(PreferencesHelper.getInstance().getThemeIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.splash750_1624);
            } else {//FullNoHD
                mGlideRequest = GlideApp.with(mActivity).load(PreferencesHelper.getInstance().getThemeIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.splash750_1334);
            }

            // Only the two outer branches set mGlideRequest; the middle one builds mRequestBuilder
            // directly, so the copy is skipped when it is null.
            if (mGlideRequest != null) {
                mRequestBuilder = mGlideRequest;
            }

            iv_show = iv_img_bg;

        } else {
            // Non-full mode: white behind a fixed background image, with the splash logo loaded
            // into iv_flag through the shared into call below.
            iv_img_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            iv_flag.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(R.drawable.splash750_1500).into(iv_img_bg);
            mRequestBuilder = Glide.with(mActivity).load(R.drawable.splash);
            iv_show = iv_flag;
        }
        // Both branches set iv_show and mRequestBuilder, so the chosen image always starts loading
        // here before the video step.
        mRequestBuilder.into(iv_show);
        //设置视屏开屏
        initVideo();
    }

    /**
     * 初始化视屏开屏
     */
    public void initVideo() {
        // Resource URI of the bundled clip, built from the package name and its raw resource id.
        final String uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video).toString();

        video_splash.setOnPreparedListener(
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                // Once the first video frame renders, the window turns white and
                                // the view's background is cleared to transparent so the clip is
                                // what shows; returning true marks the event handled.
                                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    getWindow().setBackgroundDrawableResource(R.color.white);
                                    video_splash.setBackgroundColor(0);
                                }
                                return true;
                            }
                        });
                        mp.start();
                        mp.setLooping(false);
                    }
                });

        // When the clip ends, control goes straight to loadData, without the network, token or
        // consent steps.
        video_splash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                checkPermission();
            }
        });
        // First launch or video disabled takes the network path; otherwise the background image is
        // hidden and the clip starts 800 ms later.
        if (PreferencesHelper.getInstance().getIsFirstOpen() || !is_show_video) {//第一次展示
            CheckNetWork();
        } else {
            //展示视屏
            iv_img_bg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv_img_bg.setVisibility(View.GONE);
                    video_splash.setVideoPath(uri);
                    video_splash.start();
                }
            }, 800);
        }
    }

    @Override
    public void loadData() {

        // Each request hashes its own timestamp with the cached token and sends that same
        // timestamp as time, so the apitoken and time values of one request always belong
        // together.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tempDate);

        // A result is stored on the activity and shown by startBanner; an error ends the splash
        // through finishLoadData. bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        RetrofitHelper.getImgAPI()
                .getImgList(params)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // This local shadows the field, so saveStartImgList is what puts the
                        // result where startBanner reads it.
                        StartImgList mStartImgList = (StartImgList) o;
                        saveStartImgList(SplashActivity.this, mStartImgList);
                        startBanner();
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
        String tempDate2 = DateUtil.getTempDate();
        HashMap<String, Object> params2 = new HashMap<String, Object>();
        params2.put("apitoken", StringUtil.md5(tempDate2 + MyApplication.getInstance().getApitoken()));
        params2.put("time", tempDate2);
        // Grey mode only updates the stored show mode that getLayoutId reads: isopen 1 and 2 are
        // kept, any other value, a failed status, missing data or an error store 0. It never ends
        // the splash.
        RetrofitHelper.getImgAPI()
                .getispale(params2)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        OpenGray mOpengray = (OpenGray) o;
                        if (mOpengray.getStatus() == 1 && mOpengray.getData() != null) {
                            //主色调灰色
                            if (mOpengray.getData().getIsopen() == 1) {
                                PreferencesHelper.getInstance().setShowMode(1);
                            } else if (mOpengray.getData().getIsopen() == 2) {
                                //主色调黑灰
                                PreferencesHelper.getInstance().setShowMode(2);
                            } else {
                                //正常显示
                                PreferencesHelper.getInstance().setShowMode(0);
                            }
                        } else {
                            //正常显示
                            PreferencesHelper.getInstance().setShowMode(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //正常显示
                        PreferencesHelper.getInstance().setShowMode(0);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Static helper that writes the given activity's mStartImgList and returns that same list.
     */
    public static StartImgList saveStartImgList(SplashActivity start_Activity, StartImgList mDataList) {
        start_Activity.mStartImgList = mDataList;
        return start_Activity.mStartImgList;
    }

    /**
     * 跳过广告
     */
    @OnClick(R.id.splash_countProgress)
    public void setCountProGss() {
        // Stops and hides the countdown and stops the banner before leaving; isSkipped keeps
        // onPageSelected from scheduling another jump.
        splash_countProgress.stop();
        splash_countProgress.setEnabled(false);
        splash_countProgress.setVisibility(View.GONE);
        //设置为跳过
        isSkipped = true;
        if (splash_img != null) {
            splash_img.stopAutoPlay();
        }
        //结束页面
        StartMain();
    }

    public void startBanner() {

        // Needs a success status and at least one image; otherwise MainActivity opens at once.
        if (mStartImgList != null && mStartImgList.getStatus() == 1 && mStartImgList.getData() != null && mStartImgList.getData().size() > 0) {
            if (is_show_video) {
                AnimationTools.animInTop(iv_img_bg);
            }
            AnimationTools.animInAlpha(splash_img, 500);
            for (int i = 0; i < mStartImgList.getData().size(); i++) {
                imgurls.add(mStartImgList.getData().get(i).getImg());
            }
            // The first URL is stored as the theme image that initViews loads as the full-screen
            // background.
            PreferencesHelper.getInstance().setThemeIcon(imgurls.get(0));
            splash_img.setImageLoader(new GlideImageLoader());
            splash_img.setImages(imgurls);
            // Pages advance only by the timer every time_interval ms; clicks, focus and swiping
            // are turned off, so the skip button is the only way to leave early.
            splash_img.isAutoPlay(true);
            splash_img.setDelayTime(time_interval);
            splash_img.setBannerStyle(0);
            splash_img.setBannerAnimation(NGGuidePageTransformer.class);
            splash_img.setClickable(false);
            splash_img.setFocusable(false);
            splash_img.setViewPagerIsScroll(false);
            splash_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (isSkipped) return;
                    // The last index starts a final wait of time_interval - 500 ms, 1500 ms by
                    // default; with three images, index 2 triggers it, and isSkipped makes this
                    // happen once.
                    if (i >= imgurls.size() - 1) {//最后一张

                        isSkipped = true;
                        //注意次数
                        splash_img.stopAutoPlay();
                        splash_img.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jumpToMain(SplashActivity.this);
                            }
                        }, time_interval - 500);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The countdown starts just before the banner so both run over the same span.
            startProgress();
            splash_img.start();
        } else {
            //结束页面
            StartMain();
        }
    }

    /**
     * Static wrapper so the anonymous callbacks, and any holder of the activity, can reach
     * StartMain.
     */
    public static void jumpToMain(SplashActivity splash) {
        splash.StartMain();
    }

    /**
     * 开始跳过倒计时
     */
    public void startProgress() {

        // No images means no countdown, so the view is hidden; the null checks cover a view
        // already cleared by unbind.
        if (imgurls == null || imgurls.size() == 0) {
            if (splash_countProgress != null) {
                splash_countProgress.setVisibility(View.GONE);
            }
            return;
        }
        if (splash_countProgress != null) {
            splash_countProgress.setEnabled(true);
            // One interval per image, e.g. 3 images x 2000 ms = 6000 ms in total.
            splash_countProgress.setTimeMillis(imgurls.size() * time_interval);
            splash_countProgress.start();
        }
    }

    /**
     * Static entry for rerunning the consent and loading steps on a given activity.
     */
    public static void resumeCheckDialog(SplashActivity splash) {
        splash.CheckDialog();
    }


}
