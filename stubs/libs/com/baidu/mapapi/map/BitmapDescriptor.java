// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu Map SDK): an image for a map marker, by resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
