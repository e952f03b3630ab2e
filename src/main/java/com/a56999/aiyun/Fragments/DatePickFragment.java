/*
 * A bottom dialog lets the user pick one of seven days, an hour and a minute in 5-minute steps,
 * and returns the result as a Date through OnSelectedTimeListener. The pickers are filled from
 * label lists: mDayLists with its parallel mYearLists, then mHourLists and mMinuteLists. initTime
 * rebuilds these lists from a Calendar, and setData loads each list into its picker and restores
 * the label that was showing before, if the new list still has it. onValueChange rebuilds the
 * hours and minutes when the day changes, and only the minutes when the hour changes. On confirm
 * the chosen labels are turned back into a Calendar.
 */
package com.a56999.aiyun.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DatePickFragment extends DialogFragment
        implements NumberPickerView.OnValueChangeListener{

    private static final String TAG = "AiYunTimerPicker";
    private NumberPickerView mPickerViewD;
    private NumberPickerView mPickerViewH;
    private NumberPickerView mPickerViewM;

    private String mTitle;
    private OnSelectedTimeListener mListener;
    private SimpleDateFormat mDateFormat;
    /**
     * Same pattern as mDateFormat with the year in front, used to parse day labels back into
     * dates; the year is taken from mYearLists because the labels leave it out.
     */
    private SimpleDateFormat mDateFormatBack;

    private List<String> mDayLists;
    private List<String> mHourLists;
    private List<String> mMinuteLists;
    /**
     * Holds the year of each day entry at the same index as mDayLists, so labels that fall past
     * the year end parse into the right year.
     */
    private List<Integer> mYearLists;

    /**
     * Title and listener are kept in fields, not in the arguments bundle, so only an instance made
     * here has them.
     */
    public static DatePickFragment newInstance(String title, OnSelectedTimeListener listener) {
        DatePickFragment fragment = new DatePickFragment();
        fragment.setListener(listener);
        fragment.setTitle(title);
        return fragment;
    }

    private void setTitle(String title) {
        mTitle = title;
    }
    private void setListener(OnSelectedTimeListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker recreated by the system (rotation, process restore) has lost its
        // title and listener, so it is closed instead of dropping the choice on confirm.
        if (mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.view_date_picker, null);
        ((TextView)view.findViewById(R.id.txt_title)).setText(mTitle);

        mPickerViewD = (NumberPickerView) view.findViewById(R.id.picker_half_day);
        mPickerViewH = (NumberPickerView) view.findViewById(R.id.picker_hour);
        mPickerViewM = (NumberPickerView) view.findViewById(R.id.picker_minute);

        TextView mCancel= (TextView) view.findViewById(R.id.txt_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        TextView mBtnConfirm = (TextView) view.findViewById(R.id.txt_confirm);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    // The day picker's index reads both mYearLists and mDayLists, which initTime
                    // always builds together with equal length.
                    int year = mYearLists.get(mPickerViewD.getValue());
                    String month = mDayLists.get(mPickerViewD.getValue());
                    String hour = mHourLists.get(mPickerViewH.getValue());
                    String minute = mMinuteLists.get(mPickerViewM.getValue());

                    Calendar calendar = Calendar.getInstance();
                    // Relative labels are resolved against today's day of year; if today is day
                    // 100, 明天 sets day 101. Seconds stay at the current time in these branches,
                    // while a parsed date starts at second zero.
                    int day = calendar.get(Calendar.DAY_OF_YEAR);
                    if("今天".equals(month)){
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.DAY_OF_YEAR, day + 0);

                    }else if("明天".equals(month)){
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.DAY_OF_YEAR, day + 1);
                    }else if("后天".equals(month)){
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.DAY_OF_YEAR, day + 2);
                    }else {
                        try {
                            Date date = mDateFormatBack.parse(mYearLists.get(mPickerViewD.getValue()) + "年" + month);
                            calendar.setTime(date);
                            Log.e(TAG, "onValueChange: "+date.toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // Hour and minute are taken from labels such as "14点" and "35分" through
                    // Utils.getNumbers.
                    calendar.set(Calendar.HOUR_OF_DAY, Utils.getNumbers(hour));

                    calendar.set(Calendar.MINUTE, Utils.getNumbers(minute));

                    mListener.onTimeSelected(calendar.getTime());

                }
                // Dismisses on confirm whether or not a listener was set.
                dismiss();
            }
        });

        mPickerViewD.setOnValueChangedListener(this);
        mPickerViewH.setOnValueChangedListener(this);
        mPickerViewM.setOnValueChangedListener(this);

        // Both formats must exist before initTime, which uses mDateFormat for every day label
        // after 后天.
        mDateFormat = new SimpleDateFormat("MM月dd日 E");
        mDateFormatBack = new SimpleDateFormat("yyyy年MM月dd日 E");

        Calendar calendar = Calendar.getInstance();
        // The lenient Calendar carries extra minutes into the hour and day, so 23:45 becomes 00:15
        // of the next day, and the day list then starts at 明天.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 30);
        // On this first call all the lists are still null, so no earlier labels are restored.
        initTime(calendar, true, true);

        return view;
    }

    /**
     * Rebuilds the minute list on every call, the hour list only when changeHour is set and the
     * day list only when changeDay is set, each starting from the given calendar. The calendar is
     * moved forward while the lists are built, by an hour when rounding past :55 and by seven days
     * in the day loop, so callers pass a fresh instance.
     */
    private void initTime(Calendar calendar, boolean changeDay, boolean changeHour){
        GregorianCalendar now_day = (GregorianCalendar) GregorianCalendar.getInstance();
        // The shown labels are read before the lists are replaced, so setData can restore the same
        // selection afterwards.
        String old_m = null;
        if(mMinuteLists != null) {
            old_m = mMinuteLists.get(mPickerViewM.getValue());
        }
        String old_h = null;
        if(mHourLists != null) {
            old_h = mHourLists.get(mPickerViewH.getValue());
        }
        String old_d = null;
        if(mDayLists != null) {
            old_d = mDayLists.get(mPickerViewD.getValue());
        }

        Log.e(TAG, "initTime: "+old_m+","+old_h+","+old_d);

        mMinuteLists = new ArrayList<>();
        // For minute 12 the loop first moves to 15, then adds 15分 to 55分 (9 entries) and stops at
        // 60. Minute 0 gives all twelve entries, from 0分 to 55分.
        int m = calendar.get(Calendar.MINUTE);
        // Rounding past :55 moves the calendar to the next hour. For example, 14:57 gives minutes
        // 0分 to 55分 and hours starting at 15点; 23:57 gives the next day's hours from 0点.

        // Round the minute up to the next multiple of 5, then list every 5 minutes up to the hour
        while (m < 60) {
            if(m % 5 == 0){
                mMinuteLists.add(m+"分");
                m = m+5;
                if(m == 60){
                    break;
                }
            }else {
                if (m > 0 && m < 5) {
                    m = 5;
                }else if(m > 5 && m < 10){
                    m = 10;
                }else if(m > 10 && m < 15){
                    m = 15;
                }else if(m > 15 && m < 20){
                    m = 20;
                }else if(m > 20 && m < 25){
                    m = 25;
                }else if(m > 25 && m < 30){
                    m = 30;
                }else if(m > 30 && m < 35){
                    m = 35;
                }else if(m > 35 && m < 40){
                    m = 40;
                }else if(m > 40 && m < 45){
                    m = 45;
                }else if(m > 45 && m < 50){
                    m = 50;
                }else if(m > 50 && m < 55){
                    m = 55;
                }else if(m > 55 && m < 60){
                    m = 0;
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                }
            }
        }

        setData(mPickerViewM, mMinuteLists.toArray(new String[mMinuteLists.size()]), old_m);

        //时
        if(changeHour) {
            // Hours run from the calendar's hour to 23; hour 15 gives 15点 to 23点, which is 9
            // entries.
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            mHourLists = new ArrayList<>();
            for (; h <= 23; h++) {
                mHourLists.add(h+"点");
            }

            setData(mPickerViewH, mHourLists.toArray(new String[mHourLists.size()]), old_h);
        }

        if(changeDay) {
            mDayLists = new ArrayList<>();
            mYearLists = new ArrayList<>();
            // Seven consecutive days starting at the calendar's day. A day of year 0, 1 or 2 ahead
            // of today gets 今天, 明天 or 后天, and any other day gets a formatted month, day and
            // weekday label.
            for (int i = 0; i < 7; i++) {
                if (calendar.get(Calendar.DAY_OF_YEAR) - now_day.get(Calendar.DAY_OF_YEAR) == 0) {
                    mDayLists.add("今天");
                } else if (calendar.get(Calendar.DAY_OF_YEAR) - now_day.get(Calendar.DAY_OF_YEAR) == 1) {
                    mDayLists.add("明天");
                } else if (calendar.get(Calendar.DAY_OF_YEAR) - now_day.get(Calendar.DAY_OF_YEAR) == 2) {
                    mDayLists.add("后天");
                } else {
                    mDayLists.add(mDateFormat.format(calendar.getTime()));
                }
                mYearLists.add(calendar.get(Calendar.YEAR));

                //注意跨年
                int day = calendar.get(Calendar.DAY_OF_YEAR) + 1;
                Log.e(TAG, "initTime: "+day);
                calendar.set(Calendar.DAY_OF_YEAR, day);
            }
            Log.e(TAG, "initTime: "+mYearLists);
            setData(mPickerViewD, mDayLists.toArray(new String[mDayLists.size()]), old_d);
        }
    }

    /**
     * Loads a label array into a picker and then selects the old label if it is still present.
     * When the list grows, the labels are set before the larger max value, and when it shrinks,
     * the smaller max is set first. This way the picker's range never exceeds the labels it holds
     * at any step.
     */
    private void setData(NumberPickerView picker, String[] display, String old){
        int old_min = picker.getMinValue();
        int old_max = picker.getMaxValue();
        int old_dis_num = old_max - old_min + 1;
        int dis_max = display.length - 1;
        int dis_num = dis_max - old_min + 1;
        if(dis_num > old_dis_num){
            picker.setDisplayedValues(display);
            picker.setMaxValue(dis_max);
        }else {
            picker.setMaxValue(dis_max);
            picker.setDisplayedValues(display);
        }

        Log.e(TAG, "setData: "+old);
        //数据设置好之后，再设置当前值
        if(old != null) {
            for (int i = 0; i<display.length; i++){
                if(display[i].equals(old)){
                    picker.setValue(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        Log.e(TAG, "onValueChange: "+newVal+": ");
        if(picker.getId() == R.id.picker_half_day){
            Log.e(TAG, "onValueChange: "+mDayLists.get(picker.getValue()));
            Log.e(TAG, "onValueChange: "+mDayLists);
            // The chosen day decides the calendar used to rebuild the lists: 今天 keeps the
            // now-plus-30-minutes start used in onCreateView, and any later day starts at 0:00,
            // which gives the full hour and minute lists.
            String currentValue = mDayLists.get(newVal);
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            if("今天".equals(currentValue)){
                calendar.set(Calendar.DAY_OF_YEAR, day + 0);
                calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE)+30);

            }else if("明天".equals(currentValue)){
                calendar.set(Calendar.DAY_OF_YEAR, day + 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);

            }else if("后天".equals(currentValue)){
                calendar.set(Calendar.DAY_OF_YEAR, day + 2);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);

            }else {
                try {
                    Date date = mDateFormatBack.parse(mYearLists.get(newVal) + "年" + currentValue);
                    calendar.setTime(date);
                    Log.e(TAG, "onValueChange: "+date.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Only the hours and minutes are rebuilt, so the day list and its selection stay as
            // they are.
            initTime(calendar, false, true);


        }else if(picker.getId() == R.id.picker_hour){
            // Rebuilds only the minute list, starting from 30 minutes after now for the earliest
            // hour and from 0 for any other hour.
            int currentValue = Utils.getNumbers(mHourLists.get(newVal));
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE)+30);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // The day list starts on the day of the earliest choice (30 minutes from now), 明天
            // after 23:30. Only that day's hour of the earliest choice restricts the minutes. Any
            // other hour or day offers minutes from 0. Only the minute list is rebuilt.
            boolean firstDay = mPickerViewD.getValue() == 0;
            if(!firstDay || hour != currentValue){
                calendar.set(Calendar.MINUTE, 0);
            }
            initTime(calendar, false, false);
        }else if(picker.getId() == R.id.picker_minute){

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        if (dialog != null)
        {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = getDialog().getWindow();

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;

            window.setAttributes(wlp);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Receives the confirmed day, hour and minute as one Date.
     */
    public interface OnSelectedTimeListener{
        void onTimeSelected(Date date);
    }

}
