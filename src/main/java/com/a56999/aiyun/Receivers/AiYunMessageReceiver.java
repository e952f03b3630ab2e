/*
 * Turns push callbacks from the push SDK into screen changes, spoken alerts and a forced sign-out.
 * Two paths do the routing. onNotificationOpened parses the extras as a JSON string when the user
 * taps a notification. onNotificationReceivedInApp reads them from a map when a notification
 * arrives while the app is in front. Both compare the stored "identify" preference with the
 * notification's "identify" and "notify_type", sometimes also with the activity AppManager reports
 * as current, then start an activity by class path with notify extras; a "logout" type goes
 * through loginAnotherPlaceAction, which clears preferences, unbinds the push account and calls
 * openActivity.
 */
package com.a56999.aiyun.Receivers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Activities.JourneyActivity;
import com.a56999.aiyun.Activities.MessageActivity;
import com.a56999.aiyun.Utils.AiYunVoiceUtilsV2;
import com.a56999.aiyun.Utils.AppManager;
import com.a56999.aiyun.Utils.Utils;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields: every callback reads what it needs from preferences, AppManager and the payload
 * on each call, so nothing carries over from one notification to the next and callbacks may arrive
 * in any order.
 */
public class AiYunMessageReceiver extends MessageReceiver {

    /**
     * 通知被点击打开时的回调，根据通知类型和身份跳转到对应页面
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        super.onNotificationOpened(context, title, summary, extraMap);
        Log.e("MyMessageReceiver", "onNotificationOpened: " + title + "，是：" + summary + "，是2：" + extraMap);
        try {
            // Here the extras arrive as JSON text rather than the Map the other callbacks get; if
            // the text is not valid JSON a JSONException jumps to the outer catch and no activity
            // is started.
            JSONObject json = new JSONObject(extraMap);
            if (json.has("voice_txt")) {
            }

            // identify is the role stored on this device and notifyIdentify the role the push was
            // addressed to; each routing branch below is chosen from the pair, e.g. stored
            // "passenger" with pushed "driver".
            String identify = Utils.getPreference(context, "identify");
            // getString throws when a key is missing, so a tapped notification lacking any of
            // identify, the notification id, notify_type, voice_txt or txt reaches no branch at
            // all; the in-app callback reads with Map.get instead and keeps going with nulls.
            String notifyIdentify = json.getString("identify");
            String notifyId = json.getString("_ALIYUN_NOTIFICATION_ID_");
            String type = json.getString("notify_type");
            String voice_txt = json.getString("voice_txt");
            String txt = json.getString("txt");
            // These stay empty strings when txt is empty or cannot be parsed, and optString also
            // yields an empty string for a missing key, so the order extras passed on below are
            // never null.
            String order_type="";
            String order_no="";
            String is_pinche="";
            if (txt!=null&&!txt.isEmpty()) {
                // txt is parsed on its own so that bad order JSON still lets routing go ahead with
                // empty order fields. A missing key leaves only that field empty, so a txt
                // without order_type still yields order_no.
                try {
                    JSONObject txtJson = new JSONObject(txt);
                    order_type=txtJson.optString("order_type");
                    order_no=txtJson.optString("order_no");
                    is_pinche=txtJson.optString("is_pinche");
                } catch (JSONException e) {
                    e.getStackTrace();
                }
            }

            // Read once before branching; for some cases it decides whether the push reopens the
            // screen already in front (MessageActivity, JourneyActivity, IndexForDriverActivity)
            // or goes to a home screen instead.
            Activity currentActivity = AppManager.getAppManager().currentActivity();

            // logout does its own navigation in loginAnotherPlaceAction and passes the real
            // notification id, while every other route below sets notify_id to "-1".
            if ("logout".equals(type)) {
                loginAnotherPlaceAction(context, notifyId);
            } else if("news".equals(type)) {
                // For news on a passenger device, a passenger-addressed push goes to
                // MessageActivity only when that screen is already in front, otherwise to
                // PassengerMainActivity. Example: identify "passenger", notifyIdentify
                // "passenger", JourneyActivity in front, so PassengerMainActivity is started.
                if ("passenger".equals(identify)) {
                    if (notifyIdentify.equals("passenger")) {
                        if (currentActivity != null && currentActivity instanceof MessageActivity) {
                            // Targets are built from the package name plus a class path string, so
                            // moving or renaming an activity breaks these launches at run time
                            // without any compile error.
                            Intent appIntent = new Intent();
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("identify",identify);
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.MessageActivity"));
                            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is
                            // not an Activity, and Android refuses startActivity from such a
                            // context without it.
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(appIntent);
                        } else {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("identify", "passenger");
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.PassengerMainActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            context.startActivity(appIntent);
                        }
                    } else {
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        // A passenger device tapping a push addressed to another role, e.g.
                        // notifyIdentify "driver", opens IndexForDriverActivity with the identify
                        // extra set to "passenger".
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        context.startActivity(appIntent);
                    }
                } else {
                    // Any stored identify other than "passenger", null included, lands here: a
                    // driver-addressed news push opens IndexForDriverActivity, any other role
                    // opens PassengerMainActivity.
                    if (notifyIdentify.equals("driver")) {
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        context.startActivity(appIntent);
                    } else {
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.PassengerMainActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        context.startActivity(appIntent);
                    }
                }
            } else if("journey".equals(type)) {
                // Same shape as news, but the in-front check is against JourneyActivity and
                // applies to both roles. Example: stored "driver", pushed "driver",
                // JourneyActivity in front, so JourneyActivity is started again; with any other
                // screen in front, IndexForDriverActivity is started.
                if ("passenger".equals(identify)) {
                    if (notifyIdentify.equals("passenger")) {
                        if (currentActivity != null && currentActivity instanceof JourneyActivity) {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("identify",identify);
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.JourneyActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(appIntent);
                        } else {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("identify", "passenger");
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.PassengerMainActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            context.startActivity(appIntent);
                        }
                    } else {
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        context.startActivity(appIntent);
                    }
                } else {
                    // A stored role other than passenger with a push not addressed to "driver"
                    // goes to PassengerMainActivity.
                    if (notifyIdentify.equals("driver")) {
                        if (currentActivity != null && currentActivity instanceof JourneyActivity) {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("identify",identify);
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.JourneyActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(appIntent);
                        } else {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("identify", "passenger");
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            context.startActivity(appIntent);
                        }
                    } else {
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.PassengerMainActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        context.startActivity(appIntent);
                    }
                }
            }else if("newOrder".equals(type)){
                // newOrder carries the parsed order fields and the voice text so the driver screen
                // can act on the order. When the stored role is "driver", both inner branches send
                // the same extras to IndexForDriverActivity, because identify already equals
                // "driver".
                if ("driver".equals(identify)) {
                    // A driver device receiving a newOrder addressed to any other role starts
                    // nothing.
                    if (notifyIdentify.equals("driver")) {
                        if (currentActivity != null && currentActivity instanceof IndexForDriverActivity) {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("identify",identify);
                            appIntent.putExtra("order_type",order_type);
                            appIntent.putExtra("order_no",order_no);
                            appIntent.putExtra("is_pinche",is_pinche);
                            // On this tapped path voice_txt is always present, since getString
                            // above would have thrown otherwise.
                            appIntent.putExtra("voice_txt",voice_txt);
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(appIntent);
                        } else {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("identify", "driver");
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            appIntent.putExtra("order_type",order_type);
                            appIntent.putExtra("order_no",order_no);
                            appIntent.putExtra("is_pinche",is_pinche);
                            appIntent.putExtra("voice_txt",voice_txt);
                            context.startActivity(appIntent);
                        }
                    }
                } else {
                    // A non-driver device still opens IndexForDriverActivity for a
                    // driver-addressed newOrder; one addressed to another role starts nothing.
                    if (notifyIdentify.equals("driver")) {
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        appIntent.putExtra("order_type",order_type);
                        appIntent.putExtra("order_no",order_no);
                        appIntent.putExtra("is_pinche",is_pinche);
                        appIntent.putExtra("voice_txt",voice_txt);
                        context.startActivity(appIntent);
                    }
                }
            }

        } catch (JSONException e) {
            // Only the outer parse or a failing getString lands here; the order txt has its own
            // catch, so a bad txt does not stop routing.
            e.printStackTrace();
        }
    }

    /**
     * 推送通知被删除时，会调用这里
     *
     * @param messageId
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Only logs; dismissing a notification changes no state and starts no screen.
        Log.e("MyMessageReceiver", "onNotificationRemoved" + messageId);
    }

    /**
     * 推送内容，注意与通知区别开来
     *
     * @param cPushMessage
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Messages, as opposed to notifications, are logged after the base handling; no speech or
        // routing happens for them.
        super.onMessage(context, cPushMessage);
        Log.e("MyMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * 收到推送通知时回调，有语音文本则播报，"logout"类型则执行退出处理
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        super.onNotification(context, title, summary, extraMap);
        Log.e("MyMessageReceiver", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);

        // Map.get returns null when the key is absent; this value is handed to the voice helper
        // unchecked, whereas the in-app routing stops on a null identify.
        String notifyIdentify = extraMap.get("identify");

        // Speech depends only on the key being present, not on notify_type, so a news, journey or
        // newOrder notification with voice_txt is spoken alike; speakHasLimit also receives the
        // addressed role.
        if (extraMap.containsKey("voice_txt")) {
            String voiceText = extraMap.get("voice_txt");
            // getInstance receives the application context, which lives as long as the process,
            // rather than the receiver's context for this one callback.
            AiYunVoiceUtilsV2.getInstance(context.getApplicationContext()).speakHasLimit(notifyIdentify, voiceText);
        }

        // The real notification id is passed on for logout, whereas the in-app callback passes
        // "-1".
        String notifyId = extraMap.get("_ALIYUN_NOTIFICATION_ID_");
        //type = "logout",处理
        if (extraMap.containsKey("notify_type")) {
            String type = extraMap.get("notify_type");
            // Only logout is acted on here; other types are routed by the tapped or in-app
            // callbacks.
            if ("logout".equals(type)) {
                loginAnotherPlaceAction(context, notifyId);
            }
        }
    }

    /**
     * Signs the device out after a logout push: wipes preferences, removes the push alias and
     * unbinds the account, then opens the home screen with notify_type "logout_another_place".
     * openActivity is called right after both push calls return, without waiting for their
     * callbacks.
     */
    private void loginAnotherPlaceAction(Context context, String notifyId) {
        Log.e("MPS:MessageReceiver", "loginAnotherPlaceAction: ");
        // Runs before openActivity, so the identify that openActivity reads comes from the cleared
        // store; unless that read still yields "driver", the passenger home screen is chosen.
        Utils.clearPreference(context);//清除数据，相当于退出应用
        //android端在App登出时要做相关操作
        PushServiceFactory.getCloudPushService().removeAlias(null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("MPS:MessageReceiver", "onSuccess: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
        openActivity(context, "logout_another_place", notifyId);
    }

    //打开当前身份对应的首页
   private void openActivity(Context context, String type, String notifyId) {
       // Chooses the home screen for the stored role: IndexForDriverActivity for "driver",
       // PassengerMainActivity for null or any other value. The null check comes first so that a
       // missing preference falls to the passenger branch instead of throwing.
       String identify = Utils.getPreference(context, "identify");
       Intent appIntent = new Intent();
       if (identify != null && identify.equals("driver")) {
           appIntent.putExtra("identify", "driver");
           appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
       } else {
           appIntent.putExtra("identify", "passenger");
           appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.PassengerMainActivity"));
       }

       appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
       // type and notifyId become the notify_type and notify_id extras; the only caller passes
       // "logout_another_place" with either the push's id or "-1".
       appIntent.putExtra("notify_type",type);
       appIntent.putExtra("notify_id",notifyId);
       context.startActivity(appIntent);
   }

    /**
     * 应用处于前台时，通知到达会回调到这里
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
        // Unlike the tapped path, extras come as a map read with get, so missing keys give null
        // instead of aborting the whole callback.
        final String identify = Utils.getPreference(context, "identify");
        String notifyIdentify = extraMap.get("identify");
        final String voice_txt = extraMap.get("voice_txt");
        String txt = extraMap.get("txt");
        String order_type="";
        String order_no="";
        String is_pinche="";
        // Same order parsing as the tapped path: a parse failure leaves all three fields empty and
        // routing continues.
        if (txt!=null&&!txt.isEmpty()) {
            try {
                JSONObject json = new JSONObject(txt);
                order_type=json.optString("order_type");
                order_no=json.optString("order_no");
                is_pinche=json.optString("is_pinche");
            } catch (JSONException e) {
                e.getStackTrace();
            }
        }

        Log.e("MyMessageReceiver", "onNotificationReceivedInApp: "+txt );
        // Speech happens before any routing decision, so a spoken alert plays even when no screen
        // is started.
        if (extraMap.containsKey("voice_txt")) {
            String voiceText = extraMap.get("voice_txt");
            AiYunVoiceUtilsV2.getInstance(context.getApplicationContext()).speakHasLimit(notifyIdentify, voiceText);
        }
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        //type = "logout",处理
        if (extraMap.containsKey("notify_type")) {
            String type = extraMap.get("notify_type");
            if ("logout".equals(type)) {
                // Here logout passes "-1" as the notification id, where onNotification forwards
                // the push's own id.
                loginAnotherPlaceAction(context, "-1");
            }  else if (notifyIdentify == null) {
                // Without an identify the push cannot be routed, so nothing is started.
            } else if("news".equals(type)) {
                if ("passenger".equals(identify)) {
                    if (notifyIdentify.equals("passenger")) {
                        if (currentActivity != null && currentActivity instanceof MessageActivity) {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("identify",identify);
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.MessageActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(appIntent);
                        } else {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("identify", "passenger");
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.PassengerMainActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            context.startActivity(appIntent);
                        }
                    } else {
                        // In-app news on a passenger device sends a push addressed to another role
                        // to PassengerMainActivity, where the tapped path opens
                        // IndexForDriverActivity.
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.PassengerMainActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        context.startActivity(appIntent);
                    }
                } else if("driver".equals(identify)){
                    // Reached only when the stored identify is exactly "driver"; for any other
                    // stored value, news starts nothing. Both branches open IndexForDriverActivity
                    // with identical extras, so this role check does not change the result.
                    if (notifyIdentify.equals("driver")) {
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        context.startActivity(appIntent);
                    } else {
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        context.startActivity(appIntent);
                    }
                }
            } else if("journey".equals(type)) {
                if ("passenger".equals(identify)) {
                    if (notifyIdentify.equals("passenger")) {
                        // Same in-front check as the tapped path: JourneyActivity is reopened only
                        // if it is the current screen, otherwise the passenger home opens.
                        if (currentActivity != null && currentActivity instanceof JourneyActivity) {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("identify",identify);
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.JourneyActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(appIntent);
                        } else {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("identify", "passenger");
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.PassengerMainActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            context.startActivity(appIntent);
                        }
                    } else {
                        // A passenger device gets PassengerMainActivity for a journey push
                        // addressed to another role, where the tapped path opens
                        // IndexForDriverActivity.
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.PassengerMainActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        context.startActivity(appIntent);
                    }
                } else {
                    if (notifyIdentify.equals("driver")) {
                        // Example: stored "driver", pushed "driver", MessageActivity in front, so
                        // IndexForDriverActivity is started with notify_type "journey".
                        if (currentActivity != null && currentActivity instanceof JourneyActivity) {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("identify",identify);
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.JourneyActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(appIntent);
                        } else {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("identify", "passenger");
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            context.startActivity(appIntent);
                        }
                    } else {
                        // A non-passenger device with a push not addressed to "driver" opens
                        // IndexForDriverActivity here, where the tapped path opens
                        // PassengerMainActivity.
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        context.startActivity(appIntent);
                    }
                }
            }else if("newOrder".equals(type)){
                if ("driver".equals(identify)) {
                    if (notifyIdentify.equals("driver")) {
                        // As on the tapped path, both inner branches send identical extras to
                        // IndexForDriverActivity, and a driver device ignores a newOrder addressed
                        // to any other role.
                        if (currentActivity != null && currentActivity instanceof IndexForDriverActivity) {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("identify",identify);
                            appIntent.putExtra("order_type",order_type);
                            appIntent.putExtra("order_no",order_no);
                            appIntent.putExtra("is_pinche",is_pinche);
                            appIntent.putExtra("voice_txt",voice_txt);
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(appIntent);
                        } else {
                            Intent appIntent = new Intent();
                            appIntent.putExtra("identify", "driver");
                            appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            appIntent.putExtra("notify_type",type);
                            appIntent.putExtra("notify_id","-1");
                            appIntent.putExtra("notify_identify",notifyIdentify);
                            appIntent.putExtra("order_type",order_type);
                            appIntent.putExtra("order_no",order_no);
                            appIntent.putExtra("is_pinche",is_pinche);
                            appIntent.putExtra("voice_txt",voice_txt);
                            context.startActivity(appIntent);
                        }
                    }
                } else {
                    if (notifyIdentify.equals("driver")) {
                        // A non-driver device sends a driver-addressed newOrder, order extras
                        // included, to PassengerMainActivity, where the tapped path opens
                        // IndexForDriverActivity; a newOrder addressed to another role starts
                        // nothing.
                        Intent appIntent = new Intent();
                        appIntent.putExtra("identify", "passenger");
                        appIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.PassengerMainActivity"));
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        appIntent.putExtra("notify_type",type);
                        appIntent.putExtra("notify_id","-1");
                        appIntent.putExtra("notify_identify",notifyIdentify);
                        appIntent.putExtra("order_type",order_type);
                        appIntent.putExtra("order_no",order_no);
                        appIntent.putExtra("is_pinche",is_pinche);
                        appIntent.putExtra("voice_txt",voice_txt);
                        context.startActivity(appIntent);
                    }
                }
            }
        }
    }


    /**
     * 没有动作的通知点击回调，此时不会回调onNotificationOpened
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // Only logs, so a tap on a notification without an action opens no screen from this class.
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

}
