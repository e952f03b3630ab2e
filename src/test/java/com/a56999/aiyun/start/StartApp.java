package com.a56999.aiyun.start;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.a56999.aiyun.Activities.LogoActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host, Robolectric: the backend stand-in up, LogoActivity launched, its timer and
 * location fix run, and the screen it opened printed. The app's stored preferences can be given as
 * -Daiyun.KEY=VALUE (e.g. -Daiyun.hasShowAdNo=1 -Daiyun.identify=passenger).
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The device's part: location permission, location service on and a fix (the network is connected by default). */
    public static void device(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Launches LogoActivity and runs its timer and location fix; waits until it opens a screen or shows a dialog. */
    public static ActivityController<LogoActivity> launch() throws Exception {
        // LogoActivity's progress view spins until it leaves: frames run only as the clock moves, or idling never ends
        ShadowChoreographer.setPaused(true);
        final ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> logo.get().isFinishing() || shown());
        return logo;
    }

    /** Runs the main looper frame by frame (a drawn frame lets the answers queued behind it through) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        Backend.await(Duration.ofMillis(20), condition);
    }

    private static boolean shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void start() throws Exception {
        Backend.up();
        Application app = RuntimeEnvironment.getApplication();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("aiyun.")) {
                Utils.savePreference(app, key.substring(6), System.getProperty(key));
            }
        }
        device(23.13, 113.26);
        Intent opened = shadowOf(launch().get()).getNextStartedActivity();
        assertNotNull("LogoActivity opened no screen", opened);
        System.out.println("LogoActivity opened " + opened.getComponent().getClassName());
    }
}
