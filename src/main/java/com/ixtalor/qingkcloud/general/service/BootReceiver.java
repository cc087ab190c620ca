/*
 * Schedules and posts the live-stream reservation reminders. addFutureAlarm sets an RTC_WAKEUP
 * alarm whose PendingIntent broadcasts FUTURE_ALARM_ACTION back to this receiver, with orderID,
 * path, pushTitle and programID as string extras. cancelFutureAlarm rebuilds a matching
 * PendingIntent to remove that alarm. When the alarm fires, onReceive hands the extras to
 * showNotificationFromBundle, which AlarmService also calls, and that method turns them into the
 * arguments for showTimedNotification. showTimedNotification posts the reminder on channel
 * CHANNEL_ID with a tap action aimed at NotificationClickReceiver, while the Logged variants pass
 * scheduling work to AlarmScheduler.
 */
package com.ixtalor.qingkcloud.general.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 开机广播 接收器。
 *
 */

public class BootReceiver extends BroadcastReceiver {

    private static final String TAG = "BootReceiver";
    private static final String PUSH_TITLE_EXTRA = "com.sdmtv.pushTitle";
    public static final String PUSH_INFO_EXTRA = "com.sdmtv.pushInfo";
    public static final String PUSH_BEAN_EXTRA = "com.sdmtv.pushBean";
    public static final long ONE_HOUR_MILLIS = 60 * 60 * 1000;
    /**
     * Built from the app id when the class loads, so AppContext.getInstance() is read at that
     * moment. The same string tags the alarms in addFutureAlarm, cancelFutureAlarm and
     * scheduleBroadcastAlarm, and onReceive matches it.
     */
    public static String FUTURE_ALARM_ACTION = "pushInfoFuture" + AppConfig.getAppID(AppContext.getInstance());
    public static String CHANNEL_ID = "10001";
    public static String CHANNEL_NAME = "闹钟通知";
    /**
     * The tap intent names NotificationClickReceiver by class, and that receiver does not check
     * the action, so this string only takes part in matching the PendingIntent.
     */
    public static String CLICK_ACTION = "clickreceiver" + AppConfig.getAppID(AppContext.getInstance());

