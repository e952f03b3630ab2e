/*
 * Measures itself to a default of 50 dp in each direction, within what the parent's measure spec
 * allows, and prepares a white, filled, anti-aliased paint in its constructor.
 */
package com.a56999.aiyun.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class AiYunSlideView extends View
{

    private Paint mPaint;
    /**
     * Given in dp and converted to pixels with DensityUtil.dp2px during measuring.
     */
    public static final int DEFAULT_SIZE = 50;
    /**
     * 滑块背景色
     */
    public int mSelectedBgColor;
    /**
     * 滑块字体颜色
     */
    public int mSelectedTextColor;
    /**
     * 未选择的字体颜色
     */
    public int mUnSelectedTextColor;
    /**
     * 当前选中索引
     */
    private int mSelectIndex = 0;


    /**
     * 列表展示项
     */
    private List mTexts;

    public AiYunSlideView(Context context)
    {
        // Both shorter constructors chain to the three-argument one, so the paint is set up
        // exactly once.
        this(context, null);
    }

    public AiYunSlideView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AiYunSlideView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // resolveSize uses the spec size for EXACTLY, the smaller of the two for AT_MOST, and the
        // default for UNSPECIFIED. For example, wrap_content inside a 60 px parent at density 2
        // gives min(100, 60) = 60.
        int default_size = DensityUtil.dp2px(DEFAULT_SIZE);
        int width = resolveSize(default_size, widthMeasureSpec);
        int height = resolveSize(default_size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
    }
}
