/*
 * Lets the user edit two voice-broadcast schedules, one for the passenger role and one for the
 * driver role, each made of an on/off switch plus start and end times. onCreate fills both
 * sections from JSON kept in preferences through setInfo, and only when neither is stored does
 * getAddressSettings fetch both from the server and cache them. Picking a time sets mHasChange,
 * which the up button checks before leaving. Saving validates the enabled sections, posts every
 * value with the user id, and only when the server status is 1 writes both JSON objects back to
 * preferences and closes the screen.
 */
package com.a56999.aiyun.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Fragments.TimerPickFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralVoiceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GeneralVoiceActivity";
    /**
     * Hour labels handed to every time picker; the chosen hour string is joined with a minute
     * string as "HH:MM", so the hour is always two digits.
     */
    private String[] mTime = new String[]{
            "00", "01", "02", "03", "04", "05", "06", "07", "08", "09",
            "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
            "20", "21", "22", "23"
    };

    /**
     * Minutes come in ten-minute steps, so every picked time looks like "07:30" or "21:50". Zero
     * padding is what lets updateVoiceSettings order times by plain string comparison.
     */
    private String[] mMinute = new String[]{
            "00", "10", "20", "30", "40", "50"
    };
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    /**
     * The passenger detail container; at save time its visibility, not the switch, decides whether
     * the passenger schedule is sent as on or off.
     */
    private View mVoiceRootView;
    private View mVoiceStartView;
    private View mVoiceEndView;
    private SwitchCompat mSwitchView;
    private TextView mTvStartTimeD;
    private TextView mTvEndTimeD;
    /**
     * Driver counterpart of mVoiceRootView; the fields ending in D mirror the passenger fields one
     * to one.
     */
    private View mVoiceRootViewD;
    private View mVoiceStartViewD;
    private View mVoiceEndViewD;
    private SwitchCompat mSwitchViewD;
    private Button mBtnSave;
    /**
     * Set to true only by the four time-picker callbacks, so toggling a switch alone does not
     * trigger the discard prompt on the up button.
     */
    private boolean mHasChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_voice);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTvStartTime = (TextView) findViewById(R.id.tv_start_time_detail);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time_detail);
        mVoiceRootView = findViewById(R.id.layout_voice_detail);
        mVoiceStartView = findViewById(R.id.layout_start_time);
        mVoiceEndView = findViewById(R.id.layout_end_time);
        mSwitchView = (SwitchCompat) findViewById(R.id.switch_status);

        mTvStartTimeD = (TextView) findViewById(R.id.tv_start_time_detail_driver);
        mTvEndTimeD = (TextView) findViewById(R.id.tv_end_time_detail_driver);
        mVoiceRootViewD = findViewById(R.id.layout_voice_detail_driver);
        mVoiceStartViewD = findViewById(R.id.layout_start_time_driver);
        mVoiceEndViewD = findViewById(R.id.layout_end_time_driver);
        mSwitchViewD = (SwitchCompat) findViewById(R.id.switch_status_driver);
        mBtnSave = (Button) findViewById(R.id.btn_save);

        mVoiceStartView.setOnClickListener(this);
        mVoiceEndView.setOnClickListener(this);
        // This listener is the only link between the switch and the detail visibility that
        // updateVoiceSettings reads, so the saved on/off value follows the switch through it.
        mSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mVoiceRootView.setVisibility(View.VISIBLE);
                } else {
                    mVoiceRootView.setVisibility(View.GONE);
                }
            }
        });

        mVoiceStartViewD.setOnClickListener(this);
        mVoiceEndViewD.setOnClickListener(this);
        mSwitchViewD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mVoiceRootViewD.setVisibility(View.VISIBLE);
                } else {
                    mVoiceRootViewD.setVisibility(View.GONE);
                }
            }
        });

        mBtnSave.setOnClickListener(this);

        // Each key holds a JSON object with is_voice, voice_start_time and voice_end_time, written
        // either by a successful save or straight from the server response.
        String jsonVoice = Utils.getPreference(this, "passenger_voice_settings");
        String jsonVoiceD = Utils.getPreference(this, "driver_voice_settings");
        Log.e(TAG, "onCreate: " + jsonVoice);
        if (jsonVoice != null) {
            setInfo(jsonVoice, mTvStartTime, mTvEndTime, mSwitchView, mVoiceRootView);
        }

        if (jsonVoiceD !=null){
            setInfo(jsonVoiceD, mTvStartTimeD, mTvEndTimeD, mSwitchViewD, mVoiceRootViewD);
        }

        // The server is asked only when both keys are missing; if just one is stored, the other
        // section keeps whatever the layout shows.
        if (jsonVoice == null && jsonVoiceD == null){
            getAddressSettings();
        }
    }

    /**
     * Applies one stored schedule to one section's views. Missing keys fall back to 06:00, 22:00
     * and an enabled switch. If the JSON is malformed the exception is only printed, and any views
     * already set before the failure keep their new values.
     */
    private void setInfo(String jsonVoice, TextView tvStart, TextView tvEnd, SwitchCompat switchCompat, View rootView) {
        try {
            JSONObject jsonObject = new JSONObject(jsonVoice);
            Log.e(TAG, "setInfo: " + jsonVoice);
            if (jsonObject.has("voice_start_time")) {
                tvStart.setText(jsonObject.getString("voice_start_time"));
            } else {
                tvStart.setText("06:00");
            }

            if (jsonObject.has("voice_end_time")) {
                tvEnd.setText(jsonObject.getString("voice_end_time"));
            } else {
                tvEnd.setText("22:00");
            }

            // The switch listener updates the detail view's visibility
            if (jsonObject.has("is_voice")) {
                // getInt also accepts the string "1" that updateVoiceSettings stores. A
                // CompoundButton notifies its listener only when the checked state actually
                // changes, so if the switch already holds this value the detail view keeps its
                // current visibility.
                if (jsonObject.getInt("is_voice") == 1) {
                    switchCompat.setChecked(true);
                } else {
                    switchCompat.setChecked(false);
                }
            } else {
                switchCompat.setChecked(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // With unsaved time changes a dialog asks first: the negative button closes the
            // activity, and the positive button just dismisses the dialog so editing continues.
            if (mHasChange) {
                new MaterialDialog.Builder(this)
                        .content("语音设置已改变，确定要放弃保存？")
                        .negativeText("放弃")
                        .positiveText("继续编辑")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        })
                        .show();
            } else {
                finish();
            }
        }
        // The home item still reaches the superclass after the dialog is shown or finish is
        // called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View view) {
        // Disabling the tapped view stops a quick second tap from opening two pickers or sending
        // two save requests; the Handler below enables it again after 300 ms.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.layout_start_time:
                // Each picker gets the same hour and minute arrays, and its callback writes to
                // exactly one label; for example hour "07" with minute "30" gives "07:30".
                TimerPickFragment timePickFragment = TimerPickFragment.newInstance(mTime, mMinute, new TimerPickFragment.OnSelectedListener() {

                    @Override
                    public void onSelected(int indexH, String displayH, int indexM, String displayM) {
                        mHasChange = true;
                        mTvStartTime.setText(displayH + ":" + displayM);
                    }

                });
                timePickFragment.show(getSupportFragmentManager(), "select_start_time");
                break;

            case R.id.layout_start_time_driver:
                TimerPickFragment timePickFragmentD = TimerPickFragment.newInstance(mTime, mMinute, new TimerPickFragment.OnSelectedListener() {

                    @Override
                    public void onSelected(int indexH, String displayH, int indexM, String displayM) {
                        mHasChange = true;
                        mTvStartTimeD.setText(displayH + ":" + displayM);
                    }

                });
                timePickFragmentD.show(getSupportFragmentManager(), "select_start_time_d");
                break;

            case R.id.layout_end_time:
                TimerPickFragment timePickFragment2 = TimerPickFragment.newInstance(mTime, mMinute, new TimerPickFragment.OnSelectedListener() {

                    @Override
                    public void onSelected(int indexH, String displayH, int indexM, String displayM) {
                        mHasChange = true;
                        mTvEndTime.setText(displayH + ":" + displayM);
                    }

                });
                timePickFragment2.show(getSupportFragmentManager(), "select_start_time");
                break;

            case R.id.layout_end_time_driver:
                TimerPickFragment timePickFragment2D = TimerPickFragment.newInstance(mTime, mMinute, new TimerPickFragment.OnSelectedListener() {

                    @Override
                    public void onSelected(int indexH, String displayH, int indexM, String displayM) {
                        mHasChange = true;
                        mTvEndTimeD.setText(displayH + ":" + displayM);
                    }

                });
                timePickFragment2D.show(getSupportFragmentManager(), "select_start_time_d");
                break;

            // The save button runs validation and upload; the button is re-enabled after the delay
            // even while the request is still running.
            case R.id.btn_save:
                updateVoiceSettings();
                break;
        }

        // Re-enable the view shortly after to prevent repeated clicks
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        },300);

    }

    /**
     * Fetches both stored schedules for the current user, taking the user id from Utils.USER_ID
     * or, when that is null, from preferences. A progress dialog is shown before the request and
     * dismissed in onFinish. The failure and error callbacks are empty, so on those paths the
     * views keep their layout values.
     */
    private void getAddressSettings() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Utils.USER_ID == null ? Utils.getPreference(this, "user_id") : Utils.USER_ID);
        AiYunHttpManager.getInstance()
                .post("User/getUserVoiceSetting",
                        params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                            @Override
                            public void onBeforeRequest(Request request) {
                                getDialogFragment().show(getSupportFragmentManager(), "download_progress");
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                                Log.e("TAG", "onSuccess: " + o.getData());
                                // With status 1 the data string is a JSON object whose
                                // passenger_voice and driver_voice entries are themselves JSON
                                // strings. Each entry that is present is cached under the same key
                                // onCreate reads and then applied through setInfo.
                                if (o.getStatus() == 1) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(o.getData());

                                        if (jsonObject.has("passenger_voice")) {
                                            String voiceText = jsonObject.getString("passenger_voice");
                                            Utils.savePreference(GeneralVoiceActivity.this, "passenger_voice_settings", voiceText);
                                            setInfo(voiceText, mTvStartTime, mTvEndTime, mSwitchView, mVoiceRootView);
                                        }

                                        if (jsonObject.has("driver_voice")){
                                            String voiceText = jsonObject.getString("driver_voice");
                                            Utils.savePreference(GeneralVoiceActivity.this, "driver_voice_settings", voiceText);
                                            setInfo(voiceText, mTvStartTimeD, mTvEndTimeD, mSwitchViewD, mVoiceRootViewD);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // For any other status both sections are shown enabled at
                                    // 06:00 to 22:00, but nothing is cached, so the next visit
                                    // queries the server again.
                                    mVoiceRootView.setVisibility(View.VISIBLE);
                                    mSwitchView.setChecked(true);
                                    mTvStartTime.setText("06:00");
                                    mTvEndTime.setText("22:00");

                                    mVoiceRootViewD.setVisibility(View.VISIBLE);
                                    mSwitchViewD.setChecked(true);
                                    mTvStartTimeD.setText("06:00");
                                    mTvEndTimeD.setText("22:00");
                                }
                            }

                            @Override
                            public void onError(Response response, String errorMsg) {

                            }

                            @Override
                            public void onFinish(Request request) {
                                getDialogFragment().dismiss();
                            }
                        });
    }

    /**
     * Builds the request parameters and two JSON mirrors of them, one per role, then posts them.
     * Validation problems show a toast and return before any request is made.
     */
    private void updateVoiceSettings() {
        final JSONObject voiceJSon = new JSONObject();
        final JSONObject voiceJSonD = new JSONObject();
        HashMap<String, String> params = new HashMap<>();
        try {
            // A hidden detail view means the role is off; it is then sent as is_voice 0 with fixed
            // times of 06:00 to 21:00 instead of whatever the labels show.
            if (mVoiceRootView.getVisibility() == View.GONE) {
                params.put("passenger_is_voice", "0");
                params.put("passenger_voice_start", "06:00");
                params.put("passenger_voice_end", "21:00");
                voiceJSon.put("is_voice", "0");
                voiceJSon.put("voice_start_time", "06:00");
                voiceJSon.put("voice_end_time", "21:00");
            } else {
                String mStartTime = mTvStartTime.getText().toString();
                String mEndTime = mTvEndTime.getText().toString();

                // Both labels must hold text before this role's schedule can be sent.
                if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
                    Toast.makeText(this, "请设置乘客身份语音播报时间段", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                    Log.e(TAG, "updateVoiceSettings: " + mStartTime.compareTo(mEndTime));
                    // Zero-padded "HH:MM" strings sort the same way as times do, so "09:00"
                    // against "21:00" gives a negative result and passes, while "22:00" against
                    // "06:00" is positive and is rejected. Equal times pass because only a
                    // positive result stops the save.
                    if (mStartTime.compareTo(mEndTime) > 0) {
                        Toast.makeText(this, "乘客身份开始语音播报时间需早于停止播报时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                params.put("passenger_is_voice", "1");
                params.put("passenger_voice_start", mStartTime);
                params.put("passenger_voice_end", mEndTime);
                voiceJSon.put("is_voice", "1");
                voiceJSon.put("voice_start_time", mStartTime);
                voiceJSon.put("voice_end_time", mEndTime);
            }

            // The driver section is checked only after the passenger section passes, so at most
            // one toast appears per save attempt.
            if (mVoiceRootViewD.getVisibility() == View.GONE) {
                params.put("driver_is_voice", "0");
                params.put("driver_voice_start", "06:00");
                params.put("driver_voice_end", "21:00");
                voiceJSonD.put("is_voice", "0");
                voiceJSonD.put("voice_start_time", "06:00");
                voiceJSonD.put("voice_end_time", "21:00");
            } else {
                String mStartTime = mTvStartTimeD.getText().toString();
                String mEndTime = mTvEndTimeD.getText().toString();

                if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
                    Toast.makeText(this, "请设置司机身份语音播报时间段", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                    Log.e(TAG, "updateVoiceSettings: " + mStartTime.compareTo(mEndTime));
                    if (mStartTime.compareTo(mEndTime) > 0) {
                        Toast.makeText(this, "司机身份开始语音播报时间需早于停止播报时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                params.put("driver_is_voice", "1");
                params.put("driver_voice_start", mStartTime);
                params.put("driver_voice_end", mEndTime);
                voiceJSonD.put("is_voice", "1");
                voiceJSonD.put("voice_start_time", mStartTime);
                voiceJSonD.put("voice_end_time", mEndTime);
            }

            // The user id is resolved the same way as in getAddressSettings: the static value
            // first, then the stored preference.
            params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));

            AiYunHttpManager.getInstance()
                    .post("User/updateUserSetting",
                            params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                                @Override
                                public void onBeforeRequest(Request request) {
                                    getDialogFragment().show(getSupportFragmentManager(), "upload_progress");
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {

                                }

                                @Override
                                public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                                    Log.e(TAG, "onSuccess: " + o);
                                    // Both JSON objects are cached only after the server reports
                                    // status 1. They keep is_voice as the string "1" or "0", which
                                    // setInfo later reads with getInt.
                                    if (o.getStatus() == 1) {

                                        Utils.savePreference(GeneralVoiceActivity.this, "passenger_voice_settings", voiceJSon.toString());
                                        Utils.savePreference(GeneralVoiceActivity.this, "driver_voice_settings", voiceJSonD.toString());
                                        Log.e(TAG, "onSuccess: " + voiceJSon.toString());
                                        Log.e(TAG, "onSuccess: " + voiceJSonD.toString());
                                        // Closing happens only on a successful save; for any other
                                        // status, a failure or an error the screen stays open with
                                        // no message, and mHasChange is left as it was.
                                        finish();
                                    }

                                }

                                @Override
                                public void onError(Response response, String errorMsg) {

                                }

                                @Override
                                public void onFinish(Request request) {
                                    getDialogFragment().dismiss();
                                }
                            });

        } catch (Exception e) {

        }
    }
}
