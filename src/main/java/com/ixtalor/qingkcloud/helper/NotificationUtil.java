/*
 * Creates notification builders for app updates, all on one channel; callers add their own details
 * and post them.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Notifications of the app update, on the "appUpdate" channel.
 */
public class NotificationUtil {
    public static final String CHANNEL_ID = "appUpdate";

    /**
     * The builder only names the channel. On Android 8 and later, a channel with this id must be
     * registered before posting.
     */
    public static NotificationCompat.Builder builderNotification(Context context, int icon, String title, String content) {
        // Auto-cancel clears the notification when it is tapped. Only-alert-once keeps later posts
        // under the same id silent.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true);
    }
}
