/*
 * Loads a user's car list and routes the results to a navigator and a ManagerCarListAdapter. It
 * hands itself to BusListModel as the BaseLoadListener. Start and complete become show and hide of
 * the loading view. Success shows the content and fills the adapter. A status failure shows the
 * empty view, clears the adapter and toasts the message, while a transport failure only shows the
 * error view.
 */
package com.a56999.aiyun.newApp.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.a56999.aiyun.Beans.AiYunBeanManagerCarList;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.newApp.adapter.ManagerCarListAdapter;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.model.BusListModel;

import java.util.HashMap;
import java.util.List;

public class BusListViewModel extends ViewModel implements BaseLoadListener<List<AiYunBeanManagerCarList>> {
    private BusListNavigator navigator;
    private ManagerCarListAdapter adapter;
    private BusListModel model;

    public BusListViewModel(BusListNavigator navigator, ManagerCarListAdapter adapter) {
        this.navigator = navigator;
        this.adapter = adapter;
        this.model = new BusListModel();
    }

    public void loadDatas(String userId){
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        model.loadDatas(param, this);
    }

    @Override
    public void loadStatusSuccess(List<AiYunBeanManagerCarList> data, String extra) {
        navigator.showContentView();
        adapter.refreshData(data);
    }

    @Override
    public void loadStatusFail(String msg) {
        navigator.showEmptyView();
        // Passing null drops the rows from the last load, so this relies on refreshData accepting
        // null.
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
