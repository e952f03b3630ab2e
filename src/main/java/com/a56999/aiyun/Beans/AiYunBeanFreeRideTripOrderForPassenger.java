/*
 * Holds one driver's offered trip for the passenger's list: driver, car, seats and route. It is
 * read-only and Serializable so it can be passed in an Intent.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * A driver's free-ride trip in the passenger's list.
 */
public class AiYunBeanFreeRideTripOrderForPassenger implements Serializable {

    private String ayb_user_id;//车主的爱运宝用户ID
    private String name;
    private String tel;
    private String credit_score;
    private String plate;
    private String brand;
    /**
     * Seat count, unlike num in the driver-side bean, where it counts passengers.
     */
    private String num;//座位数
    private String time;
    private String start;
    private String end;
    /**
     * A string, so test it against "0" with equals; a numeric comparison would need parsing first.
     */
    private String charter;//非0 可包车
    /**
     * Same string test against "0" as charter.
     */
    private String express;//非0 可带快件

    public String getAyb_user_id() {
        return ayb_user_id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public String getPlate() {
        return plate;
    }

    public String getBrand() {
        return brand;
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

    public String getCharter() {
        return charter;
    }

    public String getExpress() {
        return express;
    }
}
