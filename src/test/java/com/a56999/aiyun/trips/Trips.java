package com.a56999.aiyun.trips;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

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
