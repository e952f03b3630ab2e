/*
 * Shows one goods journey passed in through the launching intent and, for an open journey, the
 * orders fetched from the server for it. onCreate fills the header from the journey and picks the
 * layout by its status. Only status 1 wires pull-to-refresh to getData and starts it, and only
 * status 1 adds the trip menu whose done action runs doneTrip. getData fills a RecyclerView whose
 * adapter receives this activity as its item-click listener, so taps come back through
 * onFreeRideItemClick. Each request goes through AiYunHttpManager with a callback whose
 * onBeforeRequest and onFinish bracket the call, either showing and closing the progress dialog or
 * ending the refresh spinner.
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

public class GoodsDetailActivity extends BaseActivity implements FreeRideForPassengerV2Fragment.OnFreeRideItemCallClickListener {
    private static final String TAG = "FreeRideTripDetail";
    /**
     * Read from the "journey" intent extra in onCreate; every method reads its status or order
     * number, so it has to be set before anything else runs.
     */
    private AiYunBeanJourney mJourney;
    private TextView mTvTime,mTvStart, mTvTip,mTvEnd, mTvDetail;
    /**
     * Orders from the latest successful getData, replaced by a newly parsed list on each refresh.
     */
    private List<AiYunBeanFreeRideTripOrderForPassenger> mTrips;
    private RecyclerView mRecyclerView;
    /**
     * Null until the first successful load; created once then and reused on later refreshes.
     */
    private FreeRideForPassengerFragmentRecyclerViewAdapter mAdapter;
    /**
     * Shown in place of the list for a cancelled or done journey, or with the server's message
     * when loading returns a non-1 status.
     */
    private TextView mTvOrderStatus;

    private RefreshLayout mRefreshLayout;
    /**
     * Sent as the identity parameter by doneTrip and by the logged-in dial record. onCreate always
     * overwrites this default with getStringExtra, which gives null when the intent has no
     * "identify" extra.
     */
    private String mIdentify = "passenger";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mJourney = (AiYunBeanJourney) getIntent().getSerializableExtra("journey");
        mIdentify = getIntent().getStringExtra("identify");
        mTvTime = findViewById(R.id.tv_time);
        mTvStart = findViewById(R.id.tv_star);
        mTvTip = findViewById(R.id.tv_tip2);
        mTvEnd = findViewById(R.id.tv_end);
        mTvDetail = findViewById(R.id.tv_detail);
        // The start and end lines join province, city, district and place name with " · "
        // separators.
        mTvTime.setText(Utils.formatTime(mJourney.getAdd_time()));
        mTvStart.setText(mJourney.getStart_province() + " · " + mJourney.getStart_city() + " · " + mJourney.getStart_district() + " · " + mJourney.getStart_name());
        mTvEnd.setText(mJourney.getEnd_province() + " · " + mJourney.getEnd_city() + " · " + mJourney.getEnd_district() + " · " + mJourney.getEnd_name());
        mTvDetail.setText(mJourney.getGoods_name());
        mRecyclerView = findViewById(R.id.message_list);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mTvOrderStatus = findViewById(R.id.tv_order_status);
        // Statuses 0 and 7 show a fixed message and disable pull-to-refresh. Any status other than
        // 0, 1 or 7 matches no branch, so the views keep their layout defaults and no refresh
        // listener is set.
        if (mJourney.getStatus() == 0) {
            mTvOrderStatus.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTvOrderStatus.setText(getResources().getString(R.string.txt_order_cancel));
            mRefreshLayout.setEnableRefresh(false);
        } else if (mJourney.getStatus() == 1) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvOrderStatus.setVisibility(View.GONE);
            // The listener has to be set before autoRefresh, because autoRefresh fires it, and
            // that is what makes the first getData call.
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
        // Load-more is off for every status, so pull-to-refresh is the only gesture that starts a
        // request.
        mRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // For statuses other than 1 the menu stays empty, so the done action cannot be reached on
        // a cancelled or finished journey.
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
            case R.id.action_done:
                doneTrip();
                break;
            default:
        }
        // Every case falls through to super, including home after finish().
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the journey's order number and shows the returned orders in the list, or shows the
     * server's message instead.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", mJourney.getOrder_no());
        AiYunHttpManager.getInstance().post("FastGoods/getMyFastGoodsList", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Hides any earlier message while loading; the list is shown again only once a
                // successful response arrives.
                mTvOrderStatus.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Shows a notice only when the device has no connection; other failures pass
                // silently and the last list stays on screen.
                if (!Utils.isConn(GoodsDetailActivity.this))
                    Toast.makeText(GoodsDetailActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult bean, Gson gson) {
                Log.e(TAG, "onSuccess: " + bean);
                if (bean.getStatus() == 1) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvOrderStatus.setVisibility(View.GONE);
                    // The result's data is turned into text with toString and parsed by Gson as a
                    // list of orders.
                    mTrips = gson.fromJson(bean.getData().toString(), new TypeToken<List<AiYunBeanFreeRideTripOrderForPassenger>>() {
                    }.getType());
                    // Building the adapter only once also keeps the item decoration from being
                    // added again. Decorations stack, so a second one would make each gap 20
                    // pixels instead of 10.
                    if (mAdapter == null) {
                        mAdapter = new FreeRideForPassengerFragmentRecyclerViewAdapter(mTrips, GoodsDetailActivity.this);
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(GoodsDetailActivity.this));
                        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                // Leaves 10 pixels below each row and nothing on the other sides.
                                outRect.set(0, 0, 0, 10);
                            }
                        });
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        // Passes the new list to the adapter's own notifyDataSetChanged overload,
                        // since the adapter was built around the first list and mTrips now refers
                        // to a different one.
                        mAdapter.notifyDataSetChanged(mTrips);
                    }

                } else {
                    // Any status other than 1 hides the list and shows the server's message text.
                    mTvOrderStatus.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mTvOrderStatus.setText(bean.getMsg());
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                if (!Utils.isConn(GoodsDetailActivity.this))
                    Toast.makeText(GoodsDetailActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {
                // Ends the refresh spinner after a 100 ms delay; this is the only place in the
                // file that closes it.
                mRefreshLayout.finishRefresh(100);

            }
        });
    }

    /**
     * Reports the journey as done for this user and identity; on success the activity closes with
     * RESULT_OK so its caller can react.
     */
    public void doneTrip() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the in-memory Utils.USER_ID when it is set and falls back to the stored "user_id"
        // preference.
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        params.put("identity", mIdentify);
        params.put("order_no", mJourney.getOrder_no());
        AiYunHttpManager.getInstance().post("FreeRide/doneFreeRide", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                getDialogFragment().show(getSupportFragmentManager(), "done");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (!Utils.isConn(GoodsDetailActivity.this))
                    Toast.makeText(GoodsDetailActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e(TAG, "onSuccess: " + result);
                // Status 1 returns RESULT_OK and closes the page; any other status leaves the page
                // open and shows no message.
                if (result.getStatus() == 1) {
                    GoodsDetailActivity.this.setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                if (!Utils.isConn(GoodsDetailActivity.this))
                    Toast.makeText(GoodsDetailActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Request request) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the
                // activity's state has already been saved when the request ends.
                getDialogFragment().dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onFreeRideItemClick(final AiYunBeanFreeRideTripOrderForPassenger item) {
        Log.e(TAG, "onListFragmentInteraction: " + item);
        String userId = Utils.getPreference(this, "user_id");
        if (userId == null) {
            HashMap<String, String> param = new HashMap<>();
            // Without a stored user id, the phone number is the only parameter sent.
            param.put("phone", item.getTel());
            AiYunHttpManager.getInstance().post("FreeRide/noLoginDial", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                    getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                }

                // A network failure shows a notice; the progress dialog is closed in onFinish.
                @Override
                public void onFailure(Call call, IOException e) {
                    Toast.makeText(GoodsDetailActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                    if (o.getStatus() == 1) {
                        new MaterialDialog.Builder(GoodsDetailActivity.this).title("接头暗号：").content("\"我在爱运宝上看到了您的行程\"一定要记得说哟").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // item is final so this click handler can still read it after the
                                // request has returned.
                                call(item.getTel());
                            }
                        }).show();
                    } else {
                        Toast.makeText(GoodsDetailActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response response, String errorMsg) {
                    Toast.makeText(GoodsDetailActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Request request) {
                    // A plain dismiss, unlike the dismissAllowingStateLoss that doneTrip uses.
                    getDialogFragment().dismiss();
                }
            });
        } else {
            // When logged in, the request sends the caller's id and identity, the fixed type
            // "freeRide", and the dialled user's id and phone.
            HashMap<String, String> param = new HashMap<>();
            param.put("identity", mIdentify);
            param.put("dial_type", "freeRide");
            param.put("user_id", userId);
            param.put("dial_user_id", item.getAyb_user_id());
            param.put("dial_phone", item.getTel());
            AiYunHttpManager.getInstance().post("User/dialRecord", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                    getDialogFragment().show(getSupportFragmentManager(), "show_tt");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Shows the notice on every failure without checking connectivity, unlike
                    // getData and doneTrip.
                    Toast.makeText(GoodsDetailActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                    // A non-1 status shows the server's message, and no dialog is opened.
                    if (o.getStatus() == 1) {
                        new MaterialDialog.Builder(GoodsDetailActivity.this).title("接头暗号：").content("\"我在爱运宝上看到了您的行程\"一定要记得说哟").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                call(item.getTel());
                            }
                        }).show();
                    } else {
                        Toast.makeText(GoodsDetailActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response response, String errorMsg) {
                    Toast.makeText(GoodsDetailActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Request request) {
                    getDialogFragment().dismiss();
                }
            });
        }
    }
}
