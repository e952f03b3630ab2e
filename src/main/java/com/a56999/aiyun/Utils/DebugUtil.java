/*
 * Writes debug and error lines to the Android log under one shared tag; String.valueOf turns a
 * null message into the text "null".
 */
package com.a56999.aiyun.Utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugUtil {

    private static final String TAG = "AiYun";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
