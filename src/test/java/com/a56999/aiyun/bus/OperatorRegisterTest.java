/*
 * Walks the two-step operator registration for a personal operator. The ID step is filled with
 * three photos, a name and an ID number; its next button leads to the bus step, built from the
 * Intent it started. There the quick option is chosen with a single transport permit photo, and
 * the submit ends on the audit screen. The stored bus_operator and bus_car rows are then checked
 * for the values sent and for uploaded image URLs.
 */
package com.a56999.aiyun.bus;

import android.content.Intent;
import android.widget.EditText;

import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.view.activity.AuditBusOperatorActivity;
import com.a56999.aiyun.newApp.view.activity.BusOperatorRegisterActivity;
import com.a56999.aiyun.newApp.view.activity.BusRegisterCarActivity;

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

/** H2: a driver registers as a bus operator with the first bus. */
@RunWith(RobolectricTestRunner.class)
public class OperatorRegisterTest {
    /**
     * User id that both stored rows must carry in user_id.
     */
    private String me;

    @Before
    public void setUp() {
        Backend.up();
        me = Bus.user("13800000001");
        Bus.grantCamera();
    }

    @Test
    public void personalOperatorRegistersWithAQuickBusAndWaitsForTheAudit() throws Exception {
        BusOperatorRegisterActivity screen = Bus.registerScreen("13800000001");
        for (int id : new int[]{R.id.iv_id_card_in, R.id.iv_id_card_on, R.id.iv_id_card_hands}) {
            Bus.tap(screen.findViewById(id));
            Bus.photo(screen, false);
        }
        ((EditText) screen.findViewById(R.id.et_legal_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_legal_id)).setText("440101199001011234");
        Bus.tap(screen.findViewById(R.id.tv_next));
        // The next step starts only after an asynchronous answer, so the test waits for the
        // Intent.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent carStep = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusRegisterCarActivity.class.getName(), carStep.getComponent().getClassName());

        BusRegisterCarActivity car = Robolectric.buildActivity(BusRegisterCarActivity.class, carStep).setup().get();
        // With the quick option, a single permit photo is enough for the bus step to submit.
        Bus.tap(car.findViewById(R.id.rb_quick));
        Bus.tap(car.findViewById(R.id.iv_permit_transport));
        Bus.photo(car, true);
        Bus.tap(car.findViewById(R.id.tv_bus_submit));
        Backend.await(() -> shadowOf(car).peekNextStartedActivity() != null);
        // After the bus step the user lands on the operator audit screen, waiting for the
        // decision.
        assertEquals(AuditBusOperatorActivity.class.getName(), shadowOf(car).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> operator = Store.first("bus_operator", "user_id", me);
        assertEquals("2", operator.get("operator_type"));
        assertEquals("张三", operator.get("operator_name"));
        // Status 0 means the operator waits for the staff's audit.
        assertEquals(0, operator.get("status"));
        assertTrue(String.valueOf(operator.get("id_card_face")).startsWith("http://"));
        Map<String, Object> bus = Store.first("bus_car", "user_id", me);
        // The quick choice is stored as upload_type "2", with the permit photo in original_img.
        assertEquals("2", bus.get("upload_type"));
        assertTrue(String.valueOf(bus.get("original_img")).startsWith("http://"));
    }
}
