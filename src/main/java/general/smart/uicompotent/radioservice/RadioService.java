/*
 * Keeps a static reference to the running radio service. The reference is set in onCreate and
 * cleared in onDestroy and in release. Each recorded playback is only written to the log.
 */
package general.smart.uicompotent.radioservice;

import android.util.Log;

/**
 * 电台服务：MyApplication启动时绑定，MyApplication.getAudioService()返回正在运行的实例
 */
public class RadioService extends NativeRadioService {
    public static RadioService sService;

    @Override
    public void onCreate() {
        super.onCreate();
        sService = this;
    }

    @Override
    public void onDestroy() {
        sService = null;
        super.onDestroy();
    }

    /**
     * Closed while no client is bound: the service is stopping, so it is no longer handed out.
     */
    @Override
    public void release() {
        sService = null;
    }

    @Override
    public void recordPlayback(long startTime, int time, String title, long id) {
        // Writes one info line per playback under the tag RadioService; nothing else is kept.
        Log.i("RadioService", "played " + id + " " + title + " from " + startTime + " for " + time + "s");
    }
}
