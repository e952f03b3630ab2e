package com.a56999.aiyun.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.a56999.aiyun.Hybird.AiYunJavaScriptInterface;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Views.AiYunWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the web page named by the "param_url" extra. The "params" Bundle (strings only) is handed
 * to the page through the AiYunInterface bridge, whose getParams() returns it as a JSON object,
 * the same way MiddleBrowserActivity does. The toolbar shows the page title once it has loaded.
 */
public class BrowserActivity extends AppActivity {

    private AiYunWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        String url = getIntent().getStringExtra("param_url");
        Bundle params = getIntent().getBundleExtra("params");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        mWebView = (AiYunWebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.addJavascriptInterface(new AiYunJavaScriptInterface(this, params), "AiYunInterface");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the first page's site is loaded here, beside the AiYunInterface bridge; any
                // other web site opens in the phone's browser.
                String home = Uri.parse(getIntent().getStringExtra("param_url")).getHost();
                if (!url.startsWith("http") || TextUtils.equals(Uri.parse(url).getHost(), home)) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title) && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(title);
                }
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
