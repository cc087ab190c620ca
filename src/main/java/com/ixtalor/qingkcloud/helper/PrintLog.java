/*
 * Wraps android.util.Log behind one static switch that turns all three levels off together.
 */
package com.ixtalor.qingkcloud.helper;

import android.util.Log;

/**
 * The app's log, switched on or off as a whole.
 */
public class PrintLog {
    /**
     * On until setDebug(false) is called.
     */
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void printDebug(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null".
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void printInfor(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void printError(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }
}
