/*
 * Opens the all-channels picker through its route and checks its item grid and what happens when a
 * channel is tapped.
 */
package com.ixtalor.qingkcloud.mvc.qingkhao;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AllChannelsTest {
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

    @Test
    public void pickerShowsAllChannelsAndATapHandsOneToItsRoute() throws Exception {
        PageNavigator.openPage(Host.app(), "allChannels", null, false);
        AllHorNaviActivity picker = (AllHorNaviActivity) Host.startNext(true);
        final RecyclerView list = picker.findViewById(R.id.base_rcy);
        Wait.until("the channels", () -> list.getAdapter().getItemCount() == 4);
        // A RecyclerView creates no child views until it is measured and laid out, so it gets a
        // 1080 by 1800 area before its children are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1800);
        assertEquals("通知公告", ((TextView) list.getChildAt(3).findViewById(R.id.tv_navigation_title)).getText().toString());
        // The second item sits to the right of the first, so items share a row rather than
        // stacking.
        assertTrue(list.getChildAt(1).getLeft() > list.getChildAt(0).getLeft());

        // Cleared so only messages from the tap are searched.
        ShadowLog.clear();
        list.getChildAt(3).performClick();
        assertTrue(picker.isFinishing());
        boolean asked = false;
        // The tapped channel's route, newsList, has no page; this is logged instead of a start,
        // and the picker finishes anyway.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) asked |= item.msg.contains("no page for route newsList");
        assertTrue(asked);
    }
}
