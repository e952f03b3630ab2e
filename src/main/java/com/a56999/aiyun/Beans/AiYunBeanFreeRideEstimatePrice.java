package com.a56999.aiyun.Beans;

/**
 * Estimated free-ride price: the value sent back on publishing and the HTML text shown.
 */
public class AiYunBeanFreeRideEstimatePrice {

    private String price;//预估价格
    private String priceStr;//价格说明，HTML

    public String getPrice() {
        return price;
    }

    public String getPriceStr() {
        return priceStr;
    }
}
