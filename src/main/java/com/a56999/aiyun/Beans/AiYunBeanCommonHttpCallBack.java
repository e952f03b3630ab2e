package com.a56999.aiyun.Beans;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * AiYunHttpManager 的请求回调, 所有方法都在主线程调用。
 * 顺序: onBeforeRequest -> (onFailure | onSuccess | onError) -> onFinish。
 *
 * @param <T> 返回的JSON解析成的类型, 一般为 AiYunBeanCommonHttpResult
 */
public abstract class AiYunBeanCommonHttpCallBack<T> {

    /**
     * 请求发出之前
     */
    public abstract void onBeforeRequest(Request request);

    /**
     * 网络连接失败(或请求被取消)
     */
    public abstract void onFailure(Call call, IOException e);

    /**
     * HTTP 2xx 且返回内容成功解析为 T
     */
    public abstract void onSuccess(Response response, T t, Gson gson);

    /**
     * HTTP 非2xx, 或返回内容无法解析
     */
    public abstract void onError(Response response, String errorMsg);

    /**
     * 请求结束(无论成功与否)
     */
    public abstract void onFinish(Request request);
}
