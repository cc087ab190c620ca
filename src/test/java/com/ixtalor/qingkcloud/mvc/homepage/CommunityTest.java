/*
 * Robolectric tests cover the home page's community tab against QkServer. They check that the post
 * list matches the server, that a post opens its web page, search and its reload, sharing by SMS
 * with a short link, and the error view with retry after an outage. Each test clears the
 * fragment's static instance, starts a fresh server and a new HomePageActivity, and list() returns
 * the container whose children are the post rows.
 */
package com.ixtalor.qingkcloud.mvc.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.SharePop2View;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.CommunityFragment;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    private QkServer server;
    /**
     * The controller is kept so a test can take the first home through pause, stop and state
     * saving.
     */
    private ActivityController<HomePageActivity> started;
    private HomePageActivity home;

    @Before
    public void openCommunity() throws Exception {
        CommunityFragment.instance = null; // one fragment per process; each test is a new start
        server = QkServer.start();
        started = Robolectric.buildActivity(HomePageActivity.class).setup();
        home = started.get();
        Host.run(300);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each child of this container is one post, so its child count is compared with the size of
     * the server's circlePosts.
     */
    private ViewGroup list() {
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.recom_topicListLayout)).getChildAt(0);
    }

    private void showTab() throws Exception {
        home.findViewById(R.id.home_tab_community).performClick();
        Host.run(300);
    }

    @Test
    public void communityListsTheServersPostsAndItsSearchOpensSearch() throws Exception {
        showTab();
        Wait.until("the posts", () -> list().getChildCount() == server.items("circlePosts").size());
        assertTrue(((TextView) list().getChildAt(0)).getText().toString().startsWith("周末社区清洁志愿活动招募"));
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        list().getChildAt(0).performClick();
        // The post's WebView URL is fetched directly. The Scanner's \A delimiter reads the whole
        // body as one token, and that body must contain the post text.
        WebView article = Host.startNext(true).findViewById(R.id.newsblog_content);
        Wait.until("the post's page", () -> shadowOf(article).getLastLoadedUrl() != null);
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(shadowOf(article).getLastLoadedUrl()).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("清理公共区域的垃圾"));
        }
        // Clearing the queue of started activities drops the post page, so the next read returns
        // the search intent.
        shadowOf(Host.app()).clearNextStartedActivities();
        home.findViewById(R.id.recomCircle_search).performClick();
        Intent search = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("com.ixtalor.qingkcloud.mvc.search.SearchResultActivity", search.getComponent().getClassName());

        // A copy of a post with a new newsId grows the store by one. Coming back from search, even
        // cancelled, must reload the list to the new size.
        JsonObject post = server.items("circlePosts").get(0).deepCopy();
        post.addProperty("newsId", "199");
        server.store.getAsJsonArray("circlePosts").add(post);
        shadowOf(home).receiveResult(search, Activity.RESULT_CANCELED, null);
        Wait.until("the reloaded posts", () -> list().getChildCount() == server.items("circlePosts").size());
    }

    @Test
    public void aHomeBuiltWhileAnotherIsStoppedShowsItsOwnCommunity() throws Exception {
        showTab();
        // The first home is stopped with its state saved. The tab of a second home must then
        // attach the static fragment instance to the second activity.
        started.pause().stop().saveInstanceState(new Bundle());
        HomePageActivity second = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        second.findViewById(R.id.home_tab_community).performClick();
        Host.run(300);
        assertTrue(CommunityFragment.instance.getActivity() == second);
    }

    @Test
    public void shareHandsTheComponentsNameAndShortUrlToTheSmsIntent() throws Exception {
        showTab();
        View share = home.findViewById(R.id.recomCircle_share);
        Wait.until("the share button", () -> share.getVisibility() == View.VISIBLE);
        share.performClick();
        Wait.until("common/shortURL", () -> server.calls.contains("common/shortURL"));
        Host.run(200);
        GridView platforms = SharePop2View.sharePopView.findViewById(R.id.share_platforms);
        // The last item in the share grid is the SMS platform.
        platforms.performItemClick(null, platforms.getCount() - 1, 0);
        Intent sms = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        String shortUrl = server.store.getAsJsonArray("shortLinks").get(0).getAsJsonObject().get("url_short").getAsString();
        // The body is the component's name with the short URL appended and no separator. The long
        // URL recorded for that link must be the circle page.
        assertEquals("文明圈子_云视界" + shortUrl, sms.getStringExtra("sms_body"));
        assertEquals("http://example.invalid/circle",
                server.store.getAsJsonArray("shortLinks").get(0).getAsJsonObject().get("url_long").getAsString());
    }

    @Test
    public void withTheServerDownTheErrorViewsRetryLoadsOnceItIsBack() throws Exception {
        // The tab loads with the server down, so the error view is added as the last child of the
        // page. A restarted server is assigned to the field, so @After stops the new one.
        server.stop();
        showTab();
        ViewGroup page = home.findViewById(R.id.circle_recomPage);
        Wait.until("the error view", () -> page.getChildAt(page.getChildCount() - 1) instanceof NetErrorLayout);
        server = QkServer.start();
        ViewGroup error = (ViewGroup) page.getChildAt(page.getChildCount() - 1);
        // The error view's second child is the retry control. The retry must load the posts and
        // remove the error view.
        error.getChildAt(1).performClick();
        Wait.until("the posts", () -> list().getChildCount() == server.items("circlePosts").size());
        assertTrue(!(page.getChildAt(page.getChildCount() - 1) instanceof NetErrorLayout));
    }
}
