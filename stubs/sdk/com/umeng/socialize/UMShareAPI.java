// Stand-in for the Umeng share SDK (com.umeng.socialize): sign-in with a platform. There is no
// platform behind it: getPlatformInfo answers onStart, then onCancel - or onComplete with the map
// a run put in nextPlatformInfo (used up by that request).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** Test hook: the profile the next getPlatformInfo completes with; null means it is cancelled. */
    public static Map<String, String> nextPlatformInfo;

    private static final int ACTION_PLATFORM_INFO = 0;
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> info = nextPlatformInfo;
        nextPlatformInfo = null;
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (info != null) {
            listener.onComplete(platform, ACTION_PLATFORM_INFO, new HashMap<>(info));
        } else {
            listener.onCancel(platform, ACTION_PLATFORM_INFO);
        }
    }

    /** Platform screens would answer through here; this stand-in opens none, so nothing is pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
