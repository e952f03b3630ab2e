/*
 * Loads the current user's trips from User/getMyTripListV2 and shows them in a RecyclerView with
 * sticky headers, or shows an empty-state text when there are none. The adapter gets the role and
 * a click callback, and each tap goes through openDetail, which picks a detail screen from the
 * order type and the role. Each successful fetch replaces mJourneys with the parsed list and hands
 * that list to the adapter through its notifyDataSetChanged(List) overload.
 */
package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Adapters.JourneyRecycleViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's trips. The "identify" extra ("passenger" or "driver") picks the status texts and the
 * detail screen each trip opens. The list is fetched on every onStart, and again when a journey
 * notification brings this screen back (onNewIntent).
 */
public class JourneyActivity extends AppActivity {

    /**
     * The default side when the intent carries no "identify" extra.
     */
    private String mIdentify = "passenger";
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private JourneyRecycleViewAdapter mAdapter;
    /**
     * The adapter receives this initial list at construction; later fetches assign a new list here
     * rather than filling this one, and pass it on to the adapter explicitly.
     */
    private List<AiYunBeanJourney> mJourneys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journey);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The role is read only here, so an intent that arrives later through onNewIntent triggers
        // a refetch but keeps the role chosen at creation.
        if (getIntent().getStringExtra("identify") != null) {
            mIdentify = getIntent().getStringExtra("identify");
        }
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.journey_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new JourneyRecycleViewAdapter(mJourneys, mIdentify, new onJourneyItemClickListener() {
            @Override
            public void onJourneyItemClick(AiYunBeanJourney journey) {
                openDetail(journey);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Kept final so the data observer below can reach it.
        final StickyRecyclerHeadersDecoration headers = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headers);
        // The decoration caches its headers, so they are dropped whenever the list changes.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headers.invalidateHeaders();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would keep returning the intent that created the
        // activity.
        setIntent(intent);
        getData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // The in-memory id is used when it is set; otherwise the id stored in preferences is sent.
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        AiYunHttpManager.getInstance().post("User/getMyTripListV2", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult bean, Gson gson) {
                // Status 1 counts as success; any other status shows the server's message and
                // leaves the current list on screen.
                if (bean.getStatus() == 1) {
                    // A TypeToken is needed because the element type of a generic List is erased
                    // at runtime.
                    List<AiYunBeanJourney> journeys = gson.fromJson(bean.getData(), new TypeToken<List<AiYunBeanJourney>>() {
                    }.getType());
                    // Gson returns null when the data is JSON null, so an empty list is used
                    // instead, which lets the isEmpty check below show the empty text.
                    mJourneys = journeys != null ? journeys : new ArrayList<AiYunBeanJourney>();
                    mAdapter.notifyDataSetChanged(mJourneys);
                    mTvEmpty.setVisibility(mJourneys.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(JourneyActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {

            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }

    /**
     * Free rides, bus trips and goods have their own detail screens, on the passenger's or the
     * driver's side; express and taxi orders open JourneyDetailActivity.
     */
    private void openDetail(AiYunBeanJourney journey) {
        // Any role other than exactly "driver", including the default, opens the passenger-side
        // screens.
        boolean isDriver = "driver".equals(mIdentify);
        Class<?> target;
        // The constant is the receiver of equals, so a null order type falls through safely to
        // JourneyDetailActivity; for example, "bus" with role "driver" opens
        // BusTripDetailForDriverActivity.
        if ("freeRide".equals(journey.getOrder_type())) {
            target = isDriver ? FreeRideTripDetailForDriverActivity.class : FreeRideTripDetailForPassengerActivity.class;
        } else if ("bus".equals(journey.getOrder_type())) {
            target = isDriver ? BusTripDetailForDriverActivity.class : BusTripDetailForPassengerActivity.class;
        } else if ("goods".equals(journey.getOrder_type())) {
            target = GoodsDetailActivity.class;
        } else {
            target = JourneyDetailActivity.class;
        }
        Intent intent = new Intent(this, target);
        // The detail screens receive both the trip and the role, so they can show the matching
        // side.
        intent.putExtra("journey", journey);
        intent.putExtra("identify", mIdentify);
        startActivity(intent);
    }

    /**
     * Implemented inline in onCreate; the adapter calls it with the tapped trip.
     */
    public interface onJourneyItemClickListener {
        void onJourneyItemClick(AiYunBeanJourney journey);
    }
}
