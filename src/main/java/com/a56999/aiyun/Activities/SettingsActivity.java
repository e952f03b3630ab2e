/*
 * Builds a menu of three actions. The voice and address rows each open their settings screen, and
 * the logout button is visible only while a user id is stored. Logging out takes a confirmation
 * dialog, then clears every key in USER_KEYS and the in-memory id, detaches the device from push,
 * and finishes with RESULT_OK.
 */
package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * Settings: voice announcements, home/company addresses and logging out. Logging out removes the
 * stored user and returns RESULT_OK, on which the main screens restart through LogoActivity; the
 * stored role is kept, so the same main screen comes back logged out.
 */
public class SettingsActivity extends AppActivity implements View.OnClickListener {

    /** Preferences that belong to the logged-in user. */
    private static final String[] USER_KEYS = {"user_id", "general_pre_home", "general_pre_company",
            "passenger_voice_settings", "driver_voice_settings"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.tv_voice_settings).setOnClickListener(this);
        findViewById(R.id.tv_address_settings).setOnClickListener(this);
        View logout = findViewById(R.id.btn_logout);
        logout.setOnClickListener(this);
        // Visibility depends only on the stored preference, not on Utils.USER_ID.
        logout.setVisibility(Utils.getPreference(this, "user_id") == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_voice_settings) {
            startActivity(new Intent(this, GeneralVoiceActivity.class));
        } else if (id == R.id.tv_address_settings) {
            startActivity(new Intent(this, GeneralAddressActivity.class));
        } else if (id == R.id.btn_logout) {
            // Logging out requires confirmation; Cancel just closes the dialog.
            new MaterialDialog.Builder(this)
                    .content(R.string.txt_logout_confirm)
                    .negativeText(R.string.txt_cancel)
                    .positiveText(R.string.txt_logout)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            logout();
                        }
                    })
                    .show();
        }
    }

    /**
     * Steps run in order: clear the preferences and the in-memory id, unlink push, then report to
     * the caller.
     */
    private void logout() {
        for (String key : USER_KEYS) {
            Utils.removePreference(this, key);
        }
        // Clearing the in-memory id makes code that reads "USER_ID != null ? USER_ID : preference"
        // fall back to the preference that was just removed.
        Utils.USER_ID = null;
        // The alias is removed with a null argument, and both outcomes of the call are ignored.
        PushServiceFactory.getCloudPushService().removeAlias(null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
        PushServiceFactory.getCloudPushService().unbindAccount(null);
        // The caller reads RESULT_OK as a completed logout.
        setResult(RESULT_OK);
        finish();
    }
}
