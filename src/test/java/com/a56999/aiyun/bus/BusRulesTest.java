/*
 * Checks the refusals that stop the bus jobs, on a phone simulated by Robolectric. The operator
 * registration screen blocks a submit that has no ID photos, and the server rejects a second
 * submission. The home buttons explain a disabled operator or a user with no crew record, and the
 * shift crew picker refuses a crew that has no driver. Each test writes rows straight into Store
 * to put the server in the state it needs, and checks the outcome through toasts, dialogs, started
 * Intents and the stored rows.
 */
package com.a56999.aiyun.bus;

import android.view.ViewGroup;

import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.view.activity.BusManagerActivity;
import com.a56999.aiyun.newApp.view.activity.BusOperatorRegisterActivity;
import com.a56999.aiyun.newApp.view.activity.SelectEmployeeActivity;
import com.a56999.aiyun.newApp.view.activity.ShiftRegisterActivity;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the bus jobs rest on: what the phone refuses before sending and the answers that stop a job. */
@RunWith(RobolectricTestRunner.class)
public class BusRulesTest {
    /**
     * Id that Bus.user returned for the logged-in phone, written as user_id or operator_user_id
     * into seeded rows so that they belong to this user.
     */
    private String me;

    @Before
    public void setUp() {
        // The backend must be up before any Store write or Bus call below, since they all act on
        // it.
        Backend.up();
        me = Bus.user("13800000001");
        Bus.grantCamera();
    }

    @Test
    public void registrationWithoutTheIdPhotosIsRefusedOnThePhone() throws Exception {
        BusOperatorRegisterActivity screen = Bus.registerScreen("13800000001");
        Bus.tap(screen.findViewById(R.id.tv_next));
        // The front ID photo is the first missing item reported, so the phone stops at this toast
        // and sends nothing.
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        // choosing the company type asks for the business licence too
        Bus.tap(screen.findViewById(R.id.rb_Male));
        // The enterprise block becoming visible is the sign that the company type was chosen.
        assertTrue(screen.findViewById(R.id.ll_enterprise).isShown());
        // No screen started and no bus_operator row exists, which shows that the refusal happened
        // before any request was sent.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(Store.rows("bus_operator").isEmpty());
    }

    @Test
    public void aUserWhoAlreadySubmittedIsRefusedByTheServer() throws Exception {
        BusOperatorRegisterActivity screen = Bus.registerScreen("13800000001");
        // meanwhile the user's data arrived from another phone
        Store.insert("bus_operator", "operator_id", Bus.row("user_id", me, "operator_type", "2", "status", 0));
        Bus.tap(screen.findViewById(R.id.rb_quick));
        // All three ID photo slots are filled, so the phone-side check passes and the request
        // reaches the server.
        for (int id : new int[]{R.id.iv_id_card_in, R.id.iv_id_card_on, R.id.iv_id_card_hands}) {
            Bus.tap(screen.findViewById(id));
            Bus.photo(screen, true);
        }
        Bus.tap(screen.findViewById(R.id.tv_next));
        // The refusal comes back asynchronously as a toast, so the test waits for its text rather
        // than reading it at once.
        Backend.await(() -> "您已提交过经营者资料".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Still exactly one row, so the refused submission wrote nothing.
        assertEquals(1, Store.rows("bus_operator").size());
    }

    @Test
    public void roleEntryExplainsADisabledOperatorAndAUserWithoutACrewRecord() throws Exception {
        // Status -2 with a status_content text; the dialog must show that text word for word.
        Store.insert("bus_operator", "operator_id", Bus.row("user_id", me, "status", -2, "status_content", "道路运输经营许可证已过期"));
        IndexForDriverActivity home = Bus.login("13800000001");
        // Bus.open gives null here because the button raised a dialog instead of starting a
        // screen.
        assertNull(Bus.open(home, R.id.bus_operator));
        assertEquals("道路运输经营许可证已过期", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // The first dialog is closed before the driver button is tapped, so the next dialog
        // checked is the one that button raises.
        ShadowDialog.getLatestDialog().dismiss();

        // No bus_employee row carries this phone, so the driver button reports the missing crew
        // record.
        assertNull(Bus.open(home, R.id.bus_driver));
        assertEquals("您还不是客运大巴的随车人员，请联系经营者添加",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void aShiftCrewWithoutADriverIsRefused() throws Exception {
        // Operator with status 1, so the management hub opens for this user.
        Store.insert("bus_operator", "operator_id", Bus.row("user_id", me, "operator_type", "2", "status", 1));
        Bus.user("13600000004");
        // The only employee has employee_type "2", while the driver rows elsewhere carry "1", so
        // the crew picked below holds no driver.
        Store.insert("bus_employee", "employee_id", Bus.row("operator_user_id", me, "employee_type", "2",
                "employee_name", "赵六", "employee_tel", "13600000004", "status", 1));
        BusManagerActivity hub = Bus.hub("13800000001");
        // The child at index 2 of the tab strip is the shift tab.
        Bus.tap(((ViewGroup) ((ViewGroup) hub.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(2));
        Bus.tap(hub.findViewById(R.id.add_shift));
        ShiftRegisterActivity shift = Robolectric.buildActivity(ShiftRegisterActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        Bus.tap(shift.findViewById(R.id.tv_shift_add_phone));
        // The shift screen starts the selector only after its request returns, so the test waits
        // for the Intent.
        Backend.await(() -> shadowOf(shift).peekNextStartedActivity() != null);
        SelectEmployeeActivity select = Robolectric.buildActivity(SelectEmployeeActivity.class,
                shadowOf(shift).getNextStartedActivity()).setup().get();
        Bus.tap(select.findViewById(R.id.tv_title2));
        android.support.v7.widget.RecyclerView rows = select.findViewById(R.id.rv_list);
        // Picks the single listed employee, who is not a driver.
        Bus.tap(rows.getChildAt(0).findViewById(R.id.ll_item));
        Bus.tap(select.findViewById(R.id.tv_ok));
        assertEquals("至少选择一位随车司机", ShadowToast.getTextOfLatestToast());
        // The selector stays open after the toast, so the operator can still add a driver.
        assertFalse(select.isFinishing());
    }
}
