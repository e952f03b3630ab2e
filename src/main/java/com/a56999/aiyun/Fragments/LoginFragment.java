/*
 * A two-stage phone login screen. The confirm button first asks the server whether the entered
 * phone number is registered. If it is, the button reveals a password field and switches to
 * sending a login request. The mStatus field records the current stage, and the focus, length and
 * text listeners update it and the button's enabled state. Both requests show a progress overlay
 * on the button's parent and report through the host NewLoginActivity. A successful login stores
 * the user id and the profile settings sent back in preferences, then closes the host with
 * RESULT_OK.
 */
package com.a56999.aiyun.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.a56999.aiyun.Activities.NewLoginActivity;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Utils.Arithmetic;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.Views.PhoneEditText;
import com.a56999.aiyun.Views.ViewUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be NewLoginActivity, because every callback casts getActivity() to it to
 * show tips, switch fragments or close.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "LoginFragment";

    /**
     * Bundle key for the value passed to newInstance; that value is later sent as the "identity"
     * login parameter.
     */
    private static final String IDENTIFY = "identify";

    private Button mBtnLogin;
    private TextView mTvForget;

    private PhoneEditText mEdtPhone;
    private EditText mEdtPwd;

    /**
     * True only while the phone field reports a text length of exactly 13. It gates the confirm
     * button during the phone-check stage.
     */
    private boolean isEleven;

    /**
     * Stays null when the fragment has no arguments, and is then sent as a null "identity" value.
     */
    private String mIdentify;

    //0表示什么也不干，1表示检查手机号注册结果，2表示输入密码后的登录
    private int mStatus = 0;

    /**
     * The value is kept in the arguments bundle rather than a field, so onCreate can read it again
     * after the framework recreates the fragment.
     */
    public static LoginFragment newInstance(String param1) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(IDENTIFY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a fragment created without newInstance, which has no arguments.
        if (getArguments() != null) {
            mIdentify = getArguments().getString(IDENTIFY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        mEdtPhone = (PhoneEditText) view.findViewById(R.id.edt_phone);
        mEdtPwd = (EditText) view.findViewById(R.id.edt_pwd);

        mTvForget = (TextView) view.findViewById(R.id.tv_forget);
        mBtnLogin = (Button) view.findViewById(R.id.btn_confirm);
        mBtnLogin.setOnClickListener(this);
        mTvForget.setOnClickListener(this);

        // Focusing the phone field always returns the screen to the phone-check stage. It hides
        // the password field and the forget link, and enables the button only if the number is
        // already complete.
        mEdtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mStatus = 1;
                    mBtnLogin.setEnabled(isEleven);
                    mBtnLogin.setText("");
                    mEdtPwd.setVisibility(View.GONE);
                    mTvForget.setVisibility(View.GONE);

                    ((NewLoginActivity) getActivity()).setTip(4, "");
                }
            }
        });

        // Each length change moves between status 0 (incomplete, button disabled) and status 1
        // (complete, ready to check registration).
        mEdtPhone.setCallBack(new PhoneEditText.OnTextLengthChangeListener() {
            @Override
            public void onTextLengthChange(int textLength) {
                // For example, a reported length of 13 enables the button, while 12 or 14 disables
                // it and sets status 0.
                isEleven = (textLength == 13);
                mBtnLogin.setEnabled(isEleven);
                if (isEleven) {
                    mStatus = 1;
                } else {
                    mStatus = 0;
                }

            }
        });

        // In the password stage the button is enabled only once at least six characters are typed.
        // For example, five characters keep it disabled and six enable it.
        mEdtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() >= 6) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // The confirm button's action depends on mStatus. A click while mStatus is 0 does nothing.
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (mStatus == 1) {
                    //检查注册情况
                    HashMap<String, String> params = new HashMap<>();
                    params.put("phone", mEdtPhone.getPhoneText());
                    // Stage one sends only the phone number and branches on the returned status
                    // code.
                    AiYunHttpManager.getInstance().post("User/checkPhoneRegForApp", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                        @Override
                        public void onBeforeRequest(Request request) {
                            Log.e(TAG, "onBeforeRequest: ");
                            ((NewLoginActivity) getActivity()).setTip(4, "");
                            mBtnLogin.setEnabled(false);
                            ViewUtils.showProgress((ConstraintLayout) mBtnLogin.getParent(), "test", getResources().getColor(R.color.btn_unpressed_color),
                                    getResources().getColor(R.color.accent_color));
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // The reply can arrive after the fragment is detached. getActivity()
                            // would then be null, so the tip is skipped.
                            if (!isAdded()) {
                                return;
                            }
                            ((NewLoginActivity) getActivity()).setTip(0, "无法连接服务器");
                        }

                        @Override
                        public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                            Log.e(TAG, "onSuccess: " + result);
                            if (!isAdded()) {
                                return;
                            }
                            // Status 0 shows the server message and stays in stage one. Status 1
                            // opens the forget fragment in mode 2. Status -1 reveals the password
                            // field for stage two. Any other code changes nothing.
                            if (result.getStatus() == 0) {
                                mStatus = 1;
                                ((NewLoginActivity) getActivity()).setTip(0, result.getMsg());
                            } else if (result.getStatus() == 1) {
                                //用户未注册
                                ((NewLoginActivity) getActivity()).showForgetFragment(mEdtPhone.getPhoneText(), 2);
                            } else if (result.getStatus() == -1) {
                                //已经注册
                                ((NewLoginActivity) getActivity()).setTitle("");
                                mBtnLogin.setText("");
                                // Clearing the password fires the text watcher with length 0,
                                // which disables the button until six characters are entered.
                                mEdtPwd.setText("");
                                mEdtPwd.setVisibility(View.VISIBLE);
                                mTvForget.setVisibility(View.VISIBLE);
                                mStatus = 2;
                                // Moving focus away from the phone field means that tapping it
                                // again triggers the focus listener and resets to stage one.
                                mEdtPwd.requestFocus();
                            }
                        }

                        @Override
                        public void onError(Response response, String errorMsg) {
                            Log.e(TAG, "onError: ");
                        }

                        @Override
                        public void onFinish(final Request request) {
                            // Waits 300 ms before removing the overlay. It then leaves the button
                            // disabled if the password field is showing, so the watcher decides,
                            // and enables it otherwise.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ViewUtils.hiddenProgress((ConstraintLayout) mBtnLogin.getParent(), "test");
                                    if (mEdtPwd.getVisibility() == View.VISIBLE) {
                                        mBtnLogin.setEnabled(false);
                                    } else {
                                        mBtnLogin.setEnabled(true);
                                    }
                                }
                            }, 300);
                        }
                    });
                } else if (mStatus == 2) {
                    // Empty strings are sent when no usable location is stored.
                    String lat = "", lon = "";

                    // The stored "LatLon" preference is expected to be JSON with "lat" and "lon"
                    // keys. A parse failure leaves both values empty and the login still proceeds.
                    String latlon = Utils.getPreference(getActivity(), "LatLon");
                    if (latlon != null && latlon != "") {
                        try {
                            JSONObject jsonObject = new JSONObject(latlon);
                            lat = jsonObject.getString("lat");
                            lon = jsonObject.getString("lon");
                        } catch (JSONException e) {
                            e.getStackTrace();
                        }
                    }

                    HashMap<String, String> params2 = new HashMap<>();
                    params2.put("phone", mEdtPhone.getPhoneText());
                    // The password goes through Arithmetic.encryptBASE64 before it is put in the
                    // request.
                    params2.put("password", Arithmetic.encryptBASE64(mEdtPwd.getText().toString(), ""));
                    params2.put("identity", mIdentify);
                    params2.put("lat", lat);
                    params2.put("lon", lon);
                    AiYunHttpManager.getInstance().post("User/login", params2, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                        @Override
                        public void onBeforeRequest(Request request) {
                            ((NewLoginActivity) getActivity()).setTip(4, "");
                            mBtnLogin.setEnabled(false);
                            ViewUtils.showProgress((ConstraintLayout) mBtnLogin.getParent(), "test", getResources().getColor(R.color.btn_unpressed_color),
                                    getResources().getColor(R.color.accent_color));
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (!isAdded()) {
                                return;
                            }
                            ((NewLoginActivity) getActivity()).setTip(0, "无法连接服务器");
                        }

                        @Override
                        public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                            // Status 0 shows the server's failure message. Status 1 is a
                            // successful login. Other codes are ignored.
                            Log.e(TAG, "onSuccess2342: " + result);
                            if (!isAdded()) {
                                return;
                            }
                            if (result.getStatus() == 0) {
                                //登录失败
                                ((NewLoginActivity) getActivity()).setTip(0, result.getMsg());
                            } else if (result.getStatus() == 1) {
                                try {
                                    // The data payload must contain "user_id" and "alias_user_id".
                                    // If either is missing, a JSONException skips every save and
                                    // the host is not closed.
                                    JSONObject jsonObject = new JSONObject(result.getData());
                                    String user_id = jsonObject.getString("user_id");
                                    String alias = jsonObject.getString("alias_user_id");

                                    //将登陆人的地址信息通过sharedpreference保存
                                    if (jsonObject.has("userAddrSet")) {
                                        // "userAddrSet" holds a JSON string of its own, so it is
                                        // parsed a second time. Each address is saved only if its
                                        // key is present.
                                        JSONObject jsonObject2 = new JSONObject(jsonObject.getString("userAddrSet"));
                                        if (jsonObject2.has("home_addr")) {
                                            Utils.savePreference(getActivity(), "general_pre_home", jsonObject2.getString("home_addr"));
                                        }

                                        if (jsonObject2.has("company_addr")) {
                                            Utils.savePreference(getActivity(), "general_pre_company", jsonObject2.getString("company_addr"));
                                        }
                                    }

                                    // Voice settings are stored exactly as the server sent them,
                                    // and only when their keys exist.
                                    if (jsonObject.has("driver_voice")) {
                                        String str = jsonObject.getString("driver_voice");
                                        Utils.savePreference(getActivity(), "driver_voice_settings", str);
                                    }
                                    if (jsonObject.has("passenger_voice")) {
                                        String str = jsonObject.getString("passenger_voice");
                                        Utils.savePreference(getActivity(), "passenger_voice_settings", str);
                                    }

                                    //将登陆人的user_id保持状态保存在sharepreference中
                                    Utils.savePreference(getActivity(), "user_id", user_id);
                                    // Sets the static Utils.USER_ID as well as the preference, so
                                    // code reading the static field sees the new user without
                                    // reloading preferences.
                                    Utils.USER_ID = user_id;

                                    // The result intent gives the caller the user id and alias.
                                    Intent intent = new Intent();
                                    intent.putExtra("user_id", user_id);
                                    intent.putExtra("alias", alias);
                                    ((NewLoginActivity) getActivity()).closeLoginActivity(Activity.RESULT_OK, intent);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Response response, String errorMsg) {
                            Log.e(TAG, "onError: " + errorMsg);
                        }

                        @Override
                        public void onFinish(Request request) {
                            // After a login attempt the button is re-enabled unconditionally, 300
                            // ms later, together with the removal of the progress overlay.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBtnLogin.setEnabled(true);
                                    ViewUtils.hiddenProgress((ConstraintLayout) mBtnLogin.getParent(), "test");
                                }
                            }, 300);
                        }
                    });
                }
                break;
            // The forget link opens the forget fragment in mode 1 with the current phone number.
            // Registration-check status 1 opens it in mode 2.
            case R.id.tv_forget:
                ((NewLoginActivity) getActivity()).showForgetFragment(mEdtPhone.getPhoneText(), 1);
                break;
        }

    }
}
