/*
 * Two register-check outcomes: showAbleRegisterView carries no data, and showEnableRegisterView
 * carries a message.
 */
package com.a56999.aiyun.newApp.viewmodel;

import com.a56999.aiyun.newApp.base.BaseNavigator;

public interface BusForDriverRegisterNavigator extends BaseNavigator {

    void showAbleRegisterView();

    void showEnableRegisterView(String message);
}
