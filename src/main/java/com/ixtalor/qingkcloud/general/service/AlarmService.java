/*
 * Runs as a foreground service on Android 8.0 and later while a live-stream reservation reminder
 * fires, and hands the reminder itself to BootReceiver. onStartCommand reads orderID from the
 * start intent's extras and stores its negation in notifyId. It then posts a silent foreground
 * notification under that id and passes the same bundle to
 * BootReceiver.showNotificationFromBundle, which posts the clickable reminder. The foreground
 * notification's channel is built in createNotificationChannel with the same id "10001" as
 * BootReceiver.CHANNEL_ID, so both notifications share one channel. onDestroy removes the
 * foreground notification, and NotificationClickReceiver stops the service when the reminder is
 * tapped.
 */
package com.ixtalor.qingkcloud.general.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.R;

/**
 * 直播预约闹钟的前台service
 */
public class AlarmService extends Service {

    public static final String ACTION_ALARM = "com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb.alarm";
    public static final String ACTION_FUTURE_ALARM = "com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb.future.alarm";
    public static final String ACTION_CANCEL_ALARM = "com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb.cancel.alarm";
    private String channelId = "10001";
    private static final String TAG = "AlarmService";
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    /**
     * Written in onStartCommand before showSilentForegroundNotification reads it, so it always
     * holds the order of the current start request.
     */
    private int notifyId;
    String channelName = "alarmNotification";


    public AlarmService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: returning null refuses every bind request.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Passing true also removes the notification that startForeground posted.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * The intent is null when the system restarts the service after its process was killed; then
     * nothing is posted. A bundle must carry orderID as a non-zero decimal int string, or
     * Integer.valueOf or startForeground throws.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        Context context =getApplicationContext();
        String action = intent == null ? null : intent.getAction();
        LogUtils.d(TAG, "onStartCommand:---action--" + (action));
        final Bundle bundle = intent == null ? null : intent.getExtras();
        if (null != bundle) {
            LogUtils.d(TAG, "onStartCommand:---bundle--" + (bundle.toString()));
            String pushInfo = bundle.getString("orderID");
            LogUtils.d(TAG, "onStartCommand:---orderID--" + (pushInfo));
            // Negating keeps this id apart from the reminder's id. For example, orderID "42" gives
            // -42 here, while showTimedNotification posts the reminder under 42, so neither
            // notification replaces the other.
            notifyId = 0 - Integer.valueOf(pushInfo);
            LogUtils.d(TAG, "onStartCommand:---notifyId--" + (notifyId));
            // The foreground notification goes first, then the reminder; below Android 8.0 only
            // the reminder is posted.
            showSilentForegroundNotification();
            BootReceiver.showNotificationFromBundle(context,bundle);

        }

        // For a plain Service this returns START_STICKY, which is why the system may restart the
        // service with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    private void showSilentForegroundNotification() {
        LogUtils.d(TAG, "silentForegroundNotification: ");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // startForeground is called only inside this branch, so on earlier versions the service is
        // never promoted to the foreground and no silent notification appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {         //判断是否8.0+
            Notification notification = null;         //消息
            // The channel must exist before a notification naming channelId is posted on Android
            // 8.0 and later.
            createNotificationChannel();
            notification = new NotificationCompat.Builder(this, channelId).setContentTitle(getString(R.string.app_name)) //标题
                    .setContentText("直播预约中...")//内容
                    .setDefaults(Notification.DEFAULT_ALL)//使用默认的声音、震动、闪光灯
                    .setAutoCancel(true) //点击通知之后自动删除
                    .setShowWhen(true)                                    //显示通知时间
                    .setSmallIcon(R.mipmap.notifation).build();            //图标

            LogUtils.d(TAG, "silentForegroundNotification:---notifyId--" + (notifyId));
            // Posted under the negative notifyId; it stays until onDestroy calls stopForeground.
            startForeground(notifyId, notification); //以前台服务方式显示通知
            LogUtils.d(TAG, "silentForegroundNotification:---222");
        }

    }


    /**
     * For ACTION_FUTURE_ALARM the caller's bundle travels with FUTURE_ALARM_ACTION, so
     * BootReceiver passes it on to showNotificationFromBundle. For ACTION_CANCEL_ALARM the same
     * action is sent without extras, so BootReceiver's null-bundle check posts nothing.
     */
    private void sendNoticeBroadcast(String msgAction, Bundle bundle) {
        LogUtils.d(TAG, "sendNoticeBroadcast() called with: action = [" + msgAction + "], bundle = [" + bundle + "]");
        Intent intent = new Intent(getBaseContext(), BootReceiver.class);
        if (TextUtils.equals(msgAction, ACTION_FUTURE_ALARM)) {
            intent.setAction(BootReceiver.FUTURE_ALARM_ACTION);
            intent.putExtras(bundle);
        } else if (TextUtils.equals(msgAction, ACTION_CANCEL_ALARM)) {
            intent.setAction(BootReceiver.FUTURE_ALARM_ACTION);
        }
        sendBroadcast(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        LogUtils.d(TAG, "createNotificationChannel: ");

        // High importance, but sound, vibration and lights are switched off below, so the
        // foreground notification stays silent.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("直播预约闹钟");
        channel.setLightColor(Color.GREEN);
        // This name replaces channelName as the label the user sees.
        channel.setName("直播预约");
        channel.enableLights(false);
        channel.setShowBadge(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        // VISIBILITY_SECRET keeps the notification off the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationManager.createNotificationChannel(channel);

    }

}
