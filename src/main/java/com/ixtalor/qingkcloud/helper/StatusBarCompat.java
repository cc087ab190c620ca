/*
 * Sets an Activity's status bar colour. The colour is either one passed in or the
 * common_sort_text_sel colour resource.
 */
package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.os.Build;

import com.ixtalor.qingkcloud.R;

/**
 * Colours the status bar: the chosen colour, or the theme's.
 */
public class StatusBarCompat {
    public static void compat(Activity activity) {
        // Uses the common_sort_text_sel colour resource.
        compat(activity, activity.getResources().getColor(R.color.common_sort_text_sel));
    }

    public static void compatStatusColor(Activity activity, int color) {
        compat(activity, color);
    }

    public static void compat(Activity activity, int color) {
        // setStatusBarColor exists from Android 5.0 (API 21). On older systems the bar is left as
        // it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
