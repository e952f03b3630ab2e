/*
 * Checks where the bus tab's operator, driver and VIP buttons lead for each role. The test changes
 * the user's role step by step through Store: no operator, pending, approved, then also a driver
 * by phone. It reads the Intent each button starts after each change. A second test logs in from a
 * stored session after a restart and checks that the driver button still reaches the shift screen.
 */
package com.a56999.aiyun.bus;

import android.content.Intent;

import com.a56999.aiyun.Activities.BrowserActivity;
import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.view.activity.AuditBusOperatorActivity;
import com.a56999.aiyun.newApp.view.activity.BusDriverShiftManagerActivity;
import com.a56999.aiyun.newApp.view.activity.BusManagerActivity;
import com.a56999.aiyun.newApp.view.activity.BusOperatorRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** H1: the bus tab's operator, driver and VIP buttons lead by the user's role, after a login and after a restart. */
@RunWith(RobolectricTestRunner.class)
public class RoleEntryTest {
    /**
     * User id of the logged-in phone, used to seed the operator and fleet rows.
     */
    private String me;

    @Before
    public void setUp() {
        Backend.up();
        me = Bus.user("13800000001");
    }

    @Test
    public void eachButtonOpensTheScreenOfTheRole() throws Exception {
        IndexForDriverActivity home = Bus.login("13800000001");
        // not an operator yet: a dialog offers the registration
        assertEquals(BusOperatorRegisterActivity.class.getName(), Bus.registerOffer(home).getComponent().getClassName());

        Store.insert("bus_operator", "operator_id", Bus.row("user_id", me, "operator_type", "2", "status", 0));
        Intent audit = Bus.open(home, R.id.bus_operator);
        assertEquals(AuditBusOperatorActivity.class.getName(), audit.getComponent().getClassName());
        // A pending operator opens the audit screen with a "manager" extra attached.
        assertNotNull(audit.getSerializableExtra("manager"));

        // Approving row 1 (status 1) makes the same button open the management hub instead.
        Bus.audit("bus_operator", "1", 1, "审核通过");
        assertEquals(BusManagerActivity.class.getName(), Bus.open(home, R.id.bus_operator).getComponent().getClassName());

        // The employee row is matched by phone number alone; type "1" with status 1 opens the
        // driver's shift screen.
        Store.insert("bus_employee", "employee_id", Bus.row("employee_tel", "13800000001", "employee_type", "1", "status", 1));
        assertEquals(BusDriverShiftManagerActivity.class.getName(), Bus.open(home, R.id.bus_driver).getComponent().getClassName());

        assertEquals(BrowserActivity.class.getName(), Bus.open(home, R.id.bus_vip).getComponent().getClassName());
    }

    @Test
    public void afterARestartTheStoredLoginTakesTheCrewToTheirShifts() throws Exception {
        Bus.fleet(me, "13900000002");
        String driver = String.valueOf(Store.first("user", "phone", "13900000002").get("user_id"));
        // Bus.restart brings the app up with the driver's stored login, without the login screen.
        IndexForDriverActivity home = Bus.restart(driver);
        assertEquals(BusDriverShiftManagerActivity.class.getName(), Bus.open(home, R.id.bus_driver).getComponent().getClassName());
    }
}
