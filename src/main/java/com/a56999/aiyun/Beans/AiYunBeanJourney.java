/*
 * Holds one journey: order number and type, start and end address parts with coordinates as text,
 * add time, status, goods name, bus type, plate, allowed count and a list of pass points. Its only
 * derived state is isOver, which setStatus recomputes from the status code on each call; every
 * other setter just stores its value. toString prints isOver first and then all the fields, with
 * the strings quoted, giving a whole journey on one line.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;
import java.util.List;

public class AiYunBeanJourney implements Serializable{


    /**
     * order_type : 2
     * order_no : 2017021714304168000348332
     * start_district : 100
     * start_city : 101
     * start_province : 102
     * start_address : Los
     * start_name : Angeles
     * start_latitude : 42.315204
     * start_longitude :
     * end_district : 000
     * end_city : San
     * end_province : CA
     * end_address : 91403
     * end_name :
     * end_latitude : 14.315158
     * end_longitude :
     * add_time : 1234567812345
     * status : 1
     * goods_name : 大剪刀
     * bus_type : 0  //专车类型 1快车 2 商务
     * plate :
     * allow_num : 5
     * pass_point : [{"pass_address":"123","pass_city":"111","pass_district":"222","pass_latitude":"11.111111","pass_longitude":"22.22222222"}]
     */

    private String order_type;
    private String order_no;
    private String start_district;
    private String start_city;
    private String start_province;
    private String start_address;
    private String start_name;
    /**
     * Coordinates are kept as Strings, and the sample shows an empty longitude, so parsing them as
     * numbers must allow for empty or null text.
     */
    private String start_latitude;
    private String start_longitude;
    private String end_district;
    private String end_city;
    private String end_province;
    private String end_address;
    private String end_name;
    private String end_latitude;
    private String end_longitude;
    /**
     * add_time is text even though its sample is all digits; it is never parsed here.
     */
    private String add_time;
    /**
     * status is the only int among the order fields, and its value drives isOver through
     * setStatus.
     */
    private int status;
    private String goods_name;

    /**
     * bus_type and allow_num are Strings even though their samples are numbers, so comparisons
     * need string equality or a parse.
     */
    private String bus_type;
    private String plate;
    private String allow_num;

    /**
     * Starts at -1, a value setStatus never produces, so -1 means no status has been set through
     * setStatus yet. After that it is only 0 or 1 unless setIsOver writes something else.
     */
    private int isOver = -1;

    public int getIsOver() {
        return isOver;
    }

    /**
     * Writes isOver directly with no range check. A later setStatus call overwrites it, so this
     * must be called after setStatus for its value to stick.
     */
    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null one prints as 'null'. pass_point
        // prints through the list's own toString, so its format depends on the element type's
        // toString.
        return "AiYunBeanJourney{" +
                "isOver=" + isOver +
                ", order_type='" + order_type + '\'' +
                ", order_no='" + order_no + '\'' +
                ", start_district='" + start_district + '\'' +
                ", start_city='" + start_city + '\'' +
                ", start_province='" + start_province + '\'' +
                ", start_address='" + start_address + '\'' +
                ", start_name='" + start_name + '\'' +
                ", start_latitude='" + start_latitude + '\'' +
                ", start_longitude='" + start_longitude + '\'' +
                ", end_district='" + end_district + '\'' +
                ", end_city='" + end_city + '\'' +
                ", end_province='" + end_province + '\'' +
                ", end_address='" + end_address + '\'' +
                ", end_name='" + end_name + '\'' +
                ", end_latitude='" + end_latitude + '\'' +
                ", end_longitude='" + end_longitude + '\'' +
                ", add_time='" + add_time + '\'' +
                ", status=" + status +
                ", goods_name='" + goods_name + '\'' +
                ", bus_type='" + bus_type + '\'' +
                ", plate='" + plate + '\'' +
                ", allow_num='" + allow_num + '\'' +
                ", pass_point=" + pass_point +
                '}';
    }

    /**
     * pass_address : 123
     * pass_city : 111
     * pass_district : 222
     * pass_latitude : 11.111111
     * pass_longitude : 22.22222222
     */

    public List<AiYunBeanBusViaList> pass_point;

    public String getAllow_num() {
        return allow_num;
    }

    public void setAllow_num(String allow_num) {
        this.allow_num = allow_num;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getBus_type() {
        return bus_type;
    }

    public void setBus_type(String bus_type) {
        this.bus_type = bus_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStart_district() {
        return start_district;
    }

    public void setStart_district(String start_district) {
        this.start_district = start_district;
    }

    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public String getStart_province() {
        return start_province;
    }

    public void setStart_province(String start_province) {
        this.start_province = start_province;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getStart_name() {
        return start_name;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public String getStart_latitude() {
        return start_latitude;
    }

    public void setStart_latitude(String start_latitude) {
        this.start_latitude = start_latitude;
    }

    public String getStart_longitude() {
        return start_longitude;
    }

    public void setStart_longitude(String start_longitude) {
        this.start_longitude = start_longitude;
    }

    public String getEnd_district() {
        return end_district;
    }

    public void setEnd_district(String end_district) {
        this.end_district = end_district;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }

    public String getEnd_province() {
        return end_province;
    }

    public void setEnd_province(String end_province) {
        this.end_province = end_province;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getEnd_name() {
        return end_name;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public String getEnd_latitude() {
        return end_latitude;
    }

    public void setEnd_latitude(String end_latitude) {
        this.end_latitude = end_latitude;
    }

    public String getEnd_longitude() {
        return end_longitude;
    }

    public void setEnd_longitude(String end_longitude) {
        this.end_longitude = end_longitude;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the status and then derives isOver. The two stay in step only while status changes go
     * through this setter.
     */
    public void setStatus(int status) {
        this.status = status;

        // Status codes 1 through 5 give isOver 1. Every other value gives 0, including 0,
        // negatives and 6 or more. For example, setStatus(3) yields 1 and setStatus(6) yields 0.
        if ((status == 1) || (status == 2) || (status == 3) || (status == 4) || (status == 5)) {
            setIsOver(1);
        } else {
            setIsOver(0);
        }

    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * pass_point is a public field, so code can replace it without this setter. The getter returns
     * the stored list itself, or null when it was never set.
     */
    public List<AiYunBeanBusViaList> getPass_point() {
        return pass_point;
    }

    public void setPass_point(List<AiYunBeanBusViaList> pass_point) {
        this.pass_point = pass_point;
    }

}
