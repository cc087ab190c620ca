package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (an outside map service, not rebuilt here): something drawn on the map.
 */
public abstract class OverlayOptions {
}
