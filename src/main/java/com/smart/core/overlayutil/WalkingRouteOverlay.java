/*
 * Abstract walking-route overlay that keeps its BaiduMap for subclasses, which supply the line
 * colour and the start and end marker icons.
 */
package com.smart.core.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;

/**
 * 步行路线图层：路线颜色和起终点图标由子类给出
 */
public abstract class WalkingRouteOverlay {
    protected BaiduMap mBaiduMap;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public abstract int getLineColor();

    public abstract BitmapDescriptor getStartMarker();

    public abstract BitmapDescriptor getTerminalMarker();
}
