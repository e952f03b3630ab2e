/*
 * Shows a short-duration toast with the given text, using the application object from
 * AiYunApplication.getInstance as its context.
 */
package com.a56999.aiyun.Utils;

import android.widget.Toast;

import com.a56999.aiyun.AiYunApplication;

/**
 * 不需要Context的Toast, 使用Application实例显示
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(AiYunApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
