/*
 * Tests the driver's free rides, bus trips, user centre and the price of an ended trip, on top of
 * DriverTestBase. trip and row seed Store, journey builds the bean a detail screen reads, and
 * confirmCall accepts the dialog shown before a call and returns the dial intent. firstOfTrips
 * opens the trip list from the user centre and returns the intent its first row starts. The tests
 * switch the home's ViewPager pages, wait for lists to fill and check the rows in Store
 * (dial_record, free_ride status, message) that the screens write.
 */
package com.a56999.aiyun.driver;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.a56999.aiyun.Activities.BusPassengerLocationlookActivity;
import com.a56999.aiyun.Activities.BusTripDetailForDriverActivity;
import com.a56999.aiyun.Activities.FreeRideTripDetailForDriverActivity;
import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Activities.JourneyActivity;
import com.a56999.aiyun.Activities.JourneyDetailActivity;
import com.a56999.aiyun.Activities.UserDetailActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.R;
import com.a56999.aiyun.bus.Bus;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's jobs G6-G9: free rides, bus trips, the user centre and a trip's price. */
@RunWith(RobolectricTestRunner.class)
public class DriverTripsTest extends DriverTestBase {

    /** A ride published on the route 广州市 to 深圳市, as the FreeRide endpoints keep it. */
    String trip(String userId, String identity) {
        // Each ride offers 2 seats with status 1 and leaves one hour from now, in seconds.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("identity", identity);
        row.put("num", 2);
        row.put("setout_time", System.currentTimeMillis() / 1000 + 3600);
        row.put("start_name", "天河");
        row.put("end_name", "南山");
        row.put("start_city", "广州市");
        row.put("end_city", "深圳市");
        row.put("status", 1);
        // The row is inserted first to get its id, then given the order number "FR" plus that id;
        // the same number is returned.
        String id = Store.insert("free_ride", "id", row);
        row.put("order_no", "FR" + id);
        Store.update("free_ride", id, row);
        return "FR" + id;
    }

    /**
     * Builds the journey bean a detail screen reads from its extras: status 1, added now in
     * seconds, from 广州东站 to 深圳北站.
     */
    static AiYunBeanJourney journey(String orderNo) {
        AiYunBeanJourney journey = new AiYunBeanJourney();
        journey.setOrder_no(orderNo);
        journey.setStatus(1);
        journey.setAdd_time("" + System.currentTimeMillis() / 1000);
        journey.setStart_name("广州东站");
        journey.setStart_latitude("23.150");
        journey.setStart_longitude("113.325");
        journey.setEnd_name("深圳北站");
        journey.setEnd_latitude("22.609");
        journey.setEnd_longitude("114.029");
        return journey;
    }

    /** Confirms the "接头暗号" dialog shown before a call and returns the dial intent. */
    static Intent confirmCall(android.app.Activity a) throws Exception {
        // The dialog appears after the call button is tapped, so the test waits for it to be
        // showing before confirming.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void g6FreeRideTabListsNearbyTripsCallsAPassengerAndFinishesATrip() throws Exception {
        String passengerId = user("13900000009", "passenger");
        // The driver's own ride; it is later finished through its detail screen.
        String mine = trip(driverId, "driver");
        trip(passengerId, "passenger");

        IndexForDriverActivity a = home();
        ((ViewPager) a.findViewById(R.id.container)).setCurrentItem(2);
        final RecyclerView list = a.findViewById(R.id.list);
        // Two rides exist, but only one is expected in the list, and its view holder must be bound
        // before its call button is clicked.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        final TextView pending = a.findViewById(R.id.tv_pending_order_tip);
        // The tip counts the driver's one pending ride.
        Backend.await(() -> "您有1个行程待处理".equals(pending.getText().toString()));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_call).performClick();
        assertEquals("tel:13900000009", confirmCall(a).getDataString());
        // Each call leaves a dial_record; free-ride calls are typed freeRide.
        assertEquals("freeRide", Store.first("dial_record", "dial_user_id", passengerId).get("dial_type"));

        pending.performClick();
        assertEquals(JourneyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Intent detail = new Intent(app, FreeRideTripDetailForDriverActivity.class).putExtra("journey", journey(mine));
        FreeRideTripDetailForDriverActivity d = open(FreeRideTripDetailForDriverActivity.class, detail);
        final RecyclerView passengers = d.findViewById(R.id.message_list);
        // The detail lists one passenger for the driver's ride.
        Backend.await(() -> passengers.getAdapter() != null && passengers.getAdapter().getItemCount() == 1);
        shadowOf(d).clickMenuItem(R.id.action_done);
        Backend.await(d::isFinishing);
        // Marking the ride done sets its free_ride status to 7.
        assertEquals("7", String.valueOf(Store.first("free_ride", "order_no", mine).get("status")));
    }

