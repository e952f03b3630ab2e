/*
 * Exercises voice announcement settings, logging out and sharing a visiting card, with one user
 * inserted in setUp and saved under the "user_id" preference and "identify" set to "passenger".
 * Voice tests pick or type times on GeneralVoiceActivity, save, and read the stored JSON from the
 * Store and the cached copy from preferences. Share tests walk ShareActivity, VisitingCardActivity
 * and ShareHintActivity, building each from the recorded intent, and check whether a share row
 * reaches the backend.
 */
package com.a56999.aiyun.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.a56999.aiyun.Activities.GeneralVoiceActivity;
import com.a56999.aiyun.Activities.SettingsActivity;
import com.a56999.aiyun.Activities.ShareActivity;
import com.a56999.aiyun.Activities.ShareHintActivity;
import com.a56999.aiyun.Activities.VisitingCardActivity;
import com.a56999.aiyun.Backend;
import com.a56999.aiyun.Fragments.TimerPickFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.socialize.ShareAction;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D6 settings (voice announcements, logging out) and D7 share. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndShareJobsTest {

    /**
     * Used for preferences, which the screens under test read and write.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String userId;

    @Before
    public void setUp() {
        Backend.up();
        Map<String, Object> user = new HashMap<>();
        user.put("phone", "13800138000");
        userId = Store.insert("user", "user_id", user);
        Utils.savePreference(app, "user_id", userId);
        // The logout test checks this identity survives logging out.
        Utils.savePreference(app, "identify", "passenger");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void voiceHoursPickedInSettingsAreStoredAndCached() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_voice_settings).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        GeneralVoiceActivity voice = Robolectric.buildActivity(GeneralVoiceActivity.class, next).setup().get();
        // The dialog fragment closes once loading ends, so the test waits for it before using the
        // screen.
        Backend.await(() -> !voice.getDialogFragment().isAdded());

        voice.findViewById(R.id.layout_start_time).performClick();
        // Idling lets the fragment transaction add the time picker before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TimerPickFragment picker = (TimerPickFragment) voice.getSupportFragmentManager().findFragmentByTag("select_start_time");
        ((NumberPicker) picker.getView().findViewById(R.id.picker_hour)).setValue(7);
        ((NumberPicker) picker.getView().findViewById(R.id.picker_minute)).setValue(3);
        // Hour value 7 and minute value 3 confirm as "07:30", so minute value 3 stands for 30
        // minutes.
        picker.getView().findViewById(R.id.txt_confirm).performClick();
        assertEquals("07:30", text(voice, R.id.tv_start_time_detail));
        ((SwitchCompat) voice.findViewById(R.id.switch_status_driver)).setChecked(false);

        // The driver switch was turned off just above, which the driver_voice check below expects
        // stored as is_voice "0".
        voice.findViewById(R.id.btn_save).performClick();
        Backend.await(voice::isFinishing);
        JSONObject stored = new JSONObject(String.valueOf(Store.get("user", userId).get("passenger_voice")));
        assertEquals("07:30", stored.getString("voice_start_time"));
        // The end time was not touched, so its value stays "22:00".
        assertEquals("22:00", stored.getString("voice_end_time"));
        assertEquals("0", new JSONObject(String.valueOf(Store.get("user", userId).get("driver_voice"))).getString("is_voice"));
        // The saved setting is also cached under passenger_voice_settings.
        assertEquals("07:30", new JSONObject(Utils.getPreference(app, "passenger_voice_settings")).getString("voice_start_time"));
    }

    @Test
    public void startAfterEndIsRefusedOnThePhone() throws Exception {
        GeneralVoiceActivity voice = Robolectric.buildActivity(GeneralVoiceActivity.class).setup().get();
        Backend.await(() -> !voice.getDialogFragment().isAdded());
        ((TextView) voice.findViewById(R.id.tv_start_time_detail)).setText("23:00");
        // A start of 23:00 is later than the end time, so the screen refuses with a toast.
        voice.findViewById(R.id.btn_save).performClick();
        assertEquals("乘客身份开始语音播报时间需早于停止播报时间", ShadowToast.getTextOfLatestToast());
        // The refusal happens on the phone, so nothing reaches the Store.
        assertNull(Store.get("user", userId).get("passenger_voice"));
    }

    @Test
    public void savedVoiceSettingIsLoadedWhenNothingIsCached() throws Exception {
        // Stored only on the backend; with no cached copy the screen loads it and then caches it.
        Map<String, Object> change = new HashMap<>();
        change.put("driver_voice", "{\"is_voice\":\"1\",\"voice_start_time\":\"08:00\",\"voice_end_time\":\"20:00\"}");
        Store.update("user", userId, change);
        GeneralVoiceActivity voice = Robolectric.buildActivity(GeneralVoiceActivity.class).setup().get();
        Backend.await(() -> "20:00".equals(text(voice, R.id.tv_end_time_detail_driver)));
        assertEquals("08:00", text(voice, R.id.tv_start_time_detail_driver));
        // The loaded driver setting is cached under driver_voice_settings.
        assertTrue(Utils.getPreference(app, "driver_voice_settings").contains("08:00"));
    }

    @Test
    public void logoutForgetsTheUserAndAnswersOk() {
        // Seeded so the test can show logging out removes the cached voice setting.
        Utils.savePreference(app, "passenger_voice_settings", "{}");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog finishes settings with RESULT_OK.
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertNull(Utils.getPreference(app, "user_id"));
        assertNull(Utils.getPreference(app, "passenger_voice_settings"));
        // The user id and voice cache are cleared, but the identity stays.
        assertEquals("passenger", Utils.getPreference(app, "identify"));
    }

    @Test
    public void sharedCardIsReportedToTheBackend() throws Exception {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The card button is enabled once the share data has loaded; the title uses the user's
        // phone.
        Backend.await(() -> share.findViewById(R.id.btn_visiting_card).isEnabled());
        assertEquals("13800138000邀请您使用爱运宝", text(share, R.id.tv_share_title));
        share.findViewById(R.id.btn_visiting_card).performClick();
        VisitingCardActivity card = Robolectric.buildActivity(VisitingCardActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();

        card.findViewById(R.id.img_share_wechat).performClick();
        Intent hintIntent = shadowOf(card).getNextStartedActivity();
        ShareHintActivity hint = Robolectric.buildActivity(ShareHintActivity.class, hintIntent).setup().get();
        hint.findViewById(R.id.btn_go_share).performClick();
        // Set before the hint's result reaches the card screen, so the share it starts succeeds.
        ShareAction.nextShareSucceeds = true;
        // The hint screen's own result code and intent are handed to the card screen.
        shadowOf(card).receiveResult(hintIntent, shadowOf(hint).getResultCode(), shadowOf(hint).getResultIntent());

        // A successful WeChat share leaves one share row with share_type "1" and the user's id.
        Backend.await(() -> Store.rows("share").size() == 1);
        Map<String, Object> row = Store.rows("share").get(0);
        assertEquals("1", row.get("share_type"));
        assertEquals(userId, row.get("user_id"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledShareIsNotReported() throws Exception {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Backend.await(() -> share.findViewById(R.id.btn_visiting_card).isEnabled());
        share.findViewById(R.id.btn_visiting_card).performClick();
        VisitingCardActivity card = Robolectric.buildActivity(VisitingCardActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.img_share_qq).performClick();
        Intent hintIntent = shadowOf(card).getNextStartedActivity();
        // The QQ button sends MODE "QQ" to the hint screen.
        assertEquals("QQ", hintIntent.getStringExtra("MODE"));
        // This result is delivered without going through the hint's share button.
        shadowOf(card).receiveResult(hintIntent, Activity.RESULT_OK, new Intent().putExtra("MODE", "QQ"));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        // The cancelled share leaves no row in the share table.
        assertFalse(Store.rows("share").size() > 0);
    }
}
