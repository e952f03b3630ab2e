/*
 * Lets a passenger fill in and publish a cross-city free-ride trip request. Start and end points
 * come from intent extras and can be replaced by picks from SearchKeyWordActivity. Once both are
 * set, AMapUtils returns a route duration and distance, which are posted to the server for a price
 * estimate shown in tv_price. Each picker's callback moves the user to the next unfilled field:
 * earliest time, then latest time, then passenger count. Publishing checks the fields, posts the
 * trip, and on success opens the passenger trip detail screen with a journey built from the same
 * data, then finishes.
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
import com.a56999.aiyun.Fragments.CustomPickFragment;
import com.a56999.aiyun.Fragments.DatePickFragment;
import com.a56999.aiyun.Fragments.ExtraNeedsPickFragment;
import com.a56999.aiyun.Fragments.PeoplePickFragment;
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
 * Serves as the click listener for every tappable field and as the AMapUtils distance listener, so
 * route results come back through onSuccess and onFailed below.
 */
public class FreeRideEditAcrossCityForPassengerActivity extends BaseActivity implements View.OnClickListener, AMapUtils.OnGetDistanceListener {

    private static final String TAG = "FreeRideEditAcrossCity";
    public Button mBtnPublic;
    private TextView mTvEnd;
    /**
     * List read from the "poi-item" extra; it is handed unchanged only to the end-point search,
     * while the start-point search gets an empty list.
     */
    private ArrayList<PoiItem> mPoiItem;
    /**
     * Both points are read from the intent and getTitle is called on them in onCreate without a
     * null check, so the launching intent has to carry both; onActivityResult replaces them with
     * new picks.
     */
    private PoiItem mStartCity;
    private PoiItem mEndCity;
    private TextView mTvStart;
    private TextView mTvAcrossCityNum;
    private TextView mTvAcrossCityStartTime;
    private TextView mTvAcrossCityEndTime;
    private TextView mTvAcrossCityExtraNeeds;
    private TextView mTvPrice;
    /**
     * Sent to the detail screen as the "identify" extra.
     */
    private String mIdentify = "passenger";
    /**
     * Starts at 1, is set to the sum of the three passenger-picker values, and is sent as "num"
     * both for the price estimate and for publishing.
     */
    private int mPeopleNum = 1;
    /**
     * Epoch seconds as decimal strings, null until picked; the chaining logic tests these for null
     * to decide which picker to open next.
     */
    private String mStartTime = null;
    private String mEndTime = null;
    /**
     * Raw list from ExtraNeedsPickFragment; it is passed back into the picker so earlier choices
     * show as selected.
     */
    private List mExtraNeeds;

