/*
 * A dialog that shows an incoming order to the user: the price and order type, the start and end
 * places, any extra income, and a countdown. The countdown dismisses the dialog when it runs out.
 * If a current position was passed in, it also asks the AMap route search for the driving distance
 * to the order's start, asynchronously, with a progress overlay until the result arrives. Clicking
 * the countdown or the close icon stops the timer, dismisses the dialog and notifies a
 * NewOrderClickListener. That listener is taken from the host context in onAttach or set through
 * setListener.
 */
package com.a56999.aiyun.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanNewOrderInfo;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Views.TimerCountdownView;
import com.a56999.aiyun.Views.ViewUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.math.BigDecimal;

/**
 * The order data and the current position come only from the arguments written by newInstance, so
 * both survive recreation of the dialog.
 */
public class NewOrderFragment extends DialogFragment {

    private AiYunBeanNewOrderInfo mOrderInfo;

    /**
     * Zero means the position is unknown. The distance lookup is skipped when either coordinate is
     * 0.
     */
    private double currentLat = 0, currentLon = 0;

    private NewOrderClickListener mListener;

    private TextView mTvOrderDistance;

    /**
     * The order bean is stored with putSerializable, so AiYunBeanNewOrderInfo must be Serializable
     * for this to work.
     */
    public static NewOrderFragment newInstance(AiYunBeanNewOrderInfo orderInfo,double lat,double lon) {
        NewOrderFragment dialog = new NewOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_info",orderInfo);
        bundle.putDouble("currentLat",lat);
        bundle.putDouble("currentLon",lon);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            mOrderInfo = (AiYunBeanNewOrderInfo) getArguments().getSerializable("order_info");
            currentLat = getArguments().getDouble("currentLat");
            currentLon = getArguments().getDouble("currentLon");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent; the final window size comes from the layout set in onStart.
        final View mView = inflater.inflate(R.layout.dialog_layout_new_order_tip,null);

        TextView income = (TextView) mView.findViewById(R.id.tv_income_tip);
        TextView mTvOrderType = (TextView) mView.findViewById(R.id.tv_order_type);

        mTvOrderDistance = (TextView) mView.findViewById(R.id.tv_order_distance);

        // Must run after mTvOrderDistance is assigned, because the lookup shows, hides and writes
        // into that view.
        getOrderDistance();

        // The type label and income text depend on whether the initial price is positive. A price
        // of 0 or less formats the value 0 instead of the price.
        if (mOrderInfo.getInit_price() > 0){


            if (mOrderInfo.getIs_pinche().equals("1")){
                mTvOrderType.setText("");
            }else {
                mTvOrderType.setText("");
            }

            String incomeText=String.format(""
                    ,mOrderInfo.getInit_price());
            income.setText(Html.fromHtml(incomeText));
            income.setVisibility(View.VISIBLE);
        }else{
            mTvOrderType.setText("");
            String incomeText=String.format(""
                    ,0);
            income.setText(Html.fromHtml(incomeText));
            income.setVisibility(View.VISIBLE);
        }

        //设置出发地内容
        String startTextPattern = "";
        // Builds HTML with the place name first. When an address exists, it is appended after a
        // line break in small grey text. For example, a name "A" with an address "B" gives A
        // followed by a grey, small B on the next line.
        if (!TextUtils.isEmpty(mOrderInfo.getStart_name()))
            startTextPattern = mOrderInfo.getStart_name();
        if (!TextUtils.isEmpty(mOrderInfo.getStart_address()))
            startTextPattern = startTextPattern+"<br/><font color=\"#666666\"><small>"+mOrderInfo.getStart_address()+"</small></font>";

        ((TextView)mView.findViewById(R.id.tv_star)).setText(Html.fromHtml(startTextPattern));

        //设置目的地内容
        String endTextPattern = "";
        if (!TextUtils.isEmpty(mOrderInfo.getEnd_name()))
            endTextPattern = mOrderInfo.getEnd_name();
        if (!TextUtils.isEmpty(mOrderInfo.getEnd_address()))
            endTextPattern = endTextPattern+"<br/><font color=\"#666666\"><small>"+mOrderInfo.getEnd_address()+"</small></font>";

        ((TextView)mView.findViewById(R.id.tv_end)).setText(Html.fromHtml(endTextPattern));

        TextView tip = (TextView) mView.findViewById(R.id.tv_tip);
        // The extra-income line is shown only for a positive increase. Otherwise the view is
        // removed from the layout.
        if (mOrderInfo.getIncreaseIncome() > 0){
            tip.setText("本次行程预计增收"+mOrderInfo.getIncreaseIncome()+"");
            tip.setVisibility(View.VISIBLE);
        }else {
            tip.setVisibility(View.GONE);
        }

        final TimerCountdownView timerCountdownView = (TimerCountdownView) mView.findViewById(R.id.timer);
        // The countdown length comes from the order's grab timeout. updateView draws the initial
        // state before counting starts.
        timerCountdownView.setMaxTime(mOrderInfo.getGrab_time_out());
        timerCountdownView.updateView();
        timerCountdownView.addCountdownTimerListener(new TimerCountdownView.CountdownTimerListener() {
            @Override
            public void onCountDown(String time) {

            }

            @Override
            public void onTimeArrive(boolean arrived) {
                // On timeout the dialog closes without notifying the listener.
                // dismissAllowingStateLoss avoids a failure if the host state has already been
                // saved, and any exception during dismissal is caught.
                if (arrived){
                    try {
                        timerCountdownView.stop();
                        NewOrderFragment.this.dismissAllowingStateLoss();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        // Tapping the countdown acts as the main action. It stops the timer and dismisses before
        // calling onBtnClick, so a late timeout cannot dismiss twice.
        timerCountdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timerCountdownView.stop();
                NewOrderFragment.this.dismissAllowingStateLoss();

                if (mListener != null){
                    mListener.onBtnClick(view);
                }
            }
        });

        // The close icon follows the same stop-then-dismiss order but reports onCloseClick
        // instead.
        mView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timerCountdownView.stop();
                NewOrderFragment.this.dismissAllowingStateLoss();
                if (mListener != null){
                    mListener.onCloseClick(view);
                }
            }
        });

