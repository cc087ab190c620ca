/*
 * Keeps the running Application in a static field from onCreate so static helpers can reach one
 * private preferences file. getPreferences and set only work after onCreate has run, since
 * sInstance is null before it.
 */
package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application's base: one preferences file for app-wide flags.
 */
public class BaseApplication extends Application {
    private static final String PREF_NAME = "creativelocker.pref";
    private static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static SharedPreferences getPreferences() {
        return sInstance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes through apply, so later reads in this process see the value at once while the disk
     * write happens in the background.
     */
    public static void set(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
