/*
 * Driver-side bus entry screen with three buttons: operator, driver and VIP. Each button first
 * checks Utils.USER_ID and sends a user without one to the host activity's login screen. Otherwise
 * the operator button asks BusForDriverViewModel for the user's manager record and the driver
 * button asks it for the employee record. The view model answers through the navigator callbacks
 * below, which store the returned record and a numeric status in fields and then call getStatus()
 * to choose the next activity from that status. The status field keeps its value between clicks
 * until a later callback or clearInfo() changes it.
 */
package com.a56999.aiyun.newApp.view.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.a56999.aiyun.Activities.BrowserActivity;
import com.a56999.aiyun.Activities.IndexForDriverActivity;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.FragmentBusForDriverV2Binding;
import com.a56999.aiyun.newApp.base.BaseFragment;
import com.a56999.aiyun.newApp.helper.DialogHelper;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.view.activity.AuditBusOperatorActivity;
import com.a56999.aiyun.newApp.view.activity.BusDriverShiftManagerActivity;
import com.a56999.aiyun.newApp.view.activity.BusManagerActivity;
import com.a56999.aiyun.newApp.view.activity.BusOperatorRegisterActivity;
import com.a56999.aiyun.newApp.viewmodel.BusEmployeesNavigator;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverNavigator;
import com.a56999.aiyun.newApp.viewmodel.BusForDriverViewModel;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Implements both navigator interfaces, so the one view model built with this fragment can report
 * either a manager (operator) record or an employee (driver) record back to the same screen.
 */
public class BusForDriverFragment extends BaseFragment<FragmentBusForDriverV2Binding> implements BusForDriverNavigator,BusEmployeesNavigator {
    private BusForDriverViewModel viewModel;
    /**
     * isPrepared becomes true once the click listeners are wired; isFirst is only ever cleared, in
     * clearInfo().
     */
    private boolean isFirst,isPrepared;
    /**
     * 999 is the value getStatus() treats as "not logged in", so until a callback sets a real
     * status, getStatus() opens login. The registration dialog also forwards this value as its
     * "status" extra.
     */
    private int status = 999;
    /**
     * Last manager record received from the view model; sent as the "manager" extra to the audit
     * screen.
     */
    private AiYunBeanBusManager mManager;
    /**
     * Last employee record received from the view model; sent as the "employee" extra to the shift
     * screen.
     */
    private AiYunBeanBusEmployee mEmployee;

