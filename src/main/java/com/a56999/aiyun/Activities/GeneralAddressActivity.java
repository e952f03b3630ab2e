/*
 * Lets the user choose a home and a company address, show them, and save both to the server and to
 * local preferences. onCreate restores each address from a JSON preference string; if neither is
 * stored and the page was not opened with the "isSpecial" flag, getAddressSettings fetches them
 * from the server instead. Tapping a row opens SearchKeyWordActivity with request code 1011 (home)
 * or 1012 (company), and onActivityResult stores the returned PoiItem in the matching field and
 * marks the page as changed. Saving needs both items set; it posts them, and on status 1 writes
 * preferences, returns both to the caller and finishes.
 */
package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Utils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用地址设置页面
 */
public class GeneralAddressActivity extends BaseActivity implements View.OnClickListener {

    private View mHomeView;
    private View mCompanyView;
    private TextView mTvHome;
    private TextView mTvCompany;
    /**
     * Selected home and company places; null until restored, fetched or picked, and save refuses
     * to post while either is null.
     */
    private PoiItem mHomePoiItem;
    private PoiItem mCompanyPoiItem;
    /**
     * Intent extra key under which SELECT_START or SELECT_END is passed to the search page.
     */
    public final static String TYPE = "type";

    /**
     * Last stored location, handed to the search page as its starting point when no home or
     * company place is set yet.
     */
    private PoiItem mCity;
    private Button mBtnSave;
    /**
     * Set only by a successful pick in onActivityResult; makes the up button ask before
     * discarding.
     */
    private boolean mHasChange = false;
    public final static int SELECT_START = 0;
    public final static int SELECT_END = 1;
    /**
     * Read from the "isSpecial" extra in onCreate; when true, the server fetch is skipped even if
     * nothing is stored locally.
     */
    private boolean mIsSelectHomeOrCompany = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genaral_address);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mHomeView = findViewById(R.id.layout_home);
        mHomeView.setOnClickListener(this);

        mCompanyView = findViewById(R.id.layout_company);
        mCompanyView.setOnClickListener(this);

        mTvHome = (TextView) findViewById(R.id.tv_home_detail);
        mTvCompany = (TextView) findViewById(R.id.tv_company_detail);

        mBtnSave = (Button) findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);
        mIsSelectHomeOrCompany = getIntent().getBooleanExtra("isSpecial", mIsSelectHomeOrCompany);
        //检查是否同上次一样设置了地址
        String jsonHome = Utils.getPreference(this, "general_pre_home");
        // A null preference means nothing was saved yet, so the hint text is shown instead.
        if (jsonHome == null) {
            mTvHome.setText(R.string.txt_home_tip);
        } else {
            try {
                // The stored JSON holds poi_id, latitude, longitude, name, address, district, city
                // and province. A missing key is only printed, so the label may already show the
                // name while mHomePoiItem stays null.
                JSONObject json = new JSONObject(jsonHome);
                mTvHome.setText(json.getString("name"));
                // getDouble also parses the string-form numbers that the save path writes, e.g.
                // "31.2" gives 31.2.
                mHomePoiItem = new PoiItem(json.getString("poi_id"), new LatLonPoint(
                        json.getDouble("latitude"), json.getDouble("longitude")),
                        json.getString("name"), json.getString("address"));
                mHomePoiItem.setAdName(json.getString("district"));
                mHomePoiItem.setCityName(json.getString("city"));
                mHomePoiItem.setProvinceName(json.getString("province"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String jsonCompany = Utils.getPreference(this, "general_pre_company");
        if (jsonCompany == null) {
            mTvCompany.setText(R.string.txt_company_tip1);
        } else {
            try {
                JSONObject json = new JSONObject(jsonCompany);
                mTvCompany.setText(json.getString("name"));
                mCompanyPoiItem = new PoiItem(json.getString("poi_id"), new LatLonPoint(
                        json.getDouble("latitude"), json.getDouble("longitude")),
                        json.getString("name"), json.getString("address"));
                mCompanyPoiItem.setAdName(json.getString("district"));
                mCompanyPoiItem.setCityName(json.getString("city"));
                mCompanyPoiItem.setProvinceName(json.getString("province"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The "location" preference uses the same JSON layout as the saved addresses; if it is
        // absent, mCity stays null.
        String jsonLocation = Utils.getPreference(this, "location");
        if (jsonLocation != null) {
            try {
                JSONObject json = new JSONObject(jsonLocation);
                mCity = new PoiItem(json.getString("poi_id"), new LatLonPoint(
                        json.getDouble("latitude"), json.getDouble("longitude")),
                        json.getString("name"), json.getString("address"));
                mCity.setAdName(json.getString("district"));
                mCity.setCityName(json.getString("city"));
                mCity.setProvinceName(json.getString("province"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Both jsonHome and jsonCompany must be null; one stored address alone is enough to skip
        // the server request.
        if (!mIsSelectHomeOrCompany && jsonCompany == null && jsonHome == null) {
            getAddressSettings();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The negative button discards and finishes; the positive one has no callback, so it
            // only closes the dialog and the user stays on the page.
            if (mHasChange) {
                new MaterialDialog.Builder(this)
                        .content("常用地址已改变，确定要放弃保存？")
                        .negativeText("放弃")
                        .positiveText("继续编辑")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                               finish();
                            }
                        })
                        .show();
            } else {
                finish();
            }
        }
        // Reached on every path, including after finish() was called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View view) {
        // Disabled at once to block double taps; each path re-enables it after 300 ms, either at
        // the end of the method or in the early returns.
        view.setEnabled(false);
        final int id = view.getId();
        Intent intent = new Intent(this, SearchKeyWordActivity.class);
        switch (id) {
            case R.id.layout_home:
                // An empty list is passed as "poi-item" for both rows.
                intent.putExtra("poi-item", new ArrayList<PoiItem>());
                intent.putExtra(TYPE, SELECT_START);
                // The search starts from the current home place if one is set, otherwise from the
                // stored location, which may itself be null.
                intent.putExtra("city-item", mHomePoiItem == null ? mCity : mHomePoiItem);
                intent.putExtra("isSpecial", true);
                // 1011 and 1012 are the request codes onActivityResult uses to tell home from
                // company.
                startActivityForResult(intent, 1011);
                break;
            case R.id.layout_company:
                intent.putExtra(TYPE, SELECT_END);
                intent.putExtra("poi-item", new ArrayList<PoiItem>());
                intent.putExtra("city-item", mCompanyPoiItem == null ? mCity : mCompanyPoiItem);
                intent.putExtra("isSpecial", true);
                startActivityForResult(intent, 1012);
                break;
            case R.id.btn_save:
                Log.e("GeneralAddressActivity", "onSuccess:1111 ");
                HashMap<String, String> param = new HashMap<>();
                // Prefers the in-memory user id and falls back to the stored "user_id" preference.
                param.put("user_id", Utils.USER_ID != null ? Utils.USER_ID : Utils.getPreference(GeneralAddressActivity.this, "user_id"));
                final JSONObject homeJson = new JSONObject();
                if (mHomePoiItem != null) {
                    try {
                        // Values are concatenated with "" so they are sent as strings; a null
                        // district, for example, becomes the text "null". Only poi_id is put as
                        // returned.
                        homeJson.put("latitude", "" + mHomePoiItem.getLatLonPoint().getLatitude());
                        homeJson.put("longitude", "" + mHomePoiItem.getLatLonPoint().getLongitude());
                        homeJson.put("name", "" + mHomePoiItem.getTitle());
                        homeJson.put("address", "" + mHomePoiItem.getSnippet());
                        homeJson.put("district", "" + mHomePoiItem.getAdName());
                        homeJson.put("city", "" + mHomePoiItem.getCityName());
                        homeJson.put("province", "" + mHomePoiItem.getProvinceName());
                        homeJson.put("poi_id", mHomePoiItem.getPoiId());
                        // The address goes in as a nested JSON string, the same form
                        // getAddressSettings parses back out of home_addr.
                        param.put("home_addr", homeJson.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Home is checked before company, so with both unset only this message
                    // appears.
                    Toast.makeText(this, "请设置家的地址", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 300);
                    // Returning here skips the shared re-enable at the end, which is why this
                    // branch schedules its own.
                    return;
                }
                final JSONObject companyJson = new JSONObject();
                if (mCompanyPoiItem != null) {
                    try {
                        companyJson.put("latitude", "" + mCompanyPoiItem.getLatLonPoint().getLatitude());
                        companyJson.put("longitude", "" + mCompanyPoiItem.getLatLonPoint().getLongitude());
                        companyJson.put("name", "" + mCompanyPoiItem.getTitle());
                        companyJson.put("address", "" + mCompanyPoiItem.getSnippet());
                        companyJson.put("district", "" + mCompanyPoiItem.getAdName());
                        companyJson.put("city", "" + mCompanyPoiItem.getCityName());
                        companyJson.put("province", "" + mCompanyPoiItem.getProvinceName());
                        companyJson.put("poi_id", mCompanyPoiItem.getPoiId());
                        param.put("company_addr", companyJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(this, "请设置公司的地址", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                        }
                    }, 300);
                    return;
                }

                if (mHomePoiItem != null && mCompanyPoiItem != null) {
                    // The request is asynchronous, so the button is re-enabled by the code below
                    // the switch before any reply arrives.
                    AiYunHttpManager.getInstance().post("User/updateUserSetting", param, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {

                        @Override
                        public void onBeforeRequest(Request request) {
                            getDialogFragment().show(getSupportFragmentManager(), "upload_progress");
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Only a toast; the page stays open with the selections kept, so the
                            // user can save again.
                            Toast.makeText(GeneralAddressActivity.this, "网络不给力，请检查网络或稍后再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                            Log.e("GeneralAddressActivity", "onSuccess: " + o);
                            // Any other status leaves the page open without feedback beyond the
                            // log.
                            if (o.getStatus() == 1) {
                                Intent intent = new Intent();
                                if (mHomePoiItem != null) {
                                    // Preferences are written only after the server accepts, so a
                                    // failed save leaves the previous local copy in place for the
                                    // next onCreate.
                                    Utils.savePreference(GeneralAddressActivity.this, "general_pre_home", homeJson.toString());
                                    // The caller receives both the PoiItem and its JSON string
                                    // under separate keys.
                                    intent.putExtra("home", mHomePoiItem);
                                    intent.putExtra("home_json",homeJson.toString());
                                }
                                if (mCompanyPoiItem != null) {
                                    Utils.savePreference(GeneralAddressActivity.this, "general_pre_company", companyJson.toString());
                                    intent.putExtra("company", mCompanyPoiItem);
                                    intent.putExtra("company_json",companyJson.toString());
                                }
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        }

                        @Override
                        public void onError(Response response, String errorMsg) {
                            // Server-side errors are only logged; no message is shown.
                            Log.e("GeneralAddressActivity", "onError: " + errorMsg);
                        }

                        @Override
                        public void onFinish(Request request) {
                            // onSuccess may already have called finish(), so the dialog is
                            // dismissed at once, allowing state loss.
                            getDialogFragment().dismissAllowingStateLoss();
                        }
                    });
                }else{
                    Log.e("GeneralAddressActivity", "onSuccess111: ");
                }
                break;
            default:
                break;
        }
        // Shared re-enable for the row taps and for a save that passed both checks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 300);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled search, leaves fields and
        // mHasChange untouched.
        switch (resultCode) {
            case RESULT_OK:
                // Set before the request code is checked, so an OK result with any other code
                // still counts as a change.
                mHasChange = true;
                // The search page returns its PoiItem under the "result" extra.
                PoiItem poiItem = (PoiItem) data.getExtras().get("result");
                // Unlike the save path, latitude and longitude go in here as numbers, not strings.
                JSONObject addressJSON = new JSONObject();
                try {
                    addressJSON.put("province", poiItem.getProvinceName());
                    addressJSON.put("city", poiItem.getCityName());
                    addressJSON.put("district", poiItem.getAdName());
                    addressJSON.put("address", poiItem.getSnippet());
                    addressJSON.put("name", poiItem.getTitle());
                    addressJSON.put("poi_id", poiItem.getPoiId());
                    addressJSON.put("latitude", poiItem.getLatLonPoint().getLatitude());
                    addressJSON.put("longitude", poiItem.getLatLonPoint().getLongitude());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only the field and label change; nothing is persisted until the save button
                // succeeds.
                if (requestCode == 1011) {
                    mHomePoiItem = poiItem;
                    mTvHome.setText(poiItem.getTitle());
                } else if (requestCode == 1012) {
                    mCompanyPoiItem = poiItem;
                    mTvCompany.setText(poiItem.getTitle());
                }
                break;
            default:
                break;
        }

    }

    /**
     * 获取用户的常用地址设置
     */
    private void getAddressSettings() {
        HashMap<String, String> params = new HashMap<>();
        // Same user id rule as the save request: in-memory id first, then the stored preference.
        params.put("user_id", Utils.USER_ID == null ? Utils.getPreference(GeneralAddressActivity.this, "user_id") : Utils.USER_ID);
        // Called from onCreate only when no address is stored locally and the page was not opened
        // with "isSpecial".
        AiYunHttpManager.getInstance().post("User/getUserAddrSetting", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                getDialogFragment().show(getSupportFragmentManager(), "download_progress");
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult o, Gson gson) {
                Log.e("TAG", "onSuccess: " + o.getData());
                if (o.getStatus() == 1) {
                    try {
                        // getData() is parsed as a JSON object whose home_addr and company_addr
                        // values are JSON strings parsed a second time.
                        JSONObject json = new JSONObject(o.getData());
                        String jsonString;

                        // Either key may be absent; each one present is restored on its own, so a
                        // reply with only home_addr still fills home.
                        if (json.has("home_addr")) {
                            jsonString = json.getString("home_addr");
                            JSONObject jsonHome = new JSONObject(jsonString);
                            // The local variable shadows the field, so the field is assigned
                            // explicitly through GeneralAddressActivity.this.
                            PoiItem mHomePoiItem = new PoiItem(jsonHome.getString("poi_id"), new LatLonPoint(
                                    jsonHome.getDouble("latitude"), jsonHome.getDouble("longitude")),
                                    jsonHome.getString("name"), jsonHome.getString("address"));
                            mHomePoiItem.setAdName(jsonHome.getString("district"));
                            mHomePoiItem.setCityName(jsonHome.getString("city"));
                            mHomePoiItem.setProvinceName(jsonHome.getString("province"));
                            // Home items fetched here get ad code "-100" and company items "-200";
                            // items restored from preferences in onCreate do not, because the
                            // saved JSON has no ad code.
                            mHomePoiItem.setAdCode("-100");
                            GeneralAddressActivity.this.mHomePoiItem = mHomePoiItem;
                            mTvHome.setText(mHomePoiItem.getTitle());
                            // Caching the reply means the next onCreate finds it locally and skips
                            // this request.
                            Utils.savePreference(GeneralAddressActivity.this, "general_pre_home", jsonHome.toString());
                        }
                        if (json.has("company_addr")) {
                            jsonString = json.getString("company_addr");
                            JSONObject jsonCompany = new JSONObject(jsonString);
                            PoiItem mCompanyPoiItem = new PoiItem(
                                    jsonCompany.getString("poi_id"),
                                    new LatLonPoint(jsonCompany.getDouble("latitude"), jsonCompany.getDouble("longitude")),
                                    jsonCompany.getString("name"),
                                    jsonCompany.getString("address"));
                            mCompanyPoiItem.setAdName(jsonCompany.getString("district"));
                            mCompanyPoiItem.setCityName(jsonCompany.getString("city"));
                            mCompanyPoiItem.setProvinceName(jsonCompany.getString("province"));
                            mCompanyPoiItem.setAdCode("-200");
                            GeneralAddressActivity.this.mCompanyPoiItem = mCompanyPoiItem;
                            mTvCompany.setText(mCompanyPoiItem.getTitle());
                            Utils.savePreference(GeneralAddressActivity.this, "general_pre_company", jsonCompany.toString());
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(Response response, String errorMsg) {

            }

            @Override
            public void onFinish(Request request) {
                // The progress dialog is dismissed 300 ms after the request ends, whether it
                // succeeded, failed or returned an error.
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
