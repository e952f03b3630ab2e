/*
 * Splash screen that shows a spinner, gets one location reading through AMap, posts it to the
 * server's version check, and then either runs an APK update or routes the user onward. Control
 * runs onResume → delayed onGetLocation → getUserLocation (through
 * LogoActivityPermissionsDispatcher on API 23+) → onLocationChanged → checkVersion → goToIndex, or
 * → downloadNewApp and then an install or onUpdateAborted. lat/lon carry the reading into the
 * request, and flag keeps that request to one per instance. versionInfoBean tells onUpdateAborted
 * whether the update was forced. The alert fields cache one dialog each so repeated location
 * callbacks reuse it rather than stacking new ones, and goToIndex is the single exit that picks
 * the next screen from preferences and intent extras.
 */
package com.a56999.aiyun.Activities;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanNewVersionInfo;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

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
public class LogoActivity extends AppActivity implements AMapLocationListener {

    private static final String TAG = "LogoActivity";

    /**
     * Stays null until a version response with status 1 is parsed; onUpdateAborted reads its
     * is_force value, so a null here counts as a non-forced update.
     */
    private AiYunBeanNewVersionInfo versionInfoBean; // 是否更新信息Bean

    /**
     * Holds the download progress dialog that downloadNewApp's listener updates and dismisses, so
     * it must be assigned before a download starts.
     */
    private MaterialDialog mDialog;

    // 应用包名
    private static String aiyunbaoPkgName = "com.a56999.aiyun";

    private CircularProgressView mProgress; // 进度条

    /**
     * Created lazily on the first getUserLocation call and released in onDestroy.
     */
    private AMapLocationClient mLocationClient; // LBS服务获取当前位置
    /**
     * Boxed and set to 0.0 in the constructor, so a version check sent before any successful
     * reading posts "0.0" for both coordinates.
     */
    private Double lat; // 纬度
    private Double lon; // 经度

    /**
     * Each alert is built once on first use and reused; isShowing checks elsewhere keep a repeated
     * callback from showing a second copy.
     */
    private MaterialDialog mServiceAlert;
    private MaterialDialog mPermissionsAlert;
    private MaterialDialog mNetworkAlert;
    private MaterialDialog mTipAlert;

    /**
     * Created on the UI thread, so the posted start-up Runnable runs there too.
     */
    private Handler handler = new Handler();

