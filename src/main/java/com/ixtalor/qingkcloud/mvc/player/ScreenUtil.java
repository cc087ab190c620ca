/*
 * Static helpers: isLandScape reads the current orientation from the resources' configuration, and
 * setLandFllScreen sets the window's fullscreen flag.
 */
package com.ixtalor.qingkcloud.mvc.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

/**
 * Screen orientation helpers of the players.
 */
public class ScreenUtil {

    public static boolean isLandScape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Full screen, for a landscape player. */
    public static void setLandFllScreen(Context context) {
        // Only an Activity has a window to flag, so any other context is left alone; the flag is
        // added here and never cleared.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
