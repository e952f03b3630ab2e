/*
 * Manager's vehicle list: shows the buses from BusListViewModel in an XRecyclerView and reloads
 * after a bus is added or audited. The view model receives this fragment as navigator and the
 * adapter. It loads Utils.USER_ID's buses on creation, on pull-to-refresh and on BaseFragment's
 * onRefresh(). The add-car screen and the audit screen both start with request code 2001, so
 * returning from either calls refresh() and reloads the list.
 */
package com.a56999.aiyun.newApp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.a56999.aiyun.Beans.AiYunBeanBus;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.FragmentBusInfoManagerBinding;
import com.a56999.aiyun.newApp.adapter.ManagerCarListAdapter;
import com.a56999.aiyun.newApp.base.BaseFragment;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.view.activity.AuditBusActivity;
import com.a56999.aiyun.newApp.view.activity.BusRegisterCarActivity;
import com.a56999.aiyun.newApp.viewmodel.BusListNavigator;
import com.a56999.aiyun.newApp.viewmodel.BusListViewModel;
import com.a56999.aiyun.newApp.viewmodel.ItemNavigator;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 类描述:车辆信息管理
 *
 */

public class BusInfoManagerFragment extends BaseFragment<FragmentBusInfoManagerBinding> implements BusListNavigator,ItemNavigator<AiYunBeanBus> {
    /**
     * Created only after the refresh listener is set. The listener reads this field at refresh
     * time.
     */
    private BusListViewModel viewModel;
    private static final String TAG = "BusInfoManagerFragment";
    private ManagerCarListAdapter mAdapter;
    public static BusInfoManagerFragment newInstance() {
        BusInfoManagerFragment fragment = new BusInfoManagerFragment();

        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindingView.addCar.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(),BusRegisterCarActivity.class);
                // Request code 2001 makes onActivityResult reload the list when registration
                // returns.
                startActivityForResult(intent,2001);
            }
        });
        // The adapter gets this fragment as its ItemNavigator, so a tapped bus comes back through
        // the showItem* callbacks.
        mAdapter = new ManagerCarListAdapter(getActivity(),this);
        bindingView.xrvAndroid.setLayoutManager(new LinearLayoutManager(getActivity()));
        bindingView.xrvAndroid.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The view model reloads the same user's full list. Paging is off, so
                // pull-to-refresh is the only gesture that fetches data.
                viewModel.loadDatas(Utils.USER_ID);
            }

            @Override
            public void onLoadMore() {

            }
        });
        bindingView.xrvAndroid.setAdapter(mAdapter);
        // Load-more is disabled, which is why onLoadMore is empty.
        bindingView.xrvAndroid.setLoadingMoreEnabled(false);
        viewModel = new BusListViewModel(this, mAdapter);
        // First load, run after the adapter and view model are both in place.
        viewModel.loadDatas(Utils.USER_ID);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so even a cancelled child screen triggers a reload. refresh()
        // starts the list's refresh state, which runs the listener's onRefresh.
        if (requestCode == 2001){
            bindingView.xrvAndroid.refresh();
        }
    }

    @Override
    public int getResId() {
        return R.layout.fragment_bus_info_manager;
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

    }

    @Override
    public void hideLoadingView() {
        // Ends both the refresh and the load-more indicators, whichever one is running.
        bindingView.xrvAndroid.refreshComplete();
        bindingView.xrvAndroid.loadMoreComplete();
    }

    @Override
    public void showItemLoadSuccessView(AiYunBeanBus bus) {
        // Opens the audit screen with the chosen bus. It reuses request code 2001, so coming back
        // refreshes the list.
        Intent intent = new Intent(getActivity(), AuditBusActivity.class);
        intent.putExtra("bus",bus);
        startActivityForResult(intent,2001);
    }

    @Override
    public void showItemLoadFailView(String msg) {
        // Failure on a single item only shows a toast; the list stays as it is.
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
        // An empty result shows the normal content state, with no separate empty view.
        showContent();
    }

}
