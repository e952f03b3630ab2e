/*
 * Drives the code step of a password reset or a registration in one of two modes, chosen by
 * whether mVerifyUrl is set. In the picture mode the typed code goes to requestSms, and in the SMS
 * mode it goes to checkSms. Each successful requestSms reply picks the next mode: a verifyUrl in
 * its data keeps or returns the picture step, and no verifyUrl switches to the SMS step and starts
 * the resend countdown. A passed checkSms hands the phone and type to the host NewLoginActivity,
 * which also shows the tips and titles. Confirm is enabled only while the trimmed input has at
 * least four characters, and it is disabled while a request runs.
 */
package com.a56999.aiyun.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.Activities.NewLoginActivity;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The code step between the phone number and the new password, for resetting (type 1) or
 * registering (type 2). When the server asked for a picture code first (verifyUrl), the picture
 * is shown and its code is sent back through Verify/getSmsVerify, which then sends the SMS.
 * The SMS code is checked with Verify/checkSmsVerify; on status 1 the activity moves on to
 * setting the password. A new SMS can be asked for 60 seconds after the last one.
 */
public class ForgetPwdOrRegisterFragment extends Fragment {

    private static final String IDENTITY = "identity";
    private static final String PHONE = "phone";
    private static final String VERIFY_URL = "verify_url";
    private static final String TYPE = "type";
    /**
     * The resend link counts down from 60 to 1, one step a second, and is enabled on the tick
     * after 1 is shown.
     */
    private static final int RESEND_SECONDS = 60;
    /**
     * Applied to trimmed text, so " 123 " counts as 3 characters and confirm stays disabled.
     */
    private static final int MIN_CODE_LENGTH = 4;

    private String mIdentity;
    private String mPhone;
    /**
     * Non-null means the picture step is active. Each successful requestSms reply overwrites it,
     * which also changes what confirm sends.
     */
    private String mVerifyUrl;
    private int mType;

    private TextView mTvPhone;
    private ImageView mImgVerify;
    private EditText mEdtCode;
    private TextView mTvResend;
    private Button mBtnConfirm;

    private final Handler mHandler = new Handler();
    private int mSecondsLeft;
    /**
     * A self-reposting tick: each run shows the seconds left, decrements, and reposts itself one
     * second later until the count is zero. The null check keeps a tick that runs after
     * onDestroyView from touching the released view.
     */
    private final Runnable mCountdown = new Runnable() {
        @Override
        public void run() {
            if (mTvResend == null) {
                return;
            }
            if (mSecondsLeft > 0) {
                mTvResend.setEnabled(false);
                mTvResend.setText(mSecondsLeft + "秒后重新获取");
                mSecondsLeft--;
                mHandler.postDelayed(this, 1000);
            } else {
                mTvResend.setEnabled(true);
                mTvResend.setText("重新获取验证码");
            }
        }
    };

    public ForgetPwdOrRegisterFragment() {
        // Required empty public constructor
    }

