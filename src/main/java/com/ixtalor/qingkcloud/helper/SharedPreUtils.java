/*
 * Reads and writes strings, ints and booleans in the single "qingkcloud_pref" file. Each getter
 * returns a fixed default for a missing key, and each setter saves with apply().
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one preferences file.
 */
public class SharedPreUtils {
    public static final String PREF_NAME = "qingkcloud_pref";

    /**
     * Fetched on every call; the platform keeps one SharedPreferences object per file name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreStringInfo(Context context, String key) {
        // A missing key reads as "", the same as a stored empty string.
        return prefs(context).getString(key, "");
    }

    public static void setStringToPre(Context context, String key, String value) {
        // apply() returns at once and writes to disk in the background; a getter called right
        // after already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getPreIntInfo(Context context, String key) {
        // A missing key reads as 0.
        return prefs(context).getInt(key, 0);
    }

    public static void setIntToPre(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getPreBooleanInfo(Context context, String key) {
        // A missing key reads as false, so a stored false cannot be told apart from an absent key.
        return prefs(context).getBoolean(key, false);
    }

    public static void setBooleanToPre(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void removePre(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
