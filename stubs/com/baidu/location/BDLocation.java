/*
 * Radius is fixed at 10 and direction at 0, unlike the Baidu SDK's values taken from each fix.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (an outside location service, not rebuilt here): one fix.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    public BDLocation(int locType, double latitude, double longitude, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public float getRadius() {
        return 10f;
    }

    public float getDirection() {
        return 0f;
    }
}
