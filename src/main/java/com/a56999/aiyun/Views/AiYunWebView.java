/*
 * Adds a 3 dp horizontal progress bar as a child of the web view and installs a chrome client that
 * feeds page progress into it. The bar hides when progress reaches 100 and shows again on a later
 * load below 100. The mHiddenOnLoad flag records whether this client or a caller hid it.
 */
package com.a56999.aiyun.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Web view with a thin loading bar along its top edge. The bar follows the page's progress and
 * hides itself when a page has loaded; getProgressBar lets a screen hide it altogether.
 */
public class AiYunWebView extends WebView {

    private ProgressBar mProgressBar;
    private boolean mHiddenOnLoad;

    public AiYunWebView(Context context) {
        super(context);
        init(context);
    }

    public AiYunWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // 3 dp converted to pixels and truncated; at density 2.75 that is 8.25, so 8 px.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Calling setWebChromeClient again elsewhere would replace this client and stop the bar
        // from updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    // Only a visible bar is hidden and flagged, so a bar a caller already hid
                    // through getProgressBar is never marked as hidden on load.
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                        mHiddenOnLoad = true;
                    }
                } else if (mHiddenOnLoad) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mHiddenOnLoad = false;
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }
}
