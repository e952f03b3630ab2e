/*
 * Wraps the employee-related server calls: listing, reading, adding and updating employees, plus
 * reading certificate info parsed as an ID card or a driver licence. Every method posts its
 * parameter map to one endpoint through the shared HTTP manager and returns nothing, so results
 * reach the caller only through the BaseLoadListener passed in. In each callback, a status of 1
 * calls loadStatusSuccess with the data parsed into that endpoint's bean type (or null for the
 * write calls) plus the server message. Any other status calls loadStatusFail with the message.
 * The methods share no state, so they can be called in any order.
 */
package com.a56999.aiyun.newApp.model;

import android.util.Log;

import com.a56999.aiyun.Beans.AiYunBeanAutomaticDriverLicense;
import com.a56999.aiyun.Beans.AiYunBeanAutomaticIdCard;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeList;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanManagerEmployeesList;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.helper.AiYunHttpCallBackHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class EmployeeModel {
    /**
     * Loads the employee list from the operator endpoint, and on status 1 the listener receives a
     * List of AiYunBeanManagerEmployeesList.
     */
    public void loadDatas(HashMap hashMap, BaseLoadListener baseLoadListener) {
        AiYunHttpManager.getInstance().post("BusOperatorEmployee/getEmployeeList", hashMap, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                // Only status 1 counts as success, so a status of 0 or 2 takes the else branch and
                // the caller sees only the server's message.
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    baseLoadListener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), new TypeToken<List<AiYunBeanManagerEmployeesList>>() {
                    }.getType()), aiYunBeanCommonHttpResult.getMsg());
                } else {
                    baseLoadListener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });

    }

    /**
     * Reads one employee and parses the data into a single AiYunBeanBusEmployee rather than a
     * list, so the success payload type differs from loadDatas.
     */
    public void getEmployeeInfo(HashMap hashMap, BaseLoadListener baseLoadListener) {
        AiYunHttpManager.getInstance().post("NewBusOperatorEmployee/getEmployeeInfo", hashMap, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    baseLoadListener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanBusEmployee.class), aiYunBeanCommonHttpResult.getMsg());
                } else {
                    baseLoadListener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });

    }

    /**
     * This is a write call, so on success the listener gets null as its data and callers must rely
     * on the message instead of reading the payload.
     */
    public void submitAddEmployee(HashMap hashMap, BaseLoadListener baseLoadListener) {

        AiYunHttpManager.getInstance().post("NewBusOperatorEmployee/submitAddEmployee", hashMap, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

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
     * Same contract as submitAddEmployee: null data with the server message on status 1, and the
     * message alone otherwise.
     */
    public void submitUpdateEmployee(HashMap hashMap, BaseLoadListener baseLoadListener) {
        AiYunHttpManager.getInstance().post("NewBusOperatorEmployee/submitUpdateEmployee", hashMap, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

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
     * Unlike loadDatas, this posts to a different list endpoint and parses the data into one
     * AiYunBeanBusEmployeeList object rather than a List. The listener is declared final here but
     * is used the same way as in the other methods.
     */
    public void getEmployeeLists(HashMap hashMap, final BaseLoadListener baseLoadListener) {

        AiYunHttpManager.getInstance().post("BusOperatorEmployee/employeeList", hashMap, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    baseLoadListener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanBusEmployeeList.class), aiYunBeanCommonHttpResult.getMsg());
                } else {
                    baseLoadListener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });

    }

    /**
     * Posts to the same certificate endpoint as getAutomaticDriverLicenseInfo, and the two differ
     * only in the bean class the status-1 data is parsed into, here AiYunBeanAutomaticIdCard.
     */
    public void getAutomaticIdCardInfo(final HashMap param, BaseLoadListener baseLoadListener) {
        AiYunHttpManager.getInstance().post("DriverAuthentication/getCertificatesInfo", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                // Logs the request parameters alongside the result, which works because param is
                // final and so can be read inside the anonymous callback.
                Log.e("TAG", "onSuccess: " + param.toString());
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    baseLoadListener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanAutomaticIdCard.class), aiYunBeanCommonHttpResult.getMsg());
                } else {
                    baseLoadListener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }

    /**
     * Sends the same request as getAutomaticIdCardInfo, but a status-1 payload is parsed as
     * AiYunBeanAutomaticDriverLicense.
     */
    public void getAutomaticDriverLicenseInfo(final HashMap param, BaseLoadListener baseLoadListener) {
        AiYunHttpManager.getInstance().post("DriverAuthentication/getCertificatesInfo", param, new AiYunHttpCallBackHelper<AiYunBeanCommonHttpResult>(baseLoadListener) {

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                Log.e("TAG", "onSuccess: " + aiYunBeanCommonHttpResult);
                Log.e("TAG", "onSuccess: " + param.toString());
                if (aiYunBeanCommonHttpResult.getStatus() == 1) {
                    baseLoadListener.loadStatusSuccess(gson.fromJson(aiYunBeanCommonHttpResult.getData(), AiYunBeanAutomaticDriverLicense.class), aiYunBeanCommonHttpResult.getMsg());
                } else {
                    baseLoadListener.loadStatusFail(aiYunBeanCommonHttpResult.getMsg());
                }
            }
        });
    }
}
