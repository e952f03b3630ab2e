/*
 * Holds what restoring an open passenger order needs: the order kind, its status, the passenger
 * count, the carpool choice and both endpoints with their province, city and district. All fields
 * are read-only.
 */
package com.a56999.aiyun.Beans;

/**
 * The passenger's open order as the server gives it back for resuming. Coordinates are strings.
 */
public class AiYunBeanPassengerResumeOrderInfo {

    /**
     * Compare with "express".equals(order_type) so that a missing value does not throw.
     */
    private String order_type;//express 或 taxi
    /**
     * The only numeric field, so an absent status reads as 0 rather than null; it is also the only
     * camelCase name here.
     */
    private int orderStatus;
    private String person_num;
    /**
     * A string flag; compare it with equals, as null is possible.
     */
    private String is_pinche;
    private String change_type_tips;
    private String start_name;
    private String start_province;
    private String start_city;
    private String start_district;
    /**
     * Coordinates are strings. Double.parseDouble throws on null or "", so check them before
     * parsing.
     */
    private String start_latitude;
    private String start_longitude;
    private String end_name;
    private String end_province;
    private String end_city;
    private String end_district;
    private String end_latitude;
    private String end_longitude;

    public String getOrder_type() {
        return order_type;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPerson_num() {
        return person_num;
    }

    public String getIs_pinche() {
        return is_pinche;
    }

    public String getChange_type_tips() {
        return change_type_tips;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getStart_province() {
        return start_province;
    }

    public String getStart_city() {
        return start_city;
    }

    public String getStart_district() {
        return start_district;
    }

    public String getStart_latitude() {
        return start_latitude;
    }

    public String getStart_longitude() {
        return start_longitude;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getEnd_province() {
        return end_province;
    }

    public String getEnd_city() {
        return end_city;
    }

    public String getEnd_district() {
        return end_district;
    }

    public String getEnd_latitude() {
        return end_latitude;
    }

    public String getEnd_longitude() {
        return end_longitude;
    }
}
