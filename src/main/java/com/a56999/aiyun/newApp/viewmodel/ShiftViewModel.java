/*
 * Drives a shift-editing screen. It loads a user's bus list and employee list and keeps each one
 * after its first successful load. It checks a shift, flattens it into string form parameters and
 * submits it, and it fetches one line's details. Each request goes through a model class whose
 * BaseLoadListener callbacks are passed on to a navigator: loadStart and loadComplete show and
 * hide the loading view, a status failure passes the server message, and a load failure shows the
 * error view. List and submit results go to the ShiftViewNavigator given at construction, while
 * line details go to an ItemNavigator passed with each call.
 */
package com.a56999.aiyun.newApp.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeList;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeListItem;
import com.a56999.aiyun.Beans.AiYunBeanBusViaList;
import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.Beans.AiYunBeanShiftLittle;
import com.a56999.aiyun.Utils.DebugUtil;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.model.BusListModel;
import com.a56999.aiyun.newApp.model.EmployeeModel;
import com.a56999.aiyun.newApp.model.ShiftInfoModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiftViewModel extends ViewModel {
    /**
     * Bus list kept from the first successful getBusLists. It is null until then and is never
     * cleared here, so later calls replay it without sending a request.
     */
    private ArrayList<AiYunBeanShiftLittle> shiftLittle;
    /**
     * Employee list kept from the first successful getEmployeeLists, under the same rule as
     * shiftLittle.
     */
    private AiYunBeanBusEmployeeList employeesList;
    /**
     * Receives every result except those of getBusesLineInfo, which reports to its own navigator
     * argument.
     */
    private ShiftViewNavigator navigator;

    public ShiftViewModel(ShiftViewNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * With a kept list, reports it at once and starts no load callbacks. Otherwise it posts
     * user_id through BusListModel and keeps the result only on status success, so after a failure
     * the next call sends a new request.
     */
    public void getBusLists(String userID) {
        if (shiftLittle != null)
            navigator.showGetBusListsSuccess(shiftLittle);
        else {
            HashMap<String, String> parm = new HashMap<>();
            parm.put("user_id", userID);
            new BusListModel().getBusLists(parm, new BaseLoadListener<ArrayList<AiYunBeanShiftLittle>>() {
                @Override
                public void loadStatusSuccess(ArrayList<AiYunBeanShiftLittle> result, String msg) {
                    // Stored before notifying, so a call made from inside the navigator callback
                    // already finds the kept list.
                    shiftLittle = result;
                    navigator.showGetBusListsSuccess(result);
                }

                @Override
                public void loadStatusFail(String msg) {
                    navigator.showGetBusListsFail(msg);
                }

                @Override
                public void loadFailure(String errorInfo) {
                    navigator.showErrorView();
                }

                @Override
                public void loadStart() {
                    navigator.showLoadingView();
                }

                @Override
                public void loadComplete() {
                    navigator.hiddenLoadingView();
                }
            });
        }
    }

    /**
     * Same flow as getBusLists, for the employee list through EmployeeModel.
     */
    public void getEmployeeLists(String userID) {
        if (employeesList != null)
            navigator.showGetEmployeeSuccess(employeesList);
        else {
            HashMap<String, String> parm = new HashMap<>();
            parm.put("user_id", userID);
            new EmployeeModel().getEmployeeLists(parm, new BaseLoadListener<AiYunBeanBusEmployeeList>() {
                @Override
                public void loadStatusSuccess(AiYunBeanBusEmployeeList result, String msg) {
                    employeesList = result;
                    navigator.showGetEmployeeSuccess(result);
                }

                @Override
                public void loadStatusFail(String msg) {
                    navigator.showGetEmployeeFail(msg);
                }

                @Override
                public void loadFailure(String errorInfo) {
                    navigator.showErrorView();
                }

                @Override
                public void loadStart() {
                    navigator.showLoadingView();
                }

                @Override
                public void loadComplete() {
                    navigator.hiddenLoadingView();
                }
            });
        }
    }

    /**
     * Checks departure time, start city, end city, car id and follow users in that order. The
     * first one missing shows a single toast and returns without a request, and the navigator is
     * not notified. getFollow_user must be non-null, because size() is called on it.
     */
    @SuppressWarnings("unchecked")
    public void addBusShift(AiYunBeanShift shiftInfo, String userID, int lineStatus) {
        if (TextUtils.isEmpty(shiftInfo.getSetout_time())) {
            ToastUtil.showToast("请选择发车时间");
        } else if (TextUtils.isEmpty(shiftInfo.getStart_city())) {
            ToastUtil.showToast("请选择出发地");
        } else if (TextUtils.isEmpty(shiftInfo.getEnd_city())) {
            ToastUtil.showToast("请选择到达地");
        } else if (TextUtils.isEmpty(shiftInfo.getCars_id())) {
            ToastUtil.showToast("请选择已注册的大巴车");
        } else if (shiftInfo.getFollow_user().size() < 1) {
            ToastUtil.showToast("请添加随车人员");
        } else {
            // Counts follow users whose employee_type is 1. If there are none, it shows a toast
            // and returns before building any parameters.
            if (shiftInfo.getFollow_user().size() > 0) {
                int siji = 0;
                for (int i = 0; i < shiftInfo.getFollow_user().size(); i++) {
                    if (shiftInfo.getFollow_user().get(i).getEmployee_type() == 1) {
                        siji++;
                    }
                }
                if (siji == 0) {
                    ToastUtil.showToast("请添加至少一名大巴司机");
                    return;
                }
            }

            HashMap<String, String> par = new HashMap<>();
            par.put("user_id", userID);
            // The int is sent as its decimal text, so 2 becomes "2".
            par.put("status", lineStatus + "");
            // The id key is added only when the shift has a non-empty id; otherwise the request
            // carries no id key at all.
            if (!TextUtils.isEmpty(shiftInfo.getId()))
                par.put("id", shiftInfo.getId());
            par.put("cars_id", shiftInfo.getCars_id());
            // Only user ids are sent for follow users, in list order. For example, three follow
            // users give a three-element JSON array serialized into one string value.
            JSONArray array = new JSONArray();
            for (AiYunBeanBusEmployeeListItem item : shiftInfo.getFollow_user()) {
                array.put(item.getUser_id());
            }
            par.put("follow_user", array.toString());
            par.put("start_province", shiftInfo.getStart_province());
            par.put("start_city", shiftInfo.getStart_city());
            par.put("start_district", shiftInfo.getStart_district());
            par.put("start_name", shiftInfo.getStart_name());
            par.put("start_lat", shiftInfo.getStart_lat());
            par.put("start_lon", shiftInfo.getStart_lon());
            par.put("end_province", shiftInfo.getEnd_province());
            par.put("end_city", shiftInfo.getEnd_city());
            par.put("end_district", shiftInfo.getEnd_district());
            par.put("end_name", shiftInfo.getEnd_name());
            par.put("end_lat", shiftInfo.getEnd_lat());
            par.put("end_lon", shiftInfo.getEnd_lon());
            par.put("setout_time", shiftInfo.getSetout_time());
            JSONArray arrays = new JSONArray();
            // Each via point becomes an object with the short keys prov, city, dist, name, lat and
            // lon. getPass_point must be non-null. If a put throws, that point is dropped after
            // its stack trace is printed, and the rest are still sent.
            for (AiYunBeanBusViaList item : shiftInfo.getPass_point()) {
                JSONObject object = new JSONObject();
                try {
                    object.put("prov", item.getProvince());
                    object.put("city", item.getCity());
                    object.put("dist", item.getDistrict());
                    object.put("name", item.getName());
                    object.put("lat", item.getLatitude());
                    object.put("lon", item.getLongitude());
                    arrays.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Logs the via-point JSON and then the full parameter map through DebugUtil before the
            // request.
            DebugUtil.error(arrays.toString());
            par.put("pass_point", arrays.toString());
            DebugUtil.error(par.toString());
            // The listener is raw, which is why the unchecked warning is suppressed. The success
            // result is ignored, and only showUploadSuccessView is called.
            new ShiftInfoModel().addBusShift(par, new BaseLoadListener() {
                @Override
                public void loadStatusSuccess(Object result, String msg) {
                    navigator.showUploadSuccessView();
                }

                @Override
                public void loadStatusFail(String msg) {
                    navigator.showUploadFail(msg);
                }

                @Override
                public void loadFailure(String errorInfo) {
                    navigator.showErrorView();
                }

                @Override
                public void loadStart() {
                    navigator.showLoadingView();
                }

                @Override
                public void loadComplete() {
                    navigator.hiddenLoadingView();
                }
            });
        }

    }

    /**
     * The navigator parameter shadows the field, so every callback here goes to the ItemNavigator
     * argument, which closes loading through hideLoadingView. Nothing is kept, so each call sends
     * a request.
     */
    public void getBusesLineInfo(String userID, String lineID, ItemNavigator navigator) {
        HashMap<String, String> par = new HashMap<>();
        par.put("user_id", userID);
        par.put("line_id", lineID);
        new ShiftInfoModel().getBusesLineInfo(par, new BaseLoadListener() {
            @Override
            public void loadStatusSuccess(Object result, String msg) {
                navigator.showItemLoadSuccessView(result);
            }

            @Override
            public void loadStatusFail(String msg) {
                navigator.showItemLoadFailView(msg);
            }

            @Override
            public void loadFailure(String errorInfo) {
                navigator.showErrorView();
            }

            @Override
            public void loadStart() {
                navigator.showItemLoadingView();
            }

            @Override
            public void loadComplete() {
                navigator.hideLoadingView();
            }
        });
    }
}