        return mView;
    }

    private void getOrderDistance() {
        // The route runs from the current position to the order's start. The start latitude and
        // longitude are strings parsed with Double.valueOf, so a non-numeric value throws here.
        if (currentLat != 0 && currentLon != 0){
            mTvOrderDistance.setVisibility(View.VISIBLE);

            //获取驾车路线
            final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    new RouteSearch.FromAndTo(new LatLonPoint(currentLat, currentLon), new LatLonPoint(Double.valueOf(mOrderInfo.getStart_latitude()), Double.valueOf(mOrderInfo.getStart_longitude()))),
                    0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            RouteSearch routeSearch = new RouteSearch(getActivity());
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }
                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    Log.e("onDriveRouteSearched", "onDriveRouteSearched: " + driveRouteResult.toString()+":  : "+i);
                    // The code treats result code 1000 as success and reads only the first path.
                    if (i == 1000) {
                        ViewUtils.hiddenProgress((ConstraintLayout) mTvOrderDistance.getParent(),"order_distance");
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);

                        if (mTvOrderDistance != null){
                            String disText=String.format(""
                                    ,new BigDecimal(drivePath.getDistance()/1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                            mTvOrderDistance.setText(Html.fromHtml(disText));
                        }
                    } else {
                        // On any other code the distance view is hidden, and the overlay is not
                        // removed on this path.
                        if (mTvOrderDistance != null){
                            mTvOrderDistance.setVisibility(View.GONE);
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

            // The search is asynchronous, so the progress overlay added next is in place before
            // the result callback removes it.
            routeSearch.calculateDriveRouteAsyn(query);

            ViewUtils.showProgress((ConstraintLayout) mTvOrderDistance.getParent(),"order_distance"
                    ,getResources().getColor(R.color.white),getResources().getColor(R.color.yellow_color2));
        }
    }

    /**
     * Implemented by the host or supplied through setListener. It receives the clicked view for
     * the accept action and for closing.
     */
    public interface NewOrderClickListener{
        void onBtnClick(View view);
        void onCloseClick(View view);
    }

    /**
     * The host context must implement the listener, otherwise attaching throws a RuntimeException.
     * setListener can replace the listener afterwards.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        super.onAttach(context);
        if (context instanceof NewOrderClickListener){
            mListener = (NewOrderClickListener)context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement NewOrderFragment.NewOrderClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference means click handlers run after detach skip the callback through
        // their null checks.
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Taps outside the dialog do not dismiss it, so it closes only by timeout, accept or
        // close.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null){
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The dialog takes 75% of the screen width with wrapped height. For example, a 1080 px
            // wide screen gives 810 px.
            int width = (int) (dm.widthPixels * 0.75);
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width,height);

            // The transparent window background lets the inflated layout's own background define
            // the dialog's visible shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Lets the host dismiss the dialog even after its state has been saved.
     */
    public void closeFragment(){
        dismissAllowingStateLoss();
    }

    /**
     * Overrides the listener taken in onAttach. A null value silences both callbacks.
     */
    public void setListener(NewOrderClickListener listener){
        mListener = listener;
    }
}
