package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * One line a bus employee works on (BusEmployee/getEmployeeLine); line_id asks for its detail.
 */
public class AiYunBeanBusDriverShiftList implements Serializable {
    private String line_id;
    private String start_name;
    private String end_name;
    private String setout_time;

    public String getLine_id() {
        return line_id;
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
}
