// Stand-in for Android-PickerView (com.bigkoo.pickerview): picks a date and/or a time with the platform
// DatePicker/TimePicker (which parts show follows setType: year, month, day, hour, minute, second) and
// on confirm hands the chosen Date to the app's OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private DatePicker datePicker;
    private TimePicker timePicker;

    private TimePickerView(Builder b) {
        super(b.context);
        listener = b.listener;
        type = b.type;
        title = b.title;
        titleColor = b.titleColor;
        submitColor = b.submitColor;
        cancelColor = b.cancelColor;
        outSideCancelable = b.outSideCancelable;
    }

    @Override
    View createContent() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        datePicker = null;
        timePicker = null;
        // The platform DatePicker shows year, month and day together, so any one date flag brings
        // up all three, unlike the library's separate wheels.
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            box.addView(datePicker);
        }
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            box.addView(timePicker);
        }
        return box;
    }

    @Override
    void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        if (datePicker != null) {
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        c.set(Calendar.HOUR_OF_DAY, timePicker != null && type[3] ? timePicker.getCurrentHour() : 0);
        c.set(Calendar.MINUTE, timePicker != null && type[4] ? timePicker.getCurrentMinute() : 0);
        // Seconds are always 0, as the sixth type flag is never read; the library shows a seconds
        // wheel when that flag is set.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        listener.onTimeSelect(c.getTime(), v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, false};
        private String title;
        private int titleColor, submitColor, cancelColor;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) { this.type = type; return this; }
        public Builder setTitleText(String text) { title = text; return this; }
        public Builder setTitleColor(int color) { titleColor = color; return this; }
        public Builder setSubmitColor(int color) { submitColor = color; return this; }
        public Builder setCancelColor(int color) { cancelColor = color; return this; }
        public Builder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }

        /** The platform pickers show no unit labels, so the label texts and placement change nothing. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean center) { return this; }

        public TimePickerView build() { return new TimePickerView(this); }
    }
}
