/*
 * Handles a tap on a reminder posted by BootReceiver.showTimedNotification. It stops AlarmService,
 * whose onDestroy removes the foreground notification, and then opens the target_url extra. It
 * does this by launching HomePageActivity with the url as "path", or through PageNavigator.openUrl
 * when that activity's static instance is set. An empty target_url only stops the service.
 */
package com.ixtalor.qingkcloud.general.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;

/**
 * 通知栏点击之后跳转 receiver
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        final String targetUrl = intent.getStringExtra("target_url");

        LogUtils.d("NotificationClickReceiver", "targetUrl:" + targetUrl);
        context.stopService(new Intent(context, AlarmService.class));
        if (!CommonUtils.isEmpty(targetUrl)) {
            if (HomePageActivity.homePageActivityInstance == null) {
                //app没有启动，启动app，并传入消息的url
                Intent homeIntent = new Intent();
                homeIntent.putExtra("path", targetUrl);
                homeIntent.setClass(context, HomePageActivity.class);
                // Needed to start an activity from a receiver's context, which is not an activity.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(homeIntent);
            } else {
                //app已经启动，直接跳转至响应的页面
                PageNavigator.openUrl(context, targetUrl);
            }
        }

    }

}
