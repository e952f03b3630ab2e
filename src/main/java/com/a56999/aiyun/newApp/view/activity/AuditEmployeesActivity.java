/*
 * Shows one employee registration from the "employee" Intent extra, with its audit state and a
 * resubmit path when it was rejected. When started with type "meInfo", as the shift manager screen
 * does, the screen is titled as the user's own profile. The refresh menu item asks
 * BusForDriverViewModel for the employee by employee_id. The BusEmployeesNavigator callbacks then
 * replace mEmployee and rebind it, so the resubmit handler forwards the latest bean to
 * EmployeesRegisterActivity.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.a56999.aiyun.Activities.BaseActivity;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.R;
import com.a56999.aiyun.databinding.ActivityAuditEmployeesBinding;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.viewmodel.BusEmployeesNavigator;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverViewModel;

public class AuditEmployeesActivity extends BaseActivity implements BusEmployeesNavigator {

    private ActivityAuditEmployeesBinding mBinding;
    /**
     * Current employee bean. The click and refresh handlers require it, and each register-state
     * callback replaces it.
     */
    private AiYunBeanBusEmployee mEmployee;
    private BusForDriverViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_audit_employees);
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mEmployee = (AiYunBeanBusEmployee) getIntent().getSerializableExtra("employee");
        // Calling equals on the literal tolerates a missing type extra. getExtras() itself still
        // needs at least one extra, which the employee extra provides.
        if("meInfo".equals(getIntent().getExtras().getString("type"))){
            setTitle("我的资料");
        }


        mBinding.setEmployee(mEmployee);

        mViewModel = new BusForDriverViewModel(this);

        mBinding.include.tvBusSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mEmployee.getStatus() == -1) { //被拒绝才可被重新提交
                    Intent intent = new Intent(AuditEmployeesActivity.this, EmployeesRegisterActivity.class);
                    intent.putExtra("employee", mEmployee);
                    startActivity(intent);
                    // The audit screen is finished so the back stack holds only the form, not this
                    // view of the old data.
                    AuditEmployeesActivity.this.finish();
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
                // Reloads using the id of the bean currently held, which a previous refresh may
                // have replaced.
                mViewModel.getEmployeeInfo(mEmployee.getEmployee_id());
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
    public void showNoEntryView(String msg) {

    }

    @Override
    public void showHaveRegisteredView(AiYunBeanBusEmployee employee) {
        mEmployee = employee;
        mBinding.setEmployee(mEmployee);
    }

    @Override
    public void showRegisterFailedView(AiYunBeanBusEmployee employee) {
        mEmployee = employee;
        mBinding.setEmployee(mEmployee);
    }

    @Override
    public void showRegisterIngView(AiYunBeanBusEmployee employee) {
        mEmployee = employee;
        mBinding.setEmployee(mEmployee);
    }


}
