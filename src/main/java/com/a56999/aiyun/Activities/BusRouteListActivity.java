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

import com.a56999.aiyun.Adapters.BusListRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanBusList;
import com.a56999.aiyun.Beans.AiYunBeanBusTelList;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The buses of one line, named by the start_ and end_ province, city, district and name extras.
 * A bus's call button opens BusTelDialogActivity with its phone numbers.
 */
public class BusRouteListActivity extends AppActivity {

    private static final String[] PLACE_KEYS = {"start_province", "start_city", "start_district", "start_name",
            "end_province", "end_city", "end_district", "end_name"};
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private BusListRecyclerViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_route_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("start_name") + " - " + getIntent().getStringExtra("end_name"));

        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.bus_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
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
        for (String key : PLACE_KEYS) {
            params.put(key, "" + getIntent().getStringExtra(key));
        }
        AiYunHttpManager.getInstance().post("Bus/getBusList", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                if (result.getStatus() == 1) {
                    List<AiYunBeanBusList> buses = gson.fromJson(result.getData(), new TypeToken<List<AiYunBeanBusList>>() {
                    }.getType());
                    if (buses == null) {
                        buses = new ArrayList<>();
                    }
                    if (mAdapter == null) {
                        mAdapter = new BusListRecyclerViewAdapter("RouteList", BusRouteListActivity.this, buses, new onBusListLisenter() {
                            @Override
                            public void onBusListItemClick(AiYunBeanBusList item) {
                                Intent intent = new Intent(BusRouteListActivity.this, BusTelDialogActivity.class);
                                intent.putExtra("bus_tel", new ArrayList<AiYunBeanBusTelList>(item.getBus_tel()));
                                startActivity(intent);
                            }
                        }, null);
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged(buses);
                    }
                    mTvEmpty.setVisibility(buses.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(BusRouteListActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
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

    public interface onBusListLisenter {
        void onBusListItemClick(AiYunBeanBusList item);
    }
}
