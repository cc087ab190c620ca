package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's coordinate types (an outside map service, not rebuilt here).
 */
public enum CoordType {
    BD09LL, GCJ02
}
