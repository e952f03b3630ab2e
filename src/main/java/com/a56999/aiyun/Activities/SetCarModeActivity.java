/*
 * The screen shows the city's name and waits for Save. Save checks that a mode is selected, then
 * posts DriverV2/setWorkModel with the user id, the work type and, when a city was passed, its
 * province, city and district names. A progress dialog is shown just before the request and
 * dismissed in onFinish; only a status-1 reply closes the screen with RESULT_OK.
 */
package com.a56999.aiyun.Activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanBusTelList;
import com.a56999.aiyun.Beans.AiYunBeanBusViaList;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The driver's car mode: express or taxi, in the city of the "city" PoiItem extra. Saving posts
 * the mode and returns RESULT_OK. The listener interfaces are the ones the bus phone and via-stop
 * adapters report through.
 */
public class SetCarModeActivity extends BaseActivity {

    /**
     * Null when the intent carries no "city" extra; the city label then stays unset and the
     * location parameters are left out of the request.
     */
    private PoiItem mCity;
    private RadioGroup mRgMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_car_mode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCity = getIntent().getParcelableExtra("city");
        TextView tvCity = (TextView) findViewById(R.id.tv_city);
        if (mCity != null) {
            tvCity.setText(mCity.getCityName());
        }
        mRgMode = (RadioGroup) findViewById(R.id.rg_mode);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        int checked = mRgMode.getCheckedRadioButtonId();
        // RadioGroup reports -1 when no button is checked, so nothing is posted until the driver
        // picks a mode.
        if (checked == -1) {
            Toast.makeText(this, R.string.txt_select_car_mode, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The in-memory id is used when it is set; otherwise the stored preference is sent.
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        // Only rb_taxi maps to "taxi"; any other checked button is sent as "express".
        params.put("work_type", checked == R.id.rb_taxi ? "taxi" : "express");
        if (mCity != null) {
            // The empty-string prefix makes each name a String value for the map; the three names
            // come from the same PoiItem.
            params.put("province", "" + mCity.getProvinceName());
            params.put("city", "" + mCity.getCityName());
            params.put("district", "" + mCity.getAdName());
        }
        AiYunHttpManager.getInstance().post("DriverV2/setWorkModel", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // The dialog comes from BaseActivity's getDialogFragment(); the tag names this
                // request.
                getDialogFragment().show(getSupportFragmentManager(), "set_car_mode");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Toast.makeText(SetCarModeActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                // The server message is shown whether the save succeeded or was rejected; on any
                // status other than 1 the screen stays open so the driver can try again.
                Toast.makeText(SetCarModeActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                if (result.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Toast.makeText(SetCarModeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {
                // Closes the dialog shown in onBeforeRequest.
                getDialogFragment().dismiss();
            }
        });
    }

    /**
     * Used by the bus phone-number adapter to report a tapped entry.
     */
    public interface onBusTelItemClickListener {
        void onBusTelItemClick(AiYunBeanBusTelList item);
    }

    /**
     * Reports an edited phone number together with its row position.
     */
    public interface onBusTelItemEditListener {
        void onBusTelItemEdit(String tel, int position);
    }

    /**
     * Used by the via-stop adapter to report a tapped stop.
     */
    public interface onBusViaItemClickListener {
        void onBusViaItemClick(AiYunBeanBusViaList item);
    }
}
