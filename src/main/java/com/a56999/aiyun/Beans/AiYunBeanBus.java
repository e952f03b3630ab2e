/*
 * Holds one vehicle's registration details as an observable data-binding model that is also
 * Serializable, so it can be passed between screens. Bound views read the @Bindable getters, and
 * most String setters store the value and then call notifyPropertyChanged with a fixed integer id
 * so listeners for that id refresh. The boolean uploadType and the integer upload_type are two
 * views of one choice: setUploadType writes both, while the int constructor and setUpload_type
 * write only the integer. getStatus_content builds display text from the raw status_content
 * instead of returning it as stored.
 */
package com.a56999.aiyun.Beans;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import java.io.Serializable;

public class AiYunBeanBus extends BaseObservable implements Serializable{
    private boolean first;
    /**
     * Defaults to true, which matches upload_type 1 as setUploadType would map it, yet an instance
     * built with the no-argument constructor still has upload_type 0 until a setter runs.
     */
    private boolean uploadType = true;                    //上传类型

    private int upload_type;

    private int cars_id;

    /**
     * Maps true to 1 and false to 2 in upload_type, then notifies listeners for id 57 so bound
     * views reread isUploadType; for example setUploadType(false) leaves uploadType false and
     * getUpload_type() returning 2.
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

    public AiYunBeanBus() {
    }

    /**
     * Sets only the integer; uploadType stays true, so new AiYunBeanBus(2) reports isUploadType()
     * true while getUpload_type() returns 2.
     */
    public AiYunBeanBus(int upload_type) {
        this.upload_type = upload_type;
    }

    /**
     * Writes upload_type alone, without notifying listeners or touching the boolean uploadType.
     */
    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
    }

    public int getUpload_type() {
        return upload_type;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    // Returns the stored field; the argument is ignored
    public boolean getFirst(boolean first) {
        return this.first;
    }

    private int status;
    private String status_content;

    public void setStatus_content(String status_content) {
        this.status_content = status_content;
    }

    /**
     * Null or empty status_content yields an empty string, so callers can show the result without
     * a null check; otherwise the stored text comes back behind the fixed label, e.g. "blurry
     * photo" becomes "审核反馈：blurry photo".
     */
    public String getStatus_content() {
        return 	TextUtils.isEmpty(status_content)?
                "":"审核反馈："+status_content;
    }

    public void setCars_id(int cars_id) {
        this.cars_id = cars_id;
    }

    public int getCars_id() {
        return cars_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    private String operator_type;
    private String trans_no;
    private String trans_no_prov;
    private String trans_no_city;
    private String car_owner;
    private String car_plate;
    private String car_plate_prov;
    private String car_color;
    private String car_type;
    private String seats;                                 //座位數
    private String issue_date;
    private String verify_end_date;
    private String take_tel;
    private String original_img;

    public void setOperator_type(String operator_type) {
        this.operator_type = operator_type;
    }

    public String getOperator_type() {
        return operator_type;
    }

    /**
     * No change notification is raised here or in setCar_owner, so views bound to these getters
     * pick up a new value only when the binding is re-evaluated for another reason.
     */
    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    @Bindable
    public String getCar_color() {
        return car_color;
    }

    public void setCar_owner(String car_owner) {
        this.car_owner = car_owner;
    }

    @Bindable
    public String getCar_owner() {
        return car_owner;
    }

    public void setCar_plate(String car_plate) {
        this.car_plate = car_plate;
        notifyPropertyChanged(5);
    }

    @Bindable
    public String getCar_plate() {
        return car_plate;
    }

    public void setCar_plate_prov(String car_plate_prov) {
        this.car_plate_prov = car_plate_prov;
        notifyPropertyChanged(6);
    }

    @Bindable
    public String getCar_plate_prov() {
        return car_plate_prov;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
        notifyPropertyChanged(7);
    }

    @Bindable
    public String getCar_type() {
        return car_type;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
        notifyPropertyChanged(29);
    }

    @Bindable
    public String getIssue_date() {
        return issue_date;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
        notifyPropertyChanged(39);
    }

    @Bindable
    public String getOriginal_img() {
        return original_img;
    }

    public void setSeats(String seats) {
        this.seats = seats;
        notifyPropertyChanged(42);
    }

    @Bindable
    public String getSeats() {
        return seats;
    }

    public void setTake_tel(String take_tel) {
        this.take_tel = take_tel;
        notifyPropertyChanged(52);
    }

    @Bindable
    public String getTake_tel() {
        return take_tel;
    }

    public void setTrans_no(String trans_no) {
        this.trans_no = trans_no;
        notifyPropertyChanged(53);
    }

    @Bindable
    public String getTrans_no() {
        return trans_no;
    }

    public void setTrans_no_city(String trans_no_city) {
        this.trans_no_city = trans_no_city;
        notifyPropertyChanged(54);
    }

    @Bindable
    public String getTrans_no_city() {
        return trans_no_city;
    }

    public void setTrans_no_prov(String trans_no_prov) {
        this.trans_no_prov = trans_no_prov;
        notifyPropertyChanged(55);
    }

    @Bindable
    public String getTrans_no_prov() {
        return trans_no_prov;
    }

    public void setVerify_end_date(String verify_end_date) {
        this.verify_end_date = verify_end_date;
        notifyPropertyChanged(60);
    }

    @Bindable
    public String getVerify_end_date() {
        return verify_end_date;
    }

    @Override
    public String toString() {
        return "AiYunBeanBus{" +
                "first=" + first +
                ", uploadType=" + uploadType +
                ", upload_type=" + upload_type +
                ", cars_id=" + cars_id +
                ", status=" + status +
                ", status_content='" + status_content + '\'' +
                ", operator_type='" + operator_type + '\'' +
                ", trans_no='" + trans_no + '\'' +
                ", trans_no_prov='" + trans_no_prov + '\'' +
                ", trans_no_city='" + trans_no_city + '\'' +
                ", car_owner='" + car_owner + '\'' +
                ", car_plate='" + car_plate + '\'' +
                ", car_plate_prov='" + car_plate_prov + '\'' +
                ", car_color='" + car_color + '\'' +
                ", car_type='" + car_type + '\'' +
                ", seats='" + seats + '\'' +
                ", issue_date='" + issue_date + '\'' +
                ", verify_end_date='" + verify_end_date + '\'' +
                ", take_tel='" + take_tel + '\'' +
                ", original_img='" + original_img + '\'' +
                '}';
    }
}
