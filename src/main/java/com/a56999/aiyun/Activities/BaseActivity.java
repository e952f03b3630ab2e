package com.a56999.aiyun.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import permissions.dispatcher.PermissionRequest;

/**
 * 普通页面的父类: 提供加载框、权限说明对话框、顶部提示栏(网络/定位)和拨打电话
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 顶部提示栏, 由子类在 onCreate 中 findViewById 赋值, 点击后按 mTipType 打开对应的设置页面
     */
    protected TextView mTip;

    /**
     * 提示类型: -1 无提示, 0 网络未连接, 1 定位权限未开启, 2 定位服务未开启
     */
    protected int mTipType = -1;

    private ProgressDialogFragment mDialogFragment;

    /**
     * @return 本页面的加载框, 请求前 show(getSupportFragmentManager(), tag), 结束后 dismiss()
     */
    public DialogFragment getDialogFragment() {
        if (mDialogFragment == null) {
            mDialogFragment = new ProgressDialogFragment();
        }
        return mDialogFragment;
    }

    /**
     * 权限说明对话框: "允许" 继续请求权限, "拒绝" 取消请求
     *
     * @param messageResId 说明文字
     */
    public void showRationaleDialog(int messageResId, final PermissionRequest request) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    /**
     * 设置顶部提示栏: -1 隐藏, 0 网络, 1 定位权限, 2 定位服务
     */
    public void setTipType(int type) {
        mTipType = type;
        if (mTip == null) {
            return;
        }
        switch (type) {
            case 0:
                mTip.setText("网络不可用，点击设置网络");
                mTip.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTip.setText("定位权限未开启，点击开启");
                mTip.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTip.setText("定位服务未开启，点击开启");
                mTip.setVisibility(View.VISIBLE);
                break;
            default:
                mTip.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 打开拨号界面并填入号码
     */
    public void call(String phone) {
        if (phone == null || phone.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 加载框: 重复 show 或未显示时 dismiss 都会被忽略, 页面状态已保存时也不会崩溃
     */
    public static class ProgressDialogFragment extends DialogFragment {

        private boolean mShowing;

        public ProgressDialogFragment() {
            setCancelable(false);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            if (mShowing || manager.isStateSaved()) {
                return;
            }
            mShowing = true;
            super.show(manager, tag);
        }

        @Override
        public void dismiss() {
            if (!mShowing) {
                return;
            }
            mShowing = false;
            if (getFragmentManager() != null) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            mShowing = false;
        }
    }
}
