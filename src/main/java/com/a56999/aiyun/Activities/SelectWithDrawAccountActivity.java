/*
 * Lets the user pick where a withdrawal goes and hands that choice back to the calling activity as
 * a result Intent. A radio group switches between an Alipay form (real name plus account) and a
 * WeChat panel. Choosing WeChat for the first time starts a Umeng platform-info request. Only its
 * success fills mWxInfo, the nickname and avatar, and shows the WeChat panel, while an error or
 * cancel flips the selection back to Alipay. The confirm button checks the fields for the selected
 * channel, then either finishes with RESULT_OK and the extras or shows a toast.
 */
package com.a56999.aiyun.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.TimerTask;

public class SelectWithDrawAccountActivity extends AppActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup  mRdg;
    private EditText    mEdtTruthName;
    private EditText    mEdtAlipayAccount;
    private RadioButton mRbAlipay;
    private RadioButton mRbWXpay;

    private ImageView   mImgWXIcon;
    private TextView    mTvWXNickName;

    private Button      mBtn;

    private View        mWXpayView;
    private View        mAlipayView;

    /**
     * WeChat profile map from the Umeng callback, null until an authorization succeeds. It is used
     * both to skip re-authorizing and to gate the WeChat submit branch; the keys read are iconurl,
     * screen_name and openid.
     */
    private Map<String, String> mWxInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_with_draw_account);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRdg = (RadioGroup) findViewById(R.id.rdg_channel);

        mRbAlipay = (RadioButton) findViewById(R.id.radio_alipay);
        mRbWXpay = (RadioButton) findViewById(R.id.radio_wechatpay);

        mEdtTruthName = (EditText) findViewById(R.id.edt_truth_name);
        mEdtAlipayAccount = (EditText) findViewById(R.id.edt_alipay_account);

        mAlipayView = findViewById(R.id.layout_alipay_account);
        mWXpayView = findViewById(R.id.layout_wechat_account);

        mImgWXIcon = (ImageView) findViewById(R.id.img_wechat_icon);
        mTvWXNickName = (TextView) findViewById(R.id.tv_wechat_nickname);

        mRdg.setOnCheckedChangeListener(this);

        mBtn = (Button) findViewById(R.id.button);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

        // Picking WeChat without a stored profile does not switch panels here, so the Alipay panel
        // stays visible until the auth callback completes; once mWxInfo is set, later switches
        // just toggle visibility.
        switch (i) {
            case R.id.radio_alipay:
                mAlipayView.setVisibility(View.VISIBLE);
                mWXpayView.setVisibility(View.GONE);
                break;
            case R.id.radio_wechatpay:
                if (mWxInfo == null) {
                    getWXOpenId();
                }
                else {
                    mAlipayView.setVisibility(View.GONE);
                    mWXpayView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow closes the screen without calling setResult, so the caller gets the default
        // cancelled result.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the Umeng SDK for the WeChat user's platform info; the outcome arrives only through the
     * listener below, which decides the final radio selection.
     */
    public void getWXOpenId() {

        UMShareAPI umShareAPI = UMShareAPI.get(this);

        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                // Re-asserts the WeChat selection. On error or cancel the Alipay button is checked
                // instead, which re-enters onCheckedChanged and shows the Alipay panel.
                mRbWXpay.setChecked(true);

                mWxInfo = map;

                // The avatar is fetched through a callback; the nickname and panel switch below do
                // not wait for it.
                AiYunHttpManager.getInstance().getNetworkImage(map.get("iconurl"), new AiYunHttpManager.OnGetNetworkImage() {
                    @Override
                    public void onGetImage(byte[] bytes) {

                        // decodeByteArray returns null for bytes it cannot decode, in which case
                        // setImageBitmap leaves the image view empty.
                        final Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                        // View updates must run on the UI thread; the TimerTask is used here only
                        // as the Runnable.
                        runOnUiThread(new TimerTask() {
                            @Override
                            public void run() {
                                mImgWXIcon.setImageBitmap(bmp);
                            }
                        });
                    }
                });

                mTvWXNickName.setText(map.get("screen_name"));

                mAlipayView.setVisibility(View.GONE);
                mWXpayView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                mRbAlipay.setChecked(true);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                mRbAlipay.setChecked(true);
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Both channels need a non-empty real name. The check compares only against the empty
        // string, so input made of spaces passes. Alipay also needs an account.
        if (mRbAlipay.isChecked() && !"".equals(mEdtTruthName.getText().toString()) && !"".equals(mEdtAlipayAccount.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra("type", "alipay");
            intent.putExtra("truth_name", mEdtTruthName.getText().toString());
            intent.putExtra("account", mEdtAlipayAccount.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        else if (mRbWXpay.isChecked() && mWxInfo != null && !"".equals(mEdtTruthName.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra("type", "weixin");
            intent.putExtra("truth_name", mEdtTruthName.getText().toString());
            intent.putExtra("nick_name", mWxInfo.get("screen_name"));
            intent.putExtra("openid", mWxInfo.get("openid"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        else {
            // Reached when the selected channel's fields are incomplete; the screen stays open.
            Toast.makeText(SelectWithDrawAccountActivity.this, "请填写收款账号（支付宝支付宝账号或微信账号）", Toast.LENGTH_SHORT).show();
        }
    }
}
