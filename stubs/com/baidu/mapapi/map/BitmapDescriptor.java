package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (an outside map service, not rebuilt here): a marker picture.
 */
public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
