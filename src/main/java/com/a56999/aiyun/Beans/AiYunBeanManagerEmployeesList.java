/*
 * Holds one employee row. Type, name, phone and status have setters for edited row texts;
 * employee_id has none, so it stays as received and keeps identifying the employee.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

/**
 * One employee in the operator's employee list (BusOperatorEmployee/getEmployeeList). The row
 * binding writes edited texts back through the setters.
 */
public class AiYunBeanManagerEmployeesList implements Serializable {
    /**
     * The only field without a setter, so edits never change which employee the row refers to.
     */
    private String employee_id;
    private String employee_type;
    private String employee_name;
    private String employee_tel;
    /**
     * A string status; the setter takes any text without checking it.
     */
    private String status;

    public String getEmployee_id() {
        return employee_id;
    }

    public String getEmployee_type() {
        return employee_type;
    }

    public void setEmployee_type(String employee_type) {
        this.employee_type = employee_type;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getEmployee_tel() {
        return employee_tel;
    }

    public void setEmployee_tel(String employee_tel) {
        this.employee_tel = employee_tel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
