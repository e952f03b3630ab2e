/*
 * Runs the passenger side of a taxi call, from choosing places through waiting, pickup, payment
 * and rating, by swapping which bottom panels are shown for each stage. The start and end places
 * live in PassengerMainActivity. This fragment reads and sets them, and asks the activity to draw
 * markers, headers, toolbars and route lines and to open or close the socket. getPrice chains a
 * drive-route search, then onGetEstimatePrice, and the price panel's button then leads to
 * onCallCar. Server and socket callbacks move mOrderStatus forward through onDriverGrab,
 * onDriverArriveStartPlace, onGoToEndPlace, onPay and onJudge, and onBackToInitialState resets it
 * to 0. getPrice must run before onCallCar, because it binds the views that onCallCar and the
 * price callbacks read.
 */
package com.a56999.aiyun.Fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Activities.BrowserActivity;
import com.a56999.aiyun.Activities.MiddleBrowserActivity;
import com.a56999.aiyun.Activities.PassengerMainActivity;
import com.a56999.aiyun.Activities.SearchKeyWordActivity;
import com.a56999.aiyun.Beans.AiYunBeanCancelReason;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanDriverInfo;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.AiYunVoiceUtilsV2;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.Views.ViewUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for its own views through View.OnClickListener. The other overridden methods,
 * such as onDriverGrab or onPay, are declared higher up in BaseFragment's hierarchy and are called
 * from outside as the order changes. Many view fields are bound lazily, because their views sit
 * inside ViewStubs that only exist once the stub has been made visible.
 */
