package com.a56999.aiyun.newApp.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows one modal progress dialog at a time; showing a new one closes the previous one.
 */
public class DialogHelper {
    private static DialogHelper sInstance;
    private ProgressDialog mDialog;

    private DialogHelper() {
    }

    public static synchronized DialogHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DialogHelper();
        }
        return sInstance;
    }

    public void show(Context context, String message) {
        close();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(message);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void close() {
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window went away with its activity; there is nothing left to dismiss.
            }
            mDialog = null;
        }
    }
}
