package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.R;
import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixtalor.qingkcloud.bean.Campaign;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.image.ImageLoader;
import com.ixtalor.qingkcloud.general.listener.UnreadListener;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.mvc.circle.BigImageActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import pl.droidsonroids.gif.GifImageView;

/**
 * Helpers shared by the app's pages.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    /** How far the phone's clock may differ from the server's before the user is told. */
    private static final long MAX_TIME_LAG = 10 * 60 * 1000L;

    public static Boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Requests are signed with the server's time, so a phone clock far from it is pointed out.
     */
    public static void checkTime(Activity activity) {
        if (Math.abs(AppConfig.TIME_LAG) > MAX_TIME_LAG) {
            ToastUtils.showShort("手机时间与服务器时间相差较大，请校准手机时间");
        }
    }

    /**
     * Counts a click on an ad at the server: the item's id, or advId when no item is given.
     */
    public static void addCount(Context context, TopAdItem item, String advId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "ad");
        params.put("method", "click");
        params.put("adId", item != null ? item.getAdvertisementId() : advId);
        new ApiRequest<String>(params, context).request(new ApiCallback<String>() {
            @Override
            public void loadString(String result) {
                PrintLog.printDebug(TAG, "addCount: " + result);
            }

            @Override
            public void loadList(List<String> list) {
            }

            @Override
            public void retLoad(String result) {
            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                PrintLog.printError(TAG, "addCount: " + message);
            }
        });
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            PrintLog.printError(TAG, "getDeviceId: " + e);
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    private static long lastClickTime;

    /** Whether this tap follows the last one within half a second. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** Shows a picture or GIF from url. */
    public static void setGifImgView(Context context, String url, GifImageView view) {
        ImageLoader.instance.load(context, view, url, 0, 0, 0);
    }

    /** Whether a user is signed in: a customer and a token are kept. */
    public static boolean isLogin(Context context) {
        return AppContext.getInstance().getCustomer() != null && !isEmpty(AppContext.token());
    }

    /** The value of parameter name in url's query, or "". */
    public static String getValueByName(String url, String name) {
        String value = Uri.parse(url).getQueryParameter(name);
        return value == null ? "" : value;
    }

    /** Opens the native page of a web page's path. */
    public static void converToTargetUrl(Context context, String path) {
        PageNavigator.openWebPath(context, path);
    }

    /** Hands the signed-in user's token to the web pages of url's site. */
    public static void setWebViewCookie(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "token=" + AppContext.token());
    }

    /** What the app's web pages need: scripts, storage, zoom to fit, the app in the user agent. */
    @SuppressWarnings("SetJavaScriptEnabled")
    public static void setBasicProperties(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUserAgentString(settings.getUserAgentString() + " qingkcloud/" + AppContext.version());
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Landscape for a full-screen video, portrait again after it. */
    public static void changeScreenOrientation(Activity activity, boolean landscape) {
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Shows a view and its children in grey, for days of mourning. */
    public static void setViewGrayTheme(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /** A button in the app's theme colour (the status colour chosen, or the default red). */
    public static void setThemeButtonViewBackground(Context context, TextView button) {
        int color = SharedPreUtils.getPreIntInfo(context, "statusColor");
        setThemeButtonViewBackground(button, color != 0 ? color : context.getResources().getColor(R.color.common_sort_text_sel));
    }

    public static void setThemeButtonViewBackground(TextView button, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dip2px(button.getContext(), 4));
        button.setBackground(background);
        button.setTextColor(Color.WHITE);
    }

    /** Forgets the signed-in user: the customer and the token. */
    public static void cleanUserInfo(Context context) {
        AppContext.getInstance().setCustomer(null);
        SharedPreUtils.removePre(context, "user_token");
        SharedPreUtils.removePre(context, "userName");
    }

    /** Forgets the sessions' cookies, the requests' and the web pages'. */
    public static void cleanCookie(Context context) {
        AppContext.getInstance().clearCookies(context);
        AppContext.getInstance().cleanCookie();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /** This device no longer takes the account's pushes. */
    public static void unRegisterDeviceToken(Context context) {
        SharedPreUtils.removePre(context, "fbortdcpobebscoraaedwbstvpccqqfb_deviceToken");
    }

    /** An icon text in a colour, on a round background of the theme colour. */
    public static void setThemeTextIconBackgroud(Context context, TextView view, int color) {
        int theme = SharedPreUtils.getPreIntInfo(context, "statusColor");
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(theme != 0 ? theme : context.getResources().getColor(R.color.common_sort_text_sel));
        view.setBackground(background);
        view.setTextColor(color);
    }

    /** Whether the app with this package is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Keeps a picture in the cache folder, for a share; its path. */
    public static String saveTempPicFile(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            PrintLog.printError(TAG, "saveTempPicFile: " + e);
            return "";
        }
    }

    /** Keeps a drawable of the app as a picture file, for a share's icon; its path. */
    public static String saveDrawableToLoacal(Context context, int resId) {
        return saveTempPicFile(context, BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /** Shows a saved picture in the gallery. */
    public static void updateAlbum(Context context, File file, String name) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getBottomStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The QR code of content, width by height pixels, or null. */
    public static Bitmap createQRcodeImage(String content, int width, int height) {
        if (isEmpty(content)) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            PrintLog.printError(TAG, "createQRcodeImage: " + e);
            return null;
        }
    }

    /** A share went out: the server adds the user's points for it; with showToast the points are shown. */
    public static void shareAddScore(final Context context, final boolean showToast) {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "customer");
        params.put("method", "shareAddScore");
        new ApiRequest<String>(params, context).request(new ApiCallback<String>() {
            @Override
            public void loadString(String result) {
                String results = GsonUtils.getNoteJsonString(result, "results");
                if (showToast && "100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
                    ToastUtils.showShort("分享成功，积分+" + GsonUtils.getNoteJsonString(GsonUtils.getNoteJsonString(results, "body"), "score"));
                }
            }

            @Override
            public void loadList(List<String> list) {
            }

            @Override
            public void retLoad(String result) {
            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                PrintLog.printError(TAG, "shareAddScore: " + message);
            }
        });
    }

    /** A page's title bar in the header colour chosen (white when it is -1), else the theme colour. */
    public static void setBackgroundInHeadColor(Context context, View titleBar) {
        int header = SharedPreUtils.getPreIntInfo(context, "headerColor");
        if (header == -1) {
            titleBar.setBackgroundColor(Color.WHITE);
        } else if (header != 0) {
            titleBar.setBackgroundColor(header);
        } else {
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.common_sort_text_sel));
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.requestLayout();
    }

    /** Tints a view's background in a colour. */
    public static void setBgTintDrawable(View view, int color) {
        Drawable background = view.getBackground();
        if (background == null) {
            view.setBackgroundColor(color);
        } else {
            view.setBackground(tintDrawable(background, color));
        }
    }

    /** A user's round avatar, or the default picture. */
    public static void setUserHeadImg(Context context, ImageView view, String url) {
        ImageLoader.instance.load(context, view, url, R.mipmap.qkz_default, R.mipmap.qkz_default, 0);
    }

    /** A time span as one text: "2026-12-20 09:00 至 11:00", or the end's date too when it differs. */
    public static String getTimeDuration(String begin, String end) {
        if (isEmpty(begin)) {
            return isEmpty(end) ? "" : end;
        }
        if (isEmpty(end)) {
            return begin;
        }
        String sameDay = begin.length() >= 10 && end.length() > 11 && begin.substring(0, 10).equals(end.substring(0, 10))
                ? end.substring(11) : end;
        return begin + " 至 " + sameDay;
    }

    /** Shows pictures big, from the one at index on. */
    public static void previewBigPics(Activity activity, List<String> urls, int index) {
        activity.startActivity(new Intent(activity, BigImageActivity.class)
                .putExtra("imgurl", TextUtils.join(",", urls)).putExtra("currentNum", String.valueOf(index)));
    }

    /** 1 when a is later than b ("yyyy-MM-dd HH:mm"), 2 when the same, 3 when earlier. */
    public static int timeCompare(String a, String b) {
        int order = a.compareTo(b);
        return order > 0 ? 1 : order == 0 ? 2 : 3;
    }

    /** Whether a field is empty; msg, when given, is toasted then. */
    public static boolean checkIsNull(Context context, TextView view, String msg) {
        boolean empty = isEmpty(view.getText().toString());
        if (empty && msg != null) {
            ToastUtils.showShort(msg);
        }
        return empty;
    }

    /** A Chinese name of two to ten characters. */
    public static boolean checkUserName(TextView view) {
        return view.getText().toString().trim().matches("[\\u4e00-\\u9fa5·]{2,10}");
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /** A phone number with its middle four digits hidden: 138****0001. */
    public static String mobileEncrypt(String phone) {
        return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** An ID card number with its middle hidden: its first six and last four shown. */
    public static String idCardEncrypt(String id) {
        return id == null || id.length() < 10 ? id : id.substring(0, 6) + "********" + id.substring(id.length() - 4);
    }

    public static boolean isNetOk(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
    /** The text without the quotes a JSON value keeps around it. */
    public static String removeQuotes(String str) {
        return str == null ? null : str.replace("\"", "");
    }

    /** Not logged in: the login page opens, and true says so. */
    public static boolean skipLoginPage(Context context) {
        if (isLogin(context)) return false;
        PageNavigator.openPage(context, "loginPage", null, false);
        return true;
    }

    public static AlertDialog.Builder getBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /** A count as shown: 10000 and more in 万 with one decimal. */
    public static String numFormat(String num) {
        try {
            long n = Long.parseLong(num.trim());
            return n < 10000 ? String.valueOf(n) : String.format(Locale.CHINA, "%.1f万", n / 10000f);
        } catch (Exception e) {
            return num;
        }
    }

    /** Asks the server whether others have replied to the user's comments. */
    public static void isHasUnreadMessage(Context context, final UnreadListener listener) {
        if (!isLogin(context)) {
            listener.onNoUnread();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "comment");
        params.put("method", "unreadCount");
        new ApiRequest<String>(params, context).request(new ApiCallback<String>() {
            @Override
            public void loadString(String result) {
                String body = GsonUtils.getNoteJsonString(GsonUtils.getNoteJsonString(result, "results"), "body");
                if (!"0".equals(removeQuotes(GsonUtils.getNoteJsonString(body, "count")))) listener.onHasUnread();
                else listener.onNoUnread();
            }

            @Override
            public void loadList(List<String> list) {
            }

            @Override
            public void retLoad(String result) {
            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                listener.onNoUnread();
            }
        });
    }

    /** The view in the theme's colour. */
    public static void setThemeBackground(Context context, View view) {
        view.setBackgroundColor(context.getResources().getColor(R.color.common_sort_text_sel));
    }

    public static void setXrefreshViewBasicProperty(XRefreshView view, boolean loadMore) {
        view.setPullRefreshEnable(true);
        view.setPullLoadEnable(loadMore);
    }

    /**
     * Opens the page of an item: its fields go as the page's extras; an article (NewsBlogBean)
     * opens its detail page.
     */
    public static void changeToPage(Context context, Object item, String page) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(item).getAsJsonObject().entrySet()) {
            params.put(e.getKey(), e.getValue().getAsString());
        }
        if (item instanceof NewsBlogBean) {
            params.put("newsID", params.get("newsId"));
            page = "newsDetail";
        } else if (item instanceof Campaign) {
            params.put(Constants.CIVILIZATION_ACT_ID, params.get("activityId"));
            page = Constants.CIVILIZATION_ACT_DETAIL;
        }
        PageNavigator.openPage(context, page, params, false);
    }

    /** A link to one of the app's own pages opens it natively; false when it has none. */
    public static boolean changeToActivity(Context context, String url) {
        return PageNavigator.openWebPath(context, Uri.parse(url).getPath());
    }
}
