package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (an outside map service, not rebuilt here): a change of the map's view.
 */
public class MapStatusUpdate {
    final Object target;
    final float zoomBy;

    MapStatusUpdate(Object target, float zoomBy) {
        this.target = target;
        this.zoomBy = zoomBy;
    }
}
