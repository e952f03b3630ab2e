/*
 * Drives the guide pager from its first page to its last. It checks that the start button shows
 * only on the last page, that clicking it opens role selection, and that the click records the app
 * version code under hasShowAdNo. The pager's page count must equal the length of the guide_arrays
 * resource.
 */
package com.a56999.aiyun.start;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.a56999.aiyun.Activities.GuideActivity;
import com.a56999.aiyun.Activities.SelectRoleActivity;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void pagesThroughTheGuideAndItsLastButtonRoutesLikeTheStart() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.container);
        View start = guide.findViewById(R.id.tv_start_use);
        assertEquals(guide.getResources().getStringArray(R.array.guide_arrays).length, pager.getAdapter().getCount());
        // getIdentifier returns 0 when no drawable named guide_3 exists, so this asserts that the
        // image for a third page is packaged.
        assertNotEquals(0, guide.getResources().getIdentifier("guide_3", "drawable", guide.getPackageName()));
        assertEquals(View.INVISIBLE, start.getVisibility());

        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(SelectRoleActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // LogoActivity reads this value on a later launch to skip the guide and open role
        // selection instead.
        assertEquals("" + Utils.APP_VERSION_CODE, Utils.getPreference(guide, "hasShowAdNo"));
    }
}
