package com.a56999.aiyun.Beans;

/**
 * One choosable reason for cancelling an order.
 */
public class AiYunBeanCancelReason {

    private String reason_id;
    private String reason_content;

    public String getReason_id() {
        return reason_id;
    }

    public String getReason_content() {
        return reason_content;
    }
}
