/*
 * Wraps a VideoView with a cover image, title, play button, loading spinner and full-screen
 * toggle, all inflated from one layout. setVideoInfo stores the URL and resets playback. The first
 * click calls play, which sets the path and starts, and the media callbacks then update isPrepared
 * and the overlay views. Clicks on the whole view, the play button and the full-screen button all
 * go to onClick, which chooses between pause, resume, first play and full-screen. Vertical drags
 * change window brightness through a caller callback instead; the full-screen layout, thumbnail
 * loading and start and end notices are also left to callbacks.
 */
package general.smart.uicompotent.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.smart.general.R;

/**
 * 系统VideoView播放器：封面、标题、点击播放/暂停、全屏切换、上下滑动调亮度
 */
public class NativePlayerView extends FrameLayout implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    protected VideoView mVideoView;
    protected ImageView mThumb;
    protected ImageView mPlay;
    protected ProgressBar mLoading;
    protected TextView mTitle;
    protected TextView mFullScreen;
    /**
     * Set by setVideoInfo or a subclass; while it is null, a click can only toggle full-screen.
     */
    protected String mUrl;
    /**
     * True only between onPrepared and the next release or error; it decides whether a click
     * resumes or loads from the start.
     */
    protected boolean isPrepared = false;
    /**
     * Tracks only the requested state; OnFullScreenCallBack does the layout change itself.
     */
    protected boolean isFull = false;
    private OnFullScreenCallBack mOnFullScreenCallBack;
    private OnInfoCallBack mOnInfoCallBack;
    private OnLightSetCallBack mOnLightSetCallBack;
    private ShowThumbnailCallBack mShowThumbnailCallBack;
    private float mDownY;
    /**
     * Brightness at touch-down; each move is measured against it, not against the previous move.
     */
    private float mDownLight;
    private boolean isMoved;

    public NativePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        inflate(context, R.layout.native_player_view, this);
        mVideoView = findViewById(R.id.player_video);
        mThumb = findViewById(R.id.player_thumb);
        mPlay = findViewById(R.id.player_play);
        mLoading = findViewById(R.id.player_loading);
        mTitle = findViewById(R.id.player_title);
        mFullScreen = findViewById(R.id.player_fullscreen);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mPlay.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        // The whole view is clickable, so a tap anywhere, including the performClick after a still
        // touch, reaches onClick.
        setOnClickListener(this);
    }

    /**
     * 设置要播放的节目，点击后开始播放。VideoView对直播流和点播的处理相同
     */
    public void setVideoInfo(String title, String img, String url, boolean isLive) {
        // Stops any earlier playback first, so the next click starts the new URL fresh.
        release();
        mUrl = url;
        mTitle.setText(title);
        mThumb.setVisibility(VISIBLE);
        if (mShowThumbnailCallBack != null) {
            // Image loading is left to the host; without this callback no image is loaded here.
            mShowThumbnailCallBack.ShowThumbnail(mThumb, img);
        }
    }

    protected void play() {
        // The spinner stays visible until onPrepared or onError hides it.
        mThumb.setVisibility(GONE);
        mPlay.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
        mVideoView.setVideoPath(mUrl);
        // Start is requested before preparation; VideoView begins playing once the media is
        // prepared.
        mVideoView.start();
    }

    public void pause() {
        // Does nothing unless playback is running.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mPlay.setVisibility(VISIBLE);
        }
    }

    public void release() {
        mVideoView.stopPlayback();
        // Clearing the flag makes the next click go through play(), which sets the path again.
        isPrepared = false;
        mLoading.setVisibility(GONE);
        mPlay.setVisibility(VISIBLE);
    }

    /**
     * 是否显示全屏按钮
     */
    public void setOnFullScream(boolean enable) {
        mFullScreen.setVisibility(enable ? VISIBLE : GONE);
    }

    protected void setFull(boolean full) {
        isFull = full;
        mFullScreen.setText(full ? "退出全屏" : "全屏");
        if (mOnFullScreenCallBack != null) {
            // The host does the actual resizing; this class only keeps the flag and the button
            // label.
            mOnFullScreenCallBack.OnFullScream(full);
        }
    }

    @Override
    public void onClick(View v) {
        // The full-screen button is checked before playback state, so pressing it never pauses or
        // starts playback.
        if (v == mFullScreen) {
            setFull(!isFull);
        } else if (mVideoView.isPlaying()) {
            pause();
        } else if (isPrepared) {
            mVideoView.start();
            mPlay.setVisibility(GONE);
        } else if (mUrl != null) {
            play();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback was already requested in play(); this only hides the spinner and notifies the
        // host.
        isPrepared = true;
        mLoading.setVisibility(GONE);
        if (mOnInfoCallBack != null) {
            mOnInfoCallBack.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // isPrepared stays true, so the next click takes the resume branch.
        mPlay.setVisibility(VISIBLE);
        if (mOnInfoCallBack != null) {
            mOnInfoCallBack.over();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        isPrepared = false;
        mLoading.setVisibility(GONE);
        mPlay.setVisibility(VISIBLE);
        // Returning true marks the error as handled, so MediaPlayer does not then call the
        // completion listener.
        return true;
    }

    /**
     * 上下滑动调节窗口亮度，未滑动时当作点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Without a brightness callback the start value is 0, and the move branch below
                // never runs.
                mDownLight = mOnLightSetCallBack != null ? mOnLightSetCallBack.getWindowLight() : 0;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement inside the system touch slop still counts as a tap.
                if (mOnLightSetCallBack != null && Math.abs(event.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    isMoved = true;
                    // A drag the full height of the view changes brightness by 1.0. For example,
                    // with height 600 and start 0.5, a finger 150 px higher gives 0.5 + 150/600 =
                    // 0.75.
                    float light = mDownLight + (mDownY - event.getY()) / getHeight();
                    // The result is clamped between 0.01 and 1.
                    mOnLightSetCallBack.setWindowLight(Math.max(0.01f, Math.min(1f, light)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMoved) {
                    // A touch that never passed the slop becomes a click, which runs onClick for
                    // this view.
                    performClick();
                }
                break;
        }
        // Consumes every touch so this view keeps getting the move and up events of the gesture.
        return true;
    }

    public void setOnFullScreenCallBack(OnFullScreenCallBack callBack) {
        mOnFullScreenCallBack = callBack;
    }

    public void setOnInfoCallBack(OnInfoCallBack callBack) {
        mOnInfoCallBack = callBack;
    }

    public void setOnLightSetCallBack(OnLightSetCallBack callBack) {
        mOnLightSetCallBack = callBack;
    }

    public void setShowThumbnailCallBack(ShowThumbnailCallBack callBack) {
        mShowThumbnailCallBack = callBack;
    }

    /**
     * Receives the new full-screen state each time it is toggled.
     */
    public interface OnFullScreenCallBack {
        void OnFullScream(boolean fullScreen);
    }

    /**
     * start fires when the media is prepared, and over fires when playback completes.
     */
    public interface OnInfoCallBack {
        void start();

        void over();
    }

    /**
     * Reads the window brightness at touch-down and receives the clamped values during a drag.
     */
    public interface OnLightSetCallBack {
        float getWindowLight();

        void setWindowLight(float light);
    }

    /**
     * Receives the cover view and the image url given to setVideoInfo.
     */
    public interface ShowThumbnailCallBack {
        void ShowThumbnail(ImageView thumbnail, String url);
    }
}
