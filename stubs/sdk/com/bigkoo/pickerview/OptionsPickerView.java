// Stand-in for Android-PickerView (com.bigkoo.pickerview): picks one entry (or one entry and one of its
// sub-entries) from the lists given to setPicker with NumberPicker wheels, and on confirm hands the
// chosen indexes to the app's OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView extends PickerDialog {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private int contentSize, select1, select2;
    private boolean cyclic1, cyclic2;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private NumberPicker wheel1, wheel2;

    private OptionsPickerView(Builder b) {
        super(b.context);
        listener = b.listener;
        title = b.title;
        if (b.submitText != null) submitText = b.submitText;
        if (b.cancelText != null) cancelText = b.cancelText;
        titleColor = b.titleColor;
        submitColor = b.submitColor;
        cancelColor = b.cancelColor;
        titleSize = b.titleSize;
        buttonSize = b.subCalSize;
        contentSize = b.contentSize;
        outSideCancelable = b.outSideCancelable;
        dialogMode = b.dialog;
        select1 = b.select1;
        select2 = b.select2;
        cyclic1 = b.cyclic1;
        cyclic2 = b.cyclic2;
    }

    public void setPicker(List<?> options) {
        setPicker(options, null);
    }

    public void setPicker(List<?> options, List<? extends List<?>> subOptions) {
        options1 = options;
        options2 = subOptions;
    }

    @Override
    View createContent() {
        LinearLayout row = new LinearLayout(context);
        wheel2 = null;
        wheel1 = wheel(row, options1, select1, cyclic1);
        if (options2 != null) {
            wheel2 = wheel(row, subList(wheel1.getValue()), select2, cyclic2);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel2, subList(newVal), 0);
                    wheel2.setWrapSelectorWheel(cyclic2);
                }
            });
        }
        return row;
    }

    @Override
    void onSubmit(View v) {
        // The third index is always 0, as this picker shows at most two wheels; the library can
        // show a third wheel and report its index.
        listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, v);
    }

    private List<?> subList(int index) {
        return index < options2.size() ? options2.get(index) : null;
    }

    private NumberPicker wheel(LinearLayout row, List<?> items, int selected, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Below API 29 the content text size is ignored here, because NumberPicker.setTextSize
        // needs API 29; the library's own wheels use the size on every version.
        if (contentSize > 0 && Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(contentSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        fill(picker, items, selected);
        picker.setWrapSelectorWheel(cyclic);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(n, 1)];
        labels[0] = "";
        for (int i = 0; i < n; i++) labels[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title, submitText, cancelText;
        private int titleColor, submitColor, cancelColor, titleSize, subCalSize, contentSize, select1, select2;
        private boolean outSideCancelable = true, dialog, cyclic1, cyclic2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) { title = text; return this; }
        public Builder setSubmitText(String text) { submitText = text; return this; }
        public Builder setCancelText(String text) { cancelText = text; return this; }
        public Builder setTitleColor(int color) { titleColor = color; return this; }
        public Builder setSubmitColor(int color) { submitColor = color; return this; }
        public Builder setCancelColor(int color) { cancelColor = color; return this; }
        public Builder setTitleSize(int size) { titleSize = size; return this; }
        public Builder setSubCalSize(int size) { subCalSize = size; return this; }
        public Builder setContentTextSize(int size) { contentSize = size; return this; }
        public Builder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }
        public Builder isDialog(boolean isDialog) { dialog = isDialog; return this; }

        /** Unit labels are not shown by this picker, so their placement has nothing to change. */
        public Builder isCenterLabel(boolean center) { return this; }

        /**
         * The third flag is ignored, as no third wheel exists here.
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            return this;
        }

        public Builder setSelectOptions(int option1) { return setSelectOptions(option1, 0, 0); }

        /**
         * The third index is ignored, as no third wheel exists here.
         */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            select1 = option1;
            select2 = option2;
            return this;
        }

        public OptionsPickerView build() { return new OptionsPickerView(this); }
    }
}
