/*
 * Checks the profile screens and the message list against the backend, with one user inserted in
 * setUp and its id saved under the "user_id" preference before any screen is built. The profile
 * test goes from PassengerMainActivity's drawer header to UserDetailActivity and UserEditActivity,
 * building each screen from the intent the previous one started, saves a new nick name and hands
 * the edit result back. The message tests insert message rows and count the list adapter's items
 * as pages arrive, including rows of another user that must not show.
 */
package com.a56999.aiyun.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.a56999.aiyun.Activities.MessageActivity;
import com.a56999.aiyun.Activities.PassengerMainActivity;
import com.a56999.aiyun.Activities.UserDetailActivity;
import com.a56999.aiyun.Activities.UserEditActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D4 profile and D5 messages, started as the main screens start them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndMessagesJobsTest {

    /**
     * Key the Store gave the inserted user, used for reads and preferences.
     */
    private String userId;

    @Before
    public void setUp() {
        Backend.up();
        Map<String, Object> user = new HashMap<>();
        user.put("phone", "13800138000");
        user.put("nick_name", "小王");
        user.put("sex", "女");
        // Shown in the detail summary as "90后".
        user.put("age", "90");
        user.put("industry", "IT");
        userId = Store.insert("user", "user_id", user);
        Utils.savePreference(RuntimeEnvironment.getApplication(), "user_id", userId);
    }

    @Test
    public void profileIsShownAndAnEditedNickNameKeepsTheOtherFields() throws Exception {
        PassengerMainActivity main = Robolectric.buildActivity(PassengerMainActivity.class).setup().get();
        // Waits until the main screen has written the "base-" plus user id preference before the
        // header is clicked.
        Backend.await(() -> Utils.getPreference(main, "base-" + userId) != null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.layout_header).performClick();
        // Robolectric only records started activities, so each next screen is built here from its
        // recorded intent.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, opened.intent).setup().get();
        // The summary joins its parts with " · ", starting with the age group and industry seeded
        // above.
        assertEquals("90后 · IT · 公司 · 职业", ((TextView) detail.findViewById(R.id.tv_summary)).getText().toString());
        assertEquals("未认证", ((TextView) detail.findViewById(R.id.cb_real_name_authentication_status)).getText().toString());

        detail.findViewById(R.id.layout_header).performClick();
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class, editIntent).setup().get();
        assertEquals("小王", ((EditText) edit.findViewById(R.id.edt_nick_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_nick_name)).setText("老王");
        edit.findViewById(R.id.btn_save).performClick();
        Backend.await(edit::isFinishing);
        // Only the nick name changed; sex and industry, checked next, keep their seeded values.
        assertEquals("老王", Store.get("user", userId).get("nick_name"));
        assertEquals("女", Store.get("user", userId).get("sex"));
        assertEquals("IT", Store.get("user", userId).get("industry"));

        // Handing the edit screen's result to the detail screen makes it finish with RESULT_OK as
        // well.
        shadowOf(detail).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void messagesLoadByPageAndMoreOnPullUp() throws Exception {
        // Twelve messages with add_time rising by one, so message 12 is the newest.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> message = new HashMap<>();
            message.put("user_id", userId);
            message.put("title", "消息" + i);
            message.put("content", "内容" + i);
            message.put("add_time", String.valueOf(1500000000 + i));
            Store.insert("message", "message_id", message);
        }
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_list);
        // The first page holds 10 items, leaving 2 for the next page.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        Backend.await(() -> list.getChildCount() > 0);
        // Newest first: the top row is message 12.
        assertEquals("消息12", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_title)).getText().toString());

        pullUp(activity.findViewById(R.id.refreshLayout), list);
        // The pull loads the remaining 2 rows, for 12 in all.
        Backend.await(() -> list.getAdapter().getItemCount() == 12);
    }

    /** A drag upwards over the list, as far as it goes: it scrolls to the end or pulls the footer. */
    static void pullUp(View refresh, RecyclerView list) {
        // Starts 10 pixels above the bottom edge, moves up 40 pixels ten times over 100 ms to 400
        // pixels above, lifts there, then scrolls the list by 100000 so it reaches its end.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        list.scrollBy(0, 100000);
    }

    @Test
    public void messagesOfAnotherUserAreNotListed() throws Exception {
        Map<String, Object> message = new HashMap<>();
        // "99" is another user, not the one saved as user_id.
        message.put("user_id", "99");
        message.put("title", "别人的消息");
        Store.insert("message", "message_id", message);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_list);
        Backend.await(() -> list.getAdapter() != null);
        // Another user's message must leave the list empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
