/*
 * Hosts four management pages (bus, employee, shift and operator info) as fragments in one
 * container, chosen from a vertical tab list shown over the content. switchFragment builds a
 * transaction that hides the fragment recorded in currentFragment and adds or shows the target
 * under a fixed tag; callers commit it. onCreate uses those tags to find the fragments again after
 * recreation, so a restored activity reuses them instead of adding second copies. The list button
 * toggles the tab panel, and selecting a tab or clicking the panel hides it.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.a56999.aiyun.Activities.BaseActivity;
import com.a56999.aiyun.R;
import com.a56999.aiyun.databinding.ActivityBusManagerBinding;
import com.a56999.aiyun.newApp.base.BaseFragment;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.view.fragment.BusInfoManagerFragment;
import com.a56999.aiyun.newApp.view.fragment.EmployeesInfoManagerFragment;
import com.a56999.aiyun.newApp.view.fragment.OperatorInfoManagerFragment;
import com.a56999.aiyun.newApp.view.fragment.ShiftInfoManagerFragment;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.QTabView;
import q.rorbin.verticaltablayout.widget.TabView;

public class BusManagerActivity extends BaseActivity {


    private final static String TAG = "BusManagerActivity";

    private ActivityBusManagerBinding mDataBinding;
    private BusInfoManagerFragment mBusInfoFrag;
    private EmployeesInfoManagerFragment mEmployeesInfoFrag;
    private ShiftInfoManagerFragment mShiftInfoFrag;
    private OperatorInfoManagerFragment mOperatorInfoFrag;
    /**
     * Fragment currently shown. It starts as a plain Fragment that was never added, every
     * switchFragment call updates it, and after a restore it is set to whichever tagged fragment
     * was left visible.
     */
    private Fragment currentFragment = new Fragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null state means the FragmentManager has restored the fragments added earlier.
        // Looking them up by the same tags passed to add keeps one instance per page.
        if (savedInstanceState != null) {
            mBusInfoFrag = (BusInfoManagerFragment) getSupportFragmentManager()
                    .findFragmentByTag("mBusInfoFrag");
            mEmployeesInfoFrag = (EmployeesInfoManagerFragment) getSupportFragmentManager()
                    .findFragmentByTag("mEmployeesInfoFrag");
            mShiftInfoFrag = (ShiftInfoManagerFragment) getSupportFragmentManager()
                    .findFragmentByTag("mShiftInfoFrag");
            mOperatorInfoFrag = (OperatorInfoManagerFragment) getSupportFragmentManager()
                    .findFragmentByTag("mOperatorInfoFrag");
            // Track the restored visible fragment so the next switch hides it.
            for (Fragment f : new Fragment[]{mBusInfoFrag, mEmployeesInfoFrag, mShiftInfoFrag, mOperatorInfoFrag}) {
                // A page never opened before the save was never added, so its lookup returns null.
                // It is skipped here and created fresh below.
                if (f != null && !f.isHidden()) {
                    currentFragment = f;
                }
            }
        }
        if (mBusInfoFrag == null)
            mBusInfoFrag = BusInfoManagerFragment.newInstance();
        if (mEmployeesInfoFrag == null)
            mEmployeesInfoFrag = EmployeesInfoManagerFragment.newInstance();
        if (mShiftInfoFrag == null)
            mShiftInfoFrag = ShiftInfoManagerFragment.newInstance();
        if (mOperatorInfoFrag == null)
            mOperatorInfoFrag = OperatorInfoManagerFragment.newInstance();


        // The binding must exist before the first setTitle call, because the overridden setTitle
        // writes into mDataBinding.title.
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_bus_manager);
        setSupportActionBar(mDataBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Tabs are added in the order bus, employee, shift, operator. onTabSelected maps indexes 0
        // to 3 to pages in that same order, so the two must change together.
        mDataBinding.tablayout.addTab(new QTabView(this).setTitle(
                new ITabView.TabTitle.Builder()
                        .setContent(getString(R.string.car_info_manager))
                        .setTextColor(getResources().getColor(R.color.yellow_color3), getResources().getColor(R.color.black3))
                        .build()));
        mDataBinding.tablayout.addTab(new QTabView(this).setTitle(
                new ITabView.TabTitle.Builder()
                        .setContent(getString(R.string.employees_info_manager))
                        .setTextColor(getResources().getColor(R.color.yellow_color3), getResources().getColor(R.color.black3))
                        .build()));
        mDataBinding.tablayout.addTab(new QTabView(this).setTitle(
                new ITabView.TabTitle.Builder()
                        .setContent(getString(R.string.shift_info_manager))
                        .setTextColor(getResources().getColor(R.color.yellow_color3), getResources().getColor(R.color.black3))
                        .build()));
        mDataBinding.tablayout.addTab(new QTabView(this).setTitle(
                new ITabView.TabTitle.Builder()
                        .setContent(getString(R.string.operator_info_manager))
                        .setTextColor(getResources().getColor(R.color.yellow_color3), getResources().getColor(R.color.black3))
                        .build()));

        mDataBinding.listMenu.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Toggles the tab panel between GONE and VISIBLE. Any state other than GONE counts
                // as shown and is set to GONE.
                if (mDataBinding.tabLayoutView.getVisibility() == View.GONE) {
                    mDataBinding.tabLayoutView.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.tabLayoutView.setVisibility(View.GONE);
                }
            }
        });

        // Opens the bus page first. After a restore the bus fragment is already added, so this
        // hides the tracked visible page and shows bus info instead.
        switchFragment(mBusInfoFrag, "mBusInfoFrag").commit();
        mDataBinding.tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tabView, int i) {
                mDataBinding.tabLayoutView.setVisibility(View.GONE);
                switch (i) {
                    case 0:
                        setTitle(R.string.car_info_manager);
                        // Example: on first launch, picking index 1 adds the employee fragment and
                        // hides bus. Picking 0 again finds bus already added, so it only hides
                        // employee and shows bus.
                        switchFragment(mBusInfoFrag, "mBusInfoFrag").commit();
                        break;
                    case 1:
                        setTitle(R.string.employees_info_manager);
                        switchFragment(mEmployeesInfoFrag, "mEmployeesInfoFrag").commit();
                        break;
                    case 2:
                        setTitle(R.string.shift_info_manager);
                        switchFragment(mShiftInfoFrag, "mShiftInfoFrag").commit();
                        break;
                    case 3:
                        setTitle(R.string.operator_info_manager);
                        switchFragment(mOperatorInfoFrag, "mOperatorInfoFrag").commit();
                        break;
                }
            }

            @Override
            public void onTabReselected(TabView tabView, int i) {

            }
        });

        mDataBinding.tabLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDataBinding.tabLayoutView.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Overridden so that titles go to the layout's own title view. It relies on mDataBinding
     * already being set.
     */
    @Override
    public void setTitle(int id) {
        mDataBinding.title.setText(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://左上角返回图标
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 切换 tab
     *
     * @param targetFragment 目标 fragment
     * @param tag            目标 tag
     * @return fragment 事务
     */
    private FragmentTransaction switchFragment(BaseFragment targetFragment, String tag) {
        // The transaction is returned uncommitted, so every caller must call commit for the switch
        // to take effect.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment not yet in the FragmentManager is added under its tag, while one already
        // added is only shown and keeps its state. In both cases the previous page is hidden, not
        // removed.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.layout_bus_manager_content, targetFragment, tag);
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        // currentFragment is recorded before commit, so the next call hides this page even while
        // the transaction is still pending.
        currentFragment = targetFragment;
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        return transaction;
    }
}
