/*
 * Manager's driver list: shows employees from EmployeesInfoManagerViewModel in an XRecyclerView
 * and reloads after a driver is added or audited. The view model receives this fragment as both
 * list and item navigator, plus the adapter. It loads Utils.USER_ID's employees on creation, on
 * pull-to-refresh and on BaseFragment's onRefresh(). The register screen and the audit screen both
 * start with request code 2002, so returning from either calls refresh() and reloads. While a
 * single item loads, a shared loading dialog is shown, and hideLoadingView() closes it.
 */
package com.a56999.aiyun.newApp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.FragmentEmployeesInfoManagerBinding;
import com.a56999.aiyun.newApp.adapter.ManagerEmployeesListAdapter;
import com.a56999.aiyun.newApp.base.BaseFragment;
import com.a56999.aiyun.newApp.helper.DialogHelper;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.view.activity.AuditEmployeesActivity;
import com.a56999.aiyun.newApp.view.activity.EmployeesRegisterActivity;
import com.a56999.aiyun.newApp.viewmodel.BusListNavigator;
import com.a56999.aiyun.newApp.viewmodel.EmployeesInfoManagerViewModel;
import com.a56999.aiyun.newApp.viewmodel.ItemNavigator;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 类描述:司机信息管理
 *
 */

public class EmployeesInfoManagerFragment extends BaseFragment<FragmentEmployeesInfoManagerBinding> implements BusListNavigator,ItemNavigator<AiYunBeanBusEmployee> {
    /**
     * Created only after the refresh listener is set. The listener reads this field at refresh
     * time.
     */
    private EmployeesInfoManagerViewModel viewModel;
    private static final String TAG = "EmployeesInfoManagerFragment";
    private ManagerEmployeesListAdapter mAdapter;
    public static EmployeesInfoManagerFragment newInstance() {
        EmployeesInfoManagerFragment fragment = new EmployeesInfoManagerFragment();

        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindingView.addPersonal.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(),EmployeesRegisterActivity.class);
                // Request code 2002 makes onActivityResult reload the list when registration
                // returns.
                startActivityForResult(intent,2002);
            }
        });
        // The adapter gets this fragment as its ItemNavigator, so a tapped employee comes back
        // through the showItem* callbacks.
        mAdapter = new ManagerEmployeesListAdapter(getActivity(),this);
        bindingView.xrvAndroid.setLayoutManager(new LinearLayoutManager(getActivity()));
        bindingView.xrvAndroid.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads the whole list for the current user. Load-more is disabled, so paging
                // never runs.
                viewModel.loadDatas(Utils.USER_ID);
            }

            @Override
            public void onLoadMore() {

            }
        });
        bindingView.xrvAndroid.setAdapter(mAdapter);
        bindingView.xrvAndroid.setLoadingMoreEnabled(false);
        viewModel = new EmployeesInfoManagerViewModel(this, mAdapter);
        // First load, run after the adapter and view model exist.
        viewModel.loadDatas(Utils.USER_ID);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a cancelled child screen still triggers a reload through
        // the refresh listener.
        if (requestCode == 2002){
            bindingView.xrvAndroid.refresh();
        }
    }

    @Override
    public int getResId() {
        return R.layout.fragment_employees_info_manager;
    }


    @Override
    protected void onRefresh() {
        super.onRefresh();
        viewModel.loadDatas(Utils.USER_ID);
    }


    @Override
    public void showLoadingView() {

    }

    @Override
    public void showItemLoadingView() {
        // Blocking dialog while one employee's details load; closed in hideLoadingView().
        DialogHelper.getInstance().show(getContext(),"加载中...");
    }

    @Override
    public void hideLoadingView() {
        // Ends the list indicators and also closes the item loading dialog, because one hide call
        // serves both list loads and item loads.
        bindingView.xrvAndroid.refreshComplete();
        bindingView.xrvAndroid.loadMoreComplete();
        DialogHelper.getInstance().close();
    }

    @Override
    public void showItemLoadSuccessView(AiYunBeanBusEmployee employee) {
        // Logs the loaded employee, then opens the audit screen with it under request code 2002,
        // so returning refreshes the list.
        Log.e("TAG", "showItemLoadSuccessView: "+employee.toString() );
        Intent intent = new Intent(getActivity(),AuditEmployeesActivity.class);
        intent.putExtra("employee",employee);
        startActivityForResult(intent,2002);
    }

    @Override
    public void showItemLoadFailView(String msg) {
        // Item load failure only shows a toast with the view model's message.
        ToastUtil.showToast(msg);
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
    public void showEmptyView() {
        // An empty list uses the normal content state.
        showContent();
    }

}
