/*
 * Small audio player that only loads its source on the first tap of the play button. setData drops
 * any old player and stores the URL. onClick creates a MediaPlayer and prepares it asynchronously,
 * onPrepared starts playback, and later taps pause or resume. While playing, the mProgress
 * runnable refreshes the seek bar and time every 500 ms. release() tears the player down when a
 * new URL is set or the view leaves its window.
 */
package com.smart.core.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;

/**
 * 音频播放条：播放/暂停、进度拖动和时间
 */
public class VoiceView extends LinearLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private ImageView mPlay;
    private SeekBar mSeekBar;
    private TextView mTime;
    private MediaPlayer mPlayer;
    private String mUrl;
    /**
     * Guards every call that needs a prepared player. It is false from the creation of a player
     * until onPrepared, and again after release().
     */
    private boolean isPrepared = false;
    private Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while playing, so pausing or reaching the end stops the polling
            // loop without an explicit cancel.
            if (mPlayer != null && mPlayer.isPlaying()) {
                mSeekBar.setProgress(mPlayer.getCurrentPosition());
                showTime();
                postDelayed(this, 500);
            }
        }
    };

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_voice, this);
        mPlay = findViewById(R.id.voice_play);
        mSeekBar = findViewById(R.id.voice_seek);
        mTime = findViewById(R.id.voice_time);
        mPlay.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPrepared) {
                    // Progress is in milliseconds because onPrepared sets the maximum to the
                    // duration. Drags made before preparation finishes are ignored.
                    mPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * 设置音频地址，点击播放时才开始加载
     */
    public void setData(String url) {
        // Releasing first makes the next tap prepare the new URL instead of resuming the old one.
        release();
        mUrl = url;
        mSeekBar.setProgress(0);
        mTime.setText("00:00");
    }

    @Override
    public void onClick(View v) {
        // When a player exists but is not yet prepared, neither branch runs, so repeated taps
        // during preparation do nothing.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            try {
                mPlayer.setDataSource(mUrl);
                mPlayer.prepareAsync();
            } catch (Exception e) {
                // A bad or null source leaves no half-built player behind, so the next tap starts
                // over.
                release();
                ToastHelper.showToastShort("音频无法播放");
            }
        } else if (isPrepared) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mPlay.setImageResource(android.R.drawable.ic_media_play);
            } else {
                mPlayer.start();
                mPlay.setImageResource(android.R.drawable.ic_media_pause);
                post(mProgress);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        // The duration in ms becomes the seek bar maximum, matching the units of
        // getCurrentPosition.
        mSeekBar.setMax(mp.getDuration());
        mp.start();
        mPlay.setImageResource(android.R.drawable.ic_media_pause);
        post(mProgress);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlay.setImageResource(android.R.drawable.ic_media_play);
        // The time text keeps its last value. A later tap calls start(), which plays again from
        // the beginning.
        mSeekBar.setProgress(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    private void release() {
        removeCallbacks(mProgress);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        isPrepared = false;
        mPlay.setImageResource(android.R.drawable.ic_media_play);
    }

    private void showTime() {
        mTime.setText(format(mPlayer.getCurrentPosition()) + "/" + format(mPlayer.getDuration()));
    }

    private static String format(int ms) {
        // Minutes are not wrapped at 60: 125000 ms gives 02:05 and 3725000 ms gives 62:05.
        return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
