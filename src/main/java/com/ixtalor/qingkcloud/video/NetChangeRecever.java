/*
 * Registers itself for connectivity broadcasts and turns each one into listener calls. register
 * must come first, since onReceive uses the listener it stores. unregister drops the registration
 * once and does nothing on later calls.
 */
package com.ixtalor.qingkcloud.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells a playing video when the phone's connection changes: lost, mobile data or wifi.
 */
public class NetChangeRecever extends BroadcastReceiver {
    private Context context;
    private OnNetChangeListener listener;

    public interface OnNetChangeListener {
        void onMobileNetwork(boolean isMobileNet);

        void onWifiNetwork(boolean isWifiNet);

        void onNetworkLost(boolean isNetOk);
    }

    public NetChangeRecever register(Context context, OnNetChangeListener listener) {
        this.context = context;
        this.listener = listener;
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return this;
    }

    public void unregister() {
        if (context != null) {
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                // already dropped by the system with the screen it was registered on
            }
            // Cleared so that a second unregister skips the system call.
            context = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Called on every broadcast; despite the method's name, the argument is true when a
        // network is connected.
        listener.onNetworkLost(connected);
        if (connected && info.getType() == ConnectivityManager.TYPE_WIFI) {
            listener.onWifiNetwork(true);
        } else if (connected) {
            listener.onMobileNetwork(true);
        }
    }
}
