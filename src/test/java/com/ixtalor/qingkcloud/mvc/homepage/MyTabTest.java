/*
 * Drives the home page's personal tab under Robolectric against a local QkServer, checking what it
 * shows, where its rows lead and what signing out or deleting the account does. Each test starts
 * from a fresh server and a customer signed in by signIn. The tests then tap real views, answer
 * dialogs through ShadowAlertDialog and read activity starts back from the application's shadow.
 * Server-side effects are checked on the server's records and its list of calls, with Wait.until
 * polling for those that land after background requests. Host.run advances the main looper between
 * steps so posted work and responses arrive before the assertions.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.login.LogoutAccountActivity;
import com.ixtalor.qingkcloud.mvc.login.LogoutSuccessActivity;
import com.ixtalor.qingkcloud.mvc.login.UserAgrrentActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    private QkServer server;

    @Before
    public void signIn() throws Exception {
        server = QkServer.start();
        // Creates the manifest's providers that Robolectric leaves out, before any activity is
        // built, so utilcode knows the application when the login page runs.
        Host.installProviders();
        Host.signIn("13800000001", "123456");
        // Drops the starts queued while signing in, so the first startedClass or startNext in a
        // test sees only what the test itself caused.
        shadowOf(Host.app()).clearNextStartedActivities();
    }

    @After
    public void stopServer() throws Exception {
        Host.run(100); // ButterKnife's debounce (static) turns clicks on again in the next frame
        server.stop();
    }

    /**
     * Pops one queued start and returns its class name, or null when nothing was started; each
     * call consumes an intent, so two calls in a row read two different starts.
     */
    private static String startedClass() {
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void myTabShowsTheCustomerAndTheirPointsAndSignOutClearsIt() throws Exception {
        // The controller is kept, not just the activity, so the home can be paused and resumed
        // later on.
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = controller.get();
        home.switchIndexMy();
        Host.run(300);
        assertEquals("张伟", ((TextView) home.findViewById(R.id.rightMenu_customerName)).getText().toString());
        // The visible texts are gathered from the window's root view, so the absence check covers
        // the whole layout, not one view.
        assertFalse(Host.texts(home.findViewById(R.id.rightMenu_customerName).getRootView()).contains("购物车"));

        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PageNavigator.openPage(home, "newsDetail", Collections.singletonMap("newsID", "5"), false);
        // Opening article 5 earns the reading points the tab shows next; the built page itself is
        // not needed.
        Host.startNext(true);
        // The score lands on the server record only after the article's background request, hence
        // a wait rather than an assertion.
        Wait.until("the reading points", () -> server.find("customers", "phone", "13800000001").has("score"));
        // Puts an expiring amount of 1 straight into the server record, so the second figure has a
        // known value.
        server.find("customers", "phone", "13800000001").addProperty("expireScore", 1);
        // Pausing and resuming runs the home's lifecycle again, after which the tab is expected to
        // show the new total and expiry.
        controller.pause().resume();
        final TextView points = home.findViewById(R.id.rightMenu_totalScore);
        Wait.until("the points", () -> "2".equals(points.getText().toString()));
        assertEquals("1", ((TextView) home.findViewById(R.id.right_guoqiScore)).getText().toString());

        // The setting row asks for confirmation first; only the positive button clears the
        // session.
        home.findViewById(R.id.rightMenu_settingPart).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        // One frame later the local state is already gone, while the server-side logout is waited
        // for because its request finishes in the background.
        assertFalse(CommonUtils.isLogin(Host.app()));
        assertNull(AppContext.getInstance().getCustomer());
        assertTrue(home.isFinishing());
        Host.run(1500);
        Wait.until("customer/loginOut", () -> server.calls.contains("customer/loginOut"));
        // The token vanishing from the record shows the logout reached the server.
        Wait.until("the session ended", () -> !server.find("customers", "phone", "13800000001").has("token"));
    }

    @Test
    public void myTabRowsOpenAccountDeletionAndTheAgreements() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.switchIndexMy();
        Host.run(300);
        // Clears starts queued while the home was built, so startedClass reads exactly the two row
        // taps.
        shadowOf(Host.app()).clearNextStartedActivities();
        home.findViewById(R.id.rl_account_logoff).performClick();
        assertEquals(LogoutAccountActivity.class.getName(), startedClass());
        home.findViewById(R.id.rl_account_xieyi).performClick();
        assertEquals(UserAgrrentActivity.class.getName(), startedClass());

        // The agreement page is built on its own because startedClass has already consumed its
        // intent.
        UserAgrrentActivity agreements = Robolectric.buildActivity(UserAgrrentActivity.class).setup().get();
        agreements.findViewById(R.id.rl_register).performClick();
        Intent register = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("registXieYi", register.getStringExtra("web_page_style"));
        Host.run(100); // the rows' clicks are debounced until the next frame
        agreements.findViewById(R.id.rl_privacy).performClick();
        assertEquals("registPrivacy", shadowOf(Host.app()).getNextStartedActivity().getStringExtra("web_page_style"));
    }

    @Test
    public void accountDeletionNeedsTheBoxTickedThenRemovesTheAccount() throws Exception {
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // The home is built only for its theme; waiting for AppContext's colour gives the later
        // button check a settled value.
        Wait.until("the home's theme", () -> AppContext.getInstance().getStatusColor() == Color.parseColor("#D32F2F"));
        LogoutAccountActivity page = Robolectric.buildActivity(LogoutAccountActivity.class).setup().get();
        page.findViewById(R.id.stv_logout).performClick();
        // Gives a request 500 ms to show up before checking that the unticked tap sent none.
        Host.run(500);
        assertFalse(server.calls.contains("customer/unRegister"));
        assertNotNull(server.find("customers", "phone", "13800000001"));

        // One more frame lets the static click debounce from the first tap lapse, so the tick and
        // the next tap get through.
        Host.run(100);
        page.findViewById(R.id.cb_check).performClick();
        assertEquals(Color.parseColor("#D32F2F"),
                ((GradientDrawable) page.findViewById(R.id.stv_logout).getBackground()).getColor().getDefaultColor());
        page.findViewById(R.id.stv_logout).performClick();
        // Peeks so the start stays queued for startedClass to read.
        Wait.until("the result page", () -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        assertEquals(LogoutSuccessActivity.class.getName(), startedClass());
        assertNull(server.find("customers", "phone", "13800000001"));
        assertFalse(CommonUtils.isLogin(Host.app()));
    }
}
