// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library): a wheel over the
// displayed values, wrapping the platform NumberPicker, that reports user changes to its listener.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

public class NumberPickerView extends FrameLayout {
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final NumberPicker mPicker;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library's NumberPickerView is a View that draws its own wheel; this stub instead
        // wraps the platform NumberPicker and forwards every call to it.
        mPicker = new NumberPicker(context);
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(mPicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getValue() { return mPicker.getValue(); }

    public void setValue(int value) { mPicker.setValue(value); }

    public int getMinValue() { return mPicker.getMinValue(); }

    public int getMaxValue() { return mPicker.getMaxValue(); }

    public void setMaxValue(int maxValue) { mPicker.setMaxValue(maxValue); }

    public void setDisplayedValues(String[] displayedValues) { mPicker.setDisplayedValues(displayedValues); }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        mPicker.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }
}
