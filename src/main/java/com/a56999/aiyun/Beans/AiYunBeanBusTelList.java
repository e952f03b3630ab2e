/*
 * Wraps one telephone string, reachable both through the public field tel and through its
 * accessors.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

public class AiYunBeanBusTelList implements Serializable{

    public String tel;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
