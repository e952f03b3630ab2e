package com.a56999.aiyun.passenger;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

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
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassengerMainJobsTest {

    private ActivityController<PassengerMainActivity> controller;
    private PassengerMainActivity activity;
    private String userId;

    @Before
    public void setUp() {
        Backend.up();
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
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private String passenger() {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", "13800000001");
        row.put("password", "123456");
        row.put("identity", "passenger");
        userId = Store.insert("user", "user_id", row);
        Utils.savePreference(RuntimeEnvironment.getApplication(), "user_id", userId);
        return userId;
    }

    private void start() {
        controller = Robolectric.buildActivity(PassengerMainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void e1_mapFixReverseGeocodesThePickupIntoTheStartField() throws Exception {
        start();
        final TextView start = activity.findViewById(R.id.tv_star);
        Backend.await(() -> start.getText().length() > 0 && !start.getText().toString().startsWith("正在"));
        assertTrue(start.getText().toString(), start.getText().toString().contains("广州塔"));
    }
}
