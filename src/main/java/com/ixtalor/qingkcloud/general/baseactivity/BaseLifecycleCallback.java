package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;

/**
 * 记录已启动的Activity数量，判断应用是否处于前台
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class BaseLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Cleared when the started count returns to zero and set again in onActivityStarted. It is
     * static, so it can be read without getInstance().
     */
    public static boolean isForeground = false;
    /**
     * The number of activities between onActivityStarted and onActivityStopped.
     */
    public int activityCount = 0;

    /**
     * The holder class is loaded only on the first getInstance() call, and class loading makes
     * that single creation thread-safe.
     */
    private static final class HolderClass {
        private static final BaseLifecycleCallback INSTANCE = new BaseLifecycleCallback();
    }

    private BaseLifecycleCallback() {
    }

    public static BaseLifecycleCallback getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * 注册Activity生命周期回调
     *
     * @param application 应用程序全局变量
     */
    public void init(Application application) {
        // Call this once. Registering a second time would deliver each event twice and double the
        // count.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Activity创建时执行该方法
     *
     * @param activity Activity
     * @param bundle   状态数据包
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LogUtils.e("Activity生命周期", "onActivityCreated:" + activity);
    }

    /**
     * Activity启动时执行该方法
     *
     * @param activity Activity
     */
    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.e("Activity生命周期", "onActivityStarted");
        // Any started activity is visible, the first one after a start or a return from the
        // background included.
        activityCount++;
        if (activityCount > 0) {
            isForeground = true;
        }
    }

    /**
     * Activity恢复时执行该方法
     *
     * @param activity Activity
     */
    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.e("Activity生命周期", "onActivityResumed");
    }

    /**
     * Activity暂停时执行该方法
     *
     * @param activity Activity
     */
    @Override
    public void onActivityPaused(Activity activity) {
        Log.e("Activity生命周期", "onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.e("Activity生命周期", "onActivityStopped");
        activityCount--;
        // Becomes zero when the last started activity stops.
        if (activityCount == 0) {
            isForeground = false;
        }
    }

    /**
     * Activity状态保存时执行该方法
     *
     * @param activity Activity
     * @param bundle   状态数据包
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        LogUtils.e("Activity生命周期", "onActivitySaveInstanceState");
    }

    /**
     * Activity销毁时执行该方法
     *
     * @param activity Activity
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.e("Activity生命周期", "onActivityDestroyed:" + activity);
    }

}
