/*
 * Base fragment whose event callbacks for orders, location, pricing, drivers and routes do
 * nothing, and whose getters return null or 0. A host can forward any of these events to whichever
 * fragment is showing, and each subclass overrides only the ones it handles.
 */
package com.a56999.aiyun.Fragments;

import android.support.v4.app.Fragment;

import com.a56999.aiyun.Beans.AiYunBeanDriverInfo;

import org.json.JSONArray;

public class BaseFragment extends Fragment {

    /**
     * null and 0 are the defaults for a fragment that tracks no order or driver, and callers get
     * these unless a subclass overrides them.
     */
    public String getOrderNo() {
        return null;
    }

    public int getOrderStatus(){
        return 0;
    }

    public String getDriverId() {
        return null;
    }

    public void onGetLocation(String addressName, String cityName, String province, String district,Double lat,Double lon) {
    }

    public void onOrderResume(String order_no, String person_num, String is_pinche, int status,AiYunBeanDriverInfo driverInfo) {
    }

    public void onGetEstimatePrice(double duration, double distance, int num) {
    }

    public void onCallCar(boolean checked) {
    }

    public void onCancelCallCar(String orderNo) {

    }

    public void onCallMoreCar(String orderNo, String type) {
    }

    public void onDriverGrab(AiYunBeanDriverInfo driverInfo) {
    }

    public void onCancelOrder() {
    }

    public void onDriverArriveStartPlace(String text) {
    }

    public void onGoToEndPlace(String text) {
    }

    public void onPay(String order_no) {
    }

    public void onJudge(String order_no) {
    }

    public void onBackToInitialState() {
    }

    public void addLine(JSONArray newData, int resId) {
    }

    public void onGetRouteLines(String orderNo) {
    }
}