    public LogoActivity() {
        super();
        lat = 0.0;
        lon = 0.0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, this screen closes at once
        // without loading its layout; finishing inside onCreate skips onStart and onResume, so the
        // progress-view lookup never runs without a layout.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // finish当前activity
            finish();
        } else {
            setContentView(R.layout.activity_logo);
            // Seeds a default four-entry tab list when none is stored or the stored one is empty;
            // a successful version check overwrites it with the server's city_menu.
            String tab = Utils.getPreference(this, "tabArray"); // 取出城市列表
            if (tab == null || tab.isEmpty()) {
                // 存储默认城市列表
                Utils.savePreference(this, "tabArray", "[{\"txt\":\"顺风车\", \"type\":\"FREERIDE\"},{\"txt\":\"快车\", \"type\":\"EXPRESS\"},{\"txt\":\"出租车\", \"type\":\"TAXI\"},{\"txt\":\"客运大巴\", \"type\":\"BUS\"}]");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on every resume because goToIndex relies on mProgress being set before it
        // runs.
        mProgress = (CircularProgressView) findViewById(R.id.progress_view);
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setIndeterminate(true);
        mProgress.startAnimation();

        // 跳页处理
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onGetLocation();
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback and message on this handler, including the
        // delayed location start.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + resultCode);
        goToIndex();
    }

    /**
     * 获取定位信息
     */
    public void onGetLocation() {
        // From API 23 location is a runtime permission, so the dispatcher checks or requests it
        // first and calls getUserLocation only once it is granted.
        if (Build.VERSION.SDK_INT >= 23) {
            LogoActivityPermissionsDispatcher.getUserLocationWithCheck(this);
            return;
        } else {
            getUserLocation();
        }
    }

    /**
     * Builds the client once with a high-accuracy, single-shot, non-cached option set, then starts
     * a request on every call; the result arrives asynchronously in onLocationChanged.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void getUserLocation() {
        if (null == mLocationClient) {
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(2000); //可选，设置定位请求的时间间隔，单位毫秒
            // 设置是否开启缓存,默认为true
            mLocationOption.setLocationCacheEnable(false);
            // Each startLocation call yields a single result, which is why some error codes in
            // onLocationChanged call startLocation again.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setSensorEnable(true);
            mLocationClient.setLocationOption(mLocationOption);
        }
        mLocationClient.startLocation();
    }

    /**
     * Network is checked first, then whether the system location service is on, and only then the
     * AMap error code; each blocking case shows its cached alert rather than going on.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // 先检查网络情况
        if (!Utils.isConn(this)) {
            //引导用户到网络设置界面
            setTipNetworkAlert();
        } else {
            // 检查GPS服务是否开启
            if (!Utils.isLocationEnabled(this)) {
                setTipLocationServiceAlert();
            } else {
                // Code 0 stores the coordinates and starts the version check; 12 picks an alert by
                // service state; 2 and 9 retry; 4 goes straight to goToIndex; 13 shows the tip
                // dialog; any other code shows the permissions alert.
                int code = aMapLocation.getErrorCode();
                Log.e(TAG, "onLocationChanged: " + code);
                if (code == 0) {
                    // A successful reading means location is available, so a service alert left
                    // over from an earlier callback is closed.
                    if (mServiceAlert != null) {
                        mServiceAlert.dismiss();
                    }
                    Log.e(TAG, "onLocationChanged: " + aMapLocation.getLatitude());
                    Log.e(TAG, "onLocationChanged: " + aMapLocation.getLongitude());
                    lat = aMapLocation.getLatitude();
                    lon = aMapLocation.getLongitude();

                    // 本地存储经纬度值
                    try {
                        // Stored as a JSON object with string values, e.g. lat 30.5 and lon 114.3
                        // become {"lat":"30.5","lon":"114.3"}, under the "LatLon" key.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("lat", "" + lat);
                        jsonObject.put("lon", "" + lon);
                        Utils.savePreference(LogoActivity.this, "LatLon", jsonObject.toString());
                    } catch (JSONException e) {
                        e.getStackTrace();
                    }


                    checkVersion(lat, lon); // 检车版本更新
                } else if (code == 12) {
                    // The service state is checked again here to choose between the permissions
                    // alert and the service alert.
                    if (Utils.isLocationEnabled(this)) {
                        setTipLocationPermissionsAlert();
                    } else {
                        setTipLocationServiceAlert();
                    }
                } else if (code == 2 || code == 9) {
                    // Restarts a single request; nothing counts these retries, so the same codes
                    // can keep looping.
                    if (mLocationClient != null) {
                        mLocationClient.startLocation();
                    }
                } else if (code == 4) {
                    goToIndex();
                } else if (code == 13) {
                    // The dialog's only button continues to checkVersion with whatever lat/lon
                    // hold, which is 0.0/0.0 when no earlier reading succeeded.
                    if (mTipAlert == null) {
                        mTipAlert = new MaterialDialog.Builder(this)
                                .content("由于设备当前GPS状态差,建议持设备到相对开阔的露天场所再次尝试")
                                .negativeText("我知道啦")
                                .cancelable(false)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        checkVersion(lat, lon); // 检车版本更新
                                    }
                                }).build();
                    }

                    if (!mTipAlert.isShowing()) {
                        mTipAlert.show();
                    }
                } else {
                    setTipLocationPermissionsAlert();
                }
            }
        }
    }

    /**
     * Set on the first checkVersion call and never reset, so retries, re-resumes and the tip
     * dialog cannot send a second version request from the same instance.
     */
    private boolean flag = false;

    /**
     * 检车版本更新
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public void checkVersion(Double lat, Double lon) {
        if (!flag) {
            flag = true;
            // 网络请求
            HashMap<String, String> params = new HashMap<>();
            params.put("lat", "" + lat);
            params.put("lon", "" + lon);
            // 检测当前版本
            AiYunHttpManager.getInstance().post("Version/checkVersion", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    goToIndex();
                }

                @Override
                public void onSuccess(Response response, final AiYunBeanCommonHttpResult bean, Gson gson) {
                    Log.e(TAG, "onSuccess: " + bean.toString());
                    try {
                        // Only status 1 is treated as usable data; its data field is parsed into
                        // versionInfoBean before three preferences are overwritten.
                        if (bean.getStatus() == 1) {
                            versionInfoBean = gson.fromJson(bean.getData(), AiYunBeanNewVersionInfo.class);
                            Utils.savePreference(LogoActivity.this, "tabArray", versionInfoBean.getCity_menu()); // 存储城市列表
                            Utils.savePreference(LogoActivity.this, "voiceInfoPassenger", versionInfoBean.getPassengerVoice()); // 存储乘客语音信息
                            Utils.savePreference(LogoActivity.this, "voiceInfoDriver", versionInfoBean.getDriverVoice()); // 存储司机语音信息
                            // 判断当前是否需要升级版本
                            if (versionInfoBean.getIsNeedUpdate() == 1) {
                                final String mUrl = versionInfoBean.getUrl();
                                // 判断当前升级是否是强制升级
                                if (versionInfoBean.getIs_force().equals("1")) {
                                    Log.e(TAG, "is_force: " + versionInfoBean.getIs_force());
                                    //强制更新
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(LogoActivity.this)
                                            .title("新版本更新提示")
                                            .iconRes(R.mipmap.ic_launcher)
                                            .autoDismiss(false)
                                            .canceledOnTouchOutside(false)
                                            .content(versionInfoBean.getContent())
                                            .progress(false, 100, true)
                                            .progressNumberFormat("%1d/%2d")
                                            .cancelable(false);
                                    // Stored in the field so the download listener updates and
                                    // dismisses this same dialog.
                                    LogoActivity.this.mDialog = builder.build();
                                    LogoActivity.this.mDialog.show();

                                    if (Build.VERSION.SDK_INT >= 23) {
                                        Log.e(TAG, "onSuccess1: " + mUrl);
                                        LogoActivityPermissionsDispatcher.downloadNewAppWithCheck(LogoActivity.this, mUrl);
                                    } else {
                                        Log.e(TAG, "onSuccess2: " + mUrl);
                                        downloadNewApp(mUrl);
                                    }
                                } else {
                                    // 非强制更新
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(LogoActivity.this)
                                            .title("新版本更新提示")
                                            .iconRes(R.mipmap.ic_launcher)
                                            .canceledOnTouchOutside(false)
                                            .content(versionInfoBean.getContent())
                                            .positiveText("马上更新")
                                            .negativeText("稍后")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    // 点击下载更新
                                                    LogoActivity.this.mDialog = new MaterialDialog.Builder(LogoActivity.this)
                                                            .autoDismiss(false)
                                                            .progress(false, 100, true)
                                                            .progressNumberFormat("%1d/%2d")
                                                            .cancelable(false)
                                                            .canceledOnTouchOutside(false)
                                                            .build();
                                                    LogoActivity.this.mDialog.show();
                                                    if (Build.VERSION.SDK_INT >= 23) {
                                                        LogoActivityPermissionsDispatcher.downloadNewAppWithCheck(LogoActivity.this, mUrl);
                                                    } else {
                                                        downloadNewApp(mUrl);
                                                    }
                                                }
                                            })
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    goToIndex();
                                                }
                                            });
                                    // This local shadows the field, so the prompt dialog never
                                    // goes into mDialog; the field only ever holds a progress
                                    // dialog.
                                    MaterialDialog mDialog = builder.build();
                                    mDialog.show();
                                }

                            } else {
                                goToIndex();
                            }

                        } else {
                            goToIndex();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onError: " + e.toString());
                        goToIndex();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response response, String errorMsg) {
                    goToIndex();
                }

                @Override
                public void onFinish(Request request) {
                    Log.e(TAG, "onFinish: ");
                }
            });

        }
    }

    /**
     * 检查文件是否存在
     *
     * @param strFile 文件名
     * @return 是否存在
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 进入首页
     */
    public void goToIndex() {
        mProgress.stopAnimation();
        mProgress.setVisibility(View.INVISIBLE);
        String identify = Utils.getPreference(this, "identify");
        String userId = Utils.getPreference(this, "user_id");
        String notifyIdentify = getIntent().getStringExtra("identify");
        // 设备被踢 解除别名 跳转到登陆界面
        String notifyType = getIntent().getStringExtra("notify_type");
        // The notification path needs both a notify_type extra and a stored user_id; otherwise the
        // normal start-up routing below is used.
        if (notifyType != null && userId != null) {
            // A "logout" notification clears all preferences and detaches this device's alias and
            // account from the push service, ignoring both results. The role comes from identify,
            // which was read before the clear, and selects which home screen gets
            // logout_another_place.
            if (notifyType.equals("logout")) {
                Utils.clearPreference(this);
                CloudPushService pushService = PushServiceFactory.getCloudPushService();
                pushService.removeAlias(null, new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                    }
                });
                pushService.unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                    }
                });
                if (identify.equals("driver")) {
                    Intent intent = new Intent(this, IndexForDriverActivity.class);
                    intent.putExtra("notify_type", "logout_another_place");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PassengerMainActivity.class);
                    intent.putExtra("notify_type", "logout_another_place");
                    startActivity(intent);
                }

            } else {
                // The role here comes from the notification's own identify extra; anything other
                // than "driver", including a missing extra, is treated as passenger.
                if (notifyIdentify != null && notifyIdentify.equals("driver")) {
                    if (notifyType.equals("news")) {
                        // 跳转到司机端
                        Intent intent = new Intent(this, IndexForDriverActivity.class);
                        intent.putExtra("notify_type", "news");
                        startActivity(intent);
                    } else if (notifyType.equals("journey")) {
                        Intent intent = new Intent(this, IndexForDriverActivity.class);
                        Intent journeyIntent = new Intent(this, JourneyActivity.class);
                        journeyIntent.putExtra("identify", "driver");
                        // startActivities builds a back stack with the journey screen on top of
                        // the driver home, so Back returns to the home screen.
                        Intent[] intents = {intent, journeyIntent};
                        startActivities(intents);
                    } else if (notifyType.equals("newOrder")) {
                        Intent intent = new Intent(this, IndexForDriverActivity.class);
                        intent.putExtra("notify_type", "newOrder");
                        startActivity(intent);
                    }
                } else {
                    // Passenger "news" puts MessageActivity on top of the passenger home, and
                    // "journey" puts JourneyActivity there. Other types, like unknown driver types
                    // above, start nothing, but the screen still finishes.
                    if (notifyType.equals("news")) {
                        // 跳转到乘客端
                        Intent intent = new Intent(this, PassengerMainActivity.class);
                        intent.putExtra("notify_type", "news");
                        Intent newsIntent = new Intent(this, MessageActivity.class);
                        Intent[] intents = {intent, newsIntent};
                        startActivities(intents);
                    } else if (notifyType.equals("journey")) {
                        Intent intent = new Intent(this, PassengerMainActivity.class);
                        intent.putExtra("notify_type", "journey");
                        Intent journeyIntent = new Intent(this, JourneyActivity.class);
                        journeyIntent.putExtra("identify", "passenger");
                        Intent[] intents = {intent, journeyIntent};
                        startActivities(intents);
                    }
                }
            }
            finish();

        } else {
            Intent intent = new Intent();

            // A missing "hasShowAdNo" shows the guide. A stored value below Utils.APP_VERSION_CODE
            // shows it again, e.g. stored "3" with code 4. A non-numeric stored value makes
            // Integer.valueOf throw NumberFormatException here.
            if (Utils.getPreference(LogoActivity.this, "hasShowAdNo") == null) {
                Log.e(TAG, "goToIndex: GuideActivity1");
                intent.setComponent(new ComponentName(LogoActivity.this, GuideActivity.class));
            } else {
                int AppVersionCode = Integer.valueOf(Utils.getPreference(LogoActivity.this, "hasShowAdNo"));
                if (Utils.APP_VERSION_CODE > AppVersionCode) {
                    Log.e(TAG, "goToIndex: GuideActivity2");
                    intent.setComponent(new ComponentName(LogoActivity.this, GuideActivity.class));
                } else {
                    // A stored role selects the home screen, and the launching intent's "type" and
                    // "identify" extras override the defaults "normal" and the stored role.
                    if (identify != null) {
                        String type = "normal";
                        if (getIntent() != null && getIntent().getExtras() != null) {
                            if (getIntent().getStringExtra("type") != null) {
                                type = getIntent().getStringExtra("type");
                            }
                            if (getIntent().getStringExtra("identify") != null) {
                                identify = getIntent().getStringExtra("identify");
                            }
                        }

                        // Any role other than "passenger", including "driver", opens the driver
                        // home.
                        if ("passenger".equals(identify)) {
                            intent.setComponent(new ComponentName(this, PassengerMainActivity.class));
                        } else {
                            intent.setComponent(new ComponentName(this, IndexForDriverActivity.class));
                        }

                        // A non-normal type is passed on as an extra. "news" stacks
                        // MessageActivity only for passengers, so driver news falls through to the
                        // plain start below. "journey" stacks JourneyActivity for either role and
                        // passes the role along.
                        if (!type.equals("normal")) {
                            intent.putExtra("type", type);
                            Intent newIntent = new Intent();
                            if (type.equals("news")) {
                                if ("passenger".equals(identify)) {
                                    newIntent.setComponent(new ComponentName(this, MessageActivity.class));
                                    Intent[] intents = {intent, newIntent};
                                    startActivities(intents);
                                    finish();
                                    return;
                                }
                            } else if (type.equals("journey")) {
                                newIntent.setComponent(new ComponentName(this, JourneyActivity.class));
                                newIntent.putExtra("identify", identify);
                                Intent[] intents = {intent, newIntent};
                                startActivities(intents);
                                finish();
                                return;
                            }
                        }

                    } else {
                        // With no stored role the user picks one first.
                        Log.e(TAG, "goToIndex: SelectRoleActivity");
                        intent.setComponent(new ComponentName(LogoActivity.this, SelectRoleActivity.class));
                    }
                }
            }

            // Shared exit for the guide, role-selection and plain home cases, which all set only
            // the component on this intent.
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mServiceAlert != null) {
            mServiceAlert.dismiss();
            mServiceAlert = null;
        }
        if (mPermissionsAlert != null) {
            mPermissionsAlert.dismiss();
            mPermissionsAlert = null;
        }
        if (mNetworkAlert != null) {
            mNetworkAlert.dismiss();
            mNetworkAlert = null;
        }
        if (mTipAlert != null) {
            mTipAlert.dismiss();
            mTipAlert = null;
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Called when an update cannot finish. A forced update (is_force "1") closes the screen
     * without entering the app; otherwise, including when versionInfoBean is null, routing
     * continues.
     */
    private void onUpdateAborted() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (versionInfoBean != null && "1".equals(versionInfoBean.getIs_force())) {
            finish();
        } else {
            goToIndex();
        }
    }

    /**
     * Runs once write-storage permission is granted on API 23+. It downloads into "download",
     * keeps the file path under "apkFile" and passes the file to Utils.startActionFile with the
     * APK MIME type. Both callers assign mDialog first because every callback dereferences it.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void downloadNewApp(String mUrl) {
        AiYunHttpManager.getInstance().download(mUrl, "download",
                new AiYunHttpManager.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        mDialog.dismiss();
                        Log.e(TAG, "onSuccess4: " + file.toString());
                        Utils.savePreference(LogoActivity.this, "apkFile", file.toString());
                        Utils.startActionFile(LogoActivity.this, file, "application/vnd.android.package-archive");
                    }

                    @Override
                    public void onDownloading(int progress) {
                        Log.e(TAG, "onSuccess3: " + progress);
                        mDialog.setProgress(progress);
                    }

                    @Override
                    public void onDownloadFailed() {
                        Toast.makeText(LogoActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        // A failed download follows the same exit as a storage denial: closing for
                        // a forced update, entering the app otherwise.
                        onUpdateAborted();
                    }
                });
    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showRationaleForLocationStorage(final PermissionRequest request) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(R.string.permission_location_rationale)
                .show();
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForWriteExtStorage(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(R.string.permission_ext_storage_rationale)
                .show();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationDenied() {
        Toast.makeText(this, "请到设置中开启【爱运宝】访问【位置】权限", Toast.LENGTH_SHORT).show();
        goToIndex();
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationNeverAskAgain() {
        Toast.makeText(this, "请到设置中开启【爱运宝】访问【位置】权限", Toast.LENGTH_SHORT).show();
        goToIndex();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteExtStorageDenied() {
        Toast.makeText(this, "请到设置中开启【爱运宝】读存存储卡权限", Toast.LENGTH_SHORT).show();
        onUpdateAborted();
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteExtStorageNeverAskAgain() {
        Toast.makeText(this, "请到设置中开启【爱运宝】读存存储卡权限", Toast.LENGTH_SHORT).show();
        onUpdateAborted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Opens the location service settings with request code 1000; coming back lands in
     * onActivityResult, which enters the app.
     */
    public void setTipLocationServiceAlert() {
        if (mServiceAlert == null) {
            mServiceAlert = new MaterialDialog.Builder(this)
                    .title("定位服务未开启")
                    .content("爱运宝需要访问你的位置，请在系统设置开启\"定位服务\"允许爱运宝获取您的位置。")
                    .cancelable(false)
                    .positiveText("去开启")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Utils.openLocationServiceSettings(LogoActivity.this, 1000);
                        }
                    })
                    .build();
        }
        if (!mServiceAlert.isShowing()) {
            mServiceAlert.show();
        }
    }

    /**
     * Same title-and-button pattern as the service alert, but it opens the app's location
     * settings, also with request code 1000.
     */
    public void setTipLocationPermissionsAlert() {
        if (mPermissionsAlert == null) {
            mPermissionsAlert = new MaterialDialog.Builder(this)
                    .title("定位权限未开启")
                    .content("爱运宝需要访问你的位置，请在系统设置开启\"定位服务\"允许爱运宝获取您的位置。")
                    .cancelable(false)
                    .positiveText("去开启")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Utils.openLocationSettings(LogoActivity.this, 1000);
                        }
                    })
                    .build();
        }

        if (!mPermissionsAlert.isShowing()) {
            mPermissionsAlert.show();
        }
    }

    /**
     * Opens network settings with request code 1001; on return onActivityResult enters the app
     * without rechecking the connection.
     */
    public void setTipNetworkAlert() {
        if (mNetworkAlert == null) {
            mNetworkAlert = new MaterialDialog.Builder(this)
                    .title("网络不给力，请检查网络设置")
                    .content("为了您更好的使用应用，请检查网络设置，如果未打开网络，请前往系统设置中打开网络。")
                    .cancelable(false)
                    .positiveText("去开启")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Utils.openNetworkSettings(LogoActivity.this, 1001);
                        }
                    })
                    .build();
        }
        if (!mNetworkAlert.isShowing()) {
            mNetworkAlert.show();
        }
    }
}
