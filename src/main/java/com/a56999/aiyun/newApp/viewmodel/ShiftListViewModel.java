/*
 * Loads a shift list for one user_id through MeShiftModel.loadMeShiftData and shows it in
 * BusDriverShiftListAdapter, with the view model itself as the load listener. The callbacks switch
 * the BusListNavigator between loading, content, empty and error states; failures are also shown
 * as toasts.
 */
package com.a56999.aiyun.newApp.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.a56999.aiyun.Beans.AiYunBeanBusDriverShiftList;
import com.a56999.aiyun.Utils.DebugUtil;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.newApp.adapter.BusDriverShiftListAdapter;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.model.MeShiftModel;

import java.util.HashMap;
import java.util.List;

public class ShiftListViewModel extends ViewModel implements BaseLoadListener<List<AiYunBeanBusDriverShiftList>> {

    private BusListNavigator navigator;
    private BusDriverShiftListAdapter adapter;
    private MeShiftModel model;

    public ShiftListViewModel(BusListNavigator navigator, BusDriverShiftListAdapter adapter) {
        this.navigator = navigator;
        this.adapter = adapter;
        model = new MeShiftModel();
    }


    /**
     * 加载数据
     */
    public void loadDatas(String user_id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", user_id);
        model.loadMeShiftData(param, this);
    }

    @Override
    public void loadStatusSuccess(List<AiYunBeanBusDriverShiftList> data, String mes) {
        // data.toString() runs before any view update, so a null list throws here before the
        // content view is shown.
        DebugUtil.error(data.toString());
        navigator.showContentView();
        adapter.refreshData(data);
    }

    @Override
    public void loadStatusFail(String msg) {
        navigator.showEmptyView();
        // A fail status passes null to the adapter instead of keeping the previous list.
        adapter.refreshData(null);
        ToastUtil.showToast(msg);
    }

    @Override
    public void loadFailure(String message) {
        navigator.showErrorView();
        // Unlike the two manager view models, a load failure also shows its message as a toast.
        ToastUtil.showToast(message);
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
