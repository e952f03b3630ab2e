/*
 * Page indicator that draws a centred row of dots in the normal colour, then one dot in the
 * selected colour on top. Callers set the dot count and the selected index. The index is a float,
 * so a fractional value places the selected dot between two positions.
 */
package com.a56999.aiyun.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.a56999.aiyun.R;

public class AiYunIndicatorView extends View {
    /**
     * Used both as the circle radius in drawCircle and as the per-dot step in the spacing formula.
     */
    private int mCircleSize = 10;
    private int mCircleSpace = 20;

    private int mSelectedColor = Color.RED;
    private int mNormalColor = Color.GRAY;
    private float mDimension;
    private TextPaint mTextPaint;
    private int mCount;
    private float mSelectedIndex;

    public AiYunIndicatorView(Context context) {
        super(context);
        init(null, 0);
    }

    public AiYunIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AiYunIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AiYunIndicatorView, defStyle, 0);

        mSelectedColor = a.getColor(
                R.styleable.AiYunIndicatorView_indicatorSelectedColor,
                mSelectedColor);
        mNormalColor = a.getColor(
                R.styleable.AiYunIndicatorView_indicatorNormalColor,
                mNormalColor);
        mDimension = a.getDimension(
                R.styleable.AiYunIndicatorView_indicatorDimension,
                mDimension);
        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        a.recycle();
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(mDimension);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        // The row is count * size + (count + 1) * space wide and centred horizontally. Width 200
        // with 3 dots gives 30 + 80 = 110, so conX = 45 and the dot centres sit at 65, 95 and 125.
        int conX = (contentWidth - (mCount * mCircleSize + (mCount + 1)*mCircleSpace)) / 2;
        int conY = (contentHeight - mCircleSize) / 2;

        mTextPaint.setColor(mNormalColor);
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(conX + i * mCircleSize + (i+1) * mCircleSpace, conY, mCircleSize, mTextPaint);
        }
        mTextPaint.setColor(mSelectedColor);
        // Same formula with the float index: index 0.5 in the example above lands at 80, halfway
        // between the first two dots.
        canvas.drawCircle(conX  + mSelectedIndex * mCircleSize + (mSelectedIndex + 1) * mCircleSpace, conY, mCircleSize, mTextPaint);
    }

    public void setCount(int count) {
        this.mCount = count;
        // A count of 0 hides the view without redrawing; any other count shows it and redraws.
        if (count == 0)
            setVisibility(GONE);
        else {
            setVisibility(VISIBLE);
            invalidate();
        }
    }

    public void setSelectedIndex(float index) {
        this.mSelectedIndex = index;
        invalidate();
    }
}
