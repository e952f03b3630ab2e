/*
 * Shows a modal progress dialog with a spinning image and an optional tip line, keeping one shared
 * instance in a static field. getDialogInstance creates or reuses that instance. setProgressTip
 * and the focus handler both reach the views through the static field rather than through this, so
 * they rely on getDialogInstance having run first.
 */
package com.a56999.aiyun.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.R;

public class AiYunProgressDialog extends Dialog
{
    private Context context;
    private static AiYunProgressDialog dialog;

    public AiYunProgressDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    public AiYunProgressDialog(Context context, int themeResId)
    {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Builds the dialog on the first call and again whenever a different context is passed in;
     * otherwise later calls return that same instance.
     */
    public static AiYunProgressDialog getDialogInstance(Context mContext)
    {
        // The context is compared by reference, so a new screen gets its own dialog, while
        // repeated calls from one screen reuse the existing one.
        if (dialog == null || dialog.context != mContext)
        {
            dialog = new AiYunProgressDialog(mContext, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_layout);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    public void setProgressTip(String txt)
    {
        TextView mTvTip = (TextView) dialog.findViewById(R.id.tv_tip);
        mTvTip.setText(txt);
        // A null tip removes the text line entirely instead of leaving an empty row.
        if (txt != null)
            mTvTip.setVisibility(View.VISIBLE);
        else
            mTvTip.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Starting the spin here, each time the window gains focus, restarts it whenever the
        // dialog is shown again.
        if (hasFocus && dialog != null)
        {
            ImageView ivProgress = (ImageView) dialog.findViewById(R.id.ivProgress);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_progress_anim);//加载动画资源文件
            ivProgress.startAnimation(animation); //给imageview控件添加动画效果
        }

    }
}
