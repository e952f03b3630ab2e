/*
 * Bus status callbacks for a driver. Two carry only a message. Three carry the bus-manager bean
 * for the failed, registered and RegisterIng states.
 */
package com.a56999.aiyun.newApp.viewmodel;

import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.newApp.base.BaseNavigator;

public interface BusForDriverNavigator extends BaseNavigator {

    void showNoRegisterView(String msg);

    void showMoreStatusView(String msg);

    void showRegisterFailedView(AiYunBeanBusManager toJavaBean);

    void showHaveRegisteredView(AiYunBeanBusManager toJavaBean);

    void showRegisterIngView(AiYunBeanBusManager toJavaBean);
}
