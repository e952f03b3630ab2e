/*
 * Groups employee items into two lists, driver and conductor; both are null until set, and the
 * setters store and the getters return the very list objects passed in.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;
import java.util.List;

public class AiYunBeanBusEmployeeList implements Serializable {

    private List<AiYunBeanBusEmployeeListItem> driver;//司机
    private List<AiYunBeanBusEmployeeListItem> conductor;//售票员

    public List<AiYunBeanBusEmployeeListItem> getDriver() {
        return driver;
    }

    public void setDriver(List<AiYunBeanBusEmployeeListItem> driver) {
        this.driver = driver;
    }

    public List<AiYunBeanBusEmployeeListItem> getConductor() {
        return conductor;
    }

    public void setConductor(List<AiYunBeanBusEmployeeListItem> conductor) {
        this.conductor = conductor;
    }


}
