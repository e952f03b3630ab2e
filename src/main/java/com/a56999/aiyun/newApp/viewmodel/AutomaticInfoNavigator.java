/*
 * Callbacks for an automatic ID-card result, giving a failure message or the parsed ID-card bean.
 */
package com.a56999.aiyun.newApp.viewmodel;

import com.a56999.aiyun.Beans.AiYunBeanAutomaticIdCard;
import com.a56999.aiyun.newApp.base.BaseNavigator;

public interface AutomaticInfoNavigator extends BaseNavigator {

    void showAutomaticFailView(String msg);

    void showAutomaticSuccessView(AiYunBeanAutomaticIdCard idCard);
}
