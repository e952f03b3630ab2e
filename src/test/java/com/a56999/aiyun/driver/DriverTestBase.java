/*
 * Gives every driver test a signed-in driver on a device with location and connectivity, plus
 * helpers to drive the home and to play a passenger. setUp starts Backend, inserts the driver,
 * stores its id as the signed-in user_id, grants location permissions, enables GPS with a fix and
 * sends the connectivity broadcast. Activities built through open are kept in opened so tearDown
 * can pause, stop and destroy each of them, then close the app's socket. home waits for the
 * driver's info to be cached, and onDuty also starts work and waits until both ends of the socket
 * are up. Passenger, post, offered and started cover the other side of a trip and the waits on it.
 */
package com.a56999.aiyun.driver;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver signed in on a device with a location fix, the backend stand-in, and a passenger to play. */
public abstract class DriverTestBase {

    /**
     * One OkHttp client serves all form posts and the passenger sockets.
     */
    static final OkHttpClient HTTP = new OkHttpClient();

    Context app;
    String driverId;
    /**
     * Every activity built through open, in the order opened, so tearDown can end them all.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.up();
        app = RuntimeEnvironment.getApplication();
        // user returns the id Store.insert gave the new row, which becomes the signed-in user_id.
        driverId = user("13800000001", "driver");
        Utils.savePreference(app, "user_id", driverId);
        // Both location permissions are granted on the application, so the app's location requests
        // are not refused.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The starting fix, 23.129 / 113.264, is the city position DriverRulesTest expects to be
        // passed on.
        moveTo(23.129, 113.264);
        // the platform keeps the connectivity state as a sticky broadcast
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Runs each opened activity through pause, stop and destroy in lifecycle order, so its
            // listeners and timers end before the next test.
            c.pause().stop().destroy();
        }
        // 1000 is the WebSocket code for a normal closure.
        AiYunWebSocket.disconnect(1000);
    }

    /**
     * Inserts a user row with fixed defaults that the tests rely on: verified (driverStatus 1),
     * work type express and a 4.9 rating; passengers get the same columns.
     */
    static String user(String phone, String identity) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("phone", phone);
        user.put("identity", identity);
        user.put("nick_name", "王师傅");
        user.put("driverStatus", 1);
        user.put("work_type", "express");
        user.put("evaluation_star", "4.9");
        return Store.insert("user", "user_id", user);
    }

    LocationManager locations() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    void moveTo(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The fix is stamped with the current time, so it counts as fresh when read.
        fix.setTime(System.currentTimeMillis());
        // Replaces the last known GPS fix; the app sees it on its next location read, which tick
        // lets happen.
        shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so its views and first
        // requests exist when it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    IndexForDriverActivity home() throws Exception {
        final IndexForDriverActivity a = open(IndexForDriverActivity.class, new Intent(app, IndexForDriverActivity.class));
        // The home is ready once it has cached the driver's base info under "base_driver-" plus
        // the id.
        Backend.await(() -> Utils.getPreference(a, "base_driver-" + driverId) != null);
        return a;
    }

    /** Like Backend.await, but lets the main looper's clock run, so the location client reports again. */
    static void tick(Callable<Boolean> condition) throws Exception {
        Backend.await(Duration.ofMillis(250), condition);
    }

    IndexForDriverActivity onDuty() throws Exception {
        final IndexForDriverActivity a = home();
        a.findViewById(R.id.layout_start_work).performClick();
        // Both sides must agree: the app's socket is open and the backend lists the driver as
        // online.
        tick(() -> AiYunWebSocket.isOpen() && backend.Sockets.isOnline(driverId));
        return a;
    }

    /**
     * Sends a form-encoded POST to the local backend and returns the response body as text; the
     * call blocks, and try-with-resources closes the response.
     */
    static String post(String action, Map<String, String> form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + Backend.PORT + "/" + action).post(body.build()).build();
        try (okhttp3.Response response = HTTP.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The passenger: a logged-in socket that keeps the frames it receives, and the order it calls. */
    static class Passenger extends WebSocketListener {
        /**
         * Fields are set in declaration order, so id and frames exist before the socket opens with
         * this listener.
         */
        final String id = user("13900000002", "passenger");
        final List<String> frames = new CopyOnWriteArrayList<>();
        final WebSocket socket = HTTP.newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + Backend.PORT + "/socket").build(), this);

        Passenger() throws Exception {
            // Logs the socket in as the passenger with a JSON frame built by string concatenation.
            socket.send("{\"type\":\"Login\",\"identity\":\"passenger\",\"user_id\":\"" + id + "\"}");
            // The constructor returns only after the backend lists the passenger online, so calls
            // made afterwards can reach it.
            Backend.await(() -> backend.Sockets.isOnline(id));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Frames arrive on OkHttp's thread; the copy-on-write list lets got iterate while new
            // frames are added.
            frames.add(text);
        }

        /**
         * Matches the type as the exact text "type":"X", without spaces; a frame formatted
         * otherwise would not count.
         */
        boolean got(String type) {
            for (String f : frames) {
                if (f.contains("\"type\":\"" + type + "\"")) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Calls one express order, not shared, for one person, from 广州塔 to 白云机场 at the price 58.5.
         */
        String call() throws Exception {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("user_id", id);
            form.put("type", "express");
            form.put("start_name", "广州塔");
            form.put("start_latitude", "23.106");
            form.put("start_longitude", "113.324");
            form.put("end_name", "白云机场");
            form.put("end_latitude", "23.392");
            form.put("end_longitude", "113.299");
            form.put("init_price", "58.5");
            form.put("pinche", "0");
            form.put("num", "1");
            post("Passenger/callExpressV3", form);
            // Returns the first express_order row's number, which is the called order only when no
            // other order row comes before it.
            return Store.rows("express_order").get(0).get("order_no").toString();
        }
    }

    NewOrderFragment offered(IndexForDriverActivity a) throws Exception {
        // Waits for the fragment and its view, since tests click inside that view at once.
        Backend.await(() -> a.getSupportFragmentManager().findFragmentByTag("new_order") != null
                && a.getSupportFragmentManager().findFragmentByTag("new_order").getView() != null);
        return (NewOrderFragment) a.getSupportFragmentManager().findFragmentByTag("new_order");
    }

    /** Waits until the activity started the given screen (skipping other starts) and returns its intent. */
    static Intent started(final android.app.Activity a, final Class<?> type) throws Exception {
        // A one-element array lets the lambda keep the match across repeated checks.
        final Intent[] found = new Intent[1];
        Backend.await(() -> {
            // Each getNextStartedActivity removes a start from the queue: unrelated starts are
            // dropped, and the loop stops at the first match, leaving later starts queued.
            for (Intent i; found[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
