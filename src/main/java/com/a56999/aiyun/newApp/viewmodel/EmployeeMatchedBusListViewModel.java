/*
 * Fetches the buses matched to one line for one user and forwards each model callback to a
 * BusListNavigator. The request sends line_id and user_id. Success shows the content and hands the
 * trip orders to the ShiftMatchPassengerAdapter. A status failure only switches to the empty view,
 * and a transport failure to the error view. Start and complete drive the loading views, so
 * hideLoadingView follows each load.
 */
package com.a56999.aiyun.newApp.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver;
import com.a56999.aiyun.newApp.adapter.ShiftMatchPassengerAdapter;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.model.EmployeeMatchedBusListModel;

import java.util.HashMap;
import java.util.List;

public class EmployeeMatchedBusListViewModel extends ViewModel {

    private BusListNavigator navigator;
    private ShiftMatchPassengerAdapter mAdapter;
    private EmployeeMatchedBusListModel model;

    /**
     * The model is created here, so each view model instance gets its own
     * EmployeeMatchedBusListModel.
     */
    public EmployeeMatchedBusListViewModel(BusListNavigator navigator, ShiftMatchPassengerAdapter mAdapter) {
        this.mAdapter = mAdapter;
        this.navigator = navigator;
        this.model = new EmployeeMatchedBusListModel();
    }

    public void getMatchedBusList(String lineId, String userId) {
        HashMap<String, String> params = new HashMap<>();
        // The request uses the keys "line_id" and "user_id", so the model receives both ids in one
        // map.
        params.put("line_id", lineId);
        params.put("user_id", userId);

        model.getMatchedBusList(params, new BaseLoadListener<List<AiYunBeanBusTripOrderForDriver>>() {
            @Override
            public void loadStatusSuccess(List<AiYunBeanBusTripOrderForDriver> data, String extra) {
                navigator.showContentView();
                mAdapter.refreshData(data);
            }

            @Override
            public void loadStatusFail(String msg) {
                // Unlike BusListViewModel, this does not touch the adapter, so rows from an
                // earlier success stay in the adapter.
                navigator.showEmptyView();

            }

            @Override
            public void loadFailure(String message) {
                // The failure message is not used; only the error view is shown.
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
        });
    }
}