    public static Dialog pushDialog;



    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(TAG, "onReceive:--intent---" + (intent.toString()));
        // Boot and connectivity broadcasts end inside their branches without posting anything;
        // only FUTURE_ALARM_ACTION leads to a notification.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // 开机广播不做处理
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
        } else if(intent.getAction().equals(FUTURE_ALARM_ACTION)){
            LogUtils.d(TAG, "onReceive() called with: context = [" + context + "], --pushInfoFuture-");
            Bundle bundle = intent.getExtras();
            // An intent that carries the action but no extras, such as the one AlarmService sends
            // for a cancel, stops here.
            if (null != bundle) {
                showNotificationFromBundle(context,bundle);
            }
        }
    }




    /**
     * Maps the alarm extras onto showTimedNotification: pushTitle becomes the text, path the tap
     * target, programID the third argument and the negated orderID the id. For example, orderID
     * "42" removes the preference "order_42" and passes "-42", which shows as notification 42 with
     * tap request code -42. A null or non-integer orderID reaches showTimedNotification unchanged,
     * and Integer.valueOf throws there.
     */
    public static void showNotificationFromBundle(Context context, Bundle bundle) {
        String orderId = bundle.getString("orderID");
        String notifyId = orderId;
        if (null != orderId) {
            try {
                // The preference is removed before parsing, so the stored order entry is cleared
                // even when the id fails to parse.
                SharedPreUtils.removePre(context, "order_" + orderId);
                notifyId =""+ (0 - Integer.valueOf(orderId));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        String title = bundle.getString("pushTitle");
        String path = bundle.getString("path");
        String programId = bundle.getString("programID");

        showTimedNotification(context, title, path, programId,notifyId);
    }



    /**
     * Creates the channel, or re-registers it if it already exists, and returns the
     * NotificationManager so the caller can post with it. It is only called on Android 8.0 and
     * later.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationManager createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);

        return notificationManager;
    }
    //直接跳转的
    public static String showTimedNotification(Context context, String content, String targetUrl, String channelName,String orderId) {
        // orderId must parse as an int, and its absolute value is the notification id. A second
        // reminder for the same order therefore replaces the first. A tap sends CLICK_ACTION with
        // target_url to NotificationClickReceiver, through a PendingIntent of the order's own, so
        // each reminder keeps its link. Always returns "success".
        LogUtils.d(TAG, "notifiOnTime: " + "--context--" + (context) + "--channelId--" + (CHANNEL_ID) + "---channelName--" + (CHANNEL_NAME) + "--importance--" + NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {         //判断是否8.0+
            notificationManager = createNotificationChannel(context, CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        }else{
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The builder is made without a channel; on 8.0 and later setChannelId below supplies one.
        NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
        Intent clickIntent = new Intent(context, NotificationClickReceiver.class);//点击事件
        clickIntent.setAction(CLICK_ACTION);
        clickIntent.putExtra("target_url", targetUrl);
        // The request code is the signed orderId, for example -42, unlike the positive
        // notification id below. FLAG_UPDATE_CURRENT swaps in the new target_url when the same
        // code is reused.
        PendingIntent sender = PendingIntent.getBroadcast(context, Integer.valueOf(orderId), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {         //判断是否8.0+
            nb.setChannelId(CHANNEL_ID);
        }
        // The title is fixed and the content is the caller's text. Priority 0 is the default
        // level, and only vibration follows the system defaults.
        nb.setContentTitle("爱纳溪").setContentText(content)
                .setContentIntent(sender).setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(0).setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.mipmap.notifation);
        LogUtils.d(TAG, "notifiOnTime: " + "-111-context--" + (context));
        int notifyId = Integer.valueOf(orderId);
        if(notifyId<0){
            // "-42" from showNotificationFromBundle becomes 42. Integer.MIN_VALUE negates to
            // itself, so it is the one input that stays negative.
            notifyId=0-notifyId;
        }
        notificationManager.notify(notifyId, nb.build());
        LogUtils.d(TAG, "notifiOnTime: " + "-222-context--" + (context));
        return "success";
    }


    /**
     * Formats epoch milliseconds as year through seconds in the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private static String formatTime(long timestamp) {
        Date d = new Date(timestamp);
        // 1、取得年月日时分秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }

    /**
     * Parses at minute precision with no seconds field. On a ParseException the trace is printed
     * and the current time is returned, because date starts as now.
     */
    @SuppressLint("SimpleDateFormat")
    private static long parseTime(String time) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        try {
            date = formatter.parse(time);
            System.out.println(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
//页面跳转用的pendingIntent
    public static void addFutureAlarm(Context context, String path, String pushTitle, long pushTime, int requestCode, String programID){
        // requestCode serves as both the PendingIntent request code and the orderID extra, so each
        // code has one alarm. FLAG_UPDATE_CURRENT replaces the extras, and set() with an equal
        // PendingIntent replaces the earlier alarm.
        LogUtils.d("addFutureAlarm() called with: context = [" + context + "], path = [" + path + "], pushTitle = [" + pushTitle + "], pushTime = [" + pushTime + "], requestCode = [" + requestCode + "], programID = [" + programID + "]");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        PrintLog.printInfor("addFutureAlarm: ", formatter.format(new Date(pushTime)));
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, BootReceiver.class);
        intent.setAction(FUTURE_ALARM_ACTION);
        Bundle bundle = new Bundle();
        bundle.putString("orderID", ""+requestCode);
        bundle.putString("path", path);
        bundle.putString("pushTitle", pushTitle);
        bundle.putString("programID", programID);
        intent.putExtras(bundle);
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // pushTime is wall-clock epoch milliseconds, and RTC_WAKEUP wakes the device to deliver
        // the broadcast.
        am.set(AlarmManager.RTC_WAKEUP, pushTime, pi);
    }

    /**
     * PendingIntent matching ignores extras. The requestCode, action and target class must equal
     * those used in addFutureAlarm for the alarm to be removed.
     */
    public static void cancelFutureAlarm(Context context, int requestCode) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, BootReceiver.class);
        intent.setAction(FUTURE_ALARM_ACTION);
        Bundle bundle = new Bundle();
        bundle.putString("orderID", "" + requestCode);
        intent.putExtras(bundle);
        // A code with no scheduled alarm still yields a PendingIntent here, and cancel simply
        // finds nothing to remove.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
    }
//定时发送预约广播
    public static void scheduleBroadcastAlarm(Context context, String pushTitle, long pushTime, int requestCode, String path) {

        // The intent names no target class, so this PendingIntent differs from addFutureAlarm's
        // and cancelFutureAlarm does not remove it. orderID is put as a String, as
        // showNotificationFromBundle reads it.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // No programID extra is set, so showNotificationFromBundle reads null for it.
        Intent intent = new Intent(FUTURE_ALARM_ACTION);
        intent.putExtra("orderID", "" + requestCode);
        intent.putExtra("path", path);
        intent.putExtra("pushTitle", pushTitle);
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.set(AlarmManager.RTC_WAKEUP, pushTime, pi);
    }
//通过AlarmScheduler设置闹钟
    public static void addFutureAlarmLogged(Context context, String path, String pushTitle, long pushTime, int requestCode, String programID){
        // Logs the arguments and the formatted time, then passes the same arguments to
        // AlarmScheduler.addFutureAlarm.
        LogUtils.d("addFutureAlarm() called with: context = [" + context + "], path = [" + path + "], pushTitle = [" + pushTitle + "], pushTime = [" + pushTime + "], requestCode = [" + requestCode + "], programID = [" + programID + "]");
        LogUtils.d( "addFutureAlarm: ", TimeUtils.millis2String(pushTime));
        AlarmScheduler.addFutureAlarm(context, path, pushTitle, pushTime, requestCode, programID);
    }

    public static void cancelFutureAlarmLogged(Context context, int requestCode) {
        // Removal by requestCode is left to AlarmScheduler.deleteAlarms.
        LogUtils.d("deleteAlarms() called with: context = [" + context + "], requestCode = [" + requestCode + "]");
        AlarmScheduler.deleteAlarms(context,requestCode);
    }

}
