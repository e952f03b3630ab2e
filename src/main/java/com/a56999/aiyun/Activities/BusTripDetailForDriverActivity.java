/*
 * Shows one bus journey from the driver's side, taken from the "journey" intent extra, with its
 * time, start and end in the header. The journey's status decides whether a status message or a
 * pull-to-refresh passenger list is shown. Refreshing calls getData, which posts the order number
 * to "Bus/getMyBusPassenger" and fills the list's adapter. The adapter reports taps back through
 * onBusItemClick. A "CALL" tap first posts a dial request, picking the endpoint by whether a
 * user_id is stored, and dials only after the user confirms a dialog; other taps open the
 * passenger location screen.
 */
package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Adapters.BusForDriverFragmentRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.newApp.view.fragment.BusForDriverFragment;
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

public class BusTripDetailForDriverActivity extends BaseActivity implements BusForDriverFragment.OnBusCallClickListener {
    private static final String TAG = "BusTripDetailForDriverActivity";
    private TextView mTvTime;
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvOrderStatus;
    /**
     * Sent as "identity" in both the passenger query and the logged-in dial record, and it picks
     * the tip texts in onCreate. It is only ever assigned here.
     */
    private String mIdentify = "driver";
    private TextView mTvTip;
    private TextView mTvTip3;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private BusForDriverFragmentRecyclerViewAdapter mAdapter;
    /**
     * Replaced as a whole by each successful load, not merged with the previous rows.
     */
    private List<AiYunBeanBusTripOrderForDriver> mTrips;
    /**
     * Supplies the header text and the order_no for getData, and is passed on to the location
     * screen as "SelfInfo".
     */
    private AiYunBeanJourney mJourney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_trip_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must be present: every header line below and the status checks dereference
        // mJourney without a null check.
        mJourney = (AiYunBeanJourney) getIntent().getSerializableExtra("journey");
        mTvTime = ((TextView) findViewById(R.id.tv_time));
        mTvStart = ((TextView) findViewById(R.id.tv_star));
        mTvTip = (TextView) findViewById(R.id.tv_tip2);
        mTvTip3 = (TextView) findViewById(R.id.tv_tip3);

        mTvEnd = ((TextView) findViewById(R.id.tv_end));
        mTvTime.setText(Utils.formatTime(mJourney.getAdd_time()));
        mTvStart.setText(mJourney.getStart_province() + " · " + mJourney.getStart_city() + " · " + mJourney.getStart_district() + " · " + mJourney.getStart_name());
        mTvEnd.setText(mJourney.getEnd_province() + " · " + mJourney.getEnd_city() + " · " + mJourney.getEnd_district() + " · " + mJourney.getEnd_name());

