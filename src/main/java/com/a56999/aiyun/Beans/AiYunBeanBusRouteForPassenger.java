/*
 * Carries a passenger-facing route's start and end, each as province, city, district and name,
 * plus a line number. The accessors use camel-case names such as getStartProvince while the fields
 * keep snake_case names such as start_province, so property names derived from the accessors
 * differ from the field names. All values are Serializable strings, stored exactly as given and
 * null until set.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

public class AiYunBeanBusRouteForPassenger implements Serializable{

    private String start_province;
    private String start_city;
    private String start_district;
    private String start_name;
    private String end_province;
    private String end_city;
    private String end_district;
    private String end_name;
    /**
     * Kept as text, so leading zeros or non-digit characters in a line number survive unchanged.
     */
    private String line_num;

    public String getStartProvince() {
        return start_province;
    }

    public void setStartProvince(String start_province) {
        this.start_province = start_province;
    }

    public String getStartCity() {
        return start_city;
    }

    public void setStartCity(String start_city) {
        this.start_city = start_city;
    }

    public String getStartDistrict() {
        return start_district;
    }

    public void setStartDistrict(String start_district) {
        this.start_district = start_district;
    }

    public String getStartName() {
        return start_name;
    }

    public void setStartName(String start_name) {
        this.start_name = start_name;
    }

    public String getEndProvince() {
        return end_province;
    }

    public void setEndProvince(String end_province) {
        this.end_province = end_province;
    }

    public String getEndCity() {
        return end_city;
    }

    public void setEndCity(String end_city) {
        this.end_city = end_city;
    }

    public String getEndDistrict() {
        return end_district;
    }

    public void setEndDistrict(String end_district) {
        this.end_district = end_district;
    }

    public String getEndName() {
        return end_name;
    }

    public void setEndName(String end_name) {
        this.end_name = end_name;
    }

    public String getLineNum() {
        return line_num;
    }

    public void setLineNum(String line_num) {
        this.line_num = line_num;
    }
}
