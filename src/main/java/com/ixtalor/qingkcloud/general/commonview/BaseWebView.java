/*
 * A WebView that shows the portal's pages in the app and steers what they do. Each navigation goes
 * through BaseWebViewClient, which does several things: it sends certain detail, live and video
 * links to native screens, hands document and apk links to a download helper, and tags portal URLs
 * with app parameters. It also gates login pages, reads login cookies into preferences, and hands
 * tel, mailto and payment schemes to other apps. WebChromeClient drives the thin progress bar and
 * passes titles and file choosers to the hosting activity. That activity must be a BaseActivity
 * for those casts to work. Pages call back through the androidObj bridge, and long-pressed images
 * are saved by a background task.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.ixtalor.qingkcloud.BuildConfig;
import com.ixtalor.qingkcloud.bean.ShareBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.listener.NetStateListener;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.DownLoadFile;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;
import com.ixtalor.qingkcloud.mvc.search.CustomScanActivity;
import com.ixtalor.qingkcloud.mvc.video.VideoPlayActivity;
import com.ixtalor.qingkcloud.video.SpeechManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Web View
 * 与js交互通过AndroidObj和JS交互
 */
public class BaseWebView extends WebView {
    /**
     * 打开登录界面的请求码
     */
    public static final int INTENT_REQUEST_CODE = 0;
    private static final String TAG = "BaseWebView";

    /**
     * The hosting context. Several callbacks cast it to BaseActivity or Activity, so page finish,
     * titles, file choosers, login and cookie login all throw ClassCastException with any other
     * kind of context.
     */
    private Context context;
    /**
     * 是否显示进度条
     */
    private Boolean isShowProgress = true;
    /**
     * A child view placed with AbsoluteLayout params at (0,0). onScrollChanged moves it so it
     * stays at the top of the visible area instead of scrolling away with the content.
     */
    private ProgressBar progressbar;

