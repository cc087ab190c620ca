package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (an outside location service, not rebuilt here): hears fixes.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
