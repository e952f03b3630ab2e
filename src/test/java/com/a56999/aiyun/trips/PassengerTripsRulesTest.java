/*
 * Exercises passenger screens with Backend up. Publishing goods without a name and saving
 * addresses without a company are refused by a toast, and nothing is stored. Pickers left open
 * before a rotation close, and a place search that answers after its page is destroyed is dropped.
 * The city page's letter bar, pinyin filter and city switch are checked, and the trip list must
 * put the open order ahead of the finished one. Helpers such as login, place, idle, count and row
 * come from the statically imported Trips.
 */
package com.a56999.aiyun.trips;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.a56999.aiyun.Activities.FreeRideEditInCityForPassengerActivity;
import com.a56999.aiyun.Activities.GeneralAddressActivity;
import com.a56999.aiyun.Activities.GoodsOrderForPassengerActivity;
import com.a56999.aiyun.Activities.JourneyActivity;
import com.a56999.aiyun.Activities.JourneyDetailActivity;
import com.a56999.aiyun.Activities.SearchKeyWordActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.Fragments.CitiesListFragment;
import com.a56999.aiyun.Fragments.PeoplePickFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Views.AiYunSideBarView;
import com.amap.api.services.core.PoiItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static com.a56999.aiyun.trips.Trips.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the trip jobs rest on: required fields, the city page's filter, the trip list's order. */
@RunWith(RobolectricTestRunner.class)
public class PassengerTripsRulesTest {

    /**
     * Id of the user logged in by setUp; the rows seeded below and the user record read back are
     * keyed by it.
     */
    private String userId;

    @Before
    public void setUp() {
        Backend.up();
        userId = login("13800000001");
    }

    @Test
    public void goodsWithoutAGoodsNameIsRefusedOnThePhone() {
        Intent intent = new Intent(app(), GoodsOrderForPassengerActivity.class);
        intent.putExtra("poi-item", new ArrayList<PoiItem>());
        intent.putExtra("start", place("广州火车站"));
        intent.putExtra("end", place("北京路步行街"));
        GoodsOrderForPassengerActivity edit = Robolectric.buildActivity(GoodsOrderForPassengerActivity.class, intent).setup().get();
        // The time picker is answered and the receiver's name and phone are filled in, so the
        // goods name is the only field left empty.
        confirm(edit, "select_time");
        ((EditText) edit.findViewById(R.id.tv_receiver_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.tv_receiver_phone)).setText("13700000003");
        edit.findViewById(R.id.btn_public_order).performClick();
        idle();
        assertEquals("请输入物品名称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // No fast_goods row exists, which matches a refusal made on the phone.
        assertTrue(Store.rows("fast_goods").isEmpty());
    }

    @Test
    public void addressesAreNotSavedWithoutTheCompany() {
        GeneralAddressActivity screen = Robolectric.buildActivity(GeneralAddressActivity.class).setup().get();
        screen.findViewById(R.id.layout_home).performClick();
        // Hands back a successful result carrying the chosen place to the picker the home row
        // opened, so only the home address is set.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("result", place("广州塔")));
        screen.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("请设置公司的地址", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The user's home_addr stays null, so a home address is not saved on its own either.
        assertEquals(null, Store.get("user", userId).get("home_addr"));
    }

    /** A rotation rebuilds the ride screen: the pickers it had open, which lost their listeners, close. */
    @Test
    public void pickersOpenOnARebuiltRideScreenClose() {
        Intent intent = new Intent(app(), FreeRideEditInCityForPassengerActivity.class);
        intent.putExtra("poi-item", new ArrayList<PoiItem>());
        intent.putExtra("start", place("广州塔"));
        intent.putExtra("end", place("广州东站"));
        intent.putExtra("tag", 1);
        ActivityController<FreeRideEditInCityForPassengerActivity> edit =
                Robolectric.buildActivity(FreeRideEditInCityForPassengerActivity.class, intent).setup();
        // Opens the tip picker, which the rebuilt screen must no longer hold under the tag
        // select_tip.
        edit.get().findViewById(R.id.tv_tip).performClick();
        idle();
        // recreate runs the full destroy and create cycle, as a rotation does.
        edit.recreate();
        idle();
        assertNull(edit.get().getSupportFragmentManager().findFragmentByTag("select_tip"));
        // the rebuilt screen opens its own seat picker, which stays
        assertEquals(1, edit.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PeoplePickFragment).count());
    }

    /** The place picker closed before its search answers: the answer finds no page and is dropped. */
    @Test
    public void placePickerClosedBeforeItsSearchAnswers() {
        Intent intent = new Intent(app(), SearchKeyWordActivity.class);
        intent.putExtra("poi-item", new ArrayList<PoiItem>());
        intent.putExtra("city-item", place("广州塔"));
        intent.putExtra("select-type", 2);
        ActivityController<SearchKeyWordActivity> picker = Robolectric.buildActivity(SearchKeyWordActivity.class, intent).setup();
        ((EditText) picker.get().findViewById(R.id.edt_key_word)).setText("无此地");
        // The screen is destroyed right after the keyword starts its search, so the answer has no
        // page to reach.
        picker.pause().stop().destroy();
        // There is no assertion: the test passes if running the queued answer after the destroy
        // throws nothing.
        idle();
    }

    @Test
    public void cityPageJumpsToALetterFiltersByPinyinAndSwitchesTheSearchCity() throws Exception {
        Intent intent = new Intent(app(), SearchKeyWordActivity.class);
        intent.putExtra("poi-item", new ArrayList<PoiItem>());
        intent.putExtra("city-item", place("广州塔"));
        intent.putExtra("type", "AcrossCity");
        SearchKeyWordActivity picker = Robolectric.buildActivity(SearchKeyWordActivity.class, intent).setup().get();
        View page = null;
        // If several CitiesListFragments are attached, the last one's view is used. With none,
        // page stays null and findViewById fails.
        for (android.support.v4.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof CitiesListFragment) {
                page = f.getView();
            }
        }
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.list);
        assertTrue(count(list) > 10);
        // the letter bar jumps to the first city under the letter
        AiYunSideBarView letters = (AiYunSideBarView) page.findViewById(R.id.sideBar);
        // Position of S in the bar's own letter list, counted from 0.
        int s = letters.getLettersList().indexOf("S");
        // letter i stands on the line width + i * letter height, below a strip as tall as the bar is wide
        float letterHeight = (letters.getHeight() - letters.getWidth()) / letters.getLettersList().size();
        // Taps the middle of letter s's band, half a letter above its line. With s = 18 in that
        // bar, y = 40 + 20 * 17.5 = 390 and x = 20.
        tap(letters, letters.getWidth() / 2f, letters.getWidth() + letterHeight * (s - 0.5f));
        assertEquals("S", ((TextView) page.findViewById(R.id.tv_indicator)).getText().toString());
        // The list has scrolled so that the first city under S is the top visible row.
        assertEquals("上海市", ((TextView) list.getChildAt(0)).getText().toString());
        ((EditText) picker.findViewById(R.id.edt_cities)).setText("shen");
        // the filter runs on its own thread and hands the list to the adapter on the main thread
        Backend.await(() -> count(list) == 1 && ((TextView) row(list, 0)).getText().toString().equals("深圳市"));
        row(list, 0).performClick();
        // Clicking the row makes that city the picker's current city.
        assertEquals("深圳市", ((TextView) picker.findViewById(R.id.tv_cities)).getText().toString());

