// Stand-in for the Alibaba Cloud push SDK (com.alibaba.sdk.android.push): base Activity opened when
// a system-channel push notification is tapped. onCreate hands the push in the intent to
// onSysNoticeOpened: extras "title", "summary" and "extraMap" (a JSON object string of the push's
// custom fields, parsed into the map).
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // recreated: this push was already handed over
        }
        Intent intent = getIntent();
        onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                MessageReceiver.toMap(intent.getStringExtra("extraMap")));
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
