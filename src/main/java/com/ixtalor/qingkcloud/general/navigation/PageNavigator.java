package com.ixtalor.qingkcloud.general.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's pages by route key, each map entry becoming a String extra; and qk links, whose
 * host is the route key and whose query holds the extras (qk://activityInfo?activityKey=12).
 */
public class PageNavigator {
    private static final String TAG = "PageNavigator";
    /** The request code a page opened for a result comes back with. */
    public static final int REQUEST_CODE = 2002;
    private static final String PKG = "com.ixtalor.qingkcloud.";
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("loginPage", PKG + "mvc.login.LoginActivity");
        ROUTES.put("webView", PKG + "mvc.webpage.CommonWebActivity");
    }

    /**
     * Opens the page of route with params as extras; with forResult, from an activity, the page
     * comes back to it with REQUEST_CODE.
     */
    public static boolean openPage(Context context, String route, Map<String, String> params, boolean forResult) {
        String page = ROUTES.get(route);
        if (page == null || context == null) {
            PrintLog.printError(TAG, "no page for route " + route);
            return false;
        }
        Intent intent = new Intent().setClassName(context, page);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        if (forResult && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    /** Opens a qk link: its host is the route, its query the extras. */
    public static boolean openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return openPage(context, uri.getHost(), params, false);
    }
}
