/*
 * Pairs an amount string with an int count of remaining withdrawals.
 */
package com.a56999.aiyun.Beans;

public class AiYunBeanWealthWithdrawTip {
    private String avalible_money;
    /**
     * An int, so it reads 0 when never set, with no way to tell that from a real zero.
     */
    private int remain_times;

    public String getAvalible_money() {
        return avalible_money;
    }

    public void setAvalible_money(String avalible_money) {
        this.avalible_money = avalible_money;
    }

    public int getRemain_times() {
        return remain_times;
    }

    public void setRemain_times(int remain_times) {
        this.remain_times = remain_times;
    }
}
