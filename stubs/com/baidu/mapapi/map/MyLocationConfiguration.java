package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (an outside map service, not rebuilt here): how the user's place shows.
 */
public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    public final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        locationMode = mode;
    }
}
