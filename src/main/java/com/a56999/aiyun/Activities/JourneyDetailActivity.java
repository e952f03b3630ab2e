/*
 * Shows the details of one journey that arrives as a Serializable intent extra. It draws start and
 * end markers on the map, fills in the time and both addresses, and tells the map view about each
 * activity lifecycle step. For a status other than -1 or 0 it also sends two requests at once for
 * the same order number. The route request draws a textured polyline and fits the camera to every
 * route point. The price request fills the income and reward text and chooses between a reminder
 * button and a rating link. After a 300 ms delay, and again when the price request finishes, the
 * camera is fitted to the two endpoints. Its bottom padding is the measured height of the place
 * panel, so the markers stay visible above that panel.
 */
package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.Views.ViewUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JourneyDetailActivity extends BaseActivity implements View.OnClickListener {

    private MapView mMapView;
    private Marker mStartMarker;
    private Marker mEndMarker;
    private View mPlaceView;
    private AiYunBeanJourney mJourney;
    /**
     * Replaced in onCreate by the "identify" extra, which is null when the launching intent lacks
     * it.
     */
    private String mIdentify = "passenger";
    private View mVsDriverTip;
    /**
     * Keeps the currently drawn route so that addLine can remove it before adding a new one,
     * leaving one route on the map.
     */
    private Polyline mPolyline;
    private TextView mTvMoney;
    private TextView mTvReward;
    private TextView mTvTime;
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvJudge;
    private TextView mTvCancel;
    private TextView mTvQuestion;
    private Button mBtnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journey_detail);
        // 初始化头部状态
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 数据获取初始化
        mJourney = (AiYunBeanJourney) getIntent().getSerializableExtra("journey");
        if (mJourney == null) {
            finish();
        } else {
            mIdentify = getIntent().getStringExtra("identify");
            // 地图数据初始化
            mMapView = (MapView) findViewById(R.id.mapView);
            // The map view must get onCreate with the saved state before getMap() is used, which
            // initMap and addMarker do right after.
            mMapView.onCreate(savedInstanceState);
            mTvTime = (TextView) findViewById(R.id.tv_time);
            mTvStart = (TextView) findViewById(R.id.tv_star);
            mTvEnd = (TextView) findViewById(R.id.tv_end);
            mTvCancel = (TextView) findViewById(R.id.tv_cancel_rule);

            initMap();
            addMarker(); // 设置启用地点标记
            int status = mJourney.getStatus(); // 获取订单状态
            mPlaceView = findViewById(R.id.layout_place);
            mVsDriverTip = findViewById(R.id.view_stub_driver_tip);
            // Statuses -1 and 0 show only the time, the addresses and the cancellation rule; every
            // other status swaps that rule for the driver tip and loads the route and the price.
            if(status==-1||status==0){
            }else{
                showToolbar(mVsDriverTip);
                hideToolbar(mTvCancel);
                mTvMoney = (TextView) findViewById(R.id.tv_money);
                mTvReward = (TextView) findViewById(R.id.tv_discount_detail);
                mTvQuestion = (TextView) findViewById(R.id.tv_question);
                mTvQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the income-detail web page in BrowserActivity and passes the order
                        // number as a nested "params" bundle.
                        Intent intentRule = new Intent(JourneyDetailActivity.this, BrowserActivity.class);
                        intentRule.putExtra("param_url", "http://api.service.example/AppWeb/OrderPay/incomeDetail");
                        Bundle bundle = new Bundle();
                        bundle.putString("order_no", mJourney.getOrder_no());
                        intentRule.putExtra("params", bundle);
                        startActivity(intentRule);
                    }
                });
                // The two requests run at once, and both end by moving the camera, so which fit is
                // applied last depends on which response comes back later.
                onGetRouteLines(mJourney.getOrder_no());
                getPrice(mJourney.getOrder_no());
            }
            mTvTime.setText(Utils.formatTime(mJourney.getAdd_time()));
            // Joins province, city, district and place name with " · ", for example "A · B · C ·
            // D".
            mTvStart.setText(mJourney.getStart_province() + " · " + mJourney.getStart_city() + " · " + mJourney.getStart_district() + " · " + mJourney.getStart_name());
            mTvEnd.setText(mJourney.getEnd_province() + " · " + mJourney.getEnd_city() + " · " + mJourney.getEnd_district() + " · " + mJourney.getEnd_name());

            // Before layout the panel's measured height is 0, so the 300 ms delay gives it time to
            // be measured before its height is used as bottom padding.
            mPlaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("TAG", "onCreate: " + mPlaceView.getMeasuredHeight());
                    showAllMarker(mPlaceView.getMeasuredHeight());
                }
            }, 300);
        }
    }

    /**
     * 获取订单金额
     *
     * @param order_no 订单号
     */
    private void getPrice(String order_no) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_no", order_no);
        AiYunHttpManager.getInstance().post("DriverV2/getDriverPrice", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // The progress view is tagged "express_price" inside the money text's parent
                // ConstraintLayout, and onFinish hides it with the same tag.
                ViewUtils.showProgress((ConstraintLayout) mTvMoney.getParent(), "express_price", getResources().getColor(R.color.white), getResources().getColor(R.color.accent_color));
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e("TAG", "onSuccess: " + result);
                // Status 1 means data is a JSON string holding driver_income and, optionally,
                // order_reward.
                if (result.getStatus() == 1) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result.getData());
                        // An income of "35.5" renders as a large bold 35.5 followed by 元.
                        String money = String.format("<big><b>%s</b></big>元", json.getString("driver_income"));
                        mTvMoney.setText(Html.fromHtml(money));
                        // The reward line shows only when order_reward is present and is not "0";
                        // otherwise it is hidden.
                        if (json.has("order_reward") && Integer.valueOf(json.getString("order_reward")) != 0) {
                            String reward = String.format("奖励 <big><b>%s</b></big> 元", json.getString("order_reward"));
                            mTvReward.setText(Html.fromHtml(reward));
                            mTvReward.setVisibility(View.VISIBLE);
                        } else {
                            mTvReward.setVisibility(View.GONE);
                        }
                        mTvJudge = (TextView) findViewById(R.id.tv_judge);
                        mBtnPay = (Button) findViewById(R.id.btn_go_pay);

                        // Status 5 shows the button that sends a reminder for this order, and any
                        // other status shows the driver-rating link instead.
                        if (mJourney.getStatus() == 5) {
                            mBtnPay.setVisibility(View.VISIBLE);
                            mTvJudge.setVisibility(View.GONE);
                            mBtnPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reminderOrder();
                                }
                            });
                        } else {
                            mTvJudge.setVisibility(View.VISIBLE);
                            mBtnPay.setVisibility(View.GONE);
                            mTvJudge.setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(android.view.View v) {
                                    Intent intentRule = new Intent(JourneyDetailActivity.this, BrowserActivity.class);
                                    intentRule.putExtra("param_url", "http://api.service.example/AppWeb/OrderPay/driverRating");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("order_no", mJourney.getOrder_no());
                                    intentRule.putExtra("params", bundle);
                                    startActivity(intentRule);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvMoney.setText("获取价格信息失败");
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {

            }

            @Override
            public void onFinish(Request request) {
                // Posting to the panel's queue runs the hide and the refit on the UI thread, and
                // the refit reads the panel height again after the price row has been filled.
                mPlaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.hiddenProgress((ConstraintLayout) mTvMoney.getParent(), "express_price");
                        showAllMarker(mPlaceView.getMeasuredHeight());
                    }
                });
            }
        });
    }

    /**
     * Sends the order number to the reminder endpoint and toasts whatever message the server
     * returns, whatever the status.
     */
    private void reminderOrder() {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_no", mJourney.getOrder_no());
        AiYunHttpManager.getInstance().post("DriverV2/reminderOrder", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Toast.makeText(JourneyDetailActivity.this, aiYunBeanCommonHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Response response, String errorMsg) {

            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void hideToolbar(View view) {
        view.setVisibility(View.GONE);
    }

    private void showToolbar(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the my-location button and the zoom buttons, and makes pinch zoom and zoom-in scale
     * around the screen centre.
     */
    private void initMap() {
        // 设置隐藏定位图标
        mMapView.getMap().getUiSettings().setMyLocationButtonEnabled(false);
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mMapView.getMap().getUiSettings().setGestureScaleByMapCenter(true);
        mMapView.getMap().getUiSettings().setZoomInByScreenCenter(true);
    }

    /**
     * Each marker is created only once, but its icon is set again on every call; anchor 0.5, 0.5
     * centres the icon on the point, whose coordinates are strings parsed with Double.valueOf.
     */
    private void addMarker() {
        if (mStartMarker == null) {
            mStartMarker = mMapView.getMap().addMarker(
                    new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(new LatLng(Double.valueOf(mJourney.getStart_latitude()), Double.valueOf(mJourney.getStart_longitude())))
            );
        }
        mStartMarker.setIcon(Utils.getBitmapDescriptor(this, R.mipmap.start, mJourney.getStart_name()));
        if (mEndMarker == null) {
            mEndMarker = mMapView.getMap().addMarker(
                    new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(new LatLng(Double.valueOf(mJourney.getEnd_latitude()), Double.valueOf(mJourney.getEnd_longitude())))
            );
        }
        mEndMarker.setIcon(Utils.getBitmapDescriptor(this, R.mipmap.end, mJourney.getEnd_name()));

    }

    /**
     * Fits both endpoints with a 30 dp margin on three sides and the panel height added at the
     * bottom; if 30 dp comes to 60 px, a 400 px panel gives a bottom padding of 460.
     */
    private void showAllMarker(float height) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(new LatLng(Double.valueOf(mJourney.getStart_latitude()), Double.valueOf(mJourney.getStart_longitude())));
        boundsBuilder.include(new LatLng(Double.valueOf(mJourney.getEnd_latitude()), Double.valueOf(mJourney.getEnd_longitude())));
        LatLngBounds bounds = boundsBuilder.build();

        float paddingLeft = Utils.dip2px(this, 30);
        float paddingRight = Utils.dip2px(this, 30);
        float paddingTop = Utils.dip2px(this, 30);
        float paddingBottom = height + Utils.dip2px(this, 30);
        Log.e("TAG", "showAllMarker: " + paddingLeft + ":" + paddingRight + ":" + paddingTop + ":" + paddingBottom);
        // The float paddings are cut to whole pixels by the int casts.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, (int) paddingLeft, (int) paddingRight, (int) paddingTop, (int) paddingBottom);
        mMapView.getMap().animateCamera(cameraUpdate, 300, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
//在activity执行onResume时执行mMapView. onResume (),实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
//在activity执行onPause时执行mMapView. onPause (),实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // mMapView is still null here when onCreate finished early because the journey extra was
        // missing.
        super.onDestroy();
//在activity执行onDestroy时执行mMapView. onDestroy (),实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads the panel height only when the response arrives, so a later layout is taken into
     * account.
     */
    public void onGetRouteLines(String order_no) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_no", order_no);
        AiYunHttpManager.getInstance().post("User/getOrderLine", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(aiYunBeanCommonHttpResult.getData());
                        if (jsonObject.has("orderLine")) {
                            // orderLine is read as a string and parsed again, so it works whether
                            // the server sends an array or a string that holds one.
                            JSONArray newData = new JSONArray(jsonObject.getString("orderLine"));
                            addLine(newData, mPlaceView.getMeasuredHeight());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    /**
     * Each element must have numeric "lat" and "lon"; an element that fails to parse is skipped,
     * and the points that remain form both the line and the camera bounds.
     */
    public void addLine(JSONArray newData, int height) {
        // 添加纹理线条
        List<LatLng> latlngs = new ArrayList<LatLng>();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < newData.length(); i++) {
            try {
                JSONObject line = newData.getJSONObject(i);
                LatLng latlng = new LatLng(line.getDouble("lat"), line.getDouble("lon"));
                latlngs.add(latlng);
                boundsBuilder.include(latlng);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PolylineOptions polylineOptions = new PolylineOptions().addAll(latlngs).width(30).setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.cuttexture));
        if (mPolyline != null) {
            mPolyline.remove();
        }
        mPolyline = mMapView.getMap().addPolyline(polylineOptions);

        float paddingLeft = Utils.dip2px(this, 30);
        float paddingRight = Utils.dip2px(this, 30);
        float paddingTop = Utils.dip2px(this, 30);
        int paddingBottom = height + Utils.dip2px(this, 30);
        LatLngBounds bounds = boundsBuilder.build();
        // Unlike showAllMarker, this fits the camera to every route point, so a detour outside the
        // two endpoints stays in view.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, (int) paddingLeft, (int) paddingRight, (int) paddingTop, paddingBottom);
        mMapView.getMap().animateCamera(cameraUpdate, 300, null);
    }
}
