/*
 * Builds and submits a passenger's goods-delivery order. The pickup and drop-off places come from
 * the launching intent and can be replaced through SearchKeyWordActivity, whose results come back
 * in onActivityResult under request codes 1011 and 1012. The pickup time comes from a date picker,
 * and the receiver name, phone and goods name are typed in. publicFreeRideTrip checks every input,
 * posts the order to "FastGoods/addFastGoods", and on success opens GoodsDetailActivity with a
 * journey bean. That bean is completed with the returned order number.
 */
package com.a56999.aiyun.Activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.Fragments.DatePickFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.Views.PhoneEditText;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen holding the selected places and time in fields. The click handlers, the picker callback
 * and the result handler all share these fields, and publicFreeRideTrip reads them.
 */
public class GoodsOrderForPassengerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GoodsOrderActivity";
    public Button mBtnPublic;
    /**
     * Never reassigned; it is sent as the "identify" extra so the detail screen knows it was
     * opened from the passenger side.
     */
    private String mIdentify = "passenger";
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvTime;
    private PoiItem mStartCity;
    private PoiItem mEndCity;
    /**
     * Stays null until the picker reports a date, then holds whole seconds since the epoch as a
     * decimal string. The submit checks and onActivityResult test it for being unset.
     */
    private String mStartTime = null;
    /**
     * Search history from the launching intent's "poi-item" extra; it is passed on only when the
     * drop-off place is being picked.
     */
    private ArrayList<PoiItem> mPoiItem;
    private EditText mEdtReceiverName;
    private PhoneEditText mEdtReceiverPhone;
    private EditText mEdtGoodsName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_for_passenger);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //获取参数
        mPoiItem = (ArrayList<PoiItem>) getIntent().getSerializableExtra("poi-item");
        mStartCity = getIntent().getParcelableExtra("start");
        mEndCity = getIntent().getParcelableExtra("end");
        mTvStart = (TextView) findViewById(R.id.tv_star);
        mTvStart.setText(mStartCity.getTitle());
        mTvEnd = (TextView) findViewById(R.id.tv_end);
        mTvEnd.setText(mEndCity.getTitle());
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mEdtReceiverName = (EditText) findViewById(R.id.tv_receiver_name);
        mEdtReceiverPhone = (PhoneEditText) findViewById(R.id.tv_receiver_phone);
        mEdtGoodsName = (EditText) findViewById(R.id.tv_goods_name);
        mBtnPublic = (Button) findViewById(R.id.btn_public_order);
        mTvStart.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mBtnPublic.setOnClickListener(this);
        //打开时间选择器，选择日期和时间
        onSelectTime();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View view) {
        // Disables the tapped view and re-enables it 300 ms later, so a quick double tap cannot
        // open two pickers or send the order twice.
        view.setEnabled(false);
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_star:
                intent = new Intent();
                // The pickup search gets an empty history list, while the drop-off search below
                // gets mPoiItem.
                intent.putExtra("poi-item", new ArrayList<PoiItem>());
                intent.setComponent(new ComponentName(this, SearchKeyWordActivity.class));
                //把当前保存的城市传递过去
                intent.putExtra("city-item", mStartCity);
                // The select-type and the request code 1011 or 1012 mark which end is being
                // chosen; onActivityResult checks that code to know which field to update.
                intent.putExtra("select-type", 1);
                startActivityForResult(intent, 1011);
                break;
            case R.id.tv_end:
                intent = new Intent();
                //把搜索记录传递过去
                intent.putExtra("poi-item", mPoiItem);
                intent.setComponent(new ComponentName(this, SearchKeyWordActivity.class));
                //把当前保存的城市传递过去
                if (mEndCity != null) {
                    intent.putExtra("city-item", mEndCity);
                } else
                    intent.putExtra("city-item", mStartCity);
                intent.putExtra("select-type", 2);
                startActivityForResult(intent, 1012);
                break;
            case R.id.tv_time:
                onSelectTime();
                break;
            case R.id.btn_public_order:
                publicFreeRideTrip();
                break;
            default:
                break;
        }
        // This runs after every branch, including default, so each clicked view is turned back on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 300);
    }

    /**
     * Opens DatePickFragment with the goods-time title. It is called from onCreate, from a tap on
     * the time field, and from onActivityResult once both places are known but no time has been
     * picked yet.
     */
    private void onSelectTime() {
        DatePickFragment.newInstance(getResources().getString(R.string.txt_goods_time),
                new DatePickFragment.OnSelectedTimeListener() {
            @Override
            public void onTimeSelected(Date date) {
                // Integer division drops the milliseconds: for example, 90500 ms becomes 90 and is
                // stored as "90", which Utils.formatTime then renders for display.
                mStartTime = (date.getTime() / 1000) + "";
                mTvTime.setText(Utils.formatTime(mStartTime));
            }
        }).show(getSupportFragmentManager(), "select_time");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果选择成功则更新起止地点
        if (resultCode == RESULT_OK) {
            // The chosen place comes back under the "result" extra as a PoiItem.
            PoiItem poiItem = (PoiItem) data.getExtras().get("result");
            if (requestCode == 1011)//出发城市
            {
                mTvStart.setText(poiItem.getTitle());
                mTvStart.setText(poiItem.getTitle());
                mStartCity = poiItem;
            } else if (requestCode == 1012)//到达城市
            {
                mTvEnd.setText(poiItem.getTitle());
                mEndCity = poiItem;
                mTvEnd.setText(poiItem.getTitle());
            }
            // Prompts for a time only when none has been set, so changing a place later does not
            // reopen the picker.
            if (mStartCity != null && mEndCity != null && mStartTime == null) {
                onSelectTime();
            }
        }
    }

    /**
     * Checks inputs in a fixed order: pickup place, drop-off place, time, receiver name, phone,
     * goods name. It stops at the first missing one and shows a toast naming it. Once every check
     * passes, it builds the request parameters and a matching AiYunBeanJourney from the same
     * values, then posts them.
     */
    public void publicFreeRideTrip() //发布请求
    {
        if (mStartCity == null) {
            Toast.makeText(this, "请选择取件地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndCity == null) {
            Toast.makeText(this, "请选择收件地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mStartTime)) {
            Toast.makeText(this, "请选择取件时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Coordinates are read once and reused both for the request parameters and for the journey
        // bean.
        final LatLonPoint startPoint = mStartCity.getLatLonPoint();
        final LatLonPoint endPoint = mEndCity.getLatLonPoint();
        if (TextUtils.isEmpty(mEdtReceiverName.getText())) {
            Toast.makeText(this, "请输入收件人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone is checked through getPhoneText rather than getText, and that same value is
        // what gets sent as recipients_tel.
        if (TextUtils.isEmpty(mEdtReceiverPhone.getPhoneText())) {
            Toast.makeText(this, "请输入收件人手机电话", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mEdtGoodsName.getText())) {
            Toast.makeText(this, "请输入物品名称", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Uses the in-memory user id when it is set, and otherwise the one stored in preferences
        // under "user_id".
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        //起始城市
        params.put("start_district", mStartCity.getAdName());
        params.put("start_city", mStartCity.getCityName() + "");
        params.put("start_province", mStartCity.getProvinceName() + "");
        params.put("start_address", mStartCity.getSnippet() + "");
        params.put("start_name", mStartCity.getTitle() + "");
        // Latitude and longitude are sent as decimal strings made by string concatenation.
        params.put("start_latitude", startPoint.getLatitude() + "");
        params.put("start_longitude", startPoint.getLongitude() + "");

        //到达城市
        params.put("end_district", mEndCity.getAdName());
        params.put("end_city", mEndCity.getCityName() + "");
        params.put("end_province", mEndCity.getProvinceName() + "");
        params.put("end_address", mEndCity.getSnippet() + "");
        params.put("end_name", mEndCity.getTitle() + "");
        params.put("end_latitude", endPoint.getLatitude() + "");
        params.put("end_longitude", endPoint.getLongitude() + "");


        params.put("goods_name", mEdtGoodsName.getText().toString());
        params.put("recipients", mEdtReceiverName.getText().toString());
        params.put("recipients_tel", mEdtReceiverPhone.getPhoneText());
        // The pickup time is sent in the same seconds-string form that mStartTime holds.
        params.put("setout_time", mStartTime);
        Log.e(TAG, "onSuccess: " + params);
        final Intent intent = new Intent(GoodsOrderForPassengerActivity.this, GoodsDetailActivity.class);
        // The journey bean repeats the submitted place, time and goods fields so the detail screen
        // can show the order. Its order number is filled in only after the server answers.
        final AiYunBeanJourney journey = new AiYunBeanJourney();
        journey.setStart_province(mStartCity.getProvinceName());
        journey.setStart_city(mStartCity.getCityName());
        journey.setStart_district(mStartCity.getAdName());
        journey.setStart_name(mStartCity.getTitle());
        journey.setStart_address(mStartCity.getSnippet());
        journey.setStart_latitude(startPoint.getLatitude() + "");
        journey.setStart_longitude(startPoint.getLongitude() + "");

        journey.setEnd_province(mEndCity.getProvinceName());
        journey.setEnd_city(mEndCity.getCityName());
        journey.setEnd_district(mEndCity.getAdName());
        journey.setEnd_name(mEndCity.getTitle());
        journey.setEnd_address(mEndCity.getSnippet());
        journey.setEnd_latitude(endPoint.getLatitude() + "");
        journey.setEnd_longitude("" + endPoint.getLongitude());

        // The chosen pickup time is stored as add_time. The bean is marked as order type "goods"
        // with status 1.
        journey.setAdd_time(mStartTime);
        journey.setOrder_type("goods");
        journey.setStatus(1);
        journey.setGoods_name(mEdtGoodsName.getText().toString());
        //标明当前身份
        intent.putExtra("identify", mIdentify);
        // The progress dialog is shown in onBeforeRequest and dismissed in onFinish, so it closes
        // whether the call succeeds or fails.
        AiYunHttpManager.getInstance().post("FastGoods/addFastGoods", params,
                new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {
                        getDialogFragment().show(getSupportFragmentManager(), "tt");
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult,
                                          Gson gson) {
                        Log.e(TAG, "onSuccess: " + aiYunBeanCommonHttpResult);
                        // Status 1 means the order was accepted. getData must then be a JSON
                        // object string holding "order_no". If that parse fails, only a stack
                        // trace is printed and the form stays open. Any other status shows the
                        // server's message.
                        if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                            try {
                                String orderNo = new JSONObject(aiYunBeanCommonHttpResult.getData()).getString("order_no");
                                journey.setOrder_no(orderNo);
                                intent.putExtra("journey", journey);
                                startActivity(intent);
                                // Closing the form here means Back from the detail screen does not
                                // return to an already submitted order.
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else
                            Toast.makeText(GoodsOrderForPassengerActivity.this,aiYunBeanCommonHttpResult.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response response, String errorMsg) {
                        // An error response and a transport failure (onFailure below) both show
                        // the same network-problem toast and leave the form as it was.
                        Toast.makeText(GoodsOrderForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Toast.makeText(GoodsOrderForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFinish(Request request) {
                        getDialogFragment().dismiss();
                    }
                });
    }
}