        //**SETTING RECYCLERVIEW
        mRecyclerView = (RecyclerView) findViewById(R.id.message_list);
        //绑定刷新组件
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        mTvOrderStatus = ((TextView) findViewById(R.id.tv_order_status));
        // Only statuses 0, 1 and 7 are handled. For any other value no refresh listener is set and
        // both views keep whatever visibility the layout gives them.
        if (mJourney.getStatus() == 0) {
            mTvOrderStatus.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTvOrderStatus.setText(getResources().getString(R.string.txt_order_cancel));
            // With refresh disabled the list can never load, so a cancelled journey shows only the
            // status text.
            mRefreshLayout.setEnableRefresh(false);
        } else if (mJourney.getStatus() == 1) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvOrderStatus.setVisibility(View.GONE);
            // The listener must be attached before autoRefresh below, because the first load
            // happens only through it.
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    getData();
                }
            });
            // Starts the refresh animation, which fires onRefresh and so makes the first getData
            // call; there is no separate initial load.
            mRefreshLayout.autoRefresh();
        } else if (mJourney.getStatus() == 7) {
            mTvOrderStatus.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTvOrderStatus.setText(getResources().getString(R.string.txt_order_done));
            mRefreshLayout.setEnableRefresh(false);
        }
        //禁用上拉加载
        mRefreshLayout.setEnableLoadmore(false);
        // mIdentify is always "driver" here, so the passenger tip texts are the ones set.
        if (mIdentify.equals("driver")) {
            mTvTip.setText(R.string.txt_bus_passenger_tip);
        } else {
            mTvTip.setText(R.string.tip3_bus);
        }
        if (mIdentify.equals("driver")) {
            mTvTip3.setText(R.string.txt_bus_passenger_trip);
        } else {
            mTvTip3.setText(R.string.txt_bus_trip);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // Prefers the user id held in Utils.USER_ID and falls back to the stored preference when
        // it is null.
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        params.put("identity", mIdentify);
        params.put("order_no", mJourney.getOrder_no());
        AiYunHttpManager.getInstance().post("Bus/getMyBusPassenger", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Hides any earlier status message while the request is running.
                mTvOrderStatus.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The toast appears only when there is no connection. Other failures are silent,
                // and the list keeps its previous rows.
                if (!Utils.isConn(BusTripDetailForDriverActivity.this)) {
                    Toast.makeText(BusTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult bean, Gson gson) {
                if (bean.getStatus() == 1) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvOrderStatus.setVisibility(View.GONE);
                    // The response data is converted to a string and parsed again into a list of
                    // passenger orders with the Gson instance passed to the callback.
                    mTrips = gson.fromJson(bean.getData().toString(), new TypeToken<List<AiYunBeanBusTripOrderForDriver>>() {
                    }.getType());
                    // The adapter, layout manager and item decoration are created once, on the
                    // first successful load. RecyclerView adds up the offsets of every decoration
                    // attached, so adding the decoration again on each refresh would widen the
                    // gaps every time.
                    if (mAdapter == null) {
                        mAdapter = new BusForDriverFragmentRecyclerViewAdapter("MatchingList", mTrips, BusTripDetailForDriverActivity.this, BusTripDetailForDriverActivity.this);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(BusTripDetailForDriverActivity.this));
                        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                // Gives each row a 10-pixel bottom gap and no other offsets.
                                outRect.set(0, 0, 0, 10);
                            }
                        });
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        // Later loads hand the new list to the adapter's own list-taking
                        // notifyDataSetChanged, not RecyclerView's no-argument one.
                        mAdapter.notifyDataSetChanged(mTrips);
                    }
                } else {
                    // Any status other than 1 replaces the list with the server's message.
                    mTvOrderStatus.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mTvOrderStatus.setText(bean.getMsg());
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                if (!Utils.isConn(BusTripDetailForDriverActivity.this)) {
                    Toast.makeText(BusTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Request request) {
                // Ends the refresh spinner after a 100 ms delay.
                mRefreshLayout.finishRefresh(100);
            }
        });
    }

    @Override
    public void onBusItemClick(final AiYunBeanBusTripOrderForDriver item, String tag) {
        // Only the exact tag "CALL" dials. Every other tag opens the location screen.
        if (tag.equals("CALL")) {
            String userId = Utils.getPreference(this, "user_id");
            // A stored user id decides the endpoint. Without one, only the phone number is sent to
            // "FreeRide/noLoginDial".
            if (userId == null) {
                HashMap<String, String> param = new HashMap<>();
                param.put("phone", item.getTel());
                AiYunHttpManager.getInstance().post("FreeRide/noLoginDial", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {
                        // The progress dialog shown here is dismissed in onFinish. A failed
                        // request shows a notice and no call is made.
                        getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Unlike getData, this toast is shown on every failure, whether or not the
                        // device is connected.
                        Toast.makeText(BusTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                        // Dialing waits for the user to press the positive button. Dismissing the
                        // dialog any other way makes no call.
                        if (o.getStatus() == 1) {
                            new MaterialDialog.Builder(BusTripDetailForDriverActivity.this).title("接头暗号：").content("\"我在爱运宝上看到了您的行程\"一定要记得说哟").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    call(item.getTel());
                                }
                            }).show();
                        } else {
                            Toast.makeText(BusTripDetailForDriverActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response response, String errorMsg) {
                        Toast.makeText(BusTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Request request) {
                        getDialogFragment().dismiss();
                    }
                });
            } else {
                // With a stored user id the dial is recorded through "User/dialRecord" together
                // with the identity and the fixed dial_type "fastBus".
                HashMap<String, String> param = new HashMap<>();
                param.put("identity", mIdentify);
                param.put("dial_type", "fastBus");
                param.put("user_id", userId);
                param.put("dial_phone", item.getTel());
                AiYunHttpManager.getInstance().post("User/dialRecord", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                    @Override
                    public void onBeforeRequest(Request request) {
                        // Shows the same progress dialog as the unlogged path, and onFinish
                        // dismisses it.
                        getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Toast.makeText(BusTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                        // As in the unlogged path, a status of 1 leads to the confirmation dialog
                        // and any other status shows the server message.
                        if (o.getStatus() == 1) {
                            new MaterialDialog.Builder(BusTripDetailForDriverActivity.this).title("接头暗号：").content("\"我在爱运宝上看到了您的行程\"一定要记得说哟").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    call(item.getTel());
                                }
                            }).show();
                        } else {
                            Toast.makeText(BusTripDetailForDriverActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response response, String errorMsg) {
                        Toast.makeText(BusTripDetailForDriverActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Request request) {
                        getDialogFragment().dismiss();
                    }
                });
            }
        } else {
            // Passes the tapped passenger order as "PassengerList" and the driver's own journey as
            // "SelfInfo".
            Intent intent = new Intent(this, BusPassengerLocationlookActivity.class);
            intent.putExtra("PassengerList", item);
            intent.putExtra("SelfInfo", mJourney);
            startActivity(intent);
        }
    }
}
