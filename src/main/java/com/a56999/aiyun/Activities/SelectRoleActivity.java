/*
 * Each role button opens its own main screen with a matching "identify" extra.
 */
package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.a56999.aiyun.R;

/**
 * Role choice. Each button opens the matching main screen, which stores "identify" itself, and
 * this screen finishes.
 */
public class SelectRoleActivity extends AppActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        findViewById(R.id.btn_passenger).setOnClickListener(this);
        findViewById(R.id.btn_driver).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.btn_passenger) {
            intent = new Intent(this, PassengerMainActivity.class);
            intent.putExtra("identify", "passenger");
        } else {
            intent = new Intent(this, IndexForDriverActivity.class);
            intent.putExtra("identify", "driver");
        }
        startActivity(intent);
        // Finishing keeps this screen out of the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
