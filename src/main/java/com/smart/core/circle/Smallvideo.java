/*
 * Plays one circle post's video inline, with the post text below it. The post arrives as a
 * serialized extra, and playback starts as soon as the views are set up. The player pauses with
 * the activity and is released when the activity is destroyed.
 */
package com.smart.core.circle;

import android.os.Bundle;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.dameijinchuan.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

/**
 * 圈子小视频：全屏播放条目的视频（extra send_object为圈子条目，send_int为它在列表中的位置），下方为文字
 */
public class Smallvideo extends RxBaseActivity {
    private IJKPlayerView mPlayerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_smallvideo;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        CircleItem.Circle circle = (CircleItem.Circle) getIntent().getSerializableExtra("send_object");
        ((TextView) findViewById(R.id.smallvideo_content)).setText(circle.getContent());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mPlayerView = findViewById(R.id.video_player);
        mPlayerView.setOnFullScream(false);
        mPlayerView.immediatelyPlay(circle.getMediaurl(), false);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayerView.pause();
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class tears the activity down. onPause has
        // already paused it by this point.
        mPlayerView.release();
        super.onDestroy();
    }
}
