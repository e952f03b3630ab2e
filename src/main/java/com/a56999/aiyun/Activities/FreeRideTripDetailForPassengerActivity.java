/*
 * Shows the details of one free-ride journey passed in through the launching intent, and for an
 * in-progress journey lists the matching trip orders fetched from the server. onCreate fills the
 * header from the journey and picks the screen state from its status: status 1 turns on
 * pull-to-refresh and starts a refresh at once, while statuses 0 and 7 show a fixed message
 * instead of the list. Each refresh calls getData, which replaces mTrips and either builds the
 * adapter or hands it the new list. The menu's done action posts the completion request and
 * returns RESULT_OK on success. Tapping a listed trip records the dial and then asks for
 * confirmation before calling.
 */
package com.a56999.aiyun.Activities;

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

import com.a56999.aiyun.Adapters.FreeRideForPassengerFragmentRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanFreeRideTripOrderForPassenger;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.Fragments.FreeRideForPassengerV2Fragment;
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

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The adapter is built with this activity as its second argument, and the activity implements the
 * fragment's click listener, so taps on list items arrive in onFreeRideItemClick.
 */
public class FreeRideTripDetailForPassengerActivity extends BaseActivity implements FreeRideForPassengerV2Fragment.OnFreeRideItemCallClickListener {

    private static final String TAG = "FreeRideTripDetail";
    /**
     * Read once in onCreate and then used without null checks everywhere, so the "journey" extra
     * must be present or the screen fails at once.
     */
    private AiYunBeanJourney mJourney;
    private TextView mTvTime;
    private TextView mTvStart;
    private TextView mTvTip;
    private TextView mTvEnd;
    /**
     * Replaced as a whole on each successful refresh rather than appended to, since load-more is
     * turned off.
     */
    private List<AiYunBeanFreeRideTripOrderForPassenger> mTrips;
    private FreeRideForPassengerFragmentRecyclerViewAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Sent as the "identity" parameter in every request made here; it starts as "passenger" and
     * nothing in this class assigns it again.
     */
    private String mIdentify = "passenger";
    private RefreshLayout mRefreshLayout;
    private TextView mTvOrderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride_trip_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must be an AiYunBeanJourney; any other Serializable type makes this cast
        // throw.
        mJourney = (AiYunBeanJourney) getIntent().getSerializableExtra("journey");
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvStart = (TextView) findViewById(R.id.tv_star);
        mTvTip = (TextView) findViewById(R.id.tv_tip2);
        mTvEnd = (TextView) findViewById(R.id.tv_end);

        mTvTime.setText(Utils.formatTime(mJourney.getAdd_time()));
        // Start and end addresses are province, city, district and name joined with " · ", for
        // example "A · B · C · D".
        mTvStart.setText(mJourney.getStart_province() + " · " + mJourney.getStart_city() + " · " + mJourney.getStart_district() + " · " + mJourney.getStart_name());
        mTvEnd.setText(mJourney.getEnd_province() + " · " + mJourney.getEnd_city() + " · " + mJourney.getEnd_district() + " · " + mJourney.getEnd_name());
        //没有人拼车时的提示
        mRecyclerView = (RecyclerView) findViewById(R.id.message_list);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        // Status picks the screen state: 0 and 7 show a fixed string and disable refresh, 1 shows
        // the list and loads it. Any other value changes neither view nor refresh setting and
        // attaches no listener, so the layout's defaults remain.
        if (mJourney.getStatus() == 0) {
            mTvOrderStatus.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            mTvOrderStatus.setText(getResources().getString(R.string.txt_order_cancel));
            mRefreshLayout.setEnableRefresh(false);
        } else if (mJourney.getStatus() == 1) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvOrderStatus.setVisibility(View.GONE);

