/*
 * On creation, passes its launching intent to MiddleBrowserActivity.handleIntent and then finishes
 * at once, never setting a layout of its own.
 */
package com.a56999.aiyun.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.a56999.aiyun.Activities.MiddleBrowserActivity;

public class WXPayEntryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiddleBrowserActivity.handleIntent(getIntent());
        finish();
    }
}
