/*
 * Popup window that fills the screen width, closes on an outside touch, and dims the host
 * activity's window while it is shown. Showing it lowers the window alpha and registers a dismiss
 * listener that restores full alpha and destroys any attached SonicSession.
 */
package com.a56999.aiyun.Views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.a56999.aiyun.R;
import com.tencent.sonic.sdk.SonicSession;

public class AiYunBasePopupView extends PopupWindow {
    private Activity mActivity;
    private WindowManager.LayoutParams mParams;
    public SonicSession sonicSession;

    public AiYunBasePopupView(Activity activity) {
        mActivity = activity;
        setOutsideTouchable(true);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Black at alpha 0xB0 (176 of 255).
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.popup_window_anim);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mParams = mActivity.getWindow().getAttributes();
        mParams.alpha = 0.7f;
        mActivity.getWindow().setAttributes(mParams);
        // This replaces any dismiss listener set before showing, since PopupWindow keeps only one.
        // sonicSession is set to null after destroy, so a second dismiss does not destroy it
        // again.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mParams = mActivity.getWindow().getAttributes();
                mParams.alpha = 1.0f;
                mActivity.getWindow().setAttributes(mParams);
                if (sonicSession!=null){
                    sonicSession.destroy();
                    sonicSession = null;
                }
            }
        });
        super.showAtLocation(parent, gravity, x, y);
    }
}
