package com.ixtalor.qingkcloud.general.navigation;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.EditText;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.login.LoginActivity;
import com.ixtalor.qingkcloud.mvc.login.LogoutModel;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;
import com.ixtalor.qingkcloud.video.NetChangeRecever;
import com.ixtalor.qingkcloud.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageNavigatorTest {
    private static QkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = QkServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Removes and returns the oldest intent started from the application context, or null when
     * none is queued, so each call consumes one intent.
     */
    private static Intent nextStarted() {
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    /**
     * Counts registered receivers that are NetChangeRecever instances, so the video check can see
     * registrations and removals by the player.
     */
    private static long networkWatchers() {
        return shadowOf(Host.app()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof NetChangeRecever).count();
    }

    @Test
    public void qkLinksAndRouteKeysOpenTheirPagesWithTheirParameters() throws Exception {
        // openUrl returns true when the link maps to a page, and each query parameter arrives as a
        // string extra of the same name: activityKey=12 becomes the extra "12".
        assertTrue(PageNavigator.openUrl(Host.app(), "qk://activityInfo?activityKey=12"));
        Intent page = nextStarted();
        assertEquals("com.ixtalor.qingkcloud.mvc.civilization.CivilizationActDetailActivity", page.getComponent().getClassName());
        assertEquals("12", page.getStringExtra("activityKey"));

        // The last path segment becomes the newsID extra, here "5".
        assertTrue(PageNavigator.openWebPath(Host.app(), "/information-info/fbortdcpobebscoraaedwbstvpccqqfb/5"));
        page = nextStarted();
        assertEquals("com.ixtalor.qingkcloud.mvc.newsblog.NewsBlogDetailActivity", page.getComponent().getClassName());
        assertEquals("5", page.getStringExtra("newsID"));

        assertTrue(PageNavigator.openWebPath(Host.app(), "/video-info/app/v1"));
        // The title comes from the server's answer after the page starts, so it is awaited rather
        // than read at once.
        Activity video = Host.startNext(true);
        TextView videoTitle = video.findViewById(R.id.toolbar_title);
        Wait.until("the video's name", () -> "文明实践宣传片".equals(videoTitle.getText().toString()));
        Host.run(100);
        ((SampleCoverVideo) video.findViewById(R.id.video_player)).onPrepared(); // prepared again, as on a replay
        // A second onPrepared must not add another watcher, so the count stays at one.
        assertEquals(1, networkWatchers());
        GSYVideoManager.releaseAllVideos(); // as the page does when it closes
        // Releasing all videos must unregister the watcher that the player added.
        assertEquals(0, networkWatchers());

        // A route key with no page returns false and queues no activity, which the null check
        // below confirms.
        assertFalse(PageNavigator.openPage(Host.app(), "newsList", null, true));
        assertNull(nextStarted());
    }

    @Test
    public void webPagesLoadTheirUrlOrTheBackendsPageOfTheirStyle() {
        // With a url extra, the page loads that URL unchanged whatever its page_style.
        CommonWebActivity ad = Robolectric.buildActivity(CommonWebActivity.class, new Intent(Host.app(), CommonWebActivity.class)
                .putExtra("url", "http://example.invalid/news/1").putExtra("page_style", "ad")).setup().get();
        WebView web = ad.findViewById(R.id.web_view);
        assertEquals("http://example.invalid/news/1", shadowOf(web).getLastLoadedUrl());

        // With only web_page_style, the loaded address is the server root plus "page/" plus the
        // style, as the assertion builds it.
        CommonWebActivity agreement = Robolectric.buildActivity(CommonWebActivity.class, new Intent(Host.app(), CommonWebActivity.class)
                .putExtra("web_page_style", "registXieYi")).setup().get();
        assertEquals(server.rootUrl() + "page/registXieYi", shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void mailAndPhoneLinksLeaveTheWebView() {
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, new Intent(Host.app(), CommonWebActivity.class)
                .putExtra("url", "http://example.invalid/")).setup().get();
        BaseWebView web = page.findViewById(R.id.web_view);
        // A true return means the WebView does not load the link itself; the mailto link becomes
        // an ACTION_VIEW intent started from the page, carrying the link as its data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@example.invalid"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@example.invalid", mail.getDataString());
        // A URL carrying videoflag=android is also intercepted, and it opens VideoPlayActivity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.invalid/x?videoflag=android"));
        assertEquals("com.ixtalor.qingkcloud.mvc.video.VideoPlayActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginExpiredOpensTheLoginPageAndASignInThereIsKept() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Drops intents queued by the home page's own startup, so the login intent read below is
        // the one caused by the 201 answer.
        shadowOf(Host.app()).clearNextStartedActivities();
        // A one-element array lets the anonymous callback write the code; it stays 0 until
        // loadFail runs.
        final int[] failed = {0};
        new LogoutModel(home).unRegister(new ResultCallback() {
            @Override
            public void loadData(Object data) {
            }

            @Override
            public void loadList(List list) {
            }

            @Override
            public void loadFail(int code, String msg) {
                failed[0] = code;
            }
        });
        // The wait passes only once loadFail has received code 201; any other failure code keeps
        // it waiting.
        Wait.until("the 201 answer", () -> failed[0] == 201);
        // The login page is started for result from the home activity, which must then be
        // finishing.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Builds the login page from the very intent the home page sent, so any extras it carries
        // reach the page.
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) page.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.et_login_password)).setText("123456");
        page.findViewById(R.id.btn_login).performClick();
        // Signing in happens asynchronously after the click, so the test waits until CommonUtils
        // reports a login.
        Wait.until("signed in", () -> CommonUtils.isLogin(Host.app()));
        assertEquals("张伟", AppContext.getInstance().getCustomer().getCustomerName());
        // The token the app stores must equal the token field of the server's customer record that
        // has this phone number.
        assertEquals(server.find("customers", "phone", "13800000001").get("token").getAsString(), AppContext.token());
        assertTrue(page.isFinishing());
    }
}
