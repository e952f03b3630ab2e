/*
 * Holds the signed-in user's profile together with the number, type and status of an order still
 * open. The class has only getters and no constructor that takes values, so fields are filled from
 * outside the constructor, for example by reflective deserialization; any field left unset reads
 * null, or 0 for the int fields.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * Base profile of the signed-in user, with the order that is still open, if any.
 */
public class AiYunBeanUserBaseData implements Serializable {

    private String phone;
    private String portrait;//头像相对路径
    private String nick_name;
    private String sex;
    private String age;
    private String industry;
    private String company_name;
    private String profession;
    /**
     * An absent value leaves the default 0, which is not the 1 that the notes give for a verified
     * car owner or a real-name user.
     */
    private int driverStatus;//1 车主已认证
    private int real_name_status;//1 已实名
    /**
     * Read together with order_no and order_type to describe the one unfinished order.
     */
    private int orderStatus;//未完成订单状态
    private String order_no;
    private String order_type;

    public String getPhone() {
        return phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getIndustry() {
        return industry;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProfession() {
        return profession;
    }

    public int getDriverStatus() {
        return driverStatus;
    }

    public int getReal_name_status() {
        return real_name_status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_type() {
        return order_type;
    }
}