    /**
     * Set only when the context is an Activity; otherwise it stays null.
     */
    private WindowManager windowManager = null;
    /**
     * 网络状态监听
     */
    private NetStateListener netListener;
    /**
     * Optional page-load listener. onPageFinished can reach it twice for one load: once from
     * BaseWebViewClient with the page URL, and once from WebChromeClient at progress 100 with
     * currentUrl.
     */
    WebLoadCallback mWebLoadCallback;
    /**
     * 分享内容数据
     */
    private ShareBean shareBean;
    /**
     * 登录后的重定向地址
     */
    public String redirectUrl = "";
    /**
     * webView加载页面来自 更多 模块
     */
    public boolean fromMore = false;
    /**
     * 当前页面url
     */
    private String currentUrl;
    /**
     * 页面类型
     */
    public String pageType;
    /**
     * 下载资源结果监听接口
     */
    private DownDPXListener downDPXListener;
    /**
     * audioManager 为了音频焦点监听
     */
    private AudioManager audioManager;
    /**
     * onAudioFocusChangeListener為了音频焦点监听
     */
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * The order of setup matters. The progress bar is added before any page loads, and setWebView
     * sets the page client, bridge and listeners before the chrome client is set.
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A horizontal ClipDrawable anchored left shows its color from the left edge in proportion
        // to the progress level, which draws a plain green fill.
        progressbar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.parseColor("#44b549")), Gravity.LEFT, ClipDrawable.HORIZONTAL));
        // The bar spans the full width and is 2dp tall, converted to pixels for the device. The
        // trailing 0, 0 are its x and y in AbsoluteLayout coordinates.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 2.0F), 0, 0));
        addView(progressbar);
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
        }
        setWebView();
        setWebChromeClient(new WebChromeClient());
    }

    public ShareBean getShareBean() {
        // Null until a page has called govWebShare through the bridge.
        return shareBean;
    }

    public void setFromMore(boolean fromMore) {
        this.fromMore = fromMore;
    }

    public String getCurrentUrl() {
        // Set in shouldOverrideUrlLoading before any app parameters are added, then overwritten by
        // doUpdateVisitedHistory with the URL the WebView actually recorded.
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * 设置页面类型
     *
     * @param pageType 页面类型
     */
    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * 下载文件，可先弹窗确认
     */
    private void loadFileFromNet(final Context context, final String downLoadUrl, final String fileName, boolean isShowDialog) {
        // With a dialog, the network is checked only after the user confirms; cancel just
        // dismisses. Without a dialog a toast is shown and the download starts at once, with no
        // network check.
        if (isShowDialog) {
            new AlertDialog.Builder(context)
                    .setTitle("提示：")
                    .setMessage("是否要下载该文件？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (!CommonUtils.isNetOk(context)) {
                                ToastUtils.showShort("网络已断开");
                            } else {
                                downLoadFile(downLoadUrl, fileName);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            Toast.makeText(context, "文件下载中...", Toast.LENGTH_SHORT).show();
            downLoadFile(downLoadUrl, fileName);
        }
    }

    private void downLoadFile(String downLoadUrl, String fileName) {
        // DownLoadFile reports through this listener. Both failure callbacks end in
        // downDPXListener.downFail, success goes to downComplete, and the total-size callback is
        // ignored. The result listener is optional.
        new DownLoadFile(context, new DownLoadFile.DownloadFileListener() {
            @Override
            public void downloadCallBack() {
                PrintLog.printDebug("ImagePagerAdapter", "===下载文件失败==");
                if (downDPXListener != null) downDPXListener.downFail();
            }

            @Override
            public void downFileTotalSizeBack() {
            }

            @Override
            public void downComplete() {
                PrintLog.printDebug("ImagePagerAdapter", "===下载文件成功==");
                if (downDPXListener != null) downDPXListener.downComplete();
            }

            @Override
            public void downFail() {
                // Delegates so both failure paths log and notify the same way.
                downloadCallBack();
            }
        }).downLoadFile(downLoadUrl, fileName);
    }

    /**
     * 配置WebView，支持JS交互
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setWebView() {
        // Shared settings come first. The bridge object is then registered under the name
        // androidObj, which page scripts use to call the AndroidObj methods.
        CommonUtils.setBasicProperties(context, this);
        addJavascriptInterface(new AndroidObj(), "androidObj");
        //音频焦点监听
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // This listener only logs focus changes. It is the listener passed with every focus
        // request in removeAudioFocus.
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                PrintLog.printError(TAG, "onAudioFocusChange: " + focusChange);
            }
        };
        //下载监听
        this.setDownloadListener(new MyDownLoadListener());
        // Replaces the default client so every navigation goes through
        // BaseWebViewClient.shouldOverrideUrlLoading.
        this.setWebViewClient(new BaseWebViewClient());
        //设置长按事件监听
        this.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                // Returning false leaves the long press to default handling, so text selection in
                // edit fields still works.
                if (null == result)
                    return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE || type == WebView.HitTestResult.EDIT_TEXT_TYPE)
                    return false;
                switch (type) {
                    // Plain images and images inside links are both saved. The image URL comes
                    // from getExtra.
                    case WebView.HitTestResult.IMAGE_TYPE: // 保存图片到本地
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        String url = result.getExtra();
                        if (url == null)
                            return false;
                        // The last 32 characters before a 4-character extension, or the last path
                        // segment of a shorter address.
                        String name = url.length() >= 36 ? url.substring(url.length() - 36, url.length() - 4) : url.substring(url.lastIndexOf('/') + 1);
                        PrintLog.printError(TAG, "imageUrl:" + url);
                        // Saving runs off the UI thread and the result toast appears in
                        // onPostExecute. Example: an address shorter than 36 characters ending in
                        // /pic.jpg gives the name pic.jpg, saved as pic.jpg.png.
                        new SaveImageToGalleryTask().execute(url, name);
                        break;
                    default:
                        break;
                }
                // Any hit other than unknown or edit text consumes the long press, even link and
                // phone types that trigger nothing here.
                return true;
            }
        });
    }

    /**
     * 根据url ,判断是否是  直接跳转到某一个界面
     *
     * @param url
     * @return 是否可以跳转
     */
    public boolean changeToActivity(String url) {

        // These side effects run before the URL is examined, so speech is paused and transient
        // audio focus is requested even when the URL matches nothing and false is returned.
        SpeechManager manager = SpeechManager.getInstance();
        if (manager.isInitialized()) {
            manager.pauseSpeech();
        }
        //获取音频焦点
        removeAudioFocus();

        LogUtils.d(TAG, "changeToActivity-url-- " + url);
        // Empty or null URLs fall through to false.
        if (!CommonUtils.isEmpty(url)) {
            // The second check excludes the infolive-info form. That form contains the same text
            // as the first pattern and would otherwise match it.
            if (url.contains("live-info/fbortdcpobebscoraaedwbstvpccqqfb")
                    && !url.contains("infolive-info/fbortdcpobebscoraaedwbstvpccqqfb")) { // 直播 点播
                // Only the path is handed on, so the host and query string are dropped.
                CommonUtils.converToTargetUrl(context, Uri.parse(url).getPath());
                return true;
            }
            // The script built by stringToHtml appends this marker to a video source when playback
            // starts, so the navigation lands here.
            if (url.contains("videoflag=android")) { // 视频
                // A rapid repeat tap starts nothing but still returns true, so the WebView never
                // loads the raw video URL.
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", url);
                    context.startActivity(intent);
                }
                return true;
            }
            // Any of these detail paths opens natively from its path alone, just like the live
            // case above.
            if (url.contains("circle-topic-info/fbortdcpobebscoraaedwbstvpccqqfb")
                    || url.contains("classifyvideo-info/fbortdcpobebscoraaedwbstvpccqqfb")
                    || url.contains("photograph-info/fbortdcpobebscoraaedwbstvpccqqfb")
                    || url.contains("video-info/fbortdcpobebscoraaedwbstvpccqqfb")
                    || url.contains("topic-info/fbortdcpobebscoraaedwbstvpccqqfb")
                    || url.contains("site-app-info/fbortdcpobebscoraaedwbstvpccqqfb")
                    || url.contains("audio-info/fbortdcpobebscoraaedwbstvpccqqfb")
                    || url.contains("comprehensivelive-info/fbortdcpobebscoraaedwbstvpccqqfb")
                    || ((url.contains("http://z.portal-one.example/information-info/") || url.contains("http://z.portal-three.example/information-info/")) && "aoduawtvvuqcspcsbdcupprxxpprqbcu".equals("fbortdcpobebscoraaedwbstvpccqqfb"))
                    || (url.contains("/information-info/") && url.contains("fbortdcpobebscoraaedwbstvpccqqfb") && !"fbortdcpobebscoraaedwbstvpccqqfb".equals("aoduawtvvuqcspcsbdcupprxxpprqbcu"))) {
                CommonUtils.converToTargetUrl(context, Uri.parse(url).getPath());
                return true;
            }
        }

        // False lets shouldOverrideUrlLoading go on to its download check and normal loading.
        return false;
    }

    /**
     * 下载资源结果监听接口
     */
    public interface DownDPXListener {
        /**
         * Called when DownLoadFile reports a completed download.
         */
        void downComplete();

        /**
         * Called for either failure callback from DownLoadFile.
         */
        void downFail();
    }

    /**
     * @param downDPXListener 下载资源结果监听接口实现
     */
    public void setDownDPXListener(DownDPXListener downDPXListener) {
        // Only one listener is held; a later call replaces the earlier one, and null turns
        // notifications off.
        this.downDPXListener = downDPXListener;
    }


    /**
     * 网络状态监听接口
     */

    public void setNetListener(NetStateListener netListener) {
        // Notified from AndroidObj.checkNet, which runs on the WebView's JavaScript bridge thread
        // rather than the UI thread.
        this.netListener = netListener;
    }

    /**
     * 页面加载回调
     */
    public void setWebLoadCallback(WebLoadCallback mWebLoadCallback) {
        this.mWebLoadCallback = mWebLoadCallback;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onBackPressed() {

    }


    public class BaseWebViewClient extends WebViewClient {
        /**
         * Returns true, meaning the WebView must not load the URL itself, in almost every case.
         * False is returned only when a payment URI cannot be parsed or no app can open it. The
         * checks run in a fixed order: native routing, download, parameter tagging, cookie login,
         * login gate, special schemes, and finally loading.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d(TAG, "-页面开始跳转 ======= -shouldOverrideUrlLoading--" + url);
            // With fromMore set, changeToActivity is skipped entirely because && short-circuits,
            // so neither native routing nor its speech pause or focus request happens.
            if (!fromMore && changeToActivity(url)) { //跳转到指定的activity
                PrintLog.printDebug(TAG, "webview中插入的直播 点播 直接跳转到 activity");
                return true;
            } else if (checkCanDownLoad(url, true)) {
                return true; //文件为可下载文件，已交由下载处理
            } else {
                // Recorded before app_flag and app_v are appended, so currentUrl holds the URL as
                // the page asked for it.
                currentUrl = url;
                LogUtils.d(TAG, "shouldOverrideUrlLoading() called with: url = [" + url + "]" + "--currentUrl--" + currentUrl);
                //本站地址添加 app_flag 参数
                if (!url.contains("app_flag") &&
                        (url.contains("portal-one.example") || url.contains("portal-two.example")
                                || url.contains("portal-three.example") || url.contains("staging-portal.example")
                        ) && !url.endsWith("portal-three.example/")) {
                    if (!url.contains("alipay.com")) {
                        if (url != null && url.contains("?"))
                            url = url + "&app_flag=true";
                        else
                            url = url + "?app_flag=true";
                    }
                    //抽奖、投票页面添加版本参数
                    if (url.contains("/lottery-") || url.contains("/activity-vote")) {
                        // The version goes after app_flag when both are added. Example: /lottery-x
                        // becomes /lottery-x?app_flag=true&app_v= followed by the build's version
                        // name.
                        if (url.contains("?"))
                            url = url + "&app_v=" + BuildConfig.VERSION_NAME;
                        else
                            url = url + "?app_v=" + BuildConfig.VERSION_NAME;
                    }
                }

                //登录重定向页面
                if (url != null && url.contains("independent/entry/appjudge.jsp") && isPortalHost(url)) {
                    // Unlike the substring test above, this test matches the real host through
                    // isPortalHost.
                    LogUtils.d(TAG, "shouldOverrideUrlLoading() called with: 第三方登录 ");
                    // getCookieInfo saves the login data and finishes the hosting Activity. This
                    // method still carries on afterwards and may load the URL.
                    String cookieStr = CookieManager.getInstance().getCookie(url);
                    PrintLog.printDebug(TAG, "cookieStr received");
                    if (cookieStr != null)
                        getCookieInfo(cookieStr);
                }

                LogUtils.d(TAG, "shouldOverrideUrlLoading() called with: url = [" + url + "]" + "--fromMore--" + fromMore);

                //需要登录的页面，未登录时跳转登录界面
                if (url.contains("login") && (url.contains("app_flag") || url.contains("mall_flag")) && !url.contains("judge") && !fromMore) {
                    // The gate applies only to login URLs tagged with app_flag or mall_flag, never
                    // to judge URLs, and never when fromMore is set.
                    LogUtils.d(TAG, "shouldOverrideUrlLoading() called with: url = [" + url + "]" + "--isLogin--" + CommonUtils.isLogin(context));
                    // When logged out, redirectUrl is taken from the mallRedirect or govRedirect
                    // parameter. If neither flag is present it keeps its previous value. The login
                    // screen starts for a result with INTENT_REQUEST_CODE.
                    if (!CommonUtils.isLogin(context)) {
                        if (url.contains("mall_flag")) redirectUrl = CommonUtils.getValueByName(url, "mallRedirect");
                        else if (url.contains("gov_flag"))
                            redirectUrl = CommonUtils.getValueByName(url, "govRedirect");

                        LogUtils.d(TAG, "shouldOverrideUrlLoading---LoginActivity");
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("page_from", "webView");
                        ((BaseActivity) context).startActivityForResult(intent, INTENT_REQUEST_CODE);
                        return true;
                    }
                    // When logged in with mall_flag=true, cookies for the URL are set before
                    // loading it. home.do?copID URLs fall through to the generic loading at the
                    // end.
                    if (url.contains("mall_flag=true") && !url.contains("home.do?copID")) {//根据 跳转加入商城
                        CommonUtils.setWebViewCookie(context, url);
                        view.loadUrl(url);
                        return true;
                    }
                } else if (url.contains("tel:")) { //特殊处理 拨打电话逻辑
                    if (url.indexOf("tel:") >= 0) {
                        final String callUrl = url;
                        // The buttons are swapped from their usual roles: the positive button
                        // cancels and the negative button dials. The call starts only if
                        // CALL_PHONE is already granted. No permission is requested here, so
                        // without it confirming does nothing.
                        new AlertDialog.Builder(context).setCancelable(false).setTitle("友情提示：").setMessage("您确定要拨打该电话么？").setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(callUrl));
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    context.startActivity(intent);
                                }
                            }
                        }).show();
                        // Consumed, so the tel: URL itself is never loaded.
                        return true;
                    }
                } else if (url != null && url.startsWith("mailto:")) {//发送邮件
                    try {
                        // If no mail app is installed, startActivity throws
                        // ActivityNotFoundException, the catch shows the failure toast, and the
                        // URL is still consumed.
                        Intent email = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (email != null) {
                            context.startActivity(email);
                        } else {
                            ToastUtils.showShort("尚未安装邮箱客户端");
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("打开邮箱失败");
                    }
                    return true;
                } else if (url != null && (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays:") || url.startsWith("alipay"))) {//微信、支付宝支付交给对应app处理
                    Intent intent;
                    try {
                        // URI_INTENT_SCHEME parses intent-style URIs as well as plain schemes into
                        // an Intent.
                        intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException e) {
                        return false;
                    }
                    // Drops any explicit component named in the URI, so normal intent resolution
                    // picks the app.
                    intent.setComponent(null);
                    try {
                        context.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        return false;
                    }
                }

                // On topic, news and mixed-live detail pages, links open on a new WebView page
                // through PageNavigator instead of in place. The URL is encoded first; if encoding
                // throws, the map holds null.
                if ("topicDetailPage".equals(pageType) || "newsDetail".equals(pageType) || "mixLive".equals(pageType)) {//话题详情页、资讯详情页或混合直播页
                    PrintLog.printDebug(TAG, "==话题详情页  或者资讯中的  中的==");
                    Map<String, String> map = new HashMap<>();
                    String encode = null;
                    try {
                        encode = URLEncoder.encode(url, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        PrintLog.printDebug(TAG, "erroeInfo " + e);
                    }
                    map.put("url", encode);
                    PageNavigator.openPage(context, "webView", map, true);
                } else {
                    // Elsewhere only http and https URLs are loaded in place. Any other scheme
                    // that reaches this point is swallowed by returning true without loading.
                    if (url != null && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
                        view.loadUrl(url);
                    }
                }

                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            PrintLog.printError(TAG, "onPageStarted:" + url);
            // The framework call is skipped for a null URL, but the callback below still runs with
            // it.
            if (url != null) {
                super.onPageStarted(view, url, favicon);
            }
            if (mWebLoadCallback != null) {
                mWebLoadCallback.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            LogUtils.d(TAG, "doUpdateVisitedHistory() --当前实际的URL--" + url);
            // Runs after redirects and back/forward moves, so currentUrl ends up as the address
            // actually shown, including any app parameters added.
            currentUrl = url;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load; no certificate error is ever passed through.
            handler.cancel();
        }

        /**
         * Marks loading finished and sets the activity title from the page title. Both steps need
         * a BaseActivity context.
         */
        public void onPageFinished(WebView webView, String url) {
            ((BaseActivity) context).setWebViewOnLoadFinish();
            ((BaseActivity) context).setWebViewActivityTitle(webView.getTitle());
            super.onPageFinished(webView, url);
            if (mWebLoadCallback != null) {
                mWebLoadCallback.onPageFinished(webView, url);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    private class MyDownLoadListener implements DownloadListener {

        public MyDownLoadListener() {

        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            String str = url.replace("?app_flag=true", "");
            String tempUrl = str.replace("&app_flag=true", "").trim();
            // Example: .../f/report.pdf?app_flag=true leaves the name report.pdf. Any other query
            // stays in the name, so .../get?id=1 gives get?id=1.
            String fileName = tempUrl.substring(tempUrl.lastIndexOf('/') + 1, tempUrl.length());
            loadFileFromNet(context, tempUrl, fileName, true);
        }
    }

    /**
     * 判断当前文件是否是可下载文件
     *
     * @param url
     * @return
     */
    public boolean checkCanDownLoad(String url, Boolean isShowDialog) {
        //解码
        try {
            // Decoding first lets percent-encoded suffixes match. The decoded URL is also what
            // gets downloaded. If decoding fails, the raw URL is used.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            PrintLog.printDebug(TAG, "erroeInfo " + e);
        }
        String str = url.replace("?app_flag=true", "");
        String tempUrl = str.replace("&app_flag=true", "").trim();
        // Only apk links have a query cut off, so a/b.apk?v=2 becomes a/b.apk. A .pdf with a query
        // does not match the checks below.
        if (tempUrl.contains(".apk?")) {
            tempUrl = tempUrl.substring(0, tempUrl.indexOf("?"));
        }
        PrintLog.printDebug(TAG, "==tempUrl==" + tempUrl + " \n " + tempUrl.endsWith(".apk"));
        // These are case-sensitive suffix checks on the whole URL, so .PDF or a URL ending in a
        // fragment is not treated as a download.
        if (tempUrl.endsWith(".doc") || tempUrl.endsWith(".pdf")
                || tempUrl.endsWith(".xls") || tempUrl.endsWith(".docx")
                || tempUrl.endsWith(".xlsx") || tempUrl.endsWith(".apk")
                ) {
            // Everything after the last slash becomes the file name; report.pdf in the example
            // above.
            String fileName = tempUrl.substring(tempUrl.lastIndexOf('/') + 1, tempUrl.length());
            loadFileFromNet(context, tempUrl, fileName, isShowDialog);
            return true;
        } else
            return false;
    }

    // 视频全屏时的视图
    private View fullScreenView = null;

    /**
     * 注解为了js交互
     */
    public class AndroidObj {
        /**
         * Only logs; it has no other effect.
         */
        @JavascriptInterface
        public void voiceStop() {
            LogUtils.d(TAG, "voiceStop() called");
        }

        /**
         * Runs on the bridge thread. Each call notifies netListener of the current state and
         * returns the same answer to the page.
         */
        @JavascriptInterface
        public boolean checkNet() {
            if (CommonUtils.isNetOk(context)) {
                if (netListener != null) netListener.onNetConnected();
                return true;
            }
            if (netListener != null) netListener.onNetDisconnected();
            return false;
        }

        /**
         * IntentIntegrator starts CustomScanActivity for a result, so the scan comes back through
         * the hosting Activity's onActivityResult. Needs an Activity context.
         */
        @JavascriptInterface
        public void toScan() {
            new IntentIntegrator((Activity) context).setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES).setPrompt("将二维码/条码放入框内，即可自动扫描").setOrientationLocked(false).setCaptureActivity(CustomScanActivity.class)
                    .initiateScan();
        }

        /**
         * The bean is created on the first call, and every call overwrites all four fields. Native
         * code reads the latest values through getShareBean.
         */
        @JavascriptInterface
        public void govWebShare(String title, String discrip, String icon, String shareUrl) {
            if (shareBean == null) shareBean = new ShareBean();
            shareBean.setTitle(title);
            shareBean.setDiscrip(discrip);
            shareBean.setIcon(icon);
            shareBean.setShareUrl(shareUrl);
        }
    }

    /**
     * 请求音频焦点，最多尝试10次
     */
    public void removeAudioFocus() {
        if (Build.VERSION.SDK_INT > 7) {
            // Up to 10 requests are made back to back with no delay, stopping at the first grant.
            // If all 10 fail, the method returns silently and the caller carries on.
            int count = 0;
            do {
                int code = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == code) {
                    PrintLog.printError(TAG, "I get Audio right: ");
                    return;
                }
                count++;
            }
            while (count < 10);
        }
    }


    public class WebChromeClient extends android.webkit.WebChromeClient {
        /**
         * Reports load progress, titles, file choosers, location prompts and console output to the
         * bar, the hosting BaseActivity or the log.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // When progress display is off, the bar is hidden on every update.
            if (isShowProgress) {
                // At 100 the load is reported with currentUrl, not a URL from the WebView. This
                // can arrive alongside BaseWebViewClient.onPageFinished for the same load.
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);
                    ((BaseActivity) context).setWebViewOnLoadFinish();
                    LogUtils.d(TAG, "onProgressChanged--success--currentUrl--" + currentUrl);
                    if (mWebLoadCallback != null) {
                        mWebLoadCallback.onPageFinished(view, currentUrl);
                    }
                } else {
                    // The bar hidden at 100 is shown again when the next load reports progress.
                    if (progressbar.getVisibility() == GONE)
                        progressbar.setVisibility(VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            } else
                progressbar.setVisibility(GONE);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The user decides whether the page may know where the device is.
            new AlertDialog.Builder(context)
                    .setMessage(origin + " 请求获取您的位置")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The third argument false means the answer is not remembered, so the
                            // same origin prompts again next time.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            PrintLog.printError(TAG, "-----title :" + title);
            ((BaseActivity) context).setWebViewActivityTitle(title);
        }

        // 3.0++版本
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            ((BaseActivity) context).openFileChooserImpl(uploadMsg);
        }

        // 3.0--版本
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            ((BaseActivity) context).openFileChooserImpl(uploadMsg);
        }

        // 4.1+版本
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            // All three openFileChooser forms forward the single-file callback to
            // BaseActivity.openFileChooserImpl.
            PrintLog.printError(TAG, "4.0以上版本调用openFileChooser");
            ((BaseActivity) context).openFileChooserImpl(uploadMsg);
        }

        // Android 5.0+版本
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView a chooser is being shown, so filePathCallback must
            // later receive a value, null to cancel, before another chooser can open.
            PrintLog.printError(TAG, "5.0以上版本调用openFileChooser");
            ((BaseActivity) context).openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }

        @Override
        public boolean onJsAlert(final WebView view, String url, String message,
                                 final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame is shown in place of the video while it loads.
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        /**
         * 输出网页控制台日志
         *
         * @param consoleMessage
         * @return
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.d(TAG, "--onConsoleMessage->>" + consoleMessage.message() + " --line--" + consoleMessage.lineNumber() + "--of--" + consoleMessage.sourceId());
            // True marks the message as handled, so it goes only to this log and not also to the
            // WebView's own console logging.
            return true;
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条随着上下滑动
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        // The bar takes the scroll offset as its position. For example, after scrolling 500px
        // down, y becomes 500 and the bar stays at the visible top.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void setStatusBarVisibility(boolean visible) {
        // Called with FLAG_FULLSCREEN as the mask, so a flag of 0 clears fullscreen and
        // FLAG_FULLSCREEN sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (context instanceof Activity)
            ((Activity) context).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 视频播放全屏
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            // The black background fills the area around the video.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so none reach the views behind the holder.
            return true;
        }
    }

    private void fullScreen(View fullScreen) {
        // The orientation change only happens for an Activity context.
        if (context != null && context instanceof Activity)
            CommonUtils.changeScreenOrientation((Activity) context, true);
        // 设置全屏的相关属性
        fullScreen.setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

    }

    public interface WebLoadCallback {
        /**
         * Page-load hooks. onPageFinished may arrive with currentUrl rather than the URL the
         * WebView loaded.
         */
        void onPageFinished(WebView webView, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);
    }

    /**
     * 保存图片到指定的文件
     */
    class SaveImageToGalleryTask extends AsyncTask<String, String, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            // params[0] is the image URL and params[1] the base file name. The result codes are 0
            // for failure, 1 for saved and 2 for already present; onPostExecute turns them into
            // toasts.
            String url = params[0];
            Bitmap bitmap = null;
            try {
                // Picasso's get() loads synchronously and may not be called on the main thread,
                // which is why it runs in doInBackground.
                bitmap = Picasso.with(context).load(url).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                return 0;
            } else {
                // Images go to a DownLoad folder at the root of external storage.
                File appDir = new File(Environment.getExternalStorageDirectory(), "DownLoad");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                String fileName = params[1]+".png";
                File file = new File(appDir, fileName);
                // Names come from the image URL, so saving the same image again finds the existing
                // file and reports 2 without overwriting it.
                if (file.exists())
                    return 2;
                try {
                    // try-with-resources closes the stream before the file is handed to MediaStore
                    // below.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    }
                    // insertImage adds a copy of the file to the media store. The scan broadcast
                    // then indexes the saved file itself.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ file.getAbsolutePath()));
                    context.sendBroadcast(scanIntent);
                    return 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Reached when compressing, inserting or broadcasting throws.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);
            switch (i) {
                case 0:
                    ToastUtils.showLong("保存失败");
                    break;
                case 1:
                    File appDir = new File(Environment.getExternalStorageDirectory(), "DownLoad");
                    // The toast shows the folder path, not the file name.
                    ToastUtils.showLong("成功保存至" + appDir.getAbsolutePath());
                    break;
                case 2:
                    ToastUtils.showLong("图片已经存在");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 生成带有音视频播放处理脚本的html头部
     *
     * @return
     */
    public String stringToHtml() {
        // Builds only the page head and the opening body tag; callers must add the content and
        // closing tags. The script acts 200ms after load, so media nodes exist by then.
        StringBuffer result = new StringBuffer();
        result.append("<!DOCTYPE HTML> <html><head>\n<meta name=\"format-detection\" content=\"telephone=no\">\n");
        result.append("\t<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">\n");
        result.append("<script type=\"text/javascript\">\n");
        result.append("                                 function initEditorMedia(){ \n");
        result.append("setTimeout(function(){\n");
        result.append("\t\t\n");
        result.append("\t\tvar videoNodes = document.getElementsByTagName(\"video\");\n");
        result.append("\t\tvar audioNodes = document.getElementsByTagName(\"audio\");\n");
        result.append("\t\tif(videoNodes && videoNodes.length > 0){\n");
        result.append("\t\t\tfor(var i = 0;i < videoNodes.length;i++){\n");
        result.append("\t\t\t\tvar videoNode = videoNodes[i];\n");
        result.append("\t\t\t\tvideoNode.preload = \"none\";\n");
        result.append("\t\t\t\tvar winWidth = document.body.offsetWidth;\n");
        // The 28px margin is taken off the body width. Example: a body 388 wide gives video 360
        // wide and 202.5 high at 16:9, and the video's parent is set to the same height.
        result.append("\t\t\t\twinWidth = winWidth -28;\n");
        result.append("\t\t\t\tvar containerWidth = winWidth;\n");
        result.append("\t\t\t\tvar containerHeight = winWidth*(9/16);\n");
        result.append("\t\t\t\tvideoNode.width = containerWidth;\n");
        result.append("\t\t\t\tvideoNode.height = containerHeight;\n");
        result.append("\t\t\t\tvideoNode.parentNode.style.height = containerHeight+\"px\";\n");
        result.append("\t\t\t\tvideoNode.addEventListener(\"play\",function(event){\n");
        // In-page playback is stopped straight away. The source with the videoflag marker is then
        // loaded as a new URL, which changeToActivity opens in VideoPlayActivity.
        result.append("\t\t\t\t\t\tthis.pause();\n");
        result.append("\t\t\t\t\t\tvar playSrc = this.src;\n");
        result.append("\t\t\t\t\t\tif(playSrc){\n");
        result.append("\t\t\t\t\t\t\tif(playSrc.indexOf(\"?\")>0){\n");
        result.append("\t\t\t\t\t\t\t\tplaySrc += \"&videoflag=android\";\n");
        result.append("\t\t\t\t\t\t\t}else{\n");
        result.append("\t\t\t\t\t\t\t\tplaySrc += \"?videoflag=android\";\n");
        result.append("\t}\n");
        result.append("}\n");
        result.append("\t\t\t\t\t\twindow.location.href = playSrc;\n");
        // Any other playing videos and all playing audio are paused when one video starts.
        result.append("\t\t\t\t\tfor(var j = 0;j < videoNodes.length;j++){\n");
        result.append("\t\t\t\t\t\tvar videoNodeInner =  videoNodes[j];\n");
        result.append("\t\t\t\t\t\tif(videoNodeInner != this){\n");
        result.append("\t\t\t\t\t\t\tif(!videoNodeInner.paused){\n");
        result.append("\t\t\t\t\t\t\t\tvideoNodeInner.pause();\n");
        result.append("\t\t}}\n");
        result.append("\t}\n");
        result.append("\t\t\t\t\tif(audioNodes && audioNodes.length > 0){\n");
        result.append("\t\t\t\t\t\tfor(var k = 0;k < audioNodes.length;k++){\n");
        result.append("\t\t\t\t\t\t\tvar audioNodeInner =  audioNodes[k];\n");
        result.append("\t\t\t\t\t\t\tif(!audioNodeInner.paused){\n");
        result.append("\t\t\t\t\t\t\t\taudioNodeInner.pause();\n");
        result.append("}}\n");
        result.append("\t\t\t}\n");
        result.append("\t\t\t\t});\n");
        result.append("\t\t\t\t}\n");
        result.append("\t\t}\n");
        result.append("\t\t\n");
        result.append("\t\tif(audioNodes && audioNodes.length > 0){\n");
        result.append("\t\t\t\n");
        result.append("\t\t\tfor(var i = 0;i < audioNodes.length;i++){\n");
        result.append("\t\t\t\tvar audioNode = audioNodes[i];\n");
        // Starting any audio pauses every other audio element and all videos, so only one medium
        // plays at a time.
        result.append("\t\t\t\taudioNode.addEventListener(\"play\",function(){\n");
        result.append("\t\t\t\t\t\n");
        result.append("\t\t\t\t\tfor(var j = 0;j < audioNodes.length;j++){\n");
        result.append("\t\t\t\t\t\tvar audioNodeInner =  audioNodes[j];\n");
        result.append("\t\t\t\t\t\tif(audioNodeInner != this){\n");
        result.append("\t\t\t\t\t\t\tif(!audioNodeInner.paused){\n");
        result.append("\t\t\t\t\t\t\t\taudioNodeInner.pause();\n");
        result.append("\t\t\t\t\t\t\t}\n");
        result.append("\t\t\t\t\t\t}\n");
        result.append("\t\t\t\t\t}\n");
        result.append("\t\t\t\t\t\n");
        result.append("\t\t\t\t\tif(videoNodes && videoNodes.length > 0){\n");
        result.append("\t\t\t\t\t\tfor(var k = 0;k < videoNodes.length;k++){\n");
        result.append("\t\t\t\t\t\t\tvar videoNodeInner =  videoNodes[k];\n");
        result.append("\t\t\t\t\t\t\tif(!videoNodeInner.paused){\n");
        result.append("\t\t\t\t\t\t\t\tvideoNodeInner.pause();\n");
        result.append("\t\t\t\t\t\t\t}\n");
        result.append("\t\t\t\t\t\t}\n");
        result.append("\t\t\t\t\t}\n");
        result.append("\t\t\t\t});\n");
        result.append("\t\t\t\t\n");
        result.append("\t\t\t}\n");
        result.append("\t\t}\n");
        result.append("\t},200);\n");
        result.append("\t\t\t\t}\n");
        result.append("\t\t</script>");
        // Long words in paragraphs and headings break anywhere, and divs are capped at the page
        // width.
        result.append("<style type=\"text/css\">p,h1{word-wrap:break-word;word-break: break-all;} div{max-width:100%;} </style>");
        result.append("</head>\n");
        // initEditorMedia runs on body load and then waits the 200ms set above.
        result.append("<body onload=\"initEditorMedia();\">");
        return result.toString();
    }

    /**
     * 替换特殊字符后加载html内容
     *
     * @param webView
     * @param data
     */
    public void loadHtml(WebView webView, String data) {
        PrintLog.printDebug(TAG, "tihuan替换带哦特殊自负");
        // Curly double quotes become straight ones, so attribute values written with them still
        // parse.
        if (data.contains("“"))
            data = data.replaceAll("“", "\"");
        if (data.contains("”"))
            data = data.replaceAll("”", "\"");
        //后台生成的链接，转义符修改
        if (data.contains("amp;")) {
            PrintLog.printError(TAG, "转义&");
            // Every "amp;" is removed, turning &amp; into &. The text is removed anywhere else in
            // the content too.
            data = data.replaceAll("amp;", "");
        }
        //直播链接补全域名前缀
        if (data.contains("live-info/fbortdcpobebscoraaedwbstvpccqqfb")) {
            // Relative live links are given a fixed absolute host so they can open from a page
            // loaded without a real base address.
            PrintLog.printError(TAG, "转义--");
            data = data.replaceAll("/videolive-info", "http://staging-portal.example/videolive-info").
                    replaceAll("/singlevideolive-info", "http://staging-portal.example/singlevideolive-info").
                    replaceAll("/audiolive-info", "http://staging-portal.example/audiolive-info").
                    replaceAll("/singleaudiolive-info", "http://staging-portal.example/singleaudiolive-info");
        }
        // The video replacements wrap each player in a black div. "video>" also matches the
        // closing tag. Example: <video src=a></video> becomes <div style='background:black'>
        // <video  src=a></video> </div>.
        String html = data.replace("<p ", "<p width='100%'").
                replaceAll("<video", "<div style='background:black'>  <video ").
                replaceAll("video>", "video> </div>").
                replace("<table ", "<table width='100%'").
                replace("<p style=", "<p style='word-wrap:break-word;word-break: break-all;' ");
        PrintLog.printDebug(TAG, "=html==" + html);
        // The rewritten markup is loaded as UTF-8 HTML with no history URL.
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
    }

    /**
     * 判断url的主机是否属于本站域名
     */
    private boolean isPortalHost(String url) {
        // Matches on the parsed host, not on substrings. For any listed domain d, the hosts d and
        // m.d match, while d.other or a path that merely contains d do not.
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase();
        String[] domains = {"portal-one.example", "portal-two.example", "portal-three.example", "staging-portal.example"};
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) return true;
        }
        return false;
    }

    /**
     * 从cookie中解析登录信息并保存，然后关闭当前界面
     */
    private void getCookieInfo(String cookieStr) {
        PrintLog.printDebug(TAG, "获取cookie中的信息");
        // Cookies are split on ';' with no unescaping. Example: "a=1; b=x=y" gives items "a=1" and
        // " b=x=y".
        String[] cookieItems = cookieStr.split(";");
        int length = cookieItems.length;
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < length; i++) {
            String value = cookieItems[i];
            // Only the first '=' ends the key; a value may hold more of them.
            String[] values = value.split("=", 2);
            PrintLog.printDebug(TAG, "---key:--" + values[0]);
            if (values.length == 2 && !CommonUtils.isEmpty(values[0])) {
                // Keys and values are trimmed, which removes the space after each ';'. Items with
                // no '=' or an empty key are skipped, and a repeated key keeps its last value. The
                // example above yields a→1 and b→x=y.
                map.put(values[0].trim(), values[1].trim());
                PrintLog.printDebug(TAG, "key :" + values[0]);
            }
        }
        // A missing cookie gives null, and that null is passed on to the preference writes below.
        String userToken = map.get("customer_token");
        String customerId = map.get("customerId");
        String userName = map.get("customer_name");
        if (!CommonUtils.isEmpty(userName)) {
            try {
                // The name is URL-decoded before saving; if decoding throws, the raw value is
                // kept.
                userName = URLDecoder.decode(userName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        SharedPreUtils.setStringToPre(context, "user_token",
                userToken);
        SharedPreUtils.setStringToPre(context, "user_customerId", customerId);
        SharedPreUtils.setStringToPre(context, "user_customerName", userName);
        String userImg = map.get("customer_img");
        if (!CommonUtils.isEmpty(userImg)) {
            try {
                userImg = URLDecoder.decode(userImg, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                PrintLog.printDebug(TAG, "erroeInfo " + e);
            }
        }
        SharedPreUtils.setStringToPre(context, "user_customerImg", userImg);
        // The userName preference takes customer_key, not customer_name.
        SharedPreUtils.setStringToPre(context, "userName", map.get("customer_key"));
        // The password is not kept; one stored by an earlier version is removed.
        SharedPreUtils.removePre(context, "userPass");
        SharedPreUtils.setStringToPre(context, "thirdToken", map.get("thirdToken"));
        try {
            SharedPreUtils.setIntToPre(context, "loginType",
                    Integer.parseInt(map.get("login_type")));
        } catch (NumberFormatException e) {
            // A missing or non-numeric login type leaves the stored one as it is.
            e.printStackTrace();
        }
        // Sets the changeLoginState preference to true after every cookie login.
        SharedPreUtils.setBooleanToPre(context, "changeLoginState", true);
        // RESULT_OK is set only when LoginActivity.instance exists. Either way the hosting
        // Activity then finishes, which also closes this WebView's screen.
        if (LoginActivity.instance != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
        }
        ((Activity) context).finish();
    }
}
