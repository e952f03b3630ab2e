/*
 * Loads list and detail data for the vehicle screens. Each method posts the caller's map through
 * an AiYunHttpCallBackHelper, which forwards start, failure and finish to the listener. On status
 * 1 it parses the data payload with Gson into a list of vehicles, a list of shifts or a single
 * vehicle. Any other status reports loadStatusFail with the server message.
 */
package com.a56999.aiyun.newApp.model;

import android.util.Log;

import com.a56999.aiyun.Beans.AiYunBeanBus;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanManagerCarList;
import com.a56999.aiyun.Beans.AiYunBeanShiftLittle;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.helper.AiYunHttpCallBackHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class BusListModel
{

    public BusListModel()
    {

    }

    /**
     * 获取车辆列表
     */
    public void loadDatas(HashMap params, final BaseLoadListener listener)
    {
        // The map is posted exactly as the caller built it, so paging or owner keys must already
        // be in it.
        AiYunHttpManager.getInstance().post("BusOperatorCars/getCarsList", params, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    // The anonymous TypeToken keeps the List element type at runtime, which
                    // erasure would otherwise drop. This lets Gson build AiYunBeanManagerCarList
                    // objects instead of generic maps; the caller receives a List it must cast.
                    listener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), new TypeToken<List<AiYunBeanManagerCarList>>()
                    {
                    }.getType()), aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }

        });
    }


    /**
     * 获取班车列表
     */
    public void getBusLists(HashMap params, final BaseLoadListener listener)
    {
        AiYunHttpManager.getInstance().post("BusOperatorCars/busesList", params, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    // Same TypeToken technique, with the elements parsed as AiYunBeanShiftLittle.
                    listener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), new TypeToken<List<AiYunBeanShiftLittle>>()
                    {
                    }.getType()), aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }

        });
    }

    /**
     * 获取车辆详情信息
     */
    public void getCarsInfo(HashMap params, final BaseLoadListener listener)
    {
        AiYunHttpManager.getInstance().post("NewBusOperatorCars/getCarsInfo", params, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    // Only a single object is parsed here, so a list payload would make Gson throw
                    // rather than return.
                    listener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanBus.class), aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }

        });
    }


}
