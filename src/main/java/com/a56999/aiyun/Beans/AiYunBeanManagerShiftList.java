package com.a56999.aiyun.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * One line in the operator's shift list (BusOperatorLine/getBusesLine); id asks for its detail and
 * follow_user is the crew shown in the row's spinner.
 */
public class AiYunBeanManagerShiftList implements Serializable {
    private String id;
    private String start_name;
    private String end_name;
    private String setout_time;
    private String car_plate_prov;
    private String car_plate;
    private List<AiYunBeanBusEmployeeListItem> follow_user;

    public String getId() {
        return id;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getSetout_time() {
        return setout_time;
    }

    public String getCar_plate_prov() {
        return car_plate_prov;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public List<AiYunBeanBusEmployeeListItem> getFollow_user() {
        return follow_user;
    }
}
