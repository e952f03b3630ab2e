/*
 * Holds a driver's start-up summary as plain text fields, each with a matching getter and setter
 * and no other logic. Every value is kept as a String, including counts, scores, money and the ON
 * status sample, so whoever reads a number must parse it first. A field that is never set stays
 * null.
 */
package com.a56999.aiyun.Beans;

public class AiYunBeanDriverInitInfo {

    /**
     * driver_name :
     * service_score :
     * turnover_rate :
     * evaluation_star : 85分
     * work_status : ON
     * now_orders : 134
     * now_gross_profit : 164.00
     * online_time : 125
     * now_turnover_rate: 5
     * driver_type: 0
     */

    private String driver_name;
    /**
     * The score and rate fields carry no unit or range check. The sample "85分" for evaluation_star
     * shows that values may include non-digit characters, so parsing them as numbers can fail.
     */
    private String service_score;
    private String turnover_rate;
    private String evaluation_star;
    private String work_status;
    private String now_orders;
    private String now_gross_profit;
    private String online_time;
    private String now_turnover_rate;

    /**
     * driver_type is stored as a String although its sample is 0, so comparing it with a number
     * needs a string compare or a parse first.
     */
    private String driver_type;

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getService_score() {
        return service_score;
    }

    public void setService_score(String service_score) {
        this.service_score = service_score;
    }

    public String getTurnover_rate() {
        return turnover_rate;
    }

    public void setTurnover_rate(String turnover_rate) {
        this.turnover_rate = turnover_rate;
    }

    public String getEvaluation_star() {
        return evaluation_star;
    }

    public void setEvaluation_star(String evaluation_star) {
        this.evaluation_star = evaluation_star;
    }

    public String getWork_status() {
        return work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }

    public String getNow_orders() {
        return now_orders;
    }

    public void setNow_orders(String now_orders) {
        this.now_orders = now_orders;
    }

    public String getNow_gross_profit() {
        return now_gross_profit;
    }

    public void setNow_gross_profit(String now_gross_profit) {
        this.now_gross_profit = now_gross_profit;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public String getDriver_type() {
        return driver_type;
    }

    public void setDriver_type(String driver_type) {
        this.driver_type = driver_type;
    }

    public String getNow_turnover_rate() {
        return now_turnover_rate;
    }

    public void setNow_turnover_rate(String now_turnover_rate) {
        this.now_turnover_rate = now_turnover_rate;
    }
}
