/*
 * Follows a crew driver's view of his shifts. setUp builds a fleet for operator 13800000001 with
 * the driver 13900000002 and has a third user book a bus on the shift's line. It then logs in as
 * the driver and opens the shift screen from the home button. One test opens the shift detail,
 * confirms a call to the passenger, checks the dial Intent and the stored dial_record row, and
 * then opens the location screen; the other checks the profile icon.
 */
package com.a56999.aiyun.bus;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a56999.aiyun.Activities.BusPassengerLocationlookActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.view.activity.AuditEmployeesActivity;
import com.a56999.aiyun.newApp.view.activity.BusDriverShiftManagerActivity;
import com.a56999.aiyun.newApp.view.activity.ShiftMatchDetailsActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** H9: the driver sees his shift and the passengers booked on its line, calls one and looks at where another waits. */
@RunWith(RobolectricTestRunner.class)
public class DriverShiftsTest {
    private BusDriverShiftManagerActivity shifts;
    private String driver;
    private String booker;

    @Before
    public void setUp() throws Exception {
        Backend.up();
        Bus.fleet(Bus.user("13800000001"), "13900000002");
        // Bus.fleet was given only the driver's phone, so his user id is looked up by that phone.
        driver = String.valueOf(Store.first("user", "phone", "13900000002").get("user_id"));
        // a passenger books a bus on the shift's line
        booker = Store.insert("user", "user_id", Bus.row("phone", "13700000003", "nick_name", "王五"));
        Bus.book(booker);
        shifts = Bus.open(Bus.login("13900000002"), R.id.bus_driver, BusDriverShiftManagerActivity.class);
    }

    /**
     * Waits until the list holds exactly one item and has laid out a child, then returns the last
     * child; both the shift list and the passenger list are expected to hold one entry here.
     */
    private static View firstRow(RecyclerView list) throws Exception {
        Backend.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() > 0);
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void driverSeesHisShiftAndCallsItsPassenger() throws Exception {
        Bus.tap(firstRow(shifts.findViewById(R.id.xrv_android)));
        Backend.await(() -> shadowOf(shifts).peekNextStartedActivity() != null);
        ShiftMatchDetailsActivity detail = Robolectric.buildActivity(ShiftMatchDetailsActivity.class,
                shadowOf(shifts).getNextStartedActivity()).setup().get();
        View passenger = firstRow(detail.findViewById(R.id.xrv_android));

        Bus.tap(passenger.findViewById(R.id.iv_call_phone));
        // The call goes through a confirmation dialog; only its positive button starts the dial.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI built from the passenger's phone.
        assertEquals("tel:13700000003", dial.getDataString());
        // Dialing also writes a dial_record row for the driver that names the booked passenger.
        Map<String, Object> record = Store.first("dial_record", "user_id", driver);
        assertEquals(booker, record.get("dial_user_id"));

        // The same passenger row's location button opens the location screen.
        Bus.tap(passenger.findViewById(R.id.look_location));
        assertEquals(BusPassengerLocationlookActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileIconOpensTheDriversOwnData() {
        Bus.tap(shifts.findViewById(R.id.iv_me_info));
        Intent mine = shadowOf(shifts).getNextStartedActivity();
        assertEquals(AuditEmployeesActivity.class.getName(), mine.getComponent().getClassName());
        // The "meInfo" type extra shows that the screen opens on the driver's own data rather than
        // on another employee's audit.
        assertEquals("meInfo", mine.getStringExtra("type"));
        // Building the screen with this Intent checks that it sets up without throwing.
        Robolectric.buildActivity(AuditEmployeesActivity.class, mine).setup();
    }
}
