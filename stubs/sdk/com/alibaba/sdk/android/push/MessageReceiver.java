// Stand-in for the Alibaba Cloud push SDK (com.alibaba.sdk.android.push): base receiver for push
// broadcasts. onReceive turns one broadcast into one callback, chosen by the action:
//   com.alibaba.push2.action.NOTIFICATION_OPENED                -> onNotificationOpened
//   com.alibaba.push2.action.NOTIFICATION_CLICKED_WITH_NO_ACTION -> onNotificationClickedWithNoAction
//   com.alibaba.push2.action.NOTIFICATION_REMOVED               -> onNotificationRemoved
//   com.alibaba.push2.action.NOTIFICATION_RECEIVED              -> onNotification
//   com.alibaba.push2.action.NOTIFICATION_RECEIVED_IN_APP       -> onNotificationReceivedInApp
//   com.alibaba.push2.action.MESSAGE_RECEIVED                   -> onMessage
// Extras: "title", "summary", "extraMap" (a JSON object string of the push's custom fields),
// "messageId", "content", "openType" (int), "openActivity", "openUrl".
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MessageReceiver extends BroadcastReceiver {
    private static final String PREFIX = "com.alibaba.push2.action.";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || !action.startsWith(PREFIX)) {
            return;
        }
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraJson = intent.getStringExtra("extraMap");
        if (extraJson == null) {
            extraJson = "{}";
        }
        switch (action.substring(PREFIX.length())) {
            case "NOTIFICATION_OPENED":
                onNotificationOpened(context, title, summary, extraJson);
                break;
            case "NOTIFICATION_CLICKED_WITH_NO_ACTION":
                onNotificationClickedWithNoAction(context, title, summary, extraJson);
                break;
            case "NOTIFICATION_REMOVED":
                onNotificationRemoved(context, intent.getStringExtra("messageId"));
                break;
            case "NOTIFICATION_RECEIVED":
                onNotification(context, title, summary, toMap(extraJson));
                break;
            case "NOTIFICATION_RECEIVED_IN_APP":
                onNotificationReceivedInApp(context, title, summary, toMap(extraJson),
                        intent.getIntExtra("openType", 0), intent.getStringExtra("openActivity"),
                        intent.getStringExtra("openUrl"));
                break;
            case "MESSAGE_RECEIVED":
                onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title,
                        intent.getStringExtra("content")));
                break;
            default:
                break;
        }
    }

    /** Parses a JSON object string into a string map; a malformed string gives an empty map. */
    static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }
}
