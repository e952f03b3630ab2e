/*
 * Runs each passenger trip job through its screens under Robolectric. setUp starts the backend and
 * logs a passenger in. Each test then builds an activity from an intent, works its pickers, rows
 * and buttons through the Trips helpers, and checks two things: the rows the backend Store now
 * holds, and the intent the screen started next. Screens are chained by hand: the started intent
 * is read from the screen's shadow and used to build the next activity, and picker answers are
 * delivered with receiveResult. Lists, prices and finishing are mostly checked through
 * Backend.await conditions before they are read or tapped.
 */
package com.a56999.aiyun.trips;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.a56999.aiyun.Activities.BusEditForPassengerActivity;
import com.a56999.aiyun.Activities.BusRouteListActivity;
import com.a56999.aiyun.Activities.BusTelDialogActivity;
import com.a56999.aiyun.Activities.BusTripDetailForPassengerActivity;
import com.a56999.aiyun.Activities.FreeRideEditAcrossCityForPassengerActivity;
import com.a56999.aiyun.Activities.FreeRideEditInCityForPassengerActivity;
import com.a56999.aiyun.Activities.FreeRideEditInWorkForPassengerActivity;
import com.a56999.aiyun.Activities.FreeRideTripDetailForPassengerActivity;
import com.a56999.aiyun.Activities.GeneralAddressActivity;
import com.a56999.aiyun.Activities.GoodsDetailActivity;
import com.a56999.aiyun.Activities.GoodsOrderForPassengerActivity;
import com.a56999.aiyun.Activities.JourneyActivity;
import com.a56999.aiyun.Activities.PassengerMainActivity;
import com.a56999.aiyun.Activities.SearchKeyWordActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.R;
import com.a56999.aiyun.bus.Bus;
import com.a56999.aiyun.Utils.Utils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.PoiItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static com.a56999.aiyun.trips.Trips.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passenger's trip jobs F1-F9, each from its first screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PassengerTripsTest {

    /**
     * Set by setUp to the id login returns; tests compare it with the user_id written on published
     * rows.
     */
    private String userId;

    @Before
    public void setUp() {
        Backend.up();
        // login inserts a passenger row into the Store's user table and saves its id in the app
        // preferences under user_id.
        userId = login("13800000001");
    }

    /**
     * Builds the launch intent for the edit screens: both places as parcelable extras, an empty
     * poi-item list and the tag. Tests pass tag 1 for in-city, 0 for across-city and goods, and 3
     * for to-work.
     */
    private Intent ride(Class<?> screen, PoiItem start, PoiItem end, int tag) {
        Intent intent = new Intent(app(), screen);
        intent.putExtra("poi-item", new ArrayList<PoiItem>());
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        intent.putExtra("tag", tag);
        return intent;
    }

    /** F1: a keyword search in the chosen city; the chosen place comes back as "result". */
    @Test
    public void placePickerReturnsTheChosenPlace() throws Exception {
        Intent intent = new Intent(app(), SearchKeyWordActivity.class);
        intent.putExtra("poi-item", new ArrayList<PoiItem>());
        intent.putExtra("city-item", place("广州塔"));
        intent.putExtra("select-type", 2);
        // setup() takes the activity through create, start and resume, so its keyword fragment and
        // views exist before text is typed.
        final SearchKeyWordActivity picker = Robolectric.buildActivity(SearchKeyWordActivity.class, intent).setup().get();
        ((EditText) picker.findViewById(R.id.edt_key_word)).setText("天河城");
        final RecyclerView list = keyWordList(picker);
        // Exactly one result row is expected for the typed keyword; waiting for it also ensures
        // row(list, 0) finds a view holder, since findViewHolderForAdapterPosition gives null for
        // a position with no row.
        Backend.await(() -> count(list) == 1);

        // Clicking the row must both finish the picker with RESULT_OK and put the chosen PoiItem
        // under the result extra.
        row(list, 0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        PoiItem chosen = shadowOf(picker).getResultIntent().getParcelableExtra("result");
        assertEquals("天河城", chosen.getTitle());
    }

    /**
     * Returns the RecyclerView with id list from the first KeyWordFragment among the picker's
     * support fragments; other fragments are skipped, and if none matches the test fails with an
     * AssertionError.
     */
    static RecyclerView keyWordList(SearchKeyWordActivity picker) {
        for (android.support.v4.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.a56999.aiyun.Fragments.KeyWordFragment) {
                return (RecyclerView) f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no keyword page");
    }

    /** F2: home and company picked through the picker are saved for the user and kept on the phone. */
    @Test
    public void homeAndCompanyAreSaved() throws Exception {
        GeneralAddressActivity screen = Robolectric.buildActivity(GeneralAddressActivity.class).setup().get();
        screen.findViewById(R.id.layout_home).performClick();
        // getNextStartedActivity takes intents off the shadow's queue one at a time, so the
        // company click further down yields its own picker intent, not this one.
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchKeyWordActivity.class.getName(), search.getComponent().getClassName());
        // receiveResult hands the result to the screen as if the picker it started had returned
        // 广州塔.
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("result", place("广州塔")));
        screen.findViewById(R.id.layout_company).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", place("天河城")));

        screen.findViewById(R.id.btn_save).performClick();
        Backend.await(screen::isFinishing);
        // Home is checked in the backend's user row and company in the phone's preferences.
        // String.valueOf turns a missing home_addr into the text null, so a missing value fails
        // the assertion instead of throwing.
        assertTrue(String.valueOf(Store.get("user", userId).get("home_addr")).contains("广州塔"));
        assertTrue(Utils.getPreference(screen, "general_pre_company").contains("天河城"));
    }

    /** F3: an in-city ride is priced, published and followed on its detail screen. */
    @Test
    public void inCityRideIsPublished() throws Exception {
        FreeRideEditInCityForPassengerActivity edit = Robolectric.buildActivity(FreeRideEditInCityForPassengerActivity.class,
                ride(FreeRideEditInCityForPassengerActivity.class, place("广州塔"), place("广州东站"), 1)).setup().get();
        // confirm finds each dialog by tag, so after setup both the seat picker and the time
        // picker must be showing; each is accepted with its preset value.
        confirm(edit, "select_num");
        confirm(edit, "select_time");
        TextView price = (TextView) edit.findViewById(R.id.tv_price);
        // The price only exists once the screen has both places, seats and time, so publishing
        // waits until the text carries 元.
        Backend.await(() -> price.getText().toString().contains("元"));
        edit.findViewById(R.id.tv_needs).performClick();
        // Flushes the main looper so the extra-needs dialog fragment is added and has a view to
        // look up.
        idle();
        android.view.View needs = edit.getSupportFragmentManager().findFragmentByTag("select_extra_need").getView();
        RecyclerView needList = (RecyclerView) needs.findViewById(R.id.list);
        Backend.await(() -> count(needList) > 0);
        // The first extra need is picked; the store check below expects its text to be 可带宠物.
        row(needList, 0).performClick();
        needs.findViewById(R.id.tv_confirm).performClick();

        // The in-city screen's publish button is reached through its mBtnPublic field rather than
        // by view id.
        edit.mBtnPublic.performClick();
        Backend.await(edit::isFinishing);
        Map<String, Object> row = Store.rows("free_ride").get(0);
        assertEquals(userId, row.get("user_id"));
        assertEquals("广州东站", row.get("end_name"));
        assertEquals("可带宠物", row.get("trip_demand"));
        // The detail screen must receive the journey as a serializable extra carrying the same
        // order_no the backend stored.
        Intent detail = shadowOf(edit).getNextStartedActivity();
        assertEquals(FreeRideTripDetailForPassengerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(row.get("order_no"), ((AiYunBeanJourney) detail.getSerializableExtra("journey")).getOrder_no());
    }

    /** F3: the seat picker the ride screen opens starts at one adult; its rows count up to the four seats and the sum is confirmed. */
    @Test
    public void seatPickerCountsUpToFourSeats() throws Exception {
        FreeRideEditInCityForPassengerActivity edit = Robolectric.buildActivity(FreeRideEditInCityForPassengerActivity.class,
                ride(FreeRideEditInCityForPassengerActivity.class, place("广州塔"), place("广州东站"), 1)).setup().get();
        // The seat picker starts at one adult, so two + taps on children give 1 + 2 = 3. The − tap
        // on adults must keep that one adult, because the confirmed text is 3人.
        press(edit, "select_num", R.id.children_num, 2);
        press(edit, "select_num", R.id.adults_num, -1);
        confirm(edit, "select_num");
        TextView seats = (TextView) edit.findViewById(R.id.tv_num);
        assertEquals("3人", seats.getText().toString());

        // The time picker that follows a seat confirm is closed before tv_num is tapped to reopen
        // the seat picker.
        confirm(edit, "select_time");
        seats.performClick();
        // Four + taps on adults and one on babies would exceed four seats from any start, so the
        // sum must stop at 4人.
        press(edit, "select_num", R.id.adults_num, 4);
        press(edit, "select_num", R.id.baby_num, 1);
        confirm(edit, "select_num");
        assertEquals("4人", seats.getText().toString());
    }

    /** F4: an across-city ride with the "won't share" choice is published. */
    @Test
    public void acrossCityRideIsPublished() throws Exception {
        FreeRideEditAcrossCityForPassengerActivity edit = Robolectric.buildActivity(FreeRideEditAcrossCityForPassengerActivity.class,
                ride(FreeRideEditAcrossCityForPassengerActivity.class, place("广州南站"), place("深圳北站"), 0)).setup().get();
        // select_time is confirmed twice because confirm looks up the fragment most recently added
        // under that tag, and a second time dialog is expected after the first.
        confirm(edit, "select_time");
        confirm(edit, "select_time");
        confirm(edit, "select_num");
        edit.findViewById(R.id.tv_access_pc).performClick();
        idle();
        android.widget.NumberPicker wheel = (android.widget.NumberPicker) edit.getSupportFragmentManager()
                .findFragmentByTag("select_pc").getView().findViewById(R.id.picker_custom);
        // setValue on the platform NumberPicker does not call its change listener, so the choice
        // takes effect only through the confirm press. Wheel index 1 is expected to be stored as
        // is_pinche "1".
        wheel.setValue(1);
        confirm(edit, "select_pc");
        Backend.await(() -> ((TextView) edit.findViewById(R.id.tv_price)).getText().toString().contains("元"));

        edit.findViewById(R.id.btn_public_order).performClick();
        Backend.await(edit::isFinishing);
        Map<String, Object> row = Store.rows("free_ride").get(0);
        assertEquals("1", row.get("is_pinche"));
        // The intent carried tag 0, yet the stored tag_type is "2"; the screen sets it, not the
        // intent.
        assertEquals("2", row.get("tag_type"));
        assertEquals("深圳市", row.get("end_city"));
    }

    /** F5: the to-work ride goes from the saved home to the saved company. */
    @Test
    public void toWorkRideIsPublished() throws Exception {
        FreeRideEditInWorkForPassengerActivity edit = Robolectric.buildActivity(FreeRideEditInWorkForPassengerActivity.class,
                ride(FreeRideEditInWorkForPassengerActivity.class, place("中山大学(南校园)"), place("天河城"), 3)).setup().get();
        confirm(edit, "select_num");
        confirm(edit, "select_time");
        Backend.await(() -> ((TextView) edit.findViewById(R.id.tv_price)).getText().toString().contains("元"));

        edit.findViewById(R.id.btn_public_order).performClick();
        Backend.await(edit::isFinishing);
        Map<String, Object> row = Store.rows("free_ride").get(0);
        // Here the intent's tag 3 comes back as tag_type "3", and start_name is the start place
        // given in the intent.
        assertEquals("3", row.get("tag_type"));
        assertEquals("中山大学(南校园)", row.get("start_name"));
    }

    /** F6: the driver's offer on the same route is listed and called; "done" closes the ride. */
    @Test
    public void publishedRideIsFollowed() throws Exception {
        // The ride is published straight through FreeRideApi rather than through a screen, and the
        // journey is built the way the publishing screen passes it on.
        AiYunBeanJourney journey = publishRide();
        Map<String, Object> driver = new LinkedHashMap<>();
        driver.put("phone", "13900000002");
        driver.put("nick_name", "张三");
        String driverId = Store.insert("user", "user_id", driver);
        // The offer shares only the cities with the passenger's ride (广州市 to 广州市); its place names
        // differ from 广州塔 and 广州东站, yet the detail screen must list it as its one row.
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("user_id", driverId);
        offer.put("identity", "driver");
        offer.put("status", 1);
        offer.put("start_city", "广州市");
        offer.put("end_city", "广州市");
        offer.put("start_name", "广州南站");
        offer.put("end_name", "广州火车站");
        offer.put("setout_time", "1700000000");
        // Store.insert gives back the id it put under the named key column, as the driverId use
        // shows.
        Store.insert("free_ride", "id", offer);

        Intent intent = new Intent(app(), FreeRideTripDetailForPassengerActivity.class).putExtra("journey", journey);
        FreeRideTripDetailForPassengerActivity detail = Robolectric.buildActivity(FreeRideTripDetailForPassengerActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.message_list);
        Backend.await(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.img_call).performClick();
        // The call icon opens a MaterialDialog; only pressing its positive button must start the
        // tel: intent and write the dial_record row for the driver.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("tel:13900000002", shadowOf(detail).getNextStartedActivity().getDataString());
        assertEquals(driverId, Store.rows("dial_record").get(0).get("dial_user_id"));

        // The done menu item must leave the stored ride at status 7, looked up by the order_no
        // publishRide returned.
        shadowOf(detail).clickMenuItem(R.id.action_done);
        Backend.await(detail::isFinishing);
        assertEquals(7, Store.first("free_ride", "order_no", journey.getOrder_no()).get("status"));
    }

    /** A ride published by this passenger, as the publishing screen hands it to the detail screen. */
    private AiYunBeanJourney publishRide() {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("user_id", userId);
        form.put("start_city", "广州市");
        form.put("start_name", "广州塔");
        form.put("end_city", "广州市");
        form.put("end_name", "广州东站");
        form.put("setout_time", "1700000000");
        // The regex keeps only the quoted value after "order_no": in the response data; for
        // example, {"id":5,"order_no":"A1"} gives A1. If the data holds no order_no in exactly
        // that form, replaceAll returns the whole string unchanged.
        String orderNo = new backend.FreeRideApi().passengerAddFreeRide(form).data.replaceAll(".*\"order_no\":\"([^\"]+)\".*", "$1");
        // The journey carries order_no, order_type freeRide, add_time and status 1, which is the
        // form the detail and list tests expect the screen to pass on.
        AiYunBeanJourney journey = new AiYunBeanJourney();
        journey.setOrder_no(orderNo);
        journey.setOrder_type("freeRide");
        journey.setAdd_time("1700000000");
        journey.setStatus(1);
        return journey;
    }

    /** F7: a goods order is posted with its receiver and followed on the goods detail screen. */
    @Test
    public void goodsOrderIsPublished() throws Exception {
        GoodsOrderForPassengerActivity edit = Robolectric.buildActivity(GoodsOrderForPassengerActivity.class,
                ride(GoodsOrderForPassengerActivity.class, place("广州火车站"), place("北京路步行街"), 0)).setup().get();
        // Only the time picker opens on its own for goods; receiver and goods name are typed
        // straight into their fields.
        confirm(edit, "select_time");
        ((EditText) edit.findViewById(R.id.tv_receiver_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.tv_receiver_phone)).setText("13700000003");
        ((EditText) edit.findViewById(R.id.tv_goods_name)).setText("文件");
        edit.findViewById(R.id.btn_public_order).performClick();
        Backend.await(edit::isFinishing);
        Map<String, Object> row = Store.rows("fast_goods").get(0);
        assertEquals("13700000003", row.get("recipients_tel"));

        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the very intent the goods screen started, so tv_detail
        // must show the goods name carried in it.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, next).setup().get();
        assertEquals("文件", ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString());
        Backend.await(() -> ((RecyclerView) detail.findViewById(R.id.message_list)).getAdapter() != null);
    }

    /** F8: the main screen's bus tab lists an operator's line; its shift and crew's phone open, and the booking lists the passenger for its driver. */
    @Test
    public void busLineIsListedAndBooked() throws Exception {
        // Bus.fleet is given a fresh, empty user row's id and the crew phone that the call check
        // below expects to be dialed.
        Bus.fleet(Store.insert("user", "user_id", new LinkedHashMap<>()), "13900000002");
        // mainScreen grants location permission and sets a last-known GPS position at 广州塔 before
        // building, so the bus tab can get a start place.
        PassengerMainActivity main = mainScreen();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(main.getIndex("BUS")).select();
        // The bus list is read only after the main screen holds a start place.
        Backend.await(() -> main.getStartPoiItem() != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("mBusFrag").getView();
        RecyclerView lines = (RecyclerView) tab.findViewById(R.id.list);
        Backend.await(() -> count(lines) == 1);
        // a shift the operator adds on another line shows after a pull down
        Map<String, Object> shift = new LinkedHashMap<>(Store.rows("bus_line").get(0));
        shift.remove("id");
        shift.put("end_city", "珠海市");
        shift.put("end_name", "珠海站");
        Store.insert("bus_line", "id", shift);
        ((RefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        Backend.await(Duration.ofMillis(100), () -> count(lines) == 2);
        // Row 0 is expected to be the operator's first line, which opens the route list with its
        // one bus.
        row(lines, 0).performClick();
        Intent line = shadowOf(main).getNextStartedActivity();
        assertEquals(BusRouteListActivity.class.getName(), line.getComponent().getClassName());
        BusRouteListActivity buses = Robolectric.buildActivity(BusRouteListActivity.class, line).setup().get();
        RecyclerView list = (RecyclerView) buses.findViewById(R.id.bus_list);
        Backend.await(() -> count(list) == 1);
        // the shift's departure, kept as 1700000000
        assertEquals("2023-11-15 06:13", ((TextView) row(list, 0).findViewById(R.id.tv_bus_start_time)).getText().toString());
        row(list, 0).findViewById(R.id.img_call).performClick();
        Intent phones = shadowOf(buses).getNextStartedActivity();
        assertEquals(BusTelDialogActivity.class.getName(), phones.getComponent().getClassName());
        BusTelDialogActivity dialog = Robolectric.buildActivity(BusTelDialogActivity.class, phones).setup().get();
        android.widget.ListView tels = (android.widget.ListView) dialog.findViewById(R.id.tel_list);
        // The phone row is built straight from the adapter with no convertView instead of being
        // taken from a laid-out ListView, so its click handler must be one that getView attaches.
        tels.getAdapter().getView(0, null, tels).findViewById(R.id.tv_tel).performClick();
        assertEquals("tel:13900000002", shadowOf(dialog).getNextStartedActivity().getDataString());

        tab.findViewById(R.id.tv_star).performClick();
        // The main screen's started-activity queue is consumed in order; the route-list intent was
        // taken earlier, so each call here takes the picker that the previous click opened.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", place("广州东站")));
        tab.findViewById(R.id.tv_end).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", place("深圳北站")));
        // The publish button on the bus tab must open the booking screen for the chosen places
        // instead of posting anything itself.
        tab.findViewById(R.id.btn_public_order).performClick();
        Intent booking = shadowOf(main).getNextStartedActivity();
        assertEquals(BusEditForPassengerActivity.class.getName(), booking.getComponent().getClassName());
        BusEditForPassengerActivity edit = Robolectric.buildActivity(BusEditForPassengerActivity.class, booking).setup().get();
        confirm(edit, "select_num");
        confirm(edit, "select_time");
        edit.findViewById(R.id.btn_public_order).performClick();
        Backend.await(edit::isFinishing);
        // The booking row must carry the end place chosen on the bus tab, 深圳北站.
        assertEquals("深圳北站", Store.rows("bus_booking").get(0).get("end_name"));
        Intent booked = shadowOf(edit).getNextStartedActivity();
        assertEquals(BusTripDetailForPassengerActivity.class.getName(), booked.getComponent().getClassName());
        BusTripDetailForPassengerActivity trip = Robolectric.buildActivity(BusTripDetailForPassengerActivity.class, booked).setup().get();
        trip.findViewById(R.id.btn_line_buses).performClick();
        // The line-buses button on the trip detail must pass the booked end name on to the screen
        // it opens.
        assertEquals("深圳北站", shadowOf(trip).getNextStartedActivity().getStringExtra("end_name"));
    }

    /** F9: the passenger's published ride is listed and opens its free-ride detail. */
    @Test
    public void tripsAreListed() throws Exception {
        AiYunBeanJourney journey = publishRide();
        // identify passenger is the extra this test sets to open the list on the passenger side;
        // the ride from publishRide must be its only row.
        Intent intent = new Intent(app(), JourneyActivity.class).putExtra("identify", "passenger");
        JourneyActivity trips = Robolectric.buildActivity(JourneyActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.journey_list);
        Backend.await(() -> count(list) == 1);
        row(list, 0).performClick();
        Intent detail = shadowOf(trips).getNextStartedActivity();
        assertEquals(FreeRideTripDetailForPassengerActivity.class.getName(), detail.getComponent().getClassName());
        // Opening the row must hand the detail screen a journey with the same order_no that
        // publishRide returned.
        assertEquals(journey.getOrder_no(), ((AiYunBeanJourney) detail.getSerializableExtra("journey")).getOrder_no());
    }
}
