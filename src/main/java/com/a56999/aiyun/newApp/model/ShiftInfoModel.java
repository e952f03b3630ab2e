/*
 * Wraps the operator's bus line calls: listing lines, adding a bus shift and reading one line's
 * detail. Each method posts its map to one endpoint and reports through the given
 * BaseLoadListener. Status 1 counts as success, and any other status is reported as a failure
 * carrying the server message. The success payload is a List of AiYunBeanManagerShiftList for the
 * listing, null for the add and a single AiYunBeanShift for the detail, so a listener shared
 * between calls must know which request it is answering.
 */
package com.a56999.aiyun.newApp.model;

import android.util.Log;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanManagerShiftList;
import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.helper.AiYunHttpCallBackHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class ShiftInfoModel {

    /**
     * Returns nothing, and the list arrives asynchronously in loadStatusSuccess once the post
     * completes.
     */
    public void loadDatas(HashMap hashMap, BaseLoadListener baseLoadListener) {

        AiYunHttpManager.getInstance().post("BusOperatorLine/getBusesLine", hashMap, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    // The anonymous TypeToken subclass keeps List<AiYunBeanManagerShiftList> at
                    // runtime so Gson knows the element type.
                    baseLoadListener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), new TypeToken<List<AiYunBeanManagerShiftList>>() {
                    }.getType()), aiYunBeanCommonHttpResult.getMsg());
                } else {
                    baseLoadListener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });

    }

    /**
     * This is a write call, so any data in the response is ignored and the listener gets null plus
     * the message when the status is 1.
     */
    public void addBusShift(HashMap hashMap, BaseLoadListener baseLoadListener) {

        AiYunHttpManager.getInstance().post("BusOperatorLine/addBuses", hashMap, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    baseLoadListener.loadStatusSuccess(null, aiYunBeanCommonHttpResult.getMsg());
                } else {
                    baseLoadListener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }

    /**
     * Reads one line's detail and parses the data into AiYunBeanShift, the same bean that
     * MeShiftModel.getMeShiftDetailInfo uses for an employee's shift.
     */
    public void getBusesLineInfo(HashMap hashMap, BaseLoadListener baseLoadListener) {

        AiYunHttpManager.getInstance().post("BusOperatorLine/getBusesLineInfo", hashMap, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    baseLoadListener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanShift.class), aiYunBeanCommonHttpResult.getMsg());
                } else {
                    baseLoadListener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }
}
