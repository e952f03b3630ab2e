/*
 * Lets a passenger build and publish a free-ride trip request. Start and destination places come
 * in through the launching Intent and can be replaced through a search screen; passenger count,
 * departure time and extra needs come from dialog fragments. Whenever both places are known,
 * getPrice asks AMapUtils for driving duration and distance, and the listener's onSuccess forwards
 * them to the server estimate, which fills mEstimatePrice and the price text. The picker callbacks
 * chain into each other until both count and time are set, all writing shared fields.
 * publicFreeRideTrip checks those fields, posts the order and, on a status-1 reply, opens the trip
 * detail screen with the returned order number.
 */
package com.a56999.aiyun.Activities;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanFreeRideEstimatePrice;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.Fragments.DatePickFragment;
import com.a56999.aiyun.Fragments.ExtraNeedsPickFragment;
import com.a56999.aiyun.Fragments.PeoplePickFragment;
import com.a56999.aiyun.Fragments.TipPickFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AMapUtils;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.Views.ViewUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乘客发单入口之自由行
 */
public class FreeRideEditInWorkForPassengerActivity extends BaseActivity implements View.OnClickListener, AMapUtils.OnGetDistanceListener {
    private TextView mTvEnd;
    /**
     * Log tag used by every Log.e call in this screen.
     */
    private String TAG = "FreeRideEditInCity"; // log tips
    private TextView mTvPrice;
    /**
     * Chosen destination place; its city, district, title, snippet and coordinates feed both the
     * order parameters and the journey bean.
     */
    private PoiItem mEndCity;
    private TextView mTvStart;
    /**
     * Chosen start place; its city name is also the "city" sent to the estimate and to the
     * price-detail page.
     */
    private PoiItem mStartCity;
    public Button mBtnPublic;
    private TextView mTvInCityNum;
    private TextView mTvInCityTip;
    private TextView mTvInCityTime;
    private TextView mTvInCityExtraNeeds;
    /**
     * Sum of the three counts returned by the people picker; it starts at 1, so the publish check
     * passes even before the picker has answered.
     */
    private int mPeopleNum = 1; // 乘车总人数
    /**
     * Raw list from the extra-needs picker, handed back to it so the previous choice is shown
     * again; null or empty means no trip_demand is sent.
     */
    private List mExtraNeeds; // 附加需求
    /**
     * Set only by the people picker callback, never by the default count, so the chained pickers
     * keep asking for a count until the user has chosen one.
     */
    private boolean mHasSelectNum = false;
    /**
     * Departure time as whole seconds in decimal text, null until the time picker answers for
     * tv_time; for example 1234567890123 ms becomes "1234567890".
     */
    private String mStartTime = null; // 出发时间
    private String mIdentify = "passenger";
    /**
     * Read from the "tag" extra with 1 as default; 1 or 2 picks the express button label, any
     * other value the release label, and it is sent as tag_type.
     */
    private int tag =1; // 区分订单类别
    /**
     * List from the "poi-item" extra, forwarded only to the destination search; the start search
     * gets an empty list instead.
     */
    private ArrayList<PoiItem> mPoiItem; //热门城市
    /**
     * Null until an estimate reply has status 1; publishing refuses while it is null, and its
     * price becomes init_price.
     */
    private AiYunBeanFreeRideEstimatePrice mEstimatePrice; // 预估价格需要的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The Intent must carry non-null "start" and "end" places, because their titles are read
        // straight away below.
        mPoiItem = (ArrayList<PoiItem>) getIntent().getSerializableExtra("poi-item");
        tag = getIntent().getIntExtra("tag", tag);
        mStartCity = getIntent().getParcelableExtra("start");
        mEndCity = getIntent().getParcelableExtra("end");
        mTvStart = (TextView) findViewById(R.id.tv_star);
        mTvStart.setText(mStartCity.getTitle()); // 设置名称
        mTvStart.setOnClickListener(this);
        mTvEnd = (TextView) findViewById(R.id.tv_end);
        mTvEnd.setText(mEndCity.getTitle());
        mTvEnd.setOnClickListener(this);
        mTvInCityNum = (TextView) findViewById(R.id.tv_num);
        mTvInCityNum.setOnClickListener(this);
        mTvInCityTime = (TextView) findViewById(R.id.tv_time);
        mTvInCityTime.setOnClickListener(this);
        mTvInCityExtraNeeds = (TextView) findViewById(R.id.tv_needs);
        mTvInCityExtraNeeds.setOnClickListener(this);
        mTvInCityTip = (TextView) findViewById(R.id.tv_tip);
        mTvInCityTip.setOnClickListener(this);
        mBtnPublic = (Button) findViewById(R.id.btn_public_order);
        if (tag == 1 || tag == 2)
            mBtnPublic.setText(R.string.btn_public_express_order);
        else
            mBtnPublic.setText(R.string.btn_public_release_order);
        mBtnPublic.setOnClickListener(this);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        // The estimate is requested at once with the default count of 1, then the count picker
        // opens; choosing a count requests the estimate again with the new number.
        getPrice();
        onSelectedPassengerNum();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes this screen without publishing anything.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View view) {
        // The tapped view stays disabled for 300 ms and is re-enabled by the delayed Runnable at
        // the end, so quick repeat taps cannot open two searches or dialogs.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.tv_star: // 出发地址
                // Start search: select-type 1, and result code 1011 is matched in onActivityResult
                // to replace mStartCity.
                Intent intent = new Intent();
                intent.putExtra("poi-item", new ArrayList<PoiItem>()); //热门城市
                intent.setComponent(new ComponentName(this, SearchKeyWordActivity.class));
                intent.putExtra("city-item", mStartCity); //搜索使用的城市
                intent.putExtra("select-type", 1); // 搜索的是出发地址
                startActivityForResult(intent, 1011); // 搜索结果1011
                break;
            case R.id.tv_end:// 目的地址
                Intent intentEnd = new Intent();
                intentEnd.putExtra("poi-item", mPoiItem);
                intentEnd.setComponent(new ComponentName(this, SearchKeyWordActivity.class));
                // The destination search is centred on the current destination, or on the start
                // place when no destination is set.
                if (mEndCity != null)
                    intentEnd.putExtra("city-item", mEndCity);
                else
                    intentEnd.putExtra("city-item", mStartCity);
                intentEnd.putExtra("select-type", 2);
                startActivityForResult(intentEnd, 1012);// 搜索结果1012
                break;
            case R.id.tv_num: //出行人数
                onSelectedPassengerNum();
                break;
            case R.id.tv_time: //出发时间
                onSelectedTime((TextView) view);
                break;
            case R.id.tv_tip: // 小费
                onSelectedTip();
                break;
            case R.id.tv_needs: //约车要求
                onSelectedExtraNeeds();
                break;
            case R.id.btn_public_order: // 发布订单
                publicFreeRideTrip();
                break;
            case R.id.tv_price: // 预估价格文字
                // The price-detail page gets type, start city and estimated price in a Bundle;
                // this branch reads mEstimatePrice, so it depends on a finished estimate.
                Intent intentPirce = new Intent(FreeRideEditInWorkForPassengerActivity.this, BrowserActivity.class);
                intentPirce.putExtra("param_url", "http://api.ride-service.example/AppWeb/Valution/priceDetail");
                Bundle value = new Bundle();
                value.putString("type", "freeRide");
                value.putString("city", mStartCity.getCityName());
                value.putString("price", mEstimatePrice.getPrice());
                intentPirce.putExtra("params", value);
                startActivity(intentPirce);
                break;
            default:
                break;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 300);
    }

    /**
     * 选择乘车人数
     */
    public void onSelectedPassengerNum() {
        PeoplePickFragment.newInstance(new PeoplePickFragment.onNumberSelectedListener() {
            @Override
            public void onNumberSelected(int[] numbers) {
                // numbers holds three counts that are summed; for example {2, 1, 0} gives 3 and
                // the label "3人".
                Log.e(TAG, "onNumberSelected: " + numbers[0] + ":" + numbers[1] + ":" + numbers[2]);
                mPeopleNum = numbers[0] + numbers[1] + numbers[2];
                mTvInCityNum.setText(mPeopleNum + "人");
                mHasSelectNum = true;
                // If no time has been chosen yet, the time picker follows; the estimate is then
                // re-requested because the count is one of its parameters.
                if (mStartTime == null){
                    onSelectedTime(mTvInCityTime);
                }
                getPrice();
            }
        }).show(getSupportFragmentManager(), "select_num");
    }

    /**
     * 选择乘车时间
     * @param view
     */
    public void onSelectedTime(final TextView view) {
        // Any TextView can receive the formatted time, but only tv_time stores it in mStartTime;
        // afterwards the count picker opens if no count was chosen yet.
        DatePickFragment pick = DatePickFragment.newInstance("出发时间", new DatePickFragment.OnSelectedTimeListener() {
            @Override
            public void onTimeSelected(Date date) {
                Log.e(TAG, "onTimeSelected: " + date);
                // Date.getTime is in milliseconds; dividing by 1000 gives the seconds string that
                // Utils.formatTime and setout_time use.
                view.setText(Utils.formatTime(date.getTime() / 1000 + ""));
                if (view.getId() == mTvInCityTime.getId()){
                    mStartTime = date.getTime() / 1000 + "";
                }
                if (!mHasSelectNum) onSelectedPassengerNum();
            }
        });
        pick.show(getSupportFragmentManager(), "select_time");
    }

    /**
     * 选择约车附加要求
     */
    public void onSelectedExtraNeeds() {
        ExtraNeedsPickFragment pick = ExtraNeedsPickFragment.newInstance(mExtraNeeds, new ExtraNeedsPickFragment.OnPickNeedsListener() {
            @Override
            public void onNeedsClick(List list) {
                Log.e(TAG, "onNeedsClick: " + list);
                // A null or empty list restores the default label; any other list shows "已添加". The
                // chain then asks for the count first and the time second.
                mExtraNeeds = list;
                if (list == null || list.size() == 0){
                    mTvInCityExtraNeeds.setText(getResources().getString(R.string.txt_needs));
                }else {
                    mTvInCityExtraNeeds.setText("已添加");
                }
                if (!mHasSelectNum) onSelectedPassengerNum();
                else if (mStartTime == null) onSelectedTime(mTvInCityTime);
            }
        });
        pick.show(getSupportFragmentManager(), "select_extra_need");
    }

    /**
     * 选择小费
     */
    public void onSelectedTip() {
        // The toast says tipping is not yet supported, but the picker still opens; the value only
        // changes the label and no field keeps it.
        Toast.makeText(this, "暂不支持该功能", Toast.LENGTH_SHORT).show();
        TipPickFragment pick = TipPickFragment.newInstance(new TipPickFragment.onSelectedTipListener() {
            @Override
            public void onSelectedTip(int value) {
                Log.e(TAG, "onSelectedTip: " + value);
                // Values above 0 show as yuan, while 0 or less restores the default fee label; the
                // chain then asks for the time first and the count second.
                if (value > 0) {
                    mTvInCityTip.setText(value + "元");
                } else {
                    mTvInCityTip.setText(getResources().getString(R.string.txt_riding_fee));
                }
                if (mStartTime == null) onSelectedTime(mTvInCityTime);
                else {
                    if (!mHasSelectNum) onSelectedPassengerNum();
                }
            }
        });
        pick.show(getSupportFragmentManager(), "select_tip");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; each carries the chosen PoiItem under "result", and
        // 1011 or 1012 decides which end it replaces.
        if (resultCode == RESULT_OK) {
            PoiItem result = (PoiItem) data.getExtras().get("result");
            if (requestCode == 1011) { // 出发地址
                mTvStart.setText(result.getTitle());
                mTvStart.setText(result.getTitle());
                mStartCity = result;
            } else if (requestCode == 1012) { // 目的地址
                mTvEnd.setText(result.getTitle());
                mEndCity = result;
                mTvEnd.setText(result.getTitle());
            }
            // With both ends known the estimate is refreshed, then the flow continues with the
            // time picker, or with the count picker when only the count is missing.
            if (mStartCity != null && mEndCity != null) { // 获取出发地址和目的地址用于计算预估价格
                getPrice();
                if (mStartTime == null) { // 选择出发时间
                    onSelectedTime(mTvInCityTime);
                } else {
                    if (!mHasSelectNum) // 如果选择完出发时间但没有选择人数则接着选择人数
                        onSelectedPassengerNum();
                }
            }
        }
    }

    /**
     * 获取预估价格
     */
    private void getPrice() {
        // Returns silently while either end is missing, so no overlay is shown and mTvPrice keeps
        // its text.
        if (mStartCity == null || mEndCity == null) return;
        // The overlay is keyed "test" on the price view's parent, which must be a
        // ConstraintLayout; onFailed or the estimate request's onFinish removes it with the same
        // key.
        ViewUtils.showProgress((ConstraintLayout) mTvPrice.getParent(), "test", getResources().getColor(R.color.white), getResources().getColor(R.color.accent_color));
        LatLonPoint startPoint = mStartCity.getLatLonPoint();
        LatLonPoint endPoint = mEndCity.getLatLonPoint();
        // Asynchronous: this activity is the listener, so the result arrives in onSuccess or
        // onFailed below.
        AMapUtils.getDistance(this, startPoint, endPoint, this);
    }

    @Override
    public void onSuccess(double duration, double distance, double taxiCost) {
        Log.e(TAG, "onSuccess: " + duration + ":" + distance + ":" + taxiCost);
        getFreeRideEstimatedPrice(duration, distance);
    }

    @Override
    public void onFailed(int code) {
        // The overlay is hidden here because, when no distance is found, no server request follows
        // whose onFinish would hide it.
        Log.e(TAG, "onFailed: " + code);
        mTvPrice.setText(getResources().getString(R.string.txt_get_distance_failed));
        ViewUtils.hiddenProgress((ConstraintLayout) mTvPrice.getParent(), "test");
    }

    /**
     * 获取预估价格
     *
     * @param duration
     * @param distance
     */
    public void getFreeRideEstimatedPrice(double duration, double distance) {
        // All values are sent as strings; num is the current count, so every count change has to
        // trigger a new estimate.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("distance", "" + distance);
        param.put("city", mStartCity.getCityName());
        param.put("duration", "" + duration);
        param.put("num", "" + mPeopleNum);
        // The user id comes from Utils.USER_ID when set, else from stored preferences; publishing
        // uses the same rule.
        param.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(FreeRideEditInWorkForPassengerActivity.this, "user_id"));
        AiYunHttpManager.getInstance().post("Valution/getFreeRideEstimatedPrice", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // The old price text is cleared before each request, so a failed request shows the
                // failure text rather than a stale price.
                mTvPrice.setText("");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mTvPrice.setText(getResources().getString(R.string.txt_get_distance_failed));
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                Log.e(TAG, "onSuccess: " + o);
                // Status 1 means success: data is parsed into the bean, an empty priceStr hides
                // the view, and any other priceStr is rendered as HTML. Other statuses show the
                // server message and leave the previous mEstimatePrice in place.
                if (o.getStatus() == 1) {
                    mEstimatePrice = gson.fromJson(o.getData(), AiYunBeanFreeRideEstimatePrice.class);
                    if (mEstimatePrice.getPriceStr() == null || mEstimatePrice.getPriceStr().equals("")) {
                        mTvPrice.setVisibility(View.GONE);
                    } else {
                        mTvPrice.setText(Html.fromHtml(mEstimatePrice.getPriceStr()));
                        mTvPrice.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(FreeRideEditInWorkForPassengerActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                mTvPrice.setText(getResources().getString(R.string.txt_get_distance_failed));
            }

            @Override
            public void onFinish(Request request) {
                // Runs after the request ends, so the overlay added in getPrice is removed.
                ViewUtils.hiddenProgress((ConstraintLayout) mTvPrice.getParent(), "test");
            }
        });
    }

    /**
     * 乘客自由行发单
     */
    public void publicFreeRideTrip() {
        // The checks run in this order and stop at the first missing item: start, end, time,
        // count, estimate.
        if (mStartCity == null){
            Toast.makeText(this, "请选择出发地点", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndCity == null){
            Toast.makeText(this, "请选择到达地点", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mStartTime)){
            Toast.makeText(this, "请选择出发时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Since the count starts at 1, this only blocks when the picker returned counts that sum
        // to zero or less.
        if (mPeopleNum < 1){
            Toast.makeText(this, "请选择出发总人数", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a finished estimate there is no init_price to send, so the order is held back.
        if (mEstimatePrice == null){
            Toast.makeText(this, getResources().getString(R.string.txt_get_distance_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        LatLonPoint startPoint = mStartCity.getLatLonPoint();
        LatLonPoint endPoint = mEndCity.getLatLonPoint();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        param.put("start_province", "" + mStartCity.getProvinceName());//出发地点所在省
        param.put("start_city", mStartCity.getCityName() + "");//出发地点所在市
        param.put("start_district", mStartCity.getAdName());//出发地点所在区
        param.put("start_name", mStartCity.getTitle() + "");//出发地点名称
        param.put("start_address", "" + mStartCity.getSnippet());//出发地点地址
        param.put("start_latitude", "" + startPoint.getLatitude()); //出发地点纬度
        param.put("start_longitude", "" + startPoint.getLongitude()); // 出发地点经度
        param.put("end_province", mEndCity.getProvinceName() + ""); // 到达地点所在省
        param.put("end_city", "" + mEndCity.getCityName());// 到达地点所在市
        param.put("end_district", mEndCity.getAdName());// 到达地点所在区
        param.put("end_name", "" + mEndCity.getTitle());// 到达地点名称
        param.put("end_address", "" + mEndCity.getSnippet());// 到达地点地址
        param.put("end_latitude", "" + endPoint.getLatitude());// 到达地点纬度
        param.put("end_longitude", "" + endPoint.getLongitude());// 到达地点经度
        param.put("num", "" + mPeopleNum);// 乘车总人数
        param.put("init_price", mEstimatePrice.getPrice()); // 预估价格
        param.put("tag_type", tag + ""); // 标签
        param.put("setout_time", mStartTime);// 发车时间 时间戳
        // trip_demand is added only for a non-empty list, joined from its toString without
        // brackets; for example [A, B] becomes "A, B".
        if (mExtraNeeds == null || mExtraNeeds.size() == 0){
        }else  param.put("trip_demand", mExtraNeeds.toString().replace("[", "").replace("]", "")); // 附加需求
        Log.e(TAG, "onSuccess: " + param);
        // The Intent and journey bean are built before the request and are final so the success
        // callback can add the order number; add_time holds the departure seconds.
        final Intent intent = new Intent(FreeRideEditInWorkForPassengerActivity.this, FreeRideTripDetailForPassengerActivity.class);
        final AiYunBeanJourney journey = new AiYunBeanJourney();
        journey.setStart_province(mStartCity.getProvinceName());//出发地点所在省
        journey.setStart_city(mStartCity.getCityName());//出发地点所在市
        journey.setStart_district(mStartCity.getAdName());//出发地点所在区
        journey.setStart_name(mStartCity.getTitle());//出发地点名称
        journey.setStart_address(mStartCity.getSnippet());//出发地点地址
        journey.setStart_latitude("" + startPoint.getLatitude()); //出发地点纬度
        journey.setStart_longitude("" + startPoint.getLongitude()); // 出发地点经度
        journey.setEnd_province(mEndCity.getProvinceName());// 到达地点所在省
        journey.setEnd_city(mEndCity.getCityName());// 到达地点所在市
        journey.setEnd_district(mEndCity.getAdName());// 到达地点所在区
        journey.setEnd_name(mEndCity.getTitle());// 到达地点名称
        journey.setEnd_address(mEndCity.getSnippet());// 到达地点地址
        journey.setEnd_latitude("" + endPoint.getLatitude());// 到达地点纬度
        journey.setEnd_longitude("" + endPoint.getLongitude());// 到达地点经度
        journey.setAdd_time(mStartTime);
        journey.setOrder_type("freeRide");
        journey.setStatus(1);
        intent.putExtra("identify", mIdentify);
        AiYunHttpManager.getInstance().post("FreeRide/passengerAddFreeRide", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {

            @Override
            public void onBeforeRequest(Request request) {
                // A blocking dialog shows for the whole request and is dismissed in onFinish,
                // whatever the outcome.
                getDialogFragment().show(getSupportFragmentManager(), "tt");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Toast.makeText(FreeRideEditInWorkForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                Log.e(TAG, "onSuccess: " + o);
                // On status 1 the data must be JSON with an order_no; the detail screen then opens
                // and this form closes, so going back skips it.
                if (o.getStatus() == 1){
                    try {
                        JSONObject jsonObject = new JSONObject(o.getData());
                        String orderNo = jsonObject.getString("order_no");
                        journey.setOrder_no(orderNo);
                        intent.putExtra("journey", journey);
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Any other status shows the server's message and keeps the form as it is, so
                    // the user can retry.
                    Toast.makeText(FreeRideEditInWorkForPassengerActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Toast.makeText(FreeRideEditInWorkForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {
                getDialogFragment().dismiss();

            }
        });
    }
}
