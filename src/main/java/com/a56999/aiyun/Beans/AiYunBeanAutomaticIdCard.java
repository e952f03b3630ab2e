package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * What DriverAuthentication/getCertificatesInfo reads from an ID card photo (type idcard).
 */
public class AiYunBeanAutomaticIdCard implements Serializable {
    private String name;
    private String id_card_number;

    public String getName() {
        return name;
    }

    public String getId_card_number() {
        return id_card_number;
    }
}
