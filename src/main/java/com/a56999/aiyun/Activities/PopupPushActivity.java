/*
 * Handles a system push notification the user has opened and turns its extra map into navigation
 * inside the app. onSysNoticeOpened reads notify_type, identify, voice_txt and the JSON in txt,
 * then asks AiYunApplication for its reported activity and count. When no activity is reported, or
 * the only one is this popup, it starts LogoActivity with the extras. Otherwise it picks a target
 * screen from notify_type, the stored identify preference and the notification's own identify. A
 * logout notification clears stored preferences and unbinds the push account before navigating,
 * and every path ends in finish().
 */
package com.a56999.aiyun.Activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.a56999.aiyun.AiYunApplication;
import com.a56999.aiyun.Utils.Utils;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No layout is set, so the activity shows nothing itself; all work happens in onSysNoticeOpened,
 * which the push SDK's base class invokes with the notification's title, summary and extras.
 */
public class PopupPushActivity extends AndroidPopupActivity {
    final static String TAG = "PopupPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only logs the launch extras; routing is left to onSysNoticeOpened.
        Log.e(TAG, "onCreate: "+getIntent().getExtras());

    }

    /**
     * extraMap is the notification's custom key/value payload. Its notify_type selects the branch
     * below, and its identify says which role the notification addresses; that role is compared
     * with the role stored on the device.
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        Log.e(TAG, "OnMiPushSysNoticeOpened, title: " + title + ", content: " + summary + ", extMap: " + extraMap);
        // May be null when the key is absent; the "literal".equals(notifyType) comparisons below
        // then simply fail instead of throwing.
        String notifyType = extraMap.get("notify_type");
        // Role of the locally logged-in user, compared below with "passenger" or "driver"; any
        // other value, including null, takes the non-matching else branches.
        String identify = Utils.getPreference(this, "identify");
        String notifyIdentify = extraMap.get("identify"); //1.passneger(乘客) 2.driver(司机)
        String voiceTxt = extraMap.get("voice_txt");
        String txt= extraMap.get("txt");
        // Defaults are empty strings, so the intents below carry "" rather than null when txt is
        // absent or cannot be parsed.
        String order_type="";
        String order_no="";
        String is_pinche="";
        // Fields are read in order, and a missing key leaves only that field as "". Text that is
        // not valid JSON is logged and all three stay "".
        if(txt!=null&&!txt.isEmpty()){
            JSONObject jsonObject ;
            try{
                // Example: txt {"order_type":"1","order_no":"A1"} yields order_type "1", order_no
                // "A1" and is_pinche "", because optString returns "" for a missing key.
                jsonObject = new JSONObject(txt);
                order_type = jsonObject.optString("order_type");
                order_no = jsonObject.optString("order_no");
                is_pinche = jsonObject.optString("is_pinche");

            }catch (JSONException e){
                Log.e(TAG, "onSysNoticeOpened: invalid txt: " + txt, e);
            }
        }


        // Routing first depends on the activity AiYunApplication reports. With none reported, the
        // notification is handed to LogoActivity instead of a specific screen.
        Activity activity0= ((AiYunApplication) this.getApplication()).getActivity();
        // Only read in the second branch, where a value of 1 together with this popup as the
        // reported activity is treated like the empty case.
        int num = ((AiYunApplication) this.getApplication()).getFinalCount();
        if(activity0==null){
            Log.e(TAG, "onSysNoticeOpened: 打开app");
            // Logout on this path only clears preferences and unbinds the account. Unlike
            // loginAnotherPlaceAction, it does not remove the alias or open a main screen, because
            // LogoActivity is started right after.
            if ("logout".equals(notifyType)){
                Utils.clearPreference(PopupPushActivity.this);
                // The unbind result arrives through the callback; success is only logged and
                // failure is ignored, so navigation never waits on it.
                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e(TAG, "onSuccess: " + s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            }

            // LogoActivity receives notify_type, the notification's identify (not the stored
            // preference) and the three parsed order fields, so the same information reaches the
            // app when it starts.
            Intent intent = new Intent(PopupPushActivity.this, LogoActivity.class);
            intent.putExtra("notify_type",notifyType);
            intent.putExtra("identify",notifyIdentify);
            intent.putExtra("voice_txt", voiceTxt);
            intent.putExtra("order_type", order_type);
            intent.putExtra("order_no", order_no);
            intent.putExtra("is_pinche", is_pinche);
            startActivity(intent);
            Log.e(TAG, "onSysNoticeOpened: 关闭popup");

        }else if (activity0 instanceof PopupPushActivity&&num==1) {
            Log.e(TAG, "onSysNoticeOpened: 打开app");
            if ("logout".equals(notifyType)){
                Utils.clearPreference(PopupPushActivity.this);
                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e(TAG, "onSuccess: " + s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            }
            Intent intent = new Intent(PopupPushActivity.this, LogoActivity.class);
            intent.putExtra("notify_type",notifyType);
            intent.putExtra("identify",notifyIdentify);
            intent.putExtra("voice_txt", voiceTxt);
            intent.putExtra("order_type", order_type);
            intent.putExtra("order_no", order_no);
            intent.putExtra("is_pinche", is_pinche);
            startActivity(intent);
            Log.e(TAG, "onSysNoticeOpened: 关闭popup");


        }else if (extraMap.containsKey("notify_type")) {

            if ("logout".equals(notifyType)) {
                // notify_id "-1" is passed on; see loginAnotherPlaceAction for the order of the
                // logout steps.
                loginAnotherPlaceAction(PopupPushActivity.this, "-1");
            } else if ("news".equals(notifyType)) {
                // For news, a passenger-addressed notice to a passenger user opens MessageActivity
                // if that is the reported activity, otherwise PassengerMainActivity. A
                // driver-addressed notice opens IndexForDriverActivity. For other users, a
                // driver-addressed notice opens IndexForDriverActivity and anything else opens
                // PassengerMainActivity.
                if ("passenger".equals(identify)) {
                    if (notifyIdentify.equals("passenger")) {
                        if (activity0 instanceof MessageActivity) {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("notify_type", notifyType);
                            backIntent.putExtra("notify_identify", notifyIdentify);
                            backIntent.putExtra("notify_id", "-1");
                            backIntent.putExtra("identify", identify);
                            // The class name is built from the package name at runtime, so it
                            // resolves only while the activity's fully qualified name equals that
                            // package plus ".Activities.MessageActivity".
                            backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.MessageActivity"));
                            // FLAG_ACTIVITY_NEW_TASK is needed to start into the app's task from
                            // this popup. RESET_TASK_IF_NEEDED applies the task's reset rules when
                            // that task is brought to the front.
                            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(backIntent);
                        } else {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("identify", "passenger");
                            backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.PassengerMainActivity"));
                            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            backIntent.putExtra("notify_type", notifyType);
                            backIntent.putExtra("notify_id", "-1");
                            backIntent.putExtra("notify_identify", notifyIdentify);

                            startActivity(backIntent);
                        }
                    } else {
                        Intent backIntent = new Intent();
                        backIntent.putExtra("identify", "passenger");
                        backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.IndexForDriverActivity"));
                        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        backIntent.putExtra("notify_type", notifyType);
                        backIntent.putExtra("notify_id", "-1");
                        backIntent.putExtra("notify_identify", notifyIdentify);

                        startActivity(backIntent);
                    }
                } else {
                    if (notifyIdentify.equals("driver")) {
                        Intent backIntent = new Intent();
                        backIntent.putExtra("identify", "passenger");
                        backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.IndexForDriverActivity"));
                        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        backIntent.putExtra("notify_type", notifyType);
                        backIntent.putExtra("notify_id", "-1");
                        backIntent.putExtra("notify_identify", notifyIdentify);

                        startActivity(backIntent);
                    } else {
                        Intent backIntent = new Intent();
                        backIntent.putExtra("identify", "passenger");
                        backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.PassengerMainActivity"));
                        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        backIntent.putExtra("notify_type", notifyType);
                        backIntent.putExtra("notify_id", "-1");
                        backIntent.putExtra("notify_identify", notifyIdentify);

                        startActivity(backIntent);
                    }
                }
            } else if ("journey".equals(notifyType)) {
                // Journey follows the same pattern as news, with JourneyActivity taking the place
                // of MessageActivity when it is the reported activity.
                if ("passenger".equals(identify)) {
                    if (notifyIdentify.equals("passenger")) {
                        if (activity0 instanceof JourneyActivity) {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("notify_type", notifyType);
                            backIntent.putExtra("notify_identify", notifyIdentify);
                            backIntent.putExtra("notify_id", "-1");
                            backIntent.putExtra("identify", identify);
                            backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.JourneyActivity"));
                            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(backIntent);
                        } else {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("identify", "passenger");
                            backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.PassengerMainActivity"));
                            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            backIntent.putExtra("notify_type", notifyType);
                            backIntent.putExtra("notify_id", "-1");
                            backIntent.putExtra("notify_identify", notifyIdentify);

                            startActivity(backIntent);
                        }
                    } else {
                        Intent backIntent = new Intent();
                        backIntent.putExtra("identify", "passenger");
                        backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.IndexForDriverActivity"));
                        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        backIntent.putExtra("notify_type", notifyType);
                        backIntent.putExtra("notify_id", "-1");
                        backIntent.putExtra("notify_identify", notifyIdentify);

                        startActivity(backIntent);
                    }
                } else {
                    // For a user who is not a passenger, a driver-addressed journey notice reuses
                    // JourneyActivity if it is reported, else opens IndexForDriverActivity; a
                    // notice addressed to anyone else opens PassengerMainActivity.
                    if (notifyIdentify.equals("driver")) {
                        if (activity0 instanceof JourneyActivity) {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("notify_type", notifyType);
                            backIntent.putExtra("notify_identify", notifyIdentify);
                            backIntent.putExtra("notify_id", "-1");
                            backIntent.putExtra("identify", identify);
                            backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.JourneyActivity"));
                            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                            startActivity(backIntent);
                        } else {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("identify", "passenger");
                            backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.IndexForDriverActivity"));
                            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            backIntent.putExtra("notify_type", notifyType);
                            backIntent.putExtra("notify_id", "-1");
                            backIntent.putExtra("notify_identify", notifyIdentify);

                            startActivity(backIntent);
                        }
                    } else {
                        Intent backIntent = new Intent();
                        backIntent.putExtra("identify", "passenger");
                        backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.PassengerMainActivity"));
                        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        backIntent.putExtra("notify_type", notifyType);
                        backIntent.putExtra("notify_id", "-1");
                        backIntent.putExtra("notify_identify", notifyIdentify);

                        startActivity(backIntent);
                    }
                }
            } else if ("newOrder".equals(notifyType)) {
                // Only newOrder intents carry voice_txt and the parsed order fields. A driver user
                // receiving a notice not addressed to "driver" starts nothing. A non-driver user
                // with a driver-addressed notice opens IndexForDriverActivity with identify
                // "passenger".
                if ("driver".equals(identify)) {
                    if (notifyIdentify.equals("driver")) {
                        // Both inner branches target IndexForDriverActivity. The first passes the
                        // stored identify, which equals "driver" here, so the two intents differ
                        // only in the order their extras are added.
                        if (activity0 instanceof IndexForDriverActivity) {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("notify_type", notifyType);
                            backIntent.putExtra("notify_identify", notifyIdentify);
                            backIntent.putExtra("notify_id", "-1");
                            backIntent.putExtra("identify", identify);
                            backIntent.putExtra("voice_txt", voiceTxt);
                            backIntent.putExtra("order_type", order_type);
                            backIntent.putExtra("order_no", order_no);
                            backIntent.putExtra("is_pinche", is_pinche);
                            backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.IndexForDriverActivity"));
                            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                            startActivity(backIntent);
                        } else {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("identify", "driver");
                            backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.IndexForDriverActivity"));
                            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            backIntent.putExtra("notify_type", notifyType);
                            backIntent.putExtra("notify_id", "-1");
                            backIntent.putExtra("notify_identify", notifyIdentify);
                            backIntent.putExtra("voice_txt", voiceTxt);
                            backIntent.putExtra("order_type", order_type);
                            backIntent.putExtra("order_no", order_no);
                            backIntent.putExtra("is_pinche", is_pinche);
                            startActivity(backIntent);
                        }
                    }
                } else {
                    if (notifyIdentify.equals("driver")) {
                        Intent backIntent = new Intent();
                        backIntent.putExtra("identify", "passenger");
                        backIntent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.IndexForDriverActivity"));
                        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        backIntent.putExtra("notify_type", notifyType);
                        backIntent.putExtra("notify_id", "-1");
                        backIntent.putExtra("notify_identify", notifyIdentify);
                        backIntent.putExtra("voice_txt", voiceTxt);
                        backIntent.putExtra("order_type", order_type);
                        backIntent.putExtra("order_no", order_no);
                        backIntent.putExtra("is_pinche", is_pinche);
                        startActivity(backIntent);
                    }
                }
            }

        }
        Log.e(TAG, "onSysNoticeOpened: 关闭1popup");
        // Runs after whichever start call was issued above, so the popup closes on every path,
        // including the ones that start nothing.
        finish();

    }

    /**
     * 异地账号登录退出动作
     *
     * @param notifyId
     */
    private void loginAnotherPlaceAction(Context mContext, String notifyId) {
        Log.e(TAG, "loginAnotherPlaceAction: ");
        //清除内容
        Utils.clearPreference(mContext);
        PushServiceFactory.getCloudPushService().removeAlias(null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "onSuccess: " + s);
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
        openActivity(mContext, "logout_another_place", notifyId);
    }


    /**
     * 打开相应的页面
     *
     * @param type
     * @param notifyId
     */
    private void openActivity(Context context, String type, String notifyId) {
        String identify = Utils.getPreference(context, "identify");
        Intent intent = new Intent();


        if (identify != null && identify.equals("driver")) {
            intent.putExtra("identify", "driver");
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.IndexForDriverActivity"));
        } else {
            intent.putExtra("identify", "passenger");
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities.PassengerMainActivity"));
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("notify_type", type);
        intent.putExtra("notify_id", notifyId);
        context.startActivity(intent);
    }


    /**
     * 打开相应的页面
     */
    private void openActivity(Context context, String type, String activityName, String notifyIdentify, String identify, String notifyId) {
        Intent deviceDetailIntent = new Intent();
        deviceDetailIntent.putExtra("notify_type", type);
        deviceDetailIntent.putExtra("notify_identify", notifyIdentify);
        deviceDetailIntent.putExtra("notify_id", notifyId);
        deviceDetailIntent.putExtra("identify", identify);
        deviceDetailIntent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".Activities." + activityName));
        deviceDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(deviceDetailIntent);
    }

}
