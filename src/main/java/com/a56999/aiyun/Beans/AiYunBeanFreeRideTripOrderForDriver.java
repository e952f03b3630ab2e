/*
 * Holds one passenger request for the driver's list, read-only and Serializable so it can be
 * passed in an Intent.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * A passenger's free-ride trip, or parcel, in the driver's list.
 */
public class AiYunBeanFreeRideTripOrderForDriver implements Serializable {

    private String ayb_user_id;//乘客的爱运宝用户ID
    private String tel;
    private String credit_score;
    /**
     * Passenger count as a string, unlike the seat count that num holds in the passenger-side
     * bean.
     */
    private String num;//出行人数
    private String time;
    private String start;
    private String end;
    private String trip_demand;
    /**
     * Compare with "1".equals(is_pinche) so a null value reads as not willing to share.
     */
    private String is_pinche;//"1" 愿拼车
    /**
     * Use TextUtils.isEmpty, so that both null and "" mean a passenger trip rather than a parcel.
     */
    private String goods_name;//非空即快件
    /**
     * Only meaningful when goods_name marks a parcel.
     */
    private String recipients_tel;

    public String getAyb_user_id() {
        return ayb_user_id;
    }

    public String getTel() {
        return tel;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public String getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getTrip_demand() {
        return trip_demand;
    }

    public String getIs_pinche() {
        return is_pinche;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getRecipients_tel() {
        return recipients_tel;
    }
}
