/*
 * Read-only page for the logged-in user's operator record. On creation it asks
 * BusForDriverViewModel for Utils.USER_ID's manager data. Any returned manager, whether
 * registered, failed or pending, is bound to the layout through setManager(), so the layout alone
 * decides how each status looks. The unregistered and extra-status callbacks do nothing.
 */
package com.a56999.aiyun.newApp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.FragmentOperatorInfoManagerBinding;
import com.a56999.aiyun.newApp.base.BaseFragment;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverNavigator;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverViewModel;

/**
 * 类描述:经营者信息管理
 *
 */

public class OperatorInfoManagerFragment extends BaseFragment<FragmentOperatorInfoManagerBinding> implements BusForDriverNavigator {
    private static final String TAG = "OperatorInfoManagerFragment";
    private BusForDriverViewModel viewModel;
    public static OperatorInfoManagerFragment newInstance() {
        OperatorInfoManagerFragment fragment = new OperatorInfoManagerFragment();

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same view model as the driver entry screen. Here only the manager result is used, and
        // nothing navigates.
        viewModel = new BusForDriverViewModel(this);
        viewModel.loadData(Utils.USER_ID);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_operator_info_manager;
    }

    @Override
    public void showLoadingView() {
        // Switches the base fragment into its loading state. hideLoadingView() is empty, so this
        // state ends only when showContentView() or showErrorView() is called.
        showLoading();
    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showContentView() {
        showContent();
    }

    @Override
    public void showErrorView() {
        showError();
    }

    @Override
    public void showNoRegisterView(String message) {

    }

    @Override
    public void showHaveRegisteredView(AiYunBeanBusManager manager) {
        // Binds the record to the layout; the same call is used for all three registration states.
        bindingView.setManager(manager);
    }

    @Override
    public void showRegisterFailedView(AiYunBeanBusManager manager) {
        bindingView.setManager(manager);
    }

    @Override
    public void showRegisterIngView(AiYunBeanBusManager manager) {
        bindingView.setManager(manager);
    }

    @Override
    public void showMoreStatusView(String message) {

    }

}
