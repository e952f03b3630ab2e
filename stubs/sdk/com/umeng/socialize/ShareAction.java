// Stand-in for the Umeng share SDK (com.umeng.socialize): shares media to a platform. There is no
// platform behind it, so nothing is delivered anywhere: share() calls onStart, then onCancel -
// or onResult when a run has set nextShareSucceeds (used up by that share), or onError when no
// platform or media was set.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** Test hook: when true, the next share() reports success (onResult); reset by that share. */
    public static boolean nextShareSucceeds;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        boolean succeed = nextShareSucceeds;
        nextShareSucceeds = false;
        if (listener == null) {
            return;
        }
        if (platform == null || media == null) {
            listener.onError(platform, new IllegalStateException(platform == null ? "no platform set" : "no media set"));
            return;
        }
        listener.onStart(platform);
        if (succeed) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
