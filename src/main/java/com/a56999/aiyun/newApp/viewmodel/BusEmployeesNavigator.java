/*
 * Bus-employee status callbacks. One is for no entry and carries a message. Three carry the parsed
 * employee record for the failed, registered and RegisterIng states.
 */
package com.a56999.aiyun.newApp.viewmodel;

import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.newApp.base.BaseNavigator;

public interface BusEmployeesNavigator extends BaseNavigator {

    void showNoEntryView(String msg);

    void showRegisterFailedView(AiYunBeanBusEmployee parseBusEmployeesResult);

    void showHaveRegisteredView(AiYunBeanBusEmployee parseBusEmployeesResult);

    void showRegisterIngView(AiYunBeanBusEmployee parseBusEmployeesResult);
}
