/*
 * Stepper control that splits its content width into thirds: a minus icon on the left, the current
 * number centred in the middle third, and a plus icon on the right. A touch down on the left icon
 * area lowers the number and one on the right icon area raises it, within the min and max bounds.
 * When a bound blocks the step, the configured message shows as a Toast. onDraw computes the icon
 * size that onTouchEvent uses for hit testing, so touches before the first draw see an icon width
 * of 0.
 */
package com.a56999.aiyun.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.a56999.aiyun.R;

public class AiYunNumberPickerView extends View {
    private int mTextColor = Color.BLACK;
    private TextPaint mTextPaint;
    private float mTextSize = 16;
    /**
     * Read from the attributes at init and afterwards changed only by touches; the min and max
     * setters leave it as it is.
     */
    private int mCurrentNum = 0;
    private int mMinNum;
    private int mMaxNum;
    private Drawable mReduceDrawable;
    private Drawable mReduceDrawableDisable;
    private Drawable mPlusDrawable;
    private Drawable mPlusDrawableDisable;
    /**
     * Optional messages; when one is null, hitting that bound shows no Toast.
     */
    private String mMaxString;
    private String mMinString;
    private Context mContext;

    /**
     * Set on each draw and read by onTouchEvent as the width of both tap areas.
     */
    private int mDrawableWidth;
    private onNumberSelectedListener mOnNumberSelectedListener;

    public interface onNumberSelectedListener {
        void onSelectedNum(int number, AiYunNumberPickerView view);
    }

    public AiYunNumberPickerView(Context context) {
        super(context);
        this.mContext = context;
        init(null, 0);
    }

