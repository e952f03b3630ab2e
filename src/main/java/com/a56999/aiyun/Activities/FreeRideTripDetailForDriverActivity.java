/*
 * Shows one free-ride journey, passed in through the intent, to a driver, and lists that journey's
 * trip orders from the server while it is still active. onCreate fills the header from the journey
 * and picks a layout by its status. Only status 1 sets up pull-to-refresh, starts a load through
 * getData and offers the done menu item. getData, doneTrip and the dial flow each post a form map
 * through AiYunHttpManager and update views or show a progress dialog from the callback hooks.
 * mJourney is set first in onCreate and read by every request and menu decision afterwards.
 */
package com.a56999.aiyun.Activities;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Adapters.FreeRideForDriverFragmentRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanFreeRideTripOrderForDriver;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.Fragments.FreeRideForDriverV2Fragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The adapter is built with this activity as its second argument, and the activity implements the
 * fragment's item-click interface, which onFreeRideItemClick fulfils.
 */
public class FreeRideTripDetailForDriverActivity extends BaseActivity
        implements FreeRideForDriverV2Fragment.OnFreeRideItemCallClickListener {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    /**
     * Created on the first successful load and then reused, so the layout manager and item
     * decoration are attached only once.
     */
    private FreeRideForDriverFragmentRecyclerViewAdapter mAdapter;
    /**
     * Holds the most recent list parsed from the server; each successful load replaces it.
     */
    private List<AiYunBeanFreeRideTripOrderForDriver> mTrips;
    /**
     * Fixed to "driver" and sent as the identity field in getData, doneTrip and the dial record
     * request; onCreate also checks it to set the tip text.
     */
    private String mIdentify = "driver";
    private static final String TAG = "FreeRideTripDetail";
    /**
     * Journey the caller passes under the "journey" extra; its status and order number drive the
     * layout, the menu and every request.
     */
    private AiYunBeanJourney mJourney;
    private TextView mTvTime, mTvStart, mTvEnd, mTvOrderStatus;
    private TextView mTvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_trip_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The up arrow arrives as android.R.id.home, which onOptionsItemSelected answers with
        // finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Precondition: the starting intent must carry a Serializable journey under "journey";
        // without it, the header setup just below throws a NullPointerException.
        mJourney = (AiYunBeanJourney) getIntent().getSerializableExtra("journey");

        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvStart = (TextView) findViewById(R.id.tv_star);
        mTvTip = (TextView) findViewById(R.id.tv_tip2);
        mTvEnd = (TextView) findViewById(R.id.tv_end);


        mTvTime.setText(Utils.formatTime(mJourney.getAdd_time()));
        // Each address line joins province, city, district and place name with a middle dot, so
        // parts A, B, C and D become "A · B · C · D".
        mTvStart.setText(String.format(Locale.CHINA, "%s · %s · %s · %s", mJourney.getStart_province(),
                mJourney.getStart_city(), mJourney.getStart_district(), mJourney.getStart_name()));
        mTvEnd.setText(String.format(Locale.CHINA, "%s · %s · %s · %s", mJourney.getEnd_province(),
                mJourney.getEnd_city(), mJourney.getEnd_district(), mJourney.getEnd_name()));


        mRecyclerView = (RecyclerView) findViewById(R.id.message_list);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);

        // Statuses 0 and 7 show a fixed message from resources in place of the list and disable
        // pull-to-refresh, so no list request is sent for them.
        if (mJourney.getStatus() == 0) {
            mTvOrderStatus.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTvOrderStatus.setText(getResources().getString(R.string.txt_order_cancel));
            mRefreshLayout.setEnableRefresh(false);
        } else if (mJourney.getStatus() == 1) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvOrderStatus.setVisibility(View.GONE);
            // The listener must be registered before autoRefresh, because autoRefresh fires this
            // callback, which makes the first getData request.
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    getData();
                }
            });
            mRefreshLayout.autoRefresh();
        } else if (mJourney.getStatus() == 7) {
            mTvOrderStatus.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTvOrderStatus.setText(getResources().getString(R.string.txt_order_done));
            mRefreshLayout.setEnableRefresh(false);
        }
        // Load-more is off for every status, because getData fetches the whole order list in one
        // request and has no paging.
        mRefreshLayout.setEnableLoadmore(false);

        // While mIdentify keeps its initial value, this branch always runs and sets the tip asking
        // the driver to contact passengers.
        if (mIdentify.equals("driver")) {
            mTvTip.setText("为提高您的出行效率，请主动与顺风车乘客联系");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The done item is inflated only for status 1, so doneTrip is reachable from the menu only
        // on an active journey; for other statuses the menu has no items.
        if (mJourney.getStatus() == 1)
            getMenuInflater().inflate(R.menu.menu_free_ride_trip, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // action_done exists only in the status-1 menu inflated above.
            case R.id.action_done:
                doneTrip();
                break;
            default:
                break;
        }
        // super is still called for handled items; for home, finish() has already been requested.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the trip orders for this journey's order number and shows them, or shows the server's
     * message in place of the list when the reply status is not 1. user_id prefers the in-memory
     * Utils.USER_ID and falls back to the stored preference.
     */
    private void getData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", mJourney.getOrder_no());
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        params.put("identity", mIdentify);

        AiYunHttpManager.getInstance().post("FreeRide/getMyFreeRideList", params,
                new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {
                        // Hides any earlier status text while the request runs.
                        mTvOrderStatus.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure produces a toast only when Utils.isConn reports no connection;
                        // with a connection, nothing is shown and the previous list stays on
                        // screen.
                        if (!Utils.isConn(FreeRideTripDetailForDriverActivity.this)) {
                            Toast.makeText(FreeRideTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult bean, Gson gson) {

                        Log.e(TAG, "onSuccess: " + bean);

                        if (bean.getStatus() == 1) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mTvOrderStatus.setVisibility(View.GONE);
                            // The data field is turned back into a string and parsed as a list of
                            // driver trip orders. The TypeToken is needed because type erasure
                            // keeps a generic list type from being passed to Gson as a plain
                            // Class.
                            mTrips = gson.fromJson(bean.getData().toString(), new TypeToken<List<AiYunBeanFreeRideTripOrderForDriver>>() {
                            }.getType());
                            // Only the first load builds the adapter. Later loads hand the new
                            // list to the existing adapter through its list-taking
                            // notifyDataSetChanged overload.
                            if (mAdapter == null) {
                                mAdapter = new FreeRideForDriverFragmentRecyclerViewAdapter(mTrips,
                                        FreeRideTripDetailForDriverActivity.this);

                                mRecyclerView.setLayoutManager(new LinearLayoutManager(FreeRideTripDetailForDriverActivity.this));
                                // Adds a 10-pixel gap below each row. This must run only once:
                                // each addItemDecoration call stacks another offset, so a second
                                // call would make the gap 20.
                                mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                    @Override
                                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                        super.getItemOffsets(outRect, view, parent, state);
                                        outRect.set(0, 0, 0, 10);

                                    }
                                });
                                mRecyclerView.setAdapter(mAdapter);

                            } else
                                mAdapter.notifyDataSetChanged(mTrips);
                        } else {
                            // A reply status other than 1 hides the list and shows the server
                            // message text instead.
                            mTvOrderStatus.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            mTvOrderStatus.setText(bean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Response response, String errorMsg) {
                        if (!Utils.isConn(FreeRideTripDetailForDriverActivity.this)) {
                            Toast.makeText(FreeRideTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(Request request) {
                        // Ends the pull-to-refresh animation after a 100 ms delay.
                        mRefreshLayout.finishRefresh(100);
                    }
                });
    }

    /**
     * Asks the server to mark this journey done, sending the same user_id, identity and order_no
     * fields as getData. On status 1 it returns RESULT_OK and closes; otherwise it toasts the
     * server message. A progress dialog from getDialogFragment is shown before the request and
     * dismissed in onFinish.
     */
    public void doneTrip() {

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        params.put("identity", mIdentify);
        params.put("order_no", mJourney.getOrder_no());

        AiYunHttpManager.getInstance().post("FreeRide/doneFreeRide", params,
                new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {

                    @Override
                    public void onBeforeRequest(Request request) {

                        getDialogFragment().show(getSupportFragmentManager(), "done");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                        Log.e(TAG, "onFailure: " + e.getStackTrace().toString());
                        if (!Utils.isConn(FreeRideTripDetailForDriverActivity.this)) {

                            Toast.makeText(FreeRideTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {

                        Log.e(TAG, "onSuccess: " + result);

                        if (result.getStatus() == 1) {

                            // setResult must come before finish so that RESULT_OK reaches the
                            // activity that started this one for a result.
                            setResult(Activity.RESULT_OK);
                            finish();

                        } else
                            Toast.makeText(FreeRideTripDetailForDriverActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Response response, String errorMsg) {

                        Log.e(TAG, "onError: " + errorMsg);
                        if (!Utils.isConn(FreeRideTripDetailForDriverActivity.this)) {
                            Toast.makeText(FreeRideTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(Request request) {

                        // dismissAllowingStateLoss lets the dismissal go through even after the
                        // activity's state has been saved, which can happen once onSuccess has
                        // called finish().
                        getDialogFragment().dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * Handles a tap on an order row. With no stored user_id it calls FreeRide/noLoginDial with
     * just the phone; otherwise it logs the dial through User/dialRecord. In both cases a status 1
     * reply opens a dialog whose confirm button calls call with the order's phone number. item is
     * final so the anonymous callbacks can read it after this method returns.
     */
    @Override
    public void onFreeRideItemClick(final AiYunBeanFreeRideTripOrderForDriver item) {

        Log.e(TAG, "onListFragmentInteraction: " + item);

        // Unlike getData and doneTrip, this reads only the stored preference and ignores
        // Utils.USER_ID, so a null preference selects the no-login path.
        String userId = Utils.getPreference(this, "user_id");

        //未登录时走免登录拨号接口，已登录时记录拨号
        if (userId == null) {

            HashMap<String, String> param = new HashMap<>();
            param.put("phone", item.getTel());

            AiYunHttpManager.getInstance().post("FreeRide/noLoginDial", param,
                    new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                        @Override
                        public void onBeforeRequest(Request request) {
                            // Both branches show the same progress dialog under the tag "show_tt"
                            // and close it in onFinish.
                            getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Unlike getData, this branch toasts on every failure without checking
                            // the connection.
                            Toast.makeText(FreeRideTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                            if (o.getStatus() == 1) {

                                // The confirm dialog shows a fixed phrase for the driver to say on
                                // the call. The number is dialled only after the positive button
                                // is pressed, so closing the dialog another way places no call.
                                new MaterialDialog.Builder(FreeRideTripDetailForDriverActivity.this)
                                        .title("接头暗号：")
                                        .content("\"我在爱运宝上看到了您的行程\"一定要记得说哟")
                                        .positiveText("确定")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                call(item.getTel());

                                            }
                                        })
                                        .show();


                            } else
                                Toast.makeText(FreeRideTripDetailForDriverActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onError(Response response, String errorMsg) {
                            Toast.makeText(FreeRideTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish(Request request) {

                            getDialogFragment().dismiss();
                        }
                    });

        } else {


            HashMap<String, String> param = new HashMap<>();
            param.put("identity", mIdentify);
            // dial_type is fixed to freeRide; dial_user_id and dial_phone come from the tapped
            // order and identify the person being called.
            param.put("dial_type", "freeRide");
            param.put("user_id", userId);

            param.put("dial_user_id", item.getAyb_user_id());
            param.put("dial_phone", item.getTel());
            AiYunHttpManager.getInstance().post("User/dialRecord", param,
                    new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {

                        @Override
                        public void onBeforeRequest(Request request) {
                            getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Toast.makeText(FreeRideTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {

                            // Same handling as the no-login branch: a status 1 reply leads to the
                            // confirm-then-call dialog, and any other status toasts the server
                            // message.
                            if (o.getStatus() == 1) {

                                new MaterialDialog.Builder(FreeRideTripDetailForDriverActivity.this)
                                        .title("接头暗号：")
                                        .content("\"我在爱运宝上看到了您的行程\"一定要记得说哟")
                                        .positiveText("确定")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                call(item.getTel());

                                            }
                                        })
                                        .show();


                            } else
                                Toast.makeText(FreeRideTripDetailForDriverActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onError(Response response, String errorMsg) {
                            Toast.makeText(FreeRideTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish(Request request) {

                            // Uses plain dismiss here, unlike the dismissAllowingStateLoss call in
                            // doneTrip.
                            getDialogFragment().dismiss();
                        }
                    });
        }

    }

}
