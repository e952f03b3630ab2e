/*
 * Carries one passenger's order data as plain fields with a getter and a setter for each. It has
 * no logic, so every value comes back exactly as it was set, and null when never set.
 */
package com.a56999.aiyun.Beans;

public class AiYunBeanPassengerInfo {

    private String order_no;
    private String passenger_id;
    /**
     * The only camelCase field here; the rest use underscores, so field names are not uniform for
     * name-based mapping.
     */
    private String orderStatus;
    private String start_name;
    private String end_name;
    /**
     * A String flag, not a boolean; callers compare its text.
     */
    private String is_pinche;
    private String phone;
    /**
     * Typed as Object, so callers must check its runtime type before casting or using it.
     */
    private Object portrait;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(String passenger_id) {
        this.passenger_id = passenger_id;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStart_name() {
        return start_name;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public String getEnd_name() {
        return end_name;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public String getIs_pinche() {
        return is_pinche;
    }

    public void setIs_pinche(String is_pinche) {
        this.is_pinche = is_pinche;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Object getPortrait() {
        return portrait;
    }

    public void setPortrait(Object portrait) {
        this.portrait = portrait;
    }
}
