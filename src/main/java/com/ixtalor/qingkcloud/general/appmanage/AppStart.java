/*
 * Launch screen that gates entry on storage permission, then either shows a cached splash ad with
 * a countdown or goes straight to HomePageActivity. onCreate keeps any incoming link URI and
 * starts permissionCheck. A grant, or a return from the settings page with storage held, leads to
 * initSplashView. That method parses the stored ad record and starts a MyCount timer. Its finish,
 * the skip button and an ad tap each end in redirectTo, which passes the link URI to the home page
 * and finishes this activity. The static uid helper stands apart and returns a device id cached in
 * shared preferences.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.RecyclableImageView;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.DeviceIdUtil;
import com.ixtalor.qingkcloud.helper.permission.PermissionHelper;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * Acts as its own click listener for the skip button and the ad image; both are wired only when a
 * stored splash record exists.
 */
public class AppStart extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.splash_imgView)
    RecyclableImageView splashImgView;
    @BindView(R.id.splashExitButton)
    RelativeLayout splashExitButton;
    @BindView(R.id.splish_time)
    TextView splashTime;

    /**
     * Countdown shown over the ad; it stays null until initSplashView finds a stored record.
     */
    private MyCount count;
    private static final String TAG = "AppStart";

    /**
     * These three are filled from the stored splash record: the ad id, the image URL and the tap
     * target.
     */
    private String advId;
    private String splashUrl;
    private String clientUrl;
    /**
     * Data URI of the launching intent, later forwarded to the home page as the "scameUrl" extra.
     */
    private Uri webSchemeUri;
    private PermissionHelper permissionHelper;
    /**
     * Application context taken at class load, used by the static uid method, which has no
     * activity of its own.
     */
    private static AppContext instance = AppContext.getInstance();


     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        AppManager.getAppManager().addActivity(this);//添加Activity到容器中
        setContentView(R.layout.app_start);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if(intent!=null){
            // Stored now because redirectTo may run much later, after the permission flow and the
            // countdown.
            webSchemeUri=intent.getData();
            PrintLog.printDebug(TAG,"跳转链接地址：=====》》》"+webSchemeUri);
        }
         LogUtils.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
         // Every path away from this screen starts here; nothing earlier in onCreate navigates.
         permissionCheck();
    }

     @Override
     protected void onResume() {
         super.onResume();
         CommonUtils.checkTime(this);
     }

    /**
     * 初始化开屏广告界面
     */
    private void initSplashView() {
        LogUtils.d(TAG, "initSplashView() called");
        String localSplash = SharedPreUtils.getPreStringInfo(this, IndexFragment.SPLASH_KEY);
        LogUtils.d(TAG, "initSplashView() called--localSplash--"+localSplash);
        if (!CommonUtils.isEmpty(localSplash)) {
            // The record is split on "&_&", so "A&_&B&_&C" gives advId A, splashUrl B and
            // clientUrl C. With only "A&_&B", clientUrl keeps its previous value, which is null on
            // a fresh activity.
            String[] priArr = localSplash.split("&_&");
            PrintLog.printDebug(TAG, "localSplash === " + localSplash);
            advId = priArr[0];
            if (priArr.length > 1) {
                splashUrl = priArr[1];
            }
            if (priArr.length > 2) {
                clientUrl = priArr[2];
            }
            PrintLog.printDebug(TAG, "广告跳转地址 ：" + clientUrl);
            PrintLog.printDebug(TAG, "-----imgUrl --:" + splashUrl);
            // Picasso loads the image asynchronously, so the countdown below starts without
            // waiting for it.
            Picasso.with(this).load(splashUrl).into(splashImgView);
            splashExitButton.setOnClickListener(this);
            splashImgView.setOnClickListener(this);
            splashExitButton.setVisibility(View.VISIBLE);
            //开始倒计时
            count = new MyCount(4000, 1000);
            count.start();
        } else {
            // Without a stored record, the ad is skipped and the home page opens at once.
            redirectTo();
        }
    }

    //转向首页
    private void redirectTo() {
        LogUtils.d(TAG, "redirectTo() called");

        //检查读取存储权限
        if (Build.VERSION.SDK_INT >= 23 && !AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            ToastUtils.showShort("轻快云：需要读取内存卡权限!");
        } else {
            Intent intent = new Intent(this, HomePageActivity.class);
            // The link is passed on only when the URI is present and its text is non-empty.
            if (webSchemeUri!=null&& !CommonUtils.isEmpty(webSchemeUri.toString())){
                intent.putExtra("scameUrl",webSchemeUri.toString());
            }
            startActivity(intent);
            // Finishing removes the splash from the back stack, so going back from the home page
            // does not return here.
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splashExitButton:
                // count exists only when the ad path in initSplashView ran.
                if (count != null) {
                    count.cancel();
                }
                redirectTo();
                break;
            case R.id.splash_imgView:
                // A tap with no target does nothing, and the countdown keeps running.
                if (!CommonUtils.isEmpty(clientUrl)) {
                    CommonUtils.addCount(this, null, advId);
                    count.cancel();
                    // The lowercase test lets "HTTP..." match, and it also covers "https". The
                    // home page is started first, so the ad page opens above it.
                    if (clientUrl.toLowerCase().startsWith("http") || clientUrl.startsWith("https") || clientUrl.startsWith("www")) {
                        Intent intent = new Intent();
                        intent.putExtra("url", clientUrl);
                        intent.putExtra("page_style", "ad");
                        intent.setClass(this, CommonWebActivity.class);
                        redirectTo();
                        startActivity(intent);
                    } else if (clientUrl.startsWith("qk")) {
                        redirectTo();
                        PageNavigator.openUrl(this, clientUrl);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing back keeps the user on the splash until the timer, the skip button or an ad
        // tap moves on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //禁止返回键
            PrintLog.printDebug(TAG, "禁止返回按钮");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Declared as an inner class so its callbacks can reach splashTime and call redirectTo on this
     * activity.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            PrintLog.printInfor(TAG, "事件结束，关闭广告页面");
            cancel();
            // When time runs out, this takes the same exit as the skip button.
            redirectTo();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Guards against the bound view being unavailable when a tick arrives.
            if (splashTime != null) {
                splashTime.setText(millisUntilFinished / 1000 + "");
            }
        }
    }

    /**
     * Prefers the stored id. On API 29+ the stored value is read unconditionally. Below that it is
     * read only when the storage permission is held. A newly obtained id is written back so later calls
     * reuse it.
     */
    public static String uid() {
        String uid = "";
        // API 29 is Android 10; there a new id comes from DeviceIdUtil, while lower levels use
        // CommonUtils.getDeviceId.
        if (Build.VERSION.SDK_INT >= 29) {
            //android 10的 手机处理方式，先读本地，如果本地无数据，直接获取新的uid
            uid = SharedPreUtils.getPreStringInfo(instance, "app_save_uid");
            if (CommonUtils.isEmpty(uid)) {
                //获取新的uid，并保存到本地
                uid = DeviceIdUtil.getNewDeviceId(instance);
                SharedPreUtils.setStringToPre(instance, "app_save_uid", uid);
            }
        } else {
            if (AndPermission.hasPermissions(instance, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //读取数据
                uid = SharedPreUtils.getPreStringInfo(instance, "app_save_uid");
            }
            // Below API 29 without the permission, uid is still empty here, so a fresh id is
            // fetched and overwrites the stored one.
            if (CommonUtils.isEmpty(uid)) {
                uid = CommonUtils.getDeviceId(instance);
                SharedPreUtils.setStringToPre(instance, "app_save_uid", uid);
            }
        }
        // Logged at error level on every call.
        PrintLog.printError(TAG, "设备id" + uid);
        return uid;
    }

    private void permissionCheck() {
        // Below API 23 there are no runtime permissions, so the splash is set up directly.
        if (Build.VERSION.SDK_INT < 23) {
            PrintLog.printError(TAG, "点击显示 选择头像弹出层");
            initSplashView();
        } else if (Build.VERSION.SDK_INT >= 29) {
            //10.0及以上
            permissionHelper.requestPermissions(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Storage is checked again after a one-second delay. If that check fails,
                    // nothing further is scheduled and the screen stays as it is.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //处理权限成功事件
                            if (AndPermission.hasPermissions(AppStart.this, Permission.Group.STORAGE)) {
                                initSplashView();
                            }
                        }
                    }, 1000);

                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    // When a permission is always denied, the settings prompt is shown and the screen stays
                    // open. Otherwise the app leaves the splash by finishing.
                    if (AndPermission.hasAlwaysDeniedPermission(AppStart.this, deniedPermissions)) {
                        permissionHelper.showSettings(AppStart.this, deniedPermissions);
                    } else {
                        finish();
                    }
                }
            }, Permission.Group.STORAGE);
        } else {
            //6.0以上
            LogUtils.d(TAG, "permissionCheck: ");
            // Same flow as the API 29 branch, except that no permission group is passed and the
            // callbacks log each outcome.
            permissionHelper.requestPermissions(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    LogUtils.d(TAG, "permissionCheck: onGranted");

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //处理权限成功事件
                            if (AndPermission.hasPermissions(AppStart.this, Permission.Group.STORAGE)) {
                                initSplashView();
                            }
                        }
                    }, 1000);

                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    LogUtils.d(TAG, "permissionCheck: onDenied");
                    if (AndPermission.hasAlwaysDeniedPermission(AppStart.this, deniedPermissions)) {
                        LogUtils.d(TAG, "permissionCheck: hasAlwaysDeniedPermission");
                        permissionHelper.showSettings(AppStart.this, deniedPermissions);
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings page's request code is handled. The check is repeated: on success the
        // splash is shown, otherwise the activity closes. Other codes are ignored.
        if (requestCode == PermissionHelper.REQUEST_CODE_SETTING) {
            LogUtils.d(TAG, "onActivityResult: requestCode2001");
            if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                initSplashView();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise open the home page from a destroyed splash.
        if (count != null) {
            count.cancel();
        }
        if (permissionHelper != null) {
            // Releases whatever the helper holds, since it was created for this activity in
            // onCreate.
            permissionHelper.release();
        }
        // Pairs with addActivity in onCreate, so the container does not keep a destroyed splash.
        AppManager.removeActivity(this);//从容器中移除Activity

    }
}
