package com.a56999.aiyun.bus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Activities.LogoActivity;
import com.a56999.aiyun.Activities.NewLoginActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Arithmetic;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.newApp.view.activity.BusManagerActivity;
import com.a56999.aiyun.newApp.view.activity.BusOperatorRegisterActivity;
import com.a56999.aiyun.newApp.view.activity.CameraHintActivity;
import com.a56999.aiyun.start.StartApp;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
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
import backend.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the bus jobs: rows as the other parts of the service leave them, the login that leads to the bus tab, and the user's hands. */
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

    /** A user registered through User/register with this phone and the password 123456; returns the user_id. */
    static String user(String phone) {
        new UserApi().register(form("phone", phone, "password", Arithmetic.encryptBASE64("123456", ""), "identity", "driver"));
        return String.valueOf(Store.first("user", "phone", phone).get("user_id"));
    }

    /**
     * The driver home on its bus tab after the app's own login: LogoActivity (the guide seen and the driver role
     * chosen on an earlier run) opens IndexForDriverActivity; for a user not logged in the tab's operator button
     * opens NewLoginActivity, where the user gives phone and password; its answer goes back to the home.
     */
    static IndexForDriverActivity login(String phone) throws Exception {
        IndexForDriverActivity home = start();
        tap(home.findViewById(R.id.bus_operator));
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), asked.getComponent().getClassName());
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, asked).setup().get();
        type(login, R.id.edt_phone, phone);
        confirm(login);
        Backend.await(() -> login.findViewById(R.id.edt_pwd).isShown());
        // the user takes a moment to type: the screen has settled its button by then
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(login, R.id.edt_pwd, "123456");
        confirm(login);
        Backend.await(login::isFinishing);
        shadowOf(home).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return home;
    }

    /** The driver home on its bus tab after a restart: LogoActivity starts with the user_id an earlier login stored. */
    static IndexForDriverActivity restart(String userId) throws Exception {
        Utils.savePreference(RuntimeEnvironment.getApplication(), "user_id", userId);
        return start();
    }

    private static IndexForDriverActivity start() throws Exception {
        Utils.savePreference(RuntimeEnvironment.getApplication(), "hasShowAdNo", "" + Utils.APP_VERSION_CODE);
        Utils.savePreference(RuntimeEnvironment.getApplication(), "identify", "driver");
        StartApp.device(23.13, 113.26);
        // the user centre loads the portrait once the user is known: the storage permission it asks for is given
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LogoActivity> logo = StartApp.launch();
        // LogoActivity has stopped its spinning progress: frames may run at once again
        ShadowChoreographer.setPaused(false);
        Intent next = shadowOf(logo.get()).getNextStartedActivity();
        logo.pause().stop().destroy();
        IndexForDriverActivity home = Robolectric.buildActivity(IndexForDriverActivity.class, next).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).select();
        StartApp.await(() -> home.findViewById(R.id.bus_operator) != null && home.findViewById(R.id.bus_operator).isShown());
        return home;
    }

    private static void confirm(Activity login) throws Exception {
        Backend.await(() -> login.findViewById(R.id.btn_confirm).isEnabled());
        login.findViewById(R.id.btn_confirm).performClick();
    }

    /** Taps a bus-tab button and waits for the answer: the screen it opened, or null when it showed a dialog instead. */
    static Intent open(IndexForDriverActivity home, int button) throws Exception {
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(home.findViewById(button));
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null
                || ShadowDialog.getShownDialogs().size() > dialogs && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the screen the bus-tab button leads to, checking that it is the expected one. */
    static <T extends Activity> T open(IndexForDriverActivity home, int button, Class<T> screen) throws Exception {
        Intent intent = open(home, button);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A user without an operator record taps the operator button and accepts the registration offer; returns its intent. */
    static Intent registerOffer(IndexForDriverActivity home) throws Exception {
        assertNull(open(home, R.id.bus_operator));
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The registration screen, opened from the bus tab's offer after the login of the user with this phone. */
    static BusOperatorRegisterActivity registerScreen(String phone) throws Exception {
        return Robolectric.buildActivity(BusOperatorRegisterActivity.class, registerOffer(login(phone))).setup().get();
    }

    /** The management hub of an approved operator, opened from the bus tab after the login of the user with this phone. */
    static BusManagerActivity hub(String phone) throws Exception {
        return open(login(phone), R.id.bus_operator, BusManagerActivity.class);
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
        ((TextView) screen.findViewById(id)).setText(text);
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
