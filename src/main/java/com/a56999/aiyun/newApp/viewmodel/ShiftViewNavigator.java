/*
 * Callbacks through which ShiftViewModel reports bus-list, employee-list and shift-upload
 * outcomes, plus the shared loading and error views used by those requests.
 */
package com.a56999.aiyun.newApp.viewmodel;

import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeList;
import com.a56999.aiyun.Beans.AiYunBeanShiftLittle;

import java.util.ArrayList;

public interface ShiftViewNavigator {


    void showGetBusListsSuccess(ArrayList<AiYunBeanShiftLittle> result);

    void showGetBusListsFail(String msg);

    void showLoadingView();

    void showErrorView();

    void hiddenLoadingView();

    void  showGetEmployeeSuccess(AiYunBeanBusEmployeeList result);

    void showGetEmployeeFail(String msg);

    void showUploadSuccessView();

    void showUploadFail(String msg);

}
