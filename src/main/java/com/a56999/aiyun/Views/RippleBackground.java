/*
 * Draws expanding, fading rings behind the layout's children while a repeating animation runs.
 * startRippleAnimation builds an endless linear 0-to-1 animator over PERIOD, and its update
 * listener stores the current value in mFraction and calls invalidate. onDraw turns that value
 * into RINGS circles at staggered phases. A null mAnimator means stopped: stopRippleAnimation and
 * detaching from the window cancel and clear it, and onDraw then draws no rings.
 */
package com.a56999.aiyun.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.a56999.aiyun.R;

/**
 * Layout that draws rings spreading out from its centre and fading, behind its children, while
 * the ripple animation runs.
 */
public class RippleBackground extends RelativeLayout {

    /**
     * Number of rings drawn at once; each is offset from the next by 1/RINGS of a period.
     */
    private static final int RINGS = 3;
    /**
     * Milliseconds one ring takes to grow from the centre to full size.
     */
    private static final long PERIOD = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mColor;
    private ValueAnimator mAnimator;
    /**
     * Latest animator value in [0, 1]; the update listener writes it and onDraw reads it.
     */
    private float mFraction;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout skips onDraw by default, so without this no ring would ever be drawn.
        setWillNotDraw(false);
        mColor = ContextCompat.getColor(context, R.color.app_color);
        mPaint.setStyle(Paint.Style.FILL);
        // With wrap_content and no children there is still room for the rings.
        setMinimumHeight((int) (120 * getResources().getDisplayMetrics().density));
    }

    public void startRippleAnimation() {
        // A second start call while one is running keeps the existing animator instead of stacking
        // another.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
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

    public void stopRippleAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Runs after mAnimator is nulled, so the next onDraw returns early and the rings
        // disappear.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates a view that has left the window.
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Rings grow to half the shorter side, so they just reach the nearer pair of edges.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // The rings start a third of a period apart; each grows from the centre and fades out.
            float f = (mFraction + i / (float) RINGS) % 1f;
            mPaint.setColor(mColor);
            mPaint.setAlpha((int) (255 * (1f - f) * 0.6f));
            // Example with mFraction 0.8: ring 0 is at 0.8, ring 1 at (0.8 + 0.333) % 1 = 0.133
            // and ring 2 at 0.467. Alpha is 255 * (1 - f) * 0.6, so it is 153 at the centre and
            // falls to 0 at the edge.
            canvas.drawCircle(cx, cy, maxRadius * f, mPaint);
        }
    }
}
