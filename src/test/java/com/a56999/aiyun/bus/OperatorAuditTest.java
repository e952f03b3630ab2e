/*
 * Checks that the operator's audit screen follows the staff decision. A pending operator row is
 * seeded in setUp; the test then refuses it through Store and refreshes the screen from its menu.
 * It uses the resubmit button to reopen the registration form, retakes the handheld ID photo and
 * submits again. The stored row must return to pending while keeping the untouched fields.
 */
package com.a56999.aiyun.bus;

import android.content.Intent;
import android.widget.TextView;

import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.view.activity.AuditBusOperatorActivity;
import com.a56999.aiyun.newApp.view.activity.BusOperatorRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H3: the operator's audit screen follows the staff's decision and resubmits refused data. */
@RunWith(RobolectricTestRunner.class)
public class OperatorAuditTest {
    /**
     * User id for the seeded operator row.
     */
    private String me;

    @Before
    public void setUp() {
        Backend.up();
        me = Bus.user("13800000001");
        Bus.grantCamera();
        // All three photos start with the same URL, so a retaken photo shows up as a field that no
        // longer matches the others.
        String img = BackendServer.url("/upload/old.jpg");
        Store.insert("bus_operator", "operator_id", Bus.row("user_id", me, "operator_type", "2", "upload_type", "1",
                "operator_name", "张三", "operator_id_no", "440101199001011234", "id_card_front", img,
                "id_card_back", img, "id_card_face", img, "status", 0, "status_content", "资料审核中"));
    }

    @Test
    public void refusedOperatorResubmitsAndWaitsAgain() throws Exception {
        AuditBusOperatorActivity audit = Bus.open(Bus.login("13800000001"), R.id.bus_operator, AuditBusOperatorActivity.class);
        TextView resubmit = audit.findViewById(R.id.btn_resubmit);
        // While the row is pending, the button shows the under-review text.
        assertEquals("审核中", resubmit.getText().toString());

        Bus.audit("bus_operator", "1", -1, "手持身份证照片不清晰");
        // The screen only sees the refusal after the refresh menu item fetches again; the button
        // turns enabled once that answer arrives.
        shadowOf(audit).clickMenuItem(R.id.action_refresh);
        Backend.await(() -> resubmit.isEnabled());
        assertEquals("重新提交", resubmit.getText().toString());

        Bus.tap(resubmit);
        Intent edit = shadowOf(audit).getNextStartedActivity();
        assertEquals(BusOperatorRegisterActivity.class.getName(), edit.getComponent().getClassName());
        BusOperatorRegisterActivity register = Robolectric.buildActivity(BusOperatorRegisterActivity.class, edit).setup().get();
        Bus.tap(register.findViewById(R.id.iv_id_card_hands));
        Bus.photo(register, true);
        Bus.tap(register.findViewById(R.id.tv_next));
        // The retaken photo is uploaded before the submit completes, so the test waits for the
        // return to the audit screen.
        Backend.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(AuditBusOperatorActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // Row 1 is updated in place: status back to 0, name unchanged.
        Map<String, Object> operator = Store.get("bus_operator", "1");
        assertEquals(0, operator.get("status"));
        assertEquals("张三", operator.get("operator_name"));
        // Only the handheld slot was retaken, so id_card_face differs from id_card_front, which
        // keeps the old URL.
        assertNotEquals(operator.get("id_card_front"), operator.get("id_card_face"));
        assertTrue(String.valueOf(operator.get("id_card_face")).startsWith("http://"));
    }
}
