// Stand-in for the Umeng share SDK (com.umeng.socialize.weixin.view): the Activity WeChat calls
// back after a share or sign-in. The stand-in share/sign-in never goes to WeChat, so there is no
// answer to pass on: it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
