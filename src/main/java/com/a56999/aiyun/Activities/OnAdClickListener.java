/*
 * Package-private callback for an ad tap, passing the view, link and sCache.
 */
package com.a56999.aiyun.Activities;

import android.view.View;

interface OnAdClickListener {
    void onAdClick(View v, String link, String sCache);
}
