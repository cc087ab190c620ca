package com.zhy.autolayout.utils;

import android.view.View;

/**
 * Stand-in for AutoLayout's AutoUtils (not served by a registry): the views keep the sizes their
 * layouts give, in dp, which already follow the device.
 */
public class AutoUtils {
    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }

    /** One design pixel in the device's pixels: the layouts' sizes are already the device's. */
    public static float getPercentHeight1px() {
        return 1f;
    }
}
