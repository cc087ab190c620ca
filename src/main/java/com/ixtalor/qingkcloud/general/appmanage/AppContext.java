/*
 * Android Application subclass that sets up app-wide libraries and keeps process-wide state for
 * the rest of the app. Before onCreate runs, attachBaseContext can block the main thread until the
 * second dex file is ready and then installs MultiDex on old devices. onCreate then configures
 * logging, image loading, HTTP clients, sharing, crash reporting, network listening, push,
 * text-to-speech and maps, in that order. The instance also holds session data: customer, token,
 * login flags and cookie stores, and AppConfig properties that other code reads through the static
 * getInstance(). checkTime stores the offset between device and server clocks in
 * AppConfig.TIME_LAG, and timestamp() later subtracts it.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixtalor.qingkcloud.BuildConfig;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.Customer;
import com.ixtalor.qingkcloud.bean.TimeBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseApplication;
import com.ixtalor.qingkcloud.general.baseactivity.BaseLifecycleCallback;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.image.ImageConfig;
import com.ixtalor.qingkcloud.general.image.ImageLoader;
import com.ixtalor.qingkcloud.general.image.impl.AppImageLoader;
import com.ixtalor.qingkcloud.general.listener.NetWorkReceiver;
import com.ixtalor.qingkcloud.general.okhttp.OkHttpUtils;
import com.ixtalor.qingkcloud.general.okhttp.cookie.PersistentCookieStore;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.DeviceIdUtil;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.MyFreshHeader;
import com.ixtalor.qingkcloud.helper.ParamsUtil;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SPUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.StringUtils;
import com.ixtalor.qingkcloud.video.TtsModelUtils;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * instance is assigned in attachBaseContext and again in onCreate, so getInstance() returns null
 * only before the framework attaches the context.
 */
public class AppContext extends BaseApplication {
    private static final boolean ENABLE_HOTFIX = false;
    /**
     * This static flag lives only in memory and is separate from the saved "firstIn" preference
     * read by isFirstIn(), so the two can disagree.
     */
    public static boolean isFirstIn = true;
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
    public static final int PAGE_SIZE = 20;// 默认分页大小
    /**
     * Preference key under which installFinish saves the classes2.dex digest and needWait compares
     * it.
     */
    public static final String KEY_DEX2_SHA1 = "dex2-SHA1-Digest";
    private int ScreenWidth;
    private int ScreenHeight;
    /**
     * login and loginUid are reset by cleanLoginInfo and Logout; no other code in this class sets
     * them.
     */
    private boolean login;// 登录状态
    private int loginUid;// 登录用户的ID
    public static IWeiboShareAPI weiboShareApi;//微博分享api
    private Customer customer;
    private static AppContext instance;
    private String TAG = "AppContext";
    private NetWorkReceiver netWorkReceiver;
    private String customerHeadImg = " ";//用户头像
    private String customerId = "-1";//用户id
    private String token = "";
    private boolean isOnLog = true;

    // 分享系统
    public static Tencent mTencent;// 腾讯分享

