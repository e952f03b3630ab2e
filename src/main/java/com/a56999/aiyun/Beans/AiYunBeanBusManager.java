/*
 * Holds an operator's identity and company details as an observable, Serializable data-binding
 * model. Two boolean/integer pairs are kept: uploadType drives upload_type with true giving 1 and
 * false giving 2, while operatorType drives operator_type the opposite way, false giving 1 and
 * true giving 2. Only the boolean setters keep each pair in step; the constructors and integer
 * setters write the integer alone. Only four setters call notifyPropertyChanged, so the other
 * @Bindable getters refresh only when the binding is re-evaluated, and getStatus_content adds a
 * label to non-empty review text.
 */
package com.a56999.aiyun.Beans;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import java.io.Serializable;

public class AiYunBeanBusManager extends BaseObservable implements Serializable{
    private int operator_type;         //运营类型
    /**
     * These booleans are public, so direct writes skip both the integer mapping and the
     * notification done by their setters.
     */
    public boolean operatorType = true;                    //运营类型
    public boolean uploadType = true;                    //上传类型

    private int upload_type;



    /**
     * Maps true to 1 and false to 2 in upload_type, then notifies id 57; setUploadType(false)
     * makes getUpload_type() return 2.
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

    public AiYunBeanBusManager() {
    }

    /**
     * operatorType and uploadType keep their initial true while operator_type takes the argument,
     * so new AiYunBeanBusManager(1) has isOperatorType() true but getOperator_type() 1, the value
     * setOperatorType(false) would produce.
     */
    public AiYunBeanBusManager(int operator_type) {
        this.operator_type = operator_type;
    }

    public AiYunBeanBusManager(int operator_type, int upload_type) {
        this.operator_type = operator_type;
        this.upload_type = upload_type;
    }

    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
    }

    public int getUpload_type() {
        return upload_type;
    }

    @Bindable
    public boolean isOperatorType() {
        return operatorType;
    }

    /**
     * The mapping is inverted relative to setUploadType: false gives operator_type 1 and true
     * gives 2, then id 36 is notified; for example setOperatorType(true) leaves getOperator_type()
     * at 2.
     */
    public void setOperatorType(boolean operatorType) {
        this.operatorType = operatorType;
        if (  !operatorType )
        {
            this.operator_type =1;
        }else{
            this.operator_type =2;
        }
        notifyPropertyChanged(36);
    }

    public int getOperator_type() {
        return operator_type;
    }

    /**
     * Writes the integer only; operatorType is left unchanged and no listener is notified.
     */
    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    private String operator_name;
    private String operator_id_no;
    private String id_card_front;
    private String id_card_back;
    private String id_card_face;
    private String company_name;
    private String company_no;
    private String company_img;
    private int status;
    private String status_content;

    @Bindable
    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
        notifyPropertyChanged(38);
    }

    @Bindable
    public String getOperator_id_no() {
        return operator_id_no;
    }

    public void setOperator_id_no(String operator_id_no) {

        this.operator_id_no = operator_id_no;
        notifyPropertyChanged(37);
    }

    @Bindable
    public String getId_card_front() {
        return id_card_front;
    }

    public void setId_card_front(String id_card_front) {
        this.id_card_front = id_card_front;
    }

    @Bindable
    public String getId_card_back() {
        return id_card_back;
    }

    public void setId_card_back(String id_card_back) {
        this.id_card_back = id_card_back;
    }

    @Bindable
    public String getId_card_face() {
        return id_card_face;
    }

    public void setId_card_face(String id_card_face) {
        this.id_card_face = id_card_face;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_no() {
        return company_no;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public String getCompany_img() {
        return company_img;
    }
    @Bindable
    public void setCompany_img(String company_img) {
        this.company_img = company_img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_content() {
        // Null or empty text becomes an empty string; anything else is returned behind the fixed
        // review label.
        return 	TextUtils.isEmpty(status_content)?
                        "":"审核反馈："+status_content;
    }

    public void setStatus_content(String status_content) {
        this.status_content = status_content;
    }

    @Override
    public String toString() {
        // Prints the raw status_content, not the labelled text.
        return "AiYunBeanBusManager{" +
                "operator_type=" + operator_type +
                ", operatorType=" + operatorType +
                ", uploadType=" + uploadType +
                ", upload_type=" + upload_type +
                ", operator_name='" + operator_name + '\'' +
                ", operator_id_no='" + operator_id_no + '\'' +
                ", id_card_front='" + id_card_front + '\'' +
                ", id_card_back='" + id_card_back + '\'' +
                ", id_card_face='" + id_card_face + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_no='" + company_no + '\'' +
                ", company_img='" + company_img + '\'' +
                ", status=" + status +
                ", status_content='" + status_content + '\'' +
                '}';
    }
}
