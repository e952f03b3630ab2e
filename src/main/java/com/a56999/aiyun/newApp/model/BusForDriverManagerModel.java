/*
 * Issues bus-owner and driver requests: owner lookup, verification, creation and editing; vehicle
 * adding, editing and detail; and driver and ID-document detail. Each method posts a parameter map
 * to a fixed endpoint and hands the listener to an AiYunHttpCallBackHelper, which forwards the
 * request's start, failure and finish. Only onSuccess is written here. A status of 1 leads to
 * loadStatusSuccess, with the data payload parsed by Gson or with null for write operations. Any
 * other status leads to loadStatusFail with the server message.
 */
package com.a56999.aiyun.newApp.model;

import android.util.Log;

import com.a56999.aiyun.Beans.AiYunBeanAutomaticIdCard;
import com.a56999.aiyun.Beans.AiYunBeanBus;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.helper.AiYunHttpCallBackHelper;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Response;

/**
 * Holds no state, so one instance can serve many requests; results arrive only through the
 * listener passed to each call.
 */
public class BusForDriverManagerModel
{

    public BusForDriverManagerModel()
    {

    }

    /**
     *
     * 获取车老板信息
     */
    public void getBusDriverManagerInfo(String userId, final BaseLoadListener listener)
    {
        HashMap<String, String> param = new HashMap<>();
        // The owner is identified only by user_id, and HashMap accepts a null value, so a null
        // userId is not rejected here.
        param.put("user_id", userId);

        AiYunHttpManager.getInstance().post("NewBusOperator/getBusOperator", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("Model", "onSuccess: " + aiYunBeanCommonHttpResult);
                // Status 1 is the only success value. Any other status, for example 0, goes to
                // loadStatusFail rather than loadFailure, which keeps a refused request apart from
                // a broken connection.
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    // If the payload does not match AiYunBeanBusManager's JSON shape, Gson throws
                    // here and loadStatusSuccess is never reached.
                    AiYunBeanBusManager manager = gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanBusManager.class);
                    // The listener is raw, so the caller must cast the data back to
                    // AiYunBeanBusManager.
                    listener.loadStatusSuccess(manager, aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }

        });
    }

    /**
     * 获取司机信息
     */
    public void getMyEmployeeInfo(String userId,final BaseLoadListener listener)
    {
        HashMap<String, String> param = new HashMap<>();
        // Looks up the calling user's own employee record by user_id, unlike getEmployeeInfo,
        // which takes a caller-built map.
        param.put("user_id", userId);

        AiYunHttpManager.getInstance().post("NewBusEmployee/getMyEmployeeInfo", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("Model", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    // The payload becomes an AiYunBeanBusEmployee, which the caller must cast
                    // back.
                    listener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanBusEmployee.class), aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }

        });
    }


    /**
     * 校验车老板信息
     */
    public void checkManagerInfo(HashMap param, final BaseLoadListener listener)
    {
        // The caller builds the whole map and this method adds no keys, so the key names must
        // match what the verification endpoint reads.
        AiYunHttpManager.getInstance().post("NewBusOperator/verifyIDCard", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    // Verification hands back no object: success carries null data, and only msg
                    // is meaningful.
                    listener.loadStatusSuccess(null, aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }

    /**
     * 创建车老板信息
     */
    public void registerBusManager(HashMap param, final BaseLoadListener listener)
    {
        // Creation follows the same contract as verification, with a caller-built map and null
        // data on success.
        AiYunHttpManager.getInstance().post("NewBusOperator/submitBusOperator", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    listener.loadStatusSuccess(null, aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }


    /**
     *  修改车老板信息
     */
    public void uploadBusManager(HashMap param, final BaseLoadListener listener)
    {
        // Editing posts the caller's map to the update endpoint and reports success with null
        // data.
        AiYunHttpManager.getInstance().post("NewBusOperator/updataOperatorInfo", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    listener.loadStatusSuccess(null, aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }

    /**
     * 添加车辆
     */
    public void addBusCars(HashMap param, final BaseLoadListener listener)
    {
        // Adding a vehicle returns no record; the caller learns only success or failure and the
        // message.
        AiYunHttpManager.getInstance().post("NewBusOperatorCars/addBusCars", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    listener.loadStatusSuccess(null, aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }


    /**
     * 修改车辆
     */
    public void updateBusCars(HashMap param, final BaseLoadListener listener)
    {
        // Updating a vehicle mirrors addBusCars except for the endpoint.
        AiYunHttpManager.getInstance().post("NewBusOperatorCars/updateBusCars", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    listener.loadStatusSuccess(null, aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }

    /**
     *  获取车辆详情信息
     */
    public void getBusInfo(HashMap param, final BaseLoadListener listener)
    {
        // This is the same endpoint and bean type as BusListModel.getCarsInfo, so both models
        // return an AiYunBeanBus for a vehicle detail.
        AiYunHttpManager.getInstance().post("NewBusOperatorCars/getCarsInfo", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    listener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanBus.class), aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });

    }


    /**
     *  获取司机详情信息
     */
    public void getEmployeeInfo(HashMap param, final BaseLoadListener listener)
    {
        AiYunHttpManager.getInstance().post("NewBusOperatorEmployee/getEmployeeInfo", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                // The anonymous class captures param from the method, so the request map is logged
                // next to the response it produced.
                Log.e("TAG", "onSuccess: " + param.toString());
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    // Parsed into AiYunBeanBusEmployee, the same type getMyEmployeeInfo returns,
                    // so one screen can show either result.
                    listener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanBusEmployee.class), aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });

    }

    /**
     *  获取司机，老板证件照片内容
     */
    public void getAutomaticIdCardInfo(HashMap param, final BaseLoadListener listener)
    {
        AiYunHttpManager.getInstance().post("DriverAuthentication/getCertificatesInfo", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                Log.e("TAG", "onSuccess: " + param.toString());
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    // The certificate payload becomes an AiYunBeanAutomaticIdCard; malformed JSON
                    // makes Gson throw before the listener is called.
                    listener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanAutomaticIdCard.class), aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });

    }

}
