/*
 * Checks that each button on the role selection screen opens its main screen and closes the
 * selection screen.
 */
package com.a56999.aiyun.start;

import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Activities.PassengerMainActivity;
import com.a56999.aiyun.Activities.SelectRoleActivity;
import com.a56999.aiyun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectRoleActivityTest {

    /**
     * Builds a fresh SelectRoleActivity for each choice, so the two clicks never share a screen.
     * The screen must already be finishing right after the click, before the started activity is
     * read.
     */
    private String choose(int button) {
        SelectRoleActivity select = Robolectric.buildActivity(SelectRoleActivity.class).setup().get();
        select.findViewById(button).performClick();
        assertTrue(select.isFinishing());
        return shadowOf(select).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachRoleOpensItsMainScreen() {
        assertEquals(PassengerMainActivity.class.getName(), choose(R.id.btn_passenger));
        assertEquals(IndexForDriverActivity.class.getName(), choose(R.id.btn_driver));
    }
}