    /**
     * @param identity  user identity of the login screen
     * @param phone     phone number, digits only
     * @param verifyUrl picture code address, or null when the SMS has been sent already
     * @param type      1 to reset the password, 2 to register
     */
    public static ForgetPwdOrRegisterFragment newInstance(String identity, String phone, String verifyUrl, int type) {
        ForgetPwdOrRegisterFragment fragment = new ForgetPwdOrRegisterFragment();
        Bundle args = new Bundle();
        args.putString(IDENTITY, identity);
        args.putString(PHONE, phone);
        args.putString(VERIFY_URL, verifyUrl);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIdentity = getArguments().getString(IDENTITY);
            mPhone = getArguments().getString(PHONE);
            mVerifyUrl = getArguments().getString(VERIFY_URL);
            mType = getArguments().getInt(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_pwd_or_register, container, false);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        mImgVerify = (ImageView) view.findViewById(R.id.img_verify);
        mEdtCode = (EditText) view.findViewById(R.id.edt_code);
        mTvResend = (TextView) view.findViewById(R.id.tv_resend);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        // Starts disabled because the field is empty. The watcher enables it once the trimmed text
        // reaches MIN_CODE_LENGTH.
        mBtnConfirm.setEnabled(false);
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnConfirm.setEnabled(s.toString().trim().length() >= MIN_CODE_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A tap on the picture fetches a new one.
        mImgVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVerifyImage();
            }
        });
        mTvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null sends no verifyCode, so the reply may ask for a picture code
                // instead of sending the SMS.
                requestSms(null);
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mEdtCode.getText().toString().trim();
                // The current mode decides the request: a picture code goes with a new SMS
                // request, and an SMS code goes to the check.
                if (mVerifyUrl != null) {
                    requestSms(code);
                } else {
                    checkSms(code);
                }
            }
        });

        if (mVerifyUrl != null) {
            showPictureStep();
        } else {
            showSmsStep();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown and clears mTvResend. Both the tick and the requestSms reply check
        // that field, so neither touches the dead view.
        mHandler.removeCallbacks(mCountdown);
        mTvResend = null;
        super.onDestroyView();
    }

    private String smsType() {
        // Any type other than 1, including the 0 left when arguments are missing, is sent as
        // register.
        return mType == 1 ? "editpassword" : "register";
    }

    private NewLoginActivity host() {
        // Null once the fragment is detached or sits in another activity, which is why every use
        // checks it first.
        return getActivity() instanceof NewLoginActivity ? (NewLoginActivity) getActivity() : null;
    }

    private void setTip(int visibility, String message) {
        if (host() != null) {
            host().setTip(visibility, message);
        }
    }

    private void showPictureStep() {
        if (host() != null) {
            host().setTitle("输入图形验证码");
        }
        mTvPhone.setText(mPhone);
        mImgVerify.setVisibility(View.VISIBLE);
        mTvResend.setVisibility(View.GONE);
        // Clearing the text makes the watcher disable confirm until a new code is typed.
        mEdtCode.setText("");
        mEdtCode.setHint(R.string.txt_register_picture_code_hint);
        loadVerifyImage();
    }

    private void showSmsStep() {
        if (host() != null) {
            host().setTitle("输入短信验证码");
        }
        mTvPhone.setText("验证码已发送至 " + mPhone);
        mImgVerify.setVisibility(View.GONE);
        mTvResend.setVisibility(View.VISIBLE);
        mEdtCode.setText("");
        mEdtCode.setHint(R.string.txt_register_sms_code_hint);
        mEdtCode.requestFocus();
        // Removing a pending tick before restarting keeps repeated SMS requests from running two
        // countdowns that would each decrement the same counter.
        mHandler.removeCallbacks(mCountdown);
        mSecondsLeft = RESEND_SECONDS;
        mHandler.post(mCountdown);
    }

    /**
     * A relative picture address is taken from the server root.
     */
    private void loadVerifyImage() {
        // Returns when there is no address or the fragment is not attached, since getString and
        // Glide.with both need an attached fragment.
        if (TextUtils.isEmpty(mVerifyUrl) || !isAdded()) {
            return;
        }
        // An address starting with http is used as given. Any other address is appended to
        // server_base_url with no separator added between them.
        String url = mVerifyUrl.startsWith("http") ? mVerifyUrl : getString(R.string.server_base_url) + mVerifyUrl;
        // Both caches are skipped, so every load, including a tap on the picture, fetches a new
        // image even when the address is unchanged.
        Glide.with(this).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImgVerify);
    }

    /**
     * Asks for the SMS, with the picture code when one is given. The answer either confirms that
     * the SMS went out or carries a verifyUrl for a (new) picture code.
     */
    private void requestSms(String pictureCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mPhone);
        params.put("smsType", smsType());
        // With no picture code the verifyCode parameter is left out entirely.
        if (pictureCode != null) {
            params.put("verifyCode", pictureCode);
        }
        AiYunHttpManager.getInstance().post("Verify/getSmsVerify", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                setTip(View.VISIBLE, "获取中...");
                mBtnConfirm.setEnabled(false);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                setTip(View.VISIBLE, "无法连接服务器");
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                // The reply can arrive after the view is gone. mTvResend is null from
                // onDestroyView on, and the step switch below would otherwise touch released
                // views.
                if (!isAdded() || mTvResend == null) {
                    return;
                }
                // On a refusal, such as a wrong picture code, the server message is shown and a
                // fresh picture is loaded. In SMS mode loadVerifyImage returns at once because
                // mVerifyUrl is null.
                if (result.getStatus() != 1) {
                    setTip(View.VISIBLE, result.getMsg());
                    loadVerifyImage();
                    return;
                }
                setTip(View.INVISIBLE, "");
                // Empty data, data without verifyUrl, and data that fails to parse all leave url
                // null, and that null leads to the SMS step.
                String url = null;
                if (!TextUtils.isEmpty(result.getData())) {
                    try {
                        JSONObject data = new JSONObject(result.getData());
                        if (data.has("verifyUrl")) {
                            url = data.getString("verifyUrl");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mVerifyUrl = url;
                if (url != null) {
                    showPictureStep();
                } else {
                    showSmsStep();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                setTip(View.VISIBLE, "获取验证码失败");
            }

            @Override
            public void onFinish(Request request) {
                // Restores the length rule after onBeforeRequest disabled confirm. For example,
                // after showPictureStep has cleared the field, confirm stays off.
                if (mEdtCode != null) {
                    mBtnConfirm.setEnabled(mEdtCode.getText().toString().trim().length() >= MIN_CODE_LENGTH);
                }
            }
        });
    }

    /**
     * Checks the SMS code; a right code leads on to setting the password.
     */
    private void checkSms(String smsCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mPhone);
        params.put("smsType", smsType());
        params.put("smsCode", smsCode);
        AiYunHttpManager.getInstance().post("Verify/checkSmsVerify", params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                setTip(View.INVISIBLE, "");
                mBtnConfirm.setEnabled(false);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                setTip(View.VISIBLE, "无法连接服务器");
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult result, Gson gson) {
                // Status 1 means the code was accepted. Any other status shows the server's
                // message and leaves the user on this step to try again.
                if (result.getStatus() == 1) {
                    if (host() != null) {
                        host().showSetPwdFragment(mPhone, mType);
                    }
                } else {
                    setTip(View.VISIBLE, result.getMsg());
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                setTip(View.VISIBLE, "验证失败");
            }

            @Override
            public void onFinish(Request request) {
                if (mEdtCode != null) {
                    mBtnConfirm.setEnabled(mEdtCode.getText().toString().trim().length() >= MIN_CODE_LENGTH);
                }
            }
        });
    }
}
