/*
 * Car-type lookup callbacks: the list of types on success, or a failure message.
 */
package com.a56999.aiyun.newApp.viewmodel;

import com.a56999.aiyun.Beans.AiYunBeanCarType;
import com.a56999.aiyun.newApp.base.BaseNavigator;

import java.util.List;

public interface CommonNavigator extends BaseNavigator {

    void showGetCarTypeResultView(List<AiYunBeanCarType> result);

    void showGetCarFailView(String msg);
}
