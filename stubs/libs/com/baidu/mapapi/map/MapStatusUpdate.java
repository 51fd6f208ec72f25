// Stand-in for com.baidu.mapapi.map.MapStatusUpdate (Baidu Map SDK): a camera change (zoom or centre).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    public final float zoom;
    public final LatLng target;

    MapStatusUpdate(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
