/*
 * Adapts the shared HTTP callback base class to a BaseLoadListener. Request start and finish
 * become loadStart and loadComplete. Transport exceptions and error responses are logged and
 * reported through loadFailure as a fixed user-facing message rather than the raw error.
 * Subclasses still implement onSuccess, which is where loadStatusSuccess or loadStatusFail is
 * called.
 */
package com.a56999.aiyun.newApp.helper;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Utils.DebugUtil;
import com.a56999.aiyun.newApp.base.BaseLoadListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract  class AiYunHttpCallBackHelper<T> extends AiYunBeanCommonHttpCallBack<T> {
    /**
     * May be null; each hook here then only logs or does nothing.
     */
    private BaseLoadListener listener;

    public AiYunHttpCallBackHelper(BaseLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBeforeRequest(Request request) {
        if (listener != null)
            listener.loadStart();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DebugUtil.error(e.getMessage());
        if (listener != null)
            listener.loadFailure("连接异常");
    }

    @Override
    public void onError(Response response, String errorMsg) {
        DebugUtil.error(errorMsg);
        if (listener != null)
            listener.loadFailure("连接错误");
    }

    @Override
    public void onFinish(Request request) {
        if (listener != null)
            listener.loadComplete();
    }
}
