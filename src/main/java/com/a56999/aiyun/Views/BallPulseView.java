/*
 * Draws three filled circles in a row whose radii pulse in turn, driven by one repeating 750 ms
 * linear animator that stores its progress in mFraction and redraws. onDraw derives each ball's
 * scale from that shared fraction and the ball's index. The animator starts on attach unless one
 * is already running, and it is cancelled and dropped on detach. startAnim cancels any running
 * animator before creating a new one.
 */
package com.a56999.aiyun.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.a56999.aiyun.R;

/**
 * Three balls in a row that grow and shrink one after the other, as a busy indicator. They
 * pulse while the view is attached; startAnim restarts them.
 */
public class BallPulseView extends View {

    private static final int BALLS = 3;
    private static final long PERIOD = 750;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpace;
    private ValueAnimator mAnimator;
    /**
     * Animation progress from 0 to 1, read by onDraw; it stays 0 until the animator first updates.
     */
    private float mFraction;

    public BallPulseView(Context context) {
        this(context, null);
    }

    public BallPulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpace = 4 * density;
        mPaint.setColor(ContextCompat.getColor(context, R.color.accent_color));
        // Views made in code get an id too, so a ConstraintSet can place them.
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
    }

    public void setAnimatingColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void startAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(PERIOD);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAnimator == null || !mAnimator.isRunning()) {
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Clearing the reference lets onAttachedToWindow start a fresh animator if the view is
            // attached again.
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size fits the row plus padding: at density 2, three 16 px balls and two 8 px
        // gaps give 64 px wide and 16 px high. resolveSize then respects an exact or at-most limit
        // from the parent.
        int w = (int) (BALLS * 2 * mRadius + (BALLS - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = BALLS * 2 * mRadius + (BALLS - 1) * mSpace;
        // Centres the row horizontally; x starts at the first ball's centre.
        float x = (getWidth() - rowWidth) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < BALLS; i++) {
            // Each ball runs a third of a period behind the one before it.
            float phase = (mFraction + 1f - i / (float) BALLS) % 1f;
            // |cos(πφ)| is 1 at phase 0 and 0 at phase 0.5, so each radius swings between 30% and
            // 100%. At mFraction 0, ball 1 has phase 2/3, cos(2π/3) = −0.5, so its scale is 0.3 +
            // 0.35 = 0.65.
            float scale = 0.3f + 0.7f * (float) Math.abs(Math.cos(Math.PI * phase));
            canvas.drawCircle(x, y, mRadius * scale, mPaint);
            x += 2 * mRadius + mSpace;
        }
    }
}
