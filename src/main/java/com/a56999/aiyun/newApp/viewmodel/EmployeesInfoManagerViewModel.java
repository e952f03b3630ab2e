/*
 * Loads the employee list for one user_id through EmployeeModel and shows it in
 * ManagerEmployeesListAdapter, with the view model itself as the load listener. The callbacks
 * switch the BusListNavigator between loading, content, empty and error states and refresh the
 * adapter.
 */
package com.a56999.aiyun.newApp.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.a56999.aiyun.Beans.AiYunBeanManagerEmployeesList;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.newApp.adapter.ManagerEmployeesListAdapter;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.model.EmployeeModel;

import java.util.HashMap;
import java.util.List;

/**
 * Acting as its own listener means every loadDatas call reports to the same navigator and adapter.
 */
public class EmployeesInfoManagerViewModel extends ViewModel implements BaseLoadListener<List<AiYunBeanManagerEmployeesList>> {

    private BusListNavigator navigator;
    private ManagerEmployeesListAdapter adapter;
    private EmployeeModel model;

    public EmployeesInfoManagerViewModel(BusListNavigator navigator, ManagerEmployeesListAdapter adapter) {
        this.navigator = navigator;
        this.adapter = adapter;
        model = new EmployeeModel();
    }

    /**
     * 加载数据
     */
    public void loadDatas(String user_id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", user_id);
        model.loadDatas(param, this);
    }

    @Override
    public void loadStatusSuccess(List<AiYunBeanManagerEmployeesList> data, String message) {
        navigator.showContentView();
        adapter.refreshData(data);
    }

    @Override
    public void loadStatusFail(String msg) {
        navigator.showEmptyView();
        // A fail status passes null to the adapter instead of keeping the previous list, and shows
        // its message as a toast; loadFailure only shows the error view.
        adapter.refreshData(null);
        ToastUtil.showToast(msg);
    }

    @Override
    public void loadFailure(String message) {
        navigator.showErrorView();
    }

    @Override
    public void loadStart() {
        navigator.showLoadingView();
    }

    @Override
    public void loadComplete() {
        navigator.hideLoadingView();
    }
}
