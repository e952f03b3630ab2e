/*
 * Displays one bus registration handed in through the "bus" Intent extra and lets the driver act
 * on its audit result. onCreate binds the bean to the layout. The refresh menu item asks
 * BusForDriverViewModel for fresh data by cars_id, and the view model answers through the
 * BusRegisterCarNavigator callbacks, which replace mBus and rebind it. The submit handler reads
 * mBus at click time, so it acts on the most recent bean delivered.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.a56999.aiyun.Activities.BaseActivity;
import com.a56999.aiyun.Beans.AiYunBeanBus;
import com.a56999.aiyun.R;
import com.a56999.aiyun.databinding.ActivityAuditBusBinding;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverViewModel;
import com.a56999.aiyun.newApp.viewmodel.BusRegisterCarNavigator;

public class AuditBusActivity extends BaseActivity implements BusRegisterCarNavigator {


    private ActivityAuditBusBinding mBinding;
    /**
     * Current bus bean. It starts as the Intent extra and is replaced by each of the three
     * register-state callbacks. The click and refresh handlers dereference it, so the launching
     * Intent must supply it.
     */
    private AiYunBeanBus mBus;
    private BusForDriverViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_audit_bus);
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBus = (AiYunBeanBus) getIntent().getSerializableExtra("bus");
        mBinding.setBus(mBus);
        // The view model is built with this activity as its navigator, so load results come back
        // to the show...View methods below.
        mViewModel = new BusForDriverViewModel(this);
        mBinding.include.tvBusSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mBus.getStatus() == -1) { //被拒绝才可被重新提交
                    Intent intent = new Intent(AuditBusActivity.this, BusRegisterCarActivity.class);
                    intent.putExtra("bus", mBus);
                    startActivity(intent);
                    // Closing this screen means that pressing back from the registration form does
                    // not return to the outdated audit view.
                    AuditBusActivity.this.finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://左上角返回图标
                finish();
                break;
            case R.id.action_refresh:
                // Refetches by the car id of the bean currently held, which an earlier refresh may
                // already have replaced.
                mViewModel.getBusInfo(mBus.getCars_id());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bus_status, menu);
        return true;
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showNoRegisterView() {

    }

    @Override
    public void showHaveRegisteredView(AiYunBeanBus bus) {
        mBus = bus;
        mBinding.setBus(mBus);
    }

    @Override
    public void showRegisterFailedView(AiYunBeanBus bus) {
        mBus = bus;
        mBinding.setBus(mBus);
    }

    @Override
    public void showRegisterIngView(AiYunBeanBus bus) {
        mBus = bus;
        mBinding.setBus(mBus);
    }
}