public class TaxiForPassengerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag shared by every Log.e call in this class.
     */
    private static final String TAG = "ExpressForPassenger";
    /**
     * Price text inside the price stub. It is bound on the first getPrice call, and the route and
     * price callbacks then dereference it.
     */
    private TextView mTvPrice;
    /**
     * Panel holding the start and end fields. It is hidden once a price is requested or an order
     * exists, and shown again by onBackToInitialState.
     */
    private View mPlaceRootView;
    /**
     * Stub for the price panel. Its first setVisibility(VISIBLE) inflates it, and later
     * setVisibility calls on the stub change the inflated layout, so it can be shown and hidden
     * repeatedly.
     */
    private ViewStub mVsPrice;
    private Button mBtnPublic;
    private ImageButton mBtnLoc;
    private Button mBtnCancel;
    /**
     * Stub for the driver card. It is made visible when a driver is known and hidden again on
     * reset.
     */
    private ViewStub mVsDriverInfoView;
    private TextView mTvDriverName;
    private TextView mTvGrade;
    private TextView mTvCarPlate;
    private TextView mTvOtherInfo;
    private ImageView mImgDriverCall;
    private ImageView mImgDriverIcon;
    /**
     * Row with the optional tip about switching the taxi call to the other service. Only
     * onGetEstimatePrice toggles it.
     */
    private LinearLayout mLl;

    private TextView mTvText;

    public TaxiForPassengerFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment without an arguments bundle, because all of its state comes from the
     * activity and later callbacks.
     */
    public static TaxiForPassengerFragment newInstance() {
        TaxiForPassengerFragment fragment = new TaxiForPassengerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds only the views present in the base layout, and leaves both stubs uninflated. Their
     * children are looked up later, after the stub is made visible, because findViewById cannot
     * find them before inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_taxi_for_passenger, container, false);
        mBottomView = view.findViewById(R.id.layout_bottom_view);
        mPlaceRootView = view.findViewById(R.id.layout_place);
        mTvStart = (TextView) view.findViewById(R.id.tv_star);
        mTvEnd = (TextView) view.findViewById(R.id.tv_end);
        mVsPrice = (ViewStub) view.findViewById(R.id.view_stub_passenger_price_view);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel_order);
        mVsDriverInfoView = (ViewStub) view.findViewById(R.id.view_stub_driver_info_view);
        mBtnLoc = (ImageButton) view.findViewById(R.id.btn_location);
        mTvStart.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnLoc.setOnClickListener(this);

        return view;
    }
    /**
     * Refreshes the place fields only when no order exists (status 0) and the fragment is shown.
     * This keeps a resumed in-progress order from being reset to the price screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mOrderStatus == 0 && !isHidden()) {
            onViewResume();
        }
    }

    /**
     * Syncs the start and end labels with the activity's chosen places and picks the screen to
     * show. When both places are set, it hides the callout (8 is the value of View.GONE) and
     * requests a price, so getPrice's non-null precondition holds here. Otherwise it resets to the
     * initial state and, when only a start exists, asks the activity for a boarding tip at that
     * point.
     */
    private void onViewResume() {
        if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null) {
            mTvStart.setText(((PassengerMainActivity) getActivity()).getStartPoiItem().getTitle());
        }
        if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
            mTvEnd.setText(((PassengerMainActivity) getActivity()).getEndPoiItem().getTitle());
        }
        if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
            ((PassengerMainActivity) getActivity()).setCallOutViewVisibility(8);
            getPrice();
        } else {
            ((PassengerMainActivity) getActivity()).setCallOutViewVisibility(View.VISIBLE);
            onBackToInitialState();
            if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null) {
                ((PassengerMainActivity) getActivity()).getOnBoardTip(((PassengerMainActivity) getActivity()).getStartPoiItem().getLatLonPoint());
            }
        }
    }

    /**
     * Show and hide switching between sibling fragments does not fire onResume, so this catches
     * the fragment being shown again. Like onResume, it only refreshes while no order exists.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: " + hidden );
        if (!hidden && mOrderStatus == 0) {
            onViewResume();
        }
    }

    /**
     * Disables the tapped view at once and re-enables it 300 ms later, so a double tap cannot
     * start two searches or two calls. The end-field branch returns early and posts its own
     * re-enable, because it skips the shared one at the bottom.
     */
    @Override
    public void onClick(final View view) {
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.tv_star:
                Intent intent = new Intent();
                ArrayList<PoiItem> poiItems = new ArrayList<>();
                // A logged-in user gets the home and company places as shortcuts at index 0 and 1
                // of the list passed to the search page. A guest gets an empty list.
                if (Utils.getPreference(getActivity(), "user_id") != null) {
                    poiItems.add(0, ((PassengerMainActivity) getActivity()).getHomePoiItem());
                    poiItems.add(1, ((PassengerMainActivity) getActivity()).getCompanyPoiItem());
                }
                intent.putExtra("poi-item", poiItems);
                intent.setComponent(new ComponentName(getActivity(),SearchKeyWordActivity.class));
                intent.putExtra("city-item", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                intent.putExtra("select-type", 1);
                // Result code 1011 marks a start choice, and onActivityResult stores the chosen
                // place as the start.
                startActivityForResult(intent, 1011);
                break;
            case R.id.tv_end:
                Intent intentEnd = new Intent();
                ArrayList<PoiItem> poiItemsEnd = new ArrayList<>();
                if (Utils.getPreference(getActivity(), "user_id") != null) {
                    poiItemsEnd.add(0, ((PassengerMainActivity) getActivity()).getHomePoiItem());
                    poiItemsEnd.add(1, ((PassengerMainActivity) getActivity()).getCompanyPoiItem());
                }
                intentEnd.putExtra("poi-item", poiItemsEnd);
                intentEnd.setComponent(new ComponentName(getActivity(),SearchKeyWordActivity.class));
                // Choosing a destination needs a login, unlike choosing the start. Without a
                // stored user_id, the login page opens and no search starts.
                if (Utils.getPreference(getActivity(), "user_id") == null) {
                    ((PassengerMainActivity) getActivity()).openLoginActivity();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 300);
                    return;
                }

                // Seeds the search with the current destination if one exists, else with the start
                // place, so results are near the relevant area.
                if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                    intentEnd.putExtra("city-item", ((PassengerMainActivity) getActivity()).getEndPoiItem());
                } else {
                    intentEnd.putExtra("city-item", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                }
                intentEnd.putExtra("select-type", 2);
                startActivityForResult(intentEnd, 1012);
                break;
            // Cancels a call that no driver has accepted yet, using the order number saved when
            // the call succeeded or was resumed.
            case R.id.btn_cancel_order:
                onCancelCallCar(mOrderNo);
                break;

            // The call button is bound inside getPrice. It passes false, so the request's
            // checkCity is "-1" on a first attempt.
            case R.id.btn_public_order:
                onCallCar(false);
                break;
            // Re-fits the map so all markers stay visible above the bottom panel.
            case R.id.btn_location:
                ((PassengerMainActivity)getActivity()).showAllMarker(mBottomView);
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
     * Handles the results of the search, login, pay and rating pages started from this fragment. A
     * picked start (1011) or end (1012) updates both the activity and the label. The login result
     * (999) only binds the push alias and returns. Once both places exist after a pick, it adds
     * the start marker and requests a price. For example, picking a destination while a start is
     * already set makes both non-null and triggers getPrice.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult1: " + "requestCode: " + requestCode + "; resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page or one without data returns without changing any state, so the previous
        // choices stay.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1011) {
                // 请选择起点结果
                PoiItem poiItem = (PoiItem) data.getExtras().get("result");
                ((PassengerMainActivity) getActivity()).setStartPoiItem(poiItem);
                mTvStart.setText(poiItem.getTitle());
            } else if (requestCode == 1012) {
                // 请选择终点结果
                PoiItem poiItem = (PoiItem) data.getExtras().get("result");
                ((PassengerMainActivity) getActivity()).setEndPoiItem(poiItem);
                mTvEnd.setText(poiItem.getTitle());
            } else if (requestCode == 999) {
                // 登录结果
                ((PassengerMainActivity)getActivity()).bindAliPush(data.getStringExtra("user_id"), data.getStringExtra("alias"));
                return;
            } else if (requestCode == 1015) {
                // Request code 1015 is used for both the pay page and the rating page. Returning
                // from either one with RESULT_OK and data runs onJudge again, which reloads the
                // evaluation. If is_evaluate is still -1, the rating page opens again. An order
                // resumed at status 5 or 6 may lack mDriverInfo, and then mOrderNo holds its
                // number.
                onJudge(mDriverInfo != null ? mDriverInfo.getOrder_no() : mOrderNo);
                return;
            }
            // 如果都选择了，就请求标线，准备开始呼叫
            if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                ((PassengerMainActivity) getActivity()).addStartMarker();
                getPrice();
            }
        }
    }
    /**
     * Shows the price panel, hides the place panel and starts an asynchronous drive-route search.
     * The search feeds the duration and distance into onGetEstimatePrice. Both start and end
     * places must be non-null, because their coordinates are read directly. The header's back
     * action resets everything through onBackToInitialState.
     */
    public void getPrice() {
        // Showing the stub inflates it on the first call. Only after that can its children be
        // found, so each one is looked up once and cached.
        if (mVsPrice != null) {
            mVsPrice.setVisibility(View.VISIBLE);
            if (mTvPrice == null) {
                mTvPrice = (TextView) getView().findViewById(R.id.tv_price);
                mTvPrice.setOnClickListener(this);
            }
            if (mLl == null) {
                mLl = (LinearLayout) getView().findViewById(R.id.ll_text);
            }
            if (mTvText == null) {
                mTvText = (TextView) getView().findViewById(R.id.tv_text);
            }
            if (mCheckBox == null) {
                mCheckBox = (CheckBox) getView().findViewById(R.id.checkBox);
            }
            if (mBtnPublic == null) {
                mBtnPublic = (Button) getView().findViewById(R.id.btn_public_order);
                mBtnPublic.setOnClickListener(this);
            }
        }

        ViewUtils.hideView(mPlaceRootView, true);
        ((PassengerMainActivity) getActivity()).setHeader("确认呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackToInitialState();
            }
        });
        ((PassengerMainActivity)getActivity()).showAllMarker(mBottomView);
        // 获取估价
        LatLonPoint startPoint = ((PassengerMainActivity) getActivity()).getStartPoiItem().getLatLonPoint();
        LatLonPoint endPoint = ((PassengerMainActivity) getActivity()).getEndPoiItem().getLatLonPoint();
        // Builds a driving query with mode 0 and no waypoints, avoid areas or avoided road, from
        // the start and end coordinates.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(startPoint, endPoint),
                0, null, null, "");
        RouteSearch routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
                // 1000 表示路线规划成功
                if (code == 1000) {
                    // Only the first returned path is used. Its duration and distance are stored
                    // in fields and sent as the basis of the estimate.
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    mDuration = drivePath.getDuration();
                    mDistance = drivePath.getDistance();
                    onGetEstimatePrice(mDuration, mDistance);
                } else {
                    // On a failed search no price request follows, so the progress overlay has to
                    // be removed here. Otherwise it would stay over the price panel.
                    ViewUtils.hiddenProgress((ConstraintLayout) mTvPrice.getParent(), "express_price");
                    // When there is no connection, the activity is asked for its offline tip (type
                    // 0) instead of a toast.
                    if (!Utils.isConn(getActivity())) {
                        ((PassengerMainActivity)getActivity()).setTipType(0);
                    } else {
                        Toast.makeText(getActivity(), "服务器返回异常", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        routeSearch.calculateDriveRouteAsyn(query);
        // The progress overlay is attached to the price view's parent under the key
        // "express_price". onGetEstimatePrice's onFinish removes it, or the route callback when the
        // search fails.
        ViewUtils.showProgress((ConstraintLayout) mTvPrice.getParent(), "express_price", getResources().getColor(R.color.white), getResources().getColor(R.color.accent_color));

    }

    /**
     * A located address only updates the start label. The activity's start place is not changed
     * here.
     */
    @Override
    public void onGetLocation(String addressName, String cityName, String province, String district, Double lat, Double lon) {
        if (mTvStart != null) {
            mTvStart.setText(addressName);
        }
    }

    /**
     * Posts whether the passenger agrees to widen the call, sending the type string as given. Only
     * a status other than 1 is shown, as a toast of the server message. Network failures are
     * ignored.
     */
    @Override
    public void onCallMoreCar(String orderNo, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("is_expand", type);
        AiYunHttpManager.getInstance().post("Passenger/pushExpand", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e(TAG, "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() != 1) {
                    Toast.makeText(getContext(), aiYunBeanCommonHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }

    /**
     * Rebuilds the screen for an order recovered from the server, based on its status. Status 0
     * shows the place screen, status 1 the waiting screen, and higher statuses the driver card
     * with the matching toolbar, pay or rating panel. mOrderStatus takes the resumed status first,
     * so listeners fired during the rebuild see it.
     */
    @Override
    public void onOrderResume(String order_no, String person_num, String is_pinche, final int status, AiYunBeanDriverInfo driverInfo) {
        Log.e(TAG, "onOrderResume: " + order_no);
        mOrderStatus = status;
        if (status == 0) {

            onViewResume();
        } else if (status == 1) {
            Log.e(TAG, "onOrderResume: " + status);
            // onViewResume can call onBackToInitialState when a place is missing, which sets
            // mOrderStatus to 0 and mOrderNo to null. The next two assignments restore them. For
            // example, resuming status 1 with no end place would leave status 0 and no order
            // number without them.
            onViewResume();
            mOrderStatus = status;
            mOrderNo = order_no;
            if (mPlaceRootView != null) {
                ViewUtils.hideView(mPlaceRootView, true);
            }
            if (mVsPrice != null) {
                mVsPrice.setVisibility(View.GONE);
            }

            // Builds the same waiting screen that a successful call builds: the cancel button, a
            // spoken and notification prompt, the socket, the waiting header and the search
            // animation.
            mVsPrice.setVisibility(View.GONE);
            ViewUtils.showView(mBtnCancel);
            AiYunVoiceUtilsV2.getInstance(getActivity().getApplicationContext()).speakHasLimit("passenger", "正在呼叫出租车，请稍后");
            ((PassengerMainActivity) getActivity()).startNotificationService("温馨提示", "正在呼叫出租车，请稍后");
            ((PassengerMainActivity) getActivity()).initSocket();
            ((PassengerMainActivity)getActivity()).hiddenToolBar("等待应答", null, null);
            ((PassengerMainActivity) getActivity()).startAnimation();
            ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);

        } else {
            // Driver views are built only when driverInfo is non-null. The status 5 and 6+
            // branches below use the order_no parameter, so they need no driverInfo.
            if (driverInfo != null) {
                mDriverInfo = driverInfo;
                if (mPlaceRootView != null) {
                    ViewUtils.hideView(mPlaceRootView, true);
                }
                if (mVsPrice != null) {
                    mVsPrice.setVisibility(View.GONE);
                }
                if (mBtnCancel != null) {
                    ViewUtils.hideView(mBtnCancel, true);
                }
                if (mVsDriverInfoView != null) {
                    mVsDriverInfoView.setVisibility(View.VISIBLE);
                }
                if (mTvDriverName == null) {
                    mTvDriverName = (TextView) getView().findViewById(R.id.tv_driver_name);
                }
                if (mTvGrade == null) {
                    mTvGrade = (TextView) getView().findViewById(R.id.tv_grade);
                }
                if (mTvCarPlate == null) {
                    mTvCarPlate = (TextView) getView().findViewById(R.id.tv_car_plate);
                }
                if (mTvOtherInfo == null) {
                    mTvOtherInfo = (TextView) getView().findViewById(R.id.tv_car_other_info);
                }
                if (mImgDriverCall == null) {
                    mImgDriverCall = (ImageView) getView().findViewById(R.id.img_call);
                }
                if (mImgDriverIcon == null) {
                    mImgDriverIcon = (ImageView) getView().findViewById(R.id.img_user_icon );
                }
                // Fills the driver card from the resumed driver data, in the same way onDriverGrab
                // does.
                mTvDriverName.setText(driverInfo.getDriver_name());
                mTvGrade.setText(driverInfo.getEvaluation_star());
                mTvCarPlate.setText(driverInfo.getCar_plate());
                String carInfo = "";
                // Joins the non-empty car fields with " · " separators. Color "white", brand "B"
                // and model "M" give "white · B · M". An empty color with brand "B" gives " · B",
                // because the separator comes before each later part.
                if (driverInfo.getCar_color() != null && !"".equals(driverInfo.getCar_color())) {
                    carInfo = carInfo + driverInfo.getCar_color();
                }
                if (driverInfo.getCar_brand() != null && !"".equals(driverInfo.getCar_brand())) {
                    carInfo = carInfo + " · " + driverInfo.getCar_brand();
                }
                if (driverInfo.getCar_model() != null && !"".equals(driverInfo.getCar_model())) {
                    carInfo = carInfo + " · " + driverInfo.getCar_model();
                }
                mTvOtherInfo.setText(carInfo);
                // The call icon hands the driver's phone and a record map to the activity's
                // recordCallRecord. The map holds passenger identity, taxi dial type, both user
                // ids and the phone.
                mImgDriverCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap map = new HashMap();
                        map.put("identity", "passenger");
                        map.put("dial_type", "taxi");
                        map.put("user_id", Utils.USER_ID);
                        map.put("dial_user_id", driverInfo.getDriver_id());
                        map.put("dial_phone", driverInfo.getPhone());
                        ((PassengerMainActivity) getActivity()).recordCallRecord(driverInfo.getPhone(), map);
                    }
                });
                // The portrait is a relative path appended to the fixed server base, and it is
                // loaded only when non-empty.
                if (!TextUtils.isEmpty(driverInfo.getPortrait())) {
                    Glide.with(this).load("http://api.ridehail.example/" + driverInfo.getPortrait()).into(mImgDriverIcon);
                }
                ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);
            }
            // Statuses 2 and 3 offer both a back action and a cancel action in the toolbar. Status
            // 4, riding to the destination, offers only back.
            if (status == 2) {
                ((PassengerMainActivity) getActivity()).startNotificationService("温馨提示", "等待司机接驾");
                ((PassengerMainActivity) getActivity()).initSocket();
                ((PassengerMainActivity)getActivity()).hiddenToolBar("等待上车", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackToInitialState();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCancelOrder();
                    }
                });

            } else if (status == 3) {
                ((PassengerMainActivity) getActivity()).startNotificationService("温馨提示", "司机已到达约定地点");
                ((PassengerMainActivity) getActivity()).initSocket();
                ((PassengerMainActivity)getActivity()).hiddenToolBar("司机已到达约定地点", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackToInitialState();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCancelOrder();
                    }
                });
            } else if (status == 4) {
                ((PassengerMainActivity) getActivity()).startNotificationService("温馨提示", "正在前往目的地");
                ((PassengerMainActivity) getActivity()).initSocket();
                ((PassengerMainActivity)getActivity()).hiddenToolBar("前往目的地", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackToInitialState();
                    }
                }, null);

            } else if (status == 5) {
                // The trip line is requested before the pay or rating panel is opened. Both use
                // the order_no passed with the resumed order, which mOrderNo keeps for the pay or
                // rating page's result.
                mOrderNo = order_no;
                onGetRouteLines(order_no);
                onPay(order_no);
            } else if (status >= 6) {
                mOrderNo = order_no;
                onGetRouteLines(order_no);
                onJudge(order_no);
            }
        }
    }

    /**
     * Asks the server for a taxi fare estimate from the route's distance and duration. The price
     * text and the optional switch-service tip are shown from the reply. The numbers are sent as
     * Java's double text, so a distance of 12345 becomes "12345.0". mTvPrice, mLl and mTvText must
     * already be bound by getPrice, because every callback uses them.
     */
    public void onGetEstimatePrice(double duration, double distance) {
        HashMap<String, String> params = new HashMap<>();
        params.put("distance", "" + distance);
        params.put("city", ((PassengerMainActivity) getActivity()).getStartPoiItem().getCityName());
        params.put("duration", "" + duration);
        // Uses the in-memory user id when set, and otherwise falls back to the stored preference.
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(getActivity(), "user_id"));
        params.put("num", "0");
        params.put("type", "taxi");
        AiYunHttpManager.getInstance().post("Valution/getTripEstimatedPrice", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (!Utils.isConn(getActivity())) {
                    ((PassengerMainActivity) getActivity()).setTipType(0);
                } else {
                    Log.e(TAG, "onFailure: ");
                    Toast.makeText(getActivity(), "发生未知错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    mTvPrice.setText("获取信息失败");
                }
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e(TAG, "onSuccess: 获取价格-》" + result);
                // A reply status other than 1 leaves the price text unchanged. The overlay is
                // still removed in onFinish.
                if (result.getStatus() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        // getString throws when a key is missing. The throw is caught below, so a
                        // reply with taxiTxt but no taxi_to_express still shows the price while
                        // leaving the tip row as it was.
                        if (jsonObject.has("taxiTxt")) {
                            mTvPrice.setText(jsonObject.getString("taxiTxt"));
                            // Kept for onCallCar, which asks for the wider call only when this
                            // flag is "1".
                            mTaxiToExpress = jsonObject.getString("taxi_to_express");
                            if ("1".equals(jsonObject.getString("taxi_to_express")) && !TextUtils.isEmpty(jsonObject.getString("taxi_to_express_tips"))) {
                                mLl.setVisibility(View.VISIBLE);
                                mTvText.setText(jsonObject.getString("taxi_to_express_tips"));
                            } else {
                                mLl.setVisibility(View.GONE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                if (!Utils.isConn(getActivity())) {
                    ((PassengerMainActivity) getActivity()).setTipType(0);
                } else {
                    Log.e(TAG, "onError: ");
                    Toast.makeText(getActivity(), "发生未知错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    mTvPrice.setText("获取信息失败");
                }
            }

            @Override
            public void onFinish(Request request) {
                ViewUtils.hiddenProgress((ConstraintLayout) mTvPrice.getParent(), "express_price");
            }
        });
    }

    /**
     * Places the taxi order from the chosen places and reacts to each server status with a toast,
     * a dialog or the waiting screen. Retries from the dialogs call it again with checked set to
     * true. Both places must be set, and mCheckBox must already be bound by getPrice.
     */
    @Override
    public void onCallCar(boolean checked) {
        LatLonPoint start;
        // Prefers the place's exit point, then its entrance, then its plain location, so pickup
        // and drop-off snap to an access point when the search data has one.
        if (((PassengerMainActivity)getActivity()).getStartPoiItem().getExit() != null) {
            start = ((PassengerMainActivity) getActivity()).getStartPoiItem().getExit();
        } else if (((PassengerMainActivity)getActivity()).getStartPoiItem().getEnter() != null) {
            start = ((PassengerMainActivity) getActivity()).getStartPoiItem().getEnter();
        } else {
            start = ((PassengerMainActivity) getActivity()).getStartPoiItem().getLatLonPoint();
        }
        LatLonPoint end;
        if (((PassengerMainActivity)getActivity()).getEndPoiItem().getExit() != null) {
            end = ((PassengerMainActivity) getActivity()).getEndPoiItem().getExit();
        } else if (((PassengerMainActivity)getActivity()).getEndPoiItem().getEnter() != null) {
            end = ((PassengerMainActivity) getActivity()).getEndPoiItem().getEnter();
        } else {
            end = ((PassengerMainActivity) getActivity()).getEndPoiItem().getLatLonPoint();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(getContext(), "user_id"));
        // Concatenating with "" turns a null field into the text "null" instead of throwing, so
        // every parameter is a non-null string.
        params.put("start_province", "" + ((PassengerMainActivity) getActivity()).getStartPoiItem().getProvinceName());
        params.put("start_city", "" + ((PassengerMainActivity) getActivity()).getStartPoiItem().getCityName());
        params.put("start_district", "" + ((PassengerMainActivity) getActivity()).getStartPoiItem().getAdName());
        params.put("start_name", "" + ((PassengerMainActivity) getActivity()).getStartPoiItem().getTitle());
        params.put("start_address", "" + ((PassengerMainActivity) getActivity()).getStartPoiItem().getSnippet());
        params.put("start_latitude",  ""+start.getLatitude());
        params.put("start_longitude", ""+start.getLongitude());
        params.put("end_province", ""+ ((PassengerMainActivity) getActivity()).getEndPoiItem().getProvinceName());
        params.put("end_city", ""+ ((PassengerMainActivity) getActivity()).getEndPoiItem().getCityName());
        params.put("end_district", "" +((PassengerMainActivity) getActivity()).getEndPoiItem().getAdName());
        params.put("end_name", "" + ((PassengerMainActivity) getActivity()).getEndPoiItem().getTitle());
        params.put("end_address", ""+ ((PassengerMainActivity) getActivity()).getEndPoiItem().getSnippet());
        params.put("end_latitude", ""+end.getLatitude());
        params.put("end_longitude", ""+end.getLongitude());
        // Departure time in whole seconds, so 1234567 ms becomes "1234".
        params.put("setout_time", ""+ (System.currentTimeMillis()/1000));
        params.put("type", "taxi");
        params.put("checkCity", checked ? "1" : "-1");
        params.put("init_price", "0");
        params.put("discount_type", "0");
        params.put("pinche", "0");
        params.put("discount_money", "0");
        params.put("market_id", "0");
        params.put("num", "0");
        // The wider call is requested only when the box is ticked and the estimate allowed it, so
        // a ticked box with a flag other than "1" still sends "0".
        params.put("is_expand", mCheckBox.isChecked() && "1".equals(mTaxiToExpress) ? "1" : "0");
        Log.e(TAG, "onCallCar: " + params.toString());
        AiYunHttpManager.getInstance().post("Passenger/callExpressV3", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                ((PassengerMainActivity) getActivity()).getDialogFragment().show(getActivity().getSupportFragmentManager(), "tt");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (!Utils.isConn(getActivity())) {
                    ((PassengerMainActivity) getActivity()).setTipType(0);
                } else {
                    Toast.makeText(getActivity(), "发生未知错误，请稍后再试", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e(TAG, "onSuccess: " + result);
                // Statuses 0 and 3 only toast the server message. 1 starts waiting. 2, 4, -2 and
                // -3 open dialogs. Any other status shows nothing.
                if (result.getStatus() == 0) {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (result.getStatus() == 1) {
                    // 茫茫人海中，正在为您寻找附近的空驾车辆
                    mOrderStatus = 1;
                    mVsPrice.setVisibility(View.GONE);
                    ViewUtils.showView(mBtnCancel);
                    AiYunVoiceUtilsV2.getInstance(getActivity().getApplicationContext()).speakHasLimit("passenger", "正在呼叫出租车，请稍后");
                    ((PassengerMainActivity) getActivity()).startNotificationService("温馨提示", "正在呼叫出租车，请稍后");
                    ((PassengerMainActivity) getActivity()).initSocket();
                    ((PassengerMainActivity)getActivity()).hiddenToolBar("等待应答", null, null);
                    ((PassengerMainActivity) getActivity()).startAnimation();
                    ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);
                    try {
                        JSONObject json = new JSONObject(result.getData());
                        if (json.has("order_no")) {
                            // The order number from a successful call is what the cancel button
                            // later sends.
                            mOrderNo = json.getString("order_no");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (result.getStatus() == 2) {
                    try {
                        // The dialog shows the server's taxi_msg. Its right button repeats the
                        // call with checked set to true, so checkCity becomes "1".
                        CallCarTipFragment callCarTipFragment = CallCarTipFragment.newInstance("温馨提示", "", new JSONObject(result.getData()).getString("taxi_msg"), "知道了", "呼叫出租车", new CallCarTipFragment.CallCarClickListener() {
                            @Override
                            public void onBtnClick(View v) {
                                switch (v.getId()) {
                                    case R.id.btnLeft:
                                        break;
                                    case R.id.btnRight:
                                        onCallCar(true);
                                        break;
                                }
                            }
                        });
                        callCarTipFragment.show(getActivity().getSupportFragmentManager(), "call_taxi");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (result.getStatus() == 3) {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (result.getStatus() == -2) {
                    try {
                        JSONObject json = new JSONObject(result.getData());
                        // An unpaid earlier order blocks the new call. Its number and type go to
                        // recoverOrder if the passenger chooses to pay now.
                        if (json.has("order_no")) {
                            mOrderNo = json.getString("order_no");
                        }
                        final String orderType = json.getString("order_type");
                        new MaterialDialog.Builder(getActivity())
                                .content("您有一笔待支付的订单，马上支付？")
                                .negativeText("稍后")
                                .positiveText("去支付")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // 去支付
                                        ((PassengerMainActivity) getActivity()).recoverOrder(mOrderNo, orderType);
                                    }
                                }).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (result.getStatus() == -3) {
                    try {
                        // An order still in progress also blocks the call, and the same
                        // recoverOrder path offers to restore it.
                        JSONObject json = new JSONObject(result.getData());
                        if (json.has("order_no")) {
                            mOrderNo = json.getString("order_no");
                        }
                        final String orderType = json.getString("order_type");
                        new MaterialDialog.Builder(getActivity())
                                .content("您有一笔正在进行的订单，马上恢复")
                                .negativeText("稍后")
                                .positiveText("去恢复")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        ((PassengerMainActivity) getActivity()).recoverOrder(mOrderNo, orderType);
                                    }
                                }).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (result.getStatus() == 4) {
                    // The server message is shown with an option to continue, which repeats the
                    // call with checked set to true.
                    new MaterialDialog.Builder(getActivity())
                            .content(result.getMsg())
                            .negativeText("稍后")
                            .positiveText("继续叫车")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    onCallCar(true);
                                }
                            }).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                if (!Utils.isConn(getActivity())) {
                    ((PassengerMainActivity) getActivity()).setTipType(0);
                } else {
                    Toast.makeText(getActivity(), "发生未知错误，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Request request) {
                new Handler().postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        ((PassengerMainActivity) getActivity()).getDialogFragment().dismiss();
                    }
                }, 300);
            }
        });
    }

    /**
     * Cancels a call that no driver has accepted yet. On status 1 it returns to status 0 with the
     * price panel shown again, so the same places and estimate can be called again. mOrderNo is
     * not cleared here, and a later successful call overwrites it. Other statuses and errors show
     * a toast.
     */
    @Override
    public void onCancelCallCar(String orderNo) {
        Log.e(TAG, "onCancelCallCar: " + orderNo);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(getContext(), "user_id"));
        params.put("order_no", orderNo);
        AiYunHttpManager.getInstance().post("Passenger/cancleExpress", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                Toast.makeText(getActivity(), "发生未知错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e(TAG, "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    mOrderStatus = 0;
                    ViewUtils.hideView(mBtnCancel, true);
                    // Re-shows the already inflated price stub, closes the socket and brings back
                    // the normal toolbar, undoing the waiting screen.
                    mVsPrice.setVisibility(View.VISIBLE);
                    ((PassengerMainActivity) getActivity()).closeSocket();
                    ((PassengerMainActivity)getActivity()).showToolBar1();
                    ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);

                } else {
                    Toast.makeText(getActivity(), aiYunBeanCommonHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }
    /**
     * Driver of the current order. onDriverGrab and onOrderResume set it, onBackToInitialState
     * clears it, and onCancelOrder, getDriverId and the 1015 result read it.
     */
    private AiYunBeanDriverInfo mDriverInfo;
    /**
     * A driver accepted the call: the order moves to status 2. The place, price and cancel
     * controls are hidden and the driver card is filled and shown. The toolbar offers back and
     * cancel. driverInfo must be non-null, because it is logged and read at once.
     */
    @Override
    public void onDriverGrab(AiYunBeanDriverInfo driverInfo) {
        mOrderStatus = 2;
        mDriverInfo = driverInfo;
        Log.e(TAG, "mDriverInfo1: " + mDriverInfo.toString());
        ((PassengerMainActivity)getActivity()).hiddenToolBar("等待上车", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackToInitialState();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelOrder();
            }
        });
        if (mPlaceRootView != null) {
            ViewUtils.hideView(mPlaceRootView, true);
        }
        if (mVsPrice != null) {
            mVsPrice.setVisibility(View.GONE);
        }
        if (mBtnCancel != null) {
            ViewUtils.hideView(mBtnCancel, true);
        }
        // The stub must be visible before the lookups below, because its children only exist after
        // inflation.
        if (mVsDriverInfoView != null) {
            mVsDriverInfoView.setVisibility(View.VISIBLE);
        }
        if (mTvDriverName == null) {
            mTvDriverName = (TextView) getView().findViewById(R.id.tv_driver_name);
        }
        if (mTvGrade == null) {
            mTvGrade = (TextView) getView().findViewById(R.id.tv_grade);
        }
        if (mTvCarPlate == null) {
            mTvCarPlate = (TextView) getView().findViewById(R.id.tv_car_plate);
        }
        if (mTvOtherInfo == null) {
            mTvOtherInfo = (TextView) getView().findViewById(R.id.tv_car_other_info);
        }
        if (mImgDriverCall == null) {
            mImgDriverCall = (ImageView) getView().findViewById(R.id.img_call);
        }
        if (mImgDriverIcon == null) {
            mImgDriverIcon = (ImageView) getView().findViewById(R.id.img_user_icon);
        }
        mTvDriverName.setText(driverInfo.getDriver_name());
        mTvGrade.setText(driverInfo.getEvaluation_star());
        mTvCarPlate.setText(driverInfo.getCar_plate());
        // Same joining as in onOrderResume: non-empty color, brand and model, separated by " · ".
        String carInfo = "";
        if (driverInfo.getCar_color() != null && !"".equals(driverInfo.getCar_color())) {
            carInfo = carInfo + driverInfo.getCar_color();
        }
        if (driverInfo.getCar_brand() != null && !"".equals(driverInfo.getCar_brand())) {
            carInfo = carInfo + " · " + driverInfo.getCar_brand();
        }
        if (driverInfo.getCar_model() != null && !"".equals(driverInfo.getCar_model())) {
            carInfo = carInfo + " · " + driverInfo.getCar_model();
        }
        mTvOtherInfo.setText(carInfo);
        mImgDriverCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap map = new HashMap();
                map.put("identity", "passenger");
                map.put("dial_type", "taxi");
                map.put("user_id", Utils.USER_ID);
                map.put("dial_user_id", driverInfo.getDriver_id());
                map.put("dial_phone", driverInfo.getPhone());
                ((PassengerMainActivity) getActivity()).recordCallRecord(driverInfo.getPhone(), map);
            }
        });
        if (!TextUtils.isEmpty(driverInfo.getPortrait())) {
            Glide.with(this).load("http://api.ridehail.example/" + driverInfo.getPortrait()).into(mImgDriverIcon);
        }
        ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);
    }

    /**
     * Opens the cancel-reason picker for an order that already has a driver, passing the cancel
     * endpoint and base parameters. A reason id of "-1" and an empty reason are the defaults sent
     * with the request. Choosing a reason resets both the activity and this fragment and restores
     * the toolbar. mDriverInfo must be non-null, because its order number and driver id are read
     * directly.
     */
    @Override
    public void onCancelOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(getActivity(), "user_id"));
        params.put("order_no", mDriverInfo.getOrder_no());
        params.put("driver_id", mDriverInfo.getDriver_id());
        params.put("reason_id", "-1");
        params.put("reason", "");
        params.put("identity", "passenger");
        CancelOrderReasonFragment cancelOrderReasonFragment = CancelOrderReasonFragment.newInstance("Passenger/cancleExpressOrder",
                params, new CancelOrderReasonFragment.OnCancelReasonItemInteraction() {
                    @Override
                    public void onReasonClick(AiYunBeanCancelReason reason) {
                        ((PassengerMainActivity)getActivity()).onBackToInitialState();
                        onBackToInitialState();
                        ((PassengerMainActivity) getActivity()).showToolBar();
                    }
                });
        cancelOrderReasonFragment.show(getActivity().getSupportFragmentManager(), "cancel_reason");
    }

    /**
     * The driver reached the pickup point: the status becomes 3 and the server text becomes the
     * toolbar title. Cancel is still offered.
     */
    @Override
    public void onDriverArriveStartPlace(String text) {
        mOrderStatus = 3;
        ((PassengerMainActivity)getActivity()).hiddenToolBar(text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackToInitialState();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelOrder();
            }
        });
    }

    /**
     * The trip started: the status becomes 4 and cancelling is no longer offered, since the second
     * listener is null.
     */
    @Override
    public void onGoToEndPlace(String text) {
        mOrderStatus = 4;
        ((PassengerMainActivity)getActivity()).hiddenToolBar(text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackToInitialState();
            }
        }, null);
    }
    /**
     * Only logs. None of the order fields are written to outState, so after re-creation the state
     * comes back through onOrderResume rather than from the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e(TAG, "onSaveInstanceState: " );
    }

    /**
     * The trip ended and needs payment: the status becomes 5, the rating stub is hidden and the
     * pay area is shown while the price detail loads. On success it fills the pay panel and opens
     * the pay page at once with request code 1015, whose result leads to onJudge. On failure the
     * loading area stays visible with the failure text and no spinner.
     */
    @Override
    public void onPay(String order_no) {
        mOrderStatus = 5;
        ((PassengerMainActivity)getActivity()).hiddenToolBar("行程结束", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: " );
                onBackToInitialState();
            }
        }, null);
        if (mLayoutJudgeView != null) {
            mLayoutJudgeView.setVisibility(View.GONE);
        }
        // The pay and loading views are in the base layout, so they are looked up once and cached.
        // The pay panel itself is a stub that is inflated on success.
        if (mLayoutPayRootView == null) {
            mLayoutPayRootView = (ConstraintLayout) getView().findViewById(R.id.layout_pay_bottom_view);
        }
        mLayoutPayRootView.setVisibility(View.VISIBLE);

        if (mLayoutLoadView == null) {
            mLayoutLoadView = (ConstraintLayout) getView().findViewById(R.id.layout_load_view);
        }
        if (mProgressView == null) {
            mProgressView = (CircularProgressView) getView().findViewById(R.id.circle_progress_view);
        }
        if (mTvLoadTip == null) {
            mTvLoadTip = (TextView) getView().findViewById(R.id.tv_progress_tip);
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("order_no", order_no);
        AiYunHttpManager.getInstance().post("Passenger/getOrderPriceDetail", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                mProgressView.setVisibility(View.VISIBLE);
                mTvLoadTip.setText(getResources().getString(R.string.txt_progress_ing));
                mLayoutLoadView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mProgressView.setVisibility(View.INVISIBLE);
                mTvLoadTip.setText(getResources().getString(R.string.txt_progress_fail));
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e(TAG, "onSuccess: " + result);
                mLayoutLoadView.setVisibility(View.GONE);
                int status = result.getStatus();
                try {
                    if (status == 1) {
                        JSONObject object = new JSONObject(result.getData());
                        if (mLayoutPayView == null) {
                            mLayoutPayView = (ViewStub) getView().findViewById(R.id.view_stub_pay_view);
                        }
                        mLayoutPayView.setVisibility(View.VISIBLE);
                        if (mTvTotalView == null) {
                            mTvTotalView = (TextView) getView().findViewById(R.id.tv_total_money);
                        }
                        if (object.has("final_price")) {
                            // Formats the fare to two decimals inside HTML size and color tags, so
                            // 23.5 shows as a large "23.50" followed by a small currency unit.
                            String str = String.format("<big><font color=\"#000000\">%.2f</font></big><small>元</small>", object.getDouble("final_price"));
                            mTvTotalView.setText(Html.fromHtml(str));
                        }
                        if (mTvQuestionView == null) {
                            mTvQuestionView = (TextView) getView().findViewById(R.id.tv_question);
                        }
                        if (object.has("discount_money")) {
                            if (mTvDiscountTipView == null) {
                                mTvDiscountTipView = (TextView) getView().findViewById(R.id.tv_discount_tip);
                            }
                            if (mTvDiscountView == null) {
                                mTvDiscountView = (TextView) getView().findViewById(R.id.tv_discount_detail);
                            }
                            // A zero discount hides both discount views. A non-zero one is shown
                            // with Java's double text, so 3 becomes "3.0" followed by the unit.
                            if (object.getDouble("discount_money") != 0) {
                                mTvDiscountTipView.setVisibility(View.VISIBLE);
                                mTvDiscountView.setVisibility(View.VISIBLE);
                                mTvDiscountView.setText(object.getDouble("discount_money") + "元");
                            } else {
                                mTvDiscountTipView.setVisibility(View.GONE);
                                mTvDiscountView.setVisibility(View.GONE);
                            }
                        }
                        // The reward tip shows only when the server sends nextNeedReward, and is
                        // otherwise hidden if it was bound earlier.
                        if (object.has("nextNeedReward")) {
                            if (mTvRewardTipView == null) {
                                mTvRewardTipView = (TextView) getView().findViewById(R.id.tv_reward_tip);
                            }
                            mTvRewardTipView.setText(object.getString("nextNeedReward"));
                            mTvRewardTipView.setVisibility(View.VISIBLE);
                        } else {
                            if (mTvRewardTipView != null) {
                                mTvRewardTipView.setVisibility(View.GONE);
                            }
                        }
                        if (mBtnGoPay == null) {
                            mBtnGoPay = (Button) getView().findViewById(R.id.btn_go_pay);
                        }
                        // Both the pay page and the detail page get the order_no argument.
                        final Bundle args = new Bundle();
                        args.putString("order_no", order_no);
                        args.putString("isopen_alipay", "true");
                        mBtnGoPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBtnGoPay.setEnabled(false);
                                startPayOrJudgeActivity(args, "http://api.ridehail.example/AppWeb/OrderPay/pay", 1015);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBtnGoPay.setEnabled(true);
                                    }
                                }, 300);
                            }
                        });
                        // Opens the pay page right away each time the detail loads, without
                        // waiting for a tap.
                        startPayOrJudgeActivity(args, "http://api.ridehail.example/AppWeb/OrderPay/pay", 1015);

                        // The question link opens the fare detail page in BrowserActivity, without
                        // a result code.
                        mTvQuestionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentRule = new Intent(getActivity(), BrowserActivity.class);
                                intentRule.putExtra("param_url", "http://api.ridehail.example/AppWeb/OrderPay/payDetail");
                                intentRule.putExtra("params", args);
                                startActivity(intentRule);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                mProgressView.setVisibility(View.INVISIBLE);
                mTvLoadTip.setText(errorMsg);

            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }
    /**
     * Shows the post-payment rating panel: the status becomes 6, the pay stub is hidden and the
     * evaluation data is loaded. On success it shows the fare and discount, and binds the rating
     * and support links, both with the order's number. Loading failures leave the loading area
     * visible with the error text, as in onPay.
     */
    @Override
    public void onJudge(String order_no) {
        mOrderStatus = 6;
        Log.e(TAG, "onJudge: " );
        if (mLayoutPayRootView == null) {
            mLayoutPayRootView = (ConstraintLayout) getView().findViewById(R.id.layout_pay_bottom_view);
        }
        mLayoutPayRootView.setVisibility(View.VISIBLE);

        if (mLayoutPayView != null) {
            mLayoutPayView.setVisibility(View.GONE);
        }

        if (mLayoutLoadView == null) {
            mLayoutLoadView = (ConstraintLayout) getView().findViewById(R.id.layout_load_view);
        }
        if (mProgressView == null) {
            mProgressView = (CircularProgressView) getView().findViewById(R.id.circle_progress_view);
        }
        if (mTvLoadTip == null) {
            mTvLoadTip = (TextView) getView().findViewById(R.id.tv_progress_tip);
        }
        ((PassengerMainActivity)getActivity()).hiddenToolBar("行程结束", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: " );
                onBackToInitialState();
            }
        }, null);
        HashMap<String, String> param = new HashMap<>();
        param.put("order_no", order_no);
        AiYunHttpManager.getInstance().post("Passenger/getOrderPriceEvaluate", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                mTvLoadTip.setText(getResources().getString(R.string.txt_progress_ing));
                mProgressView.setVisibility(View.VISIBLE);
                mLayoutLoadView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mProgressView.setVisibility(View.INVISIBLE);
                mTvLoadTip.setText(getResources().getString(R.string.txt_progress_fail));
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e(TAG, "onSuccess: " + result);
                mLayoutLoadView.setVisibility(View.GONE);
                int status = result.getStatus();
                try {
                    if (status == 1) {
                        JSONObject object = new JSONObject(result.getData());
                        // Hidden again here because the pay panel may have been inflated while
                        // this request was running.
                        if (mLayoutPayView != null) {
                            mLayoutPayView.setVisibility(View.GONE);
                        }
                        if (mLayoutJudgeView == null) {
                            mLayoutJudgeView = (ViewStub) getView().findViewById(R.id.view_stub_judge_view);
                        }
                        mLayoutJudgeView.setVisibility(View.VISIBLE);
                        if (mTvKf == null ) {
                            mTvKf = (TextView) getView().findViewById(R.id.tv_kefu);
                        }
                        if (mTvMoney == null) {
                            mTvMoney = (TextView) getView().findViewById(R.id.tv_money);
                        }
                        if (object.has("final_price")) {
                            String str = String.format("<big><font color=\"#000000\">%.2f</font></big><small>元</small>", object.getDouble("final_price"));
                            mTvMoney.setText(Html.fromHtml(str));
                        }
                        if (mTvJudge == null) {
                            mTvJudge = (TextView) getView().findViewById(R.id.tv_judge);
                        }
                        final Bundle args = new Bundle();
                        args.putString("order_no", order_no);
                        args.putString("isopen_alipay", "true");
                        // The rating link opens the rating page with request code 1015, so
                        // returning from it runs onJudge and reloads this panel.
                        mTvJudge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startPayOrJudgeActivity(args, "http://api.ridehail.example/AppWeb/OrderPay/rating", 1015);
                            }
                        });

                        // A missing is_evaluate key, or any value other than -1, leaves the rating
                        // page closed.
                        if (object.has("is_evaluate") && object.getInt("is_evaluate") == -1) {
                            startPayOrJudgeActivity(args, "http://api.ridehail.example/AppWeb/OrderPay/rating", 1015);
                        }

                        if (object.has("discount_money")) {
                            if (mTvJudgeDiscountTipView == null) {
                                mTvJudgeDiscountTipView = (TextView) getView().findViewById(R.id.tv_judge_discount);
                            }
                            // Shows the discount as "优惠" plus the double's text, for example
                            // "优惠3.0元". A zero discount hides the label.
                            if (object.getDouble("discount_money") != 0) {
                                mTvJudgeDiscountTipView.setVisibility(View.VISIBLE);
                                mTvJudgeDiscountTipView.setText("优惠" + object.getDouble("discount_money") + "元");
                            } else {
                                mTvJudgeDiscountTipView.setVisibility(View.GONE);
                            }
                        }
                        // The support link opens the same fare detail page that the pay panel's
                        // question link opens.
                        mTvKf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentRule = new Intent(getActivity(), BrowserActivity.class);
                                intentRule.putExtra("param_url", "http://api.ridehail.example/AppWeb/OrderPay/payDetail");
                                intentRule.putExtra("params", args);
                                startActivity(intentRule);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                mProgressView.setVisibility(View.INVISIBLE);
                mTvLoadTip.setText(errorMsg);

            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }

    /**
     * Returns to the no-order screen by clearing the driver, status, order number and route
     * figures. It hides every order panel and shows the place fields. The start label and the
     * activity's places are untouched, but the destination label is emptied and given its hint. It
     * is called by back actions, by onViewResume when a place is missing, and by the cancel-reason
     * callback.
     */
    @Override
    public void onBackToInitialState() {
        mDriverInfo = null;
        mOrderStatus = 0;
        mOrderNo = null;
        mDuration = 0;
        mDistance = 0;
        mTvEnd.setText("");
        mTvEnd.setHint(getResources().getString(R.string.goWhere));
        // Each view is null-checked, because stubs and lazily bound views may never have been
        // created in this session.
        if (mVsPrice != null) { mVsPrice.setVisibility(View.GONE); }
        if (mBtnCancel != null) {
            ViewUtils.hideView(mBtnCancel, true);
        }
        if (mVsDriverInfoView != null) {
            ViewUtils.hideView(mVsDriverInfoView, true);
        }
        if (mPlaceRootView != null) {
            ViewUtils.showView(mPlaceRootView);
        }
        if (mLayoutPayRootView != null) {
            mLayoutPayRootView.setVisibility(View.GONE);
        }
        if (mLayoutPayView != null) {
            mLayoutPayView.setVisibility(View.GONE);
        }
        if (mLayoutLoadView != null) {
            mLayoutLoadView.setVisibility(View.GONE);
        }
        if (mLayoutJudgeView != null) {
            mLayoutJudgeView.setVisibility(View.GONE);
        }
        if (mCheckBox != null) {
            // A new call starts with the wider-call box ticked again.
            mCheckBox.setChecked(true);
        }
    }

    /**
     * Forwards the line data to the activity together with the bottom panel's measured height,
     * which is 0 until the panel has been laid out.
     */
    @Override
    public void addLine(JSONArray newData, int resId) {
        ((PassengerMainActivity)getActivity()).addLine(newData, resId, mBottomView.getMeasuredHeight());
    }
    /**
     * Opens MiddleBrowserActivity with the page address and arguments. The result comes back to
     * onActivityResult under the given request code, which is always 1015 here.
     */
    private void startPayOrJudgeActivity(Bundle params , String url, int requestCode) {
        Intent intent = new Intent(this.getActivity(), MiddleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params", params);
        startActivityForResult(intent, requestCode);
    }
    /**
     * Bottom panel passed to showAllMarker and measured for addLine, so map fitting takes its
     * height into account.
     */
    private View mBottomView;
    private TextView mTvDiscountTipView;
    private TextView mTvDiscountView;
    private TextView mTvMoney;
    private TextView mTvTotalView;
    private TextView mTvJudge;
    private Button mBtnGoPay;
    private TextView mTvKf;
    private TextView mTvJudgeDiscountTipView;
    private TextView mTvRewardTipView;
    private TextView mTvQuestionView;

    /**
     * Container for the pay, rating and loading views. onPay and onJudge show it, and
     * onBackToInitialState hides it.
     */
    private ConstraintLayout mLayoutPayRootView;
    private ViewStub mLayoutPayView;
    private ViewStub mLayoutJudgeView;
    private ConstraintLayout mLayoutLoadView;
    private CircularProgressView mProgressView;
    private TextView mTvLoadTip;

    // 表示未叫车0，叫车1，已接驾2，等待上车3，开始行驶4，请支付5，行程结束6
    private int mOrderStatus = 0;
    /**
     * Duration and distance of the first route path, passed to onGetEstimatePrice and zeroed on
     * reset.
     */
    private double mDuration;
    private double mDistance;
    /**
     * Returns null once no driver is assigned, for example after onBackToInitialState.
     */
    @Override
    public String getDriverId() {
        return mDriverInfo != null ? mDriverInfo.getDriver_id() : null;
    }

    /**
     * Loads the driven trip line for an order and has the activity draw it with the cut texture.
     * Only a status 1 reply with an orderLine key draws anything. Failures and parse errors draw
     * nothing and show nothing.
     */
    @Override
    public void onGetRouteLines(final String orderNo) {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_no", orderNo);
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
                            // orderLine is sent as a string holding a JSON array, so it is parsed
                            // a second time.
                            JSONArray newData = new JSONArray(jsonObject.getString("orderLine"));
                            Log.e(TAG, "onSuccess: "  + newData);
                            ((PassengerMainActivity) getActivity()).addLine(newData, R.mipmap.cuttexture, mBottomView.getMeasuredHeight());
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

    @Override
    public int getOrderStatus() {
        return mOrderStatus;
    }

    @Override
    public String getOrderNo() {
        return mOrderNo;
    }

    /**
     * Start and end labels bound in onCreateView. They show the chosen places' titles.
     */
    private TextView mTvStart, mTvEnd;

    /**
     * Current order number. It is set by a successful call, by the unpaid or in-progress replies,
     * and by resumed statuses 1, 5 and 6. onBackToInitialState clears it, and the cancel button
     * and the 1015 result read it.
     */
    private String mOrderNo;

    /**
     * Wider-call box inside the price stub. getPrice binds it, onCallCar reads it, and reset ticks
     * it.
     */
    private CheckBox mCheckBox;
    /**
     * Server flag from the estimate. Only the value "1" allows the wider call.
     */
    private String mTaxiToExpress;
}
