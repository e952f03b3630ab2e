/*
 * Callbacks for an automatic driver-license result: a failure message or the parsed license, on
 * top of BaseNavigator's common states.
 */
package com.a56999.aiyun.newApp.viewmodel;

import com.a56999.aiyun.Beans.AiYunBeanAutomaticDriverLicense;
import com.a56999.aiyun.newApp.base.BaseNavigator;

public interface AutomaticDriverLicenseInfoNavigator extends BaseNavigator {

    void showAutomaticDriverLicenseFailView(String msg);

    void showAutomaticDriverLicenseSuccessView(AiYunBeanAutomaticDriverLicense license);
}
