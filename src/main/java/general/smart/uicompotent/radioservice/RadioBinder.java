/*
 * Binder handed to clients of the radio service that passes each playback event on to one
 * client-set callback. The service calls the on* methods as its state changes. Each method checks
 * for a callback first, so events raised before a client sets one, or after it is set to null, are
 * dropped.
 */
package general.smart.uicompotent.radioservice;

import android.os.Binder;

/**
 * 电台服务的Binder：把播放状态转给绑定方设置的回调
 */
public class RadioBinder extends Binder {
    private RadioPlayStatusCallBack mCallBack;

    /**
     * 服务本身由RadioService.sService取得，这里只转发状态
     */
    public RadioBinder(NativeRadioService service) {
    }

    /**
     * Only one callback is held; setting another replaces it, and passing null stops forwarding.
     */
    public void setRadioPlayStatusCallBack(RadioPlayStatusCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void onPrepare() {
        if (mCallBack != null) {
            mCallBack.onPrepare();
        }
    }

    public void onStart() {
        if (mCallBack != null) {
            mCallBack.onStart();
        }
    }

    public void onPause() {
        if (mCallBack != null) {
            mCallBack.onPause();
        }
    }

    public void onBuffer(boolean isBuffering) {
        if (mCallBack != null) {
            mCallBack.onBuffer(isBuffering);
        }
    }

    public void onChangeAudio(int index) {
        if (mCallBack != null) {
            mCallBack.onChangeAudio(index);
        }
    }

    public void onError() {
        if (mCallBack != null) {
            mCallBack.onError();
        }
    }

    public void onClose() {
        if (mCallBack != null) {
            mCallBack.onClose();
        }
    }

    /**
     * 播放状态回调
     */
    public interface RadioPlayStatusCallBack {
        void onPrepare();

        void onStart();

        void onPause();

        void onBuffer(boolean isBuffering);

        void onChangeAudio(int index);

        void onError();

        void onClose();
    }
}
