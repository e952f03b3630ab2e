/*
 * Draws a vertical column of index letters and reports which letter the finger is over. onMeasure
 * fixes the letter width and the usable height. onDraw splits that height evenly among the letters
 * and highlights mTouchedIndex. onTouchEvent maps a touch y back to an index with the same spacing
 * and notifies the listener. setTouchedIndex lets outside code move the highlight by letter, and
 * setLettersList swaps the letters and redraws.
 */
package com.a56999.aiyun.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

public class AiYunSideBarView extends View
{
    /**
     * 调试用TAG
     */
    private static final String TAG = "SideBar";
    /**
     * 字母集合(包含*和#)
     */
    private String[] mLetters = {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * 字母集合,用于显示
     */
    private List<String> mLettersList;
    /**
     * 每个字母的宽度
     */
    private int mLetterWidth;
    /**
     * 每个字母的高度
     */
    private int mLetterHeight;
    /**
     * 侧边栏可用高度
     */
    private int mHeight;
    /**
     * 字体画笔
     */
    private Paint mLetterPaint;
    /**
     * 背景画笔
     */
    private Paint mBgPaint;
    private OnLetterChangeListener mListener;
    /**
     * 点击的位置
     */
    private int mTouchedIndex = 0;

    public OnLetterChangeListener getListener()
    {
        return mListener;
    }

    public void setListener(OnLetterChangeListener listener)
    {
        this.mListener = listener;
    }

    public List<String> getLettersList()
    {
        return mLettersList;
    }

    public void setLettersList(List<String> lettersList)
    {
        this.mLettersList = lettersList;
        this.invalidate();
    }

    public AiYunSideBarView(Context context)
    {
        this(context, null);
        init();
    }

    public AiYunSideBarView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        init();
    }

    public AiYunSideBarView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        // Arrays.asList gives a fixed-size list backed by mLetters, so callers cannot add or
        // remove entries through getLettersList unless setLettersList replaced it.
        mLettersList = Arrays.asList(mLetters);
        mLetterPaint = new Paint();
        mLetterPaint.setColor(Color.BLACK);
        mLetterPaint.setTextSize(DensityUtil.dp2px(15));
        mLetterPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mLetterPaint.setAntiAlias(true);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(Color.parseColor("#1DCDEF"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //每个字母的宽度是等宽的
        mLetterWidth = getMeasuredWidth();
        // One letter width is kept back from the height because onDraw puts the first baseline at
        // y = mLetterWidth, e.g. width 40 and height 1000 leave 960 for the letters.
        mHeight = getMeasuredHeight() - mLetterWidth;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        //每个字母的高度
        mLetterHeight = (mHeight) / (mLettersList.size() == 0 ? 1 : mLettersList.size());
        for (int i = 0; i < mLettersList.size(); i++)
        {
            // The paint is shared across the loop, so its colour is set again on every pass.
            if (i == mTouchedIndex)
            {
                mLetterPaint.setColor(Color.parseColor("#4F41FD"));
                mLetterPaint.setFakeBoldText(true);
            } else
            {
                mLetterPaint.setColor(Color.GRAY);
            }
            Rect rect = new Rect();
            // Only the first character of each entry is measured, which is enough for
            // single-letter entries.
            mLetterPaint.getTextBounds(mLettersList.get(i), 0, 1, rect);
            int wordWidth = rect.width();
            // Integer division happens before the cast, e.g. width 40 and glyph width 11 give 20 -
            // 5 = 15 as the left edge.
            float xPos = (float) (mLetterWidth / 2 - wordWidth / 2);
            float yPos = (float) (mLetterWidth + mLetterHeight * i);
            canvas.drawText(mLettersList.get(i), xPos, yPos, mLetterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                //计算y落在哪个字母内
                int index = (int) ((y - mLetterWidth + mLetterHeight) / mLetterHeight);
                if (index != mTouchedIndex)
                {
                    mTouchedIndex = index;
                }
                // An index past either end is still stored, so nothing is highlighted, but it
                // never reaches the list or the listener.
                if (mListener != null && mTouchedIndex >= 0 && mTouchedIndex <= mLettersList.size() - 1)
                {
                    mListener.onLetterChange(mLettersList.get(index));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the MOVE and UP events of the
        // same gesture.
        return true;
    }

    /**
     * 设置被选中部分
     *
     * @param word 被选中的字母
     */
    public void setTouchedIndex(String word)
    {
        for (int i = 0; i < mLettersList.size(); i++)
        {
            // An unknown word, or the letter already highlighted, leaves the state unchanged and
            // skips the redraw.
            if (mLettersList.get(i).equals(word) && mTouchedIndex != i)
            {
                mTouchedIndex = i;
                invalidate();
                break;
            }
        }
    }

    /**
     * Description:回调接口
     */
    public interface OnLetterChangeListener
    {
        void onLetterChange(CharSequence word);
    }
}
