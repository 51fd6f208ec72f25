/*
 * Plays the video at path, a local file or a URL, in a title-less dialog with the standard
 * MediaController. The dialog is full width and as tall as its content. Playback starts in
 * onCreate and is stopped in onStop when the dialog goes away.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 弹窗播放一段视频（本地路径或网络地址），关闭即停止
 */
public class PlayVideoDialog extends Dialog {
    private String path;
    private VideoView mVideoView;

    public PlayVideoDialog(Activity context, String path) {
        super(context);
        this.path = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mVideoView = new VideoView(getContext());
        setContentView(mVideoView);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mVideoView.setMediaController(new MediaController(getContext()));
        mVideoView.setVideoPath(path);
        mVideoView.start();
    }

    @Override
    protected void onStop() {
        // Stops playback so the audio does not continue after the dialog closes; mVideoView was
        // set in onCreate, which runs before onStop.
        mVideoView.stopPlayback();
        super.onStop();
    }
}
