package com.ixtalor.qingkcloud.general.listener;

/**
 * Told when a web page finds the network back or gone.
 */
public interface NetStateListener {
    void onNetConnected();

    void onNetDisconnected();
}
