// Stand-in for com.baidu.mapapi.SDKInitializer (Baidu Map SDK): there is no map engine or key check to set up here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
