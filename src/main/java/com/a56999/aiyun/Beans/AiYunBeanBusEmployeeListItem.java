/*
 * Describes one employee row by id, type, name and phone, shown through toString and compared
 * through equals and hashCode, which agree because both cover the same four fields.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

public class AiYunBeanBusEmployeeListItem implements Serializable {

    private String user_id;
    private int employee_type;
    private String employee_name;
    private String employee_tel;

    public void setEmployee_type(int employee_type) {
        this.employee_type = employee_type;
    }

    public int getEmployee_type() {
        return employee_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    @Override
    public String toString() {
        // employee_type 1 selects the 司机 label and any other value, including 0 or 2, selects 售票员;
        // a null name or phone prints as "null".
        return ((employee_type==1)?"司机\t\t\t":"售票员\t\t\t")+employee_name+"\t\t\t"+employee_tel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass is never equal to an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) return false;

        AiYunBeanBusEmployeeListItem that = (AiYunBeanBusEmployeeListItem) o;

        if (employee_type != that.employee_type) return false;
        if (user_id != null ? !user_id.equals(that.user_id) : that.user_id != null)
            return false;
        if (employee_name != null ? !employee_name.equals(that.employee_name) : that.employee_name != null)
            return false;
        return employee_tel != null ? employee_tel.equals(that.employee_tel) : that.employee_tel == null;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0; for example all-null strings with employee_type 1 give 0, then
        // 31*0+1 = 1, then 31, then 961.
        int result = user_id != null ? user_id.hashCode() : 0;
        result = 31 * result + employee_type;
        result = 31 * result + (employee_name != null ? employee_name.hashCode() : 0);
        result = 31 * result + (employee_tel != null ? employee_tel.hashCode() : 0);
        return result;
    }
}
