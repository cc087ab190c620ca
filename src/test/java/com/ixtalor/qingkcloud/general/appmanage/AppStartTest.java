/*
 * Checks AppStart's start-up paths against a QkServer started once for the whole class. launch
 * builds the activity, lets the looper run, and answers the storage permission prompt through
 * Host.startNext with the given choice. It then runs on so the next step can happen. The tests
 * cover no splash, a stored splash with its countdown and skip button, and storage denied with and
 * without the option to ask again.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.testing.Host;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Preference key under which the splash entry is stored for AppStart to read.
     */
    private static final String SPLASH_KEY = "app_splash_fbortdcpobebscoraaedwbstvpccqqfb";
    private static QkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = QkServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private AppStart launch(boolean grant) throws Exception {
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        Host.run(200);
        // Null means answering the prompt opened no new screen at that moment.
        assertNull(Host.startNext(grant));
        Host.run(1100);
        return start;
    }

    private void storeSplash() {
        // Three parts joined by "&_&": a number, an image URL on the test server and an ad link.
        SharedPreUtils.setStringToPre(Host.app(), SPLASH_KEY,
                "7&_&" + server.rootUrl() + "splash.png&_&http://example.invalid/ad");
    }

    private static void assertHomeStarted(AppStart start) {
        // Consumes the next started intent, so it must be the first start after launch.
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void withoutSplashTheHomeOpensOnceStorageIsAllowed() throws Exception {
        assertHomeStarted(launch(true));
        assertNull(ShadowToast.getTextOfLatestToast()); // Umeng's libraries find what they need
    }

    @Test
    public void splashCountsDownThenLeadsHome() throws Exception {
        storeSplash();
        AppStart start = launch(true);
        assertEquals(View.VISIBLE, start.splashExitButton.getVisibility());
        int seconds = Integer.parseInt(start.splashTime.getText().toString());
        Host.run(1000);
        assertEquals(seconds - 1, Integer.parseInt(start.splashTime.getText().toString()));
        // peek leaves the intent in place; nothing has started while the countdown runs.
        assertNull(shadowOf(Host.app()).peekNextStartedActivity());
        Host.run(3000);
        assertHomeStarted(start);
    }

    @Test
    public void skipLeadsHomeAtOnce() throws Exception {
        storeSplash();
        AppStart start = launch(true);
        start.splashExitButton.performClick();
        assertHomeStarted(start);
    }

    @Test
    public void storageAlwaysDeniedOpensTheSettingsAndComesBackToIt() throws Exception {
        AppStart start = launch(false);
        ShadowActivity.IntentForResult settings = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(2001, settings.requestCode);
        // Coming back from the settings page without a grant closes the start screen.
        shadowOf(start).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(start.isFinishing());
    }

    @Test
    public void storageDeniedOnceClosesTheSplash() throws Exception {
        // A true rationale flag for both permissions makes the denial a one-time one rather than a
        // permanent one; this is the case that closes the splash.
        shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(Host.STORAGE[0], true);
        shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(Host.STORAGE[1], true);
        assertTrue(launch(false).isFinishing());
    }
}
