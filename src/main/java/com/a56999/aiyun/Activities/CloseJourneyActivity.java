/*
 * Lets a driver enter the fees that close an order, posts them to the server, and then offers a
 * rating page. The launching Intent supplies the work type, a serializable map of order parameters
 * that includes order_no, and an optional notice that is shown and spoken. In express mode the
 * trip fee is fetched once from the server. In every other mode the driver types a meter fee. Four
 * text watchers store each fee field's parsed value and redraw the total on the submit button
 * after every edit. Submit adds the fee entries to the shared parameter map and posts it, and a
 * status of 1 opens a dialog whose every exit finishes with RESULT_OK.
 */
package com.a56999.aiyun.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.AiYunVoiceUtilsV2;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseJourneyActivity extends BaseActivity {
    /**
     * Overwritten in onCreate by the "work_type" extra. "express" selects the server-priced
     * layout, and any other value selects the meter layout.
     */
    private String mWorkType = "express";
    /**
     * Order parameters from the launching Intent. The submit handler writes its fee keys into this
     * same map before posting, so a repeated submit overwrites those keys instead of adding more.
     */
    private HashMap mParams;
    /**
     * Driver income from the real-time price call. It stays 0 until that call succeeds and is
     * never fetched outside express mode, so there the button total is just the sum of the typed
     * fees.
     */
    private double mTripTotalFee = 0d;
    private TextView mTvTripFee;
    private EditText mEdtTaxiFee;//计费器金额
    private EditText mEdtHighFee;//高速费
    private EditText mEdtRouteFee;//路桥费
    private EditText mEdtStopFee;//停车费
    /**
     * Each value is reset to 0 when its field is empty or unparsable. The four values plus
     * mTripTotalFee make up the total on the button.
     */
    private double taxiFee, highFee, routeFee, stopFee;//计价器费用,高速费，路桥费，停车费
    private Button mBtnSumbit;
    private LinearLayout mTripView , mTaxiView;
    private TextView mExtraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_journey);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mWorkType = getIntent().getStringExtra("work_type");
        mParams = (HashMap) getIntent().getSerializableExtra("param");
        Log.e("CloseJourneyActivity", "onCreate: " + mParams);
        mTripView = findViewById(R.id.layout_trip);
        mTaxiView = findViewById(R.id.layout_taxi_view);
        mTvTripFee = findViewById(R.id.edt_trip_fee);
        mEdtTaxiFee = findViewById(R.id.edt_taxi_fee);
        mEdtHighFee = findViewById(R.id.edt_high_fee);
        mEdtRouteFee = findViewById(R.id.edt_route_fee);
        mEdtStopFee = findViewById(R.id.edt_stop_fee);
        mBtnSumbit = findViewById(R.id.btn_submit);
        // In express mode the fee and button show 0.00 until the price request returns and
        // replaces them.
        if (mWorkType.equals("express")) {
            mTaxiView.setVisibility(View.GONE);
            mTripView.setVisibility(View.VISIBLE);
            mTvTripFee.setText(String.format("%.2f", mTripTotalFee));
            mBtnSumbit.setText("发起收款" + String.format("%.2f", mTripTotalFee) + "元");
            // The order number sent for pricing comes from the passed map, converted with
            // toString.
            getRealTimePrice(mParams.get("order_no").toString());
        } else {
            mTripView.setVisibility(View.GONE);
            mTaxiView.setVisibility(View.VISIBLE);
        }
        mEdtTaxiFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field counts as 0, so deleting the last digit removes this fee from the
                // total.
                if (charSequence.length() != 0) {
                    try {
                        taxiFee = Double.valueOf(charSequence.toString());
                    } catch (Exception e) {
                        mEdtTaxiFee.setText("");
                        taxiFee = 0;
                        e.printStackTrace();
                    }
                } else {
                    taxiFee = 0;
                }
                // Example: a trip fee of 35.5, meter 0, highway 10, road-bridge 5 and parking 2
                // give a button reading 52.50 元.
                mBtnSumbit.setText("发起收款" + String.format("%.2f", mTripTotalFee + taxiFee + highFee + routeFee + stopFee) + "元");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Highway fee uses the same parse-or-zero rule and total refresh as the meter field.
        mEdtHighFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    try {
                        highFee = Double.valueOf(charSequence.toString());

                    } catch (Exception e) {
                        mEdtHighFee.setText("");
                        highFee = 0;
                        e.printStackTrace();
                    }
                } else {
                    highFee = 0;
                }
                mBtnSumbit.setText("发起收款" + String.format("%.2f", mTripTotalFee + taxiFee + highFee + routeFee + stopFee) + "元");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Road-bridge fee uses the same parse-or-zero rule as the other fee fields.
        mEdtRouteFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    try {
                        routeFee = Double.valueOf(charSequence.toString());

                    } catch (Exception e) {
                        mEdtRouteFee.setText("");
                        routeFee = 0;
                        e.printStackTrace();
                    }
                } else {
                    routeFee = 0;
                }
                mBtnSumbit.setText("发起收款" + String.format("%.2f", mTripTotalFee + taxiFee + highFee + routeFee + stopFee) + "元");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Parking fee uses the same parse-or-zero rule as the other fee fields.
        mEdtStopFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() != 0) {
                    try {
                        stopFee = Double.valueOf(charSequence.toString());

                    } catch (Exception e) {
                        mEdtStopFee.setText("");
                        stopFee = 0;
                        e.printStackTrace();
                    }
                } else {
                    stopFee = 0;
                }
                mBtnSumbit.setText("发起收款" + String.format("%.2f", mTripTotalFee + taxiFee + highFee + routeFee + stopFee) + "元");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mBtnSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parking and road-bridge fees are sent in every mode as two-decimal strings, and
                // are "0.00" when left empty.
                mParams.put("parking_fee", String.format("%.2f", stopFee));
                mParams.put("road_bridge_fee", String.format("%.2f", routeFee));
                // Only the "taxi" type requires a meter amount. An amount below 0.01, including an
                // empty field, blocks submission. Express mode sends no trip_price key.
                if (mWorkType.equals("taxi")) {
                    if (taxiFee < 0.01) {
                        Toast.makeText(CloseJourneyActivity.this, "请输入计价器计费", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        mParams.put("trip_price", String.format("%.2f", taxiFee));
                    }
                }

                // The toll fee is added after the meter check, so an early return leaves parking
                // and road-bridge keys in the map without a toll key. The next tap rewrites all of
                // them.
                mParams.put("toll_fee", String.format("%.2f", highFee));
                uploadOrderStatus(mParams);
            }
        });
        // A non-empty extra_msg is both displayed and spoken at once. Without one, the tip view is
        // hidden.
        mExtraView=findViewById(R.id.tv_extra_tip1);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_msg"))){
            mExtraView.setText(getIntent().getStringExtra("extra_msg"));
            mExtraView.setVisibility(View.VISIBLE);
            AiYunVoiceUtilsV2.getInstance(this).speakRightNow(getIntent().getStringExtra("extra_msg"),false);
        }else {
            mExtraView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes without calling setResult, so the caller gets the default canceled
        // result rather than RESULT_OK.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the finished parameter map. A progress dialog is shown before the request and
     * dismissed in onFinish. The map is final because the rating button later reads order_no from
     * it.
     */
    private void uploadOrderStatus(final HashMap param) {
        AiYunHttpManager.getInstance().post("DriverV2/driverToDestin", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                getDialogFragment().show(getSupportFragmentManager(), "show_progress");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG", "onError: " + e.getMessage());
                // After a network failure the screen stays open, so the driver can tap submit
                // again with the same fee values.
                Toast.makeText(CloseJourneyActivity.this, "网络异常，订单未结束，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                Log.e("TAG", "onSuccess: " + result.getData());
                // Only status 1 counts as closed. Any other status, or an HTTP error, is only
                // logged, and the driver stays on this screen. A network failure also shows a notice.
                if (result.getStatus() == 1) {
                    // This dialog shows the server's message. Both buttons set RESULT_OK before
                    // finishing, so the caller learns that the order was closed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(CloseJourneyActivity.this)
                            .setMessage(result.getMsg())
                            .setPositiveButton("去评价", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intentRule = new Intent(CloseJourneyActivity.this, BrowserActivity.class);
                                    // The rating page opens in BrowserActivity with the order
                                    // number packed in a Bundle under "params".
                                    intentRule.putExtra("param_url", "http://api.host.example/AppWeb/OrderPay/driverRating");
                                    Bundle bundle=new Bundle();
                                    bundle.putString("order_no",param.get("order_no").toString());
                                    intentRule.putExtra("params",bundle);
                                    startActivity(intentRule);
                                    CloseJourneyActivity.this.setResult(RESULT_OK);
                                    dialog.dismiss();
                                    CloseJourneyActivity.this.finish();
                                }
                            })
                            .setNegativeButton("稍后", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CloseJourneyActivity.this.setResult(RESULT_OK);
                                    dialog.dismiss();
                                    CloseJourneyActivity.this.finish();
                                }
                            });
                    // Dismissing the dialog with the back key also reports RESULT_OK before
                    // finishing, since the order was closed.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            CloseJourneyActivity.this.setResult(RESULT_OK);
                            CloseJourneyActivity.this.finish();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    // Touching outside cannot dismiss the dialog, so the only exits are the two
                    // buttons and the back key, and each of them finishes with RESULT_OK.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    // Both the response and the map that was sent are logged, to tie a rejected
                    // close to its inputs.
                    Log.e("TAG", "onSuccess: result=" + result.toString());
                    Log.e("TAG", "onSuccess: param=" + param.toString());

                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                // HTTP errors are only logged. Apart from the progress dialog closing, the driver
                // sees no message.
                Log.e("TAG", "onError: " + errorMsg);
            }

            @Override
            public void onFinish(Request request) {
                // Runs after every outcome, so the progress dialog shown in onBeforeRequest is
                // always paired with a dismissal.
                getDialogFragment().dismiss();
            }
        });

    }

    /**
     * 获取实时计价
     */
    private void getRealTimePrice(String orderNo) {
        // A separate map holding only order_no. The shared mParams is not touched by the price
        // lookup.
        HashMap<String, String> param = new HashMap();
        param.put("order_no", orderNo);
        Log.e("CloseJourneyActivity", "getRealTimePrice: " + orderNo);
        AiYunHttpManager.getInstance().post("DriverV2/getRealTimePrice", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                getDialogFragment().show(getSupportFragmentManager(), "tt");
            }

            // Failures and HTTP errors are ignored here, so the trip fee keeps its last value,
            // which is 0 before any success.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                Log.e("CloseJourneyActivity", "onSuccess: " + o);
                if (o.getStatus() == 1) {
                    try {
                        // Reads driverIncome from the JSON text returned by getData. Data that is
                        // not JSON, or lacks that key, raises a JSONException that is caught below
                        // and leaves the fee and button unchanged.
                        mTripTotalFee = new JSONObject(o.getData()).getDouble("driverIncome");
                        mTvTripFee.setText(String.format("%.2f", mTripTotalFee));
                        // The typed fees are included, so the total stays correct even if the
                        // driver edited fields before this response arrived.
                        mBtnSumbit.setText("发起收款" + String.format("%.2f", mTripTotalFee + taxiFee + highFee + routeFee + stopFee) + "元");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
            }

            @Override
            public void onFinish(Request request) {
                // The dismissal is delayed 300 ms after the request ends, so the progress dialog
                // stays up briefly even when the response is immediate.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDialogFragment().dismiss();
                    }
                }, 300);
            }

        });
    }

}
