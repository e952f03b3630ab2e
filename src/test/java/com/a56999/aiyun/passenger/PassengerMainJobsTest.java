package com.a56999.aiyun.passenger;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import com.a56999.aiyun.Fragments.BaseFragment;
import com.a56999.aiyun.Fragments.PeoplePickFragment;
import com.a56999.aiyun.Views.AiYunNumberPickerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.a56999.aiyun.Activities.JourneyActivity;
import com.a56999.aiyun.Activities.MiddleBrowserActivity;
import com.a56999.aiyun.Activities.NewLoginActivity;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import com.a56999.aiyun.Activities.PassengerMainActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.time.Duration;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

import backend.Sockets;
import backend.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JUnit makes a new instance for each test, so every field below starts null or empty in each
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerMainJobsTest {

    /**
     * Set by start(). Some tests replace it with a rebuilt screen, so tearDown always stops the
     * latest one.
     */
    private ActivityController<PassengerMainActivity> controller;
    private PassengerMainActivity activity;
    /**
     * Set only by passenger(). Tests that never call it, such as the free-ride ones, run with no
     * stored user.
     */
    private String userId;

    @Before
    public void setUp() {
        // Runs first in every test, and every Store, Sockets and HTTP use in the tests comes after
        // it.
        Backend.up();
        // Frames run only as the clock moves (see await): the waiting screen's endless progress
        // animation would otherwise step frame after frame within a single idle.
        ShadowChoreographer.setPaused(true);
        // The granted permissions and a fresh GPS fix at 23.1066, 113.3245 give the screen a
        // position at once. driveTo reports this same point as the pickup.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1066);
        fix.setLongitude(113.3245);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void tearDown() {
        // Only tests that called start() have a controller to tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (driverSocket != null) {
            // 1000 is the WebSocket normal-closure code, and the null reason sends none.
            driverSocket.close(1000, null);
        }
    }

    /** Backend.await with the clock moving 20 ms a round, so frames and delayed posts run. */
    static void await(Callable<Boolean> condition) throws Exception {
        Backend.await(Duration.ofMillis(20), condition);
    }

    /**
     * One client shared by every test, used for the driver's form posts and the driver's socket.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private WebSocket driverSocket;
    /**
     * OkHttp's listener thread writes this list while the test thread reads it inside await, so it
     * is copy-on-write. Each entry is one raw text frame the driver received.
     */
    private final List<String> driverFrames = new CopyOnWriteArrayList<>();

    /**
     * Reads the arguments as key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last value.
     * LinkedHashMap keeps the columns in the order given.
     */
    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return row;
    }

    /** A driver's open free ride from the city, as the FreeRide endpoints keep it. */
    private static void ride(String name, String phone, String city, long setoutTime) {
        // The driver's user row is inserted first because the ride row refers to it through
        // user_id. setout_time is in seconds, like the now values the tests pass in.
        String driver = Store.insert("user", "user_id", row("phone", phone, "nick_name", name, "identity", "driver"));
        Store.insert("free_ride", "id", row("user_id", driver, "identity", "driver", "status", 1, "start_city", city,
                "setout_time", setoutTime, "start_name", "广州塔", "end_name", "深圳北站", "num", "3"));
    }

    /** A driver on duty near 广州塔, logged in on the socket. */
    private String driverOnDuty() throws Exception {
        // The plate and nick name here are the values the grab tests expect on the passenger's
        // driver panel.
        final String driverId = Store.insert("user", "user_id", row("phone", "13900000002", "identity", "driver",
                "nick_name", "王师傅", "car_plate", "粤A12345", "car_color", "白色", "car_brand", "丰田"));
        // Places the driver at 23.11, 113.33, the same point the first driveTo reports and about
        // 0.7 km from the passenger's fix.
        Store.put("driver_duty", driverId, row("work_status", 1, "lat", 23.11, "lon", 113.33, "city", "广州市"));
        // The Login frame is sent from onOpen, so it goes out only after the handshake completes.
        // Every frame the server later sends to this driver is appended to driverFrames.
        driverSocket = HTTP.newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + Backend.PORT + "/socket").build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send("{\"type\":\"Login\",\"identity\":\"driver\",\"user_id\":\"" + driverId + "\"}");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                driverFrames.add(text);
            }
        });
        // Returns only once the server lists the driver as online, so a call placed afterwards can
        // be dispatched to this driver.
        await(() -> Sockets.online("driver").contains(driverId));
        return driverId;
    }

    /** The driver's app reporting its position on its socket, as IndexForDriverActivity does. */
    private void driveTo(String driverId, double lat, double lon) {
        // The JSON is built by concatenation, and the doubles print through Double.toString, so
        // 23.1066 goes out as 23.1066.
        driverSocket.send("{\"type\":\"driverLocation\",\"user_id\":\"" + driverId + "\",\"province\":\"广东省\",\"city\":\"广州市\",\"latitude\":"
                + lat + ",\"longitude\":" + lon + "}");
    }

    /** Waits, without running the UI thread, until the app's socket thread has logged a frame of the type, and a little more. */
    private static void handledOnTheSocket(String type) throws InterruptedException {
        // Polls Robolectric's log every 20 ms for up to 180000 ms (three minutes) without idling
        // the main looper. Work the socket thread posts to the UI therefore stays queued. A
        // matching line logged earlier in the test also counts.
        for (long end = System.currentTimeMillis() + 180000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg.contains("\"type\":\"" + type + "\"")) {
                    // The extra 200 ms lets the socket thread finish handling the frame after it
                    // has logged it.
                    Thread.sleep(200);
                    return;
                }
            }
        }
        throw new AssertionError("no " + type + " frame");
    }

    /** The title of the driver's car on the passenger's map, "" before the first report. */
    private String carTitle() {
        // Reads the private marker by reflection. A marker with a null title reads as "null"
        // through String.valueOf.
        SmoothMoveMarker car = ReflectionHelpers.getField(activity, "mCarMarker");
        return car == null ? "" : String.valueOf(car.getMarker().getTitle());
    }

    /** The points of the line drawn on the passenger's map, 0 without one. */
    private int linePoints() {
        Object line = ReflectionHelpers.getField(activity, "mPolyline");
        // The count comes from the polyline's private points list, read by reflection.
        return line == null ? 0 : ((List<?>) ReflectionHelpers.getField(line, "points")).size();
    }

    private String title() {
        // The screen's title, which tests check by prefix to tell the trip's stage.
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Posts a form to the stand-in as the driver's app would. */
    private static String post(String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        // Each name/value pair becomes a form field, and an odd count throws on the last name.
        // try-with-resources closes the response once the body has been read as a string.
        try (Response r = HTTP.newCall(new Request.Builder().url("http://127.0.0.1:" + Backend.PORT + "/" + path).post(form.build()).build()).execute()) {
            return r.body().string();
        }
    }

    private Fragment tab(String type, String tag) throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Selecting by activity.getIndex keeps the test independent of the tab order.
        tabs.getTabAt(activity.getIndex(type)).select();
        // Waiting for a start POI ensures the pickup is known before pickEnd asks for a price. The
        // fragment returned by tag is null if none was added.
        await(() -> activity.getStartPoiItem() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Picks the destination through the place picker (request 1012, extra "result"). */
    private void pickEnd(Fragment fragment, String name, double lat, double lon) {
        // Clicking the end field starts the picker. Its intent is taken off the started-activity
        // queue and answered with RESULT_OK, so the screen receives the PoiItem as if a place had
        // been chosen there.
        fragment.getView().findViewById(R.id.tv_end).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        PoiItem end = new PoiItem("x", new LatLonPoint(lat, lon), name, name);
        end.setProvinceName("广东省");
        end.setCityName("广州市");
        end.setAdName("天河区");
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("result", end));
    }

    /**
     * Calls the car.
     */
    private static void callCar(Fragment f) {
        f.getView().findViewById(R.id.btn_public_order).performClick();
    }

    private static String text(Fragment f, int id) {
        // Returns "" for a view the fragment lacks, so an await on a panel that is not yet shown
        // reads false instead of throwing.
        View v = f.getView().findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private String passenger() {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", "13800000001");
        row.put("password", "123456");
        row.put("identity", "passenger");
        userId = Store.insert("user", "user_id", row);
        // The screen reads the saved user_id when it starts, as the unknown-user test shows, so
        // this must run before start().
        Utils.savePreference(RuntimeEnvironment.getApplication(), "user_id", userId);
        return userId;
    }

    private void start() {
        // setup() takes the screen through create, start, postCreate, resume and visible in one
        // call.
        controller = Robolectric.buildActivity(PassengerMainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void e1_mapFixReverseGeocodesThePickupIntoTheStartField() throws Exception {
        start();
        final TextView start = activity.findViewById(R.id.tv_star);
        // Skips past text starting with 正在, shown while the address is pending, and then checks
        // the reverse-geocoded name of the setUp fix.
        await(() -> start.getText().length() > 0 && !start.getText().toString().startsWith("正在"));
        assertTrue(start.getText().toString(), start.getText().toString().contains("广州塔"));
    }

    @Test
    public void e3_e5_e8_taxiCalledGrabbedFollowedByTheDriversPositionsToItsEndThePaySheetAndRating() throws Exception {
        passenger();
        final String driverId = driverOnDuty();
        start();
        final Fragment taxi = tab("TAXI", "mTaxiFrag");
        pickEnd(taxi, "天河城", 23.132324, 113.324063);
        await(() -> text(taxi, R.id.tv_price).contains("元"));
        assertEquals("呼叫出租车", text(taxi, R.id.btn_public_order));

        callCar(taxi);
        // The call counts once the passenger's own socket is online and the driver has received a
        // frame. The first frame must be the new-order push.
        await(() -> Sockets.isOnline(userId) && !driverFrames.isEmpty());
        // This is the only order row, so index 0 is it, and its number ties together every later
        // driver post.
        Map<String, Object> order = Store.rows("express_order").get(0);
        assertEquals("taxi", order.get("type"));
        assertTrue(driverFrames.get(0).contains("newExpressOrder"));
        String orderNo = String.valueOf(order.get("order_no"));

        // Posted as the driver's app would; the passenger's panel then fills with the driver's
        // name and plate.
        post("Driver/grabOrder", "user_id", driverId, "order_no", orderNo);
        await(() -> "王师傅".equals(text(taxi, R.id.tv_driver_name)));
        assertEquals("粤A12345", text(taxi, R.id.tv_car_plate));

        // the driver's reported positions alone: on the way, at the pickup, moving off from it
        driveTo(driverId, 23.11, 113.33);
        // 0.69 km and 1.0 minute measure from the driver at 23.11, 113.33 to the pickup at
        // 23.1066, 113.3245.
        await(() -> carTitle().equals("距离0.69公里 1.0分钟"));
        // Reporting the pickup point itself moves the order to status 3.
        driveTo(driverId, 23.1066, 113.3245);
        await(() -> ((BaseFragment) taxi).getOrderStatus() == 3);
        assertTrue(title(), title().startsWith("司机已到达"));
        // Once on board, the distance runs to the destination instead. 23.132324 - 23.12 =
        // 0.012324 degrees of latitude, about 1.37 km.
        driveTo(driverId, 23.12, 113.324);
        await(() -> ((BaseFragment) taxi).getOrderStatus() == 4 && carTitle().equals("距离1.37公里 3.0分钟"));
        assertTrue(title(), title().startsWith("行程开始"));
        // 23.132324 - 23.125 = 0.007324 degrees, about 0.81 km, so the car's title follows each
        // new report.
        driveTo(driverId, 23.125, 113.324);
        await(() -> carTitle().equals("距离0.81公里 2.0分钟"));

        // The trip's end is posted with a 23.50 fare and zero fees, and the screen's total must
        // show that fare.
        post("DriverV2/driverToDestin", "user_id", driverId, "order_no", orderNo, "trip_price", "23.50",
                "parking_fee", "0.00", "road_bridge_fee", "0.00", "toll_fee", "0.00");
        await(() -> text(taxi, R.id.tv_total_money).contains("23.50"));
        // the route line: the pickup, the two positions on board, the destination
        await(() -> linePoints() == 4);
        // The pay sheet opens in MiddleBrowserActivity, with the order number in its params
        // bundle.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiddleBrowserActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderNo, pay.getBundleExtra("params").getString("order_no"));

        // the sheet comes back paid-for: Passenger/getOrderPriceEvaluate fills the rating panel and opens the rating sheet
        shadowOf(activity).receiveResult(pay, android.app.Activity.RESULT_OK, new Intent());
        // The paid amount must appear in tv_money before the rating sheet is taken off the
        // started-activity queue.
        await(() -> text(taxi, R.id.tv_money).contains("23.50"));
        Intent rating = shadowOf(activity).getNextStartedActivity();
        assertTrue(rating.getStringExtra("url").endsWith("/OrderPay/rating"));
        assertEquals(orderNo, rating.getBundleExtra("params").getString("order_no"));
    }

    private static MaterialDialog dialogSaying(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked. It counts only if it is a showing MaterialDialog
        // whose content text holds the phrase, so an await on it waits until that dialog is on
        // top.
        return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                && ((MaterialDialog) d).getContentView().getText().toString().contains(text) ? (MaterialDialog) d : null;
    }

    private DialogFragment shown(String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A dialog fragment counts only while its dialog is showing. One that was dismissed, or
        // whose dialog is not yet created, gives null.
        return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing() ? (DialogFragment) f : null;
    }

    /** An express order called with a driver on duty: the order's number. */
    private String callExpress(Fragment express) throws Exception {
        pickEnd(express, "天河城", 23.132324, 113.324063);
        await(() -> text(express, R.id.tv_price).contains("元"));
        callCar(express);
        // Waits for both the passenger's socket and the order row. The tests call this helper when
        // no other order exists, so row 0 is the new order.
        await(() -> Sockets.isOnline(userId) && !Store.rows("express_order").isEmpty());
        return String.valueOf(Store.rows("express_order").get(0).get("order_no"));
    }

    @Test
    public void e2_accountAtStartCachesTheInfoFillsTheHeaderAndTheDrawerOpensTrips() throws Exception {
        passenger();
        start();
        // The base-<id> preference holds the cached account info, so its presence shows the first
        // account answer has been handled.
        await(() -> Utils.getPreference(activity, "base-" + userId) != null);
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The drawer's trip item must open JourneyActivity with identify set to "passenger".
        nav.getMenu().performIdentifierAction(R.id.nav_trip, 0);
        Intent trips = shadowOf(activity).getNextStartedActivity();
        assertEquals(JourneyActivity.class.getName(), trips.getComponent().getClassName());
        assertEquals("passenger", trips.getStringExtra("identify"));

        // the next start fills the header from the cache, before the server answers
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(PassengerMainActivity.class).create();
        NavigationView drawer = controller.get().findViewById(R.id.nav_view);
        assertEquals("13800000001", ((TextView) drawer.getHeaderView(0).findViewById(R.id.tv_name)).getText().toString());
        // The rest of the lifecycle runs so that tearDown's pause, stop and destroy apply to a
        // resumed screen.
        controller.start().postCreate(null).resume().visible();
    }

    @Test
    public void e2_anUnknownStoredUserEndsOnTheLoginScreen() throws Exception {
        // No user 99 is inserted in this test, so the screen cannot find the stored user.
        Utils.savePreference(RuntimeEnvironment.getApplication(), "user_id", "99");
        start();
        // The stored id is cleared once the screen gives up on it.
        await(() -> Utils.getPreference(activity, "user_id") == null);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals("logout_local", again.getStringExtra("notify_type"));
        // the relaunch reaches the running screen only through its launch mode; a standard one would stack a new one
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        assertNotEquals(ActivityInfo.LAUNCH_MULTIPLE, packages.getActivityInfo(again.getComponent(), 0).launchMode);
        // newIntent hands the relaunch to the running screen, which must then start
        // NewLoginActivity.
        controller.newIntent(again);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void e6_anOrderWaitingForADriverIsCancelledFromItsButton() throws Exception {
        passenger();
        driverOnDuty();
        start();
        final Fragment express = tab("EXPRESS", "mExpressFrag");
        final String orderNo = callExpress(express);
        final View cancel = express.getView().findViewById(R.id.btn_cancel_order);
        // The cancel button appears only after the call is placed, so the click waits for it.
        await(cancel::isShown);
        cancel.performClick();
        // Status -1 in the store marks the cancelled order, and the fragment must then fall back
        // to status 0.
        await(() -> "-1".equals(String.valueOf(Store.get("express_order", orderNo).get("status"))));
        await(() -> ((BaseFragment) express).getOrderStatus() == 0);
    }

    @Test
    public void e4_expressCarpoolForTwoSeatsIsCalledAtTheCarpoolPrice() throws Exception {
        passenger();
        driverOnDuty();
        start();
        final Fragment express = tab("EXPRESS", "mExpressFrag");
        pickEnd(express, "天河城", 23.132324, 113.324063);
        // tv_price_pc is the carpool price. Clicking it selects carpool before the seats are
        // chosen.
        await(() -> text(express, R.id.tv_price_pc).contains("元"));
        assertEquals("呼叫快车", text(express, R.id.btn_public_order));
        express.getView().findViewById(R.id.tv_price_pc).performClick();
        express.getView().findViewById(R.id.tv_seat).performClick();
        await(() -> shown("select_people") != null);
        PeoplePickFragment pick = (PeoplePickFragment) shown("select_people");
        // onSelectedNum is called directly with 2 instead of scrolling the picker view, and the
        // confirm click then applies it.
        pick.onSelectedNum(2, (AiYunNumberPickerView) pick.getView().findViewById(R.id.adults_num));
        pick.getView().findViewById(R.id.txt_confirm).performClick();
        await(() -> text(express, R.id.tv_seat).contains("2") && text(express, R.id.tv_price_pc).contains("元"));
        assertEquals("呼叫快车拼车", text(express, R.id.btn_public_order));
        callCar(express);
        await(() -> !Store.rows("express_order").isEmpty());
        Map<String, Object> order = Store.rows("express_order").get(0);
        // The stored order keeps pinche and num as the strings "1" and "2".
        assertEquals("express", order.get("type"));
        assertEquals("1", order.get("pinche"));
        assertEquals("2", order.get("num"));

        // the drawer's trip list shows the order with the time it was called
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_trip, 0);
        // The trip list is built from the intent the drawer started, so it runs for the same
        // passenger.
        JourneyActivity trips = Robolectric.buildActivity(JourneyActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final RecyclerView list = trips.findViewById(R.id.journey_list);
        await(() -> list.getChildCount() == 1);
        // Utils.formatTime turns the order's add_time into the text the row must show.
        assertEquals(Utils.formatTime(String.valueOf(order.get("add_time"))),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_journey_time)).getText().toString());
    }

    @Test
    public void e3_noCarNearOffersTheCallAnywayAndTheOfferClosesWhenTheScreenIsRebuilt() throws Exception {
        passenger();
        start();
        final Fragment express = tab("EXPRESS", "mExpressFrag");
        pickEnd(express, "天河城", 23.132324, 113.324063);
        await(() -> text(express, R.id.tv_price).contains("元"));
        callCar(express);
        // With no driver on duty, calling must leave the call_express offer showing and no
        // fragment tagged tt showing.
        await(() -> shown("call_express") != null && shown("tt") == null);
        // the screen rebuilt from its saved state: the offer has lost its buttons' listener
        Bundle saved = new Bundle();
        // The old screen's state is saved before destroy and passed to setup(saved). Idling the
        // main looper lets the restored fragments settle before the check.
        controller.pause().saveInstanceState(saved).stop().destroy();
        controller = Robolectric.buildActivity(PassengerMainActivity.class).setup(saved);
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("call_express"));
    }

    @Test
    public void e6_anOrderNobodyTakesIsOfferedTheWiderCallThenTheOtherCarTypeOrCancelling() throws Exception {
        passenger();
        String driverId = driverOnDuty();
        // Both are set before start(): the driver takes only express work, and the no_grab_wait
        // setting is stored as "1".
        Store.update("driver_duty", driverId, row("work_type", "express"));
        Store.setSetting("no_grab_wait", "1");
        start();
        final String expressNo = callExpress(tab("EXPRESS", "mExpressFrag"));
        // left unanswered, the offer to widen the call gives way to the offer to call a taxi instead
        await(() -> shown("call_more_car") != null);
        await(() -> dialogSaying("附近快车正忙，是否选择呼叫出租车") != null);
        assertEquals(null, shown("call_more_car"));
        // The positive button on the taxi offer must leave the express order cancelled, with
        // status -1.
        dialogSaying("附近快车正忙").getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "-1".equals(String.valueOf(Store.get("express_order", expressNo).get("status"))));

        // the taxi, called with 出租车无人应答时同时呼叫快车 ticked: the express driver is offered it too, then only cancelling is left
        final Fragment taxi = tab("TAXI", "mTaxiFrag");
        pickEnd(taxi, "天河城", 23.132324, 113.324063);
        await(() -> text(taxi, R.id.tv_price).contains("元") && taxi.getView().findViewById(R.id.checkBox).isShown());
        CheckBox box = taxi.getView().findViewById(R.id.checkBox);
        // Ticks the box only if it is not already ticked, because a click on a ticked box would
        // untick it.
        if (!box.isChecked()) {
            box.performClick();
        }
        callCar(taxi);
        await(() -> shown("call_taxi") != null);
        // btnRight on the call_taxi dialog places the taxi order, which becomes the second row in
        // the store.
        shown("call_taxi").getDialog().findViewById(R.id.btnRight).performClick();
        await(() -> Store.rows("express_order").size() == 2);
        final String taxiNo = String.valueOf(Store.rows("express_order").get(1).get("order_no"));
        // Finding the taxi order's number among the driver's frames shows that the express-only
        // driver was offered the taxi too.
        await(() -> driverFrames.toString().contains("\"order_no\":\"" + taxiNo + "\""));
        await(() -> dialogSaying("附近车辆正忙，请稍后再尝试叫车") != null);
        // Confirming the busy dialog must leave the taxi order cancelled.
        dialogSaying("附近车辆正忙").getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "-1".equals(String.valueOf(Store.get("express_order", taxiNo).get("status"))));
    }

    @Test
    public void e7_cancelAfterTheGrabPostsTheChosenReasonAndTellsTheDriver() throws Exception {
        passenger();
        String driverId = driverOnDuty();
        start();
        final Fragment express = tab("EXPRESS", "mExpressFrag");
        final String orderNo = callExpress(express);
        post("Driver/grabOrder", "user_id", driverId, "order_no", orderNo);
        // Status 2 marks the grabbed order.
        await(() -> ((BaseFragment) express).getOrderStatus() == 2);
        // tv_right opens the cancel-reason sheet, and its list must have rows before one can be
        // clicked.
        activity.findViewById(R.id.tv_right).performClick();
        await(() -> shown("cancel_reason") != null && ((RecyclerView) shown("cancel_reason").getView().findViewById(R.id.list)).getChildCount() > 0);
        RecyclerView reasons = shown("cancel_reason").getView().findViewById(R.id.list);
        // Row 1 is the second reason, which the store must record as 司机迟迟未到.
        reasons.getChildAt(1).performClick();
        await(() -> "-1".equals(String.valueOf(Store.get("express_order", orderNo).get("status"))));
        assertEquals("司机迟迟未到", Store.get("express_order", orderNo).get("cancel_reason"));
        // The driver's socket must receive an OrderCancel frame.
        await(() -> driverFrames.toString().contains("OrderCancel"));
        // the cancel's answer may reach the screen after the driver's frame
        await(() -> ((BaseFragment) express).getOrderStatus() == 0);
    }

    @Test
    public void e9_anExpressOrderInProgressIsResumedOnItsTabWithTheDriversRouteSoFarAndFollowedToThePaySheet() throws Exception {
        passenger();
        String driverId = driverOnDuty();
        start();
        final Fragment called = tab("EXPRESS", "mExpressFrag");
        String orderNo = callExpress(called);
        post("Driver/grabOrder", "user_id", driverId, "order_no", orderNo);
        await(() -> ((BaseFragment) called).getOrderStatus() == 2);
        driveTo(driverId, 23.11, 113.33);
        // the socket thread hands the driver's position on: no car until the UI thread runs
        handledOnTheSocket("driverRealtimeLocation");
        assertEquals("", carTitle());
        driveTo(driverId, 23.1066, 113.3245);
        await(() -> ((BaseFragment) called).getOrderStatus() == 3 && title().startsWith("司机已到达"));
        driveTo(driverId, 23.12, 113.324);
        await(() -> ((BaseFragment) called).getOrderStatus() == 4 && carTitle().contains("1.37公里"));

        // the passenger's screen closes and opens again: the order is offered, resumed, and the driver's route so far drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the call's delayed dialog dismissal runs first
        controller.pause().stop().destroy();
        start();
        // The restarted screen first offers the running order. Accepting it must restore the
        // express tab with the driver's name and three line points.
        await(() -> dialogSaying("正在进行的订单") != null);
        dialogSaying("正在进行的订单").getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("mExpressFrag") != null
                && "王师傅".equals(text(activity.getSupportFragmentManager().findFragmentByTag("mExpressFrag"), R.id.tv_driver_name)) && linePoints() == 3);
        final Fragment express = activity.getSupportFragmentManager().findFragmentByTag("mExpressFrag");
        assertEquals(4, ((BaseFragment) express).getOrderStatus());
        assertEquals(driverId, ((BaseFragment) express).getDriverId());

        post("DriverV2/driverToDestin", "user_id", driverId, "order_no", orderNo, "parking_fee", "0.00", "road_bridge_fee", "0.00", "toll_fee", "0.00");
        // This post carries no trip_price, so the expected total is the order's init_price
        // formatted to two decimals plus 元. For example, 23.5 becomes "23.50元". String.format uses
        // the default locale.
        final String fare = String.format("%.2f元", Double.parseDouble(String.valueOf(Store.get("express_order", orderNo).get("init_price"))));
        await(() -> text(express, R.id.tv_total_money).equals(fare));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiddleBrowserActivity.class.getName(), pay.getComponent().getClassName());
        // The line keeps its three points after the trip ends.
        assertEquals(3, linePoints());
    }

    @Test
    public void callExpressV3WithoutADriverOnDutyOffersTheRetryTip() throws Exception {
        passenger();
        start();
        final Fragment taxi = tab("TAXI", "mTaxiFrag");
        pickEnd(taxi, "天河城", 23.132324, 113.324063);
        await(() -> text(taxi, R.id.tv_price).contains("元"));
        // With no driver on duty, the taxi call first asks through call_taxi and stores nothing;
        // only btnRight creates the order.
        callCar(taxi);
        await(() -> shown("call_taxi") != null);
        assertTrue(Store.rows("express_order").isEmpty());
        shown("call_taxi").getDialog().findViewById(R.id.btnRight).performClick();
        await(() -> !Store.rows("express_order").isEmpty());
    }

    @Test
    public void callExpressV3WithAnOrderRunningOffersToResumeIt() throws Exception {
        passenger();
        // An unpaid order (status 5, final price 30.0) exists before the screen starts.
        Store.insert("express_order", "order_no", row("user_id", userId, "type", "taxi", "status", 5, "final_price", 30.0));
        start();
        await(() -> dialogSaying("待支付") != null);
        dialogSaying("待支付").dismiss();
        final Fragment express = tab("EXPRESS", "mExpressFrag");
        pickEnd(express, "天河城", 23.132324, 113.324063);
        await(() -> text(express, R.id.tv_price).contains("元"));
        callCar(express);
        // The pending-payment dialog appears again when calling, and no second order is stored.
        await(() -> dialogSaying("待支付") != null);
        assertEquals(1, Store.rows("express_order").size());
    }

    @Test
    public void withoutNetworkTheFixShowsTheNetworkTip() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        final TextView tip = activity.findViewById(R.id.tv_common_tip);
        await(() -> tip.getVisibility() == View.VISIBLE && tip.getText().toString().contains("网络不可用"));
    }

    @Test
    public void refusedPermissionShowsItsTipAndLocationOffItsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(app).denyPermissions(location);
        start();
        // The denied result is delivered by hand with the request code the screen asked with.
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(request, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        final TextView tip = activity.findViewById(R.id.tv_common_tip);
        assertEquals("定位权限未开启，点击开启", tip.getText().toString());

        // the tip opens the app's settings; back from them with the permission given but location off
        tip.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The permission is granted while location is switched off, then the settings result comes
        // back as RESULT_CANCELED with no data.
        shadowOf(app).grantPermissions(location);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        await(() -> dialogSaying("定位服务") != null);
    }

    @Test
    public void e5_aDriverCancelResetsTheOrderAndTellsThePassengerWhy() throws Exception {
        passenger();
        String driverId = driverOnDuty();
        start();
        final Fragment express = tab("EXPRESS", "mExpressFrag");
        String orderNo = callExpress(express);
        post("Driver/grabOrder", "user_id", driverId, "order_no", orderNo);
        await(() -> ((BaseFragment) express).getOrderStatus() == 2);
        // The driver's cancel carries reason 2, 车辆故障. The passenger's dialog must show that reason
        // under its title, and the fragment must reset to status 0.
        post("Driver/cancleExpressOrder", "user_id", driverId, "order_no", orderNo, "passenger_id", userId,
                "identity", "driver", "reason_id", "2", "reason", "车辆故障");
        await(() -> dialogSaying("车辆故障") != null);
        assertEquals("很抱歉，司机取消了订单", dialogSaying("车辆故障").getTitleView().getText().toString());
        assertEquals(0, ((BaseFragment) express).getOrderStatus());
    }

    @Test
    public void e5_callingTheDriverRecordsTheDialThenDials() throws Exception {
        passenger();
        String driverId = driverOnDuty();
        start();
        final Fragment express = tab("EXPRESS", "mExpressFrag");
        post("Driver/grabOrder", "user_id", driverId, "order_no", callExpress(express));
        await(() -> ((BaseFragment) express).getOrderStatus() == 2);
        express.getView().findViewById(R.id.img_call).performClick();
        await(() -> dialogSaying("我在爱运宝上看到了您的行程") != null);
        // The dial record, with the driver's phone and this passenger's id, is stored before the
        // confirm dialog is answered.
        assertEquals("13900000002", Store.rows("dial_record").get(0).get("dial_phone"));
        assertEquals(userId, Store.rows("dial_record").get(0).get("user_id"));
        dialogSaying("我在爱运宝上看到了您的行程").getActionButton(DialogAction.POSITIVE).performClick();
        // The dial intent is started from the application context, so it is read from the
        // application's shadow.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void e10_freeRideTabListsTheCityRidesAndTheLoggedOutDial() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Times are in seconds: one Guangzhou ride is an hour ahead, one an hour past, and a third
        // ride an hour ahead is in 深圳市. The list must show only the 2 Guangzhou rides.
        ride("李师傅", "13700000003", "广州市", now + 3600);
        ride("赵师傅", "13700000004", "广州市", now - 3600);
        ride("钱师傅", "13700000005", "深圳市", now + 3600);
        start();
        final Fragment free = activity.getSupportFragmentManager().findFragmentByTag("mFreeFrag");
        final RecyclerView list = free.getView().findViewById(R.id.list);
        // earlier rides first, the list scrolled to the first ride to come
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the later ride, 李师傅's, so its call must dial 13700000003. No user is
        // stored, so this runs logged out.
        View laterRide = list.findViewHolderForAdapterPosition(1).itemView;
        laterRide.findViewById(R.id.img_call).performClick();
        await(() -> dialogSaying("我在爱运宝上看到了您的行程") != null);
        dialogSaying("我在爱运宝上看到了您的行程").getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("tel:13700000003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void e10_freeRidePagesRepeatNoRide() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // i from -2 to 11 makes 14 rides an hour apart, and the extra 60 s puts i = 0 in the
        // future, giving two past rides and twelve to come. Each phone is 137000001 followed by i
        // + 10, such as 1370000018 for i = -2, so all are distinct.
        for (int i = -2; i < 12; i++) {
            ride("司机" + i, "137000001" + (i + 10), "广州市", now + i * 3600 + 60);
        }
        start();
        final RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("mFreeFrag").getView().findViewById(R.id.list);
        // The first page must hold 10 rides, and scrolling far down must load the other 4.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        // the two past rides and the twelve to come, each once
        await(() -> list.getAdapter().getItemCount() == 14);
    }
}
