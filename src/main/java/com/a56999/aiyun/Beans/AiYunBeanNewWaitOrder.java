package com.a56999.aiyun.Beans;

/**
 * An order still waiting to be grabbed, with the text that announces it.
 */
public class AiYunBeanNewWaitOrder {

    private String order_no;
    private String new_order_voice;//播报文本

    public String getOrder_no() {
        return order_no;
    }

    public String getNew_order_voice() {
        return new_order_voice;
    }
}
