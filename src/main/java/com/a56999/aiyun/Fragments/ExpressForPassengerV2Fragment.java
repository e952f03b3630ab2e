/*
 * Runs the passenger screen for an express ride, from picking the start and end points through
 * ordering, paying and rating. A price comes in two asynchronous steps. A driving-route search
 * gives duration and distance, and a server estimate built from them is parsed into
 * mEstimatePrice, which setSeatMode draws in solo or car-pool mode and which ordering requires.
 * mOrderStatus moves from 0 (idle) through 1 (calling), 2 to 4 (driver assigned, arrived, en
 * route), 5 (paying) and 6 (rating), set by the callbacks or all at once by onOrderResume.
 * onBackToInitialState returns it and the other order fields to idle. The points live on
 * PassengerMainActivity, to which getActivity() is cast throughout, so only that activity can host
 * this fragment.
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
import com.a56999.aiyun.Beans.AiYunBeanExpressEstimatePrice;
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
 * One onClick serves every view this class registers itself on, dispatching on the view id. The
 * other overridden hooks (price, ordering, driver and trip events, getters) come from
 * BaseFragment's hierarchy and are called from outside this class. They touch views directly, so
 * they must run on the main thread.
 */
public class ExpressForPassengerV2Fragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ExpressForPassenger";

    /**
     * Shown while a call waits for a driver (stage 1). It is hidden once a driver takes the order,
     * a cancel succeeds or the screen resets. Its click cancels the waiting call using mOrderNo.
     */
    private Button mBtnCancel;
    /**
     * Price panel stub. Its first setVisibility(VISIBLE) inflates it, and only after that can
     * getPrice find the price labels, the seat label, the order button, the tip row and the
     * checkbox. Until the first estimate starts, those fields stay null.
     */
    private ViewStub mVsPrice;
    /**
     * Apart from mTvStart and mTvEnd, each of these labels sits in a stub and is looked up once
     * after that stub is inflated, then cached. A null here means its panel has not been shown
     * yet.
     */
    private TextView mTvPrice, mTvStart, mTvEnd, mTvDiscountTipView, mTvDiscountView, mTvLoadTip, mTvTotalView,
            mTvQuestionView, mTvKf, mTvMoney, mTvJudge, mTvRewardTipView, mTvJudgeDiscountTipView;
    /**
     * The driver card labels are found on first use by onDriverGrab or onOrderResume. mTvPricePC
     * is the car-pool price label in the price panel.
     */
    private TextView mTvDriverName, mTvCarPlate, mTvGrade, mTvOtherInfo, mTvPricePC;

    /**
     * When it is ticked and the estimate's express_to_taxi is "1", the order is sent with
     * is_expand "1". onBackToInitialState ticks it again for the next ride.
     */
    private CheckBox mCheckBox;
    /**
     * In car-pool mode mTvSeat shows the seat count and opens the picker, while solo mode reuses
     * it for the discount text. mTvText is the express-to-taxi tip inside the row mLl.
     */
    private TextView mTvText, mTvSeat;
    private LinearLayout mLl;
    /**
     * mImgDriverCall gets a fresh listener each time a driver card is filled, bound to that
     * driver's id and phone.
     */
    private ImageView mImgDriverCall, mImgDriverIcon;
    private ImageButton mBtnLoc;
    private Button mBtnPublic, mBtnGoPay;
    /**
     * The spinner inside the loading overlay used by the pay and rating requests. On failure it is
     * set INVISIBLE rather than GONE, so it still takes its space in the layout.
     */
    private CircularProgressView mProgressView;
    /**
     * Seats requested, starting at 1 and reset to 1. It is the sum of the three picker values, is
     * sent as num with both the estimate and the order, and is read from person_num when a calling
     * order resumes.
     */
    private int mNum = 1;
    /**
     * True selects car-pool and false selects solo. It decides which price is sent as init_price,
     * which price label is grayed, and what the order button and the voice prompt say.
     */
    private boolean isPinChe = false;
    /**
     * Set just before the rule page opens. The next onViewResume consumes it and returns early, so
     * coming back from that page keeps the current estimate and seat choice instead of running the
     * route search again.
     */
    private boolean mIsOpenPriceDetail; // 是否打开计价规则
    /**
     * Order stage: 0 idle, 1 calling, 2 driver assigned, 3 driver arrived, 4 en route, 5 paying, 6
     * rating. Only stage 0 lets onResume and onHiddenChanged refresh the screen.
     */
    private int mOrderStatus = 0;

    /**
     * mLayoutPayRootView is the bottom container holding both the pay and the rating panels.
     * mLayoutLoadView is the overlay with the spinner and tip text shown while their requests run.
     */
    private ConstraintLayout mLayoutPayRootView, mLayoutLoadView;
    /**
     * Stubs for the pay and rating panels. onPay hides the rating stub and onJudge hides the pay
     * stub whenever that stub has been found, so at most one of them shows.
     */
    private ViewStub mLayoutPayView, mLayoutJudgeView;
    /**
     * mPlaceRootView is the start and end picker, hidden while a price or an order is shown.
     * mBottomView is handed to showAllMarker, and its measured height is passed when route lines
     * are drawn.
     */
    private View mPlaceRootView, mBottomView;
    /**
     * Duration and distance of the first driving path from the last route search. They are kept so
     * a seat-count change can re-price without a new search, and onBackToInitialState sets them to
     * 0.
     */
    private double mDuration;
    private double mDistance;
    /**
     * Last parsed estimate. It is null before the first successful reply, after a non-1 status and
     * after a reset, and each reader here checks for null before use.
     */
    private AiYunBeanExpressEstimatePrice mEstimatePrice;
    /**
     * Order number. It comes from the order reply, from a -2 or -3 reply, or from a resumed order.
     * Cancelling a waiting call sends it, and getOrderNo returns it.
     */
    private String mOrderNo;
    /**
     * Driver of the current order, set by onDriverGrab or by a resumed order at a status other
     * than 0 and 1 that carries driver info. onCancelOrder reads its order number and driver id.
     */
    private AiYunBeanDriverInfo mDriverInfo;
    /**
     * Driver card stub, shown once a driver is known and hidden on reset.
     */
    private ViewStub mVsDriverInfoView;

    /**
     * Takes no arguments. Everything the screen needs is read from the host activity or arrives
     * through the callbacks below.
     */
    public static ExpressForPassengerV2Fragment newInstance() {
        ExpressForPassengerV2Fragment fragment = new ExpressForPassengerV2Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Finds only the views that exist outside any stub and wires the start, end, cancel and locate
     * clicks. Views inside the price, driver, pay and rating stubs can't be found until those
     * stubs are inflated, so they are looked up later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_express_for_passenger, container, false);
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
     * Refreshes only in the idle stage, so coming back to a live order neither re-prices nor
     * resets it. A hidden fragment is skipped here because onHiddenChanged refreshes it when it is
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mOrderStatus == 0 && !isHidden()) {
            onViewResume();
        }
    }

    /**
     * Fills the labels from the activity's points first. With both points known it hides the
     * activity's callout and re-prices with the current seat count. With either point missing it
     * shows the callout, resets the screen, and asks the activity for a boarding tip when the
     * start is known.
     */
    private void onViewResume() {
        if (mIsOpenPriceDetail) {
            // This single early return skips re-pricing after the rule page, and the next resume
            // refreshes normally.
            mIsOpenPriceDetail = false;
        } else {
            if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null) {
                mTvStart.setText(((PassengerMainActivity) getActivity()).getStartPoiItem().getTitle());
            }

            if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                mTvEnd.setText(((PassengerMainActivity) getActivity()).getEndPoiItem().getTitle());
            }

            if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                ((PassengerMainActivity) getActivity()).setCallOutViewVisibility(View.GONE);
                this.getPrice(mNum);
            } else {
                ((PassengerMainActivity) getActivity()).setCallOutViewVisibility(View.VISIBLE);
                // The reset also sets mNum back to 1, turns off car-pool and clears the end label,
                // so a half-chosen route starts over in solo mode.
                onBackToInitialState();
                if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null) {
                    ((PassengerMainActivity) getActivity()).getOnBoardTip(((PassengerMainActivity) getActivity()).getStartPoiItem().getLatLonPoint());
                }

            }
        }
    }

    /**
     * Tab switches show and hide this fragment without onResume, so showing it again runs the same
     * idle-only refresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: " + hidden);
        if (!hidden) {
            if (mOrderStatus == 0) {
                this.onViewResume();
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // Disabling the tapped view first and re-enabling it 300 ms later drops a quick second
        // tap, which would otherwise open a second picker or page or send a second order. Every
        // case reaches the re-enable at the end except the logged-out end pick, which returns
        // early and schedules its own.
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.tv_end: { // 选择终点
                Intent intent = new Intent();
                ArrayList<PoiItem> poiItems = new ArrayList<>();
                // When a user_id is stored, the home and company places go in as the first two
                // suggestions.
                if (Utils.getPreference(getActivity(), "user_id") != null) {
                    poiItems.add(0, ((PassengerMainActivity) getActivity()).getHomePoiItem());
                    poiItems.add(1, ((PassengerMainActivity) getActivity()).getCompanyPoiItem());
                }

                intent.putExtra("poi-item", poiItems);
                intent.setComponent(new ComponentName(getActivity(), SearchKeyWordActivity.class));
                // The end search needs a stored user_id. Without one the login page opens instead,
                // and the view is re-enabled here because the return skips the shared re-enable at
                // the end.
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
                // The search is seeded with the current end point when there is one, otherwise
                // with the start. select-type 2 and request code 1012 mark the pick as the end,
                // which onActivityResult stores.
                if (((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
                    intent.putExtra("city-item", ((PassengerMainActivity) getActivity()).getEndPoiItem());
                } else {
                    intent.putExtra("city-item", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                }
                intent.putExtra("select-type", 2);
                startActivityForResult(intent, 1012);
                break;
            }
            // Unlike the end search, choosing the start needs no stored user_id. select-type 1 and
            // request code 1011 mark the pick as the start.
            case R.id.tv_star: { // 选择起点
                Intent intent = new Intent();
                ArrayList<PoiItem> poiItems = new ArrayList<>();
                if (Utils.getPreference(getActivity(), "user_id") != null) {
                    poiItems.add(0, ((PassengerMainActivity) getActivity()).getHomePoiItem());
                    poiItems.add(1, ((PassengerMainActivity) getActivity()).getCompanyPoiItem());
                }

                intent.putExtra("poi-item", poiItems);
                intent.setComponent(new ComponentName(getActivity(), SearchKeyWordActivity.class));
                intent.putExtra("city-item", ((PassengerMainActivity) getActivity()).getStartPoiItem());
                intent.putExtra("select-type", 1);
                startActivityForResult(intent, 1011);
                break;
            }
            // Cancels the call that no driver has taken yet. The server's reply decides whether
            // the screen goes back to the price panel.
            case R.id.btn_cancel_order:
                onCancelCallCar(mOrderNo);
                break;
            // Places the order with checkCity "-1". A reply with status 2 or 4 can offer to send
            // it again with "1".
            case R.id.btn_public_order:
                // 呼叫快车
                onCallCar(false);
                break;
            case R.id.btn_location:
                ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);
                break;
            // The seat picker opens only in car-pool mode. In solo mode this label holds the
            // discount text, and tapping it only triggers the debounce.
            case R.id.tv_seat:
                if (isPinChe) {
                    onSelectedPassengerNum();
                }
                break;
            // When solo is shown, tapping the car-pool price switches to car-pool mode. Once
            // car-pool is shown, the same tap opens the car-pool rule page instead.
            case R.id.tv_price_pc:
                // This guard checks the parsed mEstimatePrice, which is cleared while a new
                // estimate is pending.
                if (mEstimatePrice == null) {
                    Toast.makeText(getActivity(), "发生未知错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The rule page gets every value as a string, with is_pinche "1". Start fee,
                // far-distance fee and night fee are added only when the estimate's matching
                // status flag is true. The city comes from the start point, which must be set.
                if (isPinChe) {
                    mIsOpenPriceDetail = true;
                    // 计价规则
                    Intent intentRule = new Intent(getActivity(), BrowserActivity.class);
                    intentRule.putExtra("param_url", "http://api.taxi.example/AppWeb/Valution/priceDetail");

                    Bundle params = new Bundle();
                    params.putString("type", "express");
                    params.putString("is_pinche", "1");
                    params.putString("city", ((PassengerMainActivity) getActivity()).getStartPoiItem().getCityName());
                    params.putString("price", "" + mEstimatePrice.getPrice());
                    params.putString("distance", mEstimatePrice.getDetail().getDistance());
                    params.putString("distancePrice", mEstimatePrice.getDetail().getDistancePrice());
                    params.putString("duration", mEstimatePrice.getDetail().getDuration());
                    params.putString("timePrice", mEstimatePrice.getDetail().getTimePrice());
                    params.putString("seat", "" + mNum);
                    params.putString("pinchePrice", "" + mEstimatePrice.getPinchePrice());
                    params.putString("discountMoney", "" + mEstimatePrice.getDiscountMoney());
                    if (mEstimatePrice.getDetail().isStartprice_status()) {
                        params.putString("startprice", mEstimatePrice.getDetail().getStartprice());
                    }
                    if (mEstimatePrice.getDetail().isFar_fee_status()) {
                        params.putString("farawayDistance", mEstimatePrice.getDetail().getFarawayDistance());
                        params.putString("farawayPrice", mEstimatePrice.getDetail().getFarawayPrice());
                    }
                    if (mEstimatePrice.getDetail().isNight_fee_status()) {
                        Log.e(TAG, "onClick:夜间费 ");
                        params.putString("nightfeePrice", mEstimatePrice.getDetail().getNightfeePrice());
                    }
                    intentRule.putExtra("params", params);
                    startActivity(intentRule);
                    break;
                }

                // Only the display changes here. The cached estimate already carries both prices,
                // so it is redrawn in the new mode without a new request.
                isPinChe = !isPinChe;
                setSeatMode(mEstimatePrice, isPinChe);
                break;
            // Mirrors the car-pool label: in car-pool mode this tap switches back to solo, and in
            // solo mode it opens the rule page with is_pinche "0".
            case R.id.tv_price:
                if (mEstimatePrice == null) {
                    Toast.makeText(getActivity(), "发生未知错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (isPinChe) {
                    // isPinChe is true in this branch, so the toggle always sets it to false.
                    isPinChe = isPinChe ? false : true;
                    setSeatMode(mEstimatePrice, isPinChe);
                } else {
                    mIsOpenPriceDetail = true;
                    // 计价规则
                    Intent intentRule = new Intent(getActivity(), BrowserActivity.class);
                    intentRule.putExtra("param_url", "http://api.taxi.example/AppWeb/Valution/priceDetail");

                    Bundle params = new Bundle();
                    params.putString("type", "express");
                    params.putString("is_pinche", "0");
                    params.putString("city", ((PassengerMainActivity) getActivity()).getStartPoiItem().getCityName());
                    params.putString("price", "" + mEstimatePrice.getPrice());
                    params.putString("distance", mEstimatePrice.getDetail().getDistance());
                    params.putString("distancePrice", mEstimatePrice.getDetail().getDistancePrice());
                    params.putString("duration", mEstimatePrice.getDetail().getDuration());
                    params.putString("timePrice", mEstimatePrice.getDetail().getTimePrice());
                    params.putString("seat", "" + mNum);
                    params.putString("pinchePrice", "" + mEstimatePrice.getPinchePrice());
                    params.putString("discountMoney", "" + mEstimatePrice.getDiscountMoney());
                    if (mEstimatePrice.getDetail().isStartprice_status()) {
                        params.putString("startprice", mEstimatePrice.getDetail().getStartprice());
                    }
                    if (mEstimatePrice.getDetail().isFar_fee_status()) {
                        params.putString("farawayDistance", mEstimatePrice.getDetail().getFarawayDistance());
                        params.putString("farawayPrice", mEstimatePrice.getDetail().getFarawayPrice());
                    }
                    if (mEstimatePrice.getDetail().isNight_fee_status()) {
                        Log.e(TAG, "onClick:夜间费 ");
                        params.putString("nightfeePrice", mEstimatePrice.getDetail().getNightfeePrice());
                    }
                    intentRule.putExtra("params", params);
                    startActivity(intentRule);
                }
                break;
        }

        // Shared re-enable for every case that breaks out of the switch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 300);
    }

    /**
     * The picker returns three counts whose sum becomes mNum; for example, picks of 2, 1 and 0
     * give 3 seats. The log reads selected[0] to selected[2], so the picker must pass at least
     * three entries.
     */
    public void onSelectedPassengerNum() {
        // 选择人数
        PeoplePickFragment.newInstance(new PeoplePickFragment.onNumberSelectedListener() {
            @Override
            public void onNumberSelected(int[] selected) {
                Log.e(TAG, "onNumberSelected: " + selected[0] + ":" + selected[1] + ":" + selected[2]);
                mNum = selected[0] + selected[1] + selected[2];
                String seatText = String.format(
                        "<font color=\"#000000\">%s</font>" +
                                "<big><font color=\"#FF0000\">%d</font></big>" +
                                "<font color=\"#000000\">%s</font>",
                        "需要", mNum, "个座位");
                // The label is rebuilt from HTML, with the number in large red type between black
                // text, the same as the one setSeatMode draws.
                mTvSeat.setText(Html.fromHtml(seatText));

                // The cached duration and distance from the last route search are reused with the
                // new seat count, so only the server estimate is asked again.
                ViewUtils.showProgress((ConstraintLayout) mTvPrice.getParent(), "express_price",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.accent_color));
                onGetEstimatePrice(mDuration, mDistance, mNum);
            }
        }).show(getActivity().getSupportFragmentManager(), "select_people");
    }

    /**
     * Only an OK result with data is handled. Start and end picks are stored on the activity and
     * in their labels, then fall through to re-price once both points exist. The 999 and 1015
     * results return before that step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult: requestCode: " + requestCode + "; resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1011) { // 选择起点
            // The search page returns its pick as a PoiItem under the "result" extra.
            PoiItem poiItem = (PoiItem) data.getExtras().get("result");
            ((PassengerMainActivity) getActivity()).setStartPoiItem(poiItem);
            mTvStart.setText(poiItem.getTitle());
        } else if (requestCode == 1012) { // 选择终点
            PoiItem poiItem = (PoiItem) data.getExtras().get("result");
            ((PassengerMainActivity) getActivity()).setEndPoiItem(poiItem);
            mTvEnd.setText(poiItem.getTitle());
        } else if (requestCode == 999) {
            ((PassengerMainActivity) getActivity()).bindAliPush(data.getStringExtra("user_id"), data.getStringExtra("alias"));
            // After binding push with the returned user_id and alias, this result returns without
            // re-pricing.
            return;
        } else if (requestCode == 1015) {
            // Returning OK from either the pay page or the rating page reloads the rating panel.
            // An order resumed at status 5 or 6 may lack mDriverInfo, and then mOrderNo holds its
            // number.
            onJudge(mDriverInfo != null ? mDriverInfo.getOrder_no() : mOrderNo);
            return;
        }

        // The start marker is placed on the map before re-pricing with the current seat count.
        if (((PassengerMainActivity) getActivity()).getStartPoiItem() != null && ((PassengerMainActivity) getActivity()).getEndPoiItem() != null) {
            ((PassengerMainActivity) getActivity()).addStartMarker();
            this.getPrice(mNum);
        }
    }

    /**
     * 获取价格
     *
     * @param num
     */
    public void getPrice(final int num) {
        // On the first call this inflates the price panel and finds its views once, wiring clicks
        // for both price labels, the seat label and the order button. Later calls skip the lookups
        // because the fields are already set. Both points must be set, since their coordinates are
        // read below.
        if (mVsPrice != null) {
            mVsPrice.setVisibility(View.VISIBLE);
            if (mTvPrice == null) {
                mTvPrice = (TextView) getView().findViewById(R.id.tv_price);
                mTvPrice.setOnClickListener(this);
            }
            if (mTvPricePC == null) {
                mTvPricePC = (TextView) getView().findViewById(R.id.tv_price_pc);
                mTvPricePC.setOnClickListener(this);
            }
            if (mTvSeat == null) {
                mTvSeat = (TextView) getView().findViewById(R.id.tv_seat);
                mTvSeat.setOnClickListener(this);
            }
            if (mBtnPublic == null) {
                mBtnPublic = (Button) getView().findViewById(R.id.btn_public_order);
                mBtnPublic.setOnClickListener(this);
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
        }
        // The picker is hidden while the price shows, and the header's back action runs
        // onBackToInitialState to return to picking.
        ViewUtils.hideView(mPlaceRootView, true);
        ((PassengerMainActivity) getActivity()).setHeader("确认呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackToInitialState();
            }
        });

        ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);

        final LatLonPoint startPoint = ((PassengerMainActivity) getActivity()).getStartPoiItem().getLatLonPoint();
        final LatLonPoint endPoint = ((PassengerMainActivity) getActivity()).getEndPoiItem().getLatLonPoint();
        // Searches a driving route from start to end. 0 is passed as the route mode, and no
        // passing points, avoided areas or avoided road are given.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint,
                endPoint
        );
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(
                fromAndTo,
                0,
                null,
                null,
                ""
        );

        RouteSearch routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
                // 获取到路径开始获取时间，获取价格
                if (code == 1000) {
                    // Only result code 1000 counts as success. The first returned path supplies
                    // duration and distance, which are kept for seat changes and sent with the num
                    // captured from this call.
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    mDuration = drivePath.getDuration();
                    mDistance = drivePath.getDistance();
                    onGetEstimatePrice(mDuration, mDistance, num);
                } else {
                    // Any other code hides the spinner here, since no estimate request will run.
                    // An offline device gets tip type 0 from the activity; otherwise a toast
                    // shows.
                    ViewUtils.hiddenProgress((ConstraintLayout) mTvPrice.getParent(), "express_price");
                    if (!Utils.isConn(getActivity())) {
                        ((PassengerMainActivity) getActivity()).setTipType(0);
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
        // The route search is asynchronous. The spinner shown right after it is hidden in
        // onGetEstimatePrice's onFinish, or in the route callback when the search fails, under the
        // same "express_price" tag, so the tags must stay identical.
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);

        // The cast needs tv_price's parent to be a ConstraintLayout, as does each other place that
        // shows or hides this spinner.
        ViewUtils.showProgress((ConstraintLayout) mTvPrice.getParent(), "express_price",
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.accent_color));
    }

    /**
     * Redraws the price panel from an estimate in the given mode. The parameter shadows the field,
     * and with null the method only refits the map. In both modes the tip row shows only when
     * express_to_taxi is "1" and its tip text is non-empty.
     */
    private void setSeatMode(AiYunBeanExpressEstimatePrice mEstimatePrice, boolean isPinche) {
        if (mEstimatePrice == null) {
            ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);
            return;
        }
        // Car-pool mode: the solo price is grayed, the car-pool price keeps its own colors, and
        // the seat label shows mNum.
        if (isPinche) {
            mBtnPublic.setText("呼叫快车拼车");
            if (!TextUtils.isEmpty(mEstimatePrice.getPriceStr()) && mEstimatePrice.getPriceStr() != null) {
                // Grays a price by taking the six characters after its last '#' as a color and
                // replacing that text with 888888. For example, a string ending
                // color="#FF6600">12.5</font> yields FF6600, and every occurrence of FF6600
                // becomes 888888.
                int index = mEstimatePrice.getPriceStr().lastIndexOf("#");
                String colorStr = mEstimatePrice.getPriceStr().substring(index + 1, index + 7);
                String tempStr = mEstimatePrice.getPriceStr().replace(colorStr, "888888");

                mTvPrice.setText(Html.fromHtml(tempStr));
                mTvPrice.setVisibility(View.VISIBLE);
            } else {
                mTvPrice.setVisibility(View.GONE);
            }
            if ("1".equals(mEstimatePrice.getExpress_to_taxi()) && !TextUtils.isEmpty(mEstimatePrice.getExpress_to_taxi_tips())) {
                mTvText.setText(mEstimatePrice.getExpress_to_taxi_tips());
                mLl.setVisibility(View.VISIBLE);
            } else {
                mLl.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mEstimatePrice.getPinchePriceStr()) && mEstimatePrice.getPinchePriceStr() != null) {
                mTvPricePC.setText(Html.fromHtml(mEstimatePrice.getPinchePriceStr().toString()));
                mTvPricePC.setVisibility(View.VISIBLE);
            } else {
                mTvPricePC.setVisibility(View.GONE);
            }
            // The seat label is made visible again because solo mode hides it when there is no
            // discount text.
            mTvSeat.setVisibility(View.VISIBLE);
            String seatText = String.format(
                    "<font color=\"#000000\">%s</font>" +
                            "<big><font color=\"#FF0000\">%d</font></big>" +
                            "<font color=\"#000000\">%s</font>",
                    "需要", mNum, "个座位");
            mTvSeat.setText(Html.fromHtml(seatText));
        } else {
            // Solo mode: the solo price keeps its own colors, the car-pool price is grayed the
            // same way, and the seat row shows the discount text.
            mBtnPublic.setText("呼叫快车");
            if (!TextUtils.isEmpty(mEstimatePrice.getPriceStr()) && mEstimatePrice.getPriceStr() != null) {
                mTvPrice.setText(Html.fromHtml(mEstimatePrice.getPriceStr().toString()));
                mTvPrice.setVisibility(View.VISIBLE);
            } else {
                mTvPrice.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mEstimatePrice.getPinchePriceStr()) && mEstimatePrice.getPinchePriceStr() != null) {
                int index = mEstimatePrice.getPinchePriceStr().lastIndexOf("#");
                String colorStr = mEstimatePrice.getPinchePriceStr().substring(index + 1, index + 7);
                String tempStr = mEstimatePrice.getPinchePriceStr().replace(colorStr, "888888");
                mTvPricePC.setText(Html.fromHtml(tempStr));
                mTvPricePC.setVisibility(View.VISIBLE);
            } else {
                mTvPricePC.setVisibility(View.GONE);
            }

            if ("1".equals(mEstimatePrice.getExpress_to_taxi()) && !TextUtils.isEmpty(mEstimatePrice.getExpress_to_taxi_tips())) {
                mTvText.setText(mEstimatePrice.getExpress_to_taxi_tips());
                mLl.setVisibility(View.VISIBLE);
            } else {
                mLl.setVisibility(View.GONE);
            }

            // With no discount text the seat row is hidden. Switching to car-pool shows it again
            // with the seat count.
            if (!TextUtils.isEmpty(mEstimatePrice.getDiscountStr()) && mEstimatePrice.getDiscountStr() != null) {
                mTvSeat.setText(Html.fromHtml(mEstimatePrice.getDiscountStr().toString()));
                mTvSeat.setVisibility(View.VISIBLE);
            } else {
                mTvSeat.setVisibility(View.GONE);
            }
        }

        ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);
    }

    /**
     * The located address only fills the start label; the other values are not read here. mTvStart
     * is null before onCreateView runs.
     */
    @Override
    public void onGetLocation(String addressName, String cityName, String province, String district, Double lat, Double lon) {
        if (mTvStart != null) {
            mTvStart.setText(addressName);
        }
    }

    /**
     * Rebuilds the screen for an order handed in with its status, seat count, car-pool flag and
     * driver. Status 0 acts like a resume, and status 1 repeats the calling setup that follows a
     * placed order. Any other status shows the driver card when driver info is given, then sets
     * the header, notification and panels for that stage.
     */
    @Override
    public void onOrderResume(String order_no, String person_num, String is_pinche, int status, AiYunBeanDriverInfo driverInfo) {
        // Set first, so getOrderStatus reports the resumed stage while the panels are rebuilt.
        mOrderStatus = status;
        if (status == 0) { // 初始状态
            this.onViewResume();
        } else if (status == 1) { // 正在呼叫
            mNum = Integer.parseInt(person_num);
            // onViewResume may show the price panel and start a new estimate for mNum, or reset
            // the screen to state 0. The order's fields are set after it, and the lines below then
            // hide that panel again, so this order must be kept.
            this.onViewResume();
            mOrderStatus = status;
            mOrderNo = order_no;
            // is_pinche "1" means car-pool, and any other value means solo.
            isPinChe = is_pinche.equals("1") ? true : false;

            if (mPlaceRootView != null) {
                ViewUtils.hideView(mPlaceRootView, true);
            }
            if (mVsPrice != null) {
                mVsPrice.setVisibility(View.GONE);
            }
            mVsPrice.setVisibility(View.GONE);

            // From here the steps match the success branch of onCallCar (cancel button, voice
            // prompt, notification, socket, waiting header, animation), so a resumed call looks
            // the same as a new one.
            ViewUtils.showView(mBtnCancel);

            // 语音提示
            AiYunVoiceUtilsV2.getInstance(getActivity().getApplicationContext()).speakHasLimit(
                    "passenger",
                    (isPinChe ? "正在呼叫快车拼车，请稍后" : "正在呼叫快车，请稍后"));
            // 通知说明
            ((PassengerMainActivity) getActivity()).startNotificationService(
                    "温馨提示",
                    (isPinChe ? "正在呼叫快车拼车，请稍后" : "正在呼叫快车，请稍后"));
            // 初始化socket
            ((PassengerMainActivity) getActivity()).initSocket();
            // 设置头部
            ((PassengerMainActivity) getActivity()).hiddenToolBar("等待应答", null, null);
            ((PassengerMainActivity) getActivity()).startAnimation();

            ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);

        } else { // 司机已接单
            // The card is filled only when driver info came with the order. Without it the stage
            // header below is still set, but mDriverInfo is left as it was, and cancelling reads
            // it.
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
                    mImgDriverIcon = (ImageView) getView().findViewById(R.id.img_user_icon);
                }

                mTvDriverName.setText(driverInfo.getDriver_name());
                mTvGrade.setText(driverInfo.getEvaluation_star());
                mTvCarPlate.setText(driverInfo.getCar_plate());
                // The car line joins the non-empty color, brand and model with " · ". For example,
                // white with no brand and model M3 gives "white · M3", while no color and brand B
                // gives " · B", starting with the separator.
                String str = "";
                if (driverInfo.getCar_color() != null && !"".equals(driverInfo.getCar_color())) {
                    str += (driverInfo.getCar_color());
                }
                if (driverInfo.getCar_brand() != null && !"".equals(driverInfo.getCar_brand())) {
                    str += (" · " + driverInfo.getCar_brand());
                }
                if (driverInfo.getCar_model() != null && !"".equals(driverInfo.getCar_model())) {
                    str += (" · " + driverInfo.getCar_model());
                }
                mTvOtherInfo.setText(str);
                // The call button has the activity record the call with the passenger id, the
                // driver's id and phone, and dial type express. The listener is replaced each time
                // a card is filled, so it targets the latest driver.
                mImgDriverCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> param = new HashMap<String, String>();
                        param.put("identity", "passenger");
                        param.put("dial_type", "express");
                        param.put("user_id", Utils.USER_ID);
                        param.put("dial_user_id", driverInfo.getDriver_id());
                        param.put("dial_phone", driverInfo.getPhone());
                        ((PassengerMainActivity) getActivity()).recordCallRecord(driverInfo.getPhone(), param);
                    }
                });
                // The portrait path is appended to the API host. With an empty path nothing loads,
                // and the image view keeps what it showed before.
                if (!TextUtils.isEmpty(driverInfo.getPortrait())) {
                    Glide.with(this)
                            .load("http://api.taxi.example/" + driverInfo.getPortrait())
                            .into(mImgDriverIcon);
                }
                ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);
            }
            // Stages 2 and 3 get back and cancel actions in the header, and stage 4 only back.
            // Each stage reopens the socket and posts its own notification.
            if (status == 2) {
                // 通知说明
                ((PassengerMainActivity) getActivity()).startNotificationService(
                        "温馨提示",
                        "等待司机接驾");
                ((PassengerMainActivity) getActivity()).initSocket();
                ((PassengerMainActivity) getActivity()).hiddenToolBar("等待上车", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackToInitialState();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCancelOrder();
                    }
                });
            } else if (status == 3) {
                // 通知说明
                ((PassengerMainActivity) getActivity()).startNotificationService(
                        "温馨提示",
                        "司机已到达约定地点");
                ((PassengerMainActivity) getActivity()).initSocket();
                ((PassengerMainActivity) getActivity()).hiddenToolBar("司机已到达约定地点", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackToInitialState();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCancelOrder();
                    }
                });
            } else if (status == 4) {
                // 通知说明
                ((PassengerMainActivity) getActivity()).startNotificationService(
                        "温馨提示",
                        "正在前往目的地");
                ((PassengerMainActivity) getActivity()).initSocket();
                ((PassengerMainActivity) getActivity()).hiddenToolBar("前往目的地", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackToInitialState();
                    }
                }, null);

            } else if (status == 5) { // 待支付
                // Statuses 5 and 6 use the order number passed with the resumed order, and keep it
                // in mOrderNo for the pay or rating page's result.
                mOrderNo = order_no;
                // The recorded route is drawn, then the pay panel loads. At status 6 or above the
                // rating panel loads instead.
                onGetRouteLines(order_no);
                onPay(order_no);
            } else if (status >= 6) { // 待评价
                mOrderNo = order_no;
                onGetRouteLines(order_no);
                onJudge(order_no);
            }
        }
    }

    /**
     * Asks the server for an estimate from duration, distance and seat count. The city comes from
     * the start point, and user_id falls back to the stored preference when Utils.USER_ID is
     * unset. The price, car-pool and seat labels must already have been found by getPrice.
     */
    @Override
    public void onGetEstimatePrice(double duration, double distance, int num) {
        // 获取价格
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("distance", "" + distance);
        params.put("city", ((PassengerMainActivity) getActivity()).getStartPoiItem().getCityName());
        params.put("duration", "" + duration);
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(getActivity(), "user_id"));
        params.put("num", "" + num);
        params.put("type", "express");
        // Until the reply arrives, no old price can be shown, opened in the rule page or sent with
        // an order, and onCallCar refuses with a toast.
        mEstimatePrice = null;
        mTvPrice.setText("");
        mTvPricePC.setText("");
        mTvSeat.setText("");

        Log.e(TAG, "onSuccess12312332423: params:  " + params);
        AiYunHttpManager.getInstance().post(
                "Valution/getExpressEstimatedPrice",
                params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Offline, the activity only gets tip type 0. Otherwise a toast shows and
                        // the price label shows the failure text.
                        if (!Utils.isConn(getActivity())) {
                            ((PassengerMainActivity) getActivity()).setTipType(0);
                            return;
                        } else {
                            Log.e(TAG, "onFailure: ");
                            Toast.makeText(getActivity(), "发生未知错误，请稍后再试", Toast.LENGTH_SHORT).show();
                            mTvPrice.setText("获取信息失败");
                        }
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult obj, Gson gson) {
                        Log.e(TAG, "onSuccess: 获取价格-》" + obj);

                        // Only status 1 carries a price. The JSON in data is parsed, and the panel
                        // is redrawn in the current mode.
                        if (obj.getStatus() == 1) {
                            mEstimatePrice = gson.fromJson(obj.getData(), AiYunBeanExpressEstimatePrice.class);

                            setSeatMode(mEstimatePrice, isPinChe);
                        } else {
                            Toast.makeText(getActivity(), obj.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response response, String errorMsg) {
                        // A server error is handled the same way as a transport failure above.
                        if (!Utils.isConn(getActivity())) {
                            ((PassengerMainActivity) getActivity()).setTipType(0);
                            return;
                        } else {
                            Log.e(TAG, "onError: " + errorMsg);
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

    @Override
    public void onCallCar(boolean checked) {
        // Both points must be set, since their fields are read before any check. Each value is
        // sent as a string.
        final LatLonPoint startPoint = ((PassengerMainActivity) getActivity()).getStartPoiItem().getLatLonPoint();
        final LatLonPoint endPoint = ((PassengerMainActivity) getActivity()).getEndPoiItem().getLatLonPoint();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(getContext(), "user_id"));
        params.put("start_province", "" + ((PassengerMainActivity) getActivity()).getStartPoiItem().getProvinceName());
        params.put("start_city", "" + ((PassengerMainActivity) getActivity()).getStartPoiItem().getCityName());
        params.put("start_district", "" + ((PassengerMainActivity) getActivity()).getStartPoiItem().getAdName());
        params.put("start_name", "" + ((PassengerMainActivity) getActivity()).getStartPoiItem().getTitle());
        params.put("start_address", "" + ((PassengerMainActivity) getActivity()).getStartPoiItem().getSnippet());
        params.put("start_latitude", "" + startPoint.getLatitude());
        params.put("start_longitude", "" + startPoint.getLongitude());
        params.put("end_province", "" + ((PassengerMainActivity) getActivity()).getEndPoiItem().getProvinceName());
        params.put("end_city", "" + ((PassengerMainActivity) getActivity()).getEndPoiItem().getCityName());
        params.put("end_district", "" + ((PassengerMainActivity) getActivity()).getEndPoiItem().getAdName());
        params.put("end_name", "" + ((PassengerMainActivity) getActivity()).getEndPoiItem().getTitle());
        params.put("end_address", "" + ((PassengerMainActivity) getActivity()).getEndPoiItem().getSnippet());
        params.put("end_latitude", "" + endPoint.getLatitude());
        params.put("end_longitude", "" + endPoint.getLongitude());
        // setout_time is the current time in whole seconds, so 12,345 ms gives "12".
        params.put("setout_time", "" + (System.currentTimeMillis() / 1000));
        params.put("type", "express");
        // checked is false for the first attempt from the order button and true for retries
        // offered by a status 2 tip or a status 4 dialog. It becomes checkCity "1" or "-1".
        params.put("checkCity", checked ? "1" : "-1");

        // Nothing is sent without a parsed estimate, which also covers a tap while a new estimate
        // is still on its way.
        if (mEstimatePrice == null) {
            Toast.makeText(getActivity(), "获取价格失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // init_price is the solo or car-pool price matching the shown mode. The discount, market
        // id and discount type come from the same estimate either way.
        if (!isPinChe) { // 非拼车
            params.put("init_price", "" + mEstimatePrice.getPrice());
            params.put("pinche", "0");
        } else {
            params.put("init_price", "" + mEstimatePrice.getPinchePrice());
            params.put("pinche", "1");
        }
        params.put("discount_money", "" + mEstimatePrice.getDiscountMoney());
        params.put("market_id", "" + mEstimatePrice.getMarket_id());
        params.put("discount_type", "" + mEstimatePrice.getDiscount_type());

        params.put("num", "" + mNum);
        // is_expand is "1" only when the box is ticked and express_to_taxi is "1". mCheckBox is
        // found in getPrice, which must have run.
        params.put("is_expand", (mCheckBox.isChecked() && "1".equals(mEstimatePrice.getExpress_to_taxi())) ? "1" : "0");
        Log.e(TAG, "onCallCar: " + params.toString());
        AiYunHttpManager.getInstance().post(
                "Passenger/callExpressV3",
                params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    // The activity's dialog fragment shows under tag "tt" while the order is sent,
                    // and onFinish dismisses it.
                    @Override
                    public void onBeforeRequest(Request request) {
                        ((PassengerMainActivity) getActivity()).getDialogFragment().show(getActivity().getSupportFragmentManager(), "tt");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!Utils.isConn(getActivity())) {
                            ((PassengerMainActivity) getActivity()).setTipType(0);
                            return;
                        } else {
                            Toast.makeText(getActivity(), "发生未知错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult obj, Gson gson) {
                        Log.e(TAG, "onSuccess: " + obj);
                        // Status 0 and 3 show the server message, and 1 means the order was
                        // placed. Status 2 offers a retry or the free-ride tab, -2 and -3 offer to
                        // restore an unpaid or ongoing order, and 4 asks to continue. Any other
                        // status changes nothing.
                        if (obj.getStatus() == 0) {
                            Toast.makeText(getActivity(), obj.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (obj.getStatus() == 1) { // 成功
                            // Enters the calling stage: status 1, price panel hidden, cancel
                            // button shown. The voice, notification, socket, header and map steps
                            // are the same ones a resumed status 1 order runs.
                            mOrderStatus = 1;
                            mVsPrice.setVisibility(View.GONE);
                            ViewUtils.showView(mBtnCancel);

                            // 语音提示
                            AiYunVoiceUtilsV2.getInstance(getActivity().getApplicationContext()).speakHasLimit(
                                    "passenger",
                                    (isPinChe ? "正在呼叫快车拼车，请稍后" : "正在呼叫快车，请稍后"));
                            // 通知说明
                            ((PassengerMainActivity) getActivity()).startNotificationService(
                                    "温馨提示",
                                    (isPinChe ? "正在呼叫快车拼车，请稍后" : "正在呼叫快车，请稍后"));
                            // 初始化socket
                            ((PassengerMainActivity) getActivity()).initSocket();
                            // 设置头部
                            ((PassengerMainActivity) getActivity()).hiddenToolBar("等待应答", null, null);
                            ((PassengerMainActivity) getActivity()).startAnimation();
                            ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);
                            // The order number is read after the screen has switched. If data is
                            // not JSON or has no order_no, mOrderNo keeps its previous value.
                            try {
                                JSONObject object = new JSONObject(obj.getData());
                                if (object.has("order_no")) {
                                    mOrderNo = object.getString("order_no");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (obj.getStatus() == 2) {
                            // The tip shows the express and free-ride messages. The left button
                            // retries with checkCity "1", and the right one switches the activity
                            // to the FREERIDE tab. A JSON error, including a missing key, is only
                            // logged and no tip shows.
                            try {
                                JSONObject object = new JSONObject(obj.getData());
                                CallCarTipFragment.newInstance("温馨提示",
                                        object.getString("express_msg"),
                                        object.getString("freeride_msg"),
                                        isPinChe ? "呼叫快车拼车" : "呼叫快车",
                                        "顺风车",
                                        new CallCarTipFragment.CallCarClickListener() {
                                            @Override
                                            public void onBtnClick(View view) {
                                                Log.e(TAG, "onBtnClick: " + view);
                                                if (view.getId() == R.id.btnLeft) {
                                                    onCallCar(true);
                                                } else if (view.getId() == R.id.btnRight) {
                                                    ((PassengerMainActivity) getActivity()).setSelectedTab(((PassengerMainActivity) getActivity()).getIndex("FREERIDE"));
                                                }
                                            }
                                        }).show(getActivity().getSupportFragmentManager(), "call_express");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (obj.getStatus() == 3) {
                            Toast.makeText(getActivity(), obj.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (obj.getStatus() == -2) {
                            // The unpaid order's number is kept in mOrderNo. The confirm button
                            // has the activity restore that order with its type, and the other
                            // button just closes the dialog.
                            try {
                                JSONObject object = new JSONObject(obj.getData());
                                if (object.has("order_no")) {
                                    mOrderNo = object.getString("order_no");
                                }
                                final String orderType = object.getString("order_type");
                                new MaterialDialog.Builder(getActivity())
                                        .content("您有一笔待支付的订单，马上支付？")
                                        .negativeText("稍后")
                                        .positiveText("去支付")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                ((PassengerMainActivity) getActivity()).recoverOrder(mOrderNo, orderType);
                                            }
                                        })
                                        .show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (obj.getStatus() == -3) {
                            // Same as the -2 case, for an order still in progress.
                            try {
                                JSONObject object = new JSONObject(obj.getData());
                                if (object.has("order_no")) {
                                    mOrderNo = object.getString("order_no");
                                }
                                final String orderType = object.getString("order_type");
                                new MaterialDialog.Builder(getActivity())
                                        .content("您有一笔正在进行的订单，马上恢复")
                                        .negativeText("稍后")
                                        .positiveText("去恢复")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                ((PassengerMainActivity) getActivity()).recoverOrder(mOrderNo, orderType);
                                            }
                                        })
                                        .show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (obj.getStatus() == 4) {
                            // The dialog shows the server message, and confirming repeats the call
                            // with checkCity "1".
                            new MaterialDialog.Builder(getActivity())
                                    .content(obj.getMsg())
                                    .negativeText("稍后")
                                    .positiveText("继续叫车")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            onCallCar(true);
                                        }
                                    })
                                    .show();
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
                        // TimerTask is a Runnable, so the Handler runs it once after 300 ms like
                        // any posted task, keeping the dialog up briefly even for fast replies.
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
     * Sends an expand request for an existing order with the given is_expand value. Only a non-1
     * status or an error reply is shown, as a toast, and transport failures pass silently.
     */
    @Override
    public void onCallMoreCar(String orderNo, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("is_expand", type);
        AiYunHttpManager.getInstance().post("Passenger/pushExpand",
                params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {

                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult obj, Gson gson) {
                        Log.e(TAG, "onSuccess: " + obj);
                        if (obj.getStatus() != 1) {
                            Toast.makeText(getContext(), obj.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Cancels a call no driver has taken. On status 1 the screen goes back to the price panel with
     * the earlier estimate still cached, so the user can call again without re-pricing. The socket
     * opened for the call is closed and the normal toolbar returns.
     */
    @Override
    public void onCancelCallCar(String orderNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(getContext(), "user_id"));
        params.put("order_no", orderNo);
        AiYunHttpManager.getInstance().post(
                "Passenger/cancleExpress",
                params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Toast.makeText(getActivity(), "发生未知错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult obj, Gson gson) {
                        Log.e(TAG, "onSuccess: " + obj);
                        if (obj.getStatus() == 1) { // 成功
                            mOrderStatus = 0;
                            ViewUtils.hideView(mBtnCancel, true);
                            mVsPrice.setVisibility(View.VISIBLE);
                            ((PassengerMainActivity) getActivity()).closeSocket();
                            ((PassengerMainActivity) getActivity()).showToolBar1();
                            ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);
                        } else {
                            Toast.makeText(getActivity(), obj.getMsg(), Toast.LENGTH_SHORT).show();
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
     * A driver took the order: stage 2 is set and the driver is stored for cancelling and for
     * getDriverId. The header offers back and cancel, and the picker, price panel and cancel
     * button give way to the driver card.
     */
    @Override
    public void onDriverGrab(AiYunBeanDriverInfo driverInfo) {
        mOrderStatus = 2;
        mDriverInfo = driverInfo;
        // 司机抢单 初始化状态
        Log.e(TAG, "mDriverInfo1: " + mDriverInfo.toString());
        ((PassengerMainActivity) getActivity()).hiddenToolBar("等待上车", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackToInitialState();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        if (mVsDriverInfoView != null) {
            mVsDriverInfoView.setVisibility(View.VISIBLE);
        }
        // These lookups and the filling below repeat those in onOrderResume, so a change to the
        // card has to be made in both places.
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
        String str = "";
        if (driverInfo.getCar_color() != null && !"".equals(driverInfo.getCar_color())) {
            str += (driverInfo.getCar_color());
        }
        if (driverInfo.getCar_brand() != null && !"".equals(driverInfo.getCar_brand())) {
            str += (" · " + driverInfo.getCar_brand());
        }
        if (driverInfo.getCar_model() != null && !"".equals(driverInfo.getCar_model())) {
            str += (" · " + driverInfo.getCar_model());
        }
        mTvOtherInfo.setText(str);
        mImgDriverCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("identity", "passenger");
                param.put("dial_type", "express");
                param.put("user_id", Utils.USER_ID);
                param.put("dial_user_id", driverInfo.getDriver_id());
                param.put("dial_phone", driverInfo.getPhone());
                ((PassengerMainActivity) getActivity()).recordCallRecord(driverInfo.getPhone(), param);
            }
        });
        if (!TextUtils.isEmpty(driverInfo.getPortrait())) {
            Glide.with(this)
                    .load("http://api.taxi.example/" + driverInfo.getPortrait())
                    .into(mImgDriverIcon);
        }
        ((PassengerMainActivity) getActivity()).showAllMarker(mBottomView);
    }

    /**
     * Cancels an accepted order, so mDriverInfo must be set, since its order number and driver id
     * are read. The reason dialog gets the endpoint with reason_id "-1" and an empty reason as
     * defaults.
     */
    @Override
    public void onCancelOrder() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(getActivity(), "user_id"));
        params.put("order_no", mDriverInfo.getOrder_no());
        params.put("driver_id", mDriverInfo.getDriver_id());
        params.put("reason_id", "-1");
        params.put("reason", "");
        params.put("identity", "passenger");

        CancelOrderReasonFragment.newInstance(
                "Passenger/cancleExpressOrder",
                params,
                new CancelOrderReasonFragment.OnCancelReasonItemInteraction() {
                    // Once a reason is picked, both the activity and this fragment reset and the
                    // main toolbar comes back.
                    @Override
                    public void onReasonClick(AiYunBeanCancelReason item) {
                        ((PassengerMainActivity) getActivity()).onBackToInitialState();
                        onBackToInitialState();
                        ((PassengerMainActivity) getActivity()).showToolBar();
                    }
                }).show(getActivity().getSupportFragmentManager(), "cancel_reason");
    }

    /**
     * The driver reached the pickup: stage 3 is set, and the header shows the caller's text with
     * back and cancel actions.
     */
    @Override
    public void onDriverArriveStartPlace(String text) {
        mOrderStatus = 3;
        ((PassengerMainActivity) getActivity()).hiddenToolBar(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackToInitialState();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelOrder();
            }
        });
    }

    /**
     * En route: stage 4 is set, and the header shows the caller's text with only a back action, so
     * cancelling is no longer offered here.
     */
    @Override
    public void onGoToEndPlace(String text) {
        mOrderStatus = 4;
        ((PassengerMainActivity) getActivity()).hiddenToolBar(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackToInitialState();
            }
        }, null);
    }

    /**
     * Enters stage 5: hides the rating stub if it was found, opens the bottom container and its
     * loading overlay, then fetches the order's price detail. Once the detail arrives the pay page
     * opens by itself, with request code 1015.
     */
    @Override
    public void onPay(final String order_no) {
        mOrderStatus = 5;
        ((PassengerMainActivity) getActivity()).hiddenToolBar("行程结束", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: ");
                onBackToInitialState();
            }
        }, null);

        if (mLayoutJudgeView != null) {
            mLayoutJudgeView.setVisibility(View.GONE);
        }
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

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("order_no", order_no);
        AiYunHttpManager.getInstance().post(
                "Passenger/getOrderPriceDetail",
                param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {
                        mProgressView.setVisibility(View.VISIBLE);
                        mTvLoadTip.setText(getResources().getString(R.string.txt_progress_ing));
                        mLayoutLoadView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The spinner goes invisible and the tip shows the failure text. The
                        // overlay stays up, so the user sees why nothing loaded.
                        mProgressView.setVisibility(View.INVISIBLE);
                        mTvLoadTip.setText(getResources().getString(R.string.txt_progress_fail));
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult obj, Gson gson) {
                        Log.e(TAG, "onSuccess: " + obj);
                        // The overlay hides for any reply, but only status 1 fills the pay panel,
                        // so another status leaves the container empty.
                        mLayoutLoadView.setVisibility(View.GONE);
                        int status = obj.getStatus();
                        try {
                            if (status == 1) { // 成功
                                JSONObject object = new JSONObject(obj.getData());
                                if (mLayoutPayView == null) {
                                    mLayoutPayView = (ViewStub) getView().findViewById(R.id.view_stub_pay_view);
                                }
                                mLayoutPayView.setVisibility(View.VISIBLE);
                                if (mTvTotalView == null) {
                                    mTvTotalView = (TextView) getView().findViewById(R.id.tv_total_money);
                                }
                                // The final price is shown with two decimals before a smaller 元;
                                // for example, 23.456 shows as 23.46元.
                                if (object.has("final_price")) {
                                    String text = String.format(
                                            "<big><font color=\"#000000\">%.2f</font></big>" +
                                                    "<small>%s</small>",
                                            object.getDouble("final_price"), "元");
                                    mTvTotalView.setText(Html.fromHtml(text));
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
                                    // The discount shows only when it is non-zero; for example,
                                    // 3.5 gives "3.5元", and 0 hides both the value and its tip.
                                    if (object.getDouble("discount_money") != 0) {
                                        mTvDiscountTipView.setVisibility(View.VISIBLE);
                                        mTvDiscountView.setVisibility(View.VISIBLE);
                                        mTvDiscountView.setText("" + object.getDouble("discount_money") + "元");
                                    } else {
                                        mTvDiscountTipView.setVisibility(View.GONE);
                                        mTvDiscountView.setVisibility(View.GONE);
                                    }
                                }

                                // The reward tip shows the server's text when nextNeedReward is
                                // present. Otherwise a tip found earlier is hidden.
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

                                // The button and the automatic open below both pass the order
                                // number and isopen_alipay "true" to the pay page. The button
                                // re-enables itself 300 ms after a tap, so a quick second tap is
                                // dropped.
                                final Bundle args = new Bundle();
                                args.putString("order_no", order_no);
                                args.putString("isopen_alipay", "true");
                                mBtnGoPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mBtnGoPay.setEnabled(false);
                                        startPayOrJudgeActivity(args, "http://api.taxi.example/AppWeb/OrderPay/pay", 1015);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mBtnGoPay.setEnabled(true);
                                            }
                                        }, 300);
                                    }
                                });
                                // The pay page opens as soon as the detail is shown, without a
                                // tap.
                                startPayOrJudgeActivity(args,
                                        "http://api.taxi.example/AppWeb/OrderPay/pay", 1015);
                                // The question link opens the fee detail page with the same order
                                // arguments.
                                mTvQuestionView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 费用明细
                                        Intent intentRule = new Intent(getActivity(), BrowserActivity.class);
                                        intentRule.putExtra("param_url", "http://api.taxi.example/AppWeb/OrderPay/payDetail");
                                        intentRule.putExtra("params", args);
                                        startActivity(intentRule);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A server error leaves the overlay up with the spinner hidden and the
                    // server's message as the tip.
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e(TAG, "onSaveInstanceState: ");
    }

    /**
     * Enters stage 6: hides the pay stub if it was found, shows the bottom container and its
     * overlay, and fetches the order's rating data. The header's back action resets the screen.
     */
    @Override
    public void onJudge(final String order_no) {
        mOrderStatus = 6;
        Log.e(TAG, "onJudge: ");
        if (mLayoutPayRootView == null) {
            mLayoutPayRootView = (ConstraintLayout) getView().findViewById(R.id.layout_pay_bottom_view);
        }
        mLayoutPayRootView.setVisibility(View.VISIBLE);
        if (mLayoutLoadView == null) {
            mLayoutLoadView = (ConstraintLayout) getView().findViewById(R.id.layout_load_view);
        }
        if (mLayoutPayView != null) {
            mLayoutPayView.setVisibility(View.GONE);
        }
        if (mProgressView == null) {
            mProgressView = (CircularProgressView) getView().findViewById(R.id.circle_progress_view);
        }
        if (mTvLoadTip == null) {
            mTvLoadTip = (TextView) getView().findViewById(R.id.tv_progress_tip);
        }
        ((PassengerMainActivity) getActivity()).hiddenToolBar("行程结束", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: ");
                onBackToInitialState();
            }
        }, null);

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("order_no", order_no);
        AiYunHttpManager.getInstance().post(
                "Passenger/getOrderPriceEvaluate",
                param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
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
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult obj, Gson gson) {
                        Log.e(TAG, "onSuccess: " + obj);
                        // Only status 1 fills the panel: the rating stub is inflated, the final
                        // price is formatted as in onPay, and the rating page is bound to the rate
                        // label.
                        mLayoutLoadView.setVisibility(View.GONE);
                        int status = obj.getStatus();
                        try {
                            if (status == 1) { // 成功
                                JSONObject object = new JSONObject(obj.getData());
                                if (mLayoutPayView != null) {
                                    mLayoutPayView.setVisibility(View.GONE);
                                }
                                if (mLayoutJudgeView == null) {
                                    mLayoutJudgeView = (ViewStub) getView().findViewById(R.id.view_stub_judge_view);
                                }
                                mLayoutJudgeView.setVisibility(View.VISIBLE);

                                if (mTvKf == null) {
                                    mTvKf = (TextView) getView().findViewById(R.id.tv_kefu);
                                }

                                if (mTvMoney == null) {
                                    mTvMoney = (TextView) getView().findViewById(R.id.tv_money);
                                }
                                if (object.has("final_price")) {
                                    String text = String.format(
                                            "<big><font color=\"#000000\">%.2f</font></big>" +
                                                    "<small>%s</small>",
                                            object.getDouble("final_price"), "元");
                                    mTvMoney.setText(Html.fromHtml(text));
                                }

                                if (mTvJudge == null) {
                                    mTvJudge = (TextView) getView().findViewById(R.id.tv_judge);
                                }

                                final Bundle args = new Bundle();
                                args.putString("order_no", order_no);
                                args.putString("isopen_alipay", "true");
                                mTvJudge.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startPayOrJudgeActivity(args, "http://api.taxi.example/AppWeb/OrderPay/rating", 1015);
                                    }
                                });

                                // When is_evaluate is -1 the rating page opens at once. Any other
                                // value, or a missing key, waits for a tap on the rate label.
                                if (object.has("is_evaluate") && object.getInt("is_evaluate") == -1) {
                                    startPayOrJudgeActivity(args, "http://api.taxi.example/AppWeb/OrderPay/rating", 1015);
                                }

                                if (object.has("discount_money")) {
                                    if (mTvJudgeDiscountTipView == null) {
                                        mTvJudgeDiscountTipView = (TextView) getView().findViewById(R.id.tv_judge_discount);
                                    }
                                    // The discount is written as 优惠, then the value as a double,
                                    // then 元; for example, 5 gives "优惠5.0元", and 0 hides it.
                                    if (object.getDouble("discount_money") != 0) {
                                        mTvJudgeDiscountTipView.setVisibility(View.VISIBLE);
                                        mTvJudgeDiscountTipView.setText("优惠" + object.getDouble("discount_money") + "元");
                                    } else {
                                        mTvJudgeDiscountTipView.setVisibility(View.GONE);
                                    }
                                }
                                // The service label opens the same fee detail page as the pay
                                // panel's question link.
                                mTvKf.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 费用明细
                                        Intent intentRule = new Intent(getActivity(), BrowserActivity.class);
                                        intentRule.putExtra("param_url", "http://api.taxi.example/AppWeb/OrderPay/payDetail");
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
     * Returns to the idle stage: order and estimate fields are cleared, with one seat in solo
     * mode. The end label shows its hint, the picker shows, each panel found so far hides, and the
     * express-to-taxi box is ticked again. The start label and the activity's points stay as they
     * are, and mTvEnd must exist, so onCreateView must have run.
     */
    @Override
    public void onBackToInitialState() {
        mDriverInfo = null;
        mEstimatePrice = null;
        mOrderStatus = 0;
        mNum = 1;
        mOrderNo = null;
        isPinChe = false;
        mDuration = 0;
        mDistance = 0;

        mTvEnd.setText("");
        mTvEnd.setHint(getResources().getString(R.string.goWhere));
        if (mVsPrice != null) {
            mVsPrice.setVisibility(View.GONE);
        }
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
            mCheckBox.setChecked(true);
        }
    }

    /**
     * Draws a route line through the activity, passing the bottom panel's measured height, which
     * is 0 until that panel has been laid out.
     */
    @Override
    public void addLine(JSONArray newData, int resId) {
        ((PassengerMainActivity) getActivity()).addLine(newData, resId, mBottomView.getMeasuredHeight());
    }

    /**
     * Opens the intermediate browser with the page url and the order arguments, expecting a
     * result. Both callers pass 1015, which onActivityResult handles.
     */
    private void startPayOrJudgeActivity(Bundle params, String url, int requestCode) {
        Intent intent = new Intent(getActivity(), MiddleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params", params);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Null while no driver is known, such as during calling or after a reset.
     */
    @Override
    public String getDriverId() {
        return mDriverInfo != null ? mDriverInfo.getDriver_id() : null;
    }

    /**
     * Fetches the order's recorded route and draws it with the cut texture. The orderLine field is
     * itself a JSON string, parsed into an array. Failures, errors and non-1 statuses are dropped
     * silently.
     */
    @Override
    public void onGetRouteLines(final String orderNo) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("order_no", orderNo);
        AiYunHttpManager.getInstance().post(
                "User/getOrderLine",
                param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult obj, Gson gson) {
                        Log.e(TAG, "onSuccess:onGetRouteLines " + obj);
                        if (obj.getStatus() == 1) {
                            try {
                                JSONObject object = new JSONObject(obj.getData());
                                if (object.has("orderLine")) {
                                    JSONArray lines = new JSONArray(object.getString("orderLine"));
                                    Log.e(TAG, "onSuccess: " + lines);
                                    ((PassengerMainActivity) getActivity()).addLine(lines, R.mipmap.cuttexture,
                                            mBottomView.getMeasuredHeight());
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
     * Reports the current stage, from 0 for idle to 6 for rating.
     */
    @Override
    public int getOrderStatus() {
        return mOrderStatus;
    }

    @Override
    public String getOrderNo() {
        return mOrderNo;
    }
}