    /**
     * Writes the static field, so the new value is seen by every reader of AppContext.isFirstIn,
     * not just this instance.
     */
    public void setIsFirstIn(boolean isFirstIn) {
        AppContext.isFirstIn = isFirstIn;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static void setLoadImage(boolean flag) {
        set("KEY_LOAD_IMAGE", flag);
    }

    /**
     * 是否第一次启动
     *
     * @return
     */
    public static boolean isFristStart() {
        // Defaults to true, so a fresh install counts as the first start until
        // setFristStart(false) is stored.
        return getPreferences().getBoolean("KEY_FRIST_START", true);
    }

    /**
     * 设置启动状态
     *
     * @param flag
     */
    public static void setFristStart(boolean flag) {
        set("KEY_FRIST_START", flag);
    }


    public Customer getCustomer() {
        return customer;
    }

    /**
     * Keeps the customer in memory and saves it under APP_USER_INFO, the key onCreate reads back
     * on the next launch.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
        SPUtils.getInstance().saveObject(Constants.APP_USER_INFO, customer);
    }

    static {
        // Runs once when the class loads, before attachBaseContext or onCreate, so every
        // SmartRefreshLayout created later gets these header and footer factories.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshKernel) {
                refreshKernel.setPrimaryColorsId(R.color.white, android.R.color.white);
                return new MyFreshHeader(context);
            }
        });
        //设置全局默认 Footer 构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshKernel) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20.0F);
            }
        });
        // Loads the native library behind stringFromJNI; if it fails, the class cannot finish
        // loading.
        System.loadLibrary("lanbeto-jni");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup because the image loader, OkGo, share and preference
        // helpers below all use instance.
        instance = this;
        BaseLifecycleCallback.getInstance().init(instance);
        AutoLayoutConifg.getInstance().useDeviceSize();
        ImageLoader.init(new AppImageLoader(instance), getImageConfig());
        //打印级别
        PrintLog.setDebug(isOnLog);
        LogUtils.getConfig().setLogSwitch(isOnLog);
        IjkPlayerManager.setLogLevel(8);

        // Restores the customer last saved by setCustomer under the same key.
        customer = (Customer) SPUtils.getInstance().getObject(Constants.APP_USER_INFO);
        // This helper client gets a 10 s connect timeout, separate from the 60 s timeouts of the
        // OkGo client built in initOkGo.
        OkHttpUtils.getInstance().setDebug(false).setConnectTimeout(10000, TimeUnit.MILLISECONDS);
        //初始化OKHTTP配置参数
        initOkGo();

        //设置微信、qq、或新浪的appId、appKey
        initShare();

        CrashReport.initCrashReport(getApplicationContext(), "", true);

        //网络监听
        setNetListener();
        //检查校准时间
        checkTime();
        //初始化友盟推送
        initUmeng();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        //检查语音合成模型文件
        checkTTSReady();

        // Initializes the map SDK and sets its global coordinate type to BD09LL.
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    // 配置各种配置的参数
    private void initOkGo() {
        //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
        //## --------------------------------------------------------全局参数配置Start

        //全局的回话请求头
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        //header不支持中文，不允许有特殊字符
        headers.put("commonHeaderKey1", "commonHeaderValue1");
        headers.put("commonHeaderKey2", "commonHeaderValue2");
        //param支持中文,直接传,不要自己编码
        params.put("commonParamsKey1", "commonParamsValue1");
        params.put("commonParamsKey2", "这里支持中文参数");

        // 公共请求参数
        HttpParams commonParams = ParamsUtil.getCommonParams();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("");
        // a release build logs no request: bodies carry tokens and the user's data
        loggingInterceptor.setPrintLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);    //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);    //全局的写入超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);   //全局的连接超时时间
        // Cookies for OkGo requests persist in a database-backed store, kept apart from the
        // PersistentCookieStore returned by getMyCookieStore.
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(instance)));

        // init needs the Application, so instance must already be assigned, which onCreate does
        // first.
        OkGo.getInstance().init(instance)                           //必须调用初始化
                .setOkHttpClient(builder.build())                       //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)        //全局统一缓存模式，不使用缓存
                .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)   //全局统一缓存时间，永不过期
                .setRetryCount(3)                               //全局统一超时重连次数，最差的情况会请求4次(一次原始请求，三次重连请求)
                .addCommonHeaders(headers)                      //全局公共头
                .addCommonParams(commonParams);                    //全局公共参数
    }

    /**
     * 初始化分享
     */
    private void initShare() {
        String initValue = SharedPreUtils.getPreStringInfo(instance, "");
        // Each block below appends a platform suffix to the stored string and, where the platform
        // is enabled, creates its client; the combined string is saved back at the end.
        if (!CommonUtils.isEmpty("") && !CommonUtils.isEmpty(""))
            initValue = initValue + "_weixin";
        if (!CommonUtils.isEmpty("")
                && !CommonUtils.isEmpty("")) {
            initValue = initValue + "_sina";
            // 新浪微博
            weiboShareApi = WeiboShareSDK.createWeiboAPI(getApplicationContext(), "");
            weiboShareApi.registerApp();
        }
        if (!CommonUtils.isEmpty("")
                && !CommonUtils.isEmpty("")) {
            // qq分享
            mTencent = Tencent.createInstance("", getApplicationContext());
            initValue = initValue + "";
        }
        SharedPreUtils.setStringToPre(instance, "", initValue);
    }

    /**
     * 设置网络监听
     */
    private void setNetListener() {
        // Registered at runtime instead of in the manifest; the receiver stays registered until
        // unRegisterNetReceiver is called.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netWorkReceiver = new NetWorkReceiver();
        registerReceiver(netWorkReceiver, filter);
    }

    /**
     * 初始化友盟推送
     */
    private void initUmeng() {

        // Key and secret come from AppConfig; a null or empty value is passed to UMConfigure.init
        // as an empty string.
        String umKey = AppConfig.getUMKey(this);
        String umSecret = AppConfig.getUMSecret(this);
        /*
         *
	     * 初始化common库
		 * 参数1:上下文
		 * 参数2:【友盟+】Appkey
		 * 参数3:【友盟+】Channel
		 * 参数4:设备类型
		 * 参数5:推送密钥
		* */
        UMConfigure.init(this, EmptyUtils.isEmpty(umKey) ? "" : umKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                EmptyUtils.isEmpty(umSecret) ? "" : umSecret);

        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //设置每次启动应用APP首次收到通知的数目
        mPushAgent.setDisplayNotificationNumber(0);
        try {
            // Handler() binds to the main looper here because onCreate runs on the main thread;
            // the click handler is installed one second later, not at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPushAgent.setNotificationClickHandler(AppConfig.notificationClickHandler);
                }
            }, 1000);
            //注册推送服务
            mPushAgent.register(new IUmengRegisterCallback() {

                // Called by the push SDK after registration; the device token is saved and
                // UPDATE_STATUS_ACTION is broadcast so listeners can refresh.
                @Override
                public void onSuccess(String deviceToken) {
                    // 注册成功会返回device token
                    PrintLog.printError(TAG, "注册成功：deviceToken：-------->  " + deviceToken);

                    SharedPreUtils.setStringToPre(instance, "", deviceToken);
                    sendBroadcast(new Intent(UPDATE_STATUS_ACTION));

                }

                @Override
                public void onFailure(String s, String s1) {
                    // On failure the two error strings are only logged; no retry is made here.
                    PrintLog.printError(TAG, s + s1);

                }
            });
            mPushAgent.setNotificationPlaySound(1);
        } catch (Exception e) {
            PrintLog.printError(TAG, "");
        }
        // Set outside the try block, so it is installed even if registration throws; it only logs
        // the title, ticker and extras, then builds the SDK's default notification.
        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                String title = msg.title;
                String tiker = msg.ticker;
                LogUtils.d(TAG, "getNotification：----title---->  " + title + "--ticker:--" + tiker + ",uMessage:" + msg);
                Map<String, String> extra = msg.extra;
                LogUtils.d(TAG, "getNotification：----extra---->  " + extra);
                return super.getNotification(context, msg);
            }
        });
    }

    /**
     * True when the key exists in the AppConfig properties, even if its value is empty.
     */
    public boolean containsProperty(String key) {
        Properties props = getProperties();
        return props.containsKey(key);
    }

    public Properties getProperties() {
        return AppConfig.getAppConfig(this).get();
    }

    public void setProperties(Properties ps) {
        AppConfig.getAppConfig(this).set(ps);
    }

    /**
     * 设置属性信息
     *
     * @param key
     * @param value
     */
    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }

    /**
     * 获取StatusColor
     *
     * @return
     */
    public int getStatusColor() {
        // A stored 0 counts as unset and yields the default color, so fully transparent black can
        // never be kept as a choice.
        final int statusColor = SharedPreUtils.getPreIntInfo(this, "statusColor");
        if (0 == statusColor)
            return getResources().getColor(R.color.common_sort_text_sel);

        return statusColor;
    }

    /**
     * 是否是 顶部status白色
     *
     * @return
     */
    public boolean isWhiteByStatuBar() {
        // Compares resolved color ints, so this is true only when the status color equals
        // R.color.white exactly.
        return getStatusColor() == getResources().getColor(
                R.color.white);
    }

    public String getProperty(String key) {
        return AppConfig.getAppConfig(this).get(key);
    }

    public void removeProperty(String... key) {
        AppConfig.getAppConfig(this).remove(key);
    }

    /**
     * Never returns null: when the lookup fails, an empty PackageInfo is returned, and its fields
     * such as versionName are null.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
            Log.e(TAG, "PackageInfo", e);
        }
        if (info == null)
            info = new PackageInfo();
        return info;
    }

    /**
     * 清除登录信息
     */
    public void cleanLoginInfo() {
        // Resets in-memory login state and removes the listed user.* keys from the AppConfig
        // properties; other keys, including "cookie", are kept.
        this.loginUid = 0;
        this.login = false;
        removeProperty("user.uid", "user.name", "user.face", "user.location",
                "user.followers", "user.fans", "user.score",
                "user.isRememberMe", "user.gender",
                "user.favoritecount");
    }

    /**
     * 获取登录用户id
     *
     * @return
     */
    public int getLoginUid() {
        return this.loginUid;
    }

    /**
     * 获取用户登录状态
     *
     * @return
     */
    public boolean isLogin() {
        return login;
    }

    /**
     * 用户注销
     */
    public void Logout() {
        // Clears login data and the "cookie" property before broadcasting INTENT_ACTION_LOGOUT, so
        // receivers of the broadcast already see the cleared state.
        cleanLoginInfo();
        cleanCookie();
        this.login = false;
        this.loginUid = 0;
        Intent intent = new Intent(Constants.INTENT_ACTION_LOGOUT);
        sendBroadcast(intent);
    }

    /**
     * 清除保存的缓存
     */
    public void cleanCookie() {
        removeProperty("cookie");
    }

    /**
     * 清除app缓存
     */
    public void clearAppCache() {
        // Removes only keys that start with "temp": for example, "temp.list" is removed while
        // "user.uid" stays.
        Set<Object> keys = this.getProperties().keySet();
        Iterator<Object> i = keys.iterator();
        while (i.hasNext()) {
            String key = i.next().toString();
            if (key.startsWith("temp"))
                removeProperty(key);
        }
    }

    public int getScreenWidth() {
        return ScreenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        ScreenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return ScreenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        ScreenHeight = screenHeight;
    }

    public String getCustomerHeadImg() {
        return customerHeadImg;
    }

    public void setCustomerHeadImg(String customerHeadImg) {
        this.customerHeadImg = customerHeadImg;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The field is set to null after unregistering, so a second call does nothing; errors from
     * unregisterReceiver are logged and swallowed.
     */
    public void unRegisterNetReceiver() {
        try {
            if (netWorkReceiver != null) {
                unregisterReceiver(netWorkReceiver);
                netWorkReceiver = null;
            }
        } catch (Exception e) {
            PrintLog.printError(TAG, "Exception:" + e.getMessage());
            Log.e(TAG, "unRegisterNetReceiver", e);
        }
    }

    /**
     * Implemented in the native library loaded by the static block.
     */
    public static native String stringFromJNI() throws Exception;


    /**
     * Passes every check through to the platform's default hostname verifier.
     */
    private class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

    }

    /**
     * 生成GUID
     *
     * @return
     */
    public static String createGUID() {
        // A random UUID with its four hyphens removed: 36 characters become 32 hex characters.
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }

    /**
     * 获取终端唯一标识UID
     *
     * @return
     */

    public static String uid() {
        // Resolution order: the saved "app_save_uid", then a newly derived id that is saved, then
        // the literal "android" if the result is still empty.
        String uid = "android";
        // On Android 10 (Q) and later the saved id is read without a permission check, and
        // DeviceIdUtil derives a new one when none is saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uid = SharedPreUtils.getPreStringInfo(instance, "app_save_uid");
            if (CommonUtils.isEmpty(uid)) {
                uid = DeviceIdUtil.getNewDeviceId(instance);
                SharedPreUtils.setStringToPre(instance, "app_save_uid", uid);
            }
        } else {
            // Below Q the saved id is read only with storage-read permission; without it, uid
            // keeps its initial value "android".
            if (com.yanzhenjie.permission.AndPermission.hasPermissions(getInstance(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                uid = SharedPreUtils.getPreStringInfo(instance, "app_save_uid");
            }

            if (CommonUtils.isEmpty(uid)) {
                uid = CommonUtils.getDeviceId(instance);
                SharedPreUtils.setStringToPre(instance, "app_save_uid", uid);
            }
        }
        if (TextUtils.isEmpty(uid)) {
            uid = "android";
        }
        return uid;
    }

    /**
     * 获取时间戳
     *
     * @return
     */
    public static String timestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "");
        // Shifts local time by TIME_LAG from checkTime to approximate server time: if the device
        // is 5000 ms ahead, TIME_LAG is 5000 and subtracting it gives the server's clock.
        long serverTimestamp = new Date().getTime() - AppConfig.TIME_LAG;
        return formatter.format(new Date(serverTimestamp));
    }

    /**
     * 获取appid
     *
     * @return
     */
    public static String appid() {
        String appId = SharedPreUtils.getPreStringInfo(instance,
                "app_save_appid");

        // No saved app id gives an empty string.
        if (CommonUtils.isEmpty(appId)) {
            return "";
        }

        return appId;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static String version() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 获取token
     *
     * @return
     */
    public static String token() {
        // Reads the saved token from preferences; this is unrelated to the token field returned by
        // getToken().
        return SharedPreUtils.getPreStringInfo(instance, "user_token");
    }

    /**
     * 是否为第一次启动app
     *
     * @return
     */
    public static boolean isFirstIn() {
        // Reads the saved "firstIn" flag; this is independent of the static isFirstIn field.
        return SharedPreUtils.getPreBooleanInfo(instance, "firstIn");
    }

    private void checkTime() {
        // Asks the server for its time with model=common and method=time; only loadString is
        // handled, so on any error TIME_LAG keeps its previous value.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "common");
        params.put("method", "time");
        ApiRequest<String> apiRequest = new ApiRequest<String>(params, instance);
        apiRequest.request(new ApiCallback() {
            @Override
            public void loadString(String result) {
                PrintLog.printError(TAG, "result :" + result);
                if (!EmptyUtils.isEmpty(result)) {
                    String results = GsonUtils.getNoteJsonString(result,
                            "results");
                    TimeBean timeBean = new Gson().fromJson(
                            results, TimeBean.class);
                    if (null != timeBean && null != timeBean.getBody()) {
                        String serverTime = timeBean.getBody().getTime();
                        if (!CommonUtils.isEmpty(serverTime)) {
                            SimpleDateFormat formatter = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            Date date;
                            try {
                                // Parsed in the device's default time zone; TIME_LAG becomes local
                                // minus server, so local 12:00:05 and server 12:00:00 give 5000
                                // ms.
                                date = formatter.parse(serverTime);
                                PrintLog.printError(TAG, "date : 服务器时间 ："
                                        + date);
                                long currentTimestamp = new Date().getTime();
                                AppConfig.TIME_LAG = currentTimestamp
                                        - date.getTime();

                            } catch (ParseException e) {
                                e.printStackTrace();
                                Log.e(TAG, "checkTime", e);
                            }
                        }
                    }
                }
            }

            @Override
            public void loadList(List list) {
            }

            @Override
            public void retLoad(String result) {

            }

            @Override
            public void systemError(Request call, String msg, Exception e) {

            }
        });
    }

    /**
     * 检查补丁包，并处理分包加载
     *
     * @param base
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so instance is assigned here as well for code that runs during
        // attach.
        super.attachBaseContext(base);
        instance = this;
        try {
            String versionName = BuildConfig.VERSION_NAME;
            // The folder name is the first five characters of the version name with dots removed:
            // "1.2.3" gives "123" and "2.10.5" gives "210"; a shorter name throws and the catch
            // logs it.
            File patch = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/qkclound/patch/" + versionName.substring(0, 5).replaceAll("\\.", ""));
            // The patch folder is only checked, and its first entry logged; nothing is loaded from
            // it.
            if (patch.isDirectory()) {
                File[] listFiles = patch.listFiles();
                if (listFiles.length > 0) {
                    PrintLog.printError(TAG, "存在patch包,路径为:" + listFiles[0].getAbsolutePath());
                }
            }
        } catch (Exception ex) {
            PrintLog.printError(TAG, ex + "");
        }
        //apk太大，分包问题
        if (!quickStart() && android.os.Build.VERSION.SDK_INT < 21) {
            if (needWait(base)) {
                waitForDexopt(base);
            }
            MultiDex.install(this);
        }
    }

    public boolean quickStart() {
        // A process whose name contains ":mini", such as a separate loading process, skips the
        // multidex wait.
        if (StringUtils.contains(getCurProcessName(this), ":mini")) {
            PrintLog.printInfor("loadDex",
                    ":mini start!");
            return true;
        }
        return false;
    }

    private boolean needWait(Context context) {
        String flag = get2thDexSHA1(context);
        // Preferences are named after the version name and opened with MODE_MULTI_PROCESS, so a
        // digest written by installFinish in another process is read here; a changed or missing
        // digest means waiting is needed.
        SharedPreferences sp = context.getSharedPreferences(
                getPackageInfo().versionName, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        String saveValue = sp.getString(KEY_DEX2_SHA1, "");
        return !StringUtils.equals(flag, saveValue);
    }

    private String get2thDexSHA1(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        String source = ai.sourceDir;
        JarFile jar;
        String value = null;
        try {
            // Reads the classes2.dex entry from the APK's JAR manifest; any failure, such as a
            // missing entry leaving attributes null, is caught and null is returned.
            jar = new JarFile(source);
            java.util.jar.Manifest mf = jar.getManifest();
            Attributes attributes = mf.getEntries().get(
                    "classes2.dex");
            jar.close();

            value = attributes.getValue("SHA1-Digest");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "", e);
        }
        return value;
    }

    public void installFinish(Context context) {

        // Records the current classes2.dex digest; once it is saved, needWait returns false and
        // the polling loop in waitForDexopt ends.
        SharedPreferences sp = context.getSharedPreferences(
                getPackageInfo().versionName,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        sp.edit()
                .putString(KEY_DEX2_SHA1, get2thDexSHA1(context))
                .commit();
    }

    /**
     * 获取当前进程名字
     *
     * @param context
     * @return
     */
    public String getCurProcessName(Context context) {
        try {
            // Finds the running process by pid; returns null when no entry matches or the lookup
            // fails.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            PrintLog.printError(TAG, "" + e);
        }
        return null;
    }

    /**
     * loading界面
     *
     * @param context
     */
    public void waitForDexopt(Context context) {
        Intent intent = new Intent();
        try {
            // The class is loaded by name at runtime and started in a new task because the given
            // context is not an Activity.
            Class clazz = Class
                    .forName("com.ixtalor.qingkcloud.general.appmanage.LoadResActivity");
            intent.setClass(context, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            PrintLog.printError(TAG, "" + e);
        }
        // Waits up to 10 s (20 s below API 12), checking every 200 ms, so about 50 checks at 10 s;
        // on timeout it stops waiting and MultiDex.install still runs.
        long startWait = System.currentTimeMillis();
        long waitTime = 10 * 1000;
        if (Build.VERSION.SDK_INT < 12) {
            waitTime = 2 * waitTime;
        }
        // 轮询第二个dex是否安装完成，超过等待时间则放弃
        while (needWait(context)) {
            try {
                if (System.currentTimeMillis() - startWait < waitTime) {
                    Thread.sleep(200);
                } else {
                    break;
                }
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop keeps checking.
                PrintLog.printError(TAG, "" + e);
            }
        }
    }

    /**
     * A plain in-memory flag; within this class only setHasPatch changes it.
     */
    private boolean hasPatch = false;

    public boolean isHasPatch() {
        return hasPatch;
    }

    public void setHasPatch(boolean hasPatch) {
        this.hasPatch = hasPatch;
    }

    private PersistentCookieStore myCookieStore;

    public PersistentCookieStore getMyCookieStore() {
        // Created on first use, with this Application as its context.
        if (myCookieStore == null)
            myCookieStore = new PersistentCookieStore(this);//初始化cookie管理器
        return myCookieStore;
    }

    public void clearCookies(Context context) {
        // Creates the store with the given context if getMyCookieStore was never called, then
        // empties it; OkGo's database cookie store is not touched.
        if (myCookieStore == null)
            myCookieStore = new PersistentCookieStore(context);
        myCookieStore.removeAll();//移除
    }

    //设置图片加载参数
    public ImageConfig getImageConfig() {
        // The same drawable is used for placeholder, loading, error and fallback states.
        return ImageConfig.builder()
                .placeholder(R.mipmap.qkz_default)
                .loadingImage(R.mipmap.qkz_default)
                .errorImage(R.mipmap.qkz_default)
                .fallbackImage(R.mipmap.qkz_default)
                .build();
    }

    private void checkTTSReady() {
        // Starts copying the model files when they are not ready; the check result is logged
        // either way.
        boolean isTTSReady = TtsModelUtils.isModelReady(this);

        PrintLog.printDebug(TAG,"is TTS Model File Exist:" + isTTSReady);
        if (!isTTSReady){
            TtsModelUtils.startModelCopy(this);
        }
    }
}
