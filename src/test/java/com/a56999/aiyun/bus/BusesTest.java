/*
 * Drives a bus through its whole life from the operator hub. The add form is filled through taps,
 * typing and pickers, then submitted, and the stored bus_car row is checked. Staff then refuse the
 * bus; the test reopens it from the refreshed list through its audit screen and resubmits it with
 * a new seat count. setUp seeds an approved operator and the cars_type setting behind the car-type
 * picker, then opens the hub that the test reuses. Each screen is built from the Intent the
 * previous one started, so the steps must run in this order.
 */
package com.a56999.aiyun.bus;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.view.activity.AuditBusActivity;
import com.a56999.aiyun.newApp.view.activity.BusManagerActivity;
import com.a56999.aiyun.newApp.view.activity.BusRegisterCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** H5: the operator adds a bus, opens it from the list and resubmits it after a refusal. */
@RunWith(RobolectricTestRunner.class)
public class BusesTest {
    /**
     * Opened once in setUp; its bus list is refreshed later, after the add and edit screens have
     * done their work.
     */
    private BusManagerActivity hub;

    @Before
    public void setUp() throws Exception {
        Backend.up();
        String me = Bus.user("13800000001");
        Bus.grantCamera();
        Store.insert("bus_operator", "operator_id", Bus.row("user_id", me, "operator_type", "2", "status", 1));
        // One parent type with two child options; the stored car_type later shows which child the
        // picker returned.
        Store.setSetting("cars_type", "[{\"option_name\":\"客车\",\"option_child\":[{\"option_name\":\"大型客车\"},{\"option_name\":\"中型客车\"}]}]");
        hub = Bus.hub("13800000001");
    }

    @Test
    public void operatorAddsABusAndResubmitsItAfterARefusal() throws Exception {
        Bus.tap(hub.findViewById(R.id.add_car));
        BusRegisterCarActivity add = Robolectric.buildActivity(BusRegisterCarActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        Bus.tap(add.findViewById(R.id.iv_permit_transport));
        Bus.photo(add, false);
        Bus.tap(add.findViewById(R.id.ll_pro));
        // The province picker is confirmed on whatever it shows; the stored trans_no_prov shows
        // that value.
        Bus.confirmPicker();
        Bus.type(add, R.id.et_word, "A");
        Bus.type(add, R.id.et_transport_code, "440100123456");
        Bus.type(add, R.id.et_households_name, "张三客运");
        Bus.tap(add.findViewById(R.id.ll_pro_plate));
        Bus.confirmPicker();
        // Typed with a space; the stored car_plate "A12345" shows that the space is dropped before
        // saving.
        Bus.type(add, R.id.et_bus_plate, "A 12345");
        // the car types come from the backend: their picker opens when the answer arrives
        final android.app.AlertDialog plates = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        Bus.tap(add.findViewById(R.id.ll_car_type));
        Backend.await(() -> {
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            return d != plates && !(d instanceof android.app.ProgressDialog) && d.isShowing();
        });
        Bus.confirmPicker();
        Bus.type(add, R.id.et_bus_seat, "45");
        Bus.tap(add.findViewById(R.id.ll_release_date));
        Bus.confirmPicker();
        Bus.tap(add.findViewById(R.id.ll_period_time));
        Bus.confirmPicker();
        Bus.tap(add.findViewById(R.id.tv_bus_submit));
        // Submitting is asynchronous; the next screen starts only once the server has answered.
        Backend.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(AuditBusActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // Row "1" is the bus just added; seats is stored as the string "45".
        Map<String, Object> car = Store.get("bus_car", "1");
        assertEquals("京", car.get("trans_no_prov"));
        assertEquals("A12345", car.get("car_plate"));
        assertEquals("中型客车", car.get("car_type"));
        assertEquals("45", car.get("seats"));

        // back on the list, the staff have refused the bus; its row opens the audit screen
        Bus.audit("bus_car", "1", -1, "运输证照片不清晰");
        RecyclerView list = hub.findViewById(R.id.xrv_android);
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list).refresh();
        Backend.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() > 0);
        // The last laid-out child is taken as the bus row.
        Bus.tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_item));
        Backend.await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent open = shadowOf(hub).getNextStartedActivity();
        AuditBusActivity audit = Robolectric.buildActivity(AuditBusActivity.class, open).setup().get();
        // On the refused bus, the audit screen's submit button opens the edit form for the same
        // bus.
        Bus.tap(audit.findViewById(R.id.tv_bus_submit));
        BusRegisterCarActivity edit = Robolectric.buildActivity(BusRegisterCarActivity.class,
                shadowOf(audit).getNextStartedActivity()).setup().get();
        // The plate is already filled, so the edit form loaded the stored bus.
        assertEquals("A12345", ((TextView) edit.findViewById(R.id.et_bus_plate)).getText().toString());
        Bus.type(edit, R.id.et_bus_seat, "53");
        Bus.tap(edit.findViewById(R.id.tv_bus_submit));
        Backend.await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        // Same row 1 now holds 53 seats and status 0, so the resubmission updated the bus and put
        // it back in the queue.
        assertEquals("53", Store.get("bus_car", "1").get("seats"));
        assertEquals(0, Store.get("bus_car", "1").get("status"));
    }
}
