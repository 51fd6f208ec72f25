// Stand-in for com.baidu.location.LocationClient (Baidu Location SDK): no location service runs here; once started,
// the fixes handed to deliver(..) go to every registered listener.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * The option is only stored: unlike the Baidu SDK, scanSpan and openGps shape nothing, as
     * fixes come solely through deliver(..).
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Hands one fix to the listeners, as the location service would; ignored before start(). */
    public void deliver(BDLocation location) {
        if (!started) return;
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
    }
}
