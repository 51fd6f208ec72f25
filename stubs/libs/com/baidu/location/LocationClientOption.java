// Stand-in for com.baidu.location.LocationClientOption (Baidu Location SDK): how a LocationClient asks for fixes.
package com.baidu.location;

public class LocationClientOption {
    public boolean openGps, isNeedAddress;
    public String coorType;
    public int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
