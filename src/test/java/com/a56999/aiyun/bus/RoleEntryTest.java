package com.a56999.aiyun.bus;

import android.content.Intent;
import android.view.View;

import com.a56999.aiyun.Activities.BrowserActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.newApp.view.activity.AuditBusOperatorActivity;
import com.a56999.aiyun.newApp.view.activity.BusDriverShiftManagerActivity;
import com.a56999.aiyun.newApp.view.activity.BusManagerActivity;
import com.a56999.aiyun.newApp.view.activity.BusOperatorRegisterActivity;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** H1: the bus tab's operator, driver and VIP buttons lead by the user's role. */
@RunWith(RobolectricTestRunner.class)
public class RoleEntryTest {
    private BusTabHost host;
    private String me;

    @Before
    public void setUp() {
        Backend.up();
        me = Bus.user("13800000001");
        Utils.USER_ID = me;
        host = Robolectric.buildActivity(BusTabHost.class).setup().get();
    }

    private Intent tap(int id) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        int dialogs = ShadowDialog.getShownDialogs().size();
        host.findViewById(id).performClick();
        Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null || ShadowDialog.getShownDialogs().size() > dialogs && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensTheScreenOfTheRole() throws Exception {
        // not an operator yet: a dialog offers the registration
        assertEquals(null, tap(com.a56999.aiyun.R.id.bus_operator));
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        offer.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertEquals(BusOperatorRegisterActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        Store.insert("bus_operator", "operator_id", Bus.row("user_id", me, "operator_type", "2", "status", 0));
        Intent audit = tap(com.a56999.aiyun.R.id.bus_operator);
        assertEquals(AuditBusOperatorActivity.class.getName(), audit.getComponent().getClassName());
        assertNotNull(audit.getSerializableExtra("manager"));

        Bus.audit("bus_operator", "1", 1, "审核通过");
        assertEquals(BusManagerActivity.class.getName(), tap(com.a56999.aiyun.R.id.bus_operator).getComponent().getClassName());

        Store.insert("bus_employee", "employee_id", Bus.row("employee_tel", "13800000001", "employee_type", "1", "status", 1));
        Intent shifts = tap(com.a56999.aiyun.R.id.bus_driver);
        assertEquals(BusDriverShiftManagerActivity.class.getName(), shifts.getComponent().getClassName());

        assertEquals(BrowserActivity.class.getName(), tap(com.a56999.aiyun.R.id.bus_vip).getComponent().getClassName());
    }
}