            // Only the status-1 branch attaches a listener, so only that state can ever call
            // getData.
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    getData();
                }
            });
            //触发自动刷新
            mRefreshLayout.autoRefresh();
        } else if (mJourney.getStatus() == 7) {
            mTvOrderStatus.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            mTvOrderStatus.setText(getResources().getString(R.string.txt_order_done));
            mRefreshLayout.setEnableRefresh(false);
        }
        // Load-more is off in every state because getData always fetches the full list in one
        // request.
        mRefreshLayout.setEnableLoadmore(false);

        // The tip text is replaced only when mIdentify is "driver"; otherwise the layout's own
        // text stays.
        if (mIdentify.equals("driver")) mTvTip.setText("为提高您的出行效率，请主动与顺风车乘客联系");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu only while the trip is in progress.
        if (mJourney.getStatus() == 1) {
            // Because the done action exists only in this menu, doneTrip can only be reached while
            // status is 1.
            getMenuInflater().inflate(R.menu.menu_free_ride_trip, menu);
        }
        // Returning true shows the menu even when nothing was inflated, which leaves an empty menu
        // for other statuses.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both cases still fall through to the super call below after acting.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_done:
                doneTrip();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the trip orders for this journey's order number; results go to mTrips and the list,
     * and every outcome ends the refresh in onFinish.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", mJourney.getOrder_no());
        // A non-null Utils.USER_ID takes priority; otherwise the stored "user_id" preference is
        // sent.
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));//用户id
        params.put("identity", mIdentify);
        AiYunHttpManager.getInstance().post("FreeRide/getMyFreeRideList", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Hides any earlier status message so a previous failure text does not stay above
                // new results.
                mTvOrderStatus.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A toast appears only when the device reports no connection; failures while
                // online give no visible feedback.
                if (!Utils.isConn(FreeRideTripDetailForPassengerActivity.this)) {
                    Toast.makeText(FreeRideTripDetailForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult bean, Gson gson) {
                Log.e(TAG, "onSuccess: " + bean);
                if (bean.getStatus() == 1) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvOrderStatus.setVisibility(View.GONE);

                    // Relies on bean.getData().toString() producing JSON text for a list of trip
                    // orders; Gson needs the TypeToken to keep the generic element type.
                    mTrips = gson.fromJson(bean.getData().toString(), new TypeToken<List<AiYunBeanFreeRideTripOrderForPassenger>>() {
                    }.getType());

                    // The adapter, layout manager and decoration are set up only on the first
                    // successful load. Repeating the decoration on every refresh would stack
                    // another 10 px gap under each item each time.
                    if (mAdapter == null) {
                        mAdapter = new FreeRideForPassengerFragmentRecyclerViewAdapter(mTrips, FreeRideTripDetailForPassengerActivity.this);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(FreeRideTripDetailForPassengerActivity.this));
                        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                // Sets only a bottom offset of 10 px, so items are spaced apart
                                // without margins on the sides or top.
                                outRect.set(0, 0, 0, 10);
                            }
                        });
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        // Later refreshes pass the new list to the adapter's own
                        // notifyDataSetChanged overload instead of building a new adapter.
                        mAdapter.notifyDataSetChanged(mTrips);
                    }
                } else {
                    // Any status other than 1 swaps the list for the server's message text.
                    mTvOrderStatus.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mTvOrderStatus.setText(bean.getMsg());
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                Log.e(TAG, "onSuccess: " + errorMsg);
                if (!Utils.isConn(FreeRideTripDetailForPassengerActivity.this)) {
                    Toast.makeText(FreeRideTripDetailForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Request request) {
                // Ends the pull-to-refresh animation after a 100 ms delay, whatever the request's
                // outcome, so the spinner does not stay on.
                mRefreshLayout.finishRefresh(100);
            }
        });
    }

    //确认行程
    public void doneTrip() {
        // Posts the completion request for this order; a progress dialog is shown before it is
        // sent and removed in onFinish.
        HashMap<String, String> params = new HashMap<>();
        //用户id
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        //身份
        params.put("identity", mIdentify);

        //订单编号
        params.put("order_no", mJourney.getOrder_no());
        AiYunHttpManager.getInstance().post("FreeRide/doneFreeRide", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // The "done" tag names this dialog in the fragment manager; it is the same
                // getDialogFragment() result that onFinish dismisses.
                getDialogFragment().show(getSupportFragmentManager(), "done");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (!Utils.isConn(FreeRideTripDetailForPassengerActivity.this)) {
                    Toast.makeText(FreeRideTripDetailForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e(TAG, "onSuccess: " + result);
                if (result.getStatus() == 1) {
                    // The result is set before finish so the launching screen receives RESULT_OK
                    // when this activity closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(FreeRideTripDetailForPassengerActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                if (!Utils.isConn(FreeRideTripDetailForPassengerActivity.this)) {
                    Toast.makeText(FreeRideTripDetailForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Request request) {
                // Uses the state-loss-tolerant dismiss, so it does not throw if the activity's
                // state has already been saved, for example after finish in onSuccess.
                getDialogFragment().dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onFreeRideItemClick(final AiYunBeanFreeRideTripOrderForPassenger item) {
        // The phone number sent depends on the login state read below.
        Log.e(TAG, "onListFragmentInteraction: " + item);
        //未登录走未登录拨号接口，已登录先记录拨号
        String userId = Utils.getPreference(this, "user_id");
        // Only the stored preference is checked here, not Utils.USER_ID, so a null preference
        // picks the not-logged-in dial endpoint.
        if (userId == null) {
            HashMap<String, String> param = new HashMap<>();
            param.put("phone", item.getTel());
            // The not-logged-in path sends only the callee's phone number; no identity or user ID
            // is included.
            AiYunHttpManager.getInstance().post("FreeRide/noLoginDial", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                    getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Unlike getData and doneTrip, the dial requests toast on every failure
                    // without first checking the connection.
                    Toast.makeText(FreeRideTripDetailForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                    // The call is never placed directly; it happens only when the user confirms
                    // the dialog, and its callback captures item, which is why item is final.
                    if (o.getStatus() == 1) {
                        //确定后拨号
                        new MaterialDialog.Builder(FreeRideTripDetailForPassengerActivity.this)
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
                    } else {
                        Toast.makeText(FreeRideTripDetailForPassengerActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response response, String errorMsg) {
                    Toast.makeText(FreeRideTripDetailForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Request request) {
                    getDialogFragment().dismiss();
                }
            });
        } else {

            // The logged-in path records who dialled whom before calling, tagging the record with
            // dial_type "freeRide" and this screen's identity.
            HashMap<String, String> param = new HashMap<>();
            param.put("identity", mIdentify);
            param.put("dial_type", "freeRide");
            param.put("user_id", userId);
            param.put("dial_user_id", item.getAyb_user_id());//被拨号人的爱运宝用户ID
            param.put("dial_phone", item.getTel());//被拨号人的电话号码
            // Success is handled just as on the not-logged-in path: status 1 opens the
            // confirmation dialog, and any other status shows the server message.
            AiYunHttpManager.getInstance().post("User/dialRecord", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                    getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Toast.makeText(FreeRideTripDetailForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                    if (o.getStatus() == 1) {
                        //确定后拨号
                        new MaterialDialog.Builder(FreeRideTripDetailForPassengerActivity.this)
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
                    } else {
                        Toast.makeText(FreeRideTripDetailForPassengerActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response response, String errorMsg) {
                    Toast.makeText(FreeRideTripDetailForPassengerActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Request request) {
                    // Uses plain dismiss, unlike doneTrip's onFinish, since this activity does not
                    // finish itself on this path.
                    getDialogFragment().dismiss();
                }
            });
        }
    }
}
