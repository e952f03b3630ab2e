/*
 * Drives a driver's record through its life from the operator hub. The operator fills the employee
 * form with four photos, typed fields and four pickers, submits it, and the stored bus_employee
 * row is checked. After a staff refusal the test finds the employees list among the hub's
 * fragments, refreshes it and opens the driver through the audit screen. It then retakes one photo
 * and resubmits. setUp seeds an approved operator and switches the hub to its employees tab before
 * the test runs.
 */
package com.a56999.aiyun.bus;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.view.activity.AuditEmployeesActivity;
import com.a56999.aiyun.newApp.view.activity.BusManagerActivity;
import com.a56999.aiyun.newApp.view.activity.EmployeesRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H6: the operator adds a driver, opens him from the list and resubmits him after a refusal. */
@RunWith(RobolectricTestRunner.class)
public class EmployeesTest {
    /**
     * Opened in setUp with the employees tab selected; it is reused after the add screen finishes.
     */
    private BusManagerActivity hub;

    @Before
    public void setUp() throws Exception {
        Backend.up();
        String me = Bus.user("13800000001");
        Bus.grantCamera();
        Store.insert("bus_operator", "operator_id", Bus.row("user_id", me, "operator_type", "2", "status", 1));
        hub = Bus.hub("13800000001");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.tablayout)).getChildAt(0);
        // Index 1 is the employees tab, so add_personal and the list below belong to that page.
        Bus.tap(tabs.getChildAt(1));
    }

    @Test
    public void operatorAddsADriverAndResubmitsHimAfterARefusal() throws Exception {
        Bus.tap(hub.findViewById(R.id.add_personal));
        EmployeesRegisterActivity add = Robolectric.buildActivity(EmployeesRegisterActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.iv_bus_driver_in, R.id.iv_bus_driver_on, R.id.iv_bus_driving_in, R.id.iv_bus_driving_on}) {
            Bus.tap(add.findViewById(id));
            Bus.photo(add, false);
        }
        Bus.type(add, R.id.et_bus_driver_name, "李四");
        Bus.type(add, R.id.et_bus_driver_number, "440101198805051234");
        // Each picker is confirmed on its default value; the stored allow_car_mode "A2" is what
        // the car-type picker yields that way.
        for (int id : new int[]{R.id.ll_bus_type, R.id.ll_bus_first_date, R.id.ll_bus_since_date, R.id.ll_bus_check_date}) {
            Bus.tap(add.findViewById(id));
            Bus.confirmPicker();
        }
        // Typed with spaces; the stored employee_tel shows that they are removed.
        Bus.type(add, R.id.et_bus_phone, "139 0000 0002");
        Bus.tap(add.findViewById(R.id.tv_bus_submit));
        Backend.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(AuditEmployeesActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> driver = Store.get("bus_employee", "1");
        assertEquals("李四", driver.get("employee_name"));
        // The form stores this employee as type "1", the type the driver button looks for.
        assertEquals("1", driver.get("employee_type"));
        assertEquals("13900000002", driver.get("employee_tel"));
        assertEquals("A2", driver.get("allow_car_mode"));
        // Holds the URL of the uploaded photo, not a local path.
        assertTrue(String.valueOf(driver.get("license_duplicate")).startsWith("http://"));

        Bus.audit("bus_employee", "1", -1, "驾驶证照片不清晰");
        RecyclerView list = hub.findViewById(R.id.xrv_android);
        // Several fragments in the hub hold an xrv_android list; the visible one is the employees
        // page. If no fragment is visible, the list found on the hub itself is kept.
        for (android.support.v4.app.Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                list = f.getView().findViewById(R.id.xrv_android);
            }
        }
        // A final copy so that the wait lambdas can use it.
        final RecyclerView employees = list;
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) employees).refresh();
        Backend.await(() -> employees.getAdapter().getItemCount() == 1 && employees.getChildCount() > 0);
        Bus.tap(employees.getChildAt(employees.getChildCount() - 1).findViewById(R.id.ll_item));
        Backend.await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        AuditEmployeesActivity audit = Robolectric.buildActivity(AuditEmployeesActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        Bus.tap(audit.findViewById(R.id.tv_bus_submit));
        EmployeesRegisterActivity edit = Robolectric.buildActivity(EmployeesRegisterActivity.class,
                shadowOf(audit).getNextStartedActivity()).setup().get();
        assertEquals("李四", ((TextView) edit.findViewById(R.id.et_bus_driver_name)).getText().toString());
        Bus.tap(edit.findViewById(R.id.iv_bus_driving_on));
        // Retakes the driving licence photo; the changed license_duplicate URL below shows which
        // field this slot fills.
        Bus.photo(edit, true);
        Bus.tap(edit.findViewById(R.id.tv_bus_submit));
        Backend.await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Map<String, Object> resubmitted = Store.get("bus_employee", "1");
        // Resubmitting puts the refused row back to status 0 in place.
        assertEquals(0, resubmitted.get("status"));
        assertTrue(!resubmitted.get("license_duplicate").equals(driver.get("license_duplicate")));
    }
}
