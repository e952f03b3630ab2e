/*
 * Lets a passenger fill in and submit a free-ride trip. Start and end points come from the
 * launching intent, and picker fragments collect passenger count, departure time, extra needs and
 * a tip. Whenever both points are known, getPrice asks AMapUtils for distance and duration. The
 * onSuccess callback passes these to getFreeRideEstimatedPrice, which posts them to the server and
 * stores the estimate in mEstimatePrice. The pickers chain into one another so the user is led on
 * to a count or time still missing. publicFreeRideTrip checks this shared state, posts the order,
 * and on success opens the trip detail screen with an AiYunBeanJourney carrying the returned order
 * number.
 */
package com.a56999.aiyun.Activities;

import android.app.Activity;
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
 * Acts as the click listener for every tappable view on the form and as the AMapUtils distance
 * listener, so map results return through onSuccess and onFailed below.
 */
public class FreeRideEditInCityForPassengerActivity extends BaseActivity implements View.OnClickListener, AMapUtils.OnGetDistanceListener {

    private String TAG = "FreeRideEditInCity";

    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvInCityNum;
    /**
     * Starts at 1 so the first price request has a count before the picker answers. It is then
     * replaced by the sum of the three picker values and is sent as "num" in both the price and
     * the order requests.
     */
    private int mPeopleNum = 1;
    private TextView mTvInCityTime;
    private TextView mTvInCityTip;
    private TextView mTvInCityExtraNeeds;
    public Button mBtnPublic;
    /**
     * Becomes true only inside the number picker callback. The other pickers read it to decide
     * whether to open the count picker next.
     */
    private boolean mHasSelectNum = false;
    /**
     * Departure time as whole seconds since the epoch in decimal text. For example, a Date with
     * getTime 90500 ms gives "90". It stays null until the time picker answers for mTvInCityTime,
     * and null is what makes the chained pickers open the time picker.
     */
    private String mStartTime = null;
    /**
     * Raw list returned by the needs picker. It is handed back to that picker on reopen and later
     * joined into trip_demand.
     */
    private List mExtraNeeds;
    /**
     * Stays null until a price request returns status 1. publicFreeRideTrip refuses to submit
     * without it, and its getPrice value is sent as init_price.
     */
    private AiYunBeanFreeRideEstimatePrice mEstimatePrice;
    private TextView mTvPrice;
    /**
     * Start and end points are first read from the intent, then replaced by results from the
     * keyword search screen.
     */
    private PoiItem mStartCity;
    private PoiItem mEndCity;
    private String mIdentify = "passenger";
    /**
     * List taken from the intent's "poi-item" extra and forwarded only to the end-point search.
     */
    private ArrayList<PoiItem> mPoiItem;
    /**
     * Read from the intent with 1 as the default. Values 1 and 2 select the express button text,
     * and the value is sent unchanged as tag_type.
     */
    private int tag = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_edit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extras must be read before the views are filled. "start" and "end" must both be
        // present, because getTitle is called on them straight away and a missing parcelable extra
        // is null.
        mPoiItem = (ArrayList<PoiItem>) getIntent().getSerializableExtra("poi-item");
        tag = getIntent().getIntExtra("tag", tag);

        mStartCity = getIntent().getParcelableExtra("start");
        mEndCity = getIntent().getParcelableExtra("end");

        mTvStart = (TextView) findViewById(R.id.tv_star);
        mTvStart.setText(mStartCity.getTitle());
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
        // Only the button label depends on tag here; the submit path is the same for every value.
        if (tag == 1 || tag == 2) {
            mBtnPublic.setText(R.string.btn_public_express_order);
        } else {
            mBtnPublic.setText(R.string.btn_public_release_order);
        }
        mBtnPublic.setOnClickListener(this);

        mTvPrice = (TextView) findViewById(R.id.tv_price);

