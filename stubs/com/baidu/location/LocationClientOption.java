package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (an outside location service, not rebuilt here): how to locate.
 */
public class LocationClientOption {
    public boolean needAddress;
    public boolean openGps;
    public String coorType = "gcj02";
    public int scanSpan;

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int span) {
        scanSpan = span;
    }
}
