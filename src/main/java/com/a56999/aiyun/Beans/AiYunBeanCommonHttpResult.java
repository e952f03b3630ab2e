package com.a56999.aiyun.Beans;

/**
 * 接口统一返回格式 {"status": int, "msg": string, "data": string}。
 * data 本身是JSON文本, 调用方再用 gson.fromJson(result.getData(), X.class) 或 new JSONObject(...) 解析。
 */
public class AiYunBeanCommonHttpResult {

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AiYunBeanCommonHttpResult{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
