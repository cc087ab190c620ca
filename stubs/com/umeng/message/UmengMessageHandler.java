package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng push's message handler (an outside push service, not rebuilt here): builds the
 * notification of a push message.
 */
public class UmengMessageHandler {
    public Notification getNotification(Context context, UMessage msg) {
        return new NotificationCompat.Builder(context, "umeng")
                .setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker)
                .setSmallIcon(context.getApplicationInfo().icon).build();
    }
}
