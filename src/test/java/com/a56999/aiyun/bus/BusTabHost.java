package com.a56999.aiyun.bus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.a56999.aiyun.newApp.view.fragment.BusForDriverFragment;

/** Test host for the driver home's bus tab (the home itself is another issue's). */
public class BusTabHost extends AppCompatActivity {
    BusForDriverFragment tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.custom);
        setContentView(root);
        tab = BusForDriverFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(android.R.id.custom, tab).commitNow();
    }
}
