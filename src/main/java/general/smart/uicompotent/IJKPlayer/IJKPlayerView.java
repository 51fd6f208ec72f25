/*
 * Lets a caller start a URL at once, read and leave full-screen, and resume after a pause, reusing
 * the parent player's views and flags.
 */
package general.smart.uicompotent.IJKPlayer;

import android.content.Context;
import android.util.AttributeSet;

import general.smart.uicompotent.player.NativePlayerView;

/**
 * 直播/点播页播放器：给出地址立即播放，可退出全屏、暂停后继续
 */
public class IJKPlayerView extends NativePlayerView {

    public IJKPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void immediatelyPlay(String url, boolean isLive) {
        mUrl = url;
        play();
    }

    public boolean isFullScreen() {
        return isFull;
    }

    public void ExitFullScreen() {
        setFull(false);
    }

    public void start() {
        // Resumes only when the media is already prepared; otherwise nothing happens and the play
        // button keeps its state.
        if (isPrepared) {
            mVideoView.start();
            mPlay.setVisibility(GONE);
        }
    }
}
