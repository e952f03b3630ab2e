/*
 * Tests the driver's jobs on IndexForDriverActivity and the screens it opens, using the signed-in
 * driver, the Passenger socket and the helpers of DriverTestBase. Each test seeds rows in Store or
 * plays the passenger over HTTP and the socket. It then drives the screens by clicks and waits
 * with Backend.await or tick until a view or a stored row changes. g1 checks the home's figures,
 * messages and advert. g2 and g3 go on and off duty. g4 and the two g5 tests follow an order from
 * its offer to a refusal, to a finished trip with its fee, or to a cancellation by the driver.
 */
package com.a56999.aiyun.driver;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.a56999.aiyun.Activities.AMapNaviActivity;
import com.a56999.aiyun.Activities.AdActivity;
import com.a56999.aiyun.Activities.CloseJourneyActivity;
import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Activities.PassengerJourneyListActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.Fragments.NewOrderFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunWebSocket;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.Views.TimerCountdownView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's jobs G1-G5 on IndexForDriverActivity and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriverJobsTest extends DriverTestBase {

    @Test
    public void g1HomeShowsTodaysFiguresMessagesAndAds() throws Exception {
        // orders the driver grabbed and ended today and yesterday: only today's count
        for (long at : new long[]{System.currentTimeMillis(), System.currentTimeMillis() - 24 * 3600 * 1000L}) {
            // Each order is ended (status 6) with a total price of 30; grab and end times share
            // the same instant, so both fall on the same day.
            Map<String, Object> done = new LinkedHashMap<>();
            done.put("driver_id", driverId);
            done.put("status", 6);
            done.put("total_price", 30);
            done.put("grab_time", at);
            done.put("end_time", at);
            // order_no is the key column, so each insert gets its own order number.
            Store.insert("express_order", "order_no", done);
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("user_id", driverId);
        message.put("title", "系统通知");
        message.put("content", "欢迎加入爱运宝");
        // Exactly one message row for this driver, matched by the message list's count below.
        Store.insert("message", "id", message);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("identity", "driver");
        ad.put("img", "ad.png");
        // An advert for the driver identity; the home is expected to open AdActivity for it.
        Store.insert("advert", "id", ad);

        final IndexForDriverActivity a = home();
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_order_num)).getText().toString());
        // Only today's single order counts, shown with two decimals: 30 becomes "30.00".
        assertEquals("30.00", ((TextView) a.findViewById(R.id.tv_income)).getText().toString());
        // The home also caches the driver's base info under "base-" plus the id, besides the
        // "base_driver-" key that home() waits for.
        assertNotNull(Utils.getPreference(a, "base-" + driverId));
        final RecyclerView messages = a.findViewById(R.id.message_list);
        // The message list fills asynchronously, so the test waits for the adapter as well as the
        // one item.
        Backend.await(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        // started discards unrelated starts (the home can start other screens first) until it
        // finds AdActivity.
        started(a, AdActivity.class);
    }

    @Test
    public void g2OnDutyOpensTheSocketAndReportsTheDriversPosition() throws Exception {
        final IndexForDriverActivity a = onDuty();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ripple_view).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_end_work).getVisibility());
        // Going on duty writes work_status 1 to the driver_duty row keyed by the driver id;
        // String.valueOf makes the comparison independent of the stored type.
        assertEquals("1", String.valueOf(Store.get("driver_duty", driverId).get("work_status")));
        moveTo(23.2, 113.3);
        // The new fix reaches the backend only when the location client reports again, which needs
        // tick rather than a plain wait.
        tick(() -> "23.2".equals(String.valueOf(Store.get("driver_duty", driverId).get("lat"))));
        // peek leaves the started service queued; the test only checks that one was started.
        Intent service = shadowOf((Application) app).peekNextStartedService();
        assertNotNull(service);
    }

    @Test
    public void g3OffDutyClosesTheSocket() throws Exception {
        final IndexForDriverActivity a = onDuty();
        a.findViewById(R.id.layout_end_work).performClick();
        // Ending work must close the driver's socket, seen from the backend side.
        Backend.await(() -> !backend.Sockets.isOnline(driverId));
        assertEquals("0", String.valueOf(Store.get("driver_duty", driverId).get("work_status")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_start_work).getVisibility());
        Intent service = null;
        // Drains every started service and keeps the last one, whose content is the off-duty
        // notice.
        for (Intent i; (i = shadowOf((Application) app).getNextStartedService()) != null; ) {
            service = i;
        }
        assertEquals("您已收车，点击出车开始听单", service.getStringExtra("content"));
    }

    @Test
    public void g4NewOrderIsOfferedWithACountdownAndCanBeRefused() throws Exception {
        final IndexForDriverActivity a = onDuty();
        // call posts an order from 广州塔 and returns its order_no; onDuty must come first so the
        // driver can receive the offer.
        final String orderNo = new Passenger().call();
        NewOrderFragment offer = offered(a);
        // The offer's tv_star field shows the pickup name.
        assertTrue(((TextView) offer.getView().findViewById(R.id.tv_star)).getText().toString().contains("广州塔"));
        TimerCountdownView timer = offer.getView().findViewById(R.id.timer);
        assertNotNull(timer);
        offer.getView().findViewById(R.id.img_close).performClick();
        // refused_by holds driver ids between commas, so matching ",id," avoids a false hit on a
        // longer id that contains this one.
        Backend.await(() -> String.valueOf(Store.get("express_order", orderNo).get("refused_by")).contains("," + driverId + ","));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("new_order"));
    }

    @Test
    public void g5GrabDriveToThePickupAndOnNavigateAndEndTheTrip() throws Exception {
        final IndexForDriverActivity a = onDuty();
        final Passenger passenger = new Passenger();
        final String orderNo = passenger.call();
        // Tapping the countdown grabs the order; the passenger's socket then receives an OrderGrab
        // frame.
        offered(a).getView().findViewById(R.id.timer).performClick();
        Backend.await(() -> passenger.got("OrderGrab"));
        // The grab opens the navigation screen; its intent is kept so the screen can be built
        // later with the same extras.
        Intent naviIntent = started(a, AMapNaviActivity.class);
        // the positions the home screen reports: at the pickup, then moving off from it with the passenger
        moveTo(23.1061, 113.3241);
        // A fix a few metres off the pickup (23.106, 113.324) makes the app tell the passenger to
        // wait; the frame type is matched as spelled.
        tick(() -> passenger.got("WaitPassener"));
        moveTo(23.12, 113.32);
        // After moving off, the last frame received must carry exactly these remaining distance
        // and duration figures.
        tick(() -> passenger.got("PassengerOnBoard") && passenger.frames.get(passenger.frames.size() - 1).contains("\"remainDistance\":30.32,\"remainDuration\":61"));

        AMapNaviActivity navi = open(AMapNaviActivity.class, naviIntent);
        // The navigation screen shows the destination set in Passenger.call.
        assertTrue(((TextView) navi.findViewById(R.id.tv_place)).getText().toString().contains("白云机场"));

        navi.findViewById(R.id.btn_passengers).performClick();
        final PassengerJourneyListActivity list = open(PassengerJourneyListActivity.class, shadowOf(navi).getNextStartedActivity());
        final RecyclerView rows = list.findViewById(R.id.list);
        // One passenger on this trip, so the list shows one row.
        Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        navi.findViewById(R.id.btn_close_journey).performClick();
        Intent closing = shadowOf(navi).getNextStartedActivity();
        final CloseJourneyActivity close = open(CloseJourneyActivity.class, closing);
        final TextView fee = close.findViewById(R.id.edt_trip_fee);
        // The trip fee starts from the order's price 58.5, shown as "58.50"; the wait covers the
        // asynchronous load.
        Backend.await(() -> "58.50".equals(fee.getText().toString()));
        ((TextView) close.findViewById(R.id.edt_stop_fee)).setText("5");
        // A stop fee of 5 is added: 58.5 + 5 = 63.5, the stored total_price, and the order moves
        // to status 5.
        close.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> passenger.got("OrderDone"));
        assertEquals("5", String.valueOf(Store.get("express_order", orderNo).get("status")));
        assertEquals(63.5, (Double) Store.get("express_order", orderNo).get("total_price"), 0.001);
        // the home's figures: today's one order
        Backend.await(() -> "63.50".equals(((TextView) a.findViewById(R.id.tv_income)).getText().toString()));
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_order_num)).getText().toString());
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the closed trip's notice put away with the back key: the navigation screen still learns the trip is closed
        ShadowDialog.getLatestDialog().onBackPressed();
        Backend.await(close::isFinishing);
        // The close screen's result reaches the navigation screen with no data; the result code
        // alone makes it finish.
        shadowOf(navi).receiveResult(closing, shadowOf(close).getResultCode(), null);
        assertTrue(navi.isFinishing());
    }

    @Test
    public void g5DriverCancelsFromTheNavigationScreensPassengerListWithAReasonFromHisSheet() throws Exception {
        final IndexForDriverActivity a = onDuty();
        final Passenger passenger = new Passenger();
        final String orderNo = passenger.call();
        // Same grab as in the first g5 test; this time the driver cancels before the trip.
        offered(a).getView().findViewById(R.id.timer).performClick();
        Backend.await(() -> passenger.got("OrderGrab"));
        AMapNaviActivity navi = open(AMapNaviActivity.class, started(a, AMapNaviActivity.class));
        navi.findViewById(R.id.btn_passengers).performClick();
        Intent passengers = shadowOf(navi).getNextStartedActivity();
        final PassengerJourneyListActivity list = open(PassengerJourneyListActivity.class, passengers);
        final RecyclerView rows = list.findViewById(R.id.list);
        // Waits for the one row to be laid out, because its cancel button is clicked next.
        Backend.await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        // The reason sheet is a fragment tagged cancel_reason whose list fills asynchronously;
        // more than one row must exist before the second row is clicked.
        Backend.await(() -> list.getSupportFragmentManager().findFragmentByTag("cancel_reason") != null
                && ((RecyclerView) list.getSupportFragmentManager().findFragmentByTag("cancel_reason").getView().findViewById(R.id.list)).getChildCount() > 1);
        ((RecyclerView) list.getSupportFragmentManager().findFragmentByTag("cancel_reason").getView().findViewById(R.id.list)).getChildAt(1).performClick();
        Backend.await(list::isFinishing);
        // A driver cancellation leaves the order with status -1.
        assertEquals("-1", String.valueOf(Store.get("express_order", orderNo).get("status")));
        assertEquals("联系不上乘客", Store.get("express_order", orderNo).get("cancel_reason"));
        Backend.await(() -> passenger.got("driverCancelOrder"));
        // the last passenger gone, the navigation screen closes
        shadowOf(navi).receiveResult(passengers, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(navi.isFinishing());
    }
}
