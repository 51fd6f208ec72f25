/*
 * Extends the article detail screen with a video player on top. initViews sizes the player and
 * installs the thumbnail and full-screen callbacks, and showDetail feeds the player its media once
 * the parent has shown the detail. The lifecycle methods pause and release the player.
 */
package com.smart.core.xwmcenter;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

/**
 * 行为美视频和直播详情：上方播放器（可全屏），其余同文章详情
 */
public class XWMVodDetailActivity extends XWMNewsDetailActivity {
    public IJKPlayerView mPlayerView;
    /**
     * Kept so that leaving full screen can restore the exact portrait height.
     */
    private int playerHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Gives a 16:9 height from the screen width with integer division; for example, 1080 px
        // wide gives 1080*9/16 = 607.
        playerHeight = mPlayerView.getLayoutParams().height = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mPlayerView.setShowThumbnailCallBack((image, url) -> GlideApp.with(this).load(url).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.xwmdefaut640_360).into(image));
        // Full screen hides the article body, bottom bar and back button, adds FLAG_FULLSCREEN and
        // forces landscape. Leaving full screen does the reverse and locks portrait.
        mPlayerView.setOnFullScreenCallBack(full -> {
            mPlayerView.getLayoutParams().height = full ? ViewGroup.LayoutParams.MATCH_PARENT : playerHeight;
            // Needed because changing LayoutParams.height alone does not re-measure the view.
            mPlayerView.requestLayout();
            int visibility = full ? View.GONE : View.VISIBLE;
            mFlContent.setVisibility(visibility);
            findViewById(R.id.ll_bottom).setVisibility(visibility);
            iv_back.setVisibility(visibility);
            if (full) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        });
    }

    @Override
    public void initToolBar() {
    }

    @Override
    protected void showDetail(NewsDetailInfo.DetailInfo detail) {
        super.showDetail(detail);
        mPlayerView.setVideoInfo(detail.getTitle(), detail.getImg(), detail.getMediaurl(), false);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, so a single press cannot close the screen while in
        // landscape.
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
        // The player is released before the parent's teardown runs.
        mPlayerView.release();
        super.onDestroy();
    }
}
