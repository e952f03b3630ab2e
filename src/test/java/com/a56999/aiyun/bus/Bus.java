package com.a56999.aiyun.bus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.a56999.aiyun.Backend;
import com.a56999.aiyun.newApp.view.activity.CameraHintActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BusApi;
import backend.BusOperatorLineApi;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the bus jobs: rows as the other parts of the service leave them, and the user's hands. */
public final class Bus {
    private static int photos;

    private Bus() {
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        return row;
    }

    /** A form as the app posts it. */
    static Map<String, String> form(String... kv) {
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            form.put(kv[i], kv[i + 1]);
        }
        return form;
    }

    /** A registered user with this phone; returns the user_id. */
    static String user(String phone) {
        return Store.insert("user", "user_id", row("phone", phone, "password", "123456", "identity", "driver"));
    }

    /** The service's staff pass (1) or refuse (-1) a record waiting in a table. */
    static void audit(String table, String id, int status, String content) {
        Store.update(table, id, row("status", status, "status_content", content));
    }

    /**
     * An audited operator (user me) with one audited bus, one audited driver (the user with phone driverPhone,
     * registered when there is none) as the earlier jobs leave them, and one running shift of both published through BusOperatorLine/addBuses
     * (广州东站 - 深圳北站, as the map has them); returns the shift id.
     */
    public static String fleet(String me, String driverPhone) {
        Store.insert("bus_operator", "operator_id", row("user_id", me, "operator_type", "2", "upload_type", "2",
                "operator_name", "张三", "operator_id_no", "440101199001011234", "status", 1, "status_content", "审核通过"));
        String car = Store.insert("bus_car", "cars_id", row("user_id", me, "upload_type", "1", "car_plate_prov", "粤",
                "car_plate", "A12345", "car_type", "大型客车", "seats", "45", "status", 1));
        Map<String, Object> known = Store.first("user", "phone", driverPhone);
        String driver = known != null ? String.valueOf(known.get("user_id")) : user(driverPhone);
        Store.insert("bus_employee", "employee_id", row("operator_user_id", me, "employee_type", "1", "upload_type", "2",
                "employee_name", "李四", "employee_tel", driverPhone, "status", 1));
        new BusOperatorLineApi().addBuses(form("user_id", me, "cars_id", car, "follow_user", "[\"" + driver + "\"]", "status", "1",
                "start_province", "广东省", "start_city", "广州市", "start_district", "天河区", "start_name", "广州东站",
                "start_lat", "23.15", "start_lon", "113.32", "end_province", "广东省", "end_city", "深圳市",
                "end_district", "龙华区", "end_name", "深圳北站", "end_lat", "22.61", "end_lon", "114.03",
                "setout_time", "1700000000", "pass_point", "[]"));
        return String.valueOf(Store.rows("bus_line").get(0).get("id"));
    }

    /** The passenger books a bus on the fleet's line through Bus/addBusLine. */
    public static void book(String passenger) {
        new BusApi().addBusLine(form("user_id", passenger, "num", "2", "setout_time", "1700000000",
                "start_province", "广东省", "start_city", "广州市", "start_district", "天河区", "start_name", "广州东站",
                "start_latitude", "23.150512", "start_longitude", "113.324820", "end_province", "广东省", "end_city", "深圳市",
                "end_district", "龙华区", "end_name", "深圳北站", "end_latitude", "22.609353", "end_longitude", "114.029171"));
    }

    /** Confirms the picker dialog on top (the option and time pickers show their wheels in one). */
    static void confirmPicker() {
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((android.widget.TextView) screen.findViewById(id)).setText(text);
    }

    static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A tap after the double-tap guard's second has passed. */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the photo hint screen, when there is one, then the camera/gallery chooser and the picker with a fresh picture. */
    static void photo(Activity screen, boolean camera) throws Exception {
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            assertEquals(CameraHintActivity.class.getName(), next.getComponent().getClassName());
            shadowOf(screen).receiveResult(next, Activity.RESULT_OK, null);
        }
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, camera ? 0 : 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ISListActivity.class.getName(), picker.getComponent().getClassName());
        File file = new File(screen.getCacheDir(), "photo" + (++photos) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent result = new Intent();
        if (camera) {
            result.putExtra("result", file.getPath());
        } else {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(file.getPath());
            result.putStringArrayListExtra("result", paths);
        }
        int before = ShadowDialog.getShownDialogs().size();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        // Luban compresses off the main thread, shows its progress dialog, and answers on the main looper.
        Backend.await(() -> ShadowDialog.getShownDialogs().size() > before && !ShadowDialog.getLatestDialog().isShowing());
    }
}