        ((EditText) picker.findViewById(R.id.edt_key_word)).setText("福田");
        RecyclerView places = PassengerTripsTest.keyWordList(picker);
        // A keyword search after the switch must show at least one place before the wait ends.
        Backend.await(() -> count(places) > 0);
    }

    @Test
    public void openTripsComeBeforeFinishedOnes() throws Exception {
        // A free ride in status 7, added later than the express order.
        Map<String, Object> done = new LinkedHashMap<>();
        done.put("user_id", userId);
        done.put("status", 7);
        done.put("start_name", "广州塔");
        done.put("end_name", "天河城");
        done.put("setout_time", "1700000000");
        done.put("add_time", "1700000000");
        Store.insert("free_ride", "id", done);
        // An express order in status 2, added earlier, with coordinates for both ends of its
        // route.
        Map<String, Object> express = new LinkedHashMap<>();
        express.put("order_no", "E1");
        express.put("user_id", userId);
        express.put("type", "express");
        express.put("status", 2);
        express.put("start_name", "广州南站");
        express.put("end_name", "广州东站");
        express.put("add_time", "1600000000");
        express.put("start_latitude", "22.989217");
        express.put("start_longitude", "113.269211");
        express.put("end_latitude", "23.150512");
        express.put("end_longitude", "113.324820");
        Store.insert("express_order", "id", express);

        JourneyActivity trips = Robolectric.buildActivity(JourneyActivity.class,
                new Intent(app(), JourneyActivity.class).putExtra("identify", "passenger")).setup().get();
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.journey_list);
        // Rows arrive from the backend after setup, so the test waits until both are shown.
        Backend.await(() -> count(list) == 2);
        // The express order comes first although its add_time is older, so add_time alone does not
        // set the order.
        assertEquals("快车", ((TextView) row(list, 0).findViewById(R.id.tv_journey_type)).getText().toString());
        assertEquals("顺风车", ((TextView) row(list, 1).findViewById(R.id.tv_journey_type)).getText().toString());
        row(list, 0).performClick();
        Intent detail = shadowOf(trips).getNextStartedActivity();
        assertEquals(JourneyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built from the exact intent that the row click started.
        JourneyDetailActivity line = Robolectric.buildActivity(JourneyDetailActivity.class, detail).setup().get();
        // The end line must end with the order's end_name.
        assertTrue(((TextView) line.findViewById(R.id.tv_end)).getText().toString().endsWith("广州东站"));
        // Waits until the screen sets its private mPolyline field.
        Backend.await(() -> ReflectionHelpers.getField(line, "mPolyline") != null);
    }
}
