/*
 * Drives the search results page through the searchList route against a local QkServer, covering
 * category tabs, paging, the time filter, retries after failures and the scan button. search
 * builds the route's extras and returns the page built from the queued start; the tests then wait
 * on the list's adapter, because results arrive from background requests. Several tests stop and
 * restart the server to make requests fail. Each restart assigns the new instance to server, so
 * stopServer shuts down the right one and its fresh list of calls shows only new requests.
 */
package com.ixtalor.qingkcloud.mvc.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.SearchBean;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.mvc.civilization.CivilizationActDetailActivity;
import com.ixtalor.qingkcloud.mvc.newsblog.NewsBlogDetailActivity;
import com.ixtalor.qingkcloud.mvc.search.views.ResultTopView;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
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

    private SearchResultActivity search(String keyword, String isZhuZhan) throws Exception {
        Map<String, String> extras = new HashMap<>();
        extras.put("keyword", keyword);
        extras.put("isZhuZhan", isZhuZhan);
        PageNavigator.openPage(Host.app(), "searchList", extras, false);
        return (SearchResultActivity) Host.startNext(true);
    }

    /** The page's category tabs, once both are there, laid out for taps. */
    private static RecyclerView twoTabs(SearchResultActivity page) throws Exception {
        final RecyclerView tabs = page.findViewById(R.id.result_tabs);
        Wait.until("two tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 2);
        // Laying the tabs out over a 1000 by 100 area creates their child views, which getChildAt
        // needs.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 100);
        return tabs;
    }

    /**
     * Appends an article straight into the server's news collection, with an empty detailsUrl.
     */
    private void addArticle(String id, String title, String time) {
        JsonObject news = new JsonObject();
        news.addProperty("newsId", id);
        news.addProperty("newsTitle", title);
        news.addProperty("createTime", time);
        news.addProperty("detailsUrl", "");
        server.store.getAsJsonArray("news").add(news);
    }

    /**
     * Today's date, so the added articles fall inside the seven-day filter.
     */
    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    @Test
    public void keywordShowsATabPerCategoryPagesNarrowsByTimeAndOpensAHit() throws Exception {
        // 22 articles for today, timed 07:10 to 07:31 with i=21 the latest, plus one long-past
        // article for the time filter to drop.
        for (int i = 0; i < 22; i++) addArticle("n" + i, "社区新闻" + i, today() + " 07:" + (10 + i));
        addArticle("old", "社区旧闻", "2020-01-01 08:00");
        SearchResultActivity page = search("社区", "0");
        final RecyclerView tabs = twoTabs(page);
        final ListView list = page.findViewById(R.id.search_listView);
        // Pages hold 20 items, newest first, so item 0 is number 21.
        Wait.until("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertEquals("社区新闻21", ((SearchBean) list.getItemAtPosition(0)).getProgramName());

        ((XRefreshView) page.findViewById(R.id.search_xRefreshView)).startLoadMore();
        // Loading more appends the rest, 24 hits in all for the keyword.
        Wait.until("the second page", () -> list.getAdapter().getCount() == 24);

        page.findViewById(R.id.search_timePart).performClick();
        LinearLayout periods = (LinearLayout) shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        // The period choices are the popup content's children; child 3 is the seven-day one, as
        // the label shows.
        periods.getChildAt(3).performClick();
        assertEquals("七天", ((TextView) page.findViewById(R.id.result_timeView)).getText().toString());
        Wait.until("the week's first page", () -> list.getAdapter().getCount() == 20);
        ((XRefreshView) page.findViewById(R.id.search_xRefreshView)).startLoadMore();
        // 23 is one fewer than the unfiltered 24, because the old article has dropped out.
        Wait.until("the week's hits, without the old one", () -> list.getAdapter().getCount() == 23);

        Wait.until("the tab", () -> tabs.getChildCount() == 2);
        // The second tab holds activities; its single hit opens the activity detail page with key
        // 1.
        tabs.getChildAt(1).performClick();
        Wait.until("the activities", () -> list.getAdapter().getCount() == 1
                && "周末社区清洁".equals(((SearchBean) list.getItemAtPosition(0)).getProgramName()));
        list.performItemClick(null, 0, 0);
        Intent activity = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(CivilizationActDetailActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("1", activity.getStringExtra("activityKey"));

        // Back on the articles tab the list reloads its first page of 20, so item 0 again opens
        // article n21.
        tabs.getChildAt(0).performClick();
        Wait.until("the articles", () -> list.getAdapter().getCount() == 20);
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(NewsBlogDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n21", next.getStringExtra("newsID"));
    }

    @Test
    public void nothingFoundOnTheMainSiteShowsTheLatestContent() throws Exception {
        SearchResultActivity page = search("没有的词", "1");
        final ListView list = page.findViewById(R.id.search_listView);
        // getAdapter wraps the header, so a count of 6 is the ResultTopView header plus five
        // items.
        Wait.until("the latest content", () -> list.getAdapter() != null && list.getHeaderViewsCount() == 1
                && list.getAdapter().getCount() == 6);
        assertTrue(list.getAdapter().getView(0, null, list) instanceof ResultTopView);

        server.stop(); // a pull-refresh that fails ends, so the next one is sent
        XRefreshView pull = page.findViewById(R.id.search_xRefreshView);
        pull.startRefresh();
        // A failed refresh ends with an error view as the content part's last child.
        Wait.until("the error view", () -> lastChild(page) instanceof NetErrorLayout);
        // The new server starts with an empty calls list, so the wait below proves the second
        // refresh sent its request.
        server = QkServer.start();
        pull.startRefresh();
        Wait.until("the latest content asked again", () -> server.calls.contains("search/newHotSpotResultList"));
    }

    /**
     * The error view is added last, so the last child tells whether it is showing.
     */
    private static View lastChild(SearchResultActivity page) {
        ViewGroup part = page.findViewById(R.id.searchResult_contentPart);
        return part.getChildAt(part.getChildCount() - 1);
    }

    @Test
    public void afterFailedRequestsTheTabsAndANewKeywordsRetryStillWork() throws Exception {
        SearchResultActivity page = search("社区", "0");
        final RecyclerView tabs = twoTabs(page);
        final ListView list = page.findViewById(R.id.search_listView);
        Wait.until("the articles", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // A refresh with the server down fails; the tabs must still load after it.
        server.stop();
        ((XRefreshView) page.findViewById(R.id.search_xRefreshView)).startRefresh();
        Host.run(1000);
        server = QkServer.start();
        tabs.getChildAt(1).performClick();
        Wait.until("the activities", () -> list.getCount() > 0
                && "周末社区清洁".equals(((SearchBean) list.getItemAtPosition(0)).getProgramName()));

        server.stop();
        EditText input = page.findViewById(R.id.result_inputView);
        input.setText("清洁");
        // Searching a new keyword while the server is down shows the error view.
        page.findViewById(R.id.result_button).performClick();
        Wait.until("the error view", () -> lastChild(page) instanceof NetErrorLayout);
        server = QkServer.start();
        ((ViewGroup) lastChild(page)).getChildAt(1).performClick();
        Wait.until("the new keyword's count", () -> server.calls.contains("search/resultCountNew"));
        Host.run(500);
        assertEquals("清洁", input.getText().toString());
    }

    @Test
    public void scannedLinkOpensItsNativePageOrTheWebPage() throws Exception {
        SearchResultActivity page = search("社区", "0");
        Host.run(300);
        // Clears starts from building the page, so the scan button's start is read next.
        shadowOf(Host.app()).clearNextStartedActivities();
        page.findViewById(R.id.result_saoYiSao).performClick();
        Intent scan = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());

        // Feeds back a scan result as the scanner would; an article address opens the native
        // article page with the trailing 5 as newsID.
        page.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra(Intents.Scan.RESULT, server.rootUrl() + "information-info/fbortdcpobebscoraaedwbstvpccqqfb/5"));
        Intent article = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(NewsBlogDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("5", article.getStringExtra("newsID"));

        // Any other address opens the general web page, marked with page_style searchList, which
        // loads the scanned address.
        page.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra(Intents.Scan.RESULT, server.rootUrl() + "about"));
        Intent web = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("searchList", web.getStringExtra("page_style"));
        CommonWebActivity webPage = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
        assertEquals(server.rootUrl() + "about", shadowOf((WebView) webPage.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
