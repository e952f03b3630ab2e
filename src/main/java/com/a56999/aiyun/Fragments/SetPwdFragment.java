/*
 * Runs the final step of either registration or password reset for a phone number: the user picks
 * a password and the fragment sends it to the server. newInstance puts identity, phone and type
 * into the arguments, onCreate reads them back, and onStart uses the type to choose the visible
 * fields, the button label and the endpoint path. The confirm button is enabled only once the
 * password is long enough, and it calls registerOrResetPwd, which posts through AiYunHttpManager
 * and shows progress on the button's parent while the request runs. The host must be a
 * NewLoginActivity, because the callbacks cast to it to show tips and to switch back to login.
 */
package com.a56999.aiyun.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.a56999.aiyun.Activities.BrowserActivity;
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

public class SetPwdFragment extends Fragment {
    // the fragment initialization parameters
    private static final String IDENTIFY = "identify";
    private static final String TEL = "";
    private static final String TYPE = "type";

    /**
     * The identity is sent only when registering (type 2).
     */
    private String mIdentify;
    private String mTel;
    /**
     * This default path is replaced in onStart, so the value used is whichever one the last
     * onStart set.
     */
    private String mUrl = "User/register";
    /**
     * A type other than 1 or 2 skips the UI switch in onStart, so the layout defaults stay and the
     * default register path is used.
     */
    private int mType;

    private EditText mEdtPwd;
    private PhoneEditText mEdtRecPhone;
    private Button mBtnLogin;
    private TextView mTvRule;

    public SetPwdFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param identify user identity sent on registration
     * @param tel phone number
     * @param type 1 to reset the password, 2 to register
     * @return A new instance of fragment SetPwdFragment.
     */
    public static SetPwdFragment newInstance(String identify, String tel, int type) {
        // Values stored in the arguments bundle outlive recreation of the fragment and are read
        // back in onCreate.
        SetPwdFragment fragment = new SetPwdFragment();
        Bundle args = new Bundle();
        args.putString(IDENTIFY, identify);
        args.putString(TEL, tel);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the strings stay null and the type stays 0, which falls into the
        // default handling described on mType.
        if (getArguments() != null) {
            mIdentify = getArguments().getString(IDENTIFY);
            mTel = getArguments().getString(TEL);
            mType = getArguments().getInt(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_register, container, false);
        mEdtPwd = (EditText) mView.findViewById(R.id.edt_pwd);
        mTvRule = (TextView)mView.findViewById(R.id.tv_user_rule);
        mEdtRecPhone = (PhoneEditText) mView.findViewById(R.id.edt_rec_phone);
        mBtnLogin = (Button) mView.findViewById(R.id.btn_confirm);

        mEdtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button follows the raw length on every edit: 7 characters leave it disabled,
                // and the 8th enables it.
                if (charSequence.length() >= 8)
                    mBtnLogin.setEnabled(true);
                else
                    mBtnLogin.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerOrResetPwd();
            }
        });
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so the views and the URL are set
        // again from mType every time.
        if (mType==1) {
            mEdtRecPhone.setVisibility(View.GONE);
            mBtnLogin.setText(R.string.btn_setting_pwd);
            mTvRule.setVisibility(View.GONE);

            mUrl = "User/resetPassword";
        }else if (mType==2) {
            mEdtRecPhone.setVisibility(View.VISIBLE);
            mBtnLogin.setText(R.string.txt_register);

            mUrl = "User/register";

            mTvRule.setVisibility(View.VISIBLE);
            mTvRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("param_url", "http://api.service.example/Home/Userprotocol/passSpeciService");
                    startActivity(intent);
                }
            });
        }

        // Focus goes to the password field, since it is the only input shown in reset mode.
        mEdtPwd.requestFocus();

    }


    private void registerOrResetPwd() {

        // The button is normally disabled below 8 characters, so this empty check matters only if
        // the click is reached some other way.
        if (TextUtils.isEmpty(mEdtPwd.getText().toString())) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
        }else {

            // The phone number and the encoded password are sent for both endpoints, and the other
            // keys are added only for registration.
            HashMap<String,String> params = new HashMap<String, String>();
            params.put("phone", mTel);
            //加密参数
            params.put("password", Arithmetic.encryptBASE64(mEdtPwd.getText().toString().trim(),""));
            if (mType==2) {
                params.put("identity", mIdentify);
                // The referral phone is added only when PhoneEditText returns a non-null value.
                if (mEdtRecPhone.getPhoneText()!=null) {
                    params.put("recPhone", mEdtRecPhone.getPhoneText());
                }
            }

            // The callback has four steps: onBeforeRequest starts the progress display, onFailure
            // or onSuccess reports the outcome, and onFinish removes the progress display.
            AiYunHttpManager.getInstance().post(mUrl, params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
                @Override
                public void onBeforeRequest(Request request) {
                    ((NewLoginActivity)getActivity()).setTip(0,"");

                    // The button's parent must be a ConstraintLayout for this cast to succeed, and
                    // the tag "test" must match the one passed to hiddenProgress in onFinish so
                    // the same indicator is removed.
                    ViewUtils.showProgress((ConstraintLayout) mBtnLogin.getParent(), "test", getResources().getColor(R.color.btn_unpressed_color), getResources().getColor(R.color.accent_color));

                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // The response may arrive after the fragment has been detached, when
                    // getActivity would return null, so the callback stops there.
                    if (!isAdded()) {
                        return;
                    }
                    ((NewLoginActivity)getActivity()).setTip(0,"无法连接服务器");
                }

                @Override
                public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson gson) {
                    Log.e("TAG", "onSuccess: "+aiYunBeanCommonHttpResult );
                    // Same detachment guard as in onFailure, and it comes before any use of
                    // getActivity.
                    if (!isAdded()) {
                        return;
                    }
                    ((NewLoginActivity)getActivity()).setTip(0,aiYunBeanCommonHttpResult.getMsg());

                    // The server message is shown whatever the status is. Only status 1 continues:
                    // register mode finishes the activity, and reset mode switches the host back
                    // to its login fragment.
                    if (aiYunBeanCommonHttpResult.getStatus()==1) {
                        //成功后进行显示
                        if (mType==2) {
                            try {
                                // The data field is a JSON string, and it must contain user_id.
                                // Otherwise getString throws, and the activity stays open showing
                                // only the message.
                                JSONObject result = new JSONObject(aiYunBeanCommonHttpResult.getData());
                                String user_id = result.getString("user_id");
                                // The user id is kept both in preferences and in the static
                                // Utils.USER_ID, so it is available right away and after a
                                // restart.
                                Utils.savePreference(getActivity(),"user_id",user_id);
                                Utils.USER_ID = user_id;

                                //注册完成后返回结果并关闭页面
                                Intent i = new Intent();
                                i.putExtra("user_id", user_id);
                                // The caller of the host activity gets RESULT_OK with the new
                                // user_id in the result intent.
                                getActivity().setResult(Activity.RESULT_OK, i);
                                getActivity().finish();
                            } catch (JSONException e) {
                                // A parse failure is only printed, and the activity stays open
                                // with the tip already shown.
                                e.printStackTrace();
                            }
                        }else {
                            ((NewLoginActivity)getActivity()).showLoginFragment();
                        }
                    }
                }

                @Override
                public void onError(Response response, String errorMsg) {

                }

                @Override
                public void onFinish(Request request) {
                    // Hiding is delayed by 300 ms, so the progress indicator stays visible briefly
                    // even when the request finishes quickly.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.hiddenProgress((ConstraintLayout) mBtnLogin.getParent(), "test");
                        }
                    },300);
                }
            });
        }
    }
}
