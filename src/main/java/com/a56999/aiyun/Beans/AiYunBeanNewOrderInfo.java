/*
 * Carries one new order offer: order and passenger ids, start and end places, a carpool flag and
 * headcount, prices, reward and push data, a market id and a countdown length. grab_time_out
 * starts at 60. Every other field starts at Java's default: null for strings and 0.0 for the
 * doubles. The accessors store and return values with no checks.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

public class AiYunBeanNewOrderInfo implements Serializable {

    private String order_no;
    /**
     * order_type is a String, like the journey bean's order_type, so the two can be compared
     * directly as text.
     */
    private String order_type;
    private String passenger_id;
    /**
     * init_price is a double while otherPrice beside it is a String. Combining the two needs a
     * parse of otherPrice, which fails on null or non-numeric text.
     */
    private double init_price;
    private String otherPrice;
    /**
     * orderStatus is a String here, unlike the int status in the journey bean, so status codes are
     * compared as text.
     */
    private String orderStatus;
    private String start_district;
    private String start_city;
    private String start_province;

    private String is_pinche;//0:不订; 1:拼车;
    private String person_num;//前端有可能请求错误 有 "" 空串的出现

    private String start_address;
    private String start_name;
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
     * pushId and pushStatus are kept as text with no link between them; either can be set alone.
     */
    private String pushId;
    private String pushStatus;

    /**
     * orderReward and reward_type are Strings, while increaseIncome is a double that reads 0.0
     * when unset.
     */
    private String orderReward;
    private String reward_type;
    private double increaseIncome;
    private String market_id;//优惠ID

    /**
     * Set when the field is initialised, so an order whose grab_time_out is never set still
     * reports 60 rather than 0. A setter call with 0 or a negative value is stored as is.
     */
    private int grab_time_out = 60;//抢单倒计时
    public int getGrab_time_out() {
        return grab_time_out;
    }

    public void setGrab_time_out(int grab_time_out) {
        this.grab_time_out = grab_time_out;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(String passenger_id) {
        this.passenger_id = passenger_id;
    }

    public double getInit_price() {
        return init_price;
    }

    public void setInit_price(double init_price) {
        this.init_price = init_price;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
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

    public String getIs_pinche() {
        return is_pinche;
    }

    /**
     * is_pinche is stored as text, so a carpool check must compare against the string "1" given in
     * the field comment, not the number.
     */
    public void setIs_pinche(String is_pinche) {
        this.is_pinche = is_pinche;
    }

    public String getPerson_num() {
        return person_num;
    }

    /**
     * Stores person_num unchanged, so an empty string passes through. Integer.parseInt on ""
     * throws NumberFormatException, so readers must test for empty text before converting.
     */
    public void setPerson_num(String person_num) {
        this.person_num = person_num;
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


    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getOrderReward() {
        return orderReward;
    }

    public void setOrderReward(String orderReward) {
        this.orderReward = orderReward;
    }

    public String getMarket_id() {
        return market_id;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public double getIncreaseIncome() {
        return increaseIncome;
    }

    /**
     * No code here adds increaseIncome to init_price; the caller must work out any total.
     */
    public void setIncreaseIncome(double increaseIncome) {
        this.increaseIncome = increaseIncome;
    }
}
