/*
 * Shows a share-card screen. Taps on the two text links open an in-app browser at a rule page.
 * Taps on the two share icons open ShareHintActivity for a result. When that hint screen returns
 * RESULT_OK under request code 56999, its "MODE" extra drives shareTo, which builds a web link
 * card from the AiYunBeanShareInfo passed in as the "share_info" extra and hands it to the Umeng
 * share SDK. A successful share shows a toast and then calls uploadShareSuccess, which reports the
 * share channel to the server when a user id is stored. The share info, stored user id and
 * identify value are read once in onCreate and reused by later calls.
 */
package com.a56999.aiyun.Activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanShareInfo;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VisitingCardActivity extends AppActivity implements View.OnClickListener {
    private final static String TAG = "VisitingCardActivity";
    private TextView tvDes;
    private TextView tvCardGL;

    private ImageView mImgShareWeChat;
    private ImageView mImgShareQQ;

    private ClipboardManager mClipboardManager;
    /**
     * Read from the launching intent in onCreate; shareTo and the tv_card_gl click read its URLs,
     * title, description and picture path.
     */
    private AiYunBeanShareInfo mShareInfo;


    private String mUserId = null;
    /**
     * Replaced in onCreate by the stored preference, which may be empty or null;
     * uploadShareSuccess then sends "passenger" instead.
     */
    private String mIdentify = "passenger";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast without a check, so the launcher must put an AiYunBeanShareInfo under
        // "share_info".
        mShareInfo = (AiYunBeanShareInfo) getIntent().getSerializableExtra("share_info");
        setContentView(R.layout.activity_visiting_card);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Both values come from stored preferences; an empty user id later stops the share report
        // from being sent.
        mUserId = Utils.getPreference(this, "user_id");
        mIdentify = Utils.getPreference(this, "identify");
        tvDes = (TextView) findViewById(R.id.tv_visiting_card);
        tvCardGL = (TextView) findViewById(R.id.tv_card_gl);
        mImgShareWeChat = (ImageView) findViewById(R.id.img_share_wechat);
        mImgShareQQ = (ImageView) findViewById(R.id.img_share_qq);

        tvDes.setOnClickListener(this);
        mImgShareWeChat.setOnClickListener(this);
        mImgShareQQ.setOnClickListener(this);
        tvCardGL.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Both intents are built on every click, but only the one matching the tapped view is
        // started.
        Intent intent = new Intent(this, ShareHintActivity.class);
        Intent intentRule = new Intent(this, BrowserActivity.class);
        switch (v.getId()) {
            case R.id.tv_visiting_card:
                intentRule.putExtra("param_url", "http://app.vendor.example/Wap/AppShare/profitRegulation2");
                startActivity(intentRule);
                break;
            case R.id.tv_card_gl:
                intentRule.putExtra("param_url", mShareInfo.getUseMethodUrl());
                startActivity(intentRule);
                break;
            // The share icons do not share directly; sharing starts only in onActivityResult, once
            // ShareHintActivity returns RESULT_OK with a "MODE" extra.
            case R.id.img_share_wechat:
                intent.putExtra("MODE", "WEIXIN");
                startActivityForResult(intent, 56999);
                break;
            case R.id.img_share_qq:
                intent.putExtra("MODE", "QQ");
                startActivityForResult(intent, 56999);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are not handled at all, whatever their request code.
        if (resultCode == RESULT_OK) {
            // 56999 is the request code used by both share icons; any other OK result is passed to
            // UMShareAPI so the SDK can finish its own platform flow.
            if (requestCode == 56999) {
                String mode = data.getStringExtra("MODE");
                shareTo(mode);

            } else {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

            }
        }
    }

    /**
     * type selects the platform: "QQ", "QZONE", "WEIXIN_CIRCLE" or "WEIXIN"; any other value
     * leaves the ShareAction without a platform. The same string is passed on to
     * uploadShareSuccess when the share succeeds.
     */
    public void shareTo(final String type) {
        UMWeb web = new UMWeb(mShareInfo.getAppShareVipCard());
        web.setTitle(mShareInfo.getAppShareVipCardTitle());//标题
        // The thumbnail URL is a fixed host prefix joined with the relative picture path from the
        // share info.
        UMImage image = new UMImage(this, "http://api.vendor.example/" + mShareInfo.getAppSharePic());
        web.setThumb(image);
        web.setDescription(mShareInfo.getAppShareVipCardDes());

        ShareAction action = new ShareAction(this);

        //操作系统剪贴板服务管理类
        ClipData mClipData = ClipData.newPlainText("Simple test", mShareInfo.getAppShareWxTimeLine());
        // The timeline text is copied to the clipboard before every share, whatever the platform,
        // so it stays there even if the share is later cancelled.
        mClipboardManager.setPrimaryClip(mClipData);

        if (type.equals("QQ")) {
            action.setPlatform(SHARE_MEDIA.QQ);
        } else if (type.equals("QZONE")) {
            action.setPlatform(SHARE_MEDIA.QZONE);
        } else if (type.equals("WEIXIN_CIRCLE")) {
            action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (type.equals("WEIXIN")) {
            action.setPlatform(SHARE_MEDIA.WEIXIN);
        }

        action.withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only onResult triggers the server report; onStart and onError do nothing, and
                // onCancel only shows a toast.
                Toast.makeText(VisitingCardActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

                uploadShareSuccess(type);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(VisitingCardActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
            }
        }).share();
    }

    /**
     * Maps the share type to the server's numeric share_type and posts it; no request is made when
     * no user id is stored.
     */
    private void uploadShareSuccess(String type) {
        if (!TextUtils.isEmpty(mUserId)) {

            int mType = 1;
            // "WEIXIN" gives 1, "WEIXIN_CIRCLE" gives 2 and "QQ" gives 3; any other value, such as
            // "QZONE", falls into the last branch and gives 4.
            if ("WEIXIN".equals(type)) {
                // 分享微信好友
                mType = 1;
            } else if ("WEIXIN_CIRCLE".equals(type)) {
                // 分享微信朋友圈
                mType = 2;
            } else if ("QQ".equals(type)) {
                // 分享qq好友
                mType = 3;
            } else {
                // 分享qq空间
                mType = 4;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", mUserId);
            params.put("share_type", mType + "");
            // An empty or null stored identify is sent as "passenger".
            params.put("identify", TextUtils.isEmpty(mIdentify) ? "passenger" : mIdentify);

            Log.e("uploadShareSuccess", "uploadShareSuccess: " + params);
            AiYunHttpManager.getInstance().post("User/userAppShareSuccess", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "onError: " + e.getMessage());
                }

                @Override
                public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                    Log.e(TAG, "onSuccess: " + o);
                    // The response is only logged; a status of 1 leads to no further action here.
                    if (o.getStatus() == 1) {


                    }
                }

                @Override
                public void onError(Response response, String msg) {
                    Log.e(TAG, "onError: " + msg);
                }

                @Override
                public void onFinish(Request request) {

                }
            });
        }
    }

}
