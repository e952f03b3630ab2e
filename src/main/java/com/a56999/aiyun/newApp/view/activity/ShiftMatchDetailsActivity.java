/*
 * Shows one bus shift passed in the "data" extra, with a pull-to-refresh list of passenger trip
 * orders matched to it. The orders are loaded by EmployeeMatchedBusListViewModel, which reports
 * back through the navigator methods this activity implements. The shift's route is copied into
 * selfInfo, which is sent with a chosen order to the passenger location screen. Two header rows
 * open one shared popup that lists either the follow users or the pass points. A successful item
 * load shows a dialog whose confirm button calls the passenger's phone through the inherited call
 * method.
 */
package com.a56999.aiyun.newApp.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.a56999.aiyun.Activities.BaseActivity;
import com.a56999.aiyun.Activities.BusPassengerLocationlookActivity;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeListItem;
import com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver;
import com.a56999.aiyun.Beans.AiYunBeanBusViaList;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.ActivityShiftMatchDetailsBinding;
import com.a56999.aiyun.newApp.adapter.ShiftMatchPassengerAdapter;
import com.a56999.aiyun.newApp.helper.DialogHelper;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.viewmodel.BusListNavigator;
import com.a56999.aiyun.newApp.viewmodel.EmployeeMatchedBusListViewModel;
import com.a56999.aiyun.newApp.viewmodel.MatchedBusListItemNavigator;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ShiftMatchDetailsActivity extends BaseActivity implements BusListNavigator, MatchedBusListItemNavigator<AiYunBeanBusTripOrderForDriver> {

    /**
     * Created in initViews; the refresh listener reads it only when a refresh fires.
     */
    private EmployeeMatchedBusListViewModel viewModel;
    private ShiftMatchPassengerAdapter mAdapter;
    private ActivityShiftMatchDetailsBinding mDataBinding;
    private AiYunBeanShift mShift;


    /**
     * Stays null when the shift has no follow users; the click handler then shows a toast instead
     * of the popup.
     */
    private ArrayAdapter<AiYunBeanBusEmployeeListItem> mFollowAdapter;
    /**
     * Stays null when the shift has no pass points, with the same toast fallback.
     */
    private ArrayAdapter<AiYunBeanBusViaList> mPassAdapter;
    /**
     * One popup is reused for both lists, and its content is set again on each click.
     */
    private PopupWindow mPopupView;
    /**
     * The shift's route in journey form, sent as "SelfInfo" to the location screen.
     */
    private AiYunBeanJourney selfInfo;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_shift_match_details);
        setSupportActionBar(mDataBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mShift = (AiYunBeanShift) getIntent().getSerializableExtra("data");
        selfInfo = new AiYunBeanJourney();
        // On both ends the address and the name are filled from the shift's name, and the latitude
        // and longitude from its lat and lon.
        if (mShift != null) {
            selfInfo.setStart_province(mShift.getStart_province());
            selfInfo.setStart_city(mShift.getStart_city());
            selfInfo.setStart_district(mShift.getStart_district());
            selfInfo.setStart_address(mShift.getStart_name());
            selfInfo.setStart_name(mShift.getStart_name());
            selfInfo.setStart_latitude(mShift.getStart_lat());
            selfInfo.setStart_longitude(mShift.getStart_lon());
            selfInfo.setEnd_province(mShift.getEnd_province());
            selfInfo.setEnd_city(mShift.getEnd_city());
            selfInfo.setEnd_district(mShift.getEnd_district());
            selfInfo.setEnd_address(mShift.getEnd_name());
            selfInfo.setEnd_name(mShift.getEnd_name());
            selfInfo.setEnd_latitude(mShift.getEnd_lat());
            selfInfo.setEnd_longitude(mShift.getEnd_lon());

            // Pass points are copied too, so selfInfo holds the full route.
            selfInfo.setPass_point(mShift.getPass_point());

        }

        // Gives the layout's data-binding variable the shift for its header fields.
        mDataBinding.setShift(mShift);

        initViews();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        mDataBinding.xrvAndroid.setLayoutManager(new LinearLayoutManager(this));
        // Only pull-to-refresh is used; load-more is off, so onLoadMore is never needed.
        mDataBinding.xrvAndroid.setLoadingMoreEnabled(false);
        mDataBinding.xrvAndroid.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the matched orders for this shift and the current user id.
                viewModel.getMatchedBusList(mShift.getId(), Utils.USER_ID);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The activity is passed as both constructor arguments.
        mAdapter = new ShiftMatchPassengerAdapter(this, this);

        mDataBinding.xrvAndroid.setAdapter(mAdapter);

        // The view model gets this activity as its navigator and the adapter to fill; the first
        // load starts right away.
        viewModel = new EmployeeMatchedBusListViewModel(this, mAdapter);
        viewModel.getMatchedBusList(mShift.getId(), Utils.USER_ID);

        // One ListView serves both popups; its adapter is swapped before each show.
        final ListView listViewFllow = new ListView(this);
        if (mShift.getPass_point() != null && mShift.getPass_point().size() > 0) {
            mPassAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mShift.getPass_point());
        }

        if (mShift.getFollow_user() != null && mShift.getFollow_user().size() > 0) {
            mFollowAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mShift.getFollow_user());
        }

        // Fixed width of 600 px; the height follows the content.
        mPopupView = new PopupWindow(600, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupView.setAnimationStyle(R.style.popup_window_anim);
        mPopupView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_sidebar));
        // With a background drawable set, focusable and outside-touchable let a touch outside the
        // popup close it.
        mPopupView.setFocusable(true);
        mPopupView.setOutsideTouchable(true);
        mPopupView.update();

        mDataBinding.llFollower.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mFollowAdapter != null) {
                    listViewFllow.setAdapter(mFollowAdapter);
                    mPopupView.setContentView(listViewFllow);
                    // Opens under the tapped row, 20 px lower.
                    mPopupView.showAsDropDown(v, 0, 20);
                } else {
                    Toast.makeText(ShiftMatchDetailsActivity.this, "没有随车人员信息", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mDataBinding.llPoint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mPassAdapter!=null){
                    listViewFllow.setAdapter(mPassAdapter);
                    mPopupView.setContentView(listViewFllow);
                    mPopupView.showAsDropDown(v, 0, 20);
                }else {
                    Toast.makeText(ShiftMatchDetailsActivity.this,"没有添加途径点信息",Toast.LENGTH_SHORT).show();
                }
           }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow closes the screen; the item is still passed to super, and its return
            // value is used.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showItemLoadingView() {
        // Opens a modal loading dialog through the DialogHelper singleton; hideLoadingView closes
        // it.
        DialogHelper.getInstance().show(this, "加载中...");
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {
        // Ends both the refresh and load-more states and closes the dialog, so one hide serves
        // both list loads and item loads.
        mDataBinding.xrvAndroid.loadMoreComplete();
        mDataBinding.xrvAndroid.refreshComplete();
        DialogHelper.getInstance().close();
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showItemLoadSuccessView(final AiYunBeanBusTripOrderForDriver data) {
        // Shows a fixed message; only the positive button places the call, using the order's
        // phone.
        new MaterialDialog.Builder(this)
                .title("接头暗号：")
                .content("\"我在爱运宝上看到了您的行程\"一定要记得说哟")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        call(data.getPhone());
                    }
                })
                .show();
    }

    @Override
    public void showItemLoadFailView(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showLocation(AiYunBeanBusTripOrderForDriver tripOrderForDriver) {
        // Sends the chosen order as "PassengerList" and the shift route as "SelfInfo".
        Intent intent = new Intent(this, BusPassengerLocationlookActivity.class);
        intent.putExtra("PassengerList", tripOrderForDriver);
        intent.putExtra("SelfInfo", selfInfo);
        startActivity(intent);
    }

    @Override
    public void showEmptyView() {

    }

    /**
     * Callback for a click on a matched order, giving the order and its position as a string.
     */
    public interface ShiftMatchDetailsItemClickListener {
        void onShiftMatchDetailsItemClick(AiYunBeanBusTripOrderForDriver data, String position);
    }

}
