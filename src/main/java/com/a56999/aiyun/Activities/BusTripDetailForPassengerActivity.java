package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;

/**
 * The passenger's booked bus trip (the "journey" extra): departure time, start and end, and its
 * state. While the trip is open (status 1) the buses of its line can be listed, to call one.
 */
public class BusTripDetailForPassengerActivity extends AppActivity {

    private AiYunBeanJourney mJourney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_trip_detail_for_passenger);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mJourney = (AiYunBeanJourney) getIntent().getSerializableExtra("journey");
        if (mJourney == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_time)).setText(Utils.formatTime(mJourney.getAdd_time()));
        ((TextView) findViewById(R.id.tv_star)).setText(mJourney.getStart_province() + " · " + mJourney.getStart_city()
                + " · " + mJourney.getStart_district() + " · " + mJourney.getStart_name());
        ((TextView) findViewById(R.id.tv_end)).setText(mJourney.getEnd_province() + " · " + mJourney.getEnd_city()
                + " · " + mJourney.getEnd_district() + " · " + mJourney.getEnd_name());

        TextView tvStatus = (TextView) findViewById(R.id.tv_order_status);
        View btnBuses = findViewById(R.id.btn_line_buses);
        if (mJourney.getStatus() == 0) {
            tvStatus.setText(R.string.txt_order_cancel);
            btnBuses.setVisibility(View.GONE);
        } else if (mJourney.getStatus() == 7) {
            tvStatus.setText(R.string.txt_order_done);
            btnBuses.setVisibility(View.GONE);
        } else {
            tvStatus.setText(R.string.txt_bus_booked);
            btnBuses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BusTripDetailForPassengerActivity.this, BusRouteListActivity.class);
                    intent.putExtra("start_province", mJourney.getStart_province());
                    intent.putExtra("start_city", mJourney.getStart_city());
                    intent.putExtra("start_district", mJourney.getStart_district());
                    intent.putExtra("start_name", mJourney.getStart_name());
                    intent.putExtra("end_province", mJourney.getEnd_province());
                    intent.putExtra("end_city", mJourney.getEnd_city());
                    intent.putExtra("end_district", mJourney.getEnd_district());
                    intent.putExtra("end_name", mJourney.getEnd_name());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
