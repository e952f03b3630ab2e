/*
 * Shows a full-width, transparent-backed dialog that swaps three screens in the layout_content
 * container: login, then verification-code entry, then password setting. The identity string comes
 * from the launching intent (default "passenger") and is handed to every fragment it creates. Its
 * public methods change the hosted fragment and keep the title, tip line and back button in step
 * with it. The on-screen back button pops one fragment, while the system back key and the close
 * button end the whole activity through the overridden finish.
 */
package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.Fragments.ForgetPwdOrRegisterFragment;
import com.a56999.aiyun.Fragments.LoginFragment;
import com.a56999.aiyun.Fragments.SetPwdFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginActivity extends AppActivity implements View.OnClickListener {
    private static String TAG = "NewLoginActivity";
    private String mIdentity = "passenger";

    private Button mBtnBack, mBtnClose;
    private TextView mTvTitle, mTvTip;

    private LoginFragment mLoginFragment;
    private ForgetPwdOrRegisterFragment mForgetFragment;

    private SetPwdFragment mPwdFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so this stays ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        // Full width but content height, with a transparent background, so the activity appears as
        // a panel rather than a full screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The default is replaced only when the extra is present; a missing extra keeps
        // "passenger".
        if (getIntent().getStringExtra("identity") != null)
            mIdentity = getIntent().getStringExtra("identity");

        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnClose = (Button) findViewById(R.id.btn_close);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTip = (TextView) findViewById(R.id.tv_tip);

        // Created once and reused, so showLoginFragment always replaces the content with this same
        // instance.
        mLoginFragment = LoginFragment.newInstance(mIdentity);
        showLoginFragment();

        mBtnBack.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

    /**
     * Every exit path (close button, system back, closeLoginActivity) ends here, so each one plays
     * the picker_exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.picker_exit);
    }

    /**
     * The type is a View visibility constant. The text is replaced only when showing, so hiding
     * ignores the message and keeps the old text under the hidden view.
     */
    public void setTip(int type, String message) {
        Log.e(TAG, "setTip: " + message);
        if (type == View.VISIBLE) {
            mTvTip.setText(message);
        }
        mTvTip.setVisibility(type);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Calls the superclass directly because this class's own onBackPressed finishes
                // the activity; the superclass pops the fragment back stack. The header is then
                // reset to the login state.
                super.onBackPressed();
                mBtnBack.setVisibility(View.INVISIBLE);
                setTitle("登录");
                setTip(View.INVISIBLE, "...");
                break;
            case R.id.btn_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The system back key closes the whole dialog instead of stepping back through the fragments.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public void showLoginFragment() {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.layout_content, mLoginFragment, "mLoginFragment");
        // Even the first login screen goes on the back stack.
        mTransaction.addToBackStack(null);
        mTransaction.commit();
    }

    /**
     * Asks the server for a verification code before showing the code screen. Type 1 sends smsType
     * "editpassword", type 2 sends "register", and any other type sends no smsType. The reply
     * decides the next screen: data containing verifyUrl passes that URL on and titles the screen
     * for a picture code, while null, empty or URL-less data passes a null URL and titles it for
     * an SMS code.
     */
    public void showForgetFragment(final String phoneText, final int type) {
        Map<String, String> maps = new HashMap<>();
        maps.put("phone", phoneText);
        if (type == 1){
            maps.put("smsType", "editpassword");
        } else if (type == 2) {
            maps.put("smsType", "register");
        }
        AiYunHttpManager.getInstance().post("Verify/getSmsVerify", maps, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            // Set by onError and onFailure so that onFinish leaves their error tip visible. Each
            // call creates a new callback, so the flag starts false for every request.
            private boolean mFailed;

            @Override
            public void onBeforeRequest(Request request) {
                setTip(View.VISIBLE, "获取中...");
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult aiYunBeanCommonHttpResult, Gson mGson) {
                Log.e(TAG, "onSuccess: " + aiYunBeanCommonHttpResult);
                // Makes the back button visible so the user can pop back to the login screen.
                mBtnBack.setVisibility(View.VISIBLE);
                FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                try {
                    String url = null; // 图形验证码
                    if (aiYunBeanCommonHttpResult.getData() == null || "".equals(aiYunBeanCommonHttpResult.getData())) {
                        setTitle("输入短信验证码");
                    } else {
                        // Data must be a JSON object string. If it fails to parse, the catch below
                        // runs before the commit, so the current fragment stays in place.
                        JSONObject jsonObject = new JSONObject(aiYunBeanCommonHttpResult.getData());
                        if (jsonObject.has("verifyUrl")) {
                            url = jsonObject.getString("verifyUrl");
                            setTitle("输入图形验证码");
                        } else {
                            setTitle("输入短信验证码");
                        }
                    }
                    // The type is passed through unchanged so the code screen knows whether it
                    // serves a password reset or a registration.
                    mForgetFragment = ForgetPwdOrRegisterFragment.newInstance(mIdentity, phoneText, url, type);
                    mTransaction.replace(R.id.layout_content, mForgetFragment, "mForgetFragment");
                    mTransaction.addToBackStack(null);
                    mTransaction.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                mFailed = true;
                setTip(View.VISIBLE, "获取验证码失败");
            }

            @Override
            public void onFinish(Request request) {
                if (!mFailed) {
                    setTip(View.INVISIBLE, "...");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mFailed = true;
                setTip(View.VISIBLE, "无法连接服务器");
            }
        });
    }

    /**
     * Hides the back button, so only the close button leaves this step. The new fragment still
     * goes on the back stack like the others.
     */
    public void showSetPwdFragment(String phoneText, int type) {
        setTitle("设置密码");
        setTip(View.INVISIBLE, "...");
        mBtnBack.setVisibility(View.INVISIBLE);
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mPwdFragment = SetPwdFragment.newInstance(mIdentity, phoneText, type);
        mTransaction.replace(R.id.layout_content, mPwdFragment, "mPwdFragment");
        mTransaction.addToBackStack(null);
        mTransaction.commit();
    }

    /**
     * Hands the result code and intent back to the caller, then closes through the animated
     * finish.
     */
    public void closeLoginActivity(int result, Intent intent) {
        setResult(result, intent);
        finish();
    }
}
