/*
 * Fetches the user's share info once, in onCreate, from User/getShareInfo. It then fills the
 * title, description and QR-code caption, and loads the QR image with Glide. The visiting-card
 * button starts disabled and is enabled only after a successful parse, so it always passes a
 * loaded mShareInfo to VisitingCardActivity.
 */
package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanShareInfo;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Recommend the app: loads the user's share info (User/getShareInfo), shows its texts and QR code,
 * and opens VisitingCardActivity with it as "share_info".
 */
public class ShareActivity extends AppActivity {

    /**
     * Stays null until a status-1 reply parses to a non-null bean.
     */
    private AiYunBeanShareInfo mShareInfo;
    private TextView mTvTitle, mTvDes, mTvQrcodeTxt;
    private ImageView mImgQrcode;
    private Button mBtnCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTvTitle = (TextView) findViewById(R.id.tv_share_title);
        mTvDes = (TextView) findViewById(R.id.tv_share_des);
        mTvQrcodeTxt = (TextView) findViewById(R.id.tv_qrcode_txt);
        mImgQrcode = (ImageView) findViewById(R.id.img_qrcode);
        mBtnCard = (Button) findViewById(R.id.btn_visiting_card);
        // Disabled until the info arrives, so a tap before then cannot send a null "share_info".
        mBtnCard.setEnabled(false);
        mBtnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareActivity.this, VisitingCardActivity.class);
                intent.putExtra("share_info", mShareInfo);
                startActivity(intent);
            }
        });
        getShareInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getShareInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The in-memory id is used when it is set; otherwise the stored preference is sent.
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        AiYunHttpManager.getInstance().post("User/getShareInfo", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                // Any status other than 1 shows the server's message, and the button stays
                // disabled.
                if (result.getStatus() == 1) {
                    mShareInfo = gson.fromJson(result.getData(), AiYunBeanShareInfo.class);
                    // Gson returns null for JSON null data; returning here leaves the texts empty
                    // and the button disabled.
                    if (mShareInfo == null) {
                        return;
                    }
                    mTvTitle.setText(mShareInfo.getAppShareTitle());
                    mTvDes.setText(mShareInfo.getAppShareDes());
                    mTvQrcodeTxt.setText(mShareInfo.getQRCodeTxt());
                    // Glide is skipped for a null or empty URL, so the image view keeps its layout
                    // default.
                    if (!TextUtils.isEmpty(mShareInfo.getQrcodeUrl())) {
                        Glide.with(ShareActivity.this).load(mShareInfo.getQrcodeUrl()).into(mImgQrcode);
                    }
                    // Enabled last, after every field has been filled from the loaded bean.
                    mBtnCard.setEnabled(true);
                } else {
                    Toast.makeText(ShareActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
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
}
