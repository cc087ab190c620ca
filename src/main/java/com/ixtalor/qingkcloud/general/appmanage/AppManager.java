/*
 * Keeps the open pages in one static stack: BaseActivity pushes each page in onCreate and removes
 * it in onDestroy, and AppExit finishes them all.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open activities, for finishing them all at exit.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice stays in the stack
        // once.
        activityStack.remove(activity);
    }

    /** The newest open activity, or null. */
    public static Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public static void AppExit(Context context) {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // Cleared after finishing, so later removeActivity calls from onDestroy find nothing;
        // after that, AppContext's network receiver is unregistered.
        activityStack.clear();
        AppContext.getInstance().unRegisterNetReceiver();
    }
}
