/*
 * Tests enrolment and check-in pages for civilization activities against a fresh QkServer for each
 * test, with a signed-in user, granted location permissions and an enabled GPS provider. The place
 * the location client reports is set through a system property that openPunch writes as
 * "latitude,longitude,address" and that the @After method clears. Dialogs are picked from
 * Robolectric's shown dialogs, and pictures are real JPEG files written to the public pictures
 * directory, then chosen either through ChoosePicActivity or by handing the punch page a result
 * directly. Assertions check both the views and the records the server stores.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.mvc.paike.ChoosePicActivity;
import com.ixtalor.qingkcloud.general.commonview.PunchDialog;
import com.ixtalor.qingkcloud.general.commonview.dialog.TipDialog;
import com.ixtalor.qingkcloud.mvc.civilization.punch.ActivityPunchActivity;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityPunchTest {
    /**
     * An instance field so each test starts its own server with its own stored enrolments, punches
     * and uploads.
     */
    private QkServer server;

    @Before
    public void signIn() throws Exception {
        server = QkServer.start();
        // Signs in before any page is built, since the pages below act for the signed-in user.
        Host.signIn("13800000001", "123456");
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The GPS provider is enabled so location lookups on the punch page are not stopped by a
        // disabled provider.
        shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopServer() throws Exception {
        // Clears the reported place, then gives pending work 100 ms before the server goes away.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        Host.run(100);
        server.stop();
    }

    /**
     * Returns the first shown dialog of the type that is still showing, or null; callers use the
     * result directly, so a missing dialog fails with a NullPointerException.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    @Test
    public void enrolmentReachesTheServerAndItsStatusShows() throws Exception {
        CivilizationActDetailActivity page = Robolectric.buildActivity(CivilizationActDetailActivity.class,
                new Intent(Host.app(), CivilizationActDetailActivity.class).putExtra("activityKey", "2")).setup().get();
        TextView enroll = page.findViewById(R.id.tv_enroll);
        Wait.until("the detail", () -> "关爱空巢老人".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        Thread.sleep(600); // a tap within half a second of the last one counts as a double tap
        enroll.performClick();
        // Enrolling asks for confirmation in a TipDialog, and the request goes out only after its
        // confirm button is tapped.
        shown(TipDialog.class).findViewById(R.id.tv_tip_confirm).performClick();
        Wait.until("the enrolment", () -> "审核中".equals(enroll.getText().toString()));
        // The server's enrolment list is expected to hold 2 entries once this enrolment has
        // reached it.
        assertEquals(2, server.items("enrolments").size());

        // A fresh page for the same activity must read the pending status from the server and
        // disable the enrol button.
        CivilizationActDetailActivity again = Robolectric.buildActivity(CivilizationActDetailActivity.class,
                new Intent(Host.app(), CivilizationActDetailActivity.class).putExtra("activityKey", "2")).setup().get();
        Wait.until("the status", () -> "审核中".equals(((TextView) again.findViewById(R.id.tv_enroll)).getText().toString()));
        assertTrue(!again.findViewById(R.id.tv_enroll).isEnabled());
    }

    @Test
    public void detailWithoutAStatusOrWithoutDataStillShows() throws Exception {
        // Overrides the detail endpoint: the detail lacks actLifecycle and has joinActStatus "-1",
        // and the enrol button must stay enabled.
        server.on("civilized/activity/detail", form -> {
            JsonObject detail = server.activity("2");
            detail.remove("actLifecycle"); // no status
            detail.addProperty("joinActStatus", "-1");
            return QkServer.ok(detail);
        });
        CivilizationActDetailActivity page = Robolectric.buildActivity(CivilizationActDetailActivity.class,
                new Intent(Host.app(), CivilizationActDetailActivity.class).putExtra("activityKey", "2")).setup().get();
        Wait.until("the detail", () -> "关爱空巢老人".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        assertTrue(page.findViewById(R.id.tv_enroll).isEnabled());

        // This answer is "ok" with null data; the page must handle it without a crash while the
        // test waits for the call.
        server.on("civilized/activity/detail", form -> QkServer.ok(null));
        // The current call count marks the start, so the wait below only looks at calls made after
        // this point.
        int asked = server.calls.size();
        Robolectric.buildActivity(CivilizationActDetailActivity.class,
                new Intent(Host.app(), CivilizationActDetailActivity.class).putExtra("activityKey", "2")).setup();
        Wait.until("the empty answer", () -> server.calls.subList(asked, server.calls.size()).contains("civilized/activity/detail"));
        Host.run(500);
    }

    /**
     * The place is set before the page is built so the location read at startup sees it; the page
     * counts as ready once the position text is non-empty.
     */
    private ActivityPunchActivity openPunch(String actId, String place) throws Exception {
        System.setProperty(LocationClient.LOCATION_PROPERTY, place);
        ActivityPunchActivity page = Robolectric.buildActivity(ActivityPunchActivity.class,
                new Intent(Host.app(), ActivityPunchActivity.class).putExtra("activityKey", actId)).setup().get();
        Wait.until("the punch page", () -> ((TextView) page.findViewById(R.id.tv_position)).getText().length() > 0);
        Host.run(500);
        return page;
    }

    /**
     * Writes a 64 by 48 JPEG filled with one colour into the public pictures directory and returns
     * the file.
     */
    private static File picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The fill colour is what the display check later tells apart from a grey placeholder.
        bitmap.eraseColor(0xFF397FFF);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the dialog's add-picture slot, which asks the album for pictures. */
    private static void tapAddSlot(PunchDialog dialog) {
        RecyclerView slots = dialog.findViewById(R.id.rv_pic);
        // Measuring and laying out the RecyclerView creates its view holders; adapter position 0
        // is the add slot.
        slots.measure(0, 0);
        slots.layout(0, 0, 600, 200);
        slots.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void checkInWithTwoPhotosOnTheDayAndNearbyReachesTheServerAndShows() throws Exception {
        ActivityPunchActivity page = openPunch("1", "34.7470,113.6255,金水区文化路10号");
        page.findViewById(R.id.punch_start).performClick();
        PunchDialog dialog = shown(PunchDialog.class);
        // The dialog shows the address part of the place, after its prefix.
        assertEquals("打卡地点：金水区文化路10号", ((TextView) dialog.findViewById(R.id.tv_position)).getText().toString());
        picture("a.jpg");
        picture("b.jpg");
        tapAddSlot(dialog);
        // The add slot starts the album for result from the punch page.
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        ChoosePicActivity choose = Robolectric.buildActivity(ChoosePicActivity.class, album).setup().get();
        GridView grid = choose.findViewById(R.id.gv_pictures);
        // The album must list the two pictures written above and no others, so the directory has
        // to hold only these files.
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            ((CheckBox) grid.getAdapter().getView(i, null, grid).findViewById(R.id.cb_pic)).setChecked(true);
        }
        // The toolbar button confirms the choice; its result code and intent are passed back to
        // the page by hand.
        choose.findViewById(R.id.toolbar_more).performClick();
        shadowOf(page).receiveResult(album, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        dialog.findViewById(R.id.tv_confirm).performClick();
        TextView shown = page.findViewById(R.id.tv_activity_start_desc);
        Wait.until("the start punch", () -> shown.getVisibility() == View.VISIBLE);
        assertTrue(shown.getText().toString().endsWith("金水区文化路10号"));
        // The first stored punch is of kind "start" with two images, and the server's store
        // records two uploads.
        JsonObject punch = server.items("punches").get(0);
        assertEquals("start", punch.get("kind").getAsString());
        assertEquals(2, punch.getAsJsonArray("punchImages").size());
        assertEquals(2, server.store.getAsJsonArray("uploads").size());
        RecyclerView pictures = page.findViewById(R.id.rv_start_pic);
        // Laid out so the two picture rows exist as children before they are read.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 600, 200);
        for (int i = 0; i < 2; i++) {
            ImageView picture = (ImageView) pictures.getChildAt(i).findViewById(R.id.iv_pic);
            Wait.until("picture " + i, () -> {
                if (!(picture.getDrawable() instanceof BitmapDrawable)) return false;
                Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
                // For 0xFF397FFF, blue 0xFF minus red 0x39 is 0xC6, above 0x80; a grey pixel has
                // equal channels and gives about 0.
                int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                return Color.blue(pixel) - Color.red(pixel) > 0x80; // the uploaded blue, not the grey placeholder
            });
        }

        // the finish punch goes through when a chosen picture is gone by then
        page.findViewById(R.id.punch_finish).performClick();
        PunchDialog end = shown(PunchDialog.class);
        tapAddSlot(end);
        // c.jpg is written but gone.jpg never is, so one of the two chosen paths points to no
        // file.
        File kept = picture("c.jpg");
        ArrayList<ImgBean> chosen = new ArrayList<>();
        chosen.add(new ImgBean(kept.getPath()));
        chosen.add(new ImgBean(new File(kept.getParentFile(), "gone.jpg").getPath()));
        // Reuses the intent the add slot just started, so the result is delivered as its answer,
        // with the chosen list under "checked_list".
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("checked_list", chosen));
        end.findViewById(R.id.tv_confirm).performClick();
        Wait.until("the finish punch", () -> server.items("punches").size() == 2);
        // The finish punch is stored with a single image, the one file that exists.
        assertEquals(1, server.items("punches").get(1).getAsJsonArray("punchImages").size());
    }

    @Test
    public void checkInFarAwayOrOnAnotherDayIsRefused() throws Exception {
        // This place is out of range for activity 1, so the dialog title reports the refusal.
        ActivityPunchActivity far = openPunch("1", "34.7600,113.6253,郑东新区");
        far.findViewById(R.id.punch_start).performClick();
        assertEquals("不在打卡范围内", ((TextView) shown(PunchDialog.class).findViewById(R.id.tv_title)).getText().toString());
        // Dismissed so the next lookup finds the new page's dialog, since shown only returns
        // dialogs still showing.
        shown(PunchDialog.class).dismiss();

        // Activity 2 is refused for the day, and neither refusal stores a punch.
        ActivityPunchActivity tomorrow = openPunch("2", "34.7250,113.6400,二七区敬老院");
        tomorrow.findViewById(R.id.punch_start).performClick();
        assertEquals("未到打卡时间", ((TextView) shown(PunchDialog.class).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(server.items("punches").isEmpty());
    }
}
