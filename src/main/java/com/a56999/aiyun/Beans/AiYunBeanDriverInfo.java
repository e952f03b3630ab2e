/*
 * Holds the assigned driver's identity, rating and car details. order_no is the only field with a
 * setter; the rest are read-only.
 */
package com.a56999.aiyun.Beans;

/**
 * The driver who took the passenger's order. When an order is resumed, the passenger side sets
 * order_no itself after parsing.
 */
public class AiYunBeanDriverInfo {

    /**
     * Null until setOrder_no is called whenever the driver data lacks it.
     */
    private String order_no;
    private String driver_id;
    private String driver_name;
    private String phone;
    private String portrait;
    /**
     * The rating arrives as a string; parse it before numeric use, and note it may be null.
     */
    private String evaluation_star;
    private String car_plate;
    private String car_color;
    private String car_brand;
    private String car_model;

    public String getOrder_no() {
        return order_no;
    }

    /**
     * Overwrites any order_no that came with the data.
     */
    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getEvaluation_star() {
        return evaluation_star;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public String getCar_color() {
        return car_color;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public String getCar_model() {
        return car_model;
    }
}