    public static BusForDriverFragment newInstance() {
        BusForDriverFragment fragment = new BusForDriverFragment();

        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows the content state at once, because this screen shows only buttons and loads
        // nothing before a click.
        showContent();
        bindingView.busOperator.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A null USER_ID means no logged-in user. The cast to IndexForDriverActivity is
                // wrapped in try/catch, so a host of another type, or a detached fragment, only
                // prints a stack trace.
                if (Utils.USER_ID != null){
                    // The result comes back through showHaveRegisteredView, showRegisterFailedView
                    // or showRegisterIngView for a manager, or through showNoRegisterView.
                    viewModel.loadData(Utils.USER_ID);
                }else{
                    try {
                        ((IndexForDriverActivity) getActivity()).openLoginActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        bindingView.busDriver.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.USER_ID != null){
                    // Among the employee callbacks, only the registered case leads anywhere: it
                    // sets status 100 and opens the driver shift screen.
                    viewModel.getMyEmployeeInfo(Utils.USER_ID);
                }else{
                    try {
                        ((IndexForDriverActivity) getActivity()).openLoginActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        bindingView.busVip.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.USER_ID != null){
                    // Opens the in-app browser on a fixed page, passing the address under the
                    // "param_url" key.
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("param_url", "http://app.example/Wap/Vip/vip");
                    startActivity(intent);
                }else{
                    try {
                        ((IndexForDriverActivity) getActivity()).openLoginActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        isPrepared = true;
        // The view model is created after the listeners are set. The listeners read the field only
        // when clicked, and by then this line has run.
        viewModel = new BusForDriverViewModel(BusForDriverFragment.this);
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Shows the host's bottom bar while this fragment is visible and hides it again in
        // onInvisible(). The same try/catch guards a host of another type.
        try {
            ((IndexForDriverActivity) getActivity()).bottomViewIsVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        try {
            ((IndexForDriverActivity) getActivity()).bottomViewIsVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getResId() {
        return R.layout.fragment_bus_for_driver_v2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoadingView() {
        // Shared loading dialog with an empty message; hideLoadingView() closes it.
        DialogHelper.getInstance().show(getActivity(),"");
    }

    @Override
    public void hideLoadingView() {
        DialogHelper.getInstance().close();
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
    public void showMoreStatusView(String message) {
        // Non-cancelable dialog with only a dismiss button, so the user must tap it to continue.
        new MaterialDialog.Builder(getActivity())
                .content(message)
                .negativeText("知道了")
                .negativeColorRes(R.color.gray_color)
                .cancelable(false)
                .build().show();
    }

    @Override
    public void showNoRegisterView(String msg) {
        // Shows fixed text and not msg. The positive button opens operator registration, and the
        // negative button only closes the dialog.
        new MaterialDialog.Builder(getActivity())
                .content("很抱歉，您当前还未成为客运大巴的经营者（或车主或司机），需前去注册")
                .negativeText("稍后注册")
                .negativeColorRes(R.color.gray_color)
                .positiveColorRes(R.color.yellow_alpha)
                .positiveText("免费注册")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(getActivity(), BusOperatorRegisterActivity.class));
                        // Passes whatever status is current; if no record has arrived yet, this is
                        // still 999.
                        intent.putExtra("status",status);
                        startActivity(intent);
                    }
                })
                .build().show();
    }

    @Override
    public void showNoEntryView(String msg) {
        // Logs msg before showing it in a dialog with a single acknowledge button.
        Log.e("TAG", "showNoRegisterView: "+msg );
        new MaterialDialog.Builder(getActivity())
                .content(msg)
                .negativeText("好的")
                .negativeColorRes(R.color.yellow_alpha)
                .cancelable(false)
                .build().show();
    }

    @Override
    public void showHaveRegisteredView(AiYunBeanBusEmployee employee) {
        // 100 is a screen-side code for a registered driver, chosen so that it cannot clash with
        // the manager statuses 0, 1 and -1. getStatus() maps it to the shift screen.
        status = 100;
        mEmployee = employee;
        getStatus();
    }

    @Override
    public void showRegisterFailedView(AiYunBeanBusEmployee employee) {
        // Failed or pending employee registrations are only stored. Status is not changed and
        // nothing opens.
        mEmployee = employee;
    }

    @Override
    public void showRegisterIngView(AiYunBeanBusEmployee employee) {
        mEmployee = employee;
    }

    @Override
    public void showHaveRegisteredView(AiYunBeanBusManager manager) {
        // The manager's own status is copied as is. For example, 0 opens the audit screen and 1
        // opens manager management. A value that is not one of getStatus()'s cases opens nothing.
        status = manager.getStatus();
        mManager = manager;
        getStatus();
    }

    @Override
    public void showRegisterFailedView(AiYunBeanBusManager manager) {
        status = manager.getStatus();
        mManager = manager;
        getStatus();
    }

    @Override
    public void showRegisterIngView(AiYunBeanBusManager manager) {
        status = manager.getStatus();
        mManager = manager;
        getStatus();
    }
    /**
     * Routes on the status field. Both 0 and -1 open AuditBusOperatorActivity with the stored
     * manager, so that screen must tell pending and failed apart from the record. 100 needs
     * mEmployee to be set first. A status outside 0, 1, -1, 100 and 999 matches no case and starts
     * nothing.
     */
    private void getStatus(){
        Intent intent = new Intent();
        switch (status) {
            case 0://等待审核
                intent.setComponent(new ComponentName(getActivity(), AuditBusOperatorActivity.class));
                intent.putExtra("manager", mManager);
                startActivity(intent);
                break;
            case 1://经营者管理
                intent.setComponent(new ComponentName(getActivity(), BusManagerActivity.class));
                startActivity(intent);
                break;
            case -1://审核失败
                intent.setComponent(new ComponentName(getActivity(), AuditBusOperatorActivity.class));
                intent.putExtra("manager", mManager);
                startActivity(intent);
                break;
            case 100://司机-- 行程管理
                intent.setComponent(new ComponentName(getActivity(), BusDriverShiftManagerActivity.class));
                intent.putExtra("employee", mEmployee);
                startActivity(intent);
                break;
            case 999://未登录
                try {
                    ((IndexForDriverActivity) getActivity()).openLoginActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Puts the screen back in its logged-out state, so the next getStatus() call opens login. The
     * stored records are not cleared.
     */
    public void clearInfo(){
        this.status = 999;
        this.isFirst = false;
    }

    /**
     * Click callback for a driver trip order, carrying the order and a code string; this class
     * does not implement it.
     */
    public interface OnBusCallClickListener{
        void onBusItemClick(AiYunBeanBusTripOrderForDriver order,String code);
    }
}
