/*
 * Lets the user pick one shift from the list passed in the "data" extra, and returns it as the
 * "result" extra with RESULT_OK. The adapter gets the same ArrayList, and its getIndex value is
 * used to index back into that list. Cancel, or OK with nothing chosen, closes the screen without
 * setting a result.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.a56999.aiyun.Beans.AiYunBeanShiftLittle;
import com.a56999.aiyun.R;
import com.a56999.aiyun.databinding.ActivitySelectBusInfoBinding;
import com.a56999.aiyun.newApp.adapter.SelectBusInfoAdapter;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectBusActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivitySelectBusInfoBinding mDataBinding;
    /**
     * The same list object is given to the adapter, so the adapter's indices point into it.
     */
    private ArrayList<AiYunBeanShiftLittle> mData;
    private SelectBusInfoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_bus_info);
        setSupportActionBar(mDataBinding.toolbar);
        // The caller must put an ArrayList of AiYunBeanShiftLittle under "data"; the cast is
        // unchecked.
        mData = (ArrayList<AiYunBeanShiftLittle>) getIntent().getSerializableExtra("data");
        mAdapter = new SelectBusInfoAdapter(this);
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.rvList.setAdapter(mAdapter);
        mAdapter.refreshData(mData);
        mDataBinding.tvCancel.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mDataBinding.tvOk.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Log.e("TAG", "onNoDoubleClick: " + mData);
                Log.e("TAG", "onNoDoubleClick: " + mAdapter.getIndex());
                // An index of -1 means no row is chosen; the screen then closes with no result
                // set, so the caller gets the default cancelled result.
                if (mAdapter.getIndex() != -1){
                    Intent intent = new Intent();
                    // The cast picks the Serializable putExtra overload for the chosen bean.
                    intent.putExtra("result", (Serializable) mData.get(mAdapter.getIndex()));
                    setResult(RESULT_OK,intent);
                }
                finish();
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
