/*
 * Adds a video player above the news detail screen. When the superclass shows the header, the
 * player gets the title, cover image and media URL. The full-screen callback resizes the player,
 * hides the content, bottom bar and back button, sets or clears the window's full-screen flag and
 * locks the orientation; back leaves full screen before it leaves the screen. The player is paused
 * in onPause and released in onDestroy.
 */
package com.smart.dameijinchuan.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

/**
 * 视频详情：上方播放器（可全屏），其余同新闻详情
 */
public class VodDetailActivity extends NewsDetailActivity {
    public ImageView iv_back;
    public IJKPlayerView mPlayerView;
    private int playerHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A 16:9 height from the screen width: a 1080 px wide screen gives 9720 / 16 = 607 px with
        // integer division.
        playerHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        // playerHeight is kept in a field so that leaving full screen restores this same height.
        mPlayerView.getLayoutParams().height = playerHeight;
        mPlayerView.setShowThumbnailCallBack((image, url) -> GlideApp.with(this).load(url).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360).dontAnimate().into(image));
        mPlayerView.setOnFullScreenCallBack(full -> {
            mPlayerView.getLayoutParams().height = full ? ViewGroup.LayoutParams.MATCH_PARENT : playerHeight;
            mPlayerView.requestLayout();
            mFlContent.setVisibility(full ? View.GONE : View.VISIBLE);
            findViewById(R.id.ll_bottom).setVisibility(full ? View.GONE : View.VISIBLE);
            iv_back.setVisibility(full ? View.GONE : View.VISIBLE);
            if (full) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        });
    }

    @Override
    protected void showHeader(NewsDetailInfo.DetailInfo detail) {
        super.showHeader(detail);
        mPlayerView.setVideoInfo(detail.getTitle(), detail.getImg(), detail.getMediaurl(), false);
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only exits full screen and the activity stays open.
        if (mPlayerView.isFullScreen()) {
            mPlayerView.ExitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayerView.pause();
    }

    @Override
    public void onDestroy() {
        // The player is released before the superclass teardown runs.
        mPlayerView.release();
        super.onDestroy();
    }
}
