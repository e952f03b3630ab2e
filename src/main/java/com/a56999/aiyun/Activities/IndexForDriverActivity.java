/*
 * Runs the driver's home screen: a four-page tab pager, a location client, a connectivity receiver
 * and a shared WebSocket that together keep a driver on or off duty and listening for orders.
 * Driver state arrives over HTTP in getDriverInitInfo, which sets the duty views and may open the
 * socket or call recoverOrderInfo; startWork and endWork switch duty through their own requests.
 * Location fixes land in onLocationChanged, which, depending on mGetInfoStatus, retries order
 * recovery or streams throttled position messages over the socket. Socket messages announce new
 * orders, close cancelled ones and refresh driver info, while onNewIntent handles logout, message
 * and trip notifications.
 */
package com.a56999.aiyun.Activities;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a56999.aiyun.AiYunApplication;
import com.a56999.aiyun.Beans.AiYunBeanAdInfo;
import com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanDriverInitInfo;
import com.a56999.aiyun.Beans.AiYunBeanFreeRideTripOrderForDriver;
import com.a56999.aiyun.Beans.AiYunBeanMessage;
import com.a56999.aiyun.Beans.AiYunBeanNewWaitOrder;
import com.a56999.aiyun.Beans.AiYunBeanOrderPlaceInfo;
import com.a56999.aiyun.Beans.AiYunBeanUserBaseData;
import com.a56999.aiyun.Fragments.FreeRideForDriverV2Fragment;
import com.a56999.aiyun.Fragments.IndexForDriverFragment;
import com.a56999.aiyun.Fragments.NewOrderFragment;
import com.a56999.aiyun.Fragments.UserCenterForDriverFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Services.AiYunCallCarService;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.AiYunVoiceUtilsV2;
import com.a56999.aiyun.Utils.AiYunWebSocket;
import com.a56999.aiyun.Utils.AppManager;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.Views.RippleBackground;
import com.a56999.aiyun.newApp.view.fragment.BusForDriverFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketError;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class IndexForDriverActivity extends NewOrderBaseActivity implements MessageActivity.OnMessageListInteractionListener,
        View.OnClickListener, AMapLocationListener,
        FreeRideForDriverV2Fragment.OnFreeRideItemCallClickListener,
        BusForDriverFragment.OnBusCallClickListener {
    private String TAG = "IndexForDriverActivity";
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private View mStartView;
    private View mEndView;
    private View mSettingModeView;
    private RippleBackground mRippleView;
    private RelativeLayout mRelativeLayout;
    private MaterialDialog mTipAlert;
    /**
     * Last fix whose error code was 0. It stays null until the first good fix, and startWork, the
     * car-mode button and recoverOrderInfo all need it non-null to go on.
     */
    private AMapLocation mAMapLocation;
    private AMapLocationClient mLocationClient;
    /**
     * Created at field initialisation, but onCreate swaps each of these four pages for a restored
     * instance when the fragment manager already holds one, so code that reaches a page should
     * rely on these fields only after onCreate.
     */
    private UserCenterForDriverFragment mUserCenterForDriverFragment = UserCenterForDriverFragment.newInstance();
    private IndexForDriverFragment mIndexForDriverFragment = IndexForDriverFragment.newInstance();
    private FreeRideForDriverV2Fragment mFreeRideFragment = FreeRideForDriverV2Fragment.newInstance();
    private BusForDriverFragment mBusFragment = BusForDriverFragment.newInstance();
    /**
     * Filled from the init-info response and from driverRealtimeInfo socket messages, then pushed
     * into the user-centre and index pages with setInitInfo.
     */
    private AiYunBeanDriverInitInfo mInitInfo;
    private AiYunBeanUserBaseData mBaseData;
    /**
     * An order waiting to be grabbed, taken from the init-info response. Each place that announces
     * or hands it on sets it back to null, so it is used once.
     */
    private AiYunBeanNewWaitOrder mWaitOrder;
    /**
     * Duty state shown by the bottom bar: 0 is off duty, 1 is on duty. Server values above 1 are
     * clamped to 1 before they reach setWorkStatus.
     */
    private int mWorkStatus = 0;
    private NetBroadcastReceiver mNetBroadcastReceiver;
    /**
     * Becomes true once getDriverInitInfo gets any parsed response and false on failure or error;
     * while it is false, each connectivity broadcast with a connection fetches init info again.
     */
    private boolean mHasGetFromService;
    /**
     * Ping interval in seconds; initSocket multiplies it by 1000, giving a 10 000 ms ping.
     */
    private int mIntervalTime = 10;
    /**
     * Gate for location handling: -1 means off duty or not listening, 1 means an order recovery
     * still has to run once a good fix arrives, 2 means listening, so fixes are sent over an open
     * socket.
     */
    private int mGetInfoStatus = -1;
    private MaterialDialog mServiceAlert;
    /**
     * Time of the first back press in milliseconds, or -1 when no press is pending; exitApp resets
     * it 2 seconds after that press.
     */
    private long mBackPressedTime = -1;
    /**
     * Set after a successful ad parse or init-info handling, so getDriverInitInfo skips its ad
     * request once it is true.
     */
    private boolean mHasShowAd;
    /**
     * Minimum number of seconds between two location messages on the socket, default 2; replaced
     * by the server's driverTimingLocation value or by the copy stored in preferences.
     */
    private int mInternal = 2;
    /**
     * Whole seconds since the epoch of the last location message sent, or -1 before the first one,
     * so the first good fix in listening state is sent at once.
     */
    private long mLastTime = -1;
    /**
     * Last known coordinates as strings, read from the LatLon preference at startup and updated on
     * each good fix; getAdInfo sends them as they stand.
     */
    private String lat = "";
    private String lon = "";
    /**
     * Passenger-side order state from init info; "1" or "2" blocks startWork and shows
     * mPassengerOrderMsg instead, while any other value lets it proceed.
     */
    private String mPassengerOrderStatus = "";
    private String mPassengerOrderMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the driver as the current identity; the dialogs that switch to the passenger
        // screens overwrite this with "passenger" before leaving.
        Utils.savePreference(this, "identify", "driver");
        setContentView(R.layout.activity_index_for_driver);
        // Reuse the pages the fragment manager restored after recreation, if any.
        Fragment restoredUserCenter = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":0");
        Fragment restoredIndex = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":1");
        Fragment restoredFreeRide = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":2");
        Fragment restoredBus = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":3");
        // FragmentPagerAdapter looks pages up by these "android:switcher:<pager id>:<position>"
        // tags and reuses a found fragment without calling getItem, so without this swap the
        // fields would point at fresh fragments that are never shown, and calls such as
        // setInitInfo would miss the visible pages.
        mUserCenterForDriverFragment = restoredUserCenter instanceof UserCenterForDriverFragment ? (UserCenterForDriverFragment) restoredUserCenter : mUserCenterForDriverFragment;
        mIndexForDriverFragment = restoredIndex instanceof IndexForDriverFragment ? (IndexForDriverFragment) restoredIndex : mIndexForDriverFragment;
        mFreeRideFragment = restoredFreeRide instanceof FreeRideForDriverV2Fragment ? (FreeRideForDriverV2Fragment) restoredFreeRide : mFreeRideFragment;
        mBusFragment = restoredBus instanceof BusForDriverFragment ? (BusForDriverFragment) restoredBus : mBusFragment;
        // List order fixes the tab positions 0 to 3 and must match both the tags above and
        // getPageTitle.
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(mUserCenterForDriverFragment);
        mFragments.add(mIndexForDriverFragment);
        mFragments.add(mFreeRideFragment);
        mFragments.add(mBusFragment);
        mViewPager = findViewById(R.id.container);
        mRelativeLayout = findViewById(R.id.layout_bottom_view);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // With four pages, a limit of 3 keeps every page attached whichever one is shown, so this
        // activity can call into any page (refresh layouts, setInitInfo, onGetLocation) before the
        // driver has visited it.
        mViewPager.setOffscreenPageLimit(3);
        mSettingModeView = findViewById(R.id.layout_settings);
        mSettingModeView.setOnClickListener(this);
        mStartView = findViewById(R.id.layout_start_work);
        mStartView.setOnClickListener(this);
        mEndView = findViewById(R.id.layout_end_work);
        mEndView.setVisibility(View.GONE);
        mEndView.setOnClickListener(this);
        mTip = findViewById(R.id.txt_tip);
        mTip.setOnClickListener(this);
        mRippleView = findViewById(R.id.ripple_view);
        // Opens on position 1, the driver index page, rather than the user-centre page at 0.
        mViewPager.setCurrentItem(1, true);
        // Starts location requests early; the first good fix fills mAMapLocation, which start-work
        // and order recovery need.
        onGetLocation();
        // Stored by onLocationChanged each time a position is sent; loading it here lets getAdInfo
        // report coordinates before this run has any fix. A malformed value is caught and the
        // fields keep their defaults.
        String latlon = Utils.getPreference(this, "LatLon");
        if (latlon != null && latlon != "") {
            try {
                JSONObject jsonObject = new JSONObject(latlon);
                lat = jsonObject.getString("lat");
                lon = jsonObject.getString("lon");
            } catch (JSONException e) {
                e.getStackTrace();
            }
        }
        // Also publishes the id through the static Utils.USER_ID, which later requests prefer over
        // reading preferences again.
        String userId = Utils.USER_ID = Utils.getPreference(this, "user_id");
        // A launch from a notification can carry notify_type; here only logout_another_place is
        // acted on, clearing local state and offering a fresh login. Other types are handled when
        // the intent arrives through onNewIntent.
        if (getIntent().getStringExtra("notify_type") != null) {
            if (getIntent().getStringExtra("notify_type").equals("logout_another_place")) {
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
                        }).show();
            }
        } else {
            // Without a stored user id the ad config is requested straight away with an empty
            // user_id; for a logged-in driver the ad request comes from getDriverInitInfo once the
            // driver is off duty with passengerOrderStatus "0".
            if (userId == null) {
                getAdInfo(userId);
            }
        }
        String voiceInfo = Utils.getPreference(this, "voiceInfoDriver");
        if (voiceInfo != null && voiceInfo != "") {
            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakHasLimit("driver", voiceInfo);
        }
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering also delivers the current
        // state at once; with a connection and a stored user id that first delivery runs
        // getDriverInitInfo. The null check keeps a single registration, which onDestroy undoes.
        if (mNetBroadcastReceiver == null) {
            mNetBroadcastReceiver = new NetBroadcastReceiver();
            registerReceiver(mNetBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a waiting order that getDriverInitInfo left untouched because getFinalCount()
        // was 0 at the time; once the screen is back it is spoken, broadcast by order number and
        // cleared so the next resume does not repeat it.
        if (mWorkStatus == 1 && mWaitOrder != null) {
            Log.e(TAG, "onSuccess:result: " + mWaitOrder.getOrder_no());
            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakRightNow(mWaitOrder.getNew_order_voice(), true);
            Intent intent = new Intent();
            intent.setAction("com.a56999.aiyun.Receivers.NewOrderReceiver");
            intent.putExtra("order_no", mWaitOrder.getOrder_no());
            sendBroadcast(intent);
            mWaitOrder = null;
        }

    }

    @Override
    public void onClick(final View view) {
        // Disabling the tapped view blocks double taps while a request or screen opens; every
        // branch re-enables it after 300 ms, and the early returns post their own re-enable
        // because they skip the one at the end.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.txt_tip:
                // mTipType picks the settings screen: 1 app location settings, 0 network settings,
                // 2 system location service. Settings screens normally come back with
                // RESULT_CANCELED, which is the result onActivityResult reacts to for codes 1000
                // and 1001.
                if (mTipType == 1) {
                    Utils.openLocationSettings(this, 1000);
                } else if (mTipType == 0) {
                    Utils.openNetworkSettings(this, 1001);
                } else if (mTipType == 2) {
                    Utils.openLocationServiceSettings(this, 1000);
                }
                break;
            case R.id.layout_settings:
                if (Utils.getPreference(this, "user_id") == null) {
                    openLoginActivity();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 300);
                    return;
                }
                // The car-mode screen receives the current position as a PoiItem, so it cannot
                // open before the first good fix.
                if (mAMapLocation == null) {
                    Toast.makeText(this, "无法获取您的位置信息", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 300);
                    return;
                }
                Intent intent = new Intent(this, SetCarModeActivity.class);
                PoiItem city = new PoiItem(mAMapLocation.getPoiName(),
                        new LatLonPoint(mAMapLocation.getLatitude(),
                                mAMapLocation.getLongitude()),
                        mAMapLocation.getPoiName(), mAMapLocation.getAddress());
                city.setProvinceName(mAMapLocation.getProvince());
                city.setCityName(mAMapLocation.getCity());
                city.setCityCode(mAMapLocation.getCityCode());
                city.setAdName(mAMapLocation.getDistrict());
                intent.putExtra("city", city);
                startActivityForResult(intent, 1013);
                break;
            case R.id.layout_start_work:
                if (Utils.getPreference(this, "user_id") == null) {
                    openLoginActivity();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 300);
                    return;
                }
                // mAMapLocation may still be null here; startWork checks it and shows a toast
                // instead of sending the request.
                startWork(mAMapLocation);
                break;
            case R.id.layout_end_work:
                if (Utils.getPreference(this, "user_id") == null) {
                    openLoginActivity();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 300);
                    return;
                }
                endWork();
                break;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.setEnabled(true);
            }
        }, 300);
    }

    /**
     * The flag runs opposite to the view: true hides the bottom bar, false shows it.
     */
    public void bottomViewIsVisible(boolean isVisible) {
        if (isVisible) {
            mRelativeLayout.setVisibility(View.GONE);
        } else {
            mRelativeLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onMessageListInteraction(AiYunBeanMessage messageForPassenger) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 999 is the code openLoginActivity uses; a successful login returns the user id and
            // push alias, and bindAccount loads the driver's data and registers for push with
            // them.
            if (requestCode == 999) {
                if (data != null) {
                    String userID = data.getExtras().getString("user_id");
                    String alias = data.getExtras().getString("alias");
                    bindAccount(userID, alias);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Coming back from a location settings screen restarts location, which also re-runs
            // the permission check on API 23 and above.
            if (requestCode == 1000) {
                onGetLocation();
            } else if (requestCode == 1001) {
                // Back from network settings: still offline keeps the network tip (0); online with
                // a stored user reloads init info and pulls the index list to refresh.
                if (!Utils.isConn(this)) {
                    setTipType(0);
                } else {
                    String userId = Utils.getPreference(this, "user_id");
                    if (userId != null) {
                        getDriverInitInfo(userId);
                        mIndexForDriverFragment.getReFreshLayout().autoRefresh();

                    }
                }
            }
        }
    }


    /**
     * Only 0 and 1 change the views; any other value is stored in mWorkStatus and leaves the bar
     * as it was. For 0 the ripple is hidden and stopped, for 1 it is shown and started.
     */
    private void setWorkStatus(int workStatus) {
        mWorkStatus = workStatus;
        switch (workStatus) {
            case 0:
                mEndView.setVisibility(View.GONE);
                mRippleView.setVisibility(View.GONE);
                mStartView.setVisibility(View.VISIBLE);
                mRippleView.stopRippleAnimation();
                break;
            case 1:
                mEndView.setVisibility(View.VISIBLE);
                mStartView.setVisibility(View.GONE);
                mRippleView.setVisibility(View.VISIBLE);
                mRippleView.startRippleAnimation();
                break;
        }

    }

    /**
     * Posts to Version/initConfig with identity, coordinates and user id (empty when null). On
     * status 1 it parses data.advertInfo into ad records and, when the list has entries, opens
     * AdActivity with them; failures, errors and other statuses are ignored.
     */
    private void getAdInfo(final String userId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("identity", "driver");
        param.put("lat", lat);
        param.put("lon", lon);
        param.put("user_id", userId == null ? "" : userId);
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
                        JSONObject object = new JSONObject(aiYunBeanCommonHttpResult.getData());
                        ArrayList<AiYunBeanAdInfo> ads = gson.fromJson(object.getString("advertInfo"), new TypeToken<ArrayList<AiYunBeanAdInfo>>() {
                        }.getType());
                        if (ads.size() != 0) {
                            Intent intent = new Intent(IndexForDriverActivity.this, AdActivity.class);
                            intent.putExtra("ads", ads);
                            startActivity(intent);
                        }
                        // Set even when the list is empty, so a later off-duty init-info response
                        // does not ask for ads again.
                        mHasShowAd = true;
                        mHasShowAd = true;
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
     * Main state load for a driver. The response fills mInitInfo, mBaseData, mWaitOrder and the
     * passenger-order fields, caches the raw JSON, feeds the pages and sets the duty view; the
     * duty value then decides between opening the socket, recovering an order or going off duty.
     * Status 400 wipes local data and relaunches this activity with notify_type logout_local.
     */
    public void getDriverInitInfo(final String userId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        AiYunHttpManager.getInstance().post("DriverV2/getInitDriverInfo", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Resets the tip to -1 before each attempt; a failure while offline sets it back
                // to 0.
                setTipType(-1);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (!Utils.isConn(IndexForDriverActivity.this)) {
                    setTipType(0);
                }
                // Leaves the flag false so the next connectivity broadcast with a connection
                // retries this request.
                mHasGetFromService = false;
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e(TAG, "onSuccess:result: " + result.getData());
                // Set before the status check, so a status other than 1 still counts as fetched
                // and the connectivity receiver stops retrying.
                mHasGetFromService = true;
                if (result.getStatus() == 1) {
                    try {
                        JSONObject object = new JSONObject(result.getData());
                        mInitInfo = gson.fromJson(object.getString("driverInfo"), AiYunBeanDriverInitInfo.class);
                        mBaseData = gson.fromJson(object.getString("userInfo"), AiYunBeanUserBaseData.class);
                        mWaitOrder = gson.fromJson(object.getString("waitGrabOrder"), AiYunBeanNewWaitOrder.class);
                        mPassengerOrderStatus = object.getString("passengerOrderStatus");
                        mPassengerOrderMsg = object.getString("passengerOrderMsg");
                        // driverTimingLocation is optional; when present it is stored so
                        // getUserLocation can load the same send interval on a later run before
                        // any response arrives.
                        if (object.has("driverTimingLocation")) {
                            mInternal = object.getInt("driverTimingLocation");
                            Utils.savePreference(IndexForDriverActivity.this, "driverTimingLocation", mInternal + "");
                        }
                        // The raw userInfo and driverInfo JSON are cached under "base-" and
                        // "base_driver-" plus the user id; the driverRealtimeInfo socket message
                        // refreshes the second key.
                        Utils.savePreference(IndexForDriverActivity.this, "base-" + userId, object.getString("userInfo"));
                        Utils.savePreference(IndexForDriverActivity.this, "base_driver-" + userId, object.getString("driverInfo"));
                        mUserCenterForDriverFragment.setInitInfo(mInitInfo, mBaseData);
                        mIndexForDriverFragment.setInitInfo(mInitInfo);
                        int workStatus = Integer.valueOf(mInitInfo.getWork_status().trim());
                        // Example: work_status " 2 " trims to 2, the bar shows on duty (1), the
                        // listening voice plays, the socket opens and, since 2 is not 1,
                        // recoverOrderInfo runs and the early return skips setting mHasShowAd. A
                        // value of 0 goes to the off-duty branch instead.
                        setWorkStatus(workStatus > 1 ? 1 : workStatus);
                        if (workStatus >= 1) {
                            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakRightNow("开始听单", true);
                            initSocket();
                            if (workStatus != 1) {
                                recoverOrderInfo(mAMapLocation);
                                return;
                            } else {
                                // Listening: from here onLocationChanged sends throttled positions
                                // once the socket is open.
                                mGetInfoStatus = 2;
                                // With getFinalCount() at 0 nothing is announced here and
                                // mWaitOrder stays set for onResume. Otherwise a waiting order
                                // from the server wins; failing that, the voice_txt and order_no
                                // extras of the intent that opened this activity are announced and
                                // broadcast.
                                if (workStatus == 1 && ((AiYunApplication) getApplication()).getFinalCount() != 0) {
                                    if (mWaitOrder != null) {
                                        AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakRightNow(mWaitOrder.getNew_order_voice(), true);
                                        Intent intent = new Intent();
                                        intent.setAction("com.a56999.aiyun.Receivers.NewOrderReceiver");
                                        intent.putExtra("order_no", mWaitOrder.getOrder_no());
                                        sendBroadcast(intent);
                                        mWaitOrder = null;
                                    } else {
                                        if (getIntent().getStringExtra("voice_txt") != null && getIntent().getStringExtra("order_no") != null) {
                                            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakRightNow(getIntent().getStringExtra("voice_txt"), true);
                                            Intent intent = new Intent();
                                            intent.setAction("com.a56999.aiyun.Receivers.NewOrderReceiver");
                                            intent.putExtra("order_no", getIntent().getStringExtra("order_no"));
                                            sendBroadcast(intent);
                                            mWaitOrder = null;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Off duty: the notification service gets the off-duty text, then
                            // passengerOrderStatus decides between one ad request ("0") and a
                            // dialog offering to switch to the passenger screens ("1" or "2").
                            startNotificationService("爱运宝", "您已收车，点击出车开始听单");
                            if (object.getString("passengerOrderStatus").equals("0")) {
                                if (!mHasShowAd) {
                                    getAdInfo(userId);
                                }
                            } else if (object.getString("passengerOrderStatus").equals("1")) {
                                // Dismissing the previous tip dialog before building a new one
                                // keeps at most one of them on screen, with mTipAlert referring to
                                // the newest.
                                if (mTipAlert != null) {
                                    mTipAlert.dismiss();
                                }
                                mTipAlert = new MaterialDialog.Builder(IndexForDriverActivity.this)
                                        .content(object.getString("passengerOrderMsg"))
                                        .negativeText("忽略")
                                        .positiveText("去处理")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                AiYunVoiceUtilsV2.getInstance(getApplicationContext()).stopSpeak();
                                                // Switches the stored identity to passenger, opens
                                                // the passenger home and finishes this screen, so
                                                // back does not return to the driver page.
                                                Utils.savePreference(IndexForDriverActivity.this, "identify", "passenger");
                                                Intent driverIntent = new Intent(IndexForDriverActivity.this, PassengerMainActivity.class);
                                                driverIntent.putExtra("identify", "passenger");
                                                startActivity(driverIntent);
                                                finish();
                                            }
                                        })
                                        .show();
                            } else if (object.getString("passengerOrderStatus").equals("2")) {
                                if (mTipAlert != null) {
                                    mTipAlert.dismiss();
                                }
                                mTipAlert = new MaterialDialog.Builder(IndexForDriverActivity.this)
                                        .content(object.getString("passengerOrderMsg"))
                                        .negativeText("忽略")
                                        .positiveText("去处理")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                AiYunVoiceUtilsV2.getInstance(getApplicationContext()).stopSpeak();
                                                Utils.savePreference(IndexForDriverActivity.this, "identify", "passenger");
                                                Intent driverIntent = new Intent(IndexForDriverActivity.this, PassengerMainActivity.class);
                                                driverIntent.putExtra("identify", "passenger");
                                                startActivity(driverIntent);
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        }
                        // Reached for work_status 1 and for off-duty drivers, but not on the
                        // recovery path, which returns before this line.
                        mHasShowAd = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (result.getStatus() == 400) {
                    // Status 400 ends the session: push notifications and all preferences are
                    // cleared, then this activity is started again with notify_type logout_local,
                    // which the logout_local branch of onNewIntent turns into clearInfo and the
                    // login screen.
                    PushServiceFactory.getCloudPushService().clearNotifications();
                    Utils.clearPreference(IndexForDriverActivity.this);
                    Intent appIntent = new Intent();
                    appIntent.putExtra("identify", "driver");
                    appIntent.setComponent(new ComponentName(
                            getPackageName(),
                            getPackageName() + ".Activities.IndexForDriverActivity"));
                    appIntent.putExtra("notify_type", "logout_local");
                    startActivity(appIntent);
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                mHasGetFromService = false;
            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }

    /**
     * Lighter reload from the same endpoint: refreshes and caches driver and user info, feeds the
     * pages and sets the duty view, without touching the socket, voice, waiting order,
     * passenger-order fields, ads or mHasGetFromService. Status 400 ends the session the same way,
     * and status 2 does nothing.
     */
    public void getDriverInitInfo1(final String userId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        AiYunHttpManager.getInstance().post("DriverV2/getInitDriverInfo", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                setTipType(-1);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (!Utils.isConn(IndexForDriverActivity.this)) {
                    setTipType(0);
                }
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                if (result.getStatus() == 1) {
                    try {
                        JSONObject object = new JSONObject(result.getData());
                        mInitInfo = gson.fromJson(object.getString("driverInfo"), AiYunBeanDriverInitInfo.class);
                        mBaseData = gson.fromJson(object.getString("userInfo"), AiYunBeanUserBaseData.class);
                        Utils.savePreference(IndexForDriverActivity.this, "base-" + userId, object.getString("userInfo"));
                        Utils.savePreference(IndexForDriverActivity.this, "base_driver-" + userId, object.getString("driverInfo"));
                        mUserCenterForDriverFragment.setInitInfo(mInitInfo, mBaseData);
                        mIndexForDriverFragment.setInitInfo(mInitInfo);
                        int workStatus = Integer.valueOf(mInitInfo.getWork_status().trim());
                        setWorkStatus(workStatus > 1 ? 1 : workStatus);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (result.getStatus() == 400) {
                    PushServiceFactory.getCloudPushService().clearNotifications();
                    Utils.clearPreference(IndexForDriverActivity.this);
                    Intent appIntent = new Intent();
                    appIntent.putExtra("identify", "driver");
                    appIntent.setComponent(new ComponentName(
                            getPackageName(),
                            getPackageName() + ".Activities.IndexForDriverActivity"));
                    appIntent.putExtra("notify_type", "logout_local");
                    startActivity(appIntent);
                } else if (result.getStatus() == 2) {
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
     * Called with the login result: reloads driver state, refreshes the index and free-ride pages
     * for the new user, then binds the push account and alias; the push callbacks ignore both
     * outcomes.
     */
    public void bindAccount(final String userID, final String alias) {
        getDriverInitInfo(userID);
        mIndexForDriverFragment.getReFreshLayout().autoRefresh();
        mFreeRideFragment.getPendingNo(userID);
        PushServiceFactory.getCloudPushService().bindAccount(userID, new CommonCallback() {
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
     * From API 23 on, location permission is granted at run time, so the generated dispatcher
     * either calls getUserLocation or one of the rationale, denied and never-ask callbacks below;
     * earlier versions grant it at install time and start directly.
     */
    public void onGetLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            IndexForDriverActivityPermissionsDispatcher.getUserLocationWithCheck(this);
        } else {
            getUserLocation();
        }
    }

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    public void getUserLocation() {
        // The client is built once and reused, so repeated calls, for example after returning from
        // settings, only restart it. Fixes arrive every 2000 ms with caching off, each going to
        // onLocationChanged.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(2000);
            mLocationOption.setLocationCacheEnable(false);
            // The stored interval is loaded here but the location client does not use it; it
            // throttles socket sends in onLocationChanged.
            String temp = Utils.getPreference(this, "driverTimingLocation");
            if (temp != null) {
                mInternal = Integer.valueOf(temp);
            }
            mLocationOption.setSensorEnable(true);
            mLocationClient.setLocationOption(mLocationOption);
        }
        mLocationClient.startLocation();
    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    void showRationaleForLocationStorage(PermissionRequest request) {
        // Tip 1 makes a tap on the tip open the app's location settings, after which
        // onActivityResult restarts location.
        setTipType(1);
        showRationaleDialog(R.string.permission_location_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationDenied() {
        setTipType(1);
        Toast.makeText(this, "请到设置中开启【爱运宝】访问【位置】权限", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationNeverAskAgain() {
        setTipType(1);
        Toast.makeText(this, "请到设置中开启【爱运宝】访问【位置】权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call getUserLocation or the denied and
        // never-ask handlers.
        IndexForDriverActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Checks run in a fixed order: no network shows the network tip whatever the fix says;
        // then a disabled location service shows a blocking dialog; only after both does the fix's
        // error code matter.
        if (!Utils.isConn(IndexForDriverActivity.this)) {
            setTipType(0);
        } else {
            if (!Utils.isLocationEnabled(IndexForDriverActivity.this)) {
                // The dialog is built once and kept; it cannot be cancelled, and only a good fix
                // dismisses it. Its button opens the location service settings with code 1000,
                // whose return restarts location.
                if (mServiceAlert == null) {
                    mServiceAlert = new MaterialDialog.Builder(this)
                            .title("定位服务未开启")
                            .content("为了使您顺路接单，请在系统设置开启\"定位服务\"允许爱运宝获取您的位置。")
                            .cancelable(false)
                            .positiveText("去开启")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Utils.openLocationServiceSettings(IndexForDriverActivity.this, 1000);
                                }
                            })
                            .build();
                }
                if (!mServiceAlert.isShowing()) {
                    mServiceAlert.show();
                }
            } else {
                // Error code 0 is a usable fix; the other codes handled below either restart the
                // client, show a tip or show a dialog.
                int code = aMapLocation.getErrorCode();
                if (code == 0) {
                    setTipType(-1);
                    lat = aMapLocation.getLatitude() + "";
                    lon = aMapLocation.getLongitude() + "";
                    if (mServiceAlert != null) {
                        mServiceAlert.dismiss();
                    }
                    // Kept as the last good fix, also copied to currentLat and currentLon and
                    // passed on to the free-ride page.
                    mAMapLocation = aMapLocation;
                    currentLat = aMapLocation.getLatitude();
                    currentLon = aMapLocation.getLongitude();
                    mFreeRideFragment.onGetLocation(aMapLocation.getPoiName(), aMapLocation.getCity(), aMapLocation.getProvince(), aMapLocation.getDistrict(), aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // State 1 means a recovery waited for a position; recoverOrderInfo now runs
                    // with this fix and moves the state to 2 as its request starts.
                    if (mGetInfoStatus == 1) {
                        recoverOrderInfo(aMapLocation);
                    } else if (mGetInfoStatus == 2 && AiYunWebSocket.isOpen()) {
                        long nowTime = System.currentTimeMillis() / 1000;
                        // Throttle on whole seconds. Example with mInternal 5 and fixes at 100,
                        // 102, 104 and 106 s: 100 is sent (mLastTime was -1), 102 and 104 are
                        // skipped with gaps of 2 and 4, and 106 is sent with a gap of 6.
                        if (mLastTime == -1 || nowTime - mLastTime >= mInternal) {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("type", "driverLocation");
                                json.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
                                json.put("province", aMapLocation.getProvince());
                                json.put("city", aMapLocation.getCity());
                                json.put("latitude", aMapLocation.getLatitude());
                                json.put("longitude", aMapLocation.getLongitude());
                                json.put("direction", aMapLocation.getBearing());
                                json.put("speed", aMapLocation.getSpeed());
                                json.put("precision", aMapLocation.getAccuracy());
                                AiYunWebSocket.sendText(json.toString());
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("lat", lat + "");
                                jsonObject.put("lon", lon + "");
                                // The LatLon preference is written only when a position is
                                // actually sent, and onCreate reads it on the next start.
                                Utils.savePreference(this, "LatLon", jsonObject.toString());
                                mLastTime = nowTime;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Written only when no location is stored yet, so the first good fix after the
                    // preference is empty, for example after clearInfo, is the one kept. poi_id
                    // holds the POI name.
                    String jsonLocation = Utils.getPreference(this, "location");
                    if (jsonLocation == null) {
                        JSONObject addressJSON = new JSONObject();
                        try {
                            addressJSON.put("province", aMapLocation.getProvince());
                            addressJSON.put("city", aMapLocation.getCity());
                            addressJSON.put("district", aMapLocation.getDistrict());
                            addressJSON.put("address", aMapLocation.getAddress());
                            addressJSON.put("name", aMapLocation.getPoiName());
                            // poi_id gets the same POI name as the name field.
                            addressJSON.put("poi_id", aMapLocation.getPoiName());
                            addressJSON.put("latitude", aMapLocation.getLatitude());
                            addressJSON.put("longitude", aMapLocation.getLongitude());
                            Utils.savePreference(this, "location", addressJSON.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (code == 12) {
                    // For error code 12, tip 1 appears when the location service is on, and the
                    // blocking service dialog when it is off.
                    if (Utils.isLocationEnabled(IndexForDriverActivity.this)) {
                        setTipType(1);
                    } else {
                        if (mServiceAlert == null) {
                            mServiceAlert = new MaterialDialog.Builder(this)
                                    .title("定位服务未开启")
                                    .content("为了使您顺路接单，请在系统设置开启\"定位服务\"允许爱运宝获取您的位置。")
                                    .cancelable(false)
                                    .positiveText("去开启")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            Utils.openLocationServiceSettings(IndexForDriverActivity.this, 1000);
                                        }
                                    })
                                    .build();
                        }
                        if (!mServiceAlert.isShowing()) {
                            mServiceAlert.show();
                        }
                    }
                } else if (code == 2 || code == 9) {
                    // For codes 2 and 9 the client is simply started again.
                    if (mLocationClient != null) {
                        mLocationClient.startLocation();
                    }
                } else if (code == 4) {
                    // Code 4 shows the network tip, the same as having no connection.
                    setTipType(0);
                } else if (code == 13) {
                    // For code 13 a one-button dialog asks the driver to move to open ground,
                    // replacing any tip dialog shown before.
                    if (mTipAlert != null) {
                        mTipAlert.dismiss();
                    }
                    mTipAlert = new MaterialDialog.Builder(IndexForDriverActivity.this)
                            .content("由于设备当前GPS状态差,建议持设备到相对开阔的露天场所再次尝试")
                            .negativeText("我知道啦")
                            .show();
                } else {
                    // Any other non-zero code falls back to tip 1, pointing the driver at location
                    // settings.
                    setTipType(1);
                }
            }
        }
    }

    private void startWork(AMapLocation aMapLocation) {
        // Start-work needs a fix because the request carries its latitude, longitude and city.
        if (aMapLocation == null) {
            Toast.makeText(this, "无法获取您的位置信息", Toast.LENGTH_SHORT).show();
        } else {
            // A passenger-side order in state "1" or "2" blocks going on duty; the server message
            // is shown instead.
            if (mPassengerOrderStatus.equals("1")) {
                Toast.makeText(this, mPassengerOrderMsg, Toast.LENGTH_SHORT).show();
            } else if (mPassengerOrderStatus.equals("2")) {
                Toast.makeText(this, mPassengerOrderMsg, Toast.LENGTH_SHORT).show();
            } else {
                final String userId = Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id");
                HashMap<String, String> param = new HashMap<>();
                param.put("user_id", userId);
                param.put("latitude", aMapLocation.getLatitude() + "");
                param.put("longitude", aMapLocation.getLongitude() + "");
                param.put("city", aMapLocation.getCity());
                // A progress dialog is shown in onBeforeRequest and dismissed in onFinish. A
                // network failure only logs, leaving the duty view and mGetInfoStatus as they
                // were.
                AiYunHttpManager.getInstance().post("DriverV2/startWorkModel", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {
                        getDialogFragment().show(getSupportFragmentManager(), "get_all_order");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "onFailure:131232312 " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                        // Success puts the driver in listening state (2), shows the on-duty bar,
                        // speaks the start message and opens the socket, whose connection then
                        // sends the login message.
                        if (result.getStatus() == 1) {
                            mGetInfoStatus = 2;
                            setWorkStatus(1);
                            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakRightNow("开始听单", false);
                            initSocket();
                        } else if (result.getStatus() == -1) {
                            // Status -1 offers a verification page in BrowserActivity, passing the
                            // user id in a params bundle.
                            mGetInfoStatus = -1;
                            new MaterialDialog.Builder(IndexForDriverActivity.this)
                                    .content(result.getMsg())
                                    .negativeText("稍后")
                                    .positiveText("去认证")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            Intent intent = new Intent(IndexForDriverActivity.this, BrowserActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("user_id", userId);
                                            intent.putExtra("params", bundle);
                                            intent.putExtra("param_url", "http://api.driver-service.example/AppWeb/DriverVerify/index");
                                            startActivity(intent);
                                        }
                                    }).show();
                        } else if (result.getStatus() == -2) {
                            // Status -2 offers the car-mode screen, with the same login and
                            // location checks as the settings button.
                            mGetInfoStatus = -1;
                            new MaterialDialog.Builder(IndexForDriverActivity.this)
                                    .content(result.getMsg())
                                    .negativeText("稍后")
                                    .positiveText("去设置")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            if (Utils.getPreference(IndexForDriverActivity.this, "user_id") == null) {
                                                openLoginActivity();
                                            } else {
                                                if (mAMapLocation == null) {
                                                    Toast.makeText(IndexForDriverActivity.this, "无法获取您的位置信息", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Intent intent = new Intent(IndexForDriverActivity.this, SetCarModeActivity.class);
                                                    PoiItem city = new PoiItem(mAMapLocation.getPoiName(),
                                                            new LatLonPoint(mAMapLocation.getLatitude(),
                                                                    mAMapLocation.getLongitude()),
                                                            mAMapLocation.getPoiName(), mAMapLocation.getAddress());
                                                    city.setProvinceName(mAMapLocation.getProvince());
                                                    city.setCityName(mAMapLocation.getCity());
                                                    city.setCityCode(mAMapLocation.getCityCode());
                                                    city.setAdName(mAMapLocation.getDistrict());
                                                    intent.putExtra("city", city);
                                                    startActivityForResult(intent, 1013);
                                                }
                                            }
                                        }
                                    })
                                    .show();

                        } else {
                            // Every other status leaves listening state and shows the server
                            // message.
                            mGetInfoStatus = -1;
                            Toast.makeText(IndexForDriverActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response response, String errorMsg) {

                    }

                    @Override
                    public void onFinish(Request request) {
                        getDialogFragment().dismiss();
                    }
                });
            }
        }
    }

    /**
     * Ends duty through Driver/endwork. On status 1 it leaves listening state, shows the off-duty
     * bar and closes the socket with code 1000, which onDisconnected treats as deliberate and does
     * not reconnect; the notification then shows the off-duty text. Other statuses show the server
     * message.
     */
    private void endWork() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        AiYunHttpManager.getInstance().post("Driver/endwork", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                getDialogFragment().show(getSupportFragmentManager(), "end_work");
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                if (result.getStatus() == 1) {
                    mGetInfoStatus = -1;
                    setWorkStatus(0);
                    AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakRightNow("停止听单", true);
                    AiYunWebSocket.disconnect(1000);
                    startNotificationService("爱运宝", "您已收车，点击出车开始听单");
                } else {
                    Toast.makeText(IndexForDriverActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
            }

            @Override
            public void onFinish(Request request) {
                getDialogFragment().dismiss();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() reads, such as the voice_txt and
        // order_no extras in recoverOrderInfo, see this intent's extras.
        setIntent(intent);
        // A "recover" intent reopens the socket when it is closed and then recovers the running
        // order with the last known fix; with no fix yet, the recovery waits for the next good
        // one.
        if ("recover".equals(getIntent().getStringExtra("type"))) {
            if (!AiYunWebSocket.isOpen()) {
                initSocket();
            }
            recoverOrderInfo(mAMapLocation);
        } else if (getIntent().getStringExtra("notify_type") != null) {
            String type = getIntent().getStringExtra("notify_type");
            if (type.equals("logout_another_place")) {
                clearInfo();
                // notify_id names the notification to cancel when the driver taps the positive
                // button; it is parsed as an int.
                final String notifyId = getIntent().getStringExtra("notify_id");
                new MaterialDialog.Builder(this)
                        .content("您的账号已在其他设备上登录，请重新登录")
                        .negativeText("稍后")
                        .positiveText("重新登录")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (notifyId != null) {
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.cancel(Integer.valueOf(notifyId));
                                }
                                openLoginActivity();
                            }
                        }).show();
            } else if (type.equals("logout_local")) {
                clearInfo();
                openLoginActivity();
            } else if (type.equals("news")) {
                final String notifyIdentify = getIntent().getStringExtra("notify_identify");
                final String notifyId = getIntent().getStringExtra("notify_id");
                // A news notification for the passenger identity offers to switch sides;
                // startActivities opens the passenger home with the message list on top, so back
                // from the list lands on the passenger home.
                if (notifyIdentify != null && notifyIdentify.equals("passenger")) {
                    if (mTipAlert != null) {
                        mTipAlert.dismiss();
                    }
                    mTipAlert = new MaterialDialog.Builder(IndexForDriverActivity.this)
                            .content("您的乘客身份有新消息")
                            .negativeText("忽略")
                            .positiveText("去查看")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (notifyId != null) {
                                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        notificationManager.cancel(Integer.valueOf(notifyId));
                                    }
                                    Utils.savePreference(IndexForDriverActivity.this, "identify", "passenger");
                                    Intent passengerIntent = new Intent(IndexForDriverActivity.this, PassengerMainActivity.class);
                                    Intent messageIntent = new Intent(IndexForDriverActivity.this, MessageActivity.class);
                                    Intent[] intents = {passengerIntent, messageIntent};
                                    startActivities(intents);
                                    finish();
                                }
                            }).build();
                    mTipAlert.show();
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
                                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        notificationManager.cancel(Integer.valueOf(notifyId));
                                    }
                                    // A driver news notification jumps to the index page and pulls
                                    // its list to refresh.
                                    mViewPager.setCurrentItem(1, true);
                                    if (mIndexForDriverFragment != null) {
                                        mIndexForDriverFragment.getReFreshLayout().autoRefresh();
                                    }

                                }
                            }).build();
                    mTipAlert.show();
                }
            } else if (type.equals("journey")) {
                final String notifyIdentify = getIntent().getStringExtra("notify_identify");
                final String notifyId = getIntent().getStringExtra("notify_id");
                // A trip notification for the driver identity opens JourneyActivity on top of this
                // screen; for any other identity, the dialog below switches to passenger, stacks
                // the journey page on the passenger home and finishes this screen.
                if (notifyIdentify != null && notifyIdentify.equals("driver")) {
                    if (mTipAlert != null) {
                        mTipAlert.dismiss();
                    }
                    mTipAlert = new MaterialDialog.Builder(IndexForDriverActivity.this)
                            .content("您有行程需要处理")
                            .negativeText("忽略")
                            .positiveText("去处理")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (notifyId != null) {
                                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        notificationManager.cancel(Integer.valueOf(notifyId));
                                    }
                                    Intent journeyIntent = new Intent(IndexForDriverActivity.this, JourneyActivity.class);
                                    journeyIntent.putExtra("identify", "driver");
                                    startActivity(journeyIntent);
                                }
                            }).build();
                    mTipAlert.show();
                } else {
                    if (mTipAlert != null) {
                        mTipAlert.dismiss();
                    }
                    mTipAlert = new MaterialDialog.Builder(IndexForDriverActivity.this)
                            .content("您的乘客身份有行程需要处理")
                            .negativeText("忽略")
                            .positiveText("去查看")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (notifyId != null) {
                                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        notificationManager.cancel(Integer.valueOf(notifyId));
                                    }
                                    Utils.savePreference(IndexForDriverActivity.this, "identify", "passenger");
                                    Intent passengerIntent = new Intent(IndexForDriverActivity.this, PassengerMainActivity.class);
                                    Intent journeyIntent = new Intent(IndexForDriverActivity.this, JourneyActivity.class);
                                    Intent[] intents = {passengerIntent, journeyIntent};
                                    startActivities(intents);
                                    finish();
                                }
                            }).build();
                    mTipAlert.show();
                }
            }
        }
    }

    /**
     * Local logout: wipes preferences, closes the socket with 1000 so no reconnect follows, leaves
     * listening state, shows the off-duty bar, stops the notification service, clears three pages
     * and detaches this device from the push account and alias.
     */
    private void clearInfo() {
        Utils.clearPreference(this);
        AiYunWebSocket.disconnect(1000);
        mGetInfoStatus = -1;
        setWorkStatus(0);
        stopService(new Intent(this, AiYunCallCarService.class));
        if (mUserCenterForDriverFragment != null) {
            mUserCenterForDriverFragment.clearInfo();
        }
        if (mIndexForDriverFragment != null) {
            mIndexForDriverFragment.clearInfo();
        }
        if (mBusFragment != null) {
            mBusFragment.clearInfo();
        }
        PushServiceFactory.getCloudPushService().unbindAccount(null);
        PushServiceFactory.getCloudPushService().removeAlias(null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

    public void recoverOrderInfo(AMapLocation aMapLocation) {
        // Without a fix the recovery is deferred: state 1 makes the next good fix in
        // onLocationChanged call this method again.
        if (aMapLocation == null) {
            Toast.makeText(IndexForDriverActivity.this, "暂无法获取您的位置信息，无法恢复进行中的订单", Toast.LENGTH_SHORT).show();
            mGetInfoStatus = 1;
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(IndexForDriverActivity.this, "user_id"));
            param.put("lat", aMapLocation.getLatitude() + "");
            param.put("lon", aMapLocation.getLongitude() + "");
            AiYunHttpManager.getInstance().post("DriverV2/getLineOrderInfo", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                    if (getDialogFragment() != null) {
                        getDialogFragment().show(getSupportFragmentManager(), "get_all_order");
                    }
                    // The state moves to 2 as soon as the request starts, so fixes arriving
                    // meanwhile do not start a second recovery; failure and error put it back to 1
                    // so the next fix retries.
                    mGetInfoStatus = 2;
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    mGetInfoStatus = 1;
                }

                @Override
                public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                    Log.e(TAG, "onSuccess111111111: " + result.getData());
                    // Status 1 cancels this app's notifications, shows the on-duty bar and opens
                    // AMapNaviActivity with the order places and the fix. Any other status only
                    // shows the server message and leaves the state at 2.
                    if (result.getStatus() == 1) {
                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotificationManager.cancelAll();
                        setWorkStatus(1);
                        try {
                            JSONObject object = new JSONObject(result.getData());
                            ArrayList<AiYunBeanOrderPlaceInfo> mPlaces = gson.fromJson(object.getString("orderInfo"), new TypeToken<ArrayList<AiYunBeanOrderPlaceInfo>>() {
                            }.getType());
                            Intent intent = new Intent(IndexForDriverActivity.this, AMapNaviActivity.class);
                            intent.putExtra("place_info", mPlaces);
                            intent.putExtra("lat", aMapLocation.getLatitude());
                            intent.putExtra("lon", aMapLocation.getLongitude());
                            // Order number and voice come from this activity's intent when it
                            // carries both extras; otherwise a waiting order from init info is
                            // handed over and cleared.
                            if (getIntent().getStringExtra("voice_txt") != null && getIntent().getStringExtra("order_no") != null) {
                                intent.putExtra("order_no", getIntent().getStringExtra("order_no"));
                                intent.putExtra("voice_txt", getIntent().getStringExtra("voice_txt"));
                            } else {
                                if (mWaitOrder != null) {
                                    intent.putExtra("order_no", mWaitOrder.getOrder_no());
                                    intent.putExtra("voice_txt", mWaitOrder.getNew_order_voice());
                                    mWaitOrder = null;
                                }
                            }
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(IndexForDriverActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response response, String errorMsg) {
                    mGetInfoStatus = 1;
                }

                @Override
                public void onFinish(Request request) {
                    if (getDialogFragment() != null) {
                        getDialogFragment().dismiss();
                    }
                }
            });
        }
    }

    /**
     * A grab reported as successful goes straight to order recovery, which opens navigation;
     * otherwise the server message is shown.
     */
    @Override
    public void onGrabResult(AiYunBeanCommonHttpResult o) {
        if (o.getStatus() == 1) {
            recoverOrderInfo(mAMapLocation);
        } else {
            Toast.makeText(IndexForDriverActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call starts the same service again with a new title and content; stopService in
     * clearInfo, onDestroy and exitApp ends it.
     */
    private void startNotificationService(String title, String content) {
        Intent intent = new Intent(IndexForDriverActivity.this, AiYunCallCarService.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        startService(intent);
    }

    /**
     * Serves the fixed page list built in onCreate; positions 0 to 3 get titles and any other
     * position gets null.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private java.util.List<Fragment> mFragments;

        public SectionsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String result = null;
            switch (position) {
                case 0:
                    result = "我";
                    break;
                case 1:
                    result = "爱运司机";
                    break;
                case 2:
                    result = "顺风车";
                    break;
                case 3:
                    result = "客运大巴";
                    break;
            }
            return result;
        }
    }


    class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when a connection is present and init info has not been fetched yet; once
            // getDriverInitInfo gets a response, later connectivity changes are ignored until a
            // failure clears the flag.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && Utils.isConn(context)) {
                if (!mHasGetFromService) {
                    String userId = Utils.getPreference(IndexForDriverActivity.this, "user_id");
                    if (userId != null) {
                        getDriverInitInfo(userId);
                        if (mIndexForDriverFragment != null && mIndexForDriverFragment.getReFreshLayout() != null) {
                            mIndexForDriverFragment.getReFreshLayout().autoRefresh();
                        }
                    }
                }
            }
        }
    }

    private void initSocket() {
        // A socket already connecting or connected keeps its one listener; only a new socket is
        // given one and connected.
        if (AiYunWebSocket.getInstance().getState() != WebSocketState.CREATED) {
            return;
        }
        // The listener's callbacks run on the socket library's own threads, which is why UI work
        // below goes through runOnUiThread and delayed work through a main-looper Handler.
        AiYunWebSocket.getInstance().addListener(new WebSocketAdapter() {
            @Override
            public void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception {
                super.onStateChanged(websocket, newState);
            }

            @Override
            public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                // On each connection the socket logs in as a driver with the current user id, sets
                // the ping interval to mIntervalTime seconds and updates the notification to the
                // listening text.
                super.onConnected(websocket, headers);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "Login");
                jsonObject.put("identity", "driver");
                jsonObject.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(IndexForDriverActivity.this, "user_id"));
                AiYunWebSocket.sendText(jsonObject.toString());
                AiYunWebSocket.setPingInterval(mIntervalTime * 1000);
                startNotificationService("爱运宝", "听单中 订单马上就来");
            }

            @Override
            public void onTextMessage(WebSocket websocket, String message) throws Exception {
                Log.e(TAG, "onTextMessage: " + message);
                // Messages whose type matches none of the three cases are ignored, and a missing
                // field inside a case ends handling of that message.
                JSONObject object = new JSONObject(message);
                try {
                    String type = object.getString("type");
                    switch (type) {
                        case "newExpressOrder":
                            //收到新订单
                            String text = object.getString("new_order_voice");
                            Log.e(TAG, "onResume1:socket: " + type);
                            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakRightNow(text, true);
                            // Routing a new order: with getFinalCount() at 0 the raw message is
                            // stored under mTask and the app is launched through LogoActivity;
                            // when the current activity is neither navigation nor this one, it is
                            // stored and this screen is brought forward; otherwise the order
                            // number is broadcast to the new-order receiver.
                            if (((AiYunApplication) getApplication()).getFinalCount() == 0) {
                                Utils.savePreference(IndexForDriverActivity.this, "mTask", message);
                                Log.e(TAG, "onResume1001:socket: " + type);
                                Intent appIntent = new Intent(Intent.ACTION_MAIN);
                                appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                appIntent.setComponent(new ComponentName(
                                        getPackageName(),
                                        getPackageName() + ".Activities.LogoActivity"));
                                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                startActivity(appIntent);
                            } else {
                                if (!(((AiYunApplication) getApplication()).getActivity() instanceof AMapNaviActivity)
                                        && !(((AiYunApplication) getApplication()).getActivity() instanceof IndexForDriverActivity)) {
                                    Utils.savePreference(IndexForDriverActivity.this, "mTask", message);
                                    Log.e(TAG, "onResume1002:socket: " + type);
                                    Intent appIntent = new Intent();
                                    appIntent.setComponent(new ComponentName(
                                            getPackageName(),
                                            getPackageName() + ".Activities.IndexForDriverActivity"));
                                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    startActivity(appIntent);
                                } else {
                                    Log.e(TAG, "onResume1003:socket: " + type);
                                    Intent intent = new Intent();
                                    intent.setAction("com.a56999.aiyun.Receivers.NewOrderReceiver");
                                    intent.putExtra("order_no", object.getString("order_no"));
                                    sendBroadcast(intent);
                                }
                            }
                            // Afterwards the screen is briefly woken so the driver sees the offer.
                            isScreenOn();
                            break;
                        case "OrderCancel":
                            Log.e(TAG, "onSuccess:取消订单 ");
                            // A cancelled order clears mOrderInfo, closes its offer on the UI thread
                            // and speaks the server's cancel message. Any other message type is ignored.
                            mOrderInfo = null;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    NewOrderFragment offer = (NewOrderFragment) getSupportFragmentManager().findFragmentByTag("new_order");
                                    if (offer != null)
                                        offer.closeFragment();
                                }
                            });
                            AiYunVoiceUtilsV2.getInstance(getApplicationContext()).speakRightNow(object.getString("cancle_voice_msg"), true);
                            break;
                        // Applies driver info pushed by the server: the bean and its cached JSON
                        // are updated on the socket thread, and the pages on the UI thread; the
                        // user-centre page gets null base data.
                        case "driverRealtimeInfo":
                            final String userId = Utils.getPreference(IndexForDriverActivity.this, "user_id");
                            try {
                                Gson gson = new Gson();
                                mInitInfo = gson.fromJson(object.getString("driverInfo").toString(), AiYunBeanDriverInitInfo.class);
                                Utils.savePreference(IndexForDriverActivity.this, "base_driver-" + userId, object.getString("driverInfo").toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mUserCenterForDriverFragment.setInitInfo(mInitInfo, null);
                                        mIndexForDriverFragment.setInitInfo(mInitInfo);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
                // Reconnects 5 s later unless this side closed with code 1000, the normal-closure
                // code used by endWork, clearInfo, onDestroy and exitApp. Example: a lost
                // connection with no close frame from this side schedules a reconnect.
                if (clientCloseFrame == null || clientCloseFrame.getCloseCode() != 1000) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reconnection();
                        }
                    }, 5000);
                }
            }

            @Override
            public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
                super.onConnectError(websocket, exception);
                // A failed TCP connect is retried after the same 5 second delay.
                // NOT_IN_CREATED_STATE means the socket object was already used; initSocket()
                // leaves a used socket alone.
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
     * Shows the reconnecting text in the notification, then asks AiYunWebSocket to reconnect.
     */
    public void reconnection() {
        startNotificationService("爱运宝", "您已掉线 正在重连...");
        AiYunWebSocket.reconnect();
    }

    /**
     * When the screen is off, a wake lock with ACQUIRE_CAUSES_WAKEUP turns it on; the lock is
     * released at once, so it only lights the screen. isInteractive is the check from API 20 on,
     * isScreenOn before that.
     */
    private void isScreenOn() {
        PowerManager mPowerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= 20) {
            if (!mPowerManager.isInteractive()) {
                PowerManager.WakeLock pmLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyTag");
                pmLock.acquire();
                pmLock.release();
            }
        } else {
            if (!mPowerManager.isScreenOn()) {
                PowerManager.WakeLock pmLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyTag");
                pmLock.acquire();
                pmLock.release();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the location client so no further fixes reach this finished activity.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (mNetBroadcastReceiver != null) {
            unregisterReceiver(mNetBroadcastReceiver);
        }
        // Leaving this screen ends listening: the socket is closed with 1000 so no reconnect is
        // scheduled, the notification service is stopped and speech is stopped.
        AiYunWebSocket.disconnect(1000);
        stopService(new Intent(this, AiYunCallCarService.class));
        AiYunVoiceUtilsV2.getInstance(getApplicationContext()).stopSpeak();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    /**
     * Two presses within 2 s exit. Example: a press at 0 ms records the time and shows a toast; a
     * second press at 1500 ms sees a 1500 ms gap and exits; a second press after the 2000 ms reset
     * has run counts as a new first press.
     */
    private void exitApp() {
        if (mBackPressedTime == -1) {
            mBackPressedTime = System.currentTimeMillis();
            Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new TimerTask() {
                @Override
                public void run() {
                    mBackPressedTime = -1;
                }
            }, 2000);
        } else {
            if (System.currentTimeMillis() - mBackPressedTime < 2000) {
                // Closes the socket normally and stops the notification service before AppManager
                // ends the app.
                AiYunWebSocket.disconnect(1000);
                stopService(new Intent(this, AiYunCallCarService.class));
                AppManager.getAppManager().AppExit(this);
            }
        }
    }

    /**
     * Without a login, the number goes to FreeRide/noLoginDial, which decides whether an anonymous
     * call is allowed; with a login, User/dialRecord records the dial with type freeRide. In both,
     * status 1 shows the greeting dialog whose button places the call through call().
     */
    @Override
    public void onFreeRideItemClick(final AiYunBeanFreeRideTripOrderForDriver item) {
        String userId = Utils.getPreference(this, "user_id");
        if (userId == null) {
            HashMap<String, String> param = new HashMap<>();
            param.put("phone", item.getTel());
            AiYunHttpManager.getInstance().post("FreeRide/noLoginDial", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                    getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Toast.makeText(IndexForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                    if (o.getStatus() == 1) {
                        new MaterialDialog.Builder(IndexForDriverActivity.this)
                                .title("接头暗号：")
                                .content("\"我在爱运宝上看到了您的行程\"一定要记得说哟")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        call(item.getTel());
                                    }
                                }).show();
                    } else {
                        // A refused anonymous dial shows the server's reason and offers the login
                        // screen.
                        new MaterialDialog.Builder(IndexForDriverActivity.this)
                                .title("爱运温馨提示")
                                .content(o.getMsg())
                                .negativeText("稍后")
                                .positiveText("登录")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        openLoginActivity();
                                    }
                                }).show();
                    }
                }

                @Override
                public void onError(Response response, String errorMsg) {
                    Toast.makeText(IndexForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Request request) {
                    getDialogFragment().dismiss();
                }
            });
        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("identity", "driver");
            param.put("dial_type", "freeRide");
            param.put("user_id", userId);
            param.put("dial_user_id", item.getAyb_user_id());
            param.put("dial_phone", item.getTel());
            AiYunHttpManager.getInstance().post("User/dialRecord", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                    getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Toast.makeText(IndexForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                    if (o.getStatus() == 1) {
                        new MaterialDialog.Builder(IndexForDriverActivity.this)
                                .title("接头暗号：")
                                .content("\"我在爱运宝上看到了您的行程\"一定要记得说哟")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        call(item.getTel());
                                    }
                                }).show();
                    } else {
                        Toast.makeText(IndexForDriverActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response response, String errorMsg) {
                    Toast.makeText(IndexForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Request request) {
                    getDialogFragment().dismiss();
                }
            });
        }
    }

    /**
     * Opens login with request code 999, which onActivityResult handles by calling bindAccount.
     */
    public void openLoginActivity() {
        Intent intent = new Intent(IndexForDriverActivity.this, NewLoginActivity.class);
        intent.putExtra("identity", "driver");
        startActivityForResult(intent, 999);
    }

    /**
     * Tag "CALL" runs the same dial flow as the free-ride list, with dial type fastBus and the
     * passenger id; any other tag opens the passenger-location screen for the trip.
     */
    @Override
    public void onBusItemClick(final AiYunBeanBusTripOrderForDriver item, String tag) {
        String userId = Utils.getPreference(this, "user_id");
        if (tag.equals("CALL")) {
            if (userId == null) {
                HashMap<String, String> param = new HashMap<>();
                param.put("phone", item.getTel());
                AiYunHttpManager.getInstance().post("FreeRide/noLoginDial", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {
                        getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Toast.makeText(IndexForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                        if (o.getStatus() == 1) {
                            new MaterialDialog.Builder(IndexForDriverActivity.this)
                                    .title("接头暗号：")
                                    .content("\"我在爱运宝上看到了您的行程\"一定要记得说哟")
                                    .positiveText("确定")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            call(item.getTel());
                                        }
                                    }).show();
                        } else {
                            // Unlike the free-ride flow, the refusal text here is fixed rather
                            // than taken from the server.
                            new MaterialDialog.Builder(IndexForDriverActivity.this)
                                    .title("爱运温馨提示")
                                    .content("很抱歉！检测到你在未登录状态下拨打其他用户电话号码次数较多，请前往登录后再试")
                                    .negativeText("稍后")
                                    .positiveText("登录")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            openLoginActivity();
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onError(Response response, String errorMsg) {
                        Toast.makeText(IndexForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Request request) {
                        getDialogFragment().dismiss();
                    }
                });
            } else {
                HashMap<String, String> param = new HashMap<>();
                param.put("identity", "driver");
                param.put("dial_type", "fastBus");
                param.put("user_id", userId);
                param.put("dial_user_id", item.getPassengerId());
                param.put("dial_phone", item.getTel());
                AiYunHttpManager.getInstance().post("User/dialRecord", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {
                        getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Toast.makeText(IndexForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                        if (o.getStatus() == 1) {
                            new MaterialDialog.Builder(IndexForDriverActivity.this)
                                    .title("接头暗号：")
                                    .content("\"我在爱运宝上看到了您的行程\"一定要记得说哟")
                                    .positiveText("确定")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            call(item.getTel());
                                        }
                                    }).show();
                        } else {
                            Toast.makeText(IndexForDriverActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response response, String errorMsg) {
                        Toast.makeText(IndexForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Request request) {
                        getDialogFragment().dismiss();
                    }
                });
            }
        } else {
            Intent intent = new Intent(this, BusPassengerLocationlookActivity.class);
            intent.putExtra("PassengerList", item);
            startActivity(intent);
        }
    }
}
