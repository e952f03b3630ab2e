/*
 * Serves a driver: binds the employee from the Intent, lists shifts in a pull-to-refresh
 * XRecyclerView, and opens a details screen for a loaded shift. ShiftListViewModel fills mAdapter
 * and reports list progress through the BusListNavigator methods. Single-item loads go through the
 * ItemNavigator methods: showItemLoadingView, then showItemLoadSuccessView or
 * showItemLoadFailView. The adapter is constructed with this activity in both arguments. A
 * DialogHelper dialog covers an item load, and hideLoadingView closes it together with the list's
 * refresh indicators.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.a56999.aiyun.Activities.BaseActivity;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.ActivityBusDriverShiftManagerBinding;
import com.a56999.aiyun.newApp.adapter.BusDriverShiftListAdapter;
import com.a56999.aiyun.newApp.helper.DialogHelper;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.viewmodel.BusListNavigator;
import com.a56999.aiyun.newApp.viewmodel.ItemNavigator;
import com.a56999.aiyun.newApp.viewmodel.ShiftListViewModel;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BusDriverShiftManagerActivity extends BaseActivity implements BusListNavigator, ItemNavigator<AiYunBeanShift> {

    private ActivityBusDriverShiftManagerBinding bindingView;
    private ShiftListViewModel mViewModel;
    private BusDriverShiftListAdapter mAdapter;
    /**
     * Last shift delivered by an item load; it is the value passed to the details screen.
     */
    private AiYunBeanShift mShiftList;
    private AiYunBeanBusEmployee mEmployee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindingView = DataBindingUtil.setContentView(this, R.layout.activity_bus_driver_shift_manager);
        setSupportActionBar(bindingView.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mEmployee = (AiYunBeanBusEmployee) getIntent().getSerializableExtra("employee");
        bindingView.setEmployee(mEmployee);

        bindingView.include.ivMeInfo.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(BusDriverShiftManagerActivity.this, AuditEmployeesActivity.class);
                intent.putExtra("employee", mEmployee);
                // The "meInfo" type makes AuditEmployeesActivity retitle itself as the user's own
                // profile. This screen is not finished, so pressing back returns here.
                intent.putExtra("type","meInfo");
                startActivity(intent);
            }
        });


        mAdapter = new BusDriverShiftListAdapter(this, this);

        bindingView.include.xrvAndroid.setLayoutManager(new LinearLayoutManager(this));
        // The listener reads mViewModel only when a refresh fires. Assigning the view model after
        // this registration therefore works, as long as no refresh runs before the end of
        // onCreate.
        bindingView.include.xrvAndroid.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉刷新
                mViewModel.loadDatas(Utils.USER_ID);
            }

            @Override
            public void onLoadMore() {

            }
        });
        bindingView.include.xrvAndroid.setAdapter(mAdapter);
        bindingView.include.xrvAndroid.setLoadingMoreEnabled(false); //关闭上拉加载
        // The view model receives the same adapter the list displays, so the data it loads appears
        // in this list.
        mViewModel = new ShiftListViewModel(this, mAdapter);
        mViewModel.loadDatas(Utils.USER_ID);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home://左上角返回图标
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {
        // Both list indicators are reset and the dialog is closed, so this one callback ends a
        // list refresh as well as a single-item load.
        bindingView.include.xrvAndroid.refreshComplete();
        bindingView.include.xrvAndroid.loadMoreComplete();
        DialogHelper.getInstance().close();
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showItemLoadSuccessView(AiYunBeanShift data) {
        Log.e("TAG", "showItemLoadSuccessView: "+data.toString());
        mShiftList = data;
        Intent intent =new Intent(BusDriverShiftManagerActivity.this, ShiftMatchDetailsActivity.class);
        intent.putExtra("data",mShiftList);
        startActivity(intent);
    }

    @Override
    public void showItemLoadFailView(String errMsg) {
        // The failure message is shown as a toast, and no screen is opened.
        ToastUtil.showToast(errMsg);
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showItemLoadingView() {
        DialogHelper.getInstance().show(BusDriverShiftManagerActivity.this,"加载中...");
    }

    @Override
    public void showEmptyView() {

    }

}
