/*
 * Runs a countdown of mMaxTime seconds on the main thread and draws it as a shrinking arc with the
 * whole seconds left in its middle. updateView records a start time and posts mTick. mTick
 * recomputes the elapsed time from the clock, tells the listeners when the whole-second value
 * changes, redraws, and reposts itself every TICK ms until the time is used up, then fires
 * onTimeArrive once. stop and detaching clear mRunning and remove the pending tick, so no further
 * callbacks arrive. setMaxTime takes effect only at the next updateView.
 */
package com.a56999.aiyun.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.a56999.aiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Round countdown: a ring that empties over the given number of seconds, with the seconds left
 * in the middle. updateView starts it from the full time; the listeners hear every new second
 * and, once, when the time is up. stop ends it without that last call.
 */
public class TimerCountdownView extends View {

    /**
     * Milliseconds between ticks. Each tick measures from mStartTime, so a late tick does not add
     * drift.
     */
    private static final long TICK = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Bound to the main looper, so ticks and listener calls run on the UI thread, where invalidate
     * is allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<CountdownTimerListener> mListeners = new ArrayList<>();
    /**
     * Preferred width and height, 72dp, used by onMeasure.
     */
    private final int mDefaultSize;

    private int mMaxTime;
    /**
     * Whole seconds shown in the middle and last sent to listeners.
     */
    private int mRemaining;
    /**
     * SystemClock.uptimeMillis at the last updateView.
     */
    private long mStartTime;
    private long mElapsed;
    /**
     * Cleared by stop and at time-up; a tick that is still queued checks it and does nothing.
     */
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mElapsed = SystemClock.uptimeMillis() - mStartTime;
            long total = mMaxTime * 1000L;
            // Rounds up to whole seconds. For example, with 10 s and 2500 ms elapsed, (10000 -
            // 2500 + 999) / 1000 = 8, so 8 shows until 3000 ms have passed. Once the time has run
            // out, the value is clamped at 0.
            int remaining = (int) Math.max(0, (total - mElapsed + 999) / 1000);
            // Since updateView sets mRemaining to mMaxTime, the first onCountDown a listener hears
            // is mMaxTime - 1.
            if (remaining != mRemaining) {
                mRemaining = remaining;
                // Iterates over a copy, so a listener can add listeners during the callback
                // without a ConcurrentModificationException.
                for (CountdownTimerListener l : new ArrayList<>(mListeners)) {
                    l.onCountDown(String.valueOf(remaining));
                }
            }
            invalidate();
            // With mMaxTime 0, the first tick ends at once: onTimeArrive fires and onCountDown
            // never does.
            if (mElapsed >= total) {
                mRunning = false;
                for (CountdownTimerListener l : new ArrayList<>(mListeners)) {
                    l.onTimeArrive(true);
                }
            } else {
                mHandler.postDelayed(this, TICK);
            }
        }
    };

    public TimerCountdownView(Context context) {
        this(context, null);
    }

    public TimerCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDefaultSize = (int) (72 * density);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(4 * density);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.btn_unpressed_color));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(4 * density);
        mArcPaint.setColor(ContextCompat.getColor(context, R.color.accent_color));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(18 * density);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.black3));
    }

    /**
     * Length of the countdown in seconds, used from the next updateView on.
     */
    public void setMaxTime(int maxTime) {
        // A negative length becomes 0.
        mMaxTime = Math.max(0, maxTime);
    }

    /**
     * Starts the countdown again from the full time.
     */
    public void updateView() {
        // Drops any queued tick first, so a restart never leaves two tick loops running.
        mHandler.removeCallbacks(mTick);
        mStartTime = SystemClock.uptimeMillis();
        mElapsed = 0;
        mRemaining = mMaxTime;
        mRunning = true;
        invalidate();
        mHandler.post(mTick);
    }

    public void addCountdownTimerListener(CountdownTimerListener listener) {
        // Null and already-added listeners are ignored, so each listener is called at most once
        // per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses 72dp unless the parent gives an exact size or an at-most size that is smaller.
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec), resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mArcPaint.getStrokeWidth();
        // Shrinks the oval by one stroke width, so half the stroke on each side stays inside the
        // view. A 72dp view with a 4dp stroke gets a 68dp oval.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mOval.set(left, top, left + size, top + size);
        canvas.drawOval(mOval, mTrackPaint);
        // Share of the time left; the zero check avoids a division by zero. With 10 s and 2500 ms
        // elapsed, this is 0.75, a 270 degree arc.
        float leftFraction = mMaxTime == 0 ? 0f : Math.max(0f, 1f - mElapsed / (mMaxTime * 1000f));
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise by the share left.
        canvas.drawArc(mOval, -90, 360 * leftFraction, false, mArcPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of (ascent + descent), with ascent negative, centres the
        // digits vertically.
        canvas.drawText(mRemaining + "s", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    public interface CountdownTimerListener {
        /**
         * The seconds still left, as text, each time the number changes.
         */
        void onCountDown(String time);

        /**
         * Called with true once the time is up.
         */
        void onTimeArrive(boolean arrived);
    }
}
