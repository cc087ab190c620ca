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
}
