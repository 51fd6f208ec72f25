/*
 * Abstract biking-route overlay that keeps the BaiduMap it was built with and the route line last
 * passed to setData. Subclasses supply the line colour and the start and end marker icons.
 */
package com.smart.core.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.search.route.BikingRouteLine;

/**
 * 骑行路线图层：路线颜色和起终点图标由子类给出
 */
public abstract class BikingRouteOverlay {
    /**
     * Protected so subclasses can reach the map they were created for.
     */
    protected BaiduMap mBaiduMap;
    private BikingRouteLine mRouteLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public void setData(BikingRouteLine line) {
        this.mRouteLine = line;
    }

    /**
     * 地图SDK的替代品不绘制图层，路线也不带坐标，这里没有可添加的内容
     */
    public void addToMap() {
    }

    /**
     * 同上，没有可缩放到的路线范围
     */
    public void zoomToSpan() {
    }

    public abstract int getLineColor();

    public abstract BitmapDescriptor getStartMarker();

    public abstract BitmapDescriptor getTerminalMarker();
}
