/*
 * Keeps a static flag saying whether the network is usable and refreshes it on each broadcast
 * received.
 */
package com.ixtalor.qingkcloud.general.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

/**
 * Follows the phone's connection; AppContext registers it for CONNECTIVITY_CHANGE.
 */
public class NetWorkReceiver extends BroadcastReceiver {
    /**
     * Starts as true, so code that reads it before the first broadcast assumes there is a
     * connection.
     */
    public static boolean isNetOk = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        isNetOk = CommonUtils.isNetOk(context);
        PrintLog.printDebug("NetWorkReceiver", "network ok: " + isNetOk);
    }
}