    /**
     * Last route values from AMapUtils, kept so a change in passenger count can re-request the
     * price without another route lookup; both stay 0 until a lookup succeeds.
     */
    private double mDuration;
    private double mDistance;
    /**
     * Null until an estimate request returns status 1; publishing refuses to proceed while it is
     * null, and its getPrice value is sent as init_price.
     */
    private AiYunBeanFreeRideEstimatePrice mEstimatePrice;
    private String[] mDisplays = {"愿拼车","不愿拼车"};
    /**
     * Index into mDisplays chosen in the carpool picker, sent as is_pinche; 0 selects the first
     * entry.
     */
    private int mPCIndex = 0;
    private TextView mTvAccessPC;
    /**
     * Set once the passenger picker returns, so the chaining stops offering that picker after the
     * count has been chosen.
     */
    private boolean mHasSelectNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_edit_across_city_for_passenger);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mPoiItem = (ArrayList<PoiItem>) getIntent().getSerializableExtra("poi-item");
        mStartCity = (PoiItem) getIntent().getParcelableExtra("start");
        mEndCity = (PoiItem) getIntent().getParcelableExtra("end");

        mTvStart = (TextView) findViewById(R.id.tv_star);
        mTvStart.setText(mStartCity.getTitle());
        mTvStart.setOnClickListener(this);

        mTvEnd = (TextView) findViewById(R.id.tv_end);

        mTvEnd.setText(mEndCity.getTitle());
        mTvEnd.setOnClickListener(this);

        mTvAcrossCityNum = (TextView) findViewById(R.id.tv_across_num);
        mTvAcrossCityNum.setOnClickListener(this);

        mTvAcrossCityStartTime = (TextView) findViewById(R.id.tv_across_start_time);
        mTvAcrossCityStartTime.setOnClickListener(this);

        mTvAcrossCityEndTime = (TextView) findViewById(R.id.tv_across_end_time);
        mTvAcrossCityEndTime.setOnClickListener(this);

        mTvAcrossCityExtraNeeds = (TextView) findViewById(R.id.tv_across_needs);
        mTvAcrossCityExtraNeeds.setOnClickListener(this);

        mTvAccessPC = (TextView) findViewById(R.id.tv_access_pc);
        mTvAccessPC.setOnClickListener(this);

        mBtnPublic = (Button) findViewById(R.id.btn_public_order);
        mBtnPublic.setOnClickListener(this);

        // Starts the route lookup only if both points are present; the price appears later through
        // the distance callbacks.
        getPrice();
        // Opening the screen also opens the earliest-time picker, whether or not both points are
        // set.
        onSelectedTime("最早出发时间",mTvAcrossCityStartTime);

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
        // The view is disabled before the branch runs, so this applies to every case, including
        // ones that open a dialog or another screen.
        view.setEnabled(false);
        ComponentName componentName;
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_public_order:
                publicFreeRideTrip();
                break;
            case R.id.tv_access_pc:
                onSelectedPC();
                break;
            case R.id.tv_across_end_time:
                onSelectedTime("最晚出发时间",(TextView) view);
                break;
            case R.id.tv_across_needs:
                onSelectedExtraNeeds();
                break;
            case R.id.tv_across_num:
                onSelectedPassengerNum();
                break;
            case R.id.tv_across_start_time:
                onSelectedTime("最早出发时间",(TextView) view);
                break;
            case R.id.tv_end:
                // The end search is scoped to the current end point, falling back to the start
                // point; select-type 2 and request code 1012 are matched in onActivityResult.
                Intent intentEnd = new Intent();
                intentEnd.putExtra("poi-item", mPoiItem);
                componentName = new ComponentName(this, SearchKeyWordActivity.class);
                intentEnd.setComponent(componentName);
                if (mEndCity != null){
                    intentEnd.putExtra("city-item", mEndCity);
                }else {
                    intentEnd.putExtra("city-item", mStartCity);
                }

                intentEnd.putExtra("select-type",2);
                startActivityForResult(intentEnd, 1012);
                break;
            case R.id.tv_star:
                // The start search uses request code 1011 and select-type 1, which
                // onActivityResult uses to tell the two results apart.
                intent = new Intent();
                intent.putExtra("poi-item", new ArrayList<PoiItem>());
                componentName = new ComponentName(this, SearchKeyWordActivity.class);
                intent.setComponent(componentName);
                intent.putExtra("city-item", mStartCity);
                intent.putExtra("select-type",1);
                startActivityForResult(intent, 1011);
                break;

            default:
                break;
        }

        // Re-enable the clicked view shortly after, to block double taps
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 300);
    }

    /**
     * Shows the passenger picker; its callback adds up the first three entries of the selected
     * array, e.g. {1, 2, 0} gives 3 people.
     */
    public void onSelectedPassengerNum(){
        PeoplePickFragment fragment = PeoplePickFragment.newInstance(new PeoplePickFragment.onNumberSelectedListener() {
            @Override
            public void onNumberSelected(int[] selected) {
                Log.e(TAG, "onNumberSelected: "+selected[0]+":"+selected[1]+":"+selected[2]);
                int temp = selected[0] + selected[1] + selected[2];
                mHasSelectNum = true;
                // Re-prices only on an actual change: going from 1 to 3 triggers a new estimate,
                // while picking 3 again does not. Before any route lookup succeeds, the request
                // goes out with duration and distance of 0.
                if (mPeopleNum != temp){
                    mPeopleNum = temp;
                    getFreeRideEstimatedPrice(mDuration,mDistance);
                }
                mTvAcrossCityNum.setText(mPeopleNum+"人");
                // Moves on to the earliest time if it is missing, otherwise to the latest time if
                // that is missing.
                if (mStartTime == null){
                    onSelectedTime("最早出发时间",mTvAcrossCityStartTime);
                }else {
                    if (mEndTime == null){
                        onSelectedTime("最晚出发时间",mTvAcrossCityEndTime);
                    }
                }
            }
        });
        fragment.show(getSupportFragmentManager(),"select_num");
    }

    /**
     * Opens a date picker whose result is written to the given view; comparing the view's id with
     * the two time fields decides whether the earliest or the latest time is stored.
     */
    public void onSelectedTime(String title, final TextView view){
        DatePickFragment fragment = DatePickFragment.newInstance(title,new DatePickFragment.OnSelectedTimeListener() {
            @Override
            public void onTimeSelected(Date date) {
                Log.e(TAG, "onTimeSelected: " +date );
                // getTime is in milliseconds and dividing by 1000 drops the remainder, e.g.
                // 1234567 ms becomes "1234"; the same seconds string is shown and stored.
                view.setText(Utils.formatTime(""+date.getTime()/1000));
                if (view.getId() == mTvAcrossCityStartTime.getId()){
                    mStartTime = ""+date.getTime()/1000;
                    // After the earliest time, asks for the latest time if it is missing,
                    // otherwise for the passenger count if that has not been chosen yet.
                    if (mEndTime == null){
                        onSelectedTime("最晚出发时间",mTvAcrossCityEndTime);
                    }else {
                        if (!mHasSelectNum){
                            onSelectedPassengerNum();
                        }
                    }
                }else if (view.getId() == mTvAcrossCityEndTime.getId()){
                    mEndTime = ""+date.getTime()/1000;
                    // Mirrors the branch above: after the latest time, asks for the earliest time
                    // if it is missing, otherwise for the passenger count.
                    if (mStartTime == null){
                        onSelectedTime("最早出发时间",mTvAcrossCityStartTime);
                    }else {
                        if (!mHasSelectNum){
                            onSelectedPassengerNum();
                        }
                    }
                }
            }
        });
        fragment.show(getSupportFragmentManager(),"select_time");
    }

    /**
     * Shows the extra-needs picker with the current choices preselected; afterwards it resumes the
     * chain at the first missing field.
     */
    public void onSelectedExtraNeeds(){
        ExtraNeedsPickFragment extraNeedsPickFragment = ExtraNeedsPickFragment.newInstance(mExtraNeeds, new ExtraNeedsPickFragment.OnPickNeedsListener() {
            @Override
            public void onNeedsClick(List o) {
                Log.e(TAG, "onNeedsClick: " + o);
                mExtraNeeds = o;
                // A null or empty result restores the default label from R.string.txt_needs; any
                // selection shows a single fixed label rather than the items.
                if (o == null || o.size()==0){
                    mTvAcrossCityExtraNeeds.setText(getResources().getString(R.string.txt_needs));
                }else {
                    mTvAcrossCityExtraNeeds.setText("已添加");
                }
                if (mStartTime == null){
                    onSelectedTime("最早出发时间",mTvAcrossCityStartTime);
                }else {
                    if (mEndTime == null){
                        onSelectedTime("最晚出发时间",mTvAcrossCityEndTime);
                    }else {
                        if (!mHasSelectNum){
                            onSelectedPassengerNum();
                        }
                    }
                }
            }
        });
        extraNeedsPickFragment.show(getSupportFragmentManager(),"select_extra_need");
    }

    /**
     * Shows the carpool choice from mDisplays; the picked index is kept for is_pinche and the
     * chain resumes at the first missing field.
     */
    public void onSelectedPC(){
        CustomPickFragment fragment = CustomPickFragment.newInstance(mDisplays, new CustomPickFragment.OnSelectedListener() {
            @Override
            public void onSelected(int which, String display) {
                mPCIndex = which;
                mTvAccessPC.setText(display);
                if (mStartTime == null){
                    onSelectedTime("最早出发时间",mTvAcrossCityStartTime);
                }else {
                    if (mEndTime == null){
                        onSelectedTime("最晚出发时间",mTvAcrossCityEndTime);
                    }else {
                        if (!mHasSelectNum){
                            onSelectedPassengerNum();
                        }
                    }
                }
            }
        });
        fragment.show(getSupportFragmentManager(),"select_pc");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; the returned intent is expected to carry a PoiItem
        // under "result".
        if (resultCode == RESULT_OK) {
            PoiItem poiItem = (PoiItem) data.getExtras().get("result");
            // 1011 and 1012 are the request codes used for the start and end searches in onClick.
            if (requestCode == 1011) {
                mTvStart.setText(poiItem.getTitle());
                mTvStart.setText(poiItem.getTitle());
                mStartCity = poiItem;
            } else if (requestCode == 1012) {
                mTvEnd.setText(poiItem.getTitle());
                mEndCity = poiItem;
                mTvEnd.setText(poiItem.getTitle());
            }
            // A new point changes the route, so the price is fetched again before the next missing
            // field is offered.
            if (mStartCity != null && mEndCity != null){
                getPrice();
                if (mStartTime == null){
                    onSelectedTime("最早出发时间",mTvAcrossCityStartTime);
                }else {
                    if (mEndTime == null){
                        onSelectedTime("最晚出发时间",mTvAcrossCityEndTime);
                    }else {
                        if (!mHasSelectNum){
                            onSelectedPassengerNum();
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the price view on first use and shows a progress overlay on its parent, which is
     * cast to ConstraintLayout. The "test" tag must match the one used by hiddenProgress in
     * onFailed and in the estimate's onFinish.
     */
    private void getPrice() {

        if (mStartCity != null && mEndCity != null){
            if (mTvPrice == null){
                mTvPrice = (TextView) findViewById(R.id.tv_price);
            }
            ViewUtils.showProgress((ConstraintLayout)mTvPrice.getParent(),
                    "test",this.getResources().getColor(R.color.white),this.getResources().getColor(R.color.accent_color));

            LatLonPoint startPoint = mStartCity.getLatLonPoint();
            LatLonPoint endPoint = mEndCity.getLatLonPoint();
            AMapUtils.getDistance(this,startPoint,endPoint,this);

        }
    }

    /**
     * Stores the route values for later re-pricing and passes them on to the server estimate;
     * taxiCost is only logged.
     */
    @Override
    public void onSuccess(double duration, double distance, double taxiCost) {
        Log.e(TAG, "onSuccess: "+duration+":"+distance+":"+taxiCost );
        mDuration = duration;
        mDistance = distance;
        getFreeRideEstimatedPrice(duration,distance);

    }

    /**
     * mTvPrice was already looked up in getPrice before the lookup started, so it is set when this
     * callback runs.
     */
    @Override
    public void onFailed(int code) {
        Log.e(TAG, "onFailed: "+code );
        mTvPrice.setText(getResources().getString(R.string.txt_get_distance_failed));
        ViewUtils.hiddenProgress((ConstraintLayout)mTvPrice.getParent(),"test");
    }

    /**
     * Posts distance, duration and passenger count as strings, with the start point's city name.
     * user_id comes from Utils.USER_ID, or from the stored preference when that is null.
     */
    public void getFreeRideEstimatedPrice(double duration,double distance){
        HashMap params = new HashMap<>();
        params.put("distance",""+distance);
        params.put("city",mStartCity.getCityName());
        params.put("duration",""+duration);
        params.put("num",""+mPeopleNum);
        params.put("user_id",Utils.USER_ID!=null?Utils.USER_ID: Utils.getPreference(this,"user_id"));
        Log.e(TAG, "getFreeRideEstimatedPrice: "+params );
        AiYunHttpManager.getInstance().post("Valution/getFreeRideEstimatedPrice", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Clears the old price as the request starts, so a stale figure is never shown
                // next to a new passenger count.
                mTvPrice.setText("");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mTvPrice.setText(getResources().getString(R.string.txt_get_distance_failed));
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                Log.e(TAG, "onSuccess: "+o );
                if (o.getStatus() == 1){
                    mEstimatePrice = gson.fromJson(o.getData(), AiYunBeanFreeRideEstimatePrice.class);
                    // An empty or missing price string hides the view; otherwise the string is
                    // rendered as HTML.
                    if (mEstimatePrice.getPriceStr() == null || mEstimatePrice.getPriceStr() .equals("")){
                        mTvPrice.setVisibility(View.GONE);
                    }else {
                        mTvPrice.setText(Html.fromHtml(mEstimatePrice.getPriceStr()));
                        mTvPrice.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Any status other than 1 shows the server's message and leaves mEstimatePrice
                    // unchanged.
                    Toast.makeText(FreeRideEditAcrossCityForPassengerActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                mTvPrice.setText(getResources().getString(R.string.txt_get_distance_failed));
            }

            @Override
            public void onFinish(Request request) {
                // Runs after both success and failure, so the overlay from getPrice is always
                // removed.
                ViewUtils.hiddenProgress((ConstraintLayout)mTvPrice.getParent(),"test");
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem with a toast. It then
     * builds the request parameters and a matching journey, and posts the trip.
     */
    public void publicFreeRideTrip() {
        if (mStartCity == null){
            Toast.makeText(this, "请选择出发地点", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndCity == null){
            Toast.makeText(this, "请选择到达地点", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mStartTime)){
            Toast.makeText(this, "请选择最早出发时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mEndTime)){
            Toast.makeText(this, "请选择最晚出发时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)){
            long start = Long.valueOf(mStartTime);
            long end = Long.valueOf(mEndTime);
            // The times are compared as numbers, and only start > end is rejected, so equal times
            // such as "1000" and "1000" pass.
            if ( start > end ){
                Toast.makeText(this, "最早出发时间必须早于最晚出发时间", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (mPeopleNum < 1){
            Toast.makeText(this, "请选择出发总人数", Toast.LENGTH_SHORT).show();
            return;
        }

        LatLonPoint startPoint = mStartCity.getLatLonPoint();
        LatLonPoint endPoint = mEndCity.getLatLonPoint();
        HashMap params = new HashMap<>();
        // Start and end fields are read from each PoiItem; most are prefixed with "" so a null
        // name becomes the text "null", while the district names are put in as they are.
        params.put("user_id",Utils.USER_ID!=null?Utils.USER_ID: Utils.getPreference(this,"user_id"));
        params.put("start_province",""+mStartCity.getProvinceName());
        params.put("start_city",""+mStartCity.getCityName());
        params.put("start_district",mStartCity.getAdName());
        params.put("start_name",""+mStartCity.getTitle());
        params.put("start_address",""+mStartCity.getSnippet());
        params.put("start_latitude",""+startPoint.getLatitude());
        params.put("start_longitude",""+startPoint.getLongitude());

        params.put("end_province",""+mEndCity.getProvinceName());
        params.put("end_city",""+mEndCity.getCityName());
        params.put("end_district",mEndCity.getAdName());
        params.put("end_name",""+mEndCity.getTitle());
        params.put("end_address",""+mEndCity.getSnippet());
        params.put("end_latitude",""+endPoint.getLatitude());
        params.put("end_longitude",""+endPoint.getLongitude());

        params.put("num",""+mPeopleNum);
        // Tag type "2" is sent with every trip published from this screen.
        params.put("tag_type","2");

        params.put("setout_time",mStartTime);
        params.put("setout_time_early",mEndTime);

        // Checked after the parameters are built but before any request, so without a successful
        // estimate nothing is sent.
        if (mEstimatePrice == null){
            Toast.makeText(this, getResources().getString(R.string.txt_get_distance_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("init_price",mEstimatePrice.getPrice());
        params.put("is_pinche",""+mPCIndex);

        if (mExtraNeeds != null && mExtraNeeds.size() != 0){
            // The list's toString is stripped of its brackets, e.g. [a, b] becomes "a, b"; the
            // parameter is left out when no needs are chosen.
            params.put("trip_demand",mExtraNeeds.toString().replace("[","").replace("]",""));
        }
        Log.e(TAG, "onSuccess: "+params );

        // The intent and journey are final so the request callback can finish them; order_no is
        // the only field added after the server replies.
        final Intent intent = new Intent(this, FreeRideTripDetailForPassengerActivity.class);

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
        journey.setEnd_latitude(endPoint.getLatitude()+"");
        journey.setEnd_longitude(endPoint.getLongitude()+"");

        // The journey's add_time is set to the earliest departure time, not the latest.
        journey.setAdd_time(mStartTime);

        journey.setOrder_type("freeRide");
        journey.setStatus(1);
        intent.putExtra("identify",mIdentify);

        AiYunHttpManager.getInstance().post("FreeRide/addFreeRide", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Shows a blocking dialog during the request; onFinish dismisses it on both
                // success and failure.
                getDialogFragment().show(getSupportFragmentManager(),"tt");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Toast.makeText(FreeRideEditAcrossCityForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                Log.e(TAG, "onSuccess: "+o );

                if (o.getStatus() == 1){

                    try {
                        // The reply's data is parsed as JSON with an "order_no" key; if parsing
                        // fails, the exception is only printed and the screen stays open.
                        JSONObject jsonObject = new JSONObject(o.getData());
                        String orderNo = jsonObject.getString("order_no");
                        journey.setOrder_no(orderNo);
                        intent.putExtra("journey",journey);
                        // The detail screen opens and this screen finishes only after an order
                        // number has been read.
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else {
                    Toast.makeText(FreeRideEditAcrossCityForPassengerActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Toast.makeText(FreeRideEditAcrossCityForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {
                getDialogFragment().dismiss();
            }
        });
    }


}
