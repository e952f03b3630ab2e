/*
 * Holds six money amounts as strings with plain getters and setters, in two parallel groups, trip
 * and share. Each group has a total, a current figure and a cash figure. No parsing or arithmetic
 * happens here, so each value is returned exactly as set.
 */
package com.a56999.aiyun.Beans;

public class AiYunBeanWealthPandect {

    /**
     * Amounts are Strings, so any sum or comparison needs the caller to parse them and handle null
     * or non-numeric text.
     */
    private String total_trip_money;
    private String trip_money;
    private String trip_cash_money;
    /**
     * Mirrors the three trip fields for the share side, in the same order.
     */
    private String total_share_money;
    private String share_money;
    private String share_cash_money;

    public String getTotal_trip_money() {
        return total_trip_money;
    }

    public void setTotal_trip_money(String total_trip_money) {
        this.total_trip_money = total_trip_money;
    }

    public String getTrip_money() {
        return trip_money;
    }

    public void setTrip_money(String trip_money) {
        this.trip_money = trip_money;
    }

    public String getTrip_cash_money() {
        return trip_cash_money;
    }

    public void setTrip_cash_money(String trip_cash_money) {
        this.trip_cash_money = trip_cash_money;
    }

    public String getTotal_share_money() {
        return total_share_money;
    }

    public void setTotal_share_money(String total_share_money) {
        this.total_share_money = total_share_money;
    }

    public String getShare_money() {
        return share_money;
    }

    public void setShare_money(String share_money) {
        this.share_money = share_money;
    }

    public String getShare_cash_money() {
        return share_cash_money;
    }

    public void setShare_cash_money(String share_cash_money) {
        this.share_cash_money = share_cash_money;
    }
}
