/*
 * Shows a map with the device's live location, the bus journey's start, end and via points, and
 * one passenger's pickup and drop-off points, then draws the driving route of the journey.
 * onCreate reads the passenger order and the journey from the intent, sets up the map and turns on
 * the location layer. The first usable location fix starts an asynchronous reverse geocode, and
 * its success handler adds the labelled markers, frames them in the camera and requests a drive
 * route. The route callback draws one textured polyline and animates the camera onto it. The
 * location button toggles between a close view of the device and the pickup point and the
 * all-markers view, and the isLook and isLocation flags carry this state between callbacks.
 */
package com.a56999.aiyun.Activities;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver;
import com.a56999.aiyun.Beans.AiYunBeanBusViaList;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.PoiOverlay;
import com.a56999.aiyun.Utils.Utils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import permissions.dispatcher.NeedsPermission;

/**
 *  查看乘客实时位置
 *
 */
public class BusPassengerLocationlookActivity extends BaseActivity implements View.OnClickListener,RouteSearch.OnRouteSearchListener {
    private final static String TAG = "BusPassengerLocationlookActivity";
    private RouteSearch routeSearch;//驾车路径规划
    private ImageView mImgBtnLocation;//定位按钮
    /**
     * First POI returned by reverse geocoding the first usable fix; addMarker uses its title as
     * the id of the device's marker item.
     */
    private PoiItem userPoint;//中心点
    private MapView mMapView;
    private AiYunBeanJourney mJourney;
    private Marker mUserMarker;// 用户定位图标
    /**
     * Alpha is 0, so the accuracy circle's fill and stroke set in showUserLocation are fully
     * transparent and only the custom icon is visible.
     */
    public static final int FILL_COLOR = Color.argb(0, 0, 0, 180);// 默认的图类的填充颜色
    private LatLng location;// 定位的起点坐标
    private Marker mEndMarker;
    private Marker mStartMarker;
    private Polyline mPolyline;//路线图
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    /**
     * Gate for reverse geocoding: set on the first good fix and cleared only when the geocode
     * returns a code other than 1000.
     */
    private boolean isLook=false;
    private ViewPoiOverlay poiOverlay;// 自定义marker
    /**
     * Accumulates marker items; addMarker appends to it and builds the overlay from the whole
     * list.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private boolean isLocation = false;//默认是用户定位地址和大巴车起始点的全地图
    /**
     * Via points for the drive query, in the order of the journey's pass point list; setLine
     * appends to it.
     */
    private List<LatLonPoint> passedByPoints = new ArrayList<LatLonPoint>();//途径
    /**
     * Passed as the drive mode argument of DriveRouteQuery in setLine.
     */
    private int drivingMode = 0;//驾车规划方式
    /**
     * Passenger order from the intent; unlike mJourney it is dereferenced without a null check in
     * addMarker, showAllMarker and locationAndAllLook, so the PassengerList extra must be present.
     */
    private AiYunBeanBusTripOrderForDriver mBusList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_location_detail);
        Toolbar toolbar =(Toolbar)findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      //乘客信息 mBusList
        mBusList = (AiYunBeanBusTripOrderForDriver)getIntent().getSerializableExtra("PassengerList");
      //大巴车的行程信息 mJourney
        mJourney = (AiYunBeanJourney)getIntent().getSerializableExtra("SelfInfo");
        Log.e("TAG", "onCreate1:mJourney: "+getIntent().getSerializableExtra("SelfInfo"));
        mImgBtnLocation = (ImageView)findViewById(R.id.img_btn_location);
        mMapView = (MapView)findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is used; onResume,
        // onPause and onDestroy below forward the remaining lifecycle calls to it.
        mMapView.onCreate(savedInstanceState);
        mImgBtnLocation.setOnClickListener(this);
        initMap();//初始化地图
        showUserLocation();//显示用户定位
        // setLine calls routeSearch, which is set here, after the location layer was enabled; the
        // route request itself is made only from the asynchronous geocode callback.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * toolbar返回键的点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, but the call still falls through to the superclass,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Hides the zoom, compass and scale controls and disables rotate and tilt gestures, so the
        // map stays north-up and flat; pinch and double-tap zoom keep the screen centre fixed.
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mMapView.getMap().getUiSettings().setGestureScaleByMapCenter(true);
        mMapView.getMap().getUiSettings().setZoomInByScreenCenter(true);
        mMapView.getMap().getUiSettings().setCompassEnabled(false);
        mMapView.getMap().getUiSettings().setScaleControlsEnabled(false);
        mMapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        mMapView.getMap().getUiSettings().setTiltGesturesEnabled(false);
        //地图加载完成事件
        mMapView.getMap().setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

            }
        });
        mMapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });

        // 设置自定义InfoWindow样式
        mMapView.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

        });
    }

    /**
     * 用户当前位置的设置
     */
    @NeedsPermission({"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"})
    public void showUserLocation() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // Location updates arrive every 2000 ms. Each good one overwrites location.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.circle));// 设置小蓝点的图标
        myLocationStyle.showMyLocation(true);
        // Anchor (0.5, 0.5) centres the icon on the fix.
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        myLocationStyle.strokeColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        mMapView.getMap().setMyLocationStyle(myLocationStyle);
        // 开启定位图层
        mMapView.getMap().setMyLocationEnabled(true);
        // 设置定位监听
        mMapView.getMap().setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location amapLocation) {
                Bundle extras = amapLocation.getExtras();
                // A non-zero error code in the extras marks a failed fix, which is dropped while
                // location keeps its previous value; a fix with no extras is accepted.
                if (extras != null && extras.getInt(MyLocationStyle.ERROR_CODE) != 0) {
                    return;
                }
                location = new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                // Only the first good fix triggers reverse geocoding, and through it the markers,
                // camera and route; a failed geocode reopens the gate. Later good fixes only
                // refresh location, so the markers stay where they were first drawn.
                if (!isLook){
                    isLook = true;
                    getReGEOResult(new LatLonPoint(location.latitude,location.longitude));

                }
            }
        });
    }
    /**
     * 反编码详细地址（用户最新位置）
     * @param latLng
     */
    public void getReGEOResult(final LatLonPoint latLng) {
        GeocodeSearch mGeoCoderSearch = new GeocodeSearch(this);
        RegeocodeQuery query = new RegeocodeQuery(latLng, 200, "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        mGeoCoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

                // 1000 is the AMap search success code. Any other code reopens the gate so that
                // a later fix tries again.
                if (rCode == 1000) {
                    // A null result, or an address without POIs, still counts as handled: isLook
                    // stays true, so later fixes never start another geocode.
                    if (result != null) {
                        RegeocodeAddress addressResult = result.getRegeocodeAddress();
                        if(addressResult != null && addressResult.getPois().size() != 0) {
                            userPoint = addressResult.getPois().get(0);
                            mImgBtnLocation.setVisibility(View.VISIBLE);
                            // Order matters: addMarker reads userPoint and location, showAllMarker
                            // frames the markers, and setLine's route callback later animates the
                            // camera again to the route bounds.
                            addMarker();
                            showAllMarker();
                            setLine();//生成路线图，并且展示
                        } else {
                            mImgBtnLocation.setVisibility(View.GONE );
                        }

                    }
                } else {
                    isLook = false;
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

        mGeoCoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }
    /**
     * Builds one PoiItem per known point, in order: device location, journey start, journey end,
     * each via point, passenger pickup, passenger drop-off. The third constructor argument is a
     * fixed label that ViewPoiOverlay matches to pick the icon and colours, and the fourth is the
     * place name shown under it.
     */
    private void addMarker() {
        if (location != null) {
            poiItems.add(new PoiItem(userPoint.getTitle(),
                    new LatLonPoint(location.latitude, location.longitude),
                    "我的当前位置", userPoint.getTitle()));
        }
        // Journey coordinates are strings: empty ones skip the point, and a non-numeric one makes
        // Double.valueOf throw NumberFormatException.
        if (mJourney != null && !TextUtils.isEmpty(mJourney.getStart_latitude()) && !TextUtils.isEmpty(mJourney.getStart_longitude())) {
           poiItems.add(new PoiItem(mJourney.getStart_name(),
                    new LatLonPoint(Double.valueOf(mJourney.getStart_latitude()), Double.valueOf(mJourney.getStart_longitude())),
                    "大巴车出发地点", mJourney.getStart_name()));
        }
        if (mJourney != null && !TextUtils.isEmpty(mJourney.getEnd_latitude()) && !TextUtils.isEmpty(mJourney.getEnd_longitude())) {
            poiItems.add(new PoiItem(mJourney.getEnd_name(),
                    new LatLonPoint(Double.valueOf(mJourney.getEnd_latitude()), Double.valueOf(mJourney.getEnd_longitude())),
                    "大巴车到达地点", mJourney.getEnd_name()));
        }
        if (mJourney != null && mJourney.getPass_point() != null) {
            List<AiYunBeanBusViaList> busViaList = mJourney.getPass_point();
            for (int i = 0; i < busViaList.size(); i++) {
                poiItems.add(new PoiItem(busViaList.get(i).getName(),
                        new LatLonPoint(Double.valueOf(busViaList.get(i).getLatitude()),Double.valueOf(busViaList.get(i).getLongitude())),
                        "大巴车途经上下客地点", busViaList.get(i).getName()));
            }
        }
        // Passenger coordinates are doubles where 0.0 means absent, so a point whose latitude or
        // longitude is exactly 0 is left off the map.
        if (mBusList.getStart_latitude() != 0.0 && mBusList.getStart_longitude() != 0.0) {
            poiItems.add(new PoiItem(mBusList.getStartName(),
                    new LatLonPoint(mBusList.getStart_latitude(), mBusList.getStart_longitude()),
                    "乘客理想上车地点", mBusList.getStartName()));
        }
        if (mBusList.getEnd_latitude() != 0.0 && mBusList.getEnd_longitude() != 0.0) {
            poiItems.add(new PoiItem(mBusList.getStartName(),
                    new LatLonPoint(mBusList.getEnd_latitude(), mBusList.getEnd_longitude()),
                    "乘客预计下车地点", mBusList.getEndName()));
        }
        // A new overlay is built from the whole poiItems list and its markers are added to the
        // map.
        poiOverlay = new ViewPoiOverlay(mMapView.getMap(), poiItems);
        poiOverlay.removeFromMap();
        poiOverlay.addToMap();
    }
    /*
     * 调整视角，使所有标记点都显示在地图上
     */
    private void showAllMarker() {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        if (location != null) {
            boundsBuilder.include(location);
        }
        if (mBusList.getStart_latitude() != 0.0 && mBusList.getStart_longitude() != 0.0) {
            boundsBuilder.include(new LatLng(mBusList.getStart_latitude(),mBusList.getStart_longitude()));
        }
        if (mBusList .getEnd_latitude() != 0.0 && mBusList.getEnd_longitude() != 0.0) {
            boundsBuilder.include(new LatLng(mBusList.getEnd_latitude(),mBusList.getEnd_longitude()));
        }
        if (mJourney != null && !TextUtils.isEmpty(mJourney.getStart_latitude()) && !TextUtils.isEmpty(mJourney.getStart_longitude())) {
            boundsBuilder.include(new LatLng(Double.valueOf(mJourney.getStart_latitude()), Double.valueOf(mJourney.getStart_longitude())));
        }
        if (mJourney != null && !TextUtils.isEmpty(mJourney.getEnd_latitude()) && !TextUtils.isEmpty(mJourney.getEnd_longitude())) {
            boundsBuilder.include(new LatLng(Double.valueOf(mJourney.getEnd_latitude()), Double.valueOf(mJourney.getEnd_longitude())));
        }
        if (mJourney != null && mJourney.getPass_point() != null) {
            List<AiYunBeanBusViaList> busViaList = mJourney.getPass_point();
            for (int i = 0; i < busViaList.size(); i++) {
                boundsBuilder.include(new LatLng(Double.valueOf(busViaList.get(i).getLatitude()),Double.valueOf(busViaList.get(i).getLongitude())));
            }
        }
        LatLngBounds bounds = boundsBuilder.build();
        float left = Utils.dip2px(BusPassengerLocationlookActivity.this, 60);
        float right = Utils.dip2px(BusPassengerLocationlookActivity.this, 60);
        float top = Utils.dip2px(BusPassengerLocationlookActivity.this, 100);
        float bottom = Utils.dip2px(BusPassengerLocationlookActivity.this, 30);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds,(int)left,(int)right,(int)top,(int)bottom);
        mMapView.getMap().animateCamera(cameraUpdate,300,null);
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
        // Forwarding onDestroy lets the MapView release its map resources together with the
        // activity.
        mMapView.onDestroy();

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_location:
                locationAndAllLook();
                break;
            default:
                break;
        }
    }
    /**
     * Toggles on each tap. isLocation starts false, so the first tap frames only the device
     * location and the passenger pickup point and switches the icon to arrow_navigator. The next
     * tap restores the map_user_location icon and calls showAllMarker. The button is made visible
     * only after a successful geocode, when location is already set.
     */
    public void locationAndAllLook() {
        if (!isLocation) {
            isLocation = true;
            mImgBtnLocation.setImageResource(R.mipmap.arrow_navigator);
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            if (location != null) {
                boundsBuilder.include(location);
            }
            if (mBusList.getStart_latitude() != 0.0 && mBusList.getStart_longitude() != 0.0) {
                boundsBuilder.include(new LatLng(mBusList.getStart_latitude(),mBusList.getStart_longitude()));
            }
            // With the same padding as showAllMarker, two points close together give a tight,
            // zoomed-in view.
            LatLngBounds bounds = boundsBuilder.build();
            float left = Utils.dip2px(BusPassengerLocationlookActivity.this, 60);
            float right = Utils.dip2px(BusPassengerLocationlookActivity.this, 60);
            float top = Utils.dip2px(BusPassengerLocationlookActivity.this, 100);
            float bottom = Utils.dip2px(BusPassengerLocationlookActivity.this, 30);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, (int) left, (int) right, (int) top, (int) bottom);
            mMapView.getMap().animateCamera(cameraUpdate, 300, null);
        } else {
            isLocation = false;
            mImgBtnLocation.setImageResource(R.mipmap.map_user_location);
            showAllMarker();
        }
    }
    //路径规划
    public void setLine() {
        if (mJourney != null && !TextUtils.isEmpty(mJourney.getStart_latitude()) && !TextUtils.isEmpty(mJourney.getStart_longitude())) {
            startPoint = new LatLonPoint(Double.valueOf(mJourney.getStart_latitude()), Double.valueOf(mJourney.getStart_longitude()));
        }

        if (mJourney != null && !TextUtils.isEmpty(mJourney.getEnd_latitude()) && !TextUtils.isEmpty(mJourney.getEnd_longitude())) {
            endPoint = new LatLonPoint(Double.valueOf(mJourney.getEnd_latitude()), Double.valueOf(mJourney.getEnd_longitude()));
        }
        if (mJourney != null && mJourney.getPass_point() != null) {
            for (int i = 0; i <mJourney.getPass_point().size(); i++) {
                passedByPoints.add(new LatLonPoint(Double.valueOf(mJourney.getPass_point().get(i).getLatitude()),Double.valueOf(mJourney.getPass_point().get(i).getLongitude())));
            }
        }


        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, passedByPoints,null,"");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The result arrives later in onDriveRouteSearched on this activity, which was registered
        // as the listener in onCreate.
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }
    /**
     * 绘制驾车路线并调整视角
     */
    public void addLine(DriveRouteResult driveRouteResult) {
        List<LatLng> latlngs= new  ArrayList<LatLng>(); ;
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < driveRouteResult.getPaths().size(); i++) {
            for (int j = 0; j < driveRouteResult.getPaths().get(i).getSteps().size(); j++) {
                for (int n = 0; n < driveRouteResult.getPaths().get(i).getSteps().get(j).getPolyline().size(); n++) {
                   LatLng latlng=new LatLng
                           (driveRouteResult.getPaths().get(i).getSteps().get(j).getPolyline().get(n).getLatitude(),driveRouteResult.getPaths().get(i).getSteps().get(j).getPolyline().get(n).getLongitude());
                    latlngs.add(latlng);
                    boundsBuilder.include(latlng);
                }
            }
        }
        // The line has width 30 and is drawn with the cuttexture bitmap as a repeating texture
        // instead of a solid colour.
        PolylineOptions polylineOptions = new PolylineOptions().addAll(latlngs).width(30f).setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.cuttexture));
        if (mPolyline!=null)
        {
            mPolyline.remove();
        }
        mPolyline = mMapView.getMap().addPolyline(polylineOptions);
        float left = Utils.dip2px(BusPassengerLocationlookActivity.this, 60);
        float right = Utils.dip2px(BusPassengerLocationlookActivity.this, 60);
        float top = Utils.dip2px(BusPassengerLocationlookActivity.this, 100);
        float bottom = Utils.dip2px(BusPassengerLocationlookActivity.this, 30);
        // Framing uses the route vertices only, with the same padding and 300 ms animation as
        // showAllMarker, so it replaces the marker framing once the route arrives.
        LatLngBounds bounds = boundsBuilder.build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds,(int)left,(int)right,(int)top,(int)bottom);
        mMapView.getMap().animateCamera(cameraUpdate,300,null);
    }
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // 规划失败时没有结果可用
        if (driveRouteResult == null || driveRouteResult.getPaths() == null) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i <driveRouteResult.getPaths().size(); i++) {
            jsonArray.put(driveRouteResult.getPaths().get(i));
        }
        // Any path list that is not null, including an empty one, is handed to addLine.
        addLine(driveRouteResult);

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
    /**
     * Inner class so it can inflate views with the activity as context; it replaces the base
     * overlay's marker icon with a rendered layout.
     */
    public class ViewPoiOverlay extends PoiOverlay {
        public ViewPoiOverlay(AMap aMap, List<PoiItem> pois) {
            super(aMap, pois);
        }

        @Override
        protected BitmapDescriptor getBitmapDescriptor(int index) {
            View view = View.inflate(BusPassengerLocationlookActivity.this, R.layout.bus_location_marker_item,null);
            TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
            TextView tvName = (TextView)view.findViewById(R.id.tv_name);
            ImageView imgIcon = (ImageView)view.findViewById(R.id.img_icon_location);
            tvTitle.setText(getTitle(index));
            tvName.setText(getSnippet(index));
            // The cases are the same label strings that addMarker passes as each item's title, so
            // a label changed in one place must be changed in the other.
            switch(getTitle(index)){
                case "我的当前位置":
                    imgIcon.setImageResource(R.mipmap.center);
                    break;
                case "乘客理想上车地点":
                    imgIcon.setImageResource(R.mipmap.center);
                    tvTitle.setTextColor(BusPassengerLocationlookActivity.this.getResources().getColor(R.color.colorIndicator));
                    tvName.setTextColor(BusPassengerLocationlookActivity.this.getResources().getColor(R.color.colorIndicator));
                    break;
                case "乘客预计下车地点":
                    imgIcon.setImageResource(R.mipmap.center);
                    tvTitle.setTextColor(BusPassengerLocationlookActivity.this.getResources().getColor(R.color.colorIndicator));
                    tvName.setTextColor(BusPassengerLocationlookActivity.this.getResources().getColor(R.color.colorIndicator));
                    break;
                case "大巴车出发地点":
                    imgIcon.setImageResource(R.mipmap.start);
                    break;
                case "大巴车到达地点":
                    imgIcon.setImageResource(R.mipmap.end);
                    break;
                case "大巴车途经上下客地点":
                    imgIcon.setImageResource(R.mipmap.center);
                    break;
                default:
                    imgIcon.setImageResource(R.mipmap.center);
                    break;
            }
            return BitmapDescriptorFactory.fromView(view);
        }

    }
}
