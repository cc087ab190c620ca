package com.ixtalor.qingkcloud.general.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixtalor.qingkcloud.helper.PrintLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's pages by route key, each map entry becoming a String extra; and links: qk links,
 * whose host is the route key and whose query holds the extras (qk://activityInfo?activityKey=12),
 * and web links.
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
        ROUTES.put("videoDetail", PKG + "mvc.video.VideoPlayActivity");
        ROUTES.put("searchList", PKG + "mvc.search.SearchResultActivity");
        ROUTES.put("activityInfo", PKG + "mvc.civilization.CivilizationActDetailActivity");
        ROUTES.put("newsDetail", PKG + "mvc.newsblog.NewsBlogDetailActivity");
        ROUTES.put("allChannels", PKG + "mvc.qingkhao.AllHorNaviActivity");
        ROUTES.put("rankList", PKG + "mvc.civilization.RankListActivity");
        ROUTES.put("volunteerInfo", PKG + "mvc.civilization.VolunteerInfoActivity");
        ROUTES.put("serviceDuration", PKG + "mvc.civilization.ServiceDurationActivity");
        ROUTES.put("citizenOrderAdd", PKG + "mvc.civilization.ordersheet.CitizenOrderAddActivity");
        ROUTES.put("orderDetail", PKG + "mvc.civilization.ordersheet.MyOrderOrServerDetailsActivity");
        ROUTES.put("orderPunch", PKG + "mvc.civilization.punch.OrderPunchActivity");
        ROUTES.put("myInfo", PKG + "mvc.homepage.MyInfoActivity");
        ROUTES.put("logoutAccount", PKG + "mvc.login.LogoutAccountActivity");
        ROUTES.put("userAgreement", PKG + "mvc.login.UserAgrrentActivity");
        ROUTES.put("myOrders", PKG + "mvc.civilization.ordersheet.MyOrderListActivity");
    }

    /** Pages opened from web links by their path's first part: /information-info/app/12. */
    private static final Map<String, String[]> WEB_PAGES = new HashMap<>();

    static {
        WEB_PAGES.put("information-info", new String[]{"newsDetail", "newsID"});
        WEB_PAGES.put("video-info", new String[]{"videoDetail", "videoID"});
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

    /** Opens the native page of a web page's path (type/app/id); false when it has none. */
    public static boolean openWebPath(Context context, String path) {
        String[] parts = path == null ? new String[0] : path.replaceAll("^/+", "").split("/");
        String[] page = parts.length > 1 ? WEB_PAGES.get(parts[0]) : null;
        if (page == null) {
            PrintLog.printError(TAG, "no page for web path " + path);
            return false;
        }
        Map<String, String> params = new HashMap<>();
        params.put(page[1], parts[parts.length - 1]);
        return openPage(context, page[0], params, false);
    }

    /**
     * Opens a link: a qk link's host is the route, its query the extras; a web link opens its
     * native page where openWebPath maps it, else the web page (its url extra URL-encoded).
     */
    public static boolean openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (!url.startsWith("qk")) {
            if (openWebPath(context, uri.getPath())) {
                return true;
            }
            Map<String, String> params = new HashMap<>();
            try {
                params.put("url", URLEncoder.encode(url, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                PrintLog.printError(TAG, e.getMessage());
            }
            return openPage(context, "webView", params, false);
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return openPage(context, uri.getHost(), params, false);
    }
}
