/*
 * Runs the passenger home screen: an AMap map under a toolbar, a navigation drawer, and four tabs
 * whose labels and order come from the stored "tabArray" preference. Each tab shows one of four
 * ride fragments; a fragment is added the first time its tab is chosen and is only hidden or shown
 * after that. When the map camera settles on a point, a reverse geocode picks the pickup POI, a
 * server call fetches a boarding hint, and the result goes to the current, free-ride and bus
 * fragments. A running order is followed over a shared websocket: grab, arrival, boarding, route,
 * live car position, completion and cancellation messages become map and fragment updates on the
 * UI thread. Startup and notification intents can restore orders, ask for login, or hand off to
 * the driver screen. shouldReo gates camera handling and currentFragment receives every callback,
 * so both must stay in step with the visible tab and callout.
 */
package com.a56999.aiyun.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanAdInfo;
import com.a56999.aiyun.Beans.AiYunBeanBusRouteForPassenger;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanDriverInfo;
import com.a56999.aiyun.Beans.AiYunBeanFreeRideTripOrderForPassenger;
import com.a56999.aiyun.Beans.AiYunBeanNewWaitOrder;
import com.a56999.aiyun.Beans.AiYunBeanPassengerResumeOrderInfo;
import com.a56999.aiyun.Beans.AiYunBeanUserBaseData;
import com.a56999.aiyun.Fragments.BaseFragment;
import com.a56999.aiyun.Fragments.BusForPassengerFragment;
import com.a56999.aiyun.Fragments.CallMoreCarTipFragment;
import com.a56999.aiyun.Fragments.ExpressForPassengerV2Fragment;
import com.a56999.aiyun.Fragments.FreeRideForPassengerV2Fragment;
import com.a56999.aiyun.Fragments.TaxiForPassengerFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Services.AiYunCallCarService;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.AiYunVoiceUtilsV2;
import com.a56999.aiyun.Utils.AiYunWebSocket;
import com.a56999.aiyun.Utils.AppManager;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.Views.BallPulseView;
import com.a56999.aiyun.Views.ViewUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketError;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PassengerMainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, TabLayout.OnTabSelectedListener, FreeRideForPassengerV2Fragment.OnFreeRideItemCallClickListener, BusForPassengerFragment.OnBusItemCallClickListener, View.OnClickListener {
    private static final String TAG = "PassengerMainActivity";
    /**
     * Color.argb takes alpha first, so alpha 0 makes this colour fully transparent; used as both
     * the fill and the stroke of the location accuracy circle, that circle is never visible.
     */
    public static final int FILL_COLOR = Color.argb(0, 0, 0, 180);
    /**
     * Starts as a plain BaseFragment that is never added, so camera and socket callbacks that
     * arrive before the first tab switch call it instead of null. switchFragment replaces it, and
     * onCreate sets it to whichever restored fragment is visible.
     */
    private BaseFragment currentFragment = new BaseFragment();
    private AMap mMap;
    private MapView mMapView;
    private TextView mImgMenu, mMessageView;
    /**
     * Marker for the device position. addCircleMarker creates it on the first good fix; later
     * fixes only animate it to the new point, so it must exist before the second fix arrives.
     */
    private Marker mIconMarker;

    /**
     * 起点坐标
     */
    private PoiItem mStartPoiItem;

    /**
     * 终点坐标
     */
    private PoiItem mEndPoiItem;

    /**
     * Pickup and destination markers. Both are reused when present, destroyed and nulled by either
     * reset method, and rebuilt by addStartMarker, addEndMarker or recoverOrder.
     */
    private Marker mStartMarker, mEndMarker;

    /**
     * Camera mode. 0 means each camera stop is reverse-geocoded into a new pickup. 1 means the
     * next stop skips geocoding, fetches the boarding hint directly and then returns to 0. 2 means
     * camera moves are ignored. setCallOutViewVisibility and setEndPoiItem write 0 or 2, and every
     * geocode result resets it to 0.
     */
    private int shouldReo = 0;

    /**
     * At most one route line is kept: addLine removes the previous one before drawing, and the
     * reset methods remove it and null it out.
     */
    private Polyline mPolyline;
    /**
     * Looked up only in hiddenToolBar after the header stub is inflated, so it stays null until
     * then; startAnimation and stopAnimation both accept null.
     */
    private View mProgressView;

    /**
     * Smoothly moving driver car. addCar creates it on the first live location; route changes,
     * order completion, back navigation and resets destroy it.
     */
    private SmoothMoveMarker mCarMarker;


    /**
     * Passenger profile parsed by getPassengerInitInfo. The header click passes it to the user
     * detail screen, and the order-restore dialogs read the order number and type from it.
     */
    private AiYunBeanUserBaseData mBaseData;


    /**
     * False until the first successful fix; that fix adds the position marker, centres the camera
     * at zoom 17 and sets the city title once.
     */
    private boolean mFirstFix;

    /**
     * Latest device position, wrapped as a POI with id "-150" titled as the current location. It
     * supplies the city title, the map centre on reset, and the bounds when nothing else is on the
     * map.
     */
    private PoiItem mLocationPoiItem;

    /**
     * Built on first need and reused, so whichever location branch builds it first decides its
     * text. It is not cancelable; only the settings button or a later good fix dismisses it.
     */
    private MaterialDialog mServiceAlert;

    /**
     * 心跳间隔（秒）
     */
    private int mIntervalTime = 10;
    /**
     * Raw list of LatLng points waiting for the next smooth move of the car marker; addCar fills
     * it and clears it after each move.
     */
    private List mCoords;

    private View mAppBarLayout;

    private TextView mTvCity;

    /**
     * Pending driver-side order from the init call; when present and no passenger order is active,
     * the user is offered the driver screen.
     */
    private AiYunBeanNewWaitOrder mWaitOrder;

    /**
     * Cached home POI; getHomePoiItem rebuilds it from preferences.
     */
    private PoiItem mHomePoiItem;

    /**
     * Cached company POI; getCompanyPoiItem rebuilds it from preferences.
     */
    private PoiItem mCompanyPoiItem;

    /**
     * Extra notice line in the order header. It is found lazily in hiddenToolBar; recoverOrder and
     * the reset methods check it for null first.
     */
    private TextView mExtraView;

    /**
     * Container of the pickup callout; setCallOutViewVisibility toggles it and sets shouldReo at
     * the same time.
     */
    private View mCallOutRootView;

    private TextView mTvTitle;

    private TextView mTvRight;

    private ImageView mImgRight;


    /**
     * One info window view, inflated once and reused for every marker; getInfoWindow rewrites its
     * two text fields each time it is called.
     */
    private View mInfoWindowView;

    private TextView mTvInfoWindowViewLeft, mTvInfoWindowViewRight;

    /**
     * Bubble holding the boarding hint; hidden while the camera moves and shown when a hint
     * request starts.
     */
    private View mCallOutView;

    /**
     * Time in ms of the last smooth car move, or -1 before the first live location; addCar uses it
     * to batch points into moves of at least 2 s.
     */
    private long mLastMoveDateTime = -1;

    /**
     * Latest "no driver grabbed" dialog, kept so that an OrderGrab message can close it.
     */
    private MaterialDialog dialog;

    /**
     * Time of the first back press, or -1 when no second press is awaited; a delayed task resets
     * it after 2000 ms.
     */
    private long mBackPressedTime = -1;

    private TextView mTvName;
    private ImageView mImgIcon;

    private View mDrawerHeaderView;
    private DrawerLayout mDrawer;
    private BallPulseView mBallPulseView;
    private TabLayout mTabLayout;
    private TaxiForPassengerFragment mTaxiFrag;
    private ExpressForPassengerV2Fragment mExpressFrag;
    private FreeRideForPassengerV2Fragment mFreeFrag;
    private BusForPassengerFragment mBusFrag;
    private ViewStub mVsHeaderView;
    /**
     * Set once the init-config response contains an advertInfo key, so the init-info path does not
     * request ads again.
     */
    private boolean mHasShowAd;
    private MaterialDialog mTipAlert;
    /**
     * True after the init-info call succeeds, false after it fails or errors.
     */
    private boolean mHasGetFromService;
    /**
     * Tab definitions as objects with "txt" (label) and "type" (FREERIDE, EXPRESS, TAXI or BUS); a
     * tab's position in this array is its position in the TabLayout.
     */
    private JSONArray tabArray;
    /**
     * Tab positions per ride type. The defaults match the built-in tab order, and onCreate
     * overwrites each one from tabArray, so code must use these fields rather than fixed numbers.
     */
    private int EXPRESS = 1;
    private int TAXI = 2;
    private int FREERIDE = 0;
    private int BUS = 3;

    /**
     * True while a boarding-hint request is in flight. It is guarded by the activity monitor, and
     * onCameraChange checks it so it does not replace the callout text mid-request.
     */
    private boolean isGetInfo = false;
    /**
     * Last known position as strings, empty until a saved value, a camera stop or a fix sets them;
     * getAdInfo sends them.
     */
    private String lat = "";
    private String lon = "";
    /**
     * Set just before handing off to the driver screen. The handoff already closes the socket and
     * stops voice, so onDestroy skips doing it again.
     */
    private boolean isChangeId = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The identity preference is reset to passenger on every create; the driver handoffs write
        // "driver" just before leaving.
        Utils.savePreference(PassengerMainActivity.this, "identify", "passenger");
        // Saved tab layout from an earlier session; when absent, the built-in four-tab array below
        // is used instead.
        String tabList = Utils.getPreference(this, "tabArray");
        if (tabList != null && tabList != "") {
            try {
                tabArray = new JSONArray(tabList);
                // Maps each type to its array position. For example, a stored order of BUS,
                // FREERIDE, TAXI, EXPRESS gives BUS=0, FREERIDE=1, TAXI=2, EXPRESS=3. A type
                // missing from the array keeps its default index, and unknown types are ignored.
                for(int i = 0;i<tabArray.length();i++){
                    if(((JSONObject) tabArray.get(i)).get("type").equals("FREERIDE")){
                        FREERIDE = i;
                    }else  if(((JSONObject) tabArray.get(i)).get("type").equals("EXPRESS")){
                        EXPRESS = i;
                    }else  if(((JSONObject) tabArray.get(i)).get("type").equals("TAXI")){
                        TAXI = i;
                    }else  if(((JSONObject) tabArray.get(i)).get("type").equals("BUS")){
                        BUS = i;
                    }
                }
            } catch (JSONException e) {
                e.getStackTrace();
            }
        }else {
            try {
                // The built-in order is FREERIDE, EXPRESS, TAXI, BUS, which yields the same
                // indices as the field defaults (0, 1, 2, 3).
                tabArray = new JSONArray("[{\"txt\":\"顺风车\", \"type\":\"FREERIDE\"},{\"txt\":\"快车\", \"type\":\"EXPRESS\"},{\"txt\":\"出租车\", \"type\":\"TAXI\"},{\"txt\":\"客运大巴\", \"type\":\"BUS\"}]");
                for(int i = 0;i<tabArray.length();i++){
                    if(((JSONObject) tabArray.get(i)).get("type").equals("FREERIDE")){
                        FREERIDE = i;
                    }else  if(((JSONObject) tabArray.get(i)).get("type").equals("EXPRESS")){
                        EXPRESS = i;
                    }else  if(((JSONObject) tabArray.get(i)).get("type").equals("TAXI")){
                        TAXI = i;
                    }else  if(((JSONObject) tabArray.get(i)).get("type").equals("BUS")){
                        BUS = i;
                    }
                }
            } catch (JSONException e) {
                e.getStackTrace();
            }
        }
        // Plays the stored passenger voice text once at startup, if any, through the voice
        // utility's limited speak call.
        String voiceInfo = Utils.getPreference(this, "voiceInfoPassenger");
        if (voiceInfo != null && voiceInfo != "") {
            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakHasLimit("passenger", voiceInfo);
        }

        // After recreation the fragment manager has already restored the fragments added earlier.
        // Looking them up by the same tags switchFragment adds them with keeps new instances from
        // being added next to the restored ones.
        if (savedInstanceState != null) {
            mFreeFrag = (FreeRideForPassengerV2Fragment) getSupportFragmentManager().findFragmentByTag("mFreeFrag");
            mTaxiFrag = (TaxiForPassengerFragment) getSupportFragmentManager().findFragmentByTag("mTaxiFrag");
            mExpressFrag = (ExpressForPassengerV2Fragment) getSupportFragmentManager().findFragmentByTag("mExpressFrag");
            mBusFrag = (BusForPassengerFragment) getSupportFragmentManager().findFragmentByTag("mBusFrag");
            // Track the restored visible fragment so the next switch hides it.
            for (BaseFragment f : new BaseFragment[]{mFreeFrag, mTaxiFrag, mExpressFrag, mBusFrag}) {
                if (f != null && !f.isHidden()) {
                    currentFragment = f;
                }
            }
        }
        // Any fragment that was not restored (or every fragment on a fresh start) is created here
        // but not yet added; switchFragment adds it the first time its tab is chosen.
        if (mFreeFrag == null) {
            mFreeFrag = FreeRideForPassengerV2Fragment.newInstance(1);
        }

        if (mTaxiFrag == null) {
            mTaxiFrag = TaxiForPassengerFragment.newInstance();
        }

        if (mExpressFrag == null) {
            mExpressFrag = ExpressForPassengerV2Fragment.newInstance();
        }
        if (mBusFrag == null) {
            mBusFrag = BusForPassengerFragment.newInstance();
        }

        setContentView(R.layout.activity_passenger_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mVsHeaderView = findViewById(R.id.vs_header_view);
        mMapView = findViewById(R.id.map_view);
        // The AMap MapView needs its lifecycle forwarded, starting with onCreate and the saved
        // state, before getMap is used; onResume, onPause, onSaveInstanceState and onDestroy below
        // forward the rest.
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();

        mAppBarLayout = findViewById(R.id.appbar);
        mImgMenu = findViewById(R.id.tv_menu);
        mTvCity = findViewById(R.id.title);
        mMessageView = findViewById(R.id.tv_message);

        mImgMenu.setOnClickListener(this);
        mMessageView.setOnClickListener(this);

        // The common tip bar; its click action depends on mTipType, which setTipType changes from
        // the location and network callbacks.
        mTip = findViewById(R.id.tv_common_tip);
        mTip.setOnClickListener(this);
        mCallOutRootView = findViewById(R.id.layout_root_callout);
        mCallOutView = findViewById(R.id.layout_top_view);
        mTvOnBoardTip = findViewById(R.id.tv_on_board_tip);
        mBallPulseView = findViewById(R.id.ball_pulse_view);

        mDrawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar; syncState draws the toggle's current open or
        // closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Header views are taken from the inflated header, not the activity, because they live
        // inside the NavigationView.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header_index_for_passenger);
        mDrawerHeaderView = headerView.findViewById(R.id.layout_header);
        mTvName = headerView.findViewById(R.id.tv_name);
        mImgIcon = headerView.findViewById(R.id.img_icon);
        mDrawerHeaderView.setOnClickListener(this);

        mTabLayout = findViewById(R.id.tabs);
        //先创建Tab并添加文本
        TabLayout.Tab tab1 = mTabLayout.newTab().setText(Utils.jsonToStr("txt",tabArray,0));
        TabLayout.Tab tab2= mTabLayout.newTab().setText(Utils.jsonToStr("txt",tabArray,1));
        TabLayout.Tab tab3 = mTabLayout.newTab().setText(Utils.jsonToStr("txt",tabArray,2));
        TabLayout.Tab tab4 = mTabLayout.newTab().setText(Utils.jsonToStr("txt",tabArray,3));
        mTabLayout.addTab(tab1);
        mTabLayout.addTab(tab2);
        mTabLayout.addTab(tab3);
        mTabLayout.addTab(tab4);
        // The tab listener is only attached after the switch below, so this selection raises no
        // callback; the switch adds the first fragment by hand instead.
        tab1.select();
        // This switch matches "type", as onTabSelected does, so it works whatever the tab labels
        // are.
        switch (Utils.jsonToStr("type",tabArray,0)) {
            case "EXPRESS":
                switchFragment(mExpressFrag, "mExpressFrag").commit();
                break;
            case "TAXI":
                switchFragment(mTaxiFrag, "mTaxiFrag").commit();
                break;
            case "FREERIDE":
                switchFragment(mFreeFrag, "mFreeFrag").commit();
                break;
            case "BUS":
                switchFragment(mBusFrag, "mBusFrag").commit();
                break;
        }


        // Attached only after the first fragment is shown, so later selections go through
        // onTabSelected.
        mTabLayout.addOnTabSelectedListener(this);
        // Map settings and camera listeners must be in place before location starts, because the
        // first fix moves the camera.
        setOptions();

        // Also sets the static Utils.USER_ID that socket login and several callbacks read; it is
        // null when the user is not logged in.
        String user_id = Utils.USER_ID = Utils.getPreference(this, "user_id");
        if (user_id != null) {
            // getBaseData fills the drawer header from the cached profile at once;
            // getPassengerInitInfo then refreshes it from the server and may offer to restore an
            // order.
            getBaseData(user_id);
            getPassengerInitInfo(user_id);
        }

        // From API 23, location needs a runtime grant, handled by the generated dispatcher. Below
        // that, permissions are granted at install, so location starts directly.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            PassengerMainActivityPermissionsDispatcher.showUserLocationWithCheck(this);
        } else {
            showUserLocation();
        }


        // Seeds lat/lon from the saved "LatLon" JSON ({"lat":..,"lon":..}) so an ad request made
        // before the first fix still has a position. Camera stops and fixes overwrite these values
        // later.
        String latlon = Utils.getPreference(this,"LatLon");
        if(latlon!=null&&latlon!="") {
            try {
                JSONObject jsonObject = new JSONObject(latlon);
                lat = jsonObject.getString("lat");
                lon = jsonObject.getString("lon");
            }  catch (JSONException e) {
                e.getStackTrace();
            }
        }


        // A launch from a logout notification clears local state and offers login. Otherwise a
        // logged-out user gets an ad check; logged-in users reach ads through the init-info
        // response instead.
        if (getIntent().getStringExtra("notify_type") != null) {
            String type = getIntent().getStringExtra("notify_type");
            if (type.equals("logout_another_place")) {
                clearInfo();
                new MaterialDialog.Builder(this)
                        .content("您的账号已在其他设备上登录，请重新登录")
                        .negativeText("稍后")
                        .positiveText("重新登录")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                openLoginActivity();
                            }
                        })
                        .show();
            }
        } else {
            if (user_id == null) {
                // user_id is null here, and getAdInfo sends an empty string for it.
                getAdInfo(user_id);
            }
        }



    }

    private void getBaseData(String user_id) {
        Gson gson = new Gson();
        // Reads the profile that getPassengerInitInfo cached under "base-" plus the id; when
        // nothing is cached, Gson returns null and the header stays unchanged.
        AiYunBeanUserBaseData mBaseData = gson.fromJson(Utils.getPreference(this, "base-" + user_id), AiYunBeanUserBaseData.class);
        if (mBaseData != null) {
            mTvName.setText(mBaseData.getPhone());
            // The avatar is loaded only when both the portrait path and the phone are non-empty;
            // loading writes to external storage, so it goes through the storage permission check
            // on API 23+.
            if (mBaseData.getPortrait() != null && !"".equals(mBaseData.getPortrait()) && mBaseData.getPhone() != null && !"".equals(mBaseData.getPhone())) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    PassengerMainActivityPermissionsDispatcher.getBitmapWithCheck(this, mBaseData);
                } else {
                    getBitmap(mBaseData);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map resumes and pauses its rendering together with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle that onCreate later passes back
        // to it.
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because the branches below read getIntent; without it they would
        // still see the extras that first launched the activity.
        setIntent(intent);
        // An order number with a type takes priority: the order is restored and notify_type is
        // ignored, even if present.
        if (getIntent().getStringExtra("order_no") != null && getIntent().getStringExtra("type") != null) {
            recoverOrder(getIntent().getStringExtra("order_no"), getIntent().getStringExtra("type"));
        } else if (getIntent().getStringExtra("notify_type") != null) {
            Log.e(TAG, "onNewIntent: " + getIntent().getStringExtra("notify_type"));
            if (getIntent().getStringExtra("notify_type").equals("logout_another_place")) {
                // Logout from another device clears preferences, the socket and the map, returns
                // the toolbar and fragment to their start state, then offers login.
                clearInfo();
                showToolBar();
                currentFragment.onBackToInitialState();
                final String notifyId = getIntent().getStringExtra("notify_id");
                mTipAlert = new MaterialDialog.Builder(this)
                        .content("您的账号已在其他设备上登录，请重新登录")
                        .negativeText("稍后")
                        .positiveText("重新登录")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // notify_id must parse as an integer; it is the notification to
                                // remove once the user acts on the dialog.
                                if (notifyId != null) {
                                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    manager.cancel(Integer.valueOf(notifyId));
                                }
                                openLoginActivity();
                            }
                        })
                        .show();
            } else if (getIntent().getStringExtra("notify_type").equals("logout_local")) {
                // This extra is what getPassengerInitInfo sends when the server answers status
                // 400; it logs out locally and goes straight to login, without a dialog.
                clearInfo();
                currentFragment.onBackToInitialState();
                openLoginActivity();
            } else if (getIntent().getStringExtra("notify_type").equals("news")) {
                // A message notification: driver-identity messages offer the driver screen, while
                // passenger messages open the message list. Any earlier tip dialog is dismissed
                // first so only one is shown.
                final String identify = getIntent().getStringExtra("notify_identify");
                final String notifyId = getIntent().getStringExtra("notify_id");
                if (identify != null && identify.equals("driver")) {
                    if (mTipAlert != null) {
                        mTipAlert.dismiss();
                    }
                    mTipAlert = new MaterialDialog.Builder(this)
                            .content("您的司机身份有新消息")
                            .negativeText("忽略")
                            .positiveText("去查看")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Handing off to the driver screen: the socket is closed and
                                    // voice stopped here, and isChangeId keeps onDestroy from
                                    // doing it again. The identity preference is switched before
                                    // the driver activity starts, and this activity then finishes.
                                    closeSocket();
                                    AiYunVoiceUtilsV2.getInstance(getApplicationContext()).stopSpeak();
                                    isChangeId = true;
                                    if (notifyId != null) {
                                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        manager.cancel(Integer.valueOf(notifyId));
                                    }
                                    Utils.savePreference(PassengerMainActivity.this, "identify", "driver");
                                    Intent intent = new Intent(PassengerMainActivity.this, IndexForDriverActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .show();
                } else {
                    if (mTipAlert != null) {
                        mTipAlert.dismiss();
                    }
                    mTipAlert = new MaterialDialog.Builder(this)
                            .content("您的有新消息")
                            .negativeText("忽略")
                            .positiveText("去查看")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (notifyId != null) {
                                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        manager.cancel(Integer.valueOf(notifyId));
                                    }
                                    startActivity(new Intent(PassengerMainActivity.this, MessageActivity.class));
                                }
                            })
                            .show();
                }
            } else if (getIntent().getStringExtra("notify_type").equals("journey")) {
                // Journey notifications go to the journey list for the matching identity; the
                // driver case switches identity first, as the message case does.
                final String identify = getIntent().getStringExtra("notify_identify");
                final String notifyId = getIntent().getStringExtra("notify_id");
                if (identify != null && identify.equals("driver")) {
                    if (mTipAlert != null) {
                        mTipAlert.dismiss();
                    }
                    mTipAlert = new MaterialDialog.Builder(this)
                            .content("您的司机身份有行程需要处理")
                            .negativeText("忽略")
                            .positiveText("去处理")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    closeSocket();
                                    AiYunVoiceUtilsV2.getInstance(getApplicationContext()).stopSpeak();
                                    isChangeId = true;
                                    if (notifyId != null) {
                                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        manager.cancel(Integer.valueOf(notifyId));
                                    }
                                    Utils.savePreference(PassengerMainActivity.this, "identify", "driver");
                                    Intent intent = new Intent(PassengerMainActivity.this, IndexForDriverActivity.class);
                                    Intent journeyIntent = new Intent(PassengerMainActivity.this, JourneyActivity.class);
                                    journeyIntent.putExtra("identify", "driver");
                                    Intent[] intents = new Intent[]{intent, journeyIntent};
                                    // Starting both intents together puts the driver home screen
                                    // under the journey screen, so backing out of the journey
                                    // lands on the driver side.
                                    startActivities(intents);
                                    finish();
                                }
                            })
                            .show();
                } else {
                    if (mTipAlert != null) {
                        mTipAlert.dismiss();
                    }
                    mTipAlert = new MaterialDialog.Builder(this)
                            .content("您有行程需要处理")
                            .negativeText("忽略")
                            .positiveText("去处理")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (notifyId != null) {
                                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        manager.cancel(Integer.valueOf(notifyId));
                                    }
                                    Intent journeyIntent = new Intent(PassengerMainActivity.this, JourneyActivity.class);
                                    journeyIntent.putExtra("identify", "passenger");
                                    startActivity(journeyIntent);
                                }
                            })
                            .show();
                }
            } else if (getIntent().getStringExtra("notify_type").equals("newOrder")) {
                Log.e(TAG, "onNewIntent: " + getIntent().getStringExtra("notify_type"));
                final String identify = getIntent().getStringExtra("notify_identify");
                final String notifyId = getIntent().getStringExtra("notify_id");
                final String order_type = getIntent().getStringExtra("order_type");
                final String order_no = getIntent().getStringExtra("order_no");
                final String is_pinche = getIntent().getStringExtra("is_pinche");
                final String voice_txt = getIntent().getStringExtra("voice_txt");


                if (identify != null && identify.equals("driver")) {
                    Log.e(TAG, "onNewIntent: " + identify);

                    if (mTipAlert != null) {
                        mTipAlert.dismiss();
                    }
                    mTipAlert = new MaterialDialog.Builder(this)
                            .content("您的司机身份有行程需要处理")
                            .negativeText("忽略")
                            .positiveText("去处理")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    closeSocket();
                                    AiYunVoiceUtilsV2.getInstance(getApplicationContext()).stopSpeak();
                                    isChangeId = true;
                                    if (notifyId != null) {
                                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        manager.cancel(Integer.valueOf(notifyId));
                                    }
                                    Utils.savePreference(PassengerMainActivity.this, "identify", "driver");
                                    Intent driverIntent = new Intent(PassengerMainActivity.this, IndexForDriverActivity.class);
                                    driverIntent.putExtra("identify", "driver");
                                    startActivity(driverIntent);
                                    finish();
                                }
                            })
                            .show();


                }
            }

        }

    }

    private TextView mTvOnBoardTip;

    /**
     * Full local logout: preferences are wiped, and the socket is closed with code 1000, which
     * onDisconnected treats as a deliberate close that needs no reconnect. The drawer header is
     * reset, map overlays are cleared while the last pickup is kept, and the free-ride and bus
     * fragments are cleared. Push results are ignored.
     */
    private void clearInfo() {
        Utils.clearPreference(this);
        AiYunWebSocket.disconnect(1000);
        mImgIcon.setImageResource(R.mipmap.user_center_head);
        mTvName.setText("未登录");
        onBackToInitialState1();
        mFreeFrag.clearInfo();

        mBusFrag.clearInfo();

        if (mTipAlert != null) {
            mTipAlert.dismiss();
        }

        PushServiceFactory.getCloudPushService().removeAlias(null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
        PushServiceFactory.getCloudPushService().unbindAccount(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes come from this file: 999 is login, 1007 user detail, 1008 settings, 1000
        // the location settings screens and 1001 network settings.
        Log.e(TAG, "onActivityResult: requestCode: " + requestCode + "; resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A successful login returns the user id and push alias; bindAliPush refreshes the
            // passenger data and binds push to them.
            if (requestCode == 999 && data != null) {
                String user_id = data.getStringExtra("user_id");
                String alias = data.getStringExtra("alias");
                bindAliPush(user_id, alias);
            } else if (requestCode == 1007) {
                // Utils.USER_ID is used when set; otherwise the stored id is read.
                String user_id = Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id");
                getPassengerInitInfo(user_id);
            } else if (requestCode == 1008) {
                // Returning OK from settings restarts the app from LogoActivity in a new or reset
                // task and closes this screen.
                Intent i = new Intent();
                i.setComponent(new ComponentName(this, LogoActivity.class));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                this.startActivity(i);
                finish();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 1000) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    PassengerMainActivityPermissionsDispatcher.showUserLocationWithCheck(this);
                } else {
                    showUserLocation();
                }
            } else if (requestCode == 1001) {
                if (!Utils.isConn(this)) {
                    setTipType(0);
                } else {
                    setTipType(-1);
                }
            }
        }
    }


    public void bindAliPush(String user_id, String alias) {
        // Refreshes passenger data first, then binds the push account and alias; push success and
        // failure callbacks are ignored.
        getPassengerInitInfo(user_id);
        PushServiceFactory.getCloudPushService().bindAccount(user_id, new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
        PushServiceFactory.getCloudPushService().addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });

    }

    /**
     * Zoom buttons, compass, scale bar, rotation and tilt are turned off. Pinch and double-tap
     * zoom keep the screen centre fixed, so the camera target, which becomes the pickup point,
     * does not move while zooming.
     */
    private void setOptions() {
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setGestureScaleByMapCenter(true);
        mMap.getUiSettings().setZoomInByScreenCenter(true);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setScaleControlsEnabled(false);

        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);


        mMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });

        mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

                // In mode 0 every camera movement cancels any running boarding-hint request by its
                // path. Unless a request is marked in flight, the fragment gets a "locating
                // pickup" placeholder with 0,0 coordinates and the hint bubble is hidden.
                if (shouldReo == 0) {
                    AiYunHttpManager.getInstance().cancel("Passenger/getPassengerText");
                    synchronized (PassengerMainActivity.this) {
                        if (!isGetInfo) {
                            currentFragment.onGetLocation("正在获取上车地点", "", "", "", 0D, 0D);
                            mCallOutView.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // When the camera settles, mode 0 geocodes the target, and mode 1 fetches the hint
                // for the target and returns to mode 0. Mode 2 does neither, but lat/lon still
                // follow the camera target in every mode.
                if (shouldReo == 0) {
                    LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    Log.e(TAG, "start222: " + "latLonPoint: " + latLonPoint.getLatitude() + "==" + latLonPoint.getLongitude());
                    getReGEOResult(latLonPoint);
                } else if (shouldReo == 1) {
                    shouldReo = 0;
                    LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    getOnBoardTip(latLonPoint);
                }
                lat = ""+cameraPosition.target.latitude;
                lon = ""+cameraPosition.target.longitude;


            }
        });
        mMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(final Marker marker) {
                // The view is inflated on first use only; every later marker reuses it and
                // overwrites its texts.
                if (mInfoWindowView == null) {
                    mInfoWindowView = LayoutInflater.from(PassengerMainActivity.this).inflate(R.layout.callout_view_ing, null);
                    mTvInfoWindowViewLeft = mInfoWindowView.findViewById(R.id.tv_left);
                    mTvInfoWindowViewRight = mInfoWindowView.findViewById(R.id.tv_right);
                }
                // Title and snippet are HTML; the snippet side hides when a marker has none.
                // Because the title is only written when present, a marker without a title shows
                // the left text from the last marker drawn.
                String title = marker.getTitle();
                if (title != null)
                    mTvInfoWindowViewLeft.setText(Html.fromHtml(title));
                String snippet = marker.getSnippet();
                mTvInfoWindowViewRight.clearAnimation();
                if (snippet != null) {
                    mTvInfoWindowViewRight.setText(Html.fromHtml(snippet));
                    mTvInfoWindowViewRight.setVisibility(View.VISIBLE);
                } else {
                    mTvInfoWindowViewRight.setVisibility(View.GONE);
                }
                // With neither title nor snippet the adapter returns null instead of the shared
                // view.
                if (snippet == null && title == null) {
                    return null;
                }
                return mInfoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }


    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showUserLocation() {
        MyLocationStyle myLocationStyle;
        //初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        // Location updates every 2000 ms. The rotate-no-centre type keeps the SDK from moving the
        // camera, so camera position stays under this activity's control. The custom icon is
        // anchored at its centre.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.circle));
        myLocationStyle.showMyLocation(true);

        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(FILL_COLOR);
        mMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，为false表示隐藏定位蓝点并不进行定位，默认是false。

        mMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location amapLocation) {
                // Offline always wins: the network tip (type 0) is shown whatever the fix says.
                if (!Utils.isConn(PassengerMainActivity.this)) {
                    setTipType(0);
                } else {
                    if (!Utils.isLocationEnabled(PassengerMainActivity.this)) { //系统定位服务未打开
                        // When the system location service is off, a non-cancelable dialog sends
                        // the user to its settings with request 1000; cancelling back from there
                        // makes onActivityResult request location again.
                        if (mServiceAlert == null) {
                            mServiceAlert = new MaterialDialog.Builder(PassengerMainActivity.this)
                                    .title("定位服务未开启")
                                    .content("为了使司机更加方便找到您，请在系统设置开启\"定位服务\"允许爱运宝获取您的位置。")
                                    .cancelable(false)
                                    .positiveText("去开启")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            Utils.openLocationServiceSettings(PassengerMainActivity.this, 1000);
                                        }
                                    }).build();
                        }
                        if (!mServiceAlert.isShowing()) {
                            mServiceAlert.show();
                        }
                    } else {
                        // The error code is read from the location extras; 0 is the only case
                        // handled as a good fix, which clears the tip, updates lat/lon and closes
                        // the service dialog.
                        if (amapLocation.getExtras().getInt("errorCode") == 0) {
                            setTipType(-1);
                            lat = ""+amapLocation.getLatitude();
                            lon = ""+amapLocation.getLongitude();
                            if (mServiceAlert != null) {
                                mServiceAlert.dismiss();
                            }
                            LatLng latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                            // The first fix adds the position marker, centres the camera at zoom
                            // 17 (which in mode 0 triggers a geocode of the pickup) and sets the
                            // city title. Later fixes only slide the marker.
                            if (!mFirstFix) {
                                addCircleMarker(latlng);
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17));

                                mFirstFix = true;
                                mTvCity.setText(amapLocation.getExtras().getString("City"));
                            } else {
                                TranslateAnimation translateAnimation = new TranslateAnimation(latlng);
                                translateAnimation.setInterpolator(new LinearInterpolator());
                                mIconMarker.setAnimation(translateAnimation);
                                mIconMarker.startAnimation();
                            }
                            // Stores the fix as the current-location POI and saves it as JSON
                            // under "location", using the same keys (province, city, district,
                            // address, name, poi_id, latitude, longitude) that getHomePoiItem and
                            // getCompanyPoiItem parse.
                            mLocationPoiItem = new PoiItem("-150", new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), "当前位置", amapLocation.getExtras().getString("Address"));
                            mLocationPoiItem.setProvinceName(amapLocation.getExtras().getString("Province"));
                            mLocationPoiItem.setCityName(amapLocation.getExtras().getString("City"));
                            mLocationPoiItem.setAdName(amapLocation.getExtras().getString("District"));
                            JSONObject addressJSON = new JSONObject();
                            try {
                                addressJSON.put("province", mLocationPoiItem.getProvinceName());
                                addressJSON.put("city", mLocationPoiItem.getCityName());
                                addressJSON.put("district", mLocationPoiItem.getAdName());
                                addressJSON.put("address", mLocationPoiItem.getSnippet());
                                addressJSON.put("name", mLocationPoiItem.getTitle());
                                addressJSON.put("poi_id", mLocationPoiItem.getPoiId());
                                addressJSON.put("latitude", mLocationPoiItem.getLatLonPoint().getLatitude());
                                addressJSON.put("longitude", mLocationPoiItem.getLatLonPoint().getLongitude());
                                Utils.savePreference(PassengerMainActivity.this, "location", addressJSON.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (amapLocation.getExtras().getInt("errorCode") == 12) {
                            if (Utils.isLocationEnabled(PassengerMainActivity.this)) {
                                setTipType(1);
                            } else {
                                if (mServiceAlert == null) {
                                    mServiceAlert = new MaterialDialog.Builder(PassengerMainActivity.this)
                                            .title("定位服务未开启")
                                            .content("为了使您司机更加方便找到您，请在系统设置开启\"定位服务\"允许爱运宝获取您的位置。")
                                            .cancelable(false)
                                            .positiveText("去开启")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    Utils.openLocationServiceSettings(PassengerMainActivity.this, 1000);
                                                }
                                            }).build();
                                }
                                if (!mServiceAlert.isShowing()) {
                                    mServiceAlert.show();
                                }
                            }
                        } else if (amapLocation.getExtras().getInt("errorCode") == 2 || amapLocation.getExtras().getInt("errorCode") == 9) {
                            if (android.os.Build.VERSION.SDK_INT >= 23) {
                                PassengerMainActivityPermissionsDispatcher.showUserLocationWithCheck(PassengerMainActivity.this);
                            } else {
                                showUserLocation();
                            }
                        } else if (amapLocation.getExtras().getInt("errorCode") == 4) {
                            setTipType(0);
                        } else if (amapLocation.getExtras().getInt("errorCode") == 13) {
                            if (mTipAlert != null) {
                                mTipAlert.dismiss();
                            }
                            mTipAlert = new MaterialDialog.Builder(PassengerMainActivity.this)
                                    .content("由于设备当前GPS状态差,建议持设备到相对开阔的露天场所再次尝试")
                                    .negativeText("我知道啦").show();
                        } else {
                            setTipType(1);
                        }
                    }
                }
            }
        });

    }

    public void getReGEOResult(LatLonPoint latLng) {
        // A new search object is made per call, so searches from quick camera stops can overlap;
        // whichever result arrives last sets mStartPoiItem.
        final GeocodeSearch mGeoCoderSearch = new GeocodeSearch(this);
        // Looks up POIs within 200 m of the point, in AMap coordinates.
        RegeocodeQuery mQuery = new RegeocodeQuery(latLng, 200, GeocodeSearch.AMAP);
        mGeoCoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Every result returns the camera to mode 0, so later camera stops are geocoded
                // again.
                shouldReo = 0;
                // rCode 1000 with a result is treated as success. The nearest POI becomes the
                // pickup, and any empty province, city or district is filled from the address.
                // Without POIs, a "-150" item is built from the queried point and the formatted
                // address.
                if (rCode == 1000 && result != null) {
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    if (regeocodeAddress != null && regeocodeAddress.getPois().size() != 0) {
                        mStartPoiItem = regeocodeAddress.getPois().get(0);
                        Log.e(TAG, "start222: " + mStartPoiItem.getLatLonPoint().getLatitude() + "==" + mStartPoiItem.getLatLonPoint().getLongitude());
                        if (mStartPoiItem.getProvinceName() == null || "".equals(mStartPoiItem.getProvinceName())) {
                            mStartPoiItem.setProvinceName(regeocodeAddress.getProvince());
                        }
                        if (mStartPoiItem.getCityName() == null || "".equals(mStartPoiItem.getCityName())) {
                            mStartPoiItem.setCityName(regeocodeAddress.getCity());
                        }
                        if (mStartPoiItem.getAdName() == null || "".equals(mStartPoiItem.getAdName())) {
                            mStartPoiItem.setAdName(regeocodeAddress.getDistrict());
                        }
                    } else {
                        mStartPoiItem = new PoiItem("-150", result.getRegeocodeQuery().getPoint(), "当前位置", regeocodeAddress.getFormatAddress());
                        mStartPoiItem.setProvinceName(regeocodeAddress.getProvince());
                        mStartPoiItem.setCityName(regeocodeAddress.getCity());
                        mStartPoiItem.setAdName(regeocodeAddress.getDistrict());
                    }
                    // The boarding hint is always fetched for the chosen POI's own coordinates,
                    // not for the camera target.
                    getOnBoardTip(mStartPoiItem.getLatLonPoint());
                } else if (Utils.isConn(PassengerMainActivity.this)) {
                    setTipType(0);
                }
            }
        });
        mGeoCoderSearch.getFromLocationAsyn(mQuery);
    }

    @OnShowRationale({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    })
    void showRationaleForLocationStorage(PermissionRequest request) {
        setTipType(1);
        showRationaleDialog(R.string.permission_location_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationDenied() {
        setTipType(1);
        Toast.makeText(this, "请到设置中开启【爱运宝】访问【位置】权限", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationNeverAskAgain() {
        setTipType(1);
        Toast.makeText(this, "请到设置中开启【爱运宝】访问【位置】权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to the generated dispatcher, which calls showUserLocation or getBitmap
        // when granted, or the matching denial handler.
        PassengerMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed first. The socket and voice are stopped only when this screen is
        // not being replaced by the driver screen, which has already done both.
        mMapView.onDestroy();
        if (!isChangeId) {
            closeSocket();
            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).stopSpeak();
        }
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Any drawer item while logged out opens login and leaves the drawer open; the method
        // returns true in every case so the item is shown as handled.
        if (Utils.getPreference(this, "user_id") == null) {
            openLoginActivity();
        } else {
            int id = item.getItemId();
            if (id == R.id.nav_trip) {
                Intent intent1 = new Intent(this, JourneyActivity.class);
                intent1.putExtra("identify", "passenger");
                startActivity(intent1);
            } else if (id == R.id.nav_wallet) {
                Intent intent1 = new Intent(this, CenterOfWealthActivity.class);
                intent1.putExtra("identify", "passenger");
                startActivity(intent1);
            } else if (id == R.id.nav_recommend) {
                startActivity(new Intent(this, ShareActivity.class));
            } else if (id == R.id.nav_change_role) {
                // Role selection replaces this screen, so it finishes.
                startActivity(new Intent(this, SelectRoleActivity.class));
                finish();
            } else if (id == R.id.nav_settings) {
                Intent intent = new Intent(this, SettingsActivity.class);
                // Request 1008: an OK result from settings restarts the app from the launch
                // screen.
                startActivityForResult(intent, 1008);
            }
            mDrawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    public void openLoginActivity() {
        Intent intent1 = new Intent(this, NewLoginActivity.class);
        intent1.putExtra("identify", "passenger");
        // Request 999: onActivityResult binds push and reloads data once login returns OK.
        startActivityForResult(intent1, 999);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Dispatch is by the type at the tab's position, not by the position itself, so it follows
        // any order stored in tabArray.
        switch (Utils.jsonToStr("type",tabArray,tab.getPosition())) {
            case "FREERIDE":
                switchFragment(mFreeFrag, "mFreeFrag").commit();
                // Free ride and bus restore the "我" menu button, its drawer click handler and the
                // city title, because setHeader may have replaced them with a back arrow. Taxi and
                // express leave the header as it is.
                mImgMenu.setText("我");
                mImgMenu.setBackgroundResource(0);
                mImgMenu.setOnClickListener(PassengerMainActivity.this);
                if (mLocationPoiItem != null) {
                    mTvCity.setText(mLocationPoiItem.getCityName());
                }
                break;
            case "TAXI":
                switchFragment(mTaxiFrag, "mTaxiFrag").commit();
                break;
            case "EXPRESS":
                switchFragment(mExpressFrag, "mExpressFrag").commit();
                break;
            case "BUS":
                switchFragment(mBusFrag, "mBusFrag").commit();
                mImgMenu.setText("我");
                mImgMenu.setBackgroundResource(0);
                mImgMenu.setOnClickListener(PassengerMainActivity.this);
                if (mLocationPoiItem != null) {
                    mTvCity.setText(mLocationPoiItem.getCityName());
                }
                break;
        }
    }

    /**
     * Returns an uncommitted transaction that the caller must commit. On first use the target is
     * added under the tag onCreate looks up after recreation, with the current fragment hidden.
     * Afterwards the current one is hidden and the target shown. currentFragment changes before
     * the commit runs.
     */
    private FragmentTransaction switchFragment(BaseFragment targetFragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.layout_content, targetFragment, tag);
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        return transaction;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onFreeRideItemClick(final AiYunBeanFreeRideTripOrderForPassenger item) {
        String user_id = Utils.getPreference(this, "user_id");
        // Without login, the server decides through noLoginDial whether this number may be called:
        // status 1 shows the reminder phrase and then dials, and any other status shows the server
        // message with a login button.
        if (user_id == null) {
            HashMap<String, String> param = new HashMap<>();
            param.put("phone", item.getTel());
            AiYunHttpManager.getInstance().post("FreeRide/noLoginDial", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                    getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Toast.makeText(PassengerMainActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                    if (o.getStatus() == 1) {
                        new MaterialDialog.Builder(PassengerMainActivity.this)
                                .title("接头暗号：")
                                .content("\"我在爱运宝上看到了您的行程\"一定要记得说哟")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        call(item.getTel());
                                    }
                                })
                                .show();
                    } else {
                        new MaterialDialog.Builder(PassengerMainActivity.this)
                                .title("爱运温馨提示")
                                .content(o.getMsg())
                                .negativeText("稍后")
                                .positiveText("登录")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        openLoginActivity();
                                    }
                                })
                                .show();
                    }
                }

                @Override
                public void onError(Response response, String errorMsg) {
                    Toast.makeText(PassengerMainActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Request request) {
                    getDialogFragment().dismiss();
                }
            });
        } else {
            // With login, the call is recorded first with the caller's identity, the free-ride
            // dial type and both user ids; recordCallRecord dials only if the server accepts it.
            HashMap param = new HashMap();
            param.put("identity", "passenger");
            param.put("dial_type", "freeRide");
            param.put("user_id", user_id);
            param.put("dial_user_id", item.getAyb_user_id());
            param.put("dial_phone", item.getTel());
            recordCallRecord(item.getTel(), param);
        }

    }

    /**
     * Posts the dial record with the shared progress dialog, which onFinish closes whether the
     * call succeeds or fails. Status 1 shows the reminder dialog that dials tel; any other status
     * only shows the server message.
     */
    public void recordCallRecord(final String tel, HashMap param) {
        AiYunHttpManager.getInstance().post("User/dialRecord", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                getDialogFragment().show(getSupportFragmentManager(), "show_tt");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Toast.makeText(PassengerMainActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                if (o.getStatus() == 1) {
                    new MaterialDialog.Builder(PassengerMainActivity.this)
                            .title("接头暗号：")
                            .content("\"我在爱运宝上看到了您的行程\"一定要记得说哟")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    call(tel);
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(PassengerMainActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Toast.makeText(PassengerMainActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {
                getDialogFragment().dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Menu and message buttons need login; without a stored user id they open login instead.
        if (view.getId() == R.id.tv_menu) {
            if (Utils.getPreference(this, "user_id") == null) {
                openLoginActivity();
            } else {
                mDrawer.openDrawer(GravityCompat.START);
            }
        } else if (view.getId() == R.id.tv_message) {
            if (Utils.getPreference(this, "user_id") == null) {
                openLoginActivity();
            } else {
                startActivity(new Intent(this, MessageActivity.class));
            }
        } else if (view.getId() == R.id.layout_header) {
            // The profile header opens login only when there is neither a stored id nor loaded
            // profile data. Otherwise it opens the detail screen with request 1007, whose OK
            // result reloads the passenger data.
            if (Utils.getPreference(this, "user_id") == null && mBaseData == null) {
                openLoginActivity();
            } else {
                mDrawer.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(this, UserDetailActivity.class);
                intent.putExtra("base_data", mBaseData);
                intent.putExtra("type", "passenger");
                startActivityForResult(intent, 1007);
            }
        } else if (view.getId() == R.id.tv_common_tip) {
            // 1: 定位权限设置, 0: 网络设置, 2: 定位服务设置
            if (mTipType == 1) {
                Utils.openLocationSettings(this, 1000);
            } else if (mTipType == 0) {
                Utils.openNetworkSettings(this, 1001);
            } else if(mTipType == 2){
                Utils.openLocationServiceSettings(this, 1000);
            }
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void getBitmap(AiYunBeanUserBaseData baseData) {
        if (baseData.getPortrait() != null) {
            String mUserIconPath = baseData.getPortrait();
            // The cache file name is the portrait path after its last slash; for example
            // "img/u/42.png" is cached as "42.png" in cache/pics on external storage.
            String fileName = mUserIconPath.substring(baseData.getPortrait().lastIndexOf("/") + 1);
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cache/pics";
            File root = new File(path);
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new File(root, fileName);


            // A missing file is downloaded from the server and then stored; an existing file is
            // loaded from disk and not stored again.
            if (!file.exists()) {
                getImage("http://api.ride-service.example/" + baseData.getPortrait(), true, fileName);
            } else {
                getImage(file.getPath(), false, fileName);

            }
        }
    }

    private void getImage(final String path, final boolean isGet, final String fileName) {

        // Glide's get() blocks until the image is ready, so the load runs on a new thread and only
        // the ImageView update goes back to the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    final Bitmap bmp;
                    // In Glide, Integer.MIN_VALUE for width and height means the original size, so
                    // the image is not scaled.
                    bmp = Glide.with(PassengerMainActivity.this).load(path).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();


                    bmp.compress(Bitmap.CompressFormat.PNG, 80, baos);
                    if (isGet) {
                        Utils.storeToSDRoot(fileName, bmp);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mImgIcon.setImageBitmap(bmp);

                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForWriteStorage(PermissionRequest request) {
        // The rationale shows a toast and then continues the request at once, without waiting for
        // the user.
        Toast.makeText(this, "请到设置中开启【爱运宝】访问【存储】权限", Toast.LENGTH_SHORT).show();
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onWriteStorageDenied() {
        Toast.makeText(this, "请到设置中开启【爱运宝】访问【存储】权限", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onWriteStorageNeverAskAgain() {
        Toast.makeText(this, "请到设置中开启【爱运宝】访问【存储】权限", Toast.LENGTH_SHORT).show();
    }


    public PoiItem getHomePoiItem() {
        // Both branches stamp ad code "-100", so this test is true on every later call and the
        // home preference is read again each time; a newly saved home shows up on the next call.
        // With nothing saved, a placeholder at 0,0 titled with a prompt to set the home address is
        // returned.
        if (mHomePoiItem == null || "-100".equals(mHomePoiItem.getAdCode())) {
            String homeJSON = Utils.getPreference(this, "general_pre_home");
            if (homeJSON == null || "".equals(homeJSON)) {
                mHomePoiItem = new PoiItem("-100", new LatLonPoint(0D, 0D), "设置家的地址", "设置家的地址");
                mHomePoiItem.setAdCode("-100");
            } else {
                try {
                    JSONObject json = new JSONObject(homeJSON);
                    mHomePoiItem = new PoiItem(json.getString("poi_id"), new LatLonPoint(json.getDouble("latitude"), json.getDouble("longitude")), json.getString("name"), json.getString("address"));
                    mHomePoiItem.setAdName(json.getString("district"));
                    mHomePoiItem.setCityName(json.getString("city"));
                    mHomePoiItem.setProvinceName(json.getString("province"));
                    mHomePoiItem.setAdCode("-100");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mHomePoiItem;
    }


    public PoiItem getCompanyPoiItem() {
        // Works like getHomePoiItem with the "general_pre_company" preference and the "-200"
        // marker, which likewise makes every call re-read the preference.
        if (mCompanyPoiItem == null || "-200".equals(mCompanyPoiItem.getAdCode())) {
            String companyJson = Utils.getPreference(this, "general_pre_company");
            if (companyJson == null || "".equals(companyJson)) {
                mCompanyPoiItem = new PoiItem("-200", new LatLonPoint(0D, 0D), "设置公司的地址", "设置公司的地址");
                mCompanyPoiItem.setAdCode("-200");
            } else {
                try {
                    JSONObject json = new JSONObject(companyJson);
                    mCompanyPoiItem = new PoiItem(json.getString("poi_id"), new LatLonPoint(json.getDouble("latitude"), json.getDouble("longitude")), json.getString("name"), json.getString("address"));
                    mCompanyPoiItem.setAdName(json.getString("district"));
                    mCompanyPoiItem.setCityName(json.getString("city"));
                    mCompanyPoiItem.setProvinceName(json.getString("province"));
                    mCompanyPoiItem.setAdCode("-200");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mCompanyPoiItem;
    }


    public PoiItem getStartPoiItem() {
        return mStartPoiItem;
    }

    public void setStartPoiItem(PoiItem mStartPoiItem) {
        this.mStartPoiItem = mStartPoiItem;
        LatLng latLng = new LatLng(mStartPoiItem.getLatLonPoint().getLatitude(),
                mStartPoiItem.getLatLonPoint().getLongitude());
        // Moves the camera at once to the new pickup at zoom 17; the camera listeners then act on
        // that move according to shouldReo.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 17)));
    }

    public PoiItem getEndPoiItem() {
        return mEndPoiItem;
    }

    public void setEndPoiItem(PoiItem mEndPoiItem) {
        this.mEndPoiItem = mEndPoiItem;
        // Switches to mode 2 so camera moves no longer replace the pickup while a destination is
        // set.
        shouldReo = 2;
        addEndMarker();
    }

    private void addCircleMarker(LatLng latlng) {
        // Created once only; later calls leave the existing marker where it is. Z-index 1 keeps it
        // under the start (100), car (99) and end (103) markers.
        if (mIconMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.name));
            options.anchor(0.5f, 0.5f);
            options.position(latlng);
            mIconMarker = mMap.addMarker(options);
            mIconMarker.setZIndex(1);
        }
    }


    public void addStartMarker() {
        // Requires mStartPoiItem to be set. The marker is reused when present, and its icon is
        // redrawn from the start image plus the POI title on every call.
        LatLng latLng = new LatLng(mStartPoiItem.getLatLonPoint().getLatitude(), mStartPoiItem.getLatLonPoint().getLongitude());
        if (mStartMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            mStartMarker = mMap.addMarker(options);
        } else {
            mStartMarker.setPosition(latLng);
        }
        mStartMarker.setIcon(Utils.getBitmapDescriptor(this, R.mipmap.start, mStartPoiItem.getTitle()));
        mStartMarker.setAnchor(0.5f, 0.5f);
        mStartMarker.setZIndex(100);
    }

    public void addEndMarker() {
        // Requires mEndPoiItem to be set. Z-index 103 draws the destination above every other
        // marker in this file.
        LatLng latLng = new LatLng(mEndPoiItem.getLatLonPoint().getLatitude(), mEndPoiItem.getLatLonPoint().getLongitude());
        if (mEndMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            mEndMarker = mMap.addMarker(options);
        } else {
            mEndMarker.setPosition(latLng);
        }
        mEndMarker.setIcon(Utils.getBitmapDescriptor(this, R.mipmap.end, mEndPoiItem.getTitle()));
        mEndMarker.setAnchor(0.5f, 0.5f);
        mEndMarker.setZIndex(103);
    }


    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            exitApp();
        }
    }

    private void exitApp() {
        // First press: store the time, show the exit hint, and reset after 2000 ms. A second press
        // before the reset closes the socket and exits the app. For example, presses at 0 and 1500
        // ms exit; a press at 2500 ms is treated as a new first press.
        if (mBackPressedTime == -1) {
            mBackPressedTime = System.currentTimeMillis();
            Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
            // TimerTask is only used here as a Runnable; the Handler runs it on this thread's
            // looper after the delay.
            new Handler().postDelayed(new TimerTask() {
                @Override
                public void run() {
                    mBackPressedTime = -1;
                }
            }, 2000);
        } else {
            if (System.currentTimeMillis() - mBackPressedTime < 2000) {
                closeSocket();
                AppManager.getAppManager().AppExit(this);
            }
        }
    }


    private void addCar(double lat, double lon, double remainDistance, double remainDuration, double price) {

        LatLng latLng = new LatLng(lat, lon);
        // The first update creates the smooth-move marker at the reported point with z-index 99
        // and starts the pending point list with that point.
        if (mCarMarker == null) {
            mCarMarker = new SmoothMoveMarker(mMap);
            mCoords = new ArrayList<>();
            mCoords.add(latLng);
            mCarMarker.setPoints(mCoords);
            mCarMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
            mCarMarker.setVisible(true);
            mCarMarker.getMarker().setZIndex(99);
        }
        String title = "";
        // With a price, the snippet shows the fare and the title shows the remaining distance and
        // time to the destination in orange HTML. With price 0, the title is a plain
        // distance-and-minutes line. %s prints the doubles as they are, e.g. 3.2 and 8.0.
        if (price != 0) {
            String built = String.format("<b><font color=\"#EF9660\">%s元</font></b>", price);
            mCarMarker.getMarker().setSnippet(built);
            title = String.format("距离终点<b><font color=\"#EF9660\">%s公里</font></b><br/>预计行驶<b><font color=\"#EF9660\">%s分钟</font></b>", remainDistance, remainDuration);
        } else {
            title = String.format("距离%s公里 %s分钟", remainDistance, remainDuration);
        }
        mCarMarker.getMarker().setTitle(title);
        mCarMarker.getMarker().showInfoWindow();

        long now = System.currentTimeMillis();
        // Points are batched. The first update only records the time; points are skipped if
        // already listed. Once at least 2000 ms have passed and two or more points are listed, the
        // marker moves along them.
        if (mLastMoveDateTime == -1) {
            mLastMoveDateTime = now;
            if (!mCoords.contains(latLng)) {
                mCoords.add(latLng);
            }
        } else {
            long interval = now - mLastMoveDateTime;
            // Trace: A creates the marker at t=0; B is listed at t=1000. At t=2500 the gap is 2500
            // ms with list [A,B], so the marker moves over 2500/1000 = 2 seconds (integer
            // division) and the list is cleared; the t=2500 point is not listed.
            if (interval >= 2000 && mCoords.size() >= 2) {
                mLastMoveDateTime = now;
                mCarMarker.setPoints(mCoords);
                mCarMarker.setTotalDuration((int) interval / 1000);
                mCarMarker.startSmoothMove();
                mCoords.clear();

            } else {
                if (!mCoords.contains(latLng)) {
                    mCoords.add(latLng);
                }
            }
        }


    }

    /**
     * Points without a numeric lat or lon are skipped. The line is 30 px wide and uses the texture
     * resource given by model, and it replaces any earlier line. The camera then fits all points.
     */
    public void addLine(JSONArray newData, int model, int bH) {

        List<LatLng> latlngs = new ArrayList();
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
        PolylineOptions polylineOptions = new PolylineOptions().
                addAll(latlngs).width(30).setCustomTexture(BitmapDescriptorFactory.fromResource(model));
        if (mPolyline != null) {
            mPolyline.remove();
        }
        mPolyline = mMap.addPolyline(polylineOptions);
        float left = Utils.dip2px(this, 30);
        float right = Utils.dip2px(this, 30);

        // The top inset is the app bar's measured height plus 30 dp; the bottom inset is bH plus
        // 30 dp. For example, bH 600 px at density 3 gives a bottom inset of 600 + 90 = 690 px.
        float top = mAppBarLayout.getMeasuredHeight() + Utils.dip2px(this, 30);

        int bottom = Utils.dip2px(this, 30);

        bottom = bH + (int) bottom;

        LatLngBounds bounds = boundsBuilder.build();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, (int) left, (int) right, (int) top, (int) bottom);
        mMap.animateCamera(cameraUpdate, 300, null);
    }

    /**
     * 屏幕中显示标注点
     */
    public void showAllMarker(final View view) {
        // Runs 100 ms later and reads view's measured height at that time, which becomes the
        // bottom inset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                // With a car on the map, the framed points depend on order status: 2 or 3 adds the
                // pickup, 4 adds the destination, above 4 adds both, and any other status frames
                // the car alone. Without a car, it frames start and end when a start exists, or
                // else the current location.
                if (mCarMarker != null) {
                    boundsBuilder.include(mCarMarker.getPosition());
                    if (currentFragment.getOrderStatus() == 2 || currentFragment.getOrderStatus() == 3) {
                        if (mStartMarker != null) {
                            boundsBuilder.include(mStartMarker.getPosition());
                        }
                    } else if (currentFragment.getOrderStatus() == 4) {
                        if (mEndMarker != null) {
                            boundsBuilder.include(mEndMarker.getPosition());
                        }
                    } else if (currentFragment.getOrderStatus() > 4) {
                        if (mStartMarker != null) {
                            boundsBuilder.include(mStartMarker.getPosition());
                        }

                        if (mEndMarker != null) {
                            boundsBuilder.include(mEndMarker.getPosition());
                        }
                    }
                } else {
                    if (mStartMarker != null) {
                        boundsBuilder.include(mStartMarker.getPosition());
                        if (mEndMarker != null) {
                            boundsBuilder.include(mEndMarker.getPosition());
                        }
                    } else if (mLocationPoiItem != null) {
                        boundsBuilder.include(new LatLng(mLocationPoiItem.getLatLonPoint().getLatitude(), mLocationPoiItem.getLatLonPoint().getLongitude()));
                    }
                }


                LatLngBounds bounds = boundsBuilder.build();

                float left = Utils.dip2px(PassengerMainActivity.this, 30);
                float right = Utils.dip2px(PassengerMainActivity.this, 30);

                float top = mAppBarLayout.getMeasuredHeight() + Utils.dip2px(PassengerMainActivity.this, 30);

                float bottom = view.getMeasuredHeight();

                bottom += Utils.dip2px(PassengerMainActivity.this, 30);

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, (int) left, (int) right, (int) top, (int) bottom);
                mMapView.getMap().animateCamera(cameraUpdate, 500, null);
            }
        }, 100);

    }

    public void setHeader(String title, final View.OnClickListener onClickListener) {
        // Puts a title and a back arrow in place of the city and menu button. The arrow restores
        // the app bar and callout (mode 0), removes car and route, resets through
        // onBackToInitialState1 and then calls the caller's listener.
        mTvCity.setText(title);
        mImgMenu.setText("");
        mImgMenu.setBackgroundResource(R.mipmap.black_left_arrow);
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAppBarLayout.setVisibility(View.VISIBLE);
                setCallOutViewVisibility(View.VISIBLE);
                mImgMenu.setText("我");
                if (mCarMarker != null) {
                    mCarMarker.destroy();
                    mCarMarker = null;
                }
                if (mPolyline != null) {
                    mPolyline.remove();
                    mPolyline = null;
                }
                mImgMenu.setBackgroundResource(0);
                mImgMenu.setOnClickListener(PassengerMainActivity.this);
                onBackToInitialState1();

                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }

            }
        });
    }


    /**
     * Turns a type into its tab position as read from tabArray; an unknown type gives -1. With the
     * default array, "BUS" gives 3.
     */
    public int getIndex(String type) {
        int index = -1;
        switch (type) {
            case "FREERIDE":
                index = FREERIDE;
                break;
            case "TAXI":
                index = TAXI;
                break;
            case "BUS":
                index = BUS;
                break;
            case "EXPRESS":
                index = EXPRESS;
                break;
        }
        return index;
    }

    public void setSelectedTab(int index) {
        if (mTabLayout != null) {
            // The index must be a valid tab position; selecting a different tab also runs
            // onTabSelected, which switches the fragment.
            mTabLayout.getTabAt(index).select();
        }
        // Free ride gets the same header reset here as in onTabSelected, which also covers
        // reselecting the tab that is already selected.
        if (index == FREERIDE) {
            mImgMenu.setText("我");
            mImgMenu.setBackgroundResource(0);
            mImgMenu.setOnClickListener(PassengerMainActivity.this);
            if (mLocationPoiItem != null) {
                mTvCity.setText(mLocationPoiItem.getCityName());
            }
        }
    }


    public void startAnimation(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            AnimationSet animationSet = new AnimationSet(true);
            // Pulses the view's width from 100% to 18% and back around its centre every 3000 ms;
            // repeat count -1 means it repeats until stopAnimation clears it.
            ScaleAnimation mScaleAnimation = new ScaleAnimation(1.0f, 0.18f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mScaleAnimation.setDuration(3000);
            mScaleAnimation.setRepeatMode(Animation.REVERSE);
            mScaleAnimation.setRepeatCount(-1);
            animationSet.addAnimation(mScaleAnimation);
            view.startAnimation(animationSet);
        }
    }

    public void stopAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    public void startNotificationService(String content1, String content2) {
        // Starts the call-car service with a title and text. Each call passes a new pair;
        // OrderDone, the reset methods and closeSocket stop it.
        Intent intent = new Intent(PassengerMainActivity.this, AiYunCallCarService.class);
        intent.putExtra("title", content1);
        intent.putExtra("content", content2);
        startService(intent);
    }

    public void initSocket() {
        // Only a new socket gets the listener and a connect. One already connecting or open keeps
        // the listener it has (recreate copies it on reconnects).
        if (AiYunWebSocket.getInstance().getState() != WebSocketState.CREATED) {
            return;
        }
        AiYunWebSocket.getInstance().
                addListener(new WebSocketAdapter() {


                    @Override
                    public void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception {
                        super.onStateChanged(websocket, newState);
                    }

                    @Override
                    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                        super.onConnected(websocket, headers);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", "Login");
                        jsonObject.put("identity", "passenger");
                        jsonObject.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(PassengerMainActivity.this, "user_id"));
                        AiYunWebSocket.sendText(jsonObject.toString());
                        AiYunWebSocket.setPingInterval(mIntervalTime * 1000);
                        if (currentFragment.getDriverId() != null && currentFragment.getOrderStatus() >= 2 && currentFragment.getOrderStatus() <= 4) {
                            JSONObject jsonObjectRecoverLine = new JSONObject();
                            jsonObjectRecoverLine.put("type", "passengerGetDriverRoute");
                            jsonObjectRecoverLine.put("driver_id", currentFragment.getDriverId());
                            jsonObjectRecoverLine.put("orderStatus", currentFragment.getOrderStatus());
                            jsonObjectRecoverLine.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(PassengerMainActivity.this, "user_id"));
                            AiYunWebSocket.sendText(jsonObjectRecoverLine.toString());
                        }
                    }

                    @Override
                    public void onTextMessage(WebSocket websocket, String text) throws Exception {
                        final JSONObject jsonObject = new JSONObject(text);
                        switch (jsonObject.getString("type")) {


                            case "OrderGrab":

                                // A grab is acknowledged with grabOrderResponse for its order
                                // number before the UI reacts. The driver info is parsed from the
                                // "data" field, then voice, a notification, the fragment update
                                // and the change-type tip follow.
                                JSONObject jsonObjectResponse = new JSONObject();
                                jsonObjectResponse.put("type", "grabOrderResponse");
                                jsonObjectResponse.put("order_no", jsonObject.getString("order_no"));
                                AiYunWebSocket.sendText(jsonObjectResponse.toString());
                                Gson gson = new Gson();
                                final AiYunBeanDriverInfo mDriverInfo = gson.fromJson(new JSONObject(jsonObject.getString("data")).toString(), AiYunBeanDriverInfo.class);

                                runOnUiThread(new TimerTask() {
                                    @Override
                                    public void run() {
                                        AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakHasLimit("passenger","您的行程有司机抢单");
                                        startNotificationService("温馨提示", "您的行程有司机抢单");
                                        stopAnimation(mProgressView);
                                        currentFragment.onDriverGrab(mDriverInfo);
                                        try {
                                            String msg = jsonObject.getString("change_type_tips");
                                            if (!TextUtils.isEmpty(msg)) {
                                                mExtraView.setText(msg);
                                                mExtraView.setVisibility(View.VISIBLE);
                                            } else {
                                                mExtraView.setVisibility(View.GONE);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                dismissCallMoreCarTip();
                                break;
                            // Driver arrival and passenger boarding only act when the message has
                            // nextStep; that text goes to both the notification and the fragment.
                            case "WaitPassener":
                                if (jsonObject.has("nextStep")) {
                                    final String nextStep = jsonObject.getString("nextStep");
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            startNotificationService("温馨提示", nextStep);
                                            currentFragment.onDriverArriveStartPlace(nextStep);
                                        }
                                    });
                                }
                                break;
                            case "PassengerOnBoard":
                                if (jsonObject.has("nextStep")) {
                                    final String nextText = jsonObject.getString("nextStep");
                                    runOnUiThread(new TimerTask() {
                                        @Override
                                        public void run() {
                                            startNotificationService("温馨提示", nextText);
                                            currentFragment.onGoToEndPlace(nextText);
                                        }
                                    });
                                }
                                break;
                            case "OrderDone":
                                if (jsonObject.has("order_no")) {
                                    final String orderNo = jsonObject.getString("order_no");
                                    // Completion stops the notification service, removes the car
                                    // and lets the fragment load the route lines and start payment
                                    // for that order.
                                    stopService(new Intent(PassengerMainActivity.this, AiYunCallCarService.class));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCarMarker != null) {
                                                mCarMarker.destroy();
                                                mCarMarker = null;
                                            }
                                            currentFragment.onGetRouteLines(orderNo);
                                            currentFragment.onPay(orderNo);
                                        }
                                    });
                                }
                                break;
                            case "driverOnRoute":
                                // A new driver route string is parsed into a point array; the
                                // moving car is removed and the fragment draws the route with the
                                // cut texture.
                                final JSONArray newData = new JSONArray(jsonObject.getString("route"));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mCarMarker != null) {
                                            mCarMarker.destroy();
                                            mCarMarker = null;
                                        }
                                        currentFragment.addLine(newData, R.mipmap.cuttexture);
                                    }
                                });
                                break;
                            case "driverRealtimeLocation":
                                Log.e(TAG, "onTextMessage1: " + text);
                                // Ignored unless lat, lon, remaining distance and remaining
                                // duration are all present; a missing price stays 0, which gives
                                // addCar's plain label.
                                if (jsonObject.has("lat") && jsonObject.has("lon") && jsonObject.has("remainDistance") && jsonObject.has("remainDuration")) {
                                    double price = 0;
                                    if (jsonObject.has("price")) {
                                        price = jsonObject.getDouble("price");
                                    }
                                    final double lat = jsonObject.getDouble("lat");
                                    final double lon = jsonObject.getDouble("lon");
                                    final double remainDistance = jsonObject.getDouble("remainDistance");
                                    final double remainDuration = jsonObject.getDouble("remainDuration");
                                    final double carPrice = price;
                                    // The marker is built and moved on the UI thread, as the other cases change the map.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            addCar(lat, lon, remainDistance, remainDuration, carPrice);
                                        }
                                    });
                                }
                                break;
                            case "isExpandDrivers":
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String order_type = jsonObject.getString("order_type");
                                            // Offers to keep waiting (left button, sends "0") or
                                            // to widen the call range (right button, sends "1")
                                            // for the current order. The wait label names express
                                            // when order_type is "express" and taxi otherwise.
                                            CallMoreCarTipFragment.newInstance("温馨提示", jsonObject.getString("change_type_tips"), "express".equals(order_type) ? "继续等待快车" : "继续等待出租车", "扩大呼叫范围", new CallMoreCarTipFragment.CallMoreCarClickListener() {
                                                @Override
                                                public void onBtnClick(View v) {
                                                    if (v.getId() == R.id.btnLeft) {
                                                        currentFragment.onCallMoreCar(currentFragment.getOrderNo(), "0");
                                                    } else if (v.getId() == R.id.btnRight) {
                                                        currentFragment.onCallMoreCar(currentFragment.getOrderNo(), "1");
                                                    }
                                                }
                                            }).show(getSupportFragmentManager(), "call_more_car");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                break;
                            case "noDriverGrab":
                                // On the first failed call (call_times 1) the user may cancel and
                                // switch to the other car type's tab. On the second, "好的" cancels
                                // the order. Other counts show nothing. The dialog is kept so a
                                // later grab can close it.
                                dismissCallMoreCarTip();
                                final String order_type = jsonObject.getString("order_type");
                                final int callTimes = jsonObject.getInt("call_times");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ("express".equals(order_type)) {
                                            if (callTimes == 1) {
                                                dialog = new MaterialDialog.Builder(PassengerMainActivity.this)
                                                        .content("附近快车正忙，是否选择呼叫出租车？")
                                                        .cancelable(false)
                                                        .negativeText("继续等待")
                                                        .positiveText("呼叫出租车")
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                currentFragment.onCancelCallCar(currentFragment.getOrderNo());
                                                                mTabLayout.getTabAt(TAXI).select();
                                                            }
                                                        })
                                                        .show();
                                            } else if (callTimes == 2) {
                                                dialog = new MaterialDialog.Builder(PassengerMainActivity.this)
                                                        .content("抱歉！附近车辆正忙，请稍后再尝试叫车")
                                                        .negativeText("继续等待")
                                                        .cancelable(false)
                                                        .positiveText("好的")
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                currentFragment.onCancelCallCar(currentFragment.getOrderNo());
                                                            }
                                                        })
                                                        .show();
                                            }
                                        } else {
                                            if (callTimes == 1) {
                                                dialog = new MaterialDialog.Builder(PassengerMainActivity.this)
                                                        .content("附近出租车正忙，是否选择呼叫快车？")
                                                        .cancelable(false)
                                                        .negativeText("继续等待")
                                                        .positiveText("呼叫快车")
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                currentFragment.onCancelCallCar(currentFragment.getOrderNo());
                                                                mTabLayout.getTabAt(EXPRESS).select();
                                                            }
                                                        })
                                                        .show();
                                            } else if (callTimes == 2) {
                                                dialog = new MaterialDialog.Builder(PassengerMainActivity.this)
                                                        .content("抱歉！附近车辆正忙，请稍后再尝试叫车")
                                                        .negativeText("继续等待")
                                                        .cancelable(false)
                                                        .positiveText("好的")
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                currentFragment.onCancelCallCar(currentFragment.getOrderNo());
                                                            }
                                                        })
                                                        .show();

                                            }
                                        }
                                    }
                                });


                                break;
                            case "extraMessage":
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String msg = jsonObject.getString("extraContent");
                                            if (!TextUtils.isEmpty(msg)) {
                                                mExtraView.setText(msg);
                                                mExtraView.setVisibility(View.VISIBLE);
                                            } else {
                                                mExtraView.setVisibility(View.GONE);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                break;
                            case "driverCancelOrder":
                                // Driver cancellation: speaks the cancel message, acknowledges
                                // with cancleOrderResponse, then fully resets. That reset closes
                                // the socket with code 1000, so no reconnect follows.
                                AiYunVoiceUtilsV2.getInstance(PassengerMainActivity.this).speakHasLimit("passenger", jsonObject.getString("cancle_voice_msg"));
                                JSONObject jsonObjectResponse1 = new JSONObject();
                                jsonObjectResponse1.put("type", "cancleOrderResponse");
                                jsonObjectResponse1.put("order_no", jsonObject.getString("order_no"));
                                final String reason = jsonObject.getString("reason");
                                final String cancleVoiceMsg = jsonObject.getString("cancle_voice_msg");
                                AiYunWebSocket.sendText(jsonObjectResponse1.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onBackToInitialState();
                                        showToolBar();
                                        currentFragment.onBackToInitialState();
                                        new MaterialDialog.Builder(PassengerMainActivity.this)
                                                .title(cancleVoiceMsg)
                                                .content(reason)
                                                .positiveText("我知道啦")
                                                .show();

                                    }
                                });

                                break;
                        }
                    }

                    @Override
                    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                        super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
                        // Reconnects after 5 s on the main thread unless this side closed with
                        // code 1000, as closeSocket and clearInfo do; a server drop with no client
                        // close frame also reconnects.
                        if (clientCloseFrame == null || clientCloseFrame.getCloseCode() != 1000)
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reconnection();
                                }
                            }, 5000);

                    }

                    @Override
                    public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
                        super.onConnectError(websocket, exception);
                        // A socket connect error retries after 5 s. NOT_IN_CREATED_STATE calls
                        // initSocket again, which acts only if the shared socket is in the CREATED
                        // state.
                        if (exception.getError() == WebSocketError.SOCKET_CONNECT_ERROR) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reconnection();
                                }
                            }, 5000);
                        } else if (exception.getError() == WebSocketError.NOT_IN_CREATED_STATE) {
                            initSocket();
                        }
                    }

                    @Override
                    public void onError(WebSocket websocket, WebSocketException cause) throws Exception {
                    }

                    @Override
                    public void onFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                        super.onFrame(websocket, frame);
                    }

                    @Override
                    public void onTextFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                        super.onTextFrame(websocket, frame);
                    }

                    @Override
                    public void handleCallbackError(WebSocket websocket, Throwable cause) throws Exception {
                        super.handleCallbackError(websocket, cause);
                    }

                    @Override
                    public void onSendingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                        super.onSendingFrame(websocket, frame);
                    }

                    @Override
                    public void onSendingHandshake(WebSocket websocket, String requestLine, List<String[]> headers) throws Exception {
                        super.onSendingHandshake(websocket, requestLine, headers);
                    }
                });
        AiYunWebSocket.connectAsynchronously();
    }


    /**
     * Closes the shown CallMoreCarTipFragment (tag "call_more_car"), if any, on the UI thread.
     */
    private void dismissCallMoreCarTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CallMoreCarTipFragment tip = (CallMoreCarTipFragment) getSupportFragmentManager().findFragmentByTag("call_more_car");
                if (tip != null) {
                    // Allowing state loss lets the tip close even after the activity state has
                    // been saved, which can happen because socket messages arrive at any time.
                    tip.dismissAllowingStateLoss();
                }
            }
        });
    }

    public void reconnection() {
        // Shows a reconnecting notice through the call-car service, then asks the shared socket to
        // reconnect.
        startNotificationService("爱运宝", "掉线了 正在拼命重连...");
        AiYunWebSocket.reconnect();
    }

    public void closeSocket() {
        // Close code 1000 marks the close as deliberate, so onDisconnected schedules no reconnect;
        // the notification service is stopped as well.
        AiYunWebSocket.disconnect(1000);
        stopService(new Intent(PassengerMainActivity.this, AiYunCallCarService.class));
    }

    public void hiddenToolBar(String text, final View.OnClickListener onClickListener, View.OnClickListener rightOnclickListener) {
        ViewUtils.hideView(mAppBarLayout, false);
        // Hiding the callout also sets mode 2, so camera moves stop changing the pickup while the
        // order header is shown.
        setCallOutViewVisibility(View.GONE);
        // Making the ViewStub visible inflates its layout, which is why the header views are
        // looked up only after this call.
        mVsHeaderView.setVisibility(View.VISIBLE);
        if (mImgRight == null) mImgRight = findViewById(R.id.img_back);
        if (mExtraView == null) mExtraView = findViewById(R.id.tv_extra_view);
        if (onClickListener != null) {
            mImgRight.setVisibility(View.VISIBLE);
            // The back button resets the order state and toolbar before calling the caller's
            // listener.
            mImgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackToInitialState();
                    showToolBar();
                    onClickListener.onClick(view);
                }
            });
        } else {
            mImgRight.setVisibility(View.GONE);
        }

        if (mTvRight == null) mTvRight = findViewById(R.id.tv_right);
        if (rightOnclickListener != null) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setOnClickListener(rightOnclickListener);
        } else {
            mTvRight.setVisibility(View.GONE);
        }

        if (mTvTitle == null) mTvTitle = findViewById(R.id.tv_title);
        if (mProgressView == null) mProgressView = findViewById(R.id.progress_View);
        mTvTitle.setText(text);
    }

    public void startAnimation() {
        if (mProgressView != null) {
            startAnimation(mProgressView);
        }
    }

    public void showToolBar() {
        ViewUtils.showView(mAppBarLayout);
        mVsHeaderView.setVisibility(View.GONE);
        stopAnimation(mProgressView);
        if (mLocationPoiItem != null) {
            mTvCity.setText(mLocationPoiItem.getCityName());
        }
        mImgMenu.setText("我");
        mImgMenu.setBackgroundResource(0);
        mImgMenu.setOnClickListener(PassengerMainActivity.this);
    }

    /**
     * A lighter showToolBar: it shows the app bar and hides the header, but leaves the title and
     * menu button unchanged.
     */
    public void showToolBar1() {
        ViewUtils.showView(mAppBarLayout);
        mVsHeaderView.setVisibility(View.GONE);
        if (mProgressView != null) {
            stopAnimation(mProgressView);
        }
    }


    public void setCallOutViewVisibility(int visibility) {
        mCallOutRootView.setVisibility(visibility);
        // Visibility and camera mode change together: GONE gives mode 2, and any other value
        // (VISIBLE or INVISIBLE) gives mode 0.
        if (visibility == View.GONE) {
            shouldReo = 2;
        } else {
            shouldReo = 0;
        }
    }

    /**
     * Full reset: clears pickup and destination, removes route, car and markers, stops the
     * notification service, shows the callout (mode 0), closes the socket and recentres on the
     * current location at zoom 17.
     */
    public void onBackToInitialState() {
        if (mExtraView != null) {
            mExtraView.setVisibility(View.GONE);
        }
        mEndPoiItem = null;
        mStartPoiItem = null;
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        if (mCarMarker != null) {
            mCarMarker.destroy();
            mCarMarker = null;
        }
        if (mStartMarker != null) {
            mStartMarker.destroy();
            mStartMarker = null;
        }
        if (mEndMarker != null) {
            mEndMarker.destroy();
            mEndMarker = null;
        }
        stopService(new Intent(PassengerMainActivity.this, AiYunCallCarService.class));
        setCallOutViewVisibility(View.VISIBLE);
        closeSocket();
        if(mLocationPoiItem!=null){
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocationPoiItem.getLatLonPoint().getLatitude(),
                    mLocationPoiItem.getLatLonPoint().getLongitude()), 17));

        }
    }

    /**
     * Lighter reset: keeps the pickup POI and the socket, clears the destination and overlays, and
     * recentres on the kept pickup. The title prefers the current location's city over the
     * pickup's.
     */
    public void onBackToInitialState1() {
        if (mExtraView != null) {
            mExtraView.setVisibility(View.GONE);
        }
        mEndPoiItem = null;
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        if (mCarMarker != null) {
            mCarMarker.destroy();
            mCarMarker = null;
        }
        if (mStartMarker != null) {
            mStartMarker.destroy();
            mStartMarker = null;
        }
        if (mEndMarker != null) {
            mEndMarker.destroy();
            mEndMarker = null;
        }
        stopService(new Intent(PassengerMainActivity.this, AiYunCallCarService.class));
        setCallOutViewVisibility(View.VISIBLE);
        if (mLocationPoiItem != null) {
            mTvCity.setText(mLocationPoiItem.getCityName());
        } else if (mStartPoiItem != null) {
            mTvCity.setText(mStartPoiItem.getCityName());
        }
        if (mStartPoiItem != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mStartPoiItem.getLatLonPoint().getLatitude(),
                    mStartPoiItem.getLatLonPoint().getLongitude()), 17));
        }
    }

    public void recoverOrder(final String order_no, final String orderType) {
        // The tab is selected before the request so currentFragment is already the matching
        // fragment when onOrderResume is called.
        if ("express".equals(orderType)) {
            mTabLayout.getTabAt(EXPRESS).select();
        } else {
            mTabLayout.getTabAt(TAXI).select();
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("order_no", order_no);
        AiYunHttpManager.getInstance().post("Passenger/getPassengerInitOrder", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e(TAG, "start222: " + "orderInfo: " + aiYunBeanCommonHttpResult.getData());
                int status = aiYunBeanCommonHttpResult.getStatus();
                try {
                    if (status == 1) {
                        // Hides the callout so that restoring markers and moving the map does not
                        // replace the restored pickup.
                        setCallOutViewVisibility(View.GONE);
                        final JSONObject jsonObject = new JSONObject(aiYunBeanCommonHttpResult.getData());
                        AiYunBeanPassengerResumeOrderInfo orderInfo = null;
                        if (jsonObject.has("orderInfo")) {
                            orderInfo = gson.fromJson(jsonObject.getString("orderInfo"), AiYunBeanPassengerResumeOrderInfo.class);
                            // Order coordinates arrive as strings and are parsed with
                            // Double.valueOf; the start and end markers are reused when present,
                            // with icons built from the stop titles.
                            mStartPoiItem = new PoiItem("", new LatLonPoint(Double.valueOf(orderInfo.getStart_latitude()), Double.valueOf(orderInfo.getStart_longitude())), orderInfo.getStart_name(), "");
                            mStartPoiItem.setProvinceName(orderInfo.getStart_province());
                            mStartPoiItem.setCityName(orderInfo.getStart_city());
                            mStartPoiItem.setAdName(orderInfo.getStart_district());
                            LatLng latLng = new LatLng(mStartPoiItem.getLatLonPoint().getLatitude(),
                                    mStartPoiItem.getLatLonPoint().getLongitude());
                            if (mStartMarker == null) {
                                mStartMarker = mMap.addMarker(new MarkerOptions().position(latLng));
                            } else {
                                mStartMarker.setPosition(latLng);
                            }


                            mStartMarker.setIcon(Utils.getBitmapDescriptor(PassengerMainActivity.this, R.mipmap.start, mStartPoiItem.getTitle()));
                            mStartMarker.setAnchor(0.5f, 0.5f);

                            mEndPoiItem = new PoiItem("", new LatLonPoint(Double.valueOf(orderInfo.getEnd_latitude())
                                    , Double.valueOf(orderInfo.getEnd_longitude())), orderInfo.getEnd_name(), "");
                            mEndPoiItem.setProvinceName(orderInfo.getEnd_province());
                            mEndPoiItem.setCityName(orderInfo.getEnd_city());
                            mEndPoiItem.setAdName(orderInfo.getEnd_district());
                            latLng = new LatLng(mEndPoiItem.getLatLonPoint().getLatitude(),
                                    mEndPoiItem.getLatLonPoint().getLongitude());
                            if (mEndMarker == null) {
                                mEndMarker = mMap.addMarker(new MarkerOptions().position(latLng));
                            } else {
                                mEndMarker.setPosition(latLng);
                            }

                            mEndMarker.setIcon(Utils.getBitmapDescriptor(PassengerMainActivity.this, R.mipmap.end, mEndPoiItem.getTitle()));
                            mEndMarker.setAnchor(0.5f, 0.5f);
                        }

                        // The tab is chosen again from the server's order type, which may differ
                        // from the type passed in.
                        if ("express".equals(orderInfo.getOrder_type())) {
                            mTabLayout.getTabAt(EXPRESS).select();
                        } else {
                            mTabLayout.getTabAt(TAXI).select();
                        }


                        if (jsonObject.has("driverInfo")) {
                            AiYunBeanDriverInfo mDriverInfo = gson.fromJson(jsonObject.getString("driverInfo"), AiYunBeanDriverInfo.class);
                            mDriverInfo.setOrder_no(order_no);
                            // With driver info, the fragment resumes with the driver. For status 2
                            // or 3, the change-type tip is shown or hidden, but only once the
                            // header views exist. Without driver info, the fragment resumes with
                            // null.
                            currentFragment.onOrderResume(order_no, orderInfo.getPerson_num(), orderInfo.getIs_pinche(), orderInfo.getOrderStatus(), mDriverInfo);
                            if (orderInfo.getOrderStatus() == 2 || orderInfo.getOrderStatus() == 3) {
                                if (!TextUtils.isEmpty(orderInfo.getChange_type_tips())) {
                                    if (mExtraView != null) {
                                        mExtraView.setText(orderInfo.getChange_type_tips());
                                        mExtraView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (mExtraView != null) {
                                        mExtraView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            currentFragment.onOrderResume(order_no, orderInfo.getPerson_num(), orderInfo.getIs_pinche(), orderInfo.getOrderStatus(), null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Log.e(TAG, "onSuccess123123: " + errorMsg);
            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }

    private void getAdInfo(String user_id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("identity", "passenger");
        // Sends the position known so far and an empty user id when logged out. Ads open only when
        // the list is non-empty, but the shown flag is set whenever the key exists.
        param.put("lat", lat);
        param.put("lon", lon);
        param.put("user_id", user_id == null ? "" : user_id);
        AiYunHttpManager.getInstance().post("Version/initConfig", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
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

                        if (jsonObject.has("advertInfo")) {
                            ArrayList<AiYunBeanAdInfo> data = gson.fromJson(jsonObject.getString("advertInfo"), new TypeToken<ArrayList<AiYunBeanAdInfo>>() {
                            }.getType());
                            if (data.size() != 0) {
                                Intent intent = new Intent(PassengerMainActivity.this, AdActivity.class);
                                intent.putExtra("ads", data);
                                startActivity(intent);
                            }
                            mHasShowAd = true;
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

    public void getOnBoardTip(LatLonPoint latLonPoint) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lat", "" + latLonPoint.getLatitude());
        params.put("lon", "" + latLonPoint.getLongitude());
        // Only the taxi tab asks for taxi hints; every other tab, including free ride and bus,
        // asks for express.
        params.put("type", mTabLayout.getSelectedTabPosition() == TAXI ? "taxi" : "express");

        AiYunHttpManager.getInstance().post("Passenger/getPassengerText", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Marks a request in flight under the activity lock, which onCameraChange also
                // takes, and shows the bubble with a loading indicator in place of the hint.
                synchronized (PassengerMainActivity.this) {
                    isGetInfo = true;
                    mCallOutView.setVisibility(View.VISIBLE);
                    mTvOnBoardTip.setVisibility(View.GONE);
                    mBallPulseView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(aiYunBeanCommonHttpResult.getData());
                        // leftUp -1 shows the server's "right" text. Any other value shows minutes
                        // until boarding, e.g. leftUp 3 gives an orange "3分钟后上车".
                        int leftUp = jsonObject.getInt("leftUp");
                        if (leftUp != -1) {
                            String built = String.format("<font color=\"#ff7f00\">%s分钟后</font>上车", leftUp);
                            mTvOnBoardTip.setText(Html.fromHtml(built));
                        } else {
                            String right = jsonObject.getString("right");
                            mTvOnBoardTip.setText(right);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvOnBoardTip.setText(aiYunBeanCommonHttpResult.getMsg());
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {

            }

            @Override
            public void onFinish(Request request) {
                // Runs whether the request succeeded or not, and reports the held mStartPoiItem
                // (not the queried point) to the current, free-ride and bus fragments; the current
                // fragment may be one of those two and then hears it twice.
                currentFragment.onGetLocation(mStartPoiItem.getTitle(), mStartPoiItem.getCityName(), mStartPoiItem.getProvinceName(), mStartPoiItem.getAdName(), mStartPoiItem.getLatLonPoint().getLatitude(), mStartPoiItem.getLatLonPoint().getLongitude());
                mFreeFrag.onGetLocation(mStartPoiItem.getTitle(), mStartPoiItem.getCityName(), mStartPoiItem.getProvinceName(), mStartPoiItem.getAdName(), mStartPoiItem.getLatLonPoint().getLatitude(), mStartPoiItem.getLatLonPoint().getLongitude());
                mBusFrag.onGetLocation(mStartPoiItem.getTitle(), mStartPoiItem.getCityName(), mStartPoiItem.getProvinceName(), mStartPoiItem.getAdName(), mStartPoiItem.getLatLonPoint().getLatitude(), mStartPoiItem.getLatLonPoint().getLongitude());
                synchronized (PassengerMainActivity.this) {
                    isGetInfo = false;
                    mTvOnBoardTip.setVisibility(View.VISIBLE);
                    mBallPulseView.setVisibility(View.GONE);

                }
            }
        });
    }

    public void getPassengerInitInfo(final String user_id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", user_id);
        AiYunHttpManager.getInstance().post("Passenger/getPassengerInitInfoV4", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Clears the tip before the request; failures set the network tip only when the
                // device is really offline.
                setTipType(-1);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (!Utils.isConn(PassengerMainActivity.this)) {
                    setTipType(0);
                }
                mHasGetFromService = false;
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e(TAG, "onSuccess:" + "result: " + result.getData());
                mHasGetFromService = true;
                if (result.getStatus() == 1) {
                    try {
                        JSONObject object = new JSONObject(result.getData());
                        mBaseData = gson.fromJson(object.getString("passengerInfo"), AiYunBeanUserBaseData.class);
                        mWaitOrder = gson.fromJson(object.getString("waitGrabOrder"), AiYunBeanNewWaitOrder.class);
                        // The passenger record is cached under "base-" plus the user id, the key
                        // getBaseData reads on the next start.
                        Utils.savePreference(PassengerMainActivity.this, "base-" + user_id, object.getString("passengerInfo"));
                        mTvName.setText(mBaseData.getPhone());
                        if (mBaseData.getPortrait() != null && !"".equals(mBaseData.getPortrait()) && mBaseData.getPhone() != null && !"".equals(mBaseData.getPhone())) {
                            if (android.os.Build.VERSION.SDK_INT >= 23) {
                                PassengerMainActivityPermissionsDispatcher.getBitmapWithCheck(PassengerMainActivity.this, mBaseData);
                            } else {
                                getBitmap(mBaseData);
                            }
                        }
                        int orderStatus = mBaseData.getOrderStatus();
                        Log.e(TAG, "orderStatus: " + orderStatus + "Order_no: " + mBaseData.getOrder_no() + "Order_type: " + mBaseData.getOrder_type());
                        // Status 5 asks whether to pay and status 2 to 4 whether to resume; both
                        // lead to recoverOrder. Status 1 restores straight away without asking.
                        if (orderStatus >= 2 && orderStatus <= 5) {
                            if (orderStatus == 5) {
                                new MaterialDialog.Builder(PassengerMainActivity.this)
                                        .content("您有一笔待支付的订单，马上支付？")
                                        .negativeText("稍后")
                                        .positiveText("去支付")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                recoverOrder(mBaseData.getOrder_no(), mBaseData.getOrder_type());
                                            }
                                        })
                                        .show();
                            } else {
                                new MaterialDialog.Builder(PassengerMainActivity.this)
                                        .content("您有一笔正在进行的订单，马上恢复")
                                        .negativeText("稍后")
                                        .positiveText("去恢复")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                recoverOrder(mBaseData.getOrder_no(), mBaseData.getOrder_type());
                                            }
                                        })
                                        .show();
                            }
                        } else if (orderStatus == 1) {
                            recoverOrder(mBaseData.getOrder_no(), mBaseData.getOrder_type());
                        } else if (mWaitOrder != null) {
                            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakHasLimit("passenger", mWaitOrder.getNew_order_voice());
                            if (mTipAlert != null) {
                                mTipAlert.dismiss();
                            }
                            mTipAlert = new MaterialDialog.Builder(PassengerMainActivity.this)
                                    .content("您的司机身份有行程需要处理")
                                    .negativeText("忽略")
                                    .positiveText("去处理")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            closeSocket();
                                            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).stopSpeak();
                                            isChangeId = true;
                                            Utils.savePreference(PassengerMainActivity.this, "identify", "driver");
                                            Intent intent = new Intent(PassengerMainActivity.this, IndexForDriverActivity.class);
                                            intent.putExtra("identify", "driver");
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            // driverOrderStatus "0" means no driver action, so ads are fetched
                            // once. Any other value shows driverOrderMsg with a prompt to switch
                            // to the driver screen.
                            String tipString = object.getString("driverOrderStatus");
                            if (tipString.equals("0")) {
                                if (!mHasShowAd) {
                                    getAdInfo(user_id);
                                }
                            } else {
                                if (mTipAlert != null) {
                                    mTipAlert.dismiss();
                                }
                                mTipAlert = new MaterialDialog.Builder(PassengerMainActivity.this)
                                        .content(object.getString("driverOrderMsg"))
                                        .negativeText("忽略")
                                        .positiveText("去处理")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                closeSocket();
                                                AiYunVoiceUtilsV2.getInstance(getApplicationContext()).stopSpeak();
                                                isChangeId = true;
                                                Utils.savePreference(PassengerMainActivity.this, "identify", "driver");
                                                Intent intent = new Intent(PassengerMainActivity.this, IndexForDriverActivity.class);
                                                intent.putExtra("identify", "driver");
                                                startActivity(intent);
                                                finish();
                                            }
                                        })
                                        .show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (result.getStatus() == 400) {
                    PushServiceFactory.getCloudPushService().clearNotifications();
                    Utils.clearPreference(PassengerMainActivity.this);
                    Intent i = new Intent();
                    i.putExtra("identify", "passenger");
                    i.setComponent(new ComponentName(getPackageName(), getPackageName() + ".Activities.PassengerMainActivity"));
                    i.putExtra("notify_type", "logout_local");
                    startActivity(i);
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                if (!Utils.isConn(PassengerMainActivity.this)) {
                    setTipType(0);
                }
                mHasGetFromService = false;
            }

            @Override
            public void onFinish(Request request) {

            }
        });

    }

    @Override
    public void onBusItemClick(AiYunBeanBusRouteForPassenger item) {
        String user_id = Utils.getPreference(this, "user_id");

        // The route list gets the selected route's start and end province, city, district and name
        // as separate string extras.
        Intent intent = new Intent(this, BusRouteListActivity.class);

        intent.putExtra("start_province",item.getStartProvince());
        intent.putExtra("start_city",item.getStartCity());
        intent.putExtra("start_district",item.getStartDistrict());
        intent.putExtra("start_name",item.getStartName());
        intent.putExtra("end_province",item.getEndProvince());
        intent.putExtra("end_city",item.getEndCity());
        intent.putExtra("end_district",item.getEndDistrict());
        intent.putExtra("end_name",item.getEndName());
        startActivity(intent);
    }
}