    /**
     * Turns alternating key and value arguments into an ordered map; keys must be strings, and an
     * odd count throws on the last index.
     */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        return row;
    }

    /** The driver's trip list, opened from the user centre, once it lists n trips: the screen its first row opens. */
    Intent firstOfTrips(int n) throws Exception {
        IndexForDriverActivity a = home();
        ((ViewPager) a.findViewById(R.id.container)).setCurrentItem(0);
        a.findViewById(R.id.tv_trip).performClick();
        JourneyActivity trips = open(JourneyActivity.class, shadowOf(a).getNextStartedActivity());
        final RecyclerView list = trips.findViewById(R.id.journey_list);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n
                && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(trips).getNextStartedActivity();
    }

    @Test
    public void g7BusTripFromTheTripListListsItsPassengersCallsOneAndShowsWhereTheyWait() throws Exception {
        String passengerId = user("13900000010", "passenger");
        // the driver is crew of an operator's shift on the line the passenger books, and of the shift back
        String shift = Bus.fleet(user("13900000011", "operator"), "13800000001");
        // The passenger books on the operator's line, so the driver's outbound trip has one
        // passenger.
        Bus.book(passengerId);
        Map<String, Object> back = Store.get("bus_line", shift);
        // Swaps each start_ and end_ column (province, city, district, name, lat and lon), so the
        // copied line runs the other way.
        for (String k : new String[]{"province", "city", "district", "name", "lat", "lon"}) {
            back.put("start_" + k, Store.get("bus_line", shift).get("end_" + k));
            back.put("end_" + k, Store.get("bus_line", shift).get("start_" + k));
        }
        Store.insert("bus_line", "id", back);
        // A second booking, from 深圳北站 to 广州东站, belongs to the return direction.
        Store.insert("bus_booking", "id", row("user_id", user("13900000012", "passenger"), "num", "1",
                "start_province", "广东省", "start_city", "深圳市", "start_district", "龙华区", "start_name", "深圳北站",
                "end_province", "广东省", "end_city", "广州市", "end_district", "天河区", "end_name", "广州东站"));

        // Two trips are listed, the shift and its return; the first opens the bus trip detail.
        Intent intent = firstOfTrips(2);
        assertEquals(BusTripDetailForDriverActivity.class.getName(), intent.getComponent().getClassName());
        BusTripDetailForDriverActivity d = open(BusTripDetailForDriverActivity.class, intent);
        final RecyclerView list = d.findViewById(R.id.message_list);
        // Only the outbound passenger is listed on this trip.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_call).performClick();
        assertEquals("tel:13900000010", confirmCall(d).getDataString());
        // Bus calls are recorded with dial_type fastBus and the dialled phone.
        assertEquals("fastBus", Store.first("dial_record", "dial_phone", "13900000010").get("dial_type"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_location).performClick();
        Intent look = shadowOf(d).getNextStartedActivity();
        assertEquals(BusPassengerLocationlookActivity.class.getName(), look.getComponent().getClassName());
        // kilometres from any place the map knows
        moveTo(23.40, 113.60);
        BusPassengerLocationlookActivity map = open(BusPassengerLocationlookActivity.class, look);
        // poiItems is private, so it is read by reflection to see how many places the map screen
        // has loaded.
        java.lang.reflect.Field points = BusPassengerLocationlookActivity.class.getDeclaredField("poiItems");
        points.setAccessible(true);
        // tick lets location reports run until at least four places are loaded.
        tick(() -> ((List<?>) points.get(map)).size() >= 4);
    }

    @Test
    public void g9AnEndedTripShowsItsPriceAndRemindsThePassengerToPay() throws Exception {
        String passengerId = user("13900000013", "passenger");
        // An ended express order (status 5) whose total of 63.5 includes fees beyond the 58.5 base
        // price.
        Store.insert("express_order", "order_no", row("user_id", passengerId, "driver_id", driverId, "type", "express",
                "status", 5, "start_name", "广州塔", "start_latitude", "23.106", "start_longitude", "113.324", "end_name", "白云机场",
                "end_latitude", "23.392", "end_longitude", "113.299", "init_price", "58.5", "total_price", 63.5));

        JourneyDetailActivity d = open(JourneyDetailActivity.class, firstOfTrips(1));
        final TextView money = d.findViewById(R.id.tv_money);
        // The detail shows the total with two decimals and a yuan sign: 63.5 becomes "63.50元".
        Backend.await(() -> "63.50元".equals(money.getText().toString()));
        d.findViewById(R.id.btn_go_pay).performClick();
        Backend.await(() -> "已提醒乘客支付".equals(ShadowToast.getTextOfLatestToast()));
        // The payment reminder is stored as a message to the passenger.
        assertEquals("支付提醒", Store.first("message", "user_id", passengerId).get("title"));
    }

    @Test
    public void g8UserCentreShowsTheDriverAndOpensItsRows() throws Exception {
        IndexForDriverActivity a = home();
        ((ViewPager) a.findViewById(R.id.container)).setCurrentItem(0);
        // The rating comes from the 4.9 that user() stores.
        assertTrue(((TextView) a.findViewById(R.id.tv_evaluate)).getText().toString().startsWith("4.9"));
        // The tv_star field shows the driver's phone number.
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.tv_star)).getText().toString());
        a.findViewById(R.id.tv_trip).performClick();
        assertEquals(JourneyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.img_icon).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UserDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // The request code is masked to its low 16 bits because a request started from a support
        // fragment carries the fragment's index in the upper bits; the low bits hold 1007.
        assertEquals(1007, detail.requestCode & 0xffff);
    }
}
