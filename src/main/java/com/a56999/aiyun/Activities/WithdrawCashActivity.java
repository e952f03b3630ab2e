/*
 * Lets the user withdraw earnings to a chosen payout account. The "type" intent extra picks the
 * toolbar title and is also sent with both server calls. onStart fetches the available balance and
 * the remaining withdrawals for that type and renders them as styled HTML. Tapping the account row
 * opens SelectWithDrawAccountActivity, whose result fills mType, mTruthName and either mAccount or
 * mOpenid. The confirm button checks that an account and an amount are present. applyWithdrawCash
 * then posts the request and shows a progress dialog while it runs. It closes the screen with
 * RESULT_OK when the server reports status 1.
 */
package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Beans.AiYunBeanWealthWithdrawTip;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTotalWealth;
    private TextView mTvWithDrawTip;
    private TextView mTvAccountInfo;
    private EditText mEdtMoney;
    private Button mBtnConfirm;
    private ConstraintLayout mSelectAccountView;

    /**
     * Payout channel returned by the account picker, "alipay" or "weixin"; it stays null until an
     * account is chosen, and the confirm button refuses to proceed while it is null.
     */
    private String mType;
    private String mTruthName;
    private String mAccount;
    /**
     * Set only for the "weixin" channel, just as mAccount is set only for "alipay".
     */
    private String mOpenid;

    private String TAG = "WithdrawCashActivity";

    /**
     * Parsed from the balance response and used only to fill the two header texts.
     */
    private AiYunBeanWealthWithdrawTip mWithDrawTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any value other than "trip", including a missing extra, gets the shared-earnings title.
        if ("trip".equals(getIntent().getStringExtra("type"))) {
            getSupportActionBar().setTitle("行程收益提现");
        } else {
            getSupportActionBar().setTitle("共享收益提现");
        }

        mTvTotalWealth = (TextView) findViewById(R.id.tv_total_wealth);
        mTvWithDrawTip = (TextView) findViewById(R.id.tv_withdraw_tip);
        mTvAccountInfo = (TextView) findViewById(R.id.tv_account_number_info);
        mEdtMoney = (EditText) findViewById(R.id.edt_withdraw_money);
        mBtnConfirm = (Button) findViewById(R.id.btn_withdraw_confirm);
        mSelectAccountView = (ConstraintLayout) findViewById(R.id.layout_account_number_info);

        mBtnConfirm.setOnClickListener(this);
        mSelectAccountView.setOnClickListener(this);

    }

    /**
     * Runs each time the screen becomes visible, so the balance is fetched again after returning
     * from the account picker.
     */
    @Override
    protected void onStart() {
        super.onStart();
        HashMap<String, String> paramHashMap = new HashMap<>();
        // The in-memory Utils.USER_ID is preferred; the stored preference is read only when it is
        // null.
        paramHashMap.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));

        paramHashMap.put("type", getIntent().getStringExtra("type"));

        AiYunHttpManager.getInstance().post("User/getWithdrawCash", paramHashMap, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                Log.e(TAG, "onSuccess: " + o);
                // Only a status of 1 updates the header; other statuses and failures leave the
                // texts as laid out.
                if (o.getStatus() == 1) {
                    mWithDrawTip = gson.fromJson(o.getData(), AiYunBeanWealthWithdrawTip.class);

                    // Both strings are HTML templates: String.format inserts the amount and the
                    // remaining count, and the tags colour and size them once parsed.
                    String tvWealthHTMLString = String.format("<small><font color=\"#ff7f00\">总金额</font></small> <big><b style=\"font-size:20px\"><font color=\"#ff7f00\">%s</font></b></big><small><font color=\"#ff7f00\">元</font></small>", mWithDrawTip.getAvalible_money());
                    String tvTipHTMLString = String.format("<small>%s</small><font color=\"#ff7f00\">%s</font><small>%s</small>", "当月可提现次", mWithDrawTip.getRemain_times(), "次");

                    // Html.fromHtml with a mode flag exists from API 24 (N); older versions use
                    // the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mTvTotalWealth.setText(Html.fromHtml(tvWealthHTMLString, Html.FROM_HTML_MODE_LEGACY));
                        mTvWithDrawTip.setText(Html.fromHtml(tvTipHTMLString, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        mTvTotalWealth.setText(Html.fromHtml(tvWealthHTMLString));
                        mTvWithDrawTip.setText(Html.fromHtml(tvTipHTMLString));
                    }

                }
            }

            @Override
            public void onError(Response response, String msg) {

            }

            @Override
            public void onFinish(Request request) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_question) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_account_number_info:
                startActivityForResult(new Intent(WithdrawCashActivity.this, SelectWithDrawAccountActivity.class), 1002);
                break;
            case R.id.btn_withdraw_confirm:

                // mType is set only by an OK result from the account picker, so this check makes
                // sure an account was chosen.
                if (mType == null) {
                    Toast.makeText(this, "请填写提现账号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only an empty field is rejected here; the amount is otherwise sent exactly as
                // typed, and any further checking is left to the server.
                if ("".equals(mEdtMoney.getText().toString())) {
                    Toast.makeText(this, "请填写提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                applyWithdrawCash(mEdtMoney.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    // The picker must return a "type" extra. For "alipay" the row shows name and
                    // account, and for "weixin" it shows name and nickname; for example, a name A
                    // with account B is shown as "A(B)".
                    mType = data.getExtras().getString("type");
                    if ("alipay".equals(mType)) {
                        mTruthName = data.getExtras().getString("truth_name");
                        mAccount = data.getExtras().getString("account");
                        String info = String.format("%s(%s)", mTruthName, mAccount);
                        mTvAccountInfo.setText(info);
                    } else if ("weixin".equals(mType)) {
                        mTruthName = data.getExtras().getString("truth_name");
                        String nick_name = data.getExtras().getString("nick_name");
                        mOpenid = data.getExtras().getString("openid");
                        String info = String.format("%s(%s)", mTruthName, nick_name);
                        mTvAccountInfo.setText(info);
                    }
                    // The info row is made visible for any returned type, even one that matches
                    // neither branch.
                    mTvAccountInfo.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Builds the withdrawal form from the state the account picker set; mType must not be null
     * here, which onClick ensures before calling.
     */
    private void applyWithdrawCash(String money) {
        HashMap params = new HashMap();
        params.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(this, "user_id"));
        params.put("type", getIntent().getStringExtra("type"));
        params.put("channel", mType);
        // One of alipay_account or open_id is added, depending on the channel; a channel matching
        // neither adds neither.
        if (mType.equals("alipay")) {
            params.put("alipay_account", mAccount);
        } else if (mType.equals("weixin")) {
            params.put("open_id", mOpenid);
        }
        params.put("real_name", mTruthName);
        params.put("money", money);

        // Only the keys are logged, not the account or amount values.
        Log.e(TAG, "applyWithdrawCash: " + params.keySet());

        AiYunHttpManager.getInstance().post("User/applyWithdrawCash", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // The progress dialog from getDialogFragment is shown before the request goes out
                // and closed in onFinish.
                getDialogFragment().show(getSupportFragmentManager(), "tt");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + e);
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                Log.e(TAG, "onSuccess: " + o);
                // The server's message is shown whatever the status.
                Toast.makeText(WithdrawCashActivity.this, o.getMsg(), Toast.LENGTH_SHORT).show();
                if (o.getStatus() == 1) {
                    // Status 1 returns RESULT_OK to the launching screen and closes this one; any
                    // other status leaves the form open so the user can try again.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else if (o.getStatus() == 0) {
                }
            }

            @Override
            public void onError(Response response, String msg) {
                Log.e(TAG, "onFailure: " + msg);
            }

            @Override
            public void onFinish(Request request) {
                // close the progress dialog shortly after the request ends
                new Handler().postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        // Dismisses the dialog shown in onBeforeRequest, 300 ms after the request
                        // ends. The TimerTask is used here only as a Runnable, posted through a
                        // Handler on the looper of the thread that ran onFinish.
                        getDialogFragment().dismiss();
                    }
                }, 300);
            }
        });
    }
}
