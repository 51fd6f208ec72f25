// Stand-in for com.baidu.mapapi.map.BaiduMap (Baidu Map SDK): the map controller of a MapView; nothing is drawn here.
package com.baidu.mapapi.map;

public class BaiduMap {
    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void clear() {
    }
}
