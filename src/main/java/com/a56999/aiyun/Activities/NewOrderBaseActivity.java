/*
 * Base activity for driver screens that pop up new orders. While resumed, a receiver listens for a
 * broadcast carrying an order_no, fetches that order's details, and shows them in a
 * NewOrderFragment dialog tagged "new_order". The dialog's buttons come back through onBtnClick
 * (grab) and onCloseClick (refuse), and both read mOrderInfo as set by the last successful detail
 * fetch. On resume, a push saved in the "mTask" preference is replayed as the same broadcast if it
 * is at most 20 seconds old. Subclasses handle grab replies by overriding onGrabResult and can set
 * currentLat and currentLon, which are passed to each new dialog.
 */
package com.a56999.aiyun.Activities;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanNewOrderInfo;
import com.a56999.aiyun.Beans.AiYunBeanWillDoTask;
import com.a56999.aiyun.Fragments.NewOrderFragment;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderBaseActivity extends BaseActivity implements NewOrderFragment.NewOrderClickListener {
    public AiYunBeanNewOrderInfo mOrderInfo;
    private String TAG = "NewOrderBaseActivity";

    /**
     * Both start at 0 and are only read here, when a NewOrderFragment is built.
     */
    public double currentLat = 0;
    public double currentLon = 0;

    /**
     * Lets a locked screen skip its first resume. Screen on and locked: the first resume only sets
     * this true, and the next one loads. It is cleared again when a detail fetch finishes.
     */
    private boolean isLoad = false;
    private NewOrderReceiver mReceiver;
    public AiYunBeanWillDoTask mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mReceiver = new NewOrderReceiver();
    }

    @Override
    protected void onResume() {
        // Registered in onResume and unregistered in onPause, so orders are only handled while
        // this activity is in front. Registration happens before newOrderIsLoad, so that method's
        // own broadcast reaches this receiver.
        registerReceiver(mReceiver, new IntentFilter("com.a56999.aiyun.Receivers.NewOrderReceiver"));
        super.onResume();
        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean ifOpen = mPowerManager.isScreenOn();
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        boolean flag = mKeyguardManager.inKeyguardRestrictedInputMode();//返回是否锁屏的标记
        // Screen off: nothing is loaded. Screen on and unlocked: always load. Screen on and
        // locked: see isLoad.
        if (ifOpen) {
            if (flag) { // 锁屏
                if (isLoad) {
                    newOrderIsLoad();
                } else {
                    isLoad = true;
                }
            } else {
                newOrderIsLoad();
            }
        } else {
            Log.e(TAG, "onResume16: " + ifOpen + "===" + flag);
        }
    }

    // 新订单数据是否需要加载
    private void newOrderIsLoad() {
        // Replays a saved push only when its JSON type is "newExpressOrder" and getSaveTime is at
        // most 20000 ms before now. For example, 15000 ms old is rebroadcast, while 25000 ms old
        // is dropped and the preference removed. Tasks of other types are left stored, and text
        // that is not valid JSON is only logged.
        String t = Utils.getPreference(this, "mTask");
        try {
            if (t != null && !t.equals("")) {
                mTask = new AiYunBeanWillDoTask(new JSONObject(t), System.currentTimeMillis());
                Log.e(TAG, "onResume11: " + t);
                JSONObject js = mTask.getJsonString();
                Log.e(TAG, "onResume14: " + js.toString());
                if (js.getString("type").equals("newExpressOrder")) {
                    if ((System.currentTimeMillis() - mTask.getSaveTime()) <= 20000) {
                        Intent intent = new Intent();
                        intent.setAction("com.a56999.aiyun.Receivers.NewOrderReceiver");
                        intent.putExtra("order_no", js.getString("order_no"));
                        sendBroadcast(intent);
                    } else {
                        mTask = null;
                        Utils.removePreference(this, "mTask");
                    }
                }
            } else {
                Log.e(TAG, "onResume12: " + t);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mReceiver);
        super.onPause();
    }

    /**
     * Sends the grab request using the order fields from mOrderInfo, so a detail fetch must have
     * succeeded first. The user id comes from Utils.USER_ID, or from the stored preference when
     * that field is null.
     */
    @Override
    public void onBtnClick(View v) { // 抢单
        Map maps = new HashMap<>();
        maps.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        maps.put("order_no", mOrderInfo.getOrder_no());
        maps.put("pushId", mOrderInfo.getPushId());
        maps.put("passenger_id", mOrderInfo.getPassenger_id());
        maps.put("orderReward", mOrderInfo.getOrderReward());
        maps.put("market_id", mOrderInfo.getMarket_id());
        maps.put("reward_type", mOrderInfo.getReward_type());
        Log.e(TAG, "onBtnClick: " + maps);
        AiYunHttpManager.getInstance().post("Driver/grabOrder", maps, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // The progress dialog shown here is dismissed in onFinish. Refusing uses the same
                // dialog and tag.
                getDialogFragment().show(getSupportFragmentManager(), "get_all_order");
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson mGson) {
                Log.e(TAG, "onSuccess: " + aiYunBeanCommonHttpResult);
                // Every parsed reply goes to onGrabResult, whatever its status, so the subclass
                // must check it.
                onGrabResult(aiYunBeanCommonHttpResult);
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Log.e(TAG, "onError: " + errorMsg);
                Toast.makeText(NewOrderBaseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {
                getDialogFragment().dismiss();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + e.getMessage());
                Toast.makeText(NewOrderBaseActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tells the server the driver refuses the order. The result is only logged, and this class
     * changes no screen state on success or failure.
     */
    @Override
    public void onCloseClick(View v) { // 忽略
        Map<String, String> maps = new HashMap<>();
        maps.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        maps.put("order_no", mOrderInfo.getOrder_no());
        AiYunHttpManager.getInstance().post("DriverV2/refuseOrder", maps, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                getDialogFragment().show(getSupportFragmentManager(), "get_all_order");
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson mGson) {
                Log.e(TAG, "onSuccess: " + aiYunBeanCommonHttpResult);
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Log.e(TAG, "onError: " + errorMsg);
            }

            @Override
            public void onFinish(Request request) {
                getDialogFragment().dismiss();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + e.getStackTrace().toString());
            }
        });
    }

    /**
     * Empty hook; subclasses override it to act on the grab reply.
     */
    public void onGrabResult(AiYunBeanCommonHttpResult result) {

    }

    /**
     * Inner (non-static) so it can read and write the activity's fields and reach its fragment
     * manager.
     */
    class NewOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("NewOrderReceiver", "onReceive: " + intent.getExtras());
            // The broadcast must carry an "order_no" string extra, as the one built in
            // newOrderIsLoad does.
            getNewOrderDetailInfo(intent.getExtras().getString("order_no"));
        }

        // 获取最新一条新的订单信息
        public void getNewOrderDetailInfo(String order_no) {
            Map<String, String> maps = new HashMap<>();
            maps.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(NewOrderBaseActivity.this, "user_id"));
            maps.put("order_no", order_no);
            AiYunHttpManager.getInstance().post("Driver/getWaitForOrder", maps, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                }

                @Override
                public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson mGson) {
                    Log.e(TAG, "onResume13: " + aiYunBeanCommonHttpResult.toString());
                    // Only status 1 replaces mOrderInfo and the dialog; other statuses leave both
                    // as they were.
                    if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                        mOrderInfo = mGson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanNewOrderInfo.class);
                        NewOrderFragment f = (NewOrderFragment) getSupportFragmentManager().findFragmentByTag("new_order");
                        Log.e(TAG, "onSuccess: " + f);
                        // Closes any dialog already shown under "new_order", so the newest order
                        // replaces the older one.
                        if (f != null)
                            f.closeFragment();
                        NewOrderFragment fragment = NewOrderFragment.newInstance(mOrderInfo, currentLat, currentLon);
                        fragment.show(getSupportFragmentManager(), "new_order");
                    }
                }

                @Override
                public void onError(Response response, String errorMsg) {
                }

                @Override
                public void onFinish(Request request) {
                    // Runs whatever the outcome, so the next locked resume waits once again and a
                    // saved task is never replayed twice.
                    isLoad = false;
                    if (mTask != null) {
                        mTask = null;
                        Utils.removePreference(NewOrderBaseActivity.this, "mTask");
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        }
    }
}
