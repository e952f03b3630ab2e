package com.a56999.aiyun.trips;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.a56999.aiyun.Activities.PassengerMainActivity;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the trip jobs: a logged-in passenger, places from the map stand-in, pickers and list rows. */
final class Trips {

    private Trips() {
    }

    /** A registered user logged in as passenger on this phone; returns the user_id. */
    static String login(String phone) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("phone", phone);
        user.put("identity", "passenger");
        String id = Store.insert("user", "user_id", user);
        Utils.savePreference(app(), "user_id", id);
        return id;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The passenger's main screen as the app opens it, with a location fix at 广州塔. */
    static PassengerMainActivity mainScreen() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1066);
        fix.setLongitude(113.3245);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return Robolectric.buildActivity(PassengerMainActivity.class).setup().get();
    }

    static PoiItem place(String name) {
        for (StandInPlaces.Place p : StandInPlaces.all()) {
            if (p.name.equals(name)) {
                return p.toPoiItem();
            }
        }
        throw new AssertionError(name);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the confirm text of the picker dialog last shown under the tag. */
    static void confirm(FragmentActivity activity, String tag) {
        idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag(tag);
        picker.getView().findViewById(R.id.txt_confirm).performClick();
        idle();
    }

    /** Taps the + (times above 0) or the − (below 0) of a row of the seat picker shown under the tag. */
    static void press(FragmentActivity activity, String tag, int row, int times) {
        idle();
        View seats = activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(row);
        for (int i = 0; i < Math.abs(times); i++) {
            tap(seats, times > 0 ? seats.getWidth() - 1 : 1, seats.getHeight() / 2f);
        }
    }

    /** Taps the view at the point once it has drawn: the seat rows and the letter bar find their parts as they draw, and a test's window draws nothing. */
    static void tap(View view, float x, float y) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The row view at the position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
