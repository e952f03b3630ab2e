/*
 * Lets a passenger enter a bus trip (start place, end place, head count and departure time) and
 * posts it to the server. onCreate takes the start and end places and a trip tag from the
 * launching intent, then opens the people picker at once. The people and time pickers open each
 * other until both have been chosen, and place results from SearchKeyWordActivity also prompt for
 * whichever is still missing. publicBusTrip checks the fields and builds a request map and a
 * journey bean from the same places. It posts to "Bus/addBusLine"; on status 1 it opens the detail
 * screen with the journey and returned order number, then finishes.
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
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.Fragments.DatePickFragment;
import com.a56999.aiyun.Fragments.PeoplePickFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AMapUtils;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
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

public class BusEditForPassengerActivity extends BaseActivity implements View.OnClickListener,
        AMapUtils.OnGetDistanceListener{
    private String TAG = "BusEditForPassengerActivity";
    /**
     * List received under "poi-item"; it is passed on only when choosing the end place, while the
     * start search gets an empty list.
     */
    private ArrayList<PoiItem> mPoiItem;
    private TextView mTvStart;
    /**
     * Start and end places. onCreate reads their titles directly, so the launching intent must
     * supply both "start" and "end".
     */
    private PoiItem mStartCity;
    private PoiItem mEndCity;
    /**
     * Sum of the three picker counts; it starts at 1, so the check in publicBusTrip fails only if
     * the picker returns all zeros.
     */
    private int mPeopleNum = 1;
    /**
     * Set once the people picker returns; it only decides whether the picker is reopened and is
     * not checked on submit.
     */
    private boolean mHasSelectNum = false;
    /**
     * Departure time as a string of Unix seconds; it stays null until a time is picked on the
     * tv_time view.
     */
    private String mStartTime = null;
    private TextView mTvEnd;
    private TextView mTvInCityNum;
    private TextView mTvInCityTime;
    public Button mBtnPublic;
    /**
     * Sent to the detail screen as the "identify" extra.
     */
    private String mIdentify = "passenger";
    /**
     * Trip type read from the "tag" extra (default 1) and posted as tag_type.
     */
    private int tag = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        mBtnPublic = (Button) findViewById(R.id.btn_public_order);
        mBtnPublic.setOnClickListener(this);
        // Opening the people picker here starts the chain: once a count is chosen, the time picker
        // follows while no time is set.
        onSelectedPassengerNum();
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
        // Disabled before handling, so a second tap within the 300 ms window below is ignored.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.btn_public_order:
                publicBusTrip();
                break;
            case R.id.tv_star:
                // Request code 1011 marks a start-place search, and onActivityResult uses it to
                // decide which field to update.
                Intent intent = new Intent();
                intent.putExtra("poi-item",new ArrayList<PoiItem>());
                intent.setComponent(new ComponentName(this,SearchKeyWordActivity.class));
                intent.putExtra("city-item",mStartCity);
                intent.putExtra("select-type",1);
                startActivityForResult(intent,1011);

                break;
            case R.id.tv_end:
                Intent intentEnd = new Intent();
                intentEnd.putExtra("poi-item",mPoiItem);
                intentEnd.setComponent(new ComponentName(this, SearchKeyWordActivity.class));
                // The end search is centred on the end place, or on the start place if no end
                // place is set.
                if (mEndCity!=null){
                    intentEnd.putExtra("city-item",mEndCity);
                }else {
                    intentEnd.putExtra("city-item",mStartCity);
                }
                intentEnd.putExtra("select-type",2);
                startActivityForResult(intentEnd,1012);
                break;
            case R.id.tv_num:
                onSelectedPassengerNum();
                break;
            case R.id.tv_time:
                onSelectedTime((TextView) view);
                break;
        }
        // Re-enable the clicked view shortly afterwards to block repeated taps
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 300);
    }

    public void onSelectedPassengerNum() {
        PeoplePickFragment.newInstance(new PeoplePickFragment.onNumberSelectedListener() {
            @Override
            public void onNumberSelected(int[] selected) {
                Log.e(TAG, "onNumberSelected: " + selected[0] + ":" + selected[1] + ":" + selected[2]);
                // The three picker values are simply added, for example {2, 1, 0} gives 3, shown
                // as "3人".
                mPeopleNum = selected[0] + selected[1] + selected[2];
                mTvInCityNum.setText(mPeopleNum + "人");
                mHasSelectNum = true;
                // Opens the time picker next only if no departure time exists yet, so picking a
                // new count later does not reopen it.
                if (mStartTime == null) {
                    onSelectedTime(mTvInCityTime);
                }
            }
        }).show(getSupportFragmentManager(), "select_num");
    }


    public void onSelectedTime(final TextView view) {
        DatePickFragment.newInstance("出发时间", new DatePickFragment.OnSelectedTimeListener() {
            @Override
            public void onTimeSelected(Date date) {
                Log.e(TAG, "onTimeSelected: " + date);
                // Milliseconds are divided by 1000 to get whole seconds, for example 86,400,123 ms
                // becomes "86400".
                view.setText(Utils.formatTime("" + date.getTime() / 1000));
                // Only the tv_time view stores mStartTime; any other TextView passed in just gets
                // the formatted text.
                if (view.getId() == mTvInCityTime.getId()) {
                    mStartTime = "" + date.getTime() / 1000;
                }
                // Closes the loop with onSelectedPassengerNum, which reopens the people picker
                // until a count has been chosen once.
                if (!mHasSelectNum) {
                    onSelectedPassengerNum();
                }

            }
        }).show(getSupportFragmentManager(), "select_time");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches are ignored; on success the chosen PoiItem comes back in the "result"
        // extra.
        if (resultCode == RESULT_OK) {
            PoiItem poiItem = (PoiItem) data.getExtras().get("result");
            if (requestCode==1011){
                mTvStart.setText(poiItem.getTitle());
                mTvStart.setText(poiItem.getTitle());
                mStartCity = poiItem;
            }else if (requestCode==1012){
                mTvEnd.setText(poiItem.getTitle());
                mEndCity = poiItem;
                mTvEnd.setText(poiItem.getTitle());
            }
            // Further prompting waits until both places are set.
            if (mStartCity==null||mEndCity==null){
                return;
            }
            // Asks for the time first and the head count second, so only one picker opens per
            // result.
            if (mStartTime == null) {
                onSelectedTime(mTvInCityTime);
            } else if (!mHasSelectNum) {
                onSelectedPassengerNum();

            }
        }
    }

    @Override
    public void onSuccess(double duration, double distance, double taxiCost) {
        Log.e(TAG, "onSuccess: " + duration + ":" + distance + ":" + taxiCost);
    }

    @Override
    public void onFailed(int code) {
        Log.e(TAG, "onFailed: " + code);
    }

    public void publicBusTrip() {
        // Checks run in form order, and only the first missing field is reported.
        if (mStartCity==null){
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
        LatLonPoint startPoint = mStartCity.getLatLonPoint();
        LatLonPoint endPoint = mEndCity.getLatLonPoint();

        HashMap<String, String> maps = new HashMap<>();
        // Uses the in-memory user id, or the stored "user_id" preference when that is null.
        maps.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        maps.put("start_province", "" + mStartCity.getProvinceName());
        maps.put("start_city", "" + mStartCity.getCityName());
        // The district is stored without the "" prefix, so a null district stays null in the map,
        // while the other fields turn null into the text "null".
        maps.put("start_district", mStartCity.getAdName());
        maps.put("start_name", "" + mStartCity.getTitle());
        maps.put("start_address", "" + mStartCity.getSnippet());
        maps.put("start_latitude", "" + startPoint.getLatitude());
        maps.put("start_longitude", "" + startPoint.getLongitude());
        maps.put("end_province", "" + mEndCity.getProvinceName());
        maps.put("end_city", "" + mEndCity.getCityName());
        maps.put("end_district", mEndCity.getAdName());
        maps.put("end_name", "" + mEndCity.getTitle());
        maps.put("end_address", "" + mEndCity.getSnippet());
        maps.put("end_latitude", "" + endPoint.getLatitude());
        maps.put("end_longitude", "" + endPoint.getLongitude());
        maps.put("num", "" + mPeopleNum);
        maps.put("tag_type", "" + tag);
        maps.put("setout_time", mStartTime);
        Log.e(TAG, "onSuccess: " + maps);
        // The intent and journey are final because the asynchronous callback below completes and
        // launches them.
        final Intent intent = new Intent(BusEditForPassengerActivity.this, BusTripDetailForPassengerActivity.class);
        final AiYunBeanJourney journey = new AiYunBeanJourney();
        journey.setStart_province(mStartCity.getProvinceName());
        journey.setStart_city(mStartCity.getCityName());
        journey.setStart_district(mStartCity.getAdName());
        journey.setStart_name(mStartCity.getTitle());
        journey.setStart_address(mStartCity.getSnippet());
        journey.setStart_latitude(startPoint.getLatitude()+"");
        journey.setStart_longitude(startPoint.getLongitude()+"");
        journey.setEnd_province(mEndCity.getProvinceName());
        journey.setEnd_city(mEndCity.getCityName());
        journey.setEnd_district(mEndCity.getAdName());
        journey.setEnd_name(mEndCity.getTitle());
        journey.setEnd_address(mEndCity.getSnippet());
        journey.setEnd_latitude("" + endPoint.getLatitude());
        journey.setEnd_longitude("" + endPoint.getLongitude());
        // The journey's add_time holds the chosen departure time in seconds.
        journey.setAdd_time(mStartTime);
        journey.setOrder_type("bus");
        journey.setStatus(1);
        intent.putExtra("identify", mIdentify);
        AiYunHttpManager.getInstance().post("Bus/addBusLine", maps, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {

            @Override
            public void onBeforeRequest(Request request) {
                // A progress dialog is shown before the request and dismissed in onFinish.
                getDialogFragment().show(getSupportFragmentManager(),"tt");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Toast.makeText(BusEditForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                Log.e(TAG, "onSuccess: "+o);
                // Status 1 means the line was added; data is a JSON string whose order_no is
                // copied into the journey before the detail screen opens.
                if (o.getStatus() == 1) {
                    try {
                        JSONObject object = new JSONObject(o.getData());
                        String orderNo = object.getString("order_no");
                        journey.setOrder_no(orderNo);
                        intent.putExtra("journey", journey);
                        startActivity(intent);
                        BusEditForPassengerActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For any other status, the server's message is shown as a toast.
                    Toast.makeText(BusEditForPassengerActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Toast.makeText(BusEditForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request response) {
                getDialogFragment().dismiss();
            }
        });

    }
}
