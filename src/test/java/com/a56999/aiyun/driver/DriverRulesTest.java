/*
 * Checks the rules the driver's jobs rest on, reusing DriverTestBase's signed-in driver and
 * helpers. change edits one column of the driver's user row, and startAndConfirm taps start work
 * and accepts the confirmation dialog. The tests cover four cases: an unverified driver or one
 * without a work type is refused duty; a stored user id with no user row is logged out to the
 * login screen; refetching driver info while on duty still announces an order once; and a
 * passenger's cancellation clears the offer on the home.
 */
package com.a56999.aiyun.driver;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.a56999.aiyun.Activities.BrowserActivity;
import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Activities.NewLoginActivity;
import com.a56999.aiyun.Activities.SetCarModeActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.PoiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the driver's jobs rest on: startWorkModel's refusals, a lost session, one listener per socket, a cancelled offer. */
@RunWith(RobolectricTestRunner.class)
public class DriverRulesTest extends DriverTestBase {

    /**
     * Updates one column of the driver's row; a null value is allowed and clears work_type in the
     * second case.
     */
    private void change(String field, Object value) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put(field, value);
        Store.update("user", driverId, c);
    }

    private void startAndConfirm(IndexForDriverActivity a) throws Exception {
        a.findViewById(R.id.layout_start_work).performClick();
        // The confirmation can appear after asynchronous work, so the test waits for a showing
        // MaterialDialog before pressing its positive button.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void anUnverifiedDriverIsOfferedVerificationAndADriverWithoutCarModeIsSentToSetIt() throws Exception {
        // driverStatus 0 overrides the 1 given by user(), making the driver unverified.
        change("driverStatus", 0);
        IndexForDriverActivity a = home();
        startAndConfirm(a);
        Intent verify = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), verify.getComponent().getClassName());
        // The verification page gets the driver's id in its params bundle.
        assertEquals(driverId, verify.getBundleExtra("params").getString("user_id"));

        // The same home is reused: verified now, but without a work type.
        change("driverStatus", 1);
        change("work_type", null);
        startAndConfirm(a);
        ShadowActivity.IntentForResult mode = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SetCarModeActivity.class.getName(), mode.intent.getComponent().getClassName());
        // The car-mode screen is started for result with request code 1013.
        assertEquals(1013, mode.requestCode);
        PoiItem city = mode.intent.getParcelableExtra("city");
        // The city passed on is the fix from setUp's moveTo (latitude 23.129), within 1e-6.
        assertEquals(23.129, city.getLatLonPoint().getLatitude(), 1e-6);
        // A refused start writes no driver_duty row for the driver.
        assertNull(Store.get("driver_duty", driverId));
    }

    @Test
    public void anUnknownStoredUserEndsOnTheLoginScreen() throws Exception {
        // 999 is an id under which this test inserted no user row.
        Utils.savePreference(app, "user_id", "999");
        // Built directly instead of through open so the controller stays at hand for newIntent; it
        // is still added to opened so tearDown closes it.
        ActivityController<IndexForDriverActivity> c = Robolectric.buildActivity(IndexForDriverActivity.class, new Intent(app, IndexForDriverActivity.class)).setup();
        opened.add(c);
        IndexForDriverActivity a = c.get();
        // An unknown user makes the home clear the stored user_id before it relaunches itself.
        Backend.await(() -> Utils.getPreference(a, "user_id") == null);
        Intent relaunch = shadowOf(a).getNextStartedActivity();
        assertEquals("logout_local", relaunch.getStringExtra("notify_type"));
        // the relaunch reaches the running home only through its launch mode; a standard one would stack a new home
        assertNotEquals(ActivityInfo.LAUNCH_MULTIPLE, app.getPackageManager().getActivityInfo(relaunch.getComponent(), 0).launchMode);
        // Delivers the relaunch to the running home, which then starts the login screen.
        c.newIntent(relaunch);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefetchWhileOnDutyKeepsOneListenerSoAnOrderIsAnnouncedOnce() throws Exception {
        final IndexForDriverActivity a = onDuty();
        // Removing the cached info and calling getDriverInitInfo forces a second fetch while the
        // socket is already open.
        Utils.removePreference(a, "base_driver-" + driverId);
        a.getDriverInitInfo(driverId);
        Backend.await(() -> Utils.getPreference(a, "base_driver-" + driverId) != null);
        new Passenger().call();
        offered(a);
        int announced = 0;
        // Counts broadcasts for the new-order receiver; two listeners on the socket would announce
        // the same order twice.
        for (Intent i : shadowOf(a.getApplication()).getBroadcastIntents()) {
            if ("com.a56999.aiyun.Receivers.NewOrderReceiver".equals(i.getAction())) {
                announced++;
            }
        }
        assertEquals(1, announced);
    }

    @Test
    public void aPassengerCancellingTheOfferedOrderDropsItAndClosesItsOffer() throws Exception {
        final IndexForDriverActivity a = onDuty();
        Passenger passenger = new Passenger();
        Map<String, String> cancel = new LinkedHashMap<>();
        cancel.put("user_id", passenger.id);
        // call() runs while this entry is added, so the order exists before the driver is waited
        // on for its offer.
        cancel.put("order_no", passenger.call());
        offered(a);
        // The offer sets mOrderInfo, which the cancellation must clear again.
        assertNotNull(a.mOrderInfo);
        // The passenger cancels over HTTP; the endpoint name is used as the backend spells it.
        post("Passenger/cancleExpress", cancel);
        Backend.await(() -> a.mOrderInfo == null && a.getSupportFragmentManager().findFragmentByTag("new_order") == null);
    }
}
