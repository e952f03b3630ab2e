package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * What DriverAuthentication/getCertificatesInfo reads from a driving licence photo (type
 * driverLicense): the licence class, the first issue date and the date it is valid from.
 */
public class AiYunBeanAutomaticDriverLicense implements Serializable {
    private String classs;
    private String issue_date;
    private String valid_from;

    public String getClasss() {
        return classs;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getValid_from() {
        return valid_from;
    }
}
