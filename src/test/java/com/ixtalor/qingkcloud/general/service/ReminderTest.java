/*
 * Checks reminders: alarms set through BootReceiver that start AlarmService when due,
 * notifications whose taps open HomePageActivity with the link in its "path" extra, and push taps
 * handled by AppConfig.notificationClickHandler. Alarm auto-scheduling is switched on before each
 * test and off after it, so alarms fire as Host.run moves time forward. The tests set the static
 * HomePageActivity.homePageActivityInstance to null when the app is not running, or to a built
 * instance when it is, and the running-app test puts it back to null in finally.
 */
package com.ixtalor.qingkcloud.general.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.ixtalor.qingkcloud.R;

import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.newsblog.NewsBlogDetailActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.ixtalor.qingkcloud.testing.Host;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private static final String LINK = "qk://newsDetail?newsID=5";

    @Before
    public void autoFire() {
        // With auto-schedule on, Robolectric's alarm shadow fires each alarm once the scheduler's
        // clock reaches its trigger time.
        ShadowAlarmManager.setAutoSchedule(true);
    }

    @After
    public void stopFiring() {
        ShadowAlarmManager.setAutoSchedule(false);
    }

    /** Runs a started AlarmService as the system would, and lets it go. */
    private static void runService(Intent started) {
        // Runs the service's whole lifecycle for the started intent: create, one start command
        // with start id 1, then destroy.
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1).destroy();
    }

    @Test
    public void reminderFiresAtItsTimeNotBeforeADeletedOneNeverAndItsTapOpensItsPage() throws Exception {
        HomePageActivity.homePageActivityInstance = null; // the app is not running
        long now = ShadowSystem.currentTimeMillis();
        // Two alarms share the same trigger time with codes 42 and 43; cancelling 43 below must
        // leave only 42 to fire.
        BootReceiver.addFutureAlarmLogged(Host.app(), LINK, "直播即将开始", now + 60_000, 42, "p1");
        BootReceiver.addFutureAlarmLogged(Host.app(), LINK, "已取消的直播", now + 60_000, 43, "p2");
        BootReceiver.cancelFutureAlarmLogged(Host.app(), 43);

        // At 59 s the alarm, due at 60 s, has not fired; at 61 s it has started the service once.
        Host.run(59_000);
        assertNull(shadowOf(Host.app()).getNextStartedService());
        Host.run(2_000);
        Intent started = shadowOf(Host.app()).getNextStartedService();
        // The orderID extra carries the alarm's code as a string, here "42".
        assertEquals("42", started.getStringExtra("orderID"));
        // The cancelled alarm must not start a second service.
        assertNull(shadowOf(Host.app()).getNextStartedService());
        runService(started);

        NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id equals the alarm's code, 42, and its content text is the reminder's
        // title.
        Notification reminder = shadowOf(nm).getNotification(42);
        assertEquals("直播即将开始", shadowOf(reminder).getContentText().toString());
        assertNull(shadowOf(nm).getNotification(43));

        // Sending the content intent stands for a tap; with no home page instance set, it opens
        // HomePageActivity with the link as its path extra.
        reminder.contentIntent.send();
        Host.run(100);
        Intent home = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(LINK, home.getStringExtra("path"));
    }

    @Test
    public void remindersKeepTheirOwnLinksAndABroadcastAlarmOrARestartShows() throws Exception {
        HomePageActivity.homePageActivityInstance = null;
        NotificationManager nm = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The string codes become notification ids, "42" to 42 and "44" to 44; tapping 42 after 44
        // was posted must still give 42's own link.
        BootReceiver.showTimedNotification(Host.app(), "第一场", LINK, "", "42");
        BootReceiver.showTimedNotification(Host.app(), "第二场", "qk://newsDetail?newsID=6", "", "44");
        shadowOf(nm).getNotification(42).contentIntent.send();
        Host.run(100);
        assertEquals(LINK, shadowOf(Host.app()).getNextStartedActivity().getStringExtra("path"));

        AlarmManager am = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
        // Schedules a broadcast one minute ahead; the test then fires it at once by passing the
        // alarm's saved intent to a new BootReceiver.
        BootReceiver.scheduleBroadcastAlarm(Host.app(), "第三场", ShadowSystem.currentTimeMillis() + 60_000, 45, LINK);
        PendingIntent alarm = shadowOf(am).peekNextScheduledAlarm().operation;
        new BootReceiver().onReceive(Host.app(), shadowOf(alarm).getSavedIntent()); // as it fires
        // The fired broadcast posts notification 45, whose content text is the title passed when
        // scheduling.
        assertEquals("第三场", shadowOf(shadowOf(nm).getNotification(45)).getContentText().toString());

        // the system restarts a killed sticky service with no intent
        Robolectric.buildService(AlarmService.class).create().get().onStartCommand(null, 0, 2);
    }

    @Test
    public void pushTapOpensItsLinkInTheRunningApp() throws Exception {
        // Built but not set up; only its presence in the static field matters to the click
        // handler.
        HomePageActivity.homePageActivityInstance = Robolectric.buildActivity(HomePageActivity.class).get();
        // The finally block resets the static field so later tests see the app as not running even
        // when an assertion fails.
        try {
            UMessage push = new UMessage();
            // The push's custom field carries the link the tap should open.
            push.custom = LINK;
            AppConfig.notificationClickHandler.handleMessage(Host.app(), push);
            Host.run(100);
            Intent page = shadowOf(Host.app()).getNextStartedActivity();
            assertEquals(NewsBlogDetailActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("5", page.getStringExtra("newsID"));

            // An http link whose path contains information-info/app/7 also opens the news detail,
            // with newsID "7".
            push.custom = "http://example.invalid/information-info/app/7";
            AppConfig.notificationClickHandler.handleMessage(Host.app(), push);
            Host.run(100);
            assertEquals("7", shadowOf(Host.app()).getNextStartedActivity().getStringExtra("newsID"));
            // Any other http link opens CommonWebActivity, which loads the pushed URL unchanged.
            push.custom = "http://example.invalid/about?a=1";
            AppConfig.notificationClickHandler.handleMessage(Host.app(), push);
            Host.run(100);
            CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class,
                    shadowOf(Host.app()).getNextStartedActivity()).setup().get();
            assertEquals(push.custom, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        } finally {
            HomePageActivity.homePageActivityInstance = null;
        }
    }
}
