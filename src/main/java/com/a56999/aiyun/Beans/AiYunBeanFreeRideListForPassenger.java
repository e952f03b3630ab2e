/*
 * Holds passenger free-ride trip orders in the same shape as the driver bean: a dataFormerly list
 * and a dataFuture list with plain accessors. Unset lists are null, not empty, so callers must
 * check before iterating. The returned lists are the stored objects.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;
import java.util.ArrayList;

public class AiYunBeanFreeRideListForPassenger implements Serializable {

    private ArrayList<AiYunBeanFreeRideTripOrderForPassenger> dataFormerly;//往期订单
    private ArrayList<AiYunBeanFreeRideTripOrderForPassenger> dataFuture;

    public ArrayList<AiYunBeanFreeRideTripOrderForPassenger> getDataFormerly() {
        return dataFormerly;
    }

    public void setDataFormerly(ArrayList<AiYunBeanFreeRideTripOrderForPassenger> dataFormerly) {
        this.dataFormerly = dataFormerly;
    }

    public ArrayList<AiYunBeanFreeRideTripOrderForPassenger> getDataFuture() {
        return dataFuture;
    }

    public void setDataFuture(ArrayList<AiYunBeanFreeRideTripOrderForPassenger> dataFuture) {
        this.dataFuture = dataFuture;
    }
}
