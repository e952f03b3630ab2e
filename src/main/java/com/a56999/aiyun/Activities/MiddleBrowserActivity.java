package com.a56999.aiyun.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.a56999.aiyun.Hybird.AiYunJavaScriptInterface;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Views.AiYunWebView;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MiddleBrowserActivity extends AppCompatActivity implements IWXAPIEventHandler, View.OnClickListener {


    private AiYunWebView mWebView;
    private String mOrderNo;
    /**
     * Created lazily in onPay, so it stays null until the first aiyunpays link arrives.
     */
    private IWXAPI mWXAPI = null;
    /**
     * mResultUrl is built from the aiyunpays return_url and loaded after WeChat reports success.
     * The host of mUrl decides whether a link loads inside the WebView.
     */
    private String mResultUrl, mUrl;
    /**
     * The Alipay return URL cut at its first '&', loaded back into the WebView.
     */
    private String paramsString = "";
    /**
     * Non-null only after a successful payment. finish uses it to report RESULT_OK.
     */
    private Intent mRsIntent;
    /**
     * Each instance adds itself in onCreate and removes itself in onDestroy, so handleIntent only
     * reaches live screens.
     */
    private static ArrayList<MiddleBrowserActivity> modules = new ArrayList<MiddleBrowserActivity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modules.add(this);
        setContentView(R.layout.activity_middle_browser);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity, full width, content height and a transparent background make the
        // activity sit as a panel over the one below.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        mUrl = getIntent().getStringExtra("url");
        Bundle bundle = getIntent().getBundleExtra("params");

        mWebView = (AiYunWebView) findViewById(R.id.webview);
        mWebView.getProgressBar().setVisibility(View.GONE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 移除系统注入的 JavaScript 接口
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        // The launching "params" bundle is handed to the bridge object, which page scripts reach
        // under the name AiYunInterface.
        mWebView.addJavascriptInterface(new AiYunJavaScriptInterface(this, bundle), "AiYunInterface");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                Log.e("String", "onPageFinished: " + url);
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e("url", "shouldOverrideUrlLoading: " + Uri.parse(url));
                // 拦截跳转微信的url，如果有安装微信，不会出现此错误
                try {
                    // The link is handed to the system as ACTION_VIEW. If no app can open it,
                    // startActivity throws, and the catch below shows a dialog and consumes the
                    // link.
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    new AlertDialog.Builder(MiddleBrowserActivity.this)
                            .setMessage("未检测到微信客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                    return true;
                }

                try {
                    // 解析 aiyunpays 支付链接中的参数，调起微信支付
                    if (url.startsWith("aiyunpays://wap/pay?")) {
                        int questionIndex = url.indexOf("?");
                        String[] params = url.substring(questionIndex + 1).split("&");
                        Map<String, String> paramsMap = new HashMap<>();
                        for (int i = 0; i < params.length; i++) {
                            String subString = params[i];
                            int equalIndex = subString.indexOf("=");
                            String key = subString.substring(0, equalIndex);
                            String value = subString.substring(equalIndex + 1);
                            paramsMap.put(key, value);
                            if (key.equals("return_url")){
                                // substring(1) drops the first character of the return_url value,
                                // for example "/r/1" becomes "r/1", before it is appended to a
                                // fixed base.
                                mResultUrl = "http://api.payhost.example/" + value.substring(1);
                            }
                        }
                        Log.e("PayFragment", "shouldOverrideUrlLoading: " + paramsMap);
                        // Returning true stops the WebView from trying to load the custom scheme
                        // itself.
                        onPay(paramsMap);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The "http" prefix check already covers https links.
                if (url.startsWith("http") || url.startsWith("https")) {
                    PayTask task = new PayTask(MiddleBrowserActivity.this);
                    // payInterceptorWithUrl returns whether the SDK took the URL over. The
                    // callback later delivers the payment result and return URL.
                    boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            String tempUrl = result.getReturnUrl();
                            Log.e("onPayResult", "onPayResult: " + result.getResultCode());
                            if (tempUrl != null && !tempUrl.equals("")) {
                                // Only the part before the first '&' is kept, for example
                                // "a?x=1&y=2" becomes "a?x=1". A '&' at index 0, or none at all,
                                // keeps the whole URL.
                                int questionIndex = tempUrl.indexOf("&");
                                if (questionIndex > 0) {
                                    paramsString = tempUrl.substring(0, questionIndex);
                                }else{
                                    paramsString = tempUrl;
                                }
                            }

                            // resultCode为“9000”则代表支付成功
                            if (result.getResultCode().equals("9000")){
                                Log.e("onActivityResult", "onPayResult: " + result.getResultCode());
                                // A non-null result intent makes finish report RESULT_OK.
                                mRsIntent = new Intent();
                            }

                            if (!TextUtils.isEmpty(paramsString)) {
                                // 无论成功与否,返回给商户网站的同步回调地址
                                Log.e("tempUrl", "onPayResult: " + paramsString);
                                // The result callback is not tied to the UI thread, while WebView
                                // calls belong on it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl(paramsString);
                                    }
                                });
                            }
                        }
                    });
                    // Only the pay page's own site is loaded here, beside the AiYunInterface bridge;
                    // any other site opens in the phone's browser.
                    if (!isIntercepted && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())){
                        view.loadUrl(url);
                    } else if (!isIntercepted){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                // Always returns true, so the WebView never loads a URL on its own. Links of any
                // other scheme are dropped.
                return true;
            }
        });
        Log.e("PayFragment", "onCreateView: " + mUrl);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void finish() {
        // Without a successful payment no result is set, so the caller gets Android's default
        // RESULT_CANCELED.
        if (mRsIntent != null){
            Log.e("onActivityResult", "finish: ");
            setResult(Activity.RESULT_OK, mRsIntent);
        }
        super.finish();
        // Replaces the default close transition with the picker_exit slide.
        overridePendingTransition(0, R.anim.picker_exit);
    }

    /**
     * Called with an incoming WeChat callback intent. Only instances that created their API in
     * onPay receive it, and they handle it through onResp.
     */
    public static void handleIntent(Intent intent) {
        for (MiddleBrowserActivity mod : modules) {
            if (mod.mWXAPI != null) {
                mod.mWXAPI.handleIntent(intent, mod);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null){
            // Destroys the WebView and clears the field so later calls in this class skip it.
            mWebView.destroy();
            mWebView = null;
        }

        if (mWXAPI != null){
            mWXAPI.detach();
            mWXAPI = null;
        }

        // Unregisters this instance so the static list neither keeps it alive nor forwards
        // callbacks to it.
        modules.remove(this);
    }

    private void onPay(Map<String, String> params) {

        PayReq payReq = new PayReq();

        if (mWXAPI == null) {
            // Created with signature checking on and registered under the same app id that is
            // placed in the request.
            mWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            if (mWXAPI != null) {
                mWXAPI.registerApp("YOUR_WX_APP_ID");
            }
        }
        // Only keys present in the link are copied; any missing field stays null in the request.
        if (params.containsKey("partnerid")) {
            payReq.partnerId = params.get("partnerid");
        }
        if (params.containsKey("prepayid")) {
            payReq.prepayId = params.get("prepayid");
        }
        if (params.containsKey("noncestr")) {
            payReq.nonceStr = params.get("noncestr");
        }
        if (params.containsKey("timestamp")) {
            payReq.timeStamp = params.get("timestamp");
        }
        if (params.containsKey("sign")) {
            payReq.sign = params.get("sign");
        }
        if (params.containsKey("package")) {
            payReq.packageValue = params.get("package");
        }
        if (params.containsKey("extdata")) {
            payReq.extData = params.get("extdata");
        }
        payReq.appId = "YOUR_WX_APP_ID";
        // sendReq only reports whether the request was handed to WeChat. The payment outcome
        // arrives later in onResp.
        boolean result = mWXAPI.sendReq(payReq);
        if (result)
            Log.e("12", "onPay: " + 1);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Error code 0 is success. It sets the result intent and loads the parsed return page,
        // while any other code leaves the page as it is.
        if (baseResp.errCode == 0){
            mRsIntent = new Intent();
            mWebView.loadUrl(mResultUrl);
        }else if (baseResp.errCode == -2){
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Goes through the overridden finish, so the result and the exit animation still
            // apply.
            case R.id.img_close:
                finish();
                break;
        }
    }
}
