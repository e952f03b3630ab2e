/*
 * Loads the shift list for one user_id through ShiftInfoModel and shows it in
 * ManagerShiftListAdapter, with the view model itself as the load listener. The callbacks switch
 * the BusListNavigator between loading, content, empty and error states and refresh the adapter.
 */
package com.a56999.aiyun.newApp.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.a56999.aiyun.Beans.AiYunBeanManagerShiftList;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.newApp.adapter.ManagerShiftListAdapter;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.model.ShiftInfoModel;

import java.util.HashMap;
import java.util.List;

public class ShiftInfoManagerViewModel extends ViewModel implements BaseLoadListener<List<AiYunBeanManagerShiftList>> {

    private BusListNavigator navigator;
    private ManagerShiftListAdapter adapter;
    private ShiftInfoModel model;

    public ShiftInfoManagerViewModel(BusListNavigator navigator, ManagerShiftListAdapter adapter) {
        this.navigator = navigator;
        this.adapter = adapter;
        model = new ShiftInfoModel();
    }

    /**
     * 加载数据
     */
    public void loadDatas(String user_id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", user_id);
        // The whole parameter map is logged, which here holds only user_id.
        Log.e("TAG", "loadDatas: " + param);
        model.loadDatas(param, this);
    }

    @Override
    public void loadStatusSuccess(List<AiYunBeanManagerShiftList> data, String msg) {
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
