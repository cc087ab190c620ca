/*
 * Robolectric tests cover what the home page shows on a first start. They check the privacy
 * agreement with its two links, accepting it and refusing it. They also check the version check's
 * update dialog with its download progress, install intent and notification, a failed download,
 * and an equal version that offers no update. Each test starts its own QkServer, and startHome
 * builds the home and runs it for 500 ms so its startup dialogs appear.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.dialog.PrivacyAgreementDialog;
import com.ixtalor.qingkcloud.mvc.homepage.view.UpdateDialog;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    private QkServer server;

    @Before
    public void startServer() throws Exception {
        server = QkServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HomePageActivity startHome() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Host.run(500);
        return home;
    }

    /**
     * Walks from the newest dialog to the oldest, so the latest instance that is still showing
     * wins. Returns null when none is showing, which lets tests assert that a dialog is absent.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        return null;
    }

    @Test
    public void agreementShowsUntilAgreedAndItsLinksOpenTheTwoPages() throws Exception {
        startHome();
        PrivacyAgreementDialog agreement = shown(PrivacyAgreementDialog.class);
        Spanned text = (Spanned) ((TextView) agreement.findViewById(R.id.tv_privacy)).getText();
        // The text must carry exactly two clickable spans. Each one is clicked by matching its
        // visible text, user agreement first and privacy policy second, so two web page starts are
        // queued.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (String name : new String[]{"《用户协议》", "《隐私政策》"}) {
            for (ClickableSpan link : links) {
                if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals(name)) {
                    link.onClick(null);
                }
            }
        }
        Intent privacy = shadowOf(Host.app()).getNextStartedActivity(); // the newest first
        Intent register = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("registXieYi", register.getStringExtra("web_page_style"));
        assertEquals("registPrivacy", privacy.getStringExtra("web_page_style"));

        // Accepting closes the dialog and the choice persists. ShadowDialog.reset clears the
        // record of shown dialogs, so a second home that shows no agreement proves the acceptance
        // was kept.
        agreement.findViewById(R.id.btn_confirm).performClick();
        assertFalse(agreement.isShowing());
        ShadowDialog.reset();
        startHome();
        assertNull(shown(PrivacyAgreementDialog.class));
    }

    @Test
    public void refusingTheAgreementLeavesTheApp() throws Exception {
        HomePageActivity home = startHome();
        // Refusing finishes the home activity.
        shown(PrivacyAgreementDialog.class).findViewById(R.id.btn_cancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerVersionDownloadsFromTheServerWithProgressAndSendsTheInstall() throws Exception {
        HomePageActivity home = startHome();
        // External storage is reported as mounted before the download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Wait.until("the update dialog", () -> shown(UpdateDialog.class) != null);
        UpdateDialog update = shown(UpdateDialog.class);
        assertEquals("发现新版本6.5.0.0", ((TextView) update.findViewById(R.id.updateDialog_title)).getText().toString());
        shadowOf(Host.app()).clearNextStartedActivities();
        update.findViewById(R.id.updateDialog_rightNow).performClick();
        final ProgressBar progress = update.findViewById(R.id.updateDialog_progressBar);
        // The install intent is the signal that the download ended. A positive max and a positive
        // progress show that progress was reported on the way.
        Wait.until("the install", () -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        assertTrue(progress.getMax() > 0);
        assertTrue(progress.getProgress() > 0);
        Intent install = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI must end with the APK path on the server for the offered version, and a
        // notification must have been posted.
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("/app/download/qingkcloud-6.5.0.0.apk"));
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getAllNotifications());
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aFailedDownloadIsToldAndOffersTheBrowser() throws Exception {
        // The version's url is pointed at a file the server does not have. The download then fails
        // with a toast, and the browser link in the dialog is shown.
        server.store.getAsJsonObject("appVersion").addProperty("url", "files/missing-apk"); // not found
        startHome();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Wait.until("the update dialog", () -> shown(UpdateDialog.class) != null);
        UpdateDialog update = shown(UpdateDialog.class);
        update.findViewById(R.id.updateDialog_rightNow).performClick();
        Wait.until("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(update.findViewById(R.id.tv_link).isShown());
    }

    @Test
    public void sameVersionOnTheServerOffersNoUpdate() throws Exception {
        // The check must still reach the server within the 1000 ms run, but with this version no
        // update dialog is shown.
        server.store.getAsJsonObject("appVersion").addProperty("version", "6.4.0.0");
        startHome();
        Host.run(1000);
        assertTrue(server.calls.contains("app/checkUpdate"));
        assertNull(shown(UpdateDialog.class));
    }
}
