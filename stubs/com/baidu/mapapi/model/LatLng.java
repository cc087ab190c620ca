package com.baidu.mapapi.model;

/**
 * Stand-in for the Baidu map SDK (an outside map service, not rebuilt here): a point, latitude and longitude.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
