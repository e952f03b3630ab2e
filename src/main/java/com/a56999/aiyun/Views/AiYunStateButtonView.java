/*
 * Shows either a Button or an indeterminate circular spinner in the same spot, switched by
 * setState. The constructor reads the styled attributes into fields. initViews builds the button
 * and then the spinner, applies the enabled flag, and calls setState with the attribute value.
 * onMeasure sizes the whole view after the first child, the button, so the footprint does not
 * change when the spinner takes over. Text, click listener and enabled state are forwarded to the
 * inner button.
 */
package com.a56999.aiyun.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.a56999.aiyun.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class AiYunStateButtonView extends FrameLayout
{


    private static final String TAG = "AiYunStateButtonView";
    private boolean mBtnEnable;
    private float mBtnTextSize = 12;
    private int mBtnTextColor;
    private String mBtnText;
    private Drawable mBackground;
    private boolean mState = true;
    private Button mBtn;
    private CircularProgressView mProgressView;

    public AiYunStateButtonView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        // Missing attributes fall back to white text, a size of 12, disabled, and state true
        // (button shown).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AiYunStateButtonView);
        mBackground = typedArray.getDrawable(R.styleable.AiYunStateButtonView_background);
        mBtnTextColor = typedArray.getColor(R.styleable.AiYunStateButtonView_BtnTextColor, 0xFFFFFFFF);
        mBtnTextSize = typedArray.getDimension(R.styleable.AiYunStateButtonView_BtnTextSize, mBtnTextSize);
        mBtnEnable = typedArray.getBoolean(R.styleable.AiYunStateButtonView_BtnEnable, mBtnEnable);
        mBtnText = typedArray.getString(R.styleable.AiYunStateButtonView_BtnText);
        mState = typedArray.getBoolean(R.styleable.AiYunStateButtonView_stateOfBtn, mState);
        // The typed array is recycled only after every attribute has been read from it.
        typedArray.recycle();
        initViews();
    }

    private void initViews()
    {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        mBtn = new Button(getContext());
        mBtn.setText(mBtnText);
        mBtn.setTextColor(mBtnTextColor);
        // getDimension returns pixels, so the size is applied in px to avoid scaling it a second
        // time.
        mBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBtnTextSize);
        if (mBackground != null)
        {
            mBtn.setBackground(mBackground);
            Log.e(TAG, "initViews: " + mBackground);
        }
        mBtn.setLayoutParams(layoutParams);
        addView(mBtn);

        mProgressView = new CircularProgressView(getContext());
        mProgressView.setIndeterminate(true);
        mProgressView.setColor(ContextCompat.getColor(getContext(), R.color.accent_color));
        // The spinner is given 10 px margins above and below.
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
        mProgressView.setLayoutParams(layoutParams);
        // The spinner runs continuously and is only hidden or shown by setState.
        mProgressView.startAnimation();
        addView(mProgressView);

        mBtn.setEnabled(mBtnEnable);
        // Called after both children exist, because setState touches both of them.
        setState(mState);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            // measureChild does not skip GONE children, so the button keeps a measured size even
            // while the spinner is showing.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        if (count > 0)
        {
            View child = getChildAt(0);
            int cHeight = child.getMeasuredHeight();
            int cWidth = child.getMeasuredWidth();
            // Overrides FrameLayout's own measurement with the button's size, for example the
            // height of one button row.
            setMeasuredDimension(cWidth, cHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    public void setBtnEnable(boolean enable)
    {
        Log.e(TAG, "setEnable: " + enable);
        mBtn.setEnabled(enable);
    }

    public void setState(boolean state)
    {
        // true shows only the button, false only the spinner; GONE removes the hidden one from
        // layout.
        if (state)
        {
            mBtn.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);
        } else
        {
            mProgressView.setVisibility(View.VISIBLE);
            mBtn.setVisibility(View.GONE);
        }
    }

    public void setText(String text)
    {
        mBtn.setText(text);
    }

    public void setBtnOnClickListener(@Nullable OnClickListener l)
    {
        // The listener goes on the inner button, so taps while the spinner shows are not delivered
        // to it.
        mBtn.setOnClickListener(l);
    }
}
