/*
 * Represents one money transaction entry as five strings with getters and setters. No validation
 * or conversion is done.
 */
package com.a56999.aiyun.Beans;

public class AiYunBeanWealthRecord {
    private String content;
    /**
     * The time stays as received text, so sorting or formatting is up to the caller.
     */
    private String add_time;
    private String subtotal_money;
    /**
     * A String amount; the caller parses it before any arithmetic.
     */
    private String trans_money;
    /**
     * A String type code; callers compare its text to tell entry kinds apart.
     */
    private String trans_type;

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public String getSubtotal_money() {
        return subtotal_money;
    }

    public void setSubtotal_money(String subtotal_money) {
        this.subtotal_money = subtotal_money;
    }

    public String getTrans_money() {
        return trans_money;
    }

    public void setTrans_money(String trans_money) {
        this.trans_money = trans_money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