    public AiYunNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs, 0);
    }

    public AiYunNumberPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AiYunNumberPickerView, defStyle, 0);

        mTextColor = a.getColor(
                R.styleable.AiYunNumberPickerView_nvTextColor,
                mTextColor);
        mCurrentNum = a.getInt(
                R.styleable.AiYunNumberPickerView_nvCurrentNum, mCurrentNum);
        mMinNum = a.getInt(
                R.styleable.AiYunNumberPickerView_nvMinNum, mMinNum);
        mMaxNum = a.getInt(
                R.styleable.AiYunNumberPickerView_nvMaxNum, mMaxNum);

        mMinString = a.getString(R.styleable.AiYunNumberPickerView_nvMinText);
        mMaxString = a.getString(R.styleable.AiYunNumberPickerView_nvMaxText);

        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        mTextSize = a.getDimension(
                R.styleable.AiYunNumberPickerView_nvTextSize,
                mTextSize);
        // Each of the four drawables is optional; a missing one is not drawn for that state.
        if (a.hasValue(R.styleable.AiYunNumberPickerView_nvReduceDrawable)) {
            mReduceDrawable = a.getDrawable(
                    R.styleable.AiYunNumberPickerView_nvReduceDrawable);
            mReduceDrawable.setCallback(this);
        }
        if (a.hasValue(R.styleable.AiYunNumberPickerView_nvReduceDrawableDisable)) {
            mReduceDrawableDisable = a.getDrawable(
                    R.styleable.AiYunNumberPickerView_nvReduceDrawableDisable);
            mReduceDrawableDisable.setCallback(this);
        }
        if (a.hasValue(R.styleable.AiYunNumberPickerView_nvPlusDrawable)) {
            mPlusDrawable = a.getDrawable(
                    R.styleable.AiYunNumberPickerView_nvPlusDrawable);
            mPlusDrawable.setCallback(this);
        }
        if (a.hasValue(R.styleable.AiYunNumberPickerView_nvPlusDrawableDisable)) {
            mPlusDrawableDisable = a.getDrawable(
                    R.styleable.AiYunNumberPickerView_nvPlusDrawableDisable);
            mPlusDrawableDisable.setCallback(this);
        }
        a.recycle();
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textWidth = mTextPaint.measureText(mCurrentNum + "");
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float textHeightBottom = fontMetrics.bottom;
        float textHeightTop = fontMetrics.top;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        // Icons are squares as tall as the content unless that is more than a third of the width.
        // Then they shrink to a third, and conPad centres them vertically. Content of 90 x 60
        // gives 30 px icons with conPad 15, while 300 x 60 keeps 60 px icons with conPad 0.
        mDrawableWidth = contentHeight;
        int conPad = 0;
        if (contentHeight > contentWidth / 3) {
            mDrawableWidth = contentWidth / 3;
            conPad = (contentHeight - mDrawableWidth) / 2;
        }
        // The disabled minus icon is used only when the number equals the minimum exactly. The
        // same holds below for the plus icon and the maximum.
        if (mCurrentNum == mMinNum) {
            if (mReduceDrawableDisable != null) {
                mReduceDrawableDisable.setBounds(paddingLeft, paddingTop + conPad,
                        paddingLeft + mDrawableWidth, paddingTop + conPad + mDrawableWidth);
                mReduceDrawableDisable.draw(canvas);
            }
        } else {
            if (mReduceDrawable != null) {
                mReduceDrawable.setBounds(paddingLeft, paddingTop + conPad,
                        paddingLeft + mDrawableWidth, paddingTop + conPad + mDrawableWidth);
                mReduceDrawable.draw(canvas);
            }
        }
        // The x position centres the digits in the middle third. The baseline is paddingTop +
        // (contentHeight + |bottom|) / 2 + |bottom|, using only the font's bottom metric.
        canvas.drawText(mCurrentNum + "", paddingLeft + contentWidth / 3 + (contentWidth / 3 - textWidth) / 2,
                paddingTop + (contentHeight + Math.abs(textHeightBottom)) / 2 + Math.abs(textHeightBottom), mTextPaint);
        if (mCurrentNum == mMaxNum) {
            if (mPlusDrawableDisable != null) {
                mPlusDrawableDisable.setBounds(paddingLeft + contentWidth - mDrawableWidth, paddingTop + conPad,
                        paddingLeft + contentWidth, paddingTop + conPad + mDrawableWidth);
                mPlusDrawableDisable.draw(canvas);
            }
        } else {
            if (mPlusDrawable != null) {
                mPlusDrawable.setBounds(paddingLeft + contentWidth - mDrawableWidth, paddingTop + conPad,
                        paddingLeft + contentWidth, paddingTop + conPad + mDrawableWidth);
                mPlusDrawable.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.e("AiYunNumberPickerView", "onTouchEvent: "+event+":"+event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Tap areas are measured by event.getX: the left one covers (0, mDrawableWidth], and
            // the right one starts at getWidth() - mDrawableWidth.
            if (event.getX() > 0 && event.getX() <= mDrawableWidth) {
                // Example with min 1: at 1, a left tap shows mMinString (if set) instead of going
                // to 0; at 2, it drops to 1 and redraws.
                if (mCurrentNum > mMinNum) {
                    mCurrentNum--;
                    invalidate();
                } else if (mMinString != null){
                    Toast.makeText(mContext, mMinString, Toast.LENGTH_SHORT).show();
                }
            } else if (event.getX() > 0 && event.getX() >= getWidth() - mDrawableWidth) {
                if (mCurrentNum < mMaxNum) {
                    mCurrentNum++;
                    invalidate();
                } else if (mMaxString != null) {
                    Toast.makeText(mContext, mMaxString, Toast.LENGTH_SHORT).show();
                }
            }
            // The listener fires on every touch down, with the current value. This includes taps
            // in the middle third and taps blocked by a bound.
            if (mOnNumberSelectedListener != null) {
                mOnNumberSelectedListener.onSelectedNum(mCurrentNum, this);
            }

        }
        return super.onTouchEvent(event);
    }

    public void setOnNumberSelectedListener(onNumberSelectedListener listener) {
        mOnNumberSelectedListener = listener;
    }

    /**
     * Only the stored bound changes before the redraw. This can change which icon looks disabled
     * but does not move the current number.
     */
    public void setMinNum(int minNum) {
        this.mMinNum = minNum;
        invalidate();
    }

    /**
     * As with setMinNum, only the stored bound changes before the redraw.
     */
    public void setMaxNum(int maxNum) {
        this.mMaxNum = maxNum;
        invalidate();
    }
}
