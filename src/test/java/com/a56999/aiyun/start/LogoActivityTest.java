/*
 * Launches LogoActivity and checks where its start leads. It covers which screen opens for the
 * stored guide flag and role, which backend settings and which location fix it saves as
 * preferences, the update download handed to the package installer, and the dialogs shown for no
 * network or for location off. setUp brings Backend up and grants location with a fix,
 * StartApp.launch runs the start timer and waits for a screen or a dialog, and tearDown destroys
 * whatever screen is left.
 */
package com.a56999.aiyun.start;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.a56999.aiyun.Activities.GuideActivity;
import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Activities.LogoActivity;
import com.a56999.aiyun.Activities.PassengerMainActivity;
import com.a56999.aiyun.Activities.SelectRoleActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.Utils.Utils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each launch replaces this controller, so tearDown only stops the latest screen.
     */
    private ActivityController<LogoActivity> logo;

    @Before
    public void setUp() {
        Backend.up();
        // This fix at 23.13, 113.26 comes back later as the LatLon preference.
        StartApp.device(23.13, 113.26);
    }

    /** A screen that stays (showing a dialog) keeps its progress animation running until it is destroyed. */
    @After
    public void tearDown() {
        if (logo != null && !logo.get().isDestroyed()) {
            logo.pause().stop().destroy();
        }
    }

    /**
     * Launches a fresh LogoActivity and returns the class it started. If it showed a dialog
     * instead, getNextStartedActivity gives null and the test fails on the dereference.
     */
    private String opened() throws Exception {
        logo = StartApp.launch();
        Intent next = shadowOf(logo.get()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private String dialogTitle() throws Exception {
        logo = StartApp.launch();
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString();
    }

    @Test
    public void startStoresTheAnswerAndRoutesByGuideAndRole() throws Exception {
        Store.setSetting("driver_voice", "司机您好");
        assertEquals(GuideActivity.class.getName(), opened());
        assertEquals("司机您好", Utils.getPreference(app, "voiceInfoDriver"));
        assertEquals(Store.setting("city_menu"), Utils.getPreference(app, "tabArray"));
        // Both coordinates are stored as JSON strings, not as numbers.
        assertEquals("{\"lat\":\"23.13\",\"lon\":\"113.26\"}", Utils.getPreference(app, "LatLon"));

        // Preferences persist across launches within this test. With hasShowAdNo equal to the
        // current version code the guide is skipped, and role selection opens until identify is
        // set; passenger and driver then each get their own main screen.
        Utils.savePreference(app, "hasShowAdNo", "" + Utils.APP_VERSION_CODE);
        assertEquals(SelectRoleActivity.class.getName(), opened());
        Utils.savePreference(app, "identify", "passenger");
        assertEquals(PassengerMainActivity.class.getName(), opened());
        Utils.savePreference(app, "identify", "driver");
        assertEquals(IndexForDriverActivity.class.getName(), opened());
    }

    @Test
    public void updateOfferedDownloadsAndHandsTheFileToTheInstaller() throws Exception {
        // A latest_version setting makes the launch end at an update dialog, whose positive button
        // starts the download.
        Store.setSetting("latest_version", "2.0");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logo = StartApp.launch();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The installer intent is started on the application, not on LogoActivity. Peeking leaves
        // it queued for the read below.
        StartApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI through the app's FileProvider authority.
        assertEquals("com.a56999.aiyun.fileprovider", install.getData().getAuthority());
        File apk = new File(Utils.getPreference(app, "apkFile"));
        // The file saved under the apkFile preference holds exactly the text the backend gives for
        // version 2.0.
        assertEquals("AiYun update 2.0\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void refusedLocationStillOpensTheNextScreen() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowChoreographer.setPaused(true);
        // The screen is built by hand instead of through StartApp.launch, so that the permission
        // answer can be fed in. The choreographer is paused for the same spinning progress view.
        logo = Robolectric.buildActivity(LogoActivity.class).setup();
        // Two seconds let the start timer run and the location permission request be made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.PermissionsRequest asked = shadowOf(logo.get()).getLastRequestedPermission();
        logo.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // With both permissions refused the start still goes on, and since no guide flag is saved,
        // the guide opens.
        assertEquals(GuideActivity.class.getName(), shadowOf(logo.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsItsDialog() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("网络不给力，请检查网络设置", dialogTitle());
    }

    @Test
    public void locationOffShowsItsDialog() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertEquals("定位服务未开启", dialogTitle());
        // With both providers off no fix is read, so LatLon is never saved.
        assertTrue(Utils.getPreference(app, "LatLon") == null);
    }
}
