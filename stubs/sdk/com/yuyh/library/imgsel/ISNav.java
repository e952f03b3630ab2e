// Stand-in for the ImageSelector library (com.yuyh.library.imgsel): opens the picking screen
// (com.yuyh.library.imgsel.ui.ISListActivity) for a result. The gallery pick comes back as the
// string-list extra "result", a camera shot as the string extra "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public final class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    private ISNav() {
    }

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void toListActivity(Activity source, ISListConfig config, int requestCode) {
        Intent intent = new Intent(source, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        source.startActivityForResult(intent, requestCode);
    }

    public void toCameraActivity(Activity source, ISCameraConfig config, int requestCode) {
        Intent intent = new Intent(source, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CAMERA, true);
        source.startActivityForResult(intent, requestCode);
    }
}
