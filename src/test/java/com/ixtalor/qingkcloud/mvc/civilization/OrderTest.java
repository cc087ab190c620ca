/*
 * Robolectric tests drive the citizen order flow end to end against an in-process QkServer. The
 * first test fills the order form through its pickers and the address chooser, submits it, then
 * checks the stored order and the order list. The second has a volunteer punch start and finish,
 * then has the citizen confirm completion and rate the volunteer. Every test gets a fresh server,
 * a fixed device location and location permission, and the server is stopped only after queued
 * work has had time to run. The picker helpers act on whichever dialog was shown last, so each one
 * opens its field before reading that dialog.
 */
package com.ixtalor.qingkcloud.mvc.civilization;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.commonview.PunchDialog;
import com.ixtalor.qingkcloud.general.commonview.dialog.TipDialog;
import com.ixtalor.qingkcloud.mvc.civilization.ordersheet.AddressChooseActivity;
import com.ixtalor.qingkcloud.mvc.civilization.ordersheet.CitizenOrderAddActivity;
import com.ixtalor.qingkcloud.mvc.civilization.ordersheet.MyOrderListActivity;
import com.ixtalor.qingkcloud.mvc.civilization.ordersheet.MyOrderOrServerDetailsActivity;
import com.ixtalor.qingkcloud.mvc.civilization.ordersheet.SheetEvaluateActivity;
import com.ixtalor.qingkcloud.mvc.civilization.punch.OrderPunchActivity;
import com.ixtalor.qingkcloud.testing.Host;
import com.ixtalor.qingkcloud.testing.Wait;
import com.ixtalor.qingkcloud.widget.CustomRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import qkserver.QkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Handed to LocationClient through its location system property in startServer, so the place
     * the pages see comes from the test and not from a real provider.
     */
    private static final String PLACE = "34.7466,113.6253,金水区文化路社区";
    private QkServer server;

    @Before
    public void startServer() throws Exception {
        server = QkServer.start();
        // Three steps set up location: the fixed place, both location permissions, and an enabled
        // GPS provider. A page that checks permission or provider state therefore goes on to
        // locate.
        System.setProperty(LocationClient.LOCATION_PROPERTY, PLACE);
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopServer() throws Exception {
        // Clearing the property keeps the fixed place from reaching later tests that run in the
        // same JVM.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        // Queued work gets a short run while the server still answers, before the server is
        // stopped.
        Host.run(100);
        server.stop();
    }

    /**
     * Depth-first and pre-order, so the list holds root and then its descendants in layout order,
     * and get(0) is the first match. With no match the list is empty and a caller's get(0) throws
     * IndexOutOfBoundsException.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /**
     * The picker helpers depend on this being the dialog that the preceding click opened.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The index is the position in the picker's option list, so 1 selects the second order type
     * and 0 the first team. tv_finish confirms the choice.
     */
    private static void pickOption(CitizenOrderAddActivity page, int field, int index) throws Exception {
        Thread.sleep(600); // taps closer than half a second count as one
        page.findViewById(field).performClick();
        View picker = latest().getWindow().getDecorView();
        find(picker, NumberPicker.class).get(0).setValue(index);
        picker.findViewById(R.id.tv_finish).performClick();
    }

    /**
     * DatePicker.updateDate takes the same zero-based month that Calendar.MONTH returns, so no
     * adjustment is needed. The helper then presses every button labelled with the confirm text.
     * It reads the Calendar at once, so a caller may change that Calendar after the call returns.
     */
    private static void pickTime(CitizenOrderAddActivity page, int field, Calendar time) {
        page.findViewById(field).performClick();
        View picker = latest().getWindow().getDecorView();
        find(picker, DatePicker.class).get(0).updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        find(picker, TimePicker.class).get(0).setHour(time.get(Calendar.HOUR_OF_DAY));
        find(picker, TimePicker.class).get(0).setMinute(time.get(Calendar.MINUTE));
        for (Button button : find(picker, Button.class)) {
            if ("确定".equals(button.getText().toString())) button.performClick();
        }
    }

    @Test
    public void anOrderWithTypeTeamTimeAndAddressIsListedAndAnEmptyFieldStopsIt() throws Exception {
        // Signs in as the citizen account used in both tests.
        Host.signIn("13800000002", "654321");
        CitizenOrderAddActivity page = Robolectric.buildActivity(CitizenOrderAddActivity.class).setup().get();
        // Both option lists must be requested, and then rendered during the following run, before
        // the pickers hold any choices.
        Wait.until("the teams and types", () -> server.calls.contains("civilized/org/menuList") && server.calls.contains("programType/selectOption"));
        Host.run(300);
        // Submitting while every field is still empty has to stop at the first check, which asks
        // for the problem text.
        page.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入您遇到的问题", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.trouble_edit)).setText("楼道堆放杂物需要清理");
        pickOption(page, R.id.orderType_tv, 1);
        pickOption(page, R.id.teamChoose_tv, 0);
        // The start is tomorrow at 09:00. The same Calendar then gets hour 11 for an end two hours
        // later on the same day.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 0);
        pickTime(page, R.id.startTimeChoose_tv, start);
        start.set(Calendar.HOUR_OF_DAY, 11);
        pickTime(page, R.id.endTimeChoose_tv, start);
        ((EditText) page.findViewById(R.id.name_edit)).setText("王芳");
        // Keeps the same half-second gap as pickOption, so this tap is not merged with the last
        // picker tap.
        Thread.sleep(600);
        page.findViewById(R.id.tv_address_choose).performClick();
        // The chooser is started for a result. The test builds it from that same intent, searches,
        // taps the first hit and hands the chooser's result code and intent back through
        // receiveResult.
        Intent addressPage = shadowOf(page).getNextStartedActivityForResult().intent;
        AddressChooseActivity address = Robolectric.buildActivity(AddressChooseActivity.class, addressPage).setup().get();
        ((EditText) address.findViewById(R.id.et_keyword)).setText("文化路社区");
        Host.run(100);
        RecyclerView places = address.findViewById(R.id.rv_address);
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        places.measure(0, 0);
        places.layout(0, 0, 1000, 1000);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(page).receiveResult(addressPage, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        ((EditText) page.findViewById(R.id.address_edit)).setText("5号楼");
        Thread.sleep(600);
        // Confirm opens a TipDialog, and only accepting that dialog submits. The page finishes
        // once the order is saved.
        page.findViewById(R.id.tv_confirm).performClick();
        ((TipDialog) latest()).findViewById(R.id.tv_tip_confirm).performClick();
        Wait.until("the order", page::isFinishing);

        // The store already holds one order, so the new order is at index 1. The list then has two
        // rows, with the new order shown first.
        JsonObject order = server.items("orders").get(1);
        assertEquals("环境清洁", order.get("orderType").getAsString());
        assertEquals("城关街道志愿服务队", order.get("orgName").getAsString());
        assertEquals("文化路社区", order.get("orderAddress").getAsString());
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_orders);
        Wait.until("the list", () -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("楼道堆放杂物需要清理", ((TextView) row.findViewById(R.id.order_content_tv)).getText().toString());
        assertEquals("待接单", ((TextView) row.findViewById(R.id.order_status_btn)).getText().toString());
    }

    /**
     * Each punch needs the button press and then the confirm in the PunchDialog that the press
     * opens.
     */
    private static void punch(OrderPunchActivity page, int button) throws Exception {
        page.findViewById(button).performClick();
        ((PunchDialog) latest()).findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void theVolunteersPunchesThenTheCitizensConfirmationAndScoresMoveTheOrderOn() throws Exception {
        Host.signIn("13800000001", "123456");
        OrderPunchActivity service = Robolectric.buildActivity(OrderPunchActivity.class,
                new Intent(Host.app(), OrderPunchActivity.class).putExtra("orderId", "O1")).setup().get();
        // The punch buttons are used only after the status text reaches the to-be-completed state
        // and a further 500 ms run.
        Wait.until("the service", () -> "待完成".equals(((TextView) service.findViewById(R.id.tv_service_status)).getText().toString()));
        Host.run(500);
        punch(service, R.id.punch_start);
        Wait.until("the start punch", () -> service.findViewById(R.id.tv_service_start_desc).getVisibility() == View.VISIBLE);
        // substring(11, 16) takes HH:mm from a value laid out as yyyy-MM-dd HH:mm:ss, and the page
        // must show that hour and minute after its prefix.
        String punchTime = server.find("orders", "orderKey", "O1").get("punchStartTime").getAsString();
        assertTrue(((TextView) service.findViewById(R.id.tv_service_start_desc)).getText().toString()
                .startsWith("打卡时间：" + punchTime.substring(11, 16) + ","));
        punch(service, R.id.punch_finish);
        Wait.until("the finish punch", () -> service.findViewById(R.id.tv_service_finish_desc).getVisibility() == View.VISIBLE);
        // The test keeps this object and rereads it for the status checks below, so it relies on
        // later server updates showing up in the same object.
        JsonObject order = server.find("orders", "orderKey", "O1");
        assertTrue(order.has("punchStartTime") && order.has("punchEndTime"));
        order.getAsJsonArray("volunteers").get(0).getAsJsonObject().remove("volPolitical"); // a record without it

        Host.signIn("13800000002", "654321");
        MyOrderOrServerDetailsActivity detail = Robolectric.buildActivity(MyOrderOrServerDetailsActivity.class,
                new Intent(Host.app(), MyOrderOrServerDetailsActivity.class).putExtra("roleType", "1").putExtra("orderId", "O1")).setup().get();
        TextView confirm = detail.findViewById(R.id.tv_confirm);
        // The button text shows that the detail page is in its confirm-completion state, and the
        // same button later turns into the evaluate action.
        Wait.until("the detail", () -> confirm.getText().toString().startsWith("确认志愿者已完成服务"));
        confirm.performClick();
        ((TipDialog) latest()).findViewById(R.id.tv_tip_confirm).performClick();
        Wait.until("completion", () -> "去评价".equals(confirm.getText().toString()));
        // Once the citizen confirms, the order's status is 4.
        assertEquals("4", order.get("orderStatus").getAsString());

        Thread.sleep(600);
        // A second tap on the same button now starts the evaluation page for a result.
        confirm.performClick();
        Intent evaluatePage = shadowOf(detail).getNextStartedActivityForResult().intent;
        SheetEvaluateActivity evaluate = Robolectric.buildActivity(SheetEvaluateActivity.class, evaluatePage).setup().get();
        ListView volunteers = evaluate.findViewById(R.id.list_view);
        View volunteer = volunteers.getAdapter().getView(0, null, volunteers);
        CustomRatingBar stars = volunteer.findViewById(R.id.ratingBar);
        // Five stars share a 500 px width. x = 350 falls halfway through the fourth star, so the
        // bar shows three full stars, one half star and one empty star, which is 3.5.
        stars.layout(0, 0, 500, 50);
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 350, 10, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 350, 10, 0));
        int[] shown = {R.mipmap.rate_full, R.mipmap.rate_full, R.mipmap.rate_full, R.mipmap.rate_half, R.mipmap.rate_empty};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        ((EditText) volunteer.findViewById(R.id.et_evaluate)).setText("很热心");
        evaluate.findViewById(R.id.stv_submit).performClick();
        // Submitting the evaluation moves the status to 6. The stored score of 7.0 is twice the
        // 3.5 stars that were tapped.
        Wait.until("the scores", () -> "6".equals(order.get("orderStatus").getAsString()));
        JsonObject scored = order.getAsJsonArray("volunteers").get(0).getAsJsonObject();
        assertEquals("7.0", scored.get("serviceScore").getAsString());
        assertFalse(scored.get("serviceAppraise").getAsString().isEmpty());
    }
}