        // Starts a price fetch with the default count of 1 and immediately opens the count picker.
        // After a count is picked, that picker chains on to the time picker.
        getPrice();
        onSelectedPassengerNum();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 处理标题栏返回按钮点击事件
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View view) {
        // The tapped view is disabled and re-enabled 300 ms later by the Handler below. This stops
        // a double tap from opening two pickers or posting the order twice within that window.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.btn_public_order: {
                publicFreeRideTrip();
                break;
            }
            case R.id.tv_end: {
                // The end search gets the forwarded list and falls back to the start point as its
                // city when no end is set. Select-type 2 and request code 1012 must match the
                // branch in onActivityResult.
                Intent intentEnd = new Intent();
                intentEnd.putExtra("poi-item", mPoiItem);
                intentEnd.setComponent(new ComponentName(FreeRideEditInCityForPassengerActivity.this, SearchKeyWordActivity.class));
                if (mEndCity != null) {
                    intentEnd.putExtra("city-item", mEndCity);
                } else {
                    intentEnd.putExtra("city-item", mStartCity);
                }
                intentEnd.putExtra("select-type", 2);

                startActivityForResult(intentEnd, 1012);
                break;
            }
            case R.id.tv_needs:
                onSelectedExtraNeeds();
                break;
            case R.id.tv_num:
                onSelectedPassengerNum();
                break;
            case R.id.tv_price: {
                // Opens a browser screen with a bundle of type, start city and estimated price.
                // This needs mEstimatePrice to be set, since getPrice is called on it.
                Intent intentRule = new Intent(this, BrowserActivity.class);
                intentRule.putExtra("param_url", "http://api.example/AppWeb/Valution/priceDetail");
                Bundle params = new Bundle();
                params.putString("type", "freeRide");
                params.putString("city", mStartCity.getCityName());
                params.putString("price", mEstimatePrice.getPrice());

                intentRule.putExtra("params", params);
                startActivity(intentRule);
                break;
            }
            case R.id.tv_star: {
                // The start search always gets an empty list. Request code 1011 routes its result
                // into mStartCity.
                Intent intent = new Intent();
                intent.putExtra("poi-item", new ArrayList<PoiItem>());
                intent.setComponent(new ComponentName(FreeRideEditInCityForPassengerActivity.this, SearchKeyWordActivity.class));
                intent.putExtra("city-item", mStartCity);
                intent.putExtra("select-type", 1);

                startActivityForResult(intent, 1011);
                break;
            }
            case R.id.tv_time: {
                onSelectedTime((TextView) view);
                break;
            }
            case R.id.tv_tip:
                onSelectedTip();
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


    //选择人员数量
    public void onSelectedPassengerNum() {
        PeoplePickFragment.newInstance(new PeoplePickFragment.onNumberSelectedListener() {
            @Override
            public void onNumberSelected(int[] numbers) {
                Log.e(TAG, "onNumberSelected: " + numbers[0] + ":" + numbers[1] + ":" + numbers[2]);
                // The three picker values are added together; for example {2, 1, 0} gives 3 and
                // shows "3人". The price is fetched again afterwards because the count is one of
                // its parameters.
                mPeopleNum = numbers[0] + numbers[1] + numbers[2];
                mTvInCityNum.setText(mPeopleNum + "人");
                mHasSelectNum = true;
                if (mStartTime == null) {//如果未选择出发时间，进入时间选择
                    onSelectedTime(mTvInCityTime);
                }
                //获取价格
                getPrice();
            }
        }).show(getSupportFragmentManager(), "select_num");
    }

    //选择上车时间
    public void onSelectedTime(final TextView view) {
        // Writes the formatted time into whichever view is passed in, but only stores mStartTime
        // when that view is mTvInCityTime. Afterwards it opens the count picker if no count has
        // been chosen.
        DatePickFragment.newInstance("出发时间", new DatePickFragment.OnSelectedTimeListener() {
            @Override
            public void onTimeSelected(Date date) {
                Log.e(TAG, "onTimeSelected: " + date);
                view.setText(Utils.formatTime(date.getTime() / 1000 + ""));
                if (view.getId() == mTvInCityTime.getId()) {
                    mStartTime = date.getTime() / 1000 + "";
                }

                if (!mHasSelectNum) {
                    //选择乘车人数
                    onSelectedPassengerNum();
                }
            }
        }).show(getSupportFragmentManager(), "select_time");
    }

    //选择附加诉求
    public void onSelectedExtraNeeds() {
        // Passes the current needs so the picker can show earlier choices. A null or empty result
        // restores the placeholder label. The count picker is then preferred over the time picker
        // when both are still missing.
        ExtraNeedsPickFragment.newInstance(mExtraNeeds, new ExtraNeedsPickFragment.OnPickNeedsListener() {
            @Override
            public void onNeedsClick(List reason) {
                Log.e(TAG, "onNeedsClick: " + reason);
                mExtraNeeds = reason;
                if (reason == null || reason.size() == 0) {
                    mTvInCityExtraNeeds.setText(getResources().getString(R.string.txt_needs));
                } else {
                    mTvInCityExtraNeeds.setText("已添加");
                }
                if (!mHasSelectNum) {
                    //选择乘车人数
                    onSelectedPassengerNum();
                } else if (mStartTime == null) {
                    //如果未选择出发时间，进入时间选择
                    onSelectedTime(mTvInCityTime);
                }
            }
        }).show(getSupportFragmentManager(), "select_extra_need");
    }

    //选择附加赞赏
    public void onSelectedTip() {
        Toast.makeText(this, "暂不支持该功能", Toast.LENGTH_SHORT).show();
        // The picker still opens after the toast. A tip of 0 or less restores the placeholder, and
        // here the time picker is preferred over the count picker.
        TipPickFragment.newInstance(new TipPickFragment.onSelectedTipListener() {
            @Override
            public void onSelectedTip(int tip) {
                Log.e(TAG, "onSelectedTip: " + tip);
                if (tip > 0) {
                    mTvInCityTip.setText(tip + "元");
                } else {
                    mTvInCityTip.setText(getResources().getString(R.string.txt_riding_fee));
                }
                if (mStartTime == null) {
                    //如果未选择出发时间，进入时间选择
                    onSelectedTime(mTvInCityTime);
                } else if (!mHasSelectNum) {
                    //选择乘车人数
                    onSelectedPassengerNum();
                }

            }
        }).show(getSupportFragmentManager(), "select_tip");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and they must carry a PoiItem under "result".
        if (resultCode == Activity.RESULT_OK) {
            PoiItem poiItem = (PoiItem) data.getExtras().get("result");

            if (requestCode == 1011) {
                mTvStart.setText(poiItem.getTitle());
                mTvStart.setText(poiItem.getTitle());
                mStartCity = poiItem;
            } else if (requestCode == 1012) {
                mTvEnd.setText(poiItem.getTitle());
                mEndCity = poiItem;
                mTvEnd.setText(poiItem.getTitle());
            }

            // Once both points are known the price is refreshed, and the time and then the count
            // pickers open if those are still missing.
            if (mStartCity != null && mEndCity != null) {
                getPrice();
                if (mStartTime == null) {//如果未选择出发时间，进入时间选择
                    onSelectedTime(mTvInCityTime);
                } else if (!mHasSelectNum) {
                    //选择乘车人数
                    onSelectedPassengerNum();
                }
            }
        }
    }

    private void getPrice() {
        // Returns silently without showing any progress if either point is missing.
        if (mStartCity == null || mEndCity == null) {
            return;
        }
        // Shows a progress overlay keyed "test" on the price label's parent, which must be a
        // ConstraintLayout. The overlay is hidden either in onFailed or in the price request's
        // onFinish.
        ViewUtils.showProgress((ConstraintLayout) mTvPrice.getParent(),
                "test", getResources().getColor(R.color.white), getResources().getColor(R.color.accent_color));
        LatLonPoint startPoint = mStartCity.getLatLonPoint();
        LatLonPoint endPoint = mEndCity.getLatLonPoint();
        //请求高德
        AMapUtils.getDistance(this, startPoint, endPoint, this);
    }

    @Override
    public void onSuccess(double duration, double distance, double fee) {
        Log.e(TAG, "onSuccess: " + duration + ":" + distance + ":" + fee);
        //请求爱运接口
        getFreeRideEstimatedPrice(duration, distance);
    }

    @Override
    public void onFailed(int errcode) {
        Log.e(TAG, "onFailed: " + errcode);
        // The overlay is hidden here because no server request follows to hide it.
        mTvPrice.setText(getResources().getString(R.string.txt_get_distance_failed));
        ViewUtils.hiddenProgress((ConstraintLayout) mTvPrice.getParent(), "test");
    }

    //请求价格
    public void getFreeRideEstimatedPrice(double duration, double distance) {
        // Every value is sent as text through string concatenation; a distance of 1234.5 becomes
        // "1234.5". The city is always taken from the start point.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("distance", distance + "");
        params.put("city", mStartCity.getCityName());
        params.put("duration", duration + "");
        params.put("num", mPeopleNum + "");
        // Uses the in-memory user id when it is set and otherwise reads the stored preference. The
        // same choice is made in publicFreeRideTrip.
        params.put("user_id", Utils.USER_ID != null?Utils.USER_ID:Utils.getPreference(this,"user_id"));

        AiYunHttpManager.getInstance().post("Valution/getFreeRideEstimatedPrice", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {

            @Override
            public void onBeforeRequest(Request request) {
                mTvPrice.setText("");
            }

            @Override
            public void onError(Response response, String errorMsg) {
                mTvPrice.setText(getResources().getString(R.string.txt_get_distance_failed));
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e(TAG, "onSuccess: " + aiYunBeanCommonHttpResult);
                // Status 1 means success: data is parsed by Gson into the estimate, an empty or
                // null priceStr hides the label, and otherwise it is rendered as HTML. Any other
                // status shows the server message and leaves the earlier mEstimatePrice in place.
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    mEstimatePrice = gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanFreeRideEstimatePrice.class);
                    if (mEstimatePrice.getPriceStr() == null || mEstimatePrice.getPriceStr().equals("")) {
                        mTvPrice.setVisibility(View.GONE);
                    } else {

                        mTvPrice.setText(Html.fromHtml(mEstimatePrice.getPriceStr()));
                        mTvPrice.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(FreeRideEditInCityForPassengerActivity.this, aiYunBeanCommonHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mTvPrice.setText(getResources().getString(R.string.txt_get_distance_failed));
            }

            @Override
            public void onFinish(Request request) {
                // Closes the overlay opened in getPrice when the request finishes.
                ViewUtils.hiddenProgress((ConstraintLayout) mTvPrice.getParent(), "test");
            }
        });
    }

    //发布行程，提交订单
    public void publicFreeRideTrip() {
        // Checks run in this order, and the first one that fails shows its toast and stops the
        // submit.
        if (mStartCity == null) {
            Toast.makeText(this, "请选择出发地点", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndCity == null) {
            Toast.makeText(this, "请选择到达地点", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mStartTime)) {
            Toast.makeText(this, "请选择出发时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mPeopleNum < 1) {
            Toast.makeText(this, "请选择出发总人数", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mEstimatePrice == null) {
            Toast.makeText(this, getResources().getString(R.string.txt_get_distance_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        final LatLonPoint startPoint = mStartCity.getLatLonPoint();
        final LatLonPoint endPoint = mEndCity.getLatLonPoint();

        // Most values are prefixed with "" to turn them into text, so a null value is sent as the
        // text "null".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", Utils.USER_ID != null?Utils.USER_ID:Utils.getPreference(this,"user_id"));
        params.put("start_province", "" + mStartCity.getProvinceName());
        params.put("start_city", "" + mStartCity.getCityName());
        params.put("start_district", mStartCity.getAdName());
        params.put("start_name", "" + mStartCity.getTitle());
        params.put("start_address", "" + mStartCity.getSnippet());
        params.put("start_latitude", "" + startPoint.getLatitude());
        params.put("start_longitude", "" + startPoint.getLongitude());

        params.put("end_province", "" + mEndCity.getProvinceName());
        params.put("end_city", "" + mEndCity.getCityName());
        params.put("end_district", mEndCity.getAdName());
        params.put("end_name", "" + mEndCity.getTitle());
        params.put("end_address", "" + mEndCity.getSnippet());
        params.put("end_latitude", "" + endPoint.getLatitude());
        params.put("end_longitude", "" + endPoint.getLongitude());

        params.put("num", "" + mPeopleNum);
        params.put("init_price", mEstimatePrice.getPrice());
        params.put("tag_type", "" + tag);


        params.put("setout_time", mStartTime);
        if (mExtraNeeds != null && mExtraNeeds.size() != 0) {
            // The list's bracketed form is stripped, so ["A", "B"] is sent as "A, B". This field
            // is only sent when the list has entries.
            params.put("trip_demand", mExtraNeeds.toString().replace("[", "").replace("]", ""));
        }
        Log.e(TAG, "onSuccess: " + params);

        // The intent and journey are built before the request and declared final so the callback
        // can complete them. Only order_no is filled in after the server answers.
        final Intent intent = new Intent(FreeRideEditInCityForPassengerActivity.this, FreeRideTripDetailForPassengerActivity.class);
        final AiYunBeanJourney journey = new AiYunBeanJourney();
        journey.setStart_province(mStartCity.getProvinceName());
        journey.setStart_city(mStartCity.getCityName());
        journey.setStart_district(mStartCity.getAdName());
        journey.setStart_name(mStartCity.getTitle());
        journey.setStart_address(mStartCity.getSnippet());
        journey.setStart_latitude("" + startPoint.getLatitude());
        journey.setStart_longitude("" + startPoint.getLongitude());

        journey.setEnd_province(mEndCity.getProvinceName());
        journey.setEnd_city(mEndCity.getCityName());
        journey.setEnd_district(mEndCity.getAdName());
        journey.setEnd_name(mEndCity.getTitle());
        journey.setEnd_address(mEndCity.getSnippet());
        journey.setEnd_latitude("" + endPoint.getLatitude());
        journey.setEnd_longitude("" + endPoint.getLongitude());

        // The departure seconds are stored as add_time, along with the free-ride order type and
        // status 1.
        journey.setAdd_time(mStartTime);
        journey.setOrder_type("freeRide");
        journey.setStatus(1);

        intent.putExtra("identify", mIdentify);
        AiYunHttpManager.getInstance().post("FreeRide/passengerAddFreeRide", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // The dialog shown here is dismissed in onFinish.
                getDialogFragment().show(getSupportFragmentManager(), "tt");
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Toast.makeText(FreeRideEditInCityForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e(TAG, "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    try {
                        // The data field is read as a JSON object to get order_no. If parsing
                        // fails, the stack trace is printed and the form stays open. On success,
                        // finish removes this form so going back does not return to it.
                        JSONObject obj = new JSONObject(aiYunBeanCommonHttpResult.getData());
                        String orderno = obj.getString("order_no");
                        journey.setOrder_no(orderno);
                        intent.putExtra("journey", journey);
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(FreeRideEditInCityForPassengerActivity.this, aiYunBeanCommonHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Toast.makeText(FreeRideEditInCityForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {
                getDialogFragment().dismiss();
            }
        });
    }
}
