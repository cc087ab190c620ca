/*
 * Checks the home page figures, the volunteer and organisation rankings, and the signed-in
 * volunteer's profile and service records, each against a fresh QkServer per test, comparing shown
 * text with the server's stored items. List rows are read by binding each adapter position into a
 * newly created view holder, so their text can be checked without layout; tapping a row needs
 * measure and layout first so a real holder exists. The @After method lets pending work run before
 * the server stops.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CivilizationDataTest {
    private QkServer server;

    @Before
    public void startServer() throws Exception {
        server = QkServer.start();
    }

    @After
    public void stopServer() throws Exception {
        // Gives requests still in flight 100 ms to finish before the server is stopped.
        Host.run(100);
        server.stop();
    }

    /**
     * Finds the ranking tab by its rankType argument and fails the test when no fragment has that
     * type.
     */
    private static Fragment tab(RankListActivity page, String type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.equals(fragment.getArguments().getString("rankType"))) return fragment;
        }
        throw new AssertionError("no " + type + " tab");
    }

    /**
     * Creates a holder of view type 0 for each position, binds it, and collects the text of the
     * given view id, one string per row.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void homeShowsTheServersFiguresAndTheVolunteerTileOpensTheirRanking() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TextView volunteers = home.findViewById(R.id.tv_volu_num);
        // The view may be missing, hence the null check; the expected text is the server's
        // volunteer count followed by its suffix.
        Wait.until("the figures", () -> volunteers != null && volunteers.getText().toString().equals(server.items("volunteers").size() + "名"));
        assertEquals(server.items("orgs").size() + "个", ((TextView) home.findViewById(R.id.tv_organ_num)).getText().toString());
        // Clears queued intents so the next one read is the one the tile tap causes.
        shadowOf(Host.app()).clearNextStartedActivities();
        home.findViewById(R.id.lly_volu).performClick();
        Intent rank = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(RankListActivity.class.getName(), rank.getComponent().getClassName());
        // The tile opens the rankings at position 1, the same extra the next test uses to build
        // the page.
        assertEquals(1, rank.getIntExtra("civili_rank_list_position", 0));
    }

    @Test
    public void rankingsListBothTabsByHoursWithLoadMoreAndRefresh() throws Exception {
        RankListActivity page = Robolectric.buildActivity(RankListActivity.class,
                new Intent(Host.app(), RankListActivity.class).putExtra("civili_rank_list_position", 1)).setup().get();
        Fragment person = tab(page, "person");
        RecyclerView list = person.getView().findViewById(R.id.base_rcy);
        // The first page shows 20 rows.
        Wait.until("page 1", () -> list.getAdapter().getItemCount() == 20);
        List<String> hours = column(list, R.id.tv_duration);
        for (int i = 1; i < hours.size(); i++) {
            // Durations end in "h", which is stripped before parsing; each row's hours may not
            // exceed the row above.
            assertTrue(hours.toString(), Double.parseDouble(hours.get(i).replace("h", "")) <= Double.parseDouble(hours.get(i - 1).replace("h", "")));
        }
        SmartRefreshLayout refresh = person.getView().findViewById(R.id.base_smart_refresh);
        // Loading more brings the list up to every volunteer on the server.
        refresh.autoLoadMore();
        Wait.until("page 2", () -> list.getAdapter().getItemCount() == server.items("volunteers").size());
        refresh.autoRefresh();
        // Refreshing goes back to 20 rows; the wait also requires refreshing to have ended.
        Wait.until("page 1 again", () -> list.getAdapter().getItemCount() == 20 && !refresh.isRefreshing());

        Fragment orgs = tab(page, "org");
        RecyclerView orgList = orgs.getView().findViewById(R.id.base_rcy);
        Wait.until("the organisations", () -> orgList.getAdapter().getItemCount() == server.items("orgs").size());
        // The organisation tab lists these names in this exact order.
        assertEquals("[青年志愿者协会, 城关街道志愿服务队, 巾帼志愿服务队, 社区文明实践站]", column(orgList, R.id.tv_name).toString());
    }

    @Test
    public void volunteerProfileAndServiceRecordsShowTheSignedInVolunteers() throws Exception {
        // The profile and service records are read for the signed-in user.
        Host.signIn("13800000001", "123456");
        VolunteerInfoActivity profile = Robolectric.buildActivity(VolunteerInfoActivity.class).setup().get();
        Wait.until("the profile", () -> "张伟".equals(((TextView) profile.findViewById(R.id.tvName)).getText().toString()));
        assertEquals("男", ((TextView) profile.findViewById(R.id.tvGender)).getText().toString());
        assertEquals("共青团员", ((TextView) profile.findViewById(R.id.tvPolitical)).getText().toString());

        ServiceDurationActivity records = Robolectric.buildActivity(ServiceDurationActivity.class,
                new Intent(Host.app(), ServiceDurationActivity.class).putExtra("serviceDuration", "5.5")).setup().get();
        RecyclerView list = records.findViewById(R.id.base_rcy);
        Wait.until("the records", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("[周末社区清洁, 关爱空巢老人]", column(list, R.id.tv_act_name).toString());
        // Laid out at 1000 by 1000 so both rows get view holders that can be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        shadowOf(Host.app()).clearNextStartedActivities();
        // Tapping the second record opens the activity detail with activityKey "2".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent activity = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("com.ixtalor.qingkcloud.mvc.civilization.CivilizationActDetailActivity", activity.getComponent().getClassName());
        assertEquals("2", activity.getStringExtra("activityKey"));
    }
}
