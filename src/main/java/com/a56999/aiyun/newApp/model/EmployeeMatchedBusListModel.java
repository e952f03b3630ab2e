/*
 * Fetches the bus trip orders matched to an employee for the given request parameters and passes
 * them to the caller's listener. The post runs asynchronously. The anonymous callback checks the
 * server's common result wrapper and reports either a parsed list or the server's message as a
 * failure.
 */
package com.a56999.aiyun.newApp.model;

import android.util.Log;

import com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.helper.AiYunHttpCallBackHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class EmployeeMatchedBusListModel {

    /**
     * hashMap is posted as the request fields, and the outcome comes back later through
     * baseLoadListener rather than as a return value.
     */
    public void getMatchedBusList(HashMap hashMap, BaseLoadListener baseLoadListener) {

        AiYunHttpManager.getInstance().post("BusEmployee/getMyBusPassenger", hashMap, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    // A TypeToken is needed because List loses its element type at runtime, so
                    // with a plain List class Gson would build maps instead of
                    // AiYunBeanBusTripOrderForDriver objects.
                    baseLoadListener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), new TypeToken<List<AiYunBeanBusTripOrderForDriver>>() {
                    }.getType()), aiYunBeanCommonHttpResult.getMsg());
                } else {
                    baseLoadListener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });

    }
}
