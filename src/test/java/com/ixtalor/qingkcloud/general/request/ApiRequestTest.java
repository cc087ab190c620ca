/*
 * Drives the startup time call and RankModel against a local QkServer whose clock runs an hour
 * behind, checking that the app records the time lag, pages the volunteer ranking and logs no
 * request URL. The server is started once for the class. The paging test attaches a handler to the
 * root java.util.logging logger for its whole run and checks the captured messages only after
 * removing the handler.
 */
package com.ixtalor.qingkcloud.general.request;

import com.ixtalor.qingkcloud.bean.VolRankBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.mvc.civilization.model.RankModel;
import com.ixtalor.qingkcloud.testing.Wait;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    /**
     * One hour in milliseconds; both the server's clock shift and the expected lag use it.
     */
    private static final long HOUR = 3600000L;
    private static QkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = QkServer.start();
        // Shifts the server's clock back by an hour, so the lag the app computes at startup should
        // come out near +HOUR.
        server.clockOffset = -HOUR;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startupTimeCallSetsTheLagFromTheServersClock() throws Exception {
        // Allows 5000 ms of slack for request time and clock drift between the app's reading and
        // the server's.
        Wait.until("common/time", () -> Math.abs(AppConfig.TIME_LAG - HOUR) < 5000);
        assertTrue(server.calls.contains("common/time"));
    }

    @Test
    public void pagedSourceGivesPageOneThenTwoThenOneAgainOnRefreshAndLogsNoRequest() throws Exception {
        // Synchronized because records may be published from request threads while the test thread
        // reads the list later.
        final List<String> logged = Collections.synchronizedList(new ArrayList<String>());
        Handler log = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Attached to the root logger so it captures records from every logger that passes its
        // records up to the root.
        Logger.getLogger("").addHandler(log);
        RankModel model = new RankModel(AppContext.getInstance());
        final List<List<VolRankBean>> pages = new ArrayList<>();
        final List<Integer> pageNumbers = new ArrayList<>();
        ResultCallback<VolRankBean> callback = new ResultCallback<VolRankBean>() {
            @Override
            public void loadData(VolRankBean data) {
            }

            @Override
            public void loadList(List<VolRankBean> list) {
                pages.add(list);
                // The page number is read after each delivery from the callback's data source,
                // giving one entry per page in pageNumbers.
                pageNumbers.add(getDataSource().getPage());
            }

            @Override
            public void loadFail(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        };
        // false starts over from page 1 and true asks for the next page, so the three calls below
        // give pages 1, 2 and then 1 again.
        model.requestRankVolList(false, callback);
        Wait.until("page 1", () -> pages.size() == 1);
        model.requestRankVolList(true, callback);
        Wait.until("page 2", () -> pages.size() == 2);
        model.requestRankVolList(false, callback);
        Wait.until("refresh", () -> pages.size() == 3);

        int volunteers = server.items("volunteers").size();
        assertEquals(AppContext.PAGE_SIZE, pages.get(0).size());
        // The second delivery's size must equal the server's whole volunteer count, while the
        // first and third hold PAGE_SIZE rows.
        assertEquals(volunteers, pages.get(1).size());
        assertEquals(AppContext.PAGE_SIZE, pages.get(2).size());
        assertEquals("[1, 2, 1]", pageNumbers.toString());
        assertEquals(volunteers, callback.getDataSource().getTotalCount());
        // Starting at Double.MAX_VALUE lets the first row pass; after that, hours may only stay
        // equal or fall.
        double previous = Double.MAX_VALUE;
        for (VolRankBean row : pages.get(1)) {
            double hours = Double.parseDouble(row.getVolServiceDuration());
            assertTrue("ranked by hours", hours <= previous);
            previous = hours;
        }
        // Removed before the checks so the handler does not outlive this test even when an
        // assertion below fails.
        Logger.getLogger("").removeHandler(log);
        for (String line : logged) {
            // No captured log message may contain the server's root URL.
            assertFalse("a release build logs " + line, line.contains(server.rootUrl()));
        }
    }
}
