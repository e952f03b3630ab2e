/*
 * Car-registration status callbacks. The no-registration state carries nothing, while the
 * RegisterIng, registered and failed states carry the parsed bus bean.
 */
package com.a56999.aiyun.newApp.viewmodel;

import com.a56999.aiyun.Beans.AiYunBeanBus;
import com.a56999.aiyun.newApp.base.BaseNavigator;

public interface BusRegisterCarNavigator extends BaseNavigator {

    void showRegisterIngView(AiYunBeanBus parseRegisterCarResult);

    void showNoRegisterView();

    void showHaveRegisteredView(AiYunBeanBus parseRegisterCarResult);

    void showRegisterFailedView(AiYunBeanBus parseRegisterCarResult);
}
