/*
 * Checks the hub's vertical tabs: each tab shows the fragment found under its tag, and each list
 * fills from the operator's fleet. The tab helper taps a tab by index (or none, for the page shown
 * on opening) and returns the view of the visible fragment, and rows waits for that page's list to
 * load. setUp builds a fleet with one bus, one driver and one shift, so every list is expected to
 * hold exactly one row.
 */
package com.a56999.aiyun.bus;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.view.activity.BusManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H4 and H8: the management hub's vertical tabs switch between buses, employees, shifts and the operator's data. */
@RunWith(RobolectricTestRunner.class)
public class ManagementHubTest {
    private BusManagerActivity hub;

    @Before
    public void setUp() throws Exception {
        Backend.up();
        Bus.fleet(Bus.user("13800000001"), "13900000002");
        hub = Bus.hub("13800000001");
    }

    /**
     * An index below zero taps nothing and checks the page shown when the hub opens; the fragment
     * must be visible, or the assert fails.
     */
    private View tab(String tag, int index) throws Exception {
        if (index >= 0) {
            ViewGroup tabs = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.tablayout)).getChildAt(0);
            Bus.tap(tabs.getChildAt(index));
        }
        Fragment shown = hub.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(shown.isVisible());
        return shown.getView();
    }

    /**
     * Waits until the list has loaded at least one item, then returns the count, so an empty page
     * never yields 0 here.
     */
    private int rows(View page) throws Exception {
        RecyclerView list = page.findViewById(R.id.xrv_android);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void tabsShowTheOperatorsBusesEmployeesAndShifts() throws Exception {
        assertEquals(1, rows(tab("mBusInfoFrag", -1)));
        assertEquals(1, rows(tab("mEmployeesInfoFrag", 1)));
        assertEquals(1, rows(tab("mShiftInfoFrag", 2)));
        // Selecting the shift tab also changes the hub's title to the shift manager string.
        assertEquals(hub.getString(R.string.shift_info_manager), ((TextView) hub.findViewById(R.id.title)).getText().toString());
        // Tapping index 0 brings the bus page back.
        assertTrue(tab("mBusInfoFrag", 0).isShown());
    }

    @Test
    public void operatorTabShowsTheOperatorsData() throws Exception {
        View page = tab("mOperatorInfoFrag", 3);
        TextView name = page.findViewById(R.id.tv_audit_bus_operator_type_name);
        // The operator's fields are filled after a request, so the test waits for the name before
        // reading the ID number.
        Backend.await(() -> "张三".contentEquals(name.getText()));
        assertEquals("440101199001011234", ((TextView) page.findViewById(R.id.tv_audit_bus_operator_id_car_number)).getText().toString());
    }
}
