/*
 * Shows the current user's shifts in a pull-to-refresh list that can be added to and edited.
 * ShiftInfoManagerViewModel loads the list for Utils.USER_ID and fills the adapter. It reports
 * back through this fragment's navigator methods. The adapter gets the fragment as its
 * ItemNavigator, so item results also come back here. Both the add button and a loaded item open
 * ShiftRegisterActivity with request code 2003, and a return with that code refreshes the list.
 * The progress dialog is used only for item loads, and hideLoadingView ends every kind of loading.
 */
package com.a56999.aiyun.newApp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.FragmentShiftInfoManagerBinding;
import com.a56999.aiyun.newApp.adapter.ManagerShiftListAdapter;
import com.a56999.aiyun.newApp.base.BaseFragment;
import com.a56999.aiyun.newApp.helper.DialogHelper;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.view.activity.ShiftRegisterActivity;
import com.a56999.aiyun.newApp.viewmodel.BusListNavigator;
import com.a56999.aiyun.newApp.viewmodel.ItemNavigator;
import com.a56999.aiyun.newApp.viewmodel.ShiftInfoManagerViewModel;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ShiftInfoManagerFragment extends BaseFragment<FragmentShiftInfoManagerBinding>
        implements BusListNavigator, ItemNavigator<AiYunBeanShift> {

    private static final String TAG = "BusInfoManagerFragment";

    private ShiftInfoManagerViewModel viewModel;
    private ManagerShiftListAdapter mAdapter;

    public static ShiftInfoManagerFragment newInstance() {

        ShiftInfoManagerFragment fragment = new ShiftInfoManagerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the register screen with no "data" extra, unlike the path in
        // showItemLoadSuccessView that passes the chosen shift.
        bindingView.addShift.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getContext(), ShiftRegisterActivity.class);
                // Request code 2003 is shared with showItemLoadSuccessView and checked in
                // onActivityResult, so all three must change together.
                startActivityForResult(intent, 2003);
            }
        });
        // Passing this fragment as the item navigator routes the adapter's item loads to
        // showItemLoadingView, showItemLoadSuccessView and showItemLoadFailView.
        mAdapter = new ManagerShiftListAdapter(getActivity(), this);
        bindingView.xrvAndroid.setLayoutManager(new LinearLayoutManager(getActivity()));
        bindingView.xrvAndroid.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // viewModel is assigned further down in this method, before any refresh can be
                // triggered, so it is set by the time this runs.
                viewModel.loadDatas(Utils.USER_ID);
            }

            @Override
            public void onLoadMore() {

            }
        });
        bindingView.xrvAndroid.setAdapter(mAdapter);
        // onLoadMore is empty, so load-more stays off and each load replaces the whole list.
        bindingView.xrvAndroid.setLoadingMoreEnabled(false);//禁用加载更多
        // Created after the adapter because the view model pushes loaded shifts straight into it.
        viewModel = new ShiftInfoManagerViewModel(this, mAdapter);
        viewModel.loadDatas(Utils.USER_ID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the list reloads after every return from the register
        // screen, including a cancelled one.
        if (requestCode == 2003) {
            bindingView.xrvAndroid.refresh();//刷新列表
        }
    }

    @Override
    public int getResId() {
        return R.layout.fragment_shift_info_manager;
    }

    @Override
    protected void onRefresh() {
        // Reloads the same way as pull-to-refresh.
        super.onRefresh();
        viewModel.loadDatas(Utils.USER_ID);
    }

    /**
     * Left empty, so list loads show no separate loading UI; only item loads use the dialog.
     */
    @Override
    public void showLoadingView() {
    }

    @Override
    public void showItemLoadingView() {
        DialogHelper.getInstance().show(getContext(), "加载中...");
    }

    @Override
    public void hideLoadingView() {
        // Ends both the refresh and load-more states and closes the dialog, so one call covers
        // both list loads and item loads.
        bindingView.xrvAndroid.refreshComplete();
        bindingView.xrvAndroid.loadMoreComplete();
        DialogHelper.getInstance().close();
    }

    @Override
    public void showItemLoadSuccessView(AiYunBeanShift shift) {
        Intent intent = new Intent(getActivity(), ShiftRegisterActivity.class);
        // The chosen shift goes under the "data" key. That key is the only difference from the add
        // path, which sends no extra.
        intent.putExtra("data", shift);
        startActivityForResult(intent, 2003);
    }

    @Override
    public void showItemLoadFailView(String msg) {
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

    /**
     * An empty result shows the content layout with an empty list rather than a separate empty
     * page.
     */
    @Override
    public void showEmptyView() {
        showContent();
    }
}
