package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.a56999.aiyun.R;

/**
 * Dialog-like hint shown before sharing to the platform named by the "MODE" extra ("WEIXIN" or
 * "QQ"). Going on returns RESULT_OK with the same "MODE"; cancelling returns RESULT_CANCELED.
 */
public class ShareHintActivity extends AppActivity implements View.OnClickListener {

    private String mMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_hint);
        mMode = getIntent().getStringExtra("MODE");
        TextView tvHint = (TextView) findViewById(R.id.tv_hint);
        tvHint.setText("QQ".equals(mMode) ? R.string.txt_share_hint_qq : R.string.txt_share_hint_wechat);
        findViewById(R.id.btn_go_share).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_go_share) {
            Intent data = new Intent();
            data.putExtra("MODE", mMode);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
