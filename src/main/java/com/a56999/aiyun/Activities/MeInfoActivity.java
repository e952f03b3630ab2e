/*
 * Shows a read-only profile screen built from cached text and image views for a name, an ID,
 * several dates, a phone number and four photos. onCreate inflates the layout, turns on the
 * toolbar's up arrow and then looks up every view once. getData posts the current user_id to the
 * shared AiYunHttpManager. Its failure and error callbacks show a toast only when Utils.isConn
 * reports no connection.
 */
package com.a56999.aiyun.Activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class MeInfoActivity extends BaseActivity {

    /**
     * View references are filled by initViews and stay null until onCreate has inflated the
     * layout.
     */
    private TextView mTvType, mTvName, mTvId, mTvModules, mTvFirstDate, mTvSinceDate, mTvCheckDate, mTvPhone;
    private ImageView mIvIdCarIn, mIvIdCarOn, mIvDrivingIn, mIvDrivingOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was given the
        // toolbar on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run after setContentView, since findViewById only searches the inflated layout and
        // would return null before it.
        initViews();
    }

    private void initViews() {
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvName = (TextView) findViewById(R.id.tv_driver_name);
        mTvId = (TextView) findViewById(R.id.tv_driver_id);
        mTvModules = (TextView) findViewById(R.id.tv_modules);
        mTvFirstDate = (TextView) findViewById(R.id.tv_first_deta);
        mTvSinceDate = (TextView) findViewById(R.id.tv_since_date);
        mTvCheckDate = (TextView) findViewById(R.id.tv_check_date);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mIvIdCarIn = (ImageView) findViewById(R.id.iv_bus_driver_in);
        mIvIdCarOn = (ImageView) findViewById(R.id.iv_bus_driver_on);
        mIvDrivingIn = (ImageView) findViewById(R.id.iv_bus_driving_in);
        mIvDrivingOn = (ImageView) findViewById(R.id.iv_bus_driving_on);
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // Prefers the in-memory Utils.USER_ID and falls back to the value stored in preferences
        // under the same key.
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));

        AiYunHttpManager.getInstance().post("User/getMyTripListV2", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Failures while the device is connected show nothing; the toast appears only when
                // Utils.isConn is false.
                if (!Utils.isConn(MeInfoActivity.this))
                    Toast.makeText(MeInfoActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult bean, Gson gson) {
                if (bean.getStatus() == 1){

                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                if (!Utils.isConn(MeInfoActivity.this))
                    Toast.makeText(MeInfoActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing still falls through to super, so the base class also sees the up-arrow
                // item.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
