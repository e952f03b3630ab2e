/*
 * Carries one bus line's data: start and end addresses, each broken into province, city, district,
 * station name and coordinates, plus plate, allowed count, departure times, bus type, the integers
 * chartered and express, and lists of via points and telephone entries. It is Serializable and
 * holds values exactly as set, with no validation and no derived fields. Strings and lists stay
 * null and numbers stay 0 until their setters run.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;
import java.util.List;

public class AiYunBeanBusList implements Serializable{

    private String start_address;//起点地址
    private String end_address;//终点地址
    private String plate;
    /**
     * allow_num is kept as a String, so callers must parse it before doing arithmetic with it.
     */
    private String allow_num;
    /**
     * Both lists are stored and returned as the same reference, so changes made through a returned
     * list are visible to every holder of this object; each is null until its setter runs.
     */
    private List<AiYunBeanBusViaList> pass_point;
    private List<AiYunBeanBusTelList> bus_tel;
    private String start_province;//起点省
    private String start_city;//起点市
    private String start_district;//县
    private String start_name;//站名
    /**
     * The coordinates are doubles defaulting to 0.0; their accessors are named getStart_latitude,
     * setEnd_longitude and so on while the fields keep the short names, so bean property names
     * taken from the accessors differ from the field names.
     */
    private double start_lat;//纬度
    private double start_lon;//经度
    private String end_province;
    private String end_city;
    private String end_district;
    private String end_name;
    private double end_lat;
    private double end_lon;
    /**
     * Held as raw integers with no range check; 0 until set.
     */
    private int chartered;
    private int express;
    /**
     * Both departure times are strings, so neither a format nor an ordering between
     * setout_time_early and setout_time is enforced here.
     */
    private String setout_time_early;//最早发车时间
    private String setout_time;
    private String bus_type;

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getAllow_num() {
        return allow_num;
    }

    public void setAllow_num(String allow_num) {
        this.allow_num = allow_num;
    }

    public List<AiYunBeanBusViaList> getPass_point() {
        return pass_point;
    }

    public void setPass_point(List<AiYunBeanBusViaList> pass_point) {
        this.pass_point = pass_point;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public List<AiYunBeanBusTelList> getBus_tel() {
        return bus_tel;
    }

    public void setBus_tel(List<AiYunBeanBusTelList> bus_tel) {
        this.bus_tel = bus_tel;
    }

    public String getStart_province() {
        return start_province;
    }

    public void setStart_province(String start_province) {
        this.start_province = start_province;
    }

    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public String getStart_district() {
        return start_district;
    }

    public void setStart_district(String start_district) {
        this.start_district = start_district;
    }

    public String getStart_name() {
        return start_name;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public double getStart_latitude() {
        return start_lat;
    }

    public void setStart_latitude(double start_lat) {
        this.start_lat = start_lat;
    }

    public double getStart_longitude() {
        return start_lon;
    }

    public void setStart_longitude(double start_lon) {
        this.start_lon = start_lon;
    }

    public String getEnd_province() {
        return end_province;
    }

    public void setEnd_province(String end_province) {
        this.end_province = end_province;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }

    public String getEnd_district() {
        return end_district;
    }

    public void setEnd_district(String end_district) {
        this.end_district = end_district;
    }

    public String getEnd_name() {
        return end_name;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public double getEnd_latitude() {
        return end_lat;
    }

    public void setEnd_latitude(double end_lat) {
        this.end_lat = end_lat;
    }

    public double getEnd_longitude() {
        return end_lon;
    }

    public void setEnd_longitude(double end_lon) {
        this.end_lon = end_lon;
    }

    public int getChartered() {
        return chartered;
    }

    public void setChartered(int chartered) {
        this.chartered = chartered;
    }

    public int getExpress() {
        return express;
    }

    public void setExpress(int express) {
        this.express = express;
    }

    public String getSetout_time_early() {
        return setout_time_early;
    }

    public void setSetout_time_early(String setout_time_early) {
        this.setout_time_early = setout_time_early;
    }

    public String getSetout_time() {
        return setout_time;
    }

    public void setSetout_time(String setout_time) {
        this.setout_time = setout_time;
    }

    public String getBus_type() {
        return bus_type;
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

}
