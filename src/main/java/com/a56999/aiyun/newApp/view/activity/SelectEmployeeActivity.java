/*
 * Lets the user choose the crew for a bus from two lists in the "data" extra, drivers and
 * conductors, switched with two title tabs. The adapter is given the full data and mSelectList,
 * which comes from "select_data". The OK handler counts the items in that same list by employee
 * type. OK returns the list as "result" with RESULT_OK only when it holds one or two drivers and
 * no more than two conductors. Otherwise a toast names the broken limit and the screen stays open.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeList;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeListItem;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.databinding.ActivitySelectInfoBinding;
import com.a56999.aiyun.newApp.adapter.SelectInfoAdapter;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;

import java.util.ArrayList;

public class SelectEmployeeActivity extends AppCompatActivity implements View.OnClickListener {


    private ActivitySelectInfoBinding mDataBinding;
    private AiYunBeanBusEmployeeList mData;
    private SelectInfoAdapter mAdapter;
    /**
     * Chosen crew. Employee type 1 counts as a driver and type 2 toward shiftNum; other types
     * count toward neither limit.
     */
    private ArrayList<AiYunBeanBusEmployeeListItem> mSelectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_info);
        setSupportActionBar(mDataBinding.toolbar);

        mData = (AiYunBeanBusEmployeeList) getIntent().getSerializableExtra("data");
        // The caller's earlier selection; the same list object is handed to the adapter below.
        mSelectList = (ArrayList<AiYunBeanBusEmployeeListItem>) getIntent().getSerializableExtra("select_data");
        mAdapter = new SelectInfoAdapter(this, mData, mSelectList);
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rvList.setAdapter(mAdapter);
        // The driver list is shown first, the same list the first tab loads.
        mAdapter.refreshData(mData.getDriver());

        mDataBinding.tvTitle1.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The active tab turns yellow and the other turns gray; the list then switches to
                // drivers.
                mDataBinding.tvTitle1.setBackgroundResource(R.drawable.yellow_btn_selector);
                mDataBinding.tvTitle2.setBackgroundResource(R.drawable.gray_btn_selector);
                mAdapter.refreshData(mData.getDriver());
            }
        });

        mDataBinding.tvTitle2.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same tab swap in the other direction, loading the conductor list.
                mDataBinding.tvTitle2.setBackgroundResource(R.drawable.yellow_btn_selector);
                mDataBinding.tvTitle1.setBackgroundResource(R.drawable.gray_btn_selector);
                mAdapter.refreshData(mData.getConductor());
            }
        });


        mDataBinding.tvCancel.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        mDataBinding.tvOk.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Log.e("TAG", "onNoDoubleClick: " + mSelectList);
                int driverNum = 0;
                int shiftNum = 0;
                // Worked example: types [1, 1, 2] give driverNum 2 and shiftNum 1, which passes.
                // Types [1, 1, 1] give driverNum 3 and are rejected.
                for (AiYunBeanBusEmployeeListItem item : mSelectList){
                    if (1 == item.getEmployee_type()){
                        driverNum++;
                    } else if (2 == item.getEmployee_type()){
                        shiftNum++;
                    }
                }

                // The checks run in order, so with 0 drivers and 3 conductors only the driver
                // toast appears.
                if (driverNum == 0) {
                    ToastUtil.showToast("至少选择一位随车司机");
                } else if (driverNum > 2) {
                    ToastUtil.showToast("最多选择2位随车司机");
                } else if (shiftNum > 2) {
                    ToastUtil.showToast("最多选择2位随车售票员");
                } else {
                    Intent intent = new Intent();
                    // The whole selected list is returned, including items of any other type.
                    intent.putExtra("result", mSelectList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close through finish plays picker_exit, with no enter animation.
        overridePendingTransition(0, R.anim.picker_exit);
    }

}
