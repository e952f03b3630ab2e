package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanOrderPlaceInfo;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.AiYunVoiceUtilsV2;
import com.a56999.aiyun.Utils.Utils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Navigation for the driver's orders in progress. The "place_info" extra (an ArrayList of
 * AiYunBeanOrderPlaceInfo) is drawn from the driver's position ("lat", "lon") through every
 * pickup to every destination. From here the driver opens the passengers of the orders
 * (PassengerJourneyListActivity) or ends the trip (CloseJourneyActivity). "voice_txt", when
 * given, is spoken on arrival. The running screen is kept in {@link #instance}, so the passenger
 * list can close it.
 */
public class AMapNaviActivity extends AppActivity implements View.OnClickListener {

    public static AMapNaviActivity instance;

    private static final int REQUEST_PASSENGERS = 1;
    private static final int REQUEST_CLOSE = 2;

    private MapView mMapView;
    private TextView mTvPlace;
    private ArrayList<AiYunBeanOrderPlaceInfo> mPlaces;
    private double mLat, mLon;
    private String mOrderNo;
    private final List<Marker> mMarkers = new ArrayList<>();
    private Polyline mPolyline;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_a_map_navi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mPlaces = (ArrayList<AiYunBeanOrderPlaceInfo>) getIntent().getSerializableExtra("place_info");
        if (mPlaces == null) {
            mPlaces = new ArrayList<>();
        }
        mLat = getIntent().getDoubleExtra("lat", 0);
        mLon = getIntent().getDoubleExtra("lon", 0);
        mOrderNo = getIntent().getStringExtra("order_no");
        String voiceTxt = getIntent().getStringExtra("voice_txt");
        if (!TextUtils.isEmpty(voiceTxt)) {
            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakHasLimit("driver", voiceTxt);
        }

        mMapView = (MapView) findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        mTvPlace = (TextView) findViewById(R.id.tv_place);
        findViewById(R.id.btn_passengers).setOnClickListener(this);
        findViewById(R.id.btn_close_journey).setOnClickListener(this);
        showPlaces();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_passengers) {
            Intent intent = new Intent(this, PassengerJourneyListActivity.class);
            intent.putExtra("work_type", getWorkType());
            startActivityForResult(intent, REQUEST_PASSENGERS);
        } else if (v.getId() == R.id.btn_close_journey) {
            String orderNo = getOrderNo();
            if (orderNo == null) {
                Toast.makeText(this, R.string.txt_no_order_in_progress, Toast.LENGTH_SHORT).show();
                return;
            }
            HashMap<String, String> param = new HashMap<>();
            param.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
            param.put("order_no", orderNo);
            Intent intent = new Intent(this, CloseJourneyActivity.class);
            intent.putExtra("work_type", getWorkType());
            intent.putExtra("param", param);
            startActivityForResult(intent, REQUEST_CLOSE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CLOSE) {
            finish();
        } else if (requestCode == REQUEST_PASSENGERS && data != null) {
            // 1: other passengers remain, so the places are fetched again; 2: none is left.
            if (data.getIntExtra("refreshOrClose", 1) == 2) {
                finish();
            } else {
                refreshPlaces();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /** The order to end: the one named at launch, else the first order of the places. */
    private String getOrderNo() {
        if (mOrderNo != null) {
            return mOrderNo;
        }
        return mPlaces.isEmpty() ? null : mPlaces.get(0).getOrder_no();
    }

    /** "taxi" when the orders are taxi orders, "express" otherwise. */
    private String getWorkType() {
        if (!mPlaces.isEmpty() && "taxi".equals(mPlaces.get(0).getOrder_type())) {
            return "taxi";
        }
        return "express";
    }

    private void showPlaces() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        if (mPolyline != null) {
            mPolyline.remove();
        }

        List<LatLng> route = new ArrayList<>();
        LatLng driver = new LatLng(mLat, mLon);
        route.add(driver);
        List<LatLng> ends = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (AiYunBeanOrderPlaceInfo place : mPlaces) {
            LatLng start = toLatLng(place.getStart_latitude(), place.getStart_longitude());
            if (start != null) {
                route.add(start);
                mMarkers.add(mMapView.getMap().addMarker(new MarkerOptions().position(start).title(place.getStart_name())));
            }
            LatLng end = toLatLng(place.getEnd_latitude(), place.getEnd_longitude());
            if (end != null) {
                ends.add(end);
                mMarkers.add(mMapView.getMap().addMarker(new MarkerOptions().position(end).title(place.getEnd_name())));
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(place.getStart_name()).append(" → ").append(place.getEnd_name());
        }
        route.addAll(ends);
        mTvPlace.setText(text.toString());

        if (route.size() > 1) {
            mPolyline = mMapView.getMap().addPolyline(new PolylineOptions().addAll(route).width(10));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : route) {
                builder.include(point);
            }
            int padding = Utils.dip2px(this, 30);
            mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                    padding, padding, padding, padding), 300, null);
        } else {
            mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(driver, 15), 300, null);
        }
    }

    private static LatLng toLatLng(String lat, String lon) {
        try {
            return new LatLng(Double.valueOf(lat), Double.valueOf(lon));
        } catch (Exception e) {
            return null;
        }
    }

    /** Fetches the orders still in progress; with none left the screen closes. */
    private void refreshPlaces() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        param.put("lat", mLat + "");
        param.put("lon", mLon + "");
        AiYunHttpManager.getInstance().post("DriverV2/getLineOrderInfo", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                if (result.getStatus() == 1) {
                    try {
                        JSONObject object = new JSONObject(result.getData());
                        ArrayList<AiYunBeanOrderPlaceInfo> places = gson.fromJson(object.getString("orderInfo"),
                                new TypeToken<ArrayList<AiYunBeanOrderPlaceInfo>>() {
                                }.getType());
                        mPlaces = places != null ? places : new ArrayList<AiYunBeanOrderPlaceInfo>();
                        mOrderNo = null;
                        showPlaces();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AMapNaviActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {

            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }
}
