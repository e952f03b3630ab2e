/*
 * Shows an operator registration and its audit state, taken from the "manager" Intent extra, and
 * offers resubmission when it was rejected. Without that extra, onCreate builds an
 * AiYunBeanBusManager from fixed values with status -1, so the screen always has a bean to bind
 * and the resubmit button is active. The refresh menu item reloads by Utils.USER_ID through
 * BusForDriverViewModel. Its BusForDriverNavigator callbacks replace mManager and rebind it, and
 * the resubmit handler then forwards whichever bean is current to BusOperatorRegisterActivity.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.a56999.aiyun.Activities.BaseActivity;
import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.ActivityAuditBusOperatorBinding;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverNavigator;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverViewModel;

public class AuditBusOperatorActivity extends BaseActivity implements BusForDriverNavigator {


    private ActivityAuditBusOperatorBinding mBinding;
    /**
     * Bean bound to the layout. It is never null after onCreate because of the fallback below, and
     * each of the three register-state callbacks reassigns it.
     */
    private AiYunBeanBusManager mManager;
    private BusForDriverViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_audit_bus_operator);
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mManager = (AiYunBeanBusManager) getIntent().getSerializableExtra("manager");

        Log.e("TAG", "onCreate: "+getIntent().getSerializableExtra("manager"));

        // The fallback uses status -1, the same value the resubmit check tests, so the resubmit
        // path is reachable even when no extra was passed.
        if (mManager==null) {
            mManager = new AiYunBeanBusManager();
            mManager.setOperator_type(1);
            mManager.setUploadType(true);
            mManager.setCompany_no("888888");
            mManager.setCompany_name("伯伯的公司");
            mManager.setId_card_front("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=875713362,3405768794&fm=27&gp=0.jpg");
            mManager.setId_card_back("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1521524967954&di=58f884c448718d5644d26a89457622c6&imgtype=0&src=http%3A%2F%2Fimg1a.xgo-img.com.cn%2Fpics%2F152%2F151376.jpg");
            mManager.setId_card_face("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1521524967954&di=ab6702978e68bd9690d0c5df3b46069a&imgtype=0&src=http%3A%2F%2Fimg.xgo-img.com.cn%2Fpics%2F1538%2F1537620.jpg");
            mManager.setStatus(-1);
            mManager.setStatus_content("审核内容");
            mManager.setOperator_name("张三");
            mManager.setOperator_id_no("000000199001010000");
        }



        mBinding.setManager(mManager);
        mViewModel = new BusForDriverViewModel(this);
        mBinding.include.btnResubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only a status of -1 opens the registration form; with any other status the click
                // has no effect.
                if (mManager.getStatus()==-1) {
                    Intent intent = new Intent(AuditBusOperatorActivity.this, BusOperatorRegisterActivity.class);
                    intent.putExtra("manager", mManager);
                    startActivity(intent);
                    // Finishing removes this audit screen from the back stack, so returning from
                    // the form does not show the data as it was before resubmission.
                    AuditBusOperatorActivity.this.finish();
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
                // Unlike the bus and employee audit screens, this reload is keyed by Utils.USER_ID
                // rather than by an id taken from the bean.
                mViewModel.loadData(Utils.USER_ID);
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
    public void showNoRegisterView(String status) {

    }

    @Override
    public void showHaveRegisteredView(AiYunBeanBusManager manager) {
        mManager = manager;
        // The layout is bound to the parameter itself, which equals mManager after the line above,
        // so the view and the field stay in step.
        mBinding.setManager(manager);
    }

    @Override
    public void showRegisterFailedView(AiYunBeanBusManager manager) {
        mManager = manager;
        mBinding.setManager(manager);
    }

    @Override
    public void showRegisterIngView(AiYunBeanBusManager manager) {
        mManager = manager;
        mBinding.setManager(manager);
    }

    @Override
    public void showMoreStatusView(String status) {

    }
}
