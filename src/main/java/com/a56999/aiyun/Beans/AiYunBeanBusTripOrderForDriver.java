/*
 * Holds one trip's passenger, counts, times and endpoints, exposed through getters only, and is
 * Serializable so it can travel in an Intent or Bundle.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * One bus passenger trip as the driver sees it. Counts and times arrive as strings; the
 * coordinates are numbers, and 0.0 means the point is unknown.
 */
public class AiYunBeanBusTripOrderForDriver implements Serializable {

    /**
     * Names mix camelCase and snake_case; each must match its key in the parsed data, so keep them
     * exactly as they are.
     */
    private String passengerId;//乘客用户ID
    private String name;
    private String portrait;
    private String phone;
    private String tel;
    /**
     * A string, so parse it before any arithmetic; an absent value stays null.
     */
    private String num;//乘车人数
    private String person_num;
    private String time;
    private String setout_time;//出发时间
    private String startName;
    private String endName;
    /**
     * A primitive, so an absent value reads as 0.0 rather than null; test for 0.0 before placing a
     * marker or routing.
     */
    private double start_latitude;
    private double start_longitude;
    private double end_latitude;
    private double end_longitude;

    public String getPassengerId() {
        return passengerId;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPhone() {
        return phone;
    }

    public String getTel() {
        return tel;
    }

    public String getNum() {
        return num;
    }

    public String getPerson_num() {
        return person_num;
    }

    public String getTime() {
        return time;
    }

    public String getSetout_time() {
        return setout_time;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }

    public double getStart_latitude() {
        return start_latitude;
    }

    public double getStart_longitude() {
        return start_longitude;
    }

    public double getEnd_latitude() {
        return end_latitude;
    }

    public double getEnd_longitude() {
        return end_longitude;
    }
}
