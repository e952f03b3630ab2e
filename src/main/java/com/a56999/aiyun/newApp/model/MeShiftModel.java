/*
 * Fetches an employee's own shifts. loadMeShiftData returns the list of lines assigned to them,
 * and getMeShiftDetailInfo returns the detail of one line. Both log the request map and post it to
 * their endpoint. In the callback, status 1 passes the parsed data and the message to the
 * listener, and any other status passes only the message to loadStatusFail.
 */
package com.a56999.aiyun.newApp.model;

import android.util.Log;

import com.a56999.aiyun.Beans.AiYunBeanBusDriverShiftList;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.helper.AiYunHttpCallBackHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class MeShiftModel {
    public void loadMeShiftData(HashMap hashMap, BaseLoadListener baseLoadListener) {
        // The parameters are logged before the post, so the input shows up in the log even if no
        // callback follows.
        Log.e("TAG", "loadMeShiftData: " + hashMap.toString());
        AiYunHttpManager.getInstance().post("BusEmployee/getEmployeeLine", hashMap, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e("MeShiftModel", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    // The list is built through a TypeToken so that each element becomes an
                    // AiYunBeanBusDriverShiftList rather than a generic map.
                    baseLoadListener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), new TypeToken<List<AiYunBeanBusDriverShiftList>>() {
                    }.getType()), aiYunBeanCommonHttpResult.getMsg());
                } else {
                    baseLoadListener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }

    /**
     * This is the detail lookup, and on status 1 the data is parsed into a single AiYunBeanShift,
     * the same bean that ShiftInfoModel.getBusesLineInfo produces.
     */
    public void getMeShiftDetailInfo(HashMap hashMap, BaseLoadListener baseLoadListener) {
        Log.e("TAG", "loadMeShiftData: " + hashMap.toString());
        AiYunHttpManager.getInstance().post("BusEmployee/getEmployeeLineInfo", hashMap, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                // The log tag here is the class name, while the request log above uses the generic
                // TAG label.
                Log.e("MeShiftModel", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    baseLoadListener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanShift.class), aiYunBeanCommonHttpResult.getMsg());
                } else {
                    baseLoadListener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }
}
