/*
 * Requests shared by several screens: the vehicle type options and a call-recording upload. Both
 * go through an AiYunHttpCallBackHelper, so the listener gets start, failure and finish from the
 * helper. On success it gets either the parsed data or null with the server message. Any status
 * other than 1 becomes loadStatusFail.
 */
package com.a56999.aiyun.newApp.model;

import android.util.Log;

import com.a56999.aiyun.Beans.AiYunBeanCarType;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.helper.AiYunHttpCallBackHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class CommonModel
{

    public CommonModel()
    {

    }

    /**
     * 获取车类型
     */
    public void getCarsType(final BaseLoadListener listener)
    {
        // The car type request takes no input, so an empty map is posted.
        AiYunHttpManager.getInstance().post("Options/getCarsType", new HashMap<>(), new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    // Parsed through a TypeToken into a List of AiYunBeanCarType, so the element
                    // type survives erasure and the caller casts the result to that list.
                    listener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), new TypeToken<List<AiYunBeanCarType>>()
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
     * 来电录音上传
     */
    public void recordCall(String url, HashMap params, final BaseLoadListener listener)
    {
        // Unlike the other model methods, the endpoint comes from the caller, so the same success
        // and failure handling serves whatever path url names.
        AiYunHttpManager.getInstance().post(url, params, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(listener)
        {
            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson)
            {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1)
                {
                    // The upload returns no object; success carries null data and only the
                    // message.
                    listener.loadStatusSuccess(null, aiYunBeanCommonHttpResult.getMsg());
                } else
                {
                    listener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }

}
