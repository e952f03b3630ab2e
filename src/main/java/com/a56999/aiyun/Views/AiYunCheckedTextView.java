/*
 * Checkable view that draws a bordered box with centred text and an optional drawable. It uses the
 * checked colour when checked, and the text and border colours otherwise. Touching an ordinary
 * instance toggles it on ACTION_DOWN; touching a special-type instance instead opens a numeric
 * input dialog, whose confirmed text becomes the label and marks the view checked. setChecked,
 * toggle and setText all redraw through invalidate and report to the single
 * OnCheckedChangeListener, but setChecked reports only real changes.
 */
package com.a56999.aiyun.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import com.a56999.aiyun.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class AiYunCheckedTextView extends View implements Checkable {
    private String mText;
    private int mTextColor;
    private Drawable mLeftDrawable;
    private int mCheckedColor;//选中时显示的颜色
    private int mBorderColor;
    private float mTextSize = 0;
    private float mBorderSize = 0;
    private boolean mChecked;
    private boolean mIsSpecialType;

    private float mTextWidth;
    private float mTextHeight;

    private TextPaint mTextPaint;
    private TextPaint mBorderPaint;

    /**
     * Only one listener is kept. setOnCheckedChangeListener replaces it, and null turns callbacks
     * off.
     */
    private OnCheckedChangeListener mListener;

    public interface OnCheckedChangeListener {
        void onChange(AiYunCheckedTextView view, boolean checked);
    }


    public AiYunCheckedTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public AiYunCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AiYunCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AiYunCheckedTextView, defStyle, 0);

        mText = a.getString(
                R.styleable.AiYunCheckedTextView_atvText);
        // The colour fields start at 0, so an unset colour attribute leaves that colour fully
        // transparent.
        mTextColor = a.getColor(
                R.styleable.AiYunCheckedTextView_atvTextColor,
                mTextColor);
        mCheckedColor = a.getColor(
                R.styleable.AiYunCheckedTextView_atvCheckedColor,
                mCheckedColor);
        mBorderColor = a.getColor(
                R.styleable.AiYunCheckedTextView_atvBorderColor,
                mBorderColor);

        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        mTextSize = a.getDimension(
                R.styleable.AiYunCheckedTextView_atvTextSize,
                mTextSize);

        // Sizes stay 0 when unset, which gives zero-size text and a stroke width of 0 for the
        // border.
        mBorderSize = a.getDimension(
                R.styleable.AiYunCheckedTextView_atvBorderSize,
                mBorderSize);

        // Despite the attribute name, onDraw stretches this drawable over the whole content area
        // and draws it after the text.
        if (a.hasValue(R.styleable.AiYunCheckedTextView_atvExample)) {
            mLeftDrawable = a.getDrawable(
                    R.styleable.AiYunCheckedTextView_atvExample);
            mLeftDrawable.setCallback(this);
        }
        mChecked = a.getBoolean(R.styleable.AiYunCheckedTextView_atvChecked, mChecked);
        mIsSpecialType = a.getBoolean(R.styleable.AiYunCheckedTextView_atvIsSpecialType, mIsSpecialType);
        // The TypedArray is recycled only after every attribute above has been read from it.
        a.recycle();

        // Set up a default TextPaint object
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(mTextSize);
        mBorderPaint = new TextPaint();
        mBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setTextAlign(Paint.Align.LEFT);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderSize);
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

        // Colours are chosen from mChecked on every draw, so a state change needs only invalidate.
        if (mChecked) {
            mBorderPaint.setColor(mCheckedColor);
            mTextPaint.setColor(mCheckedColor);
        } else {
            mBorderPaint.setColor(mBorderColor);
            mTextPaint.setColor(mTextColor);
        }
        Log.e("AiYunCheckedTextView", "onDraw: "+mBorderPaint.getColor()+":"+mTextPaint.getColor());
        String text = mText == null ? "" : mText;
        mTextWidth = mTextPaint.measureText(text);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Only the font's bottom metric is used. The baseline below is paddingTop + (contentHeight
        // + bottom) / 2 + |bottom|: contentHeight 40 and bottom 5 put it 27.5 px below the top
        // padding. The x position centres the measured text width in the content area.
        mTextHeight = fontMetrics.bottom;
        // The border is inset 1 px from the left and top and 2 px from the right and bottom,
        // independent of padding.
        canvas.drawRect(1, 1, getWidth() - 2, getHeight() - 2, mBorderPaint);
        canvas.drawText(text, paddingLeft + (contentWidth - mTextWidth) / 2,
                paddingTop + (contentHeight + mTextHeight) / 2 + Math.abs(mTextHeight), mTextPaint);
        if (mLeftDrawable != null) {
            mLeftDrawable.setBounds(paddingLeft, paddingTop,
                    paddingLeft + contentWidth, paddingTop + contentHeight);
            mLeftDrawable.draw(canvas);
        }

    }

    @Override
    public void setChecked(boolean checked) {
        Log.e("AiYunCheckedTextView", "setChecked: "+checked+":"+mChecked);
        // A special-type view takes the fixed label on every setChecked call, replacing any text
        // entered through the dialog.
        if (mIsSpecialType) {
            mText = "其它";
        }
        // Setting the current state again does nothing, so the listener fires only on a real
        // change.
        if (mChecked != checked) {
            mChecked = checked;
            if (mListener != null)
                mListener.onChange(this, mChecked);
            invalidate();
        }
    }
    /**
     * Unlike setChecked, this always marks the view checked and calls the listener, even if it was
     * already checked.
     */
    public void setText(String text){
        mText = text;
        mChecked = true;
        if (mListener != null)
            mListener.onChange(this, mChecked);
        invalidate();
    }
    public String getText()
    {
        return  mText;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("AiYunCheckedTextView", "onTouchEvent: "+event.getAction());
        // The dialog is built and shown for each event passed in, whatever its action. The "1" and
        // "2" arguments are the input hint and the prefill.
        if (mIsSpecialType) {
            new MaterialDialog.Builder(getContext())
                    .title("感谢费")
                    .iconRes(R.mipmap.ic_launcher)
                    .widgetColor(Color.BLUE)
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .input("1", "2", new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                            Log.i("xyz", "输入的是：" + input);
                            // The positive button is enabled only while the input is longer than
                            // 10 characters.
                            if (input.length() <= 10) {
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            } else {
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                            }
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Confirming passes the typed text to setText, which checks the view
                            // and notifies the listener.
                            setText(dialog.getInputEditText().getText().toString());
                        }
                    })
                    .show();
        } else {
            // Acting on ACTION_DOWN alone means one tap flips the state once, not again on
            // ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                toggle();
            }
        }
        return super.onTouchEvent(event);
    }
}
