/*
 * Exercises the news article page against a local QkServer: its web content, comment list,
 * read-aloud button and the web view's callbacks. Each test signs in and opens article 5 through
 * openArticle, which goes through PageNavigator and builds the page from the queued intent, then
 * waits until the web view has requested a URL. Robolectric loads no real pages, so the web view's
 * clients and listeners are called directly through ShadowWebView. Comment rows are read through
 * row, which builds fresh views from the adapter. Results are checked in the server's collections,
 * and stopServer gives pending work 200 ms before shutting the server down.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;
import com.ixtalor.qingkcloud.video.TtsModelUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    private QkServer server;

    @Before
    public void startServer() throws Exception {
        server = QkServer.start();
    }

    @After
    public void stopServer() throws Exception {
        Host.run(200);
        server.stop();
    }

    /**
     * Signs in first, because the reading reward and the comments belong to a customer, and grants
     * phone state before the page opens.
     */
    private NewsBlogDetailActivity openArticle() throws Exception {
        Host.signIn("13800000001", "123456");
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PageNavigator.openPage(Host.app(), "newsDetail", Collections.singletonMap("newsID", "5"), false);
        // startNext returns null if the storage prompt was queued instead, so this cast expects
        // the page itself to be next.
        final NewsBlogDetailActivity article = (NewsBlogDetailActivity) Host.startNext(true);
        final WebView web = article.findViewById(R.id.newsblog_content);
        // The last requested URL is the only sign of loading, since nothing is rendered.
        Wait.until("the article's page", () -> shadowOf(web).getLastLoadedUrl() != null);
        return article;
    }

    /**
     * Waits until the adapter holds more than index rows, then asks it for a new view of that row;
     * the view is not attached to the list, so after the data changes, call row again instead of
     * reusing an old view. For example, row(article, 1) returns only once two comments exist.
     */
    private static View row(NewsBlogDetailActivity article, int index) throws Exception {
        final ListView list = article.findViewById(R.id.detail_comment_list);
        Wait.until("comment " + index, () -> list.getAdapter().getCount() > index);
        return list.getAdapter().getView(index, null, list);
    }

    @Test
    public void articleShowsItsPageAndCommentsTakesALikeAReplyAndAReport() throws Exception {
        NewsBlogDetailActivity article = openArticle();
        WebView web = article.findViewById(R.id.newsblog_content);
        // The address is the server root plus the article path for id 5, with app_flag=true
        // appended.
        assertEquals(server.rootUrl() + "information-info/fbortdcpobebscoraaedwbstvpccqqfb/5?app_flag=true",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("要闻", ((TextView) article.findViewById(R.id.detail_title)).getText().toString());
        // Opening the article earned this toast's reward, and the server record holds the same 2
        // points.
        assertEquals("阅读资讯 +2积分", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.find("customers", "phone", "13800000001").get("score").getAsInt());

        View first = row(article, 0);
        assertEquals("期待中心的志愿服务活动", ((TextView) first.findViewById(R.id.comment_content)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.offical_replyContent)).getText().toString().endsWith(" : 感谢关注"));

        // The like is read on the same detached row view, whose count and colour change once the
        // server answers.
        first.findViewById(R.id.priseLayout).performClick();
        final TextView likes = first.findViewById(R.id.priseNum);
        Wait.until("the like", () -> "1".equals(likes.getText().toString()));
        assertEquals(Color.RED, likes.getCurrentTextColor());

        // Tapping reply puts the first comment's author into the input's hint, so the message sent
        // next replies to that comment.
        first.findViewById(R.id.comment_reply).performClick();
        EditText input = article.findViewById(R.id.detail_comment_input);
        assertEquals("回复 王芳", input.getHint().toString());
        input.setText("一定参加");
        article.findViewById(R.id.detail_comment_send).performClick();
        // Waits for a second row; the new reply takes position 0 and the original comment moves to
        // 1.
        row(article, 1);
        View reply = row(article, 0);
        assertEquals("一定参加", ((TextView) reply.findViewById(R.id.comment_content)).getText().toString());
        assertEquals("王芳:期待中心的志愿服务活动", ((TextView) reply.findViewById(R.id.comment_replied_content)).getText().toString());
        JsonObject stored = server.find("comments", "content", "一定参加");
        assertEquals("c1", stored.get("replayCommentId").getAsString());

        // The original comment, now row 1, opens the report dialog when its text is tapped.
        row(article, 1).findViewById(R.id.comment_content).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.report_reseason_ad).performClick();
        // The answer replaces the dialog, so a different latest dialog marks the server's reply.
        Wait.until("the report's answer", () -> ShadowDialog.getLatestDialog() != report);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.report_success).isShown());
        JsonObject stored2 = server.items("reports").get(0);
        assertEquals("c1", stored2.get("programId").getAsString());
        assertEquals("广告信息", stored2.get("reportContent").getAsString());
        assertEquals("comment", stored2.get("reportType").getAsString());
        // From here the report endpoint fails, to check that a failure shows its message.
        server.on("common/report", form -> QkServer.fail("500", "系统繁忙"));
        // Kept so the check below can tell whether a new success dialog appeared.
        final Dialog success = ShadowDialog.getLatestDialog();
        row(article, 0).findViewById(R.id.comment_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_reseason_ad).performClick();
        Wait.until("the failure told", () -> Host.toasted("系统繁忙"));
        // A failure brings no new success dialog: the latest is still the earlier one, or it is no
        // longer showing.
        assertTrue(ShadowDialog.getLatestDialog() == success || !ShadowDialog.getLatestDialog().isShowing());

        row(article, 0).findViewById(R.id.comment_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ListView list = article.findViewById(R.id.detail_comment_list);
        // One row left means only the original comment remains.
        Wait.until("the reply deleted", () -> list.getAdapter().getCount() == 1);
        assertEquals(null, server.find("comments", "content", "一定参加"));
    }

    @Test
    public void pageAsksBeforeGivingTheLocationSavesAShortImageAddressAndTakesAThirdPartyLogin() throws Exception {
        NewsBlogDetailActivity article = openArticle();
        WebView web = article.findViewById(R.id.newsblog_content);
        // Records every answer given to the geolocation callback, so the test can tell that none
        // came before the dialog.
        final List<Boolean> allowed = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://example.invalid",
                (origin, allow, retain) -> allowed.add(allow));
        assertTrue(allowed.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.run(100);
        // Declining gives exactly one answer, false.
        assertEquals("[false]", allowed.toString());

        // A long-press on an image whose address the server does not serve.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.rootUrl() + "x.png"));
        // True means the page handled the long-press itself.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        Wait.until("the picture's answer", () -> Host.toasted("保存失败")); // no such picture; before the downloads' toasts

        // Storage is marked as mounted so the download path runs and ends in its failure toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Binding port 0 picks a free port; closing it leaves an address that refuses connections.
        ServerSocket closed = new ServerSocket(0);
        closed.close(); // a port where nothing answers
        // Two kinds of failure, a file missing on the server and a host that refuses to connect,
        // must each end in the same toast.
        for (String missing : new String[]{server.rootUrl() + "files/missing.pdf", "http://127.0.0.1:" + closed.getLocalPort() + "/a.pdf"}) {
            // Reset so the wait cannot be met by the previous pass's toast.
            ShadowToast.reset();
            shadowOf(web).getDownloadListener().onDownloadStart(missing, "", "", "application/pdf", 0);
            // The download starts only after the confirmation dialog's positive button.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until("the failure of " + missing, () -> Host.toasted("文件下载失败"));
        }

        String login = "http://staging-portal.example/independent/entry/appjudge.jsp";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, login); // no cookie yet
        // With the cookie set, the customer_token value is stored as user_token, no password is
        // kept and the page finishes.
        CookieManager.getInstance().setCookie(login, "customer_token=dG9rZW4; customerId=7; customer_pas=secret");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, login);
        assertEquals("dG9rZW4", SharedPreUtils.getPreStringInfo(article, "user_token"));
        assertTrue(CommonUtils.isEmpty(SharedPreUtils.getPreStringInfo(article, "userPass")));
        assertTrue(article.isFinishing());
    }

    @Test
    public void backReturnsFromAFollowedLinkAndAMissingArticleOffersARetry() throws Exception {
        NewsBlogDetailActivity article = openArticle();
        WebView web = article.findViewById(R.id.newsblog_content);
        // Two history entries let the web view go back, as after following a link from the
        // article.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(server.rootUrl() + "page/about"); // a link followed inside the article
        // Back steps once inside the web view and leaves the activity open.
        article.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(article.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // Article 999 is unknown to the server, and the page ends up with a NetErrorLayout,
        // offering a retry, as its layout's last child.
        PageNavigator.openPage(Host.app(), "newsDetail", Collections.singletonMap("newsID", "999"), false);
        NewsBlogDetailActivity missing = (NewsBlogDetailActivity) Host.startNext(true);
        ViewGroup layout = missing.findViewById(R.id.newsblog_detailLayout);
        Wait.until("the retry", () -> layout.getChildAt(layout.getChildCount() - 1) instanceof NetErrorLayout);
    }

    @Test
    public void readAloudPlaysPausesAndResumesTheExtractedText() throws Exception {
        // Read-aloud needs the speech models, which the app copies in the background at start.
        Wait.until("the speech models copied at start", () -> TtsModelUtils.isModelReady(Host.app()));
        NewsBlogDetailActivity article = openArticle();
        WebView web = article.findViewById(R.id.newsblog_content);
        // onPageFinished is called by hand because no load ever finishes here; the play button
        // shows only after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        final ImageView play = article.findViewById(R.id.riv_play);
        Wait.until("the play button", () -> play.getVisibility() == View.VISIBLE);
        // Each icon is known by the resource it was made from; three taps go from ready to
        // playing, pause and playing again.
        assertEquals(R.mipmap.tts_ready, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        Wait.until("playing", () -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.tts_playing);
        play.performClick();
        Wait.until("paused", () -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.tts_pause);
        play.performClick();
        Wait.until("resumed", () -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.tts_playing);
    }
}
