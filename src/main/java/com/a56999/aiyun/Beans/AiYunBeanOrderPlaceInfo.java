package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * Start and end of one order in progress, from the orderInfo list. Coordinates are strings. The
 * list is handed on whole to the navigation screen in the "place_info" extra, so the bean is
 * Serializable.
 */
public class AiYunBeanOrderPlaceInfo implements Serializable {

    private String order_no;
    private String order_type;
    private String start_name;
    private String start_latitude;
    private String start_longitude;
    private String end_name;
    private String end_latitude;
    private String end_longitude;

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getStart_name() {
        return start_name;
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

    public String getEnd_latitude() {
        return end_latitude;
    }

    public String getEnd_longitude() {
        return end_longitude;
    }
}
