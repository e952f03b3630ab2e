/*
 * Drives a bus operator's shift through the app from creation to pause, checking each step against
 * the rows kept in Store. setUp starts Backend, drops the operator's existing line, looks up the
 * driver's user id and opens the manager hub on its third tab. The test fills the register screen:
 * a time through the picker, three places through faked search results, and a bus and an employee
 * through the two chooser screens. It then submits and checks the stored bus_line row. It
 * refreshes the hub's visible list, opens the one shift for editing, pauses it and checks its
 * status and crew. place and choose stand in for the activity round trips that real screens would
 * make.
 */
package com.a56999.aiyun.bus;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.a56999.aiyun.Activities.SearchKeyWordActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.view.activity.BusManagerActivity;
import com.a56999.aiyun.newApp.view.activity.SelectBusActivity;
import com.a56999.aiyun.newApp.view.activity.SelectEmployeeActivity;
import com.a56999.aiyun.newApp.view.activity.ShiftRegisterActivity;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H7: the operator creates a shift with his bus and driver, then pauses it from the list. */
@RunWith(RobolectricTestRunner.class)
public class ShiftsTest {
    /**
     * Stays open for the whole test: the second half reads its visible fragment's list and the
     * activities it starts.
     */
    private BusManagerActivity hub;
    /**
     * The driver's user_id as text, so it compares with follow_ids entries after String.valueOf or
     * through contains.
     */
    private String driver;

    @Before
    public void setUp() throws Exception {
        Backend.up();
        // Bus.fleet's result is used as a bus_line id and removed at once, so the test starts
        // without that line; the shift created later is read back as row "2".
        Store.remove("bus_line", Bus.fleet(Bus.user("13800000001"), "13900000002"));
        driver = String.valueOf(Store.first("user", "phone", "13900000002").get("user_id"));
        hub = Bus.hub("13800000001");
        // The tab layout's first child holds the tab views; index 2 is the third tab, the one
        // whose list the test refreshes after submitting.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.tablayout)).getChildAt(0);
        Bus.tap(tabs.getChildAt(2));
    }

    /**
     * Taps a place button, checks it opened the keyword search, and answers that search with a
     * PoiItem as if the user had picked it. The city follows the latitude: 23.150 and 23.020 give
     * 广州市, 22.610 gives 深圳市.
     */
    private static void place(ShiftRegisterActivity screen, int button, String name, double lat, double lon) {
        Bus.tap(screen.findViewById(button));
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchKeyWordActivity.class.getName(), search.getComponent().getClassName());
        // The id "p" plus the button's resource id keeps the three places apart.
        PoiItem poi = new PoiItem("p" + button, new LatLonPoint(lat, lon), name, name);
        poi.setProvinceName("广东省");
        poi.setCityName(lat > 23 ? "广州市" : "深圳市");
        poi.setAdName("天河区");
        // Answering with the very intent the screen started lets the result reach onActivityResult
        // under its original request.
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("result", poi));
    }

    /** An intent as another activity receives it: through a parcel, so its extras are copies. */
    private static Intent delivered(Intent intent) {
        // The intent is written and then read back from the start (setDataPosition(0)); without
        // rewinding, createFromParcel would read past the written data.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Opens the chooser the screen started, taps its first row and confirms; its answer goes back. */
    private static void choose(ShiftRegisterActivity screen, Class<? extends Activity> chooser) throws Exception {
        // The chooser can be started after asynchronous work, so the test waits until something is
        // queued before taking it off the queue.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent open = shadowOf(screen).getNextStartedActivity();
        // Built from a parceled copy, so the chooser works on its own extras, as it would when
        // started across activities.
        Activity select = Robolectric.buildActivity(chooser, delivered(open)).setup().get();
        RecyclerView rows = select.findViewById(R.id.rv_list);
        // Picks the chooser's first row; the test expects that row to be bus "1" and the driver
        // set up in setUp.
        Bus.tap(rows.getChildAt(0).findViewById(R.id.ll_item));
        Bus.tap(select.findViewById(R.id.tv_ok));
        // The chooser's result code and a parceled copy of its result go back under the original
        // open intent.
        shadowOf(screen).receiveResult(open, shadowOf(select).getResultCode(), delivered(shadowOf(select).getResultIntent()));
    }

    @Test
    public void operatorCreatesAShiftAndPausesIt() throws Exception {
        Bus.tap(hub.findViewById(R.id.add_shift));
        ShiftRegisterActivity add = Robolectric.buildActivity(ShiftRegisterActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        Bus.tap(add.findViewById(R.id.shift_car_time));
        // Confirms the picker the time field just opened, so the shift gets a time before its
        // places are filled.
        Bus.confirmPicker();
        place(add, R.id.shift_car_start, "广州东站", 23.150, 113.320);
        place(add, R.id.shift_car_end, "深圳北站", 22.610, 114.030);
        // The extra stop is stored as the first entry of pass_point.
        place(add, R.id.shift_add_point, "东莞站", 23.020, 113.750);
        Bus.tap(add.findViewById(R.id.tv_shift_add_car));
        choose(add, SelectBusActivity.class);
        Bus.tap(add.findViewById(R.id.tv_shift_add_phone));
        choose(add, SelectEmployeeActivity.class);
        Bus.tap(add.findViewById(R.id.tv_shift_submit));
        // The screen finishes only after the submission is answered, so the toast and the row are
        // read after that.
        Backend.await(() -> add.isFinishing());
        assertEquals("新增班次成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> line = Store.get("bus_line", "2");
        assertEquals("深圳北站", line.get("end_name"));
        assertEquals("1", line.get("cars_id"));
        assertEquals(driver, String.valueOf(((List<?>) line.get("follow_ids")).get(0)));
        assertEquals("东莞站", ((Map<?, ?>) ((List<?>) line.get("pass_point")).get(0)).get("name"));

        // The list belongs to whichever hub fragment is visible; if several are visible the last
        // wins, and if none is, shifts stays null.
        RecyclerView list = null;
        for (android.support.v4.app.Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                list = f.getView().findViewById(R.id.xrv_android);
            }
        }
        final RecyclerView shifts = list;
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) shifts).refresh();
        // Waits for exactly one shift in the adapter and at least one laid-out child, since
        // refresh fills the list asynchronously.
        Backend.await(() -> shifts.getAdapter().getItemCount() == 1 && shifts.getChildCount() > 0);
        // The row is taken from the end of the laid-out children because the list can lay out a
        // refresh header ahead of it.
        Bus.tap(shifts.getChildAt(shifts.getChildCount() - 1).findViewById(R.id.ll_item));
        Backend.await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        ShiftRegisterActivity edit = Robolectric.buildActivity(ShiftRegisterActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        Bus.tap(edit.findViewById(R.id.tv_shift_pause));
        Backend.await(() -> edit.isFinishing());
        // Pausing sets status 2 and leaves the driver in follow_ids.
        assertEquals(2, Store.get("bus_line", "2").get("status"));
        assertTrue(((List<?>) Store.get("bus_line", "2").get("follow_ids")).contains(driver));
    }
}
