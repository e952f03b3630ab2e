/*
 * Groups a driver's free-ride trip orders into two lists, dataFormerly and dataFuture, with plain
 * accessors. A list that is never set stays null rather than empty. The getters return the stored
 * list itself, so edits to it change this object.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;
import java.util.ArrayList;

public class AiYunBeanFreeRideListForDriver implements Serializable {

    private ArrayList<AiYunBeanFreeRideTripOrderForDriver> dataFormerly;//往期订单
    private ArrayList<AiYunBeanFreeRideTripOrderForDriver> dataFuture;

    public ArrayList<AiYunBeanFreeRideTripOrderForDriver> getDataFormerly() {
        return dataFormerly;
    }

    public void setDataFormerly(ArrayList<AiYunBeanFreeRideTripOrderForDriver> dataFormerly) {
        this.dataFormerly = dataFormerly;
    }

    public ArrayList<AiYunBeanFreeRideTripOrderForDriver> getDataFuture() {
        return dataFuture;
    }

    public void setDataFuture(ArrayList<AiYunBeanFreeRideTripOrderForDriver> dataFuture) {
        this.dataFuture = dataFuture;
    }
}
