/*
 * Holds one bus employee's identity and licence details as an observable, Serializable
 * data-binding model. Two boolean/integer pairs mirror each other: setUploadType maps uploadType
 * onto upload_type and setEmployeeType maps employeeType onto employee_type, each with 1 for true
 * and 2 for false. The integer setters and the int constructor write only the integer side of a
 * pair. Most String setters store the value and call notifyPropertyChanged with a fixed id so
 * views bound to the @Bindable getters refresh, and getStatus_content turns the raw review text
 * into display text.
 */
package com.a56999.aiyun.Beans;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import java.io.Serializable;

public class AiYunBeanBusEmployee extends BaseObservable implements Serializable{

    /**
     * Public, so a direct write changes uploadType without the upload_type mapping or the
     * notification that setUploadType performs.
     */
    public boolean uploadType = true;                    //上传类型

    private int upload_type;

    /**
     * Maps true to 1 and false to 2, then notifies id 57; for example setUploadType(false) makes
     * getUpload_type() return 2.
     */
    public void setUploadType(boolean uploadType) {
        this.uploadType = uploadType;
        if (uploadType) {
            upload_type = 1;
        } else {
            upload_type = 2;
        }
        notifyPropertyChanged(57);
    }

    @Bindable
    public boolean isUploadType() {
        return uploadType;
    }

    public AiYunBeanBusEmployee() {
    }

    /**
     * Only upload_type is set; uploadType stays true and employee_type keeps its initial 1.
     */
    public AiYunBeanBusEmployee(int upload_type) {
        this.upload_type = upload_type;
    }

    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
    }

    public int getUpload_type() {
        return upload_type;
    }

    private String portrait;
    private int employee_id;
    /**
     * Starts in step with employee_type=1 below; the two are moved together only by
     * setEmployeeType.
     */
    private boolean employeeType = true;
    private int employee_type=1;
    private String employee_name;
    private String employee_id_no;
    private String employee_id_original;                                    //原件
    private String employee_id_back;                                        //反件
    private String employee_tel;
    private String license_original;
    private String license_duplicate;
    private String allow_car_mode;
    private String first_license_date;
    private String license_start_date;
    private String license_end_date;
    private int status;
    private String status_content;



    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setEmployee_id(int employee_id) {
        this.employee_id = employee_id;
    }

    public int getEmployee_id() {
        return employee_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns an empty string for null or empty text, and otherwise the text behind the fixed
     * review label, the same rule the other beans use.
     */
    public String getStatus_content() {
        return TextUtils.isEmpty(status_content)?"":"审核反馈："+status_content;
    }

    public void setStatus_content(String status_content) {
        this.status_content = status_content;
    }

    @Bindable
    public boolean isEmployeeType() {
        return employeeType;
    }

    /**
     * Maps true to 1 and false to 2, then raises changes for ids 17 and 11 in that order, while
     * setEmployee_type raises only 17; for example setEmployeeType(false) leaves
     * getEmployee_type() at 2 and isEmployeeType() false.
     */
    public void setEmployeeType(boolean employeeType) {
        this.employeeType = employeeType;
        if(employeeType)
        {
            employee_type =1;
        }else {
            employee_type=2;
        }
        notifyPropertyChanged(17);
        notifyPropertyChanged(11);
    }

    @Bindable
    public int getEmployee_type() {
        return employee_type;
    }

    /**
     * Writes only the integer; employeeType is not updated, so after setEmployee_type(2)
     * isEmployeeType() can still return true.
     */
    public void setEmployee_type( int employee_type) {
        this.employee_type = employee_type;
        notifyPropertyChanged(17);
    }

    @Bindable
    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
        notifyPropertyChanged(15);
    }

    @Bindable
    public String getEmployee_id_no() {
        return employee_id_no;
    }

    public void setEmployee_id_no(String employee_id_no) {
        this.employee_id_no = employee_id_no;
        notifyPropertyChanged(13);
    }

    @Bindable
    public String getEmployee_id_original() {
        return employee_id_original;
    }

    public void setEmployee_id_original(String employee_id_original) {
        this.employee_id_original = employee_id_original;
        notifyPropertyChanged(14);
    }

    @Bindable
    public String getEmployee_id_back() {
        return employee_id_back;
    }

    public void setEmployee_id_back(String employee_id_back) {
        this.employee_id_back = employee_id_back;
        notifyPropertyChanged(12);
    }

    @Bindable
    public String getEmployee_tel() {
        return employee_tel;
    }

    public void setEmployee_tel(String employee_tel) {
        this.employee_tel = employee_tel;
        notifyPropertyChanged(16);
    }

    @Bindable
    public String getLicense_original() {
        return license_original;
    }

    public void setLicense_original(String license_original) {
        this.license_original = license_original;
        notifyPropertyChanged(32);
    }

    @Bindable
    public String getLicense_duplicate() {
        return license_duplicate;
    }

    public void setLicense_duplicate(String license_duplicate) {
        this.license_duplicate = license_duplicate;
        notifyPropertyChanged(30);
    }

    @Bindable
    public String getAllow_car_mode() {
        return allow_car_mode;
    }

    public void setAllow_car_mode(String allow_car_mode) {
        this.allow_car_mode = allow_car_mode;
        notifyPropertyChanged(1);
    }

    @Bindable
    public String getFirst_license_date() {
        return first_license_date;
    }

    public void setFirst_license_date(String first_license_date) {
        this.first_license_date = first_license_date;
        notifyPropertyChanged(24);
    }

    @Bindable
    public String getLicense_start_date() {
        return license_start_date;
    }

    public void setLicense_start_date(String license_start_date) {
        this.license_start_date = license_start_date;
        notifyPropertyChanged(33);
    }

    @Bindable
    public String getLicense_end_date() {
        return license_end_date;
    }

    public void setLicense_end_date(String license_end_date) {
        this.license_end_date = license_end_date;
        notifyPropertyChanged(31);
    }

    @Override
    public String toString() {
        return "AiYunBeanBusEmployee{" +
                "uploadType=" + uploadType +
                ", upload_type=" + upload_type +
                ", portrait='" + portrait + '\'' +
                ", employee_id=" + employee_id +
                ", employeeType=" + employeeType +
                ", employee_type=" + employee_type +
                ", employee_name='" + employee_name + '\'' +
                ", employee_id_no='" + employee_id_no + '\'' +
                ", employee_id_original='" + employee_id_original + '\'' +
                ", employee_id_back='" + employee_id_back + '\'' +
                ", employee_tel='" + employee_tel + '\'' +
                ", license_original='" + license_original + '\'' +
                ", license_duplicate='" + license_duplicate + '\'' +
                ", allow_car_mode='" + allow_car_mode + '\'' +
                ", first_license_date='" + first_license_date + '\'' +
                ", license_start_date='" + license_start_date + '\'' +
                ", license_end_date='" + license_end_date + '\'' +
                ", status=" + status +
                ", status_content='" + status_content + '\'' +
                '}';
    }
}
