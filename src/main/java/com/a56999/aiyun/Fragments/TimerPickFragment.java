/*
 * Shows a full-width dialog at the bottom of the screen with two NumberPickers, one for hours and
 * one for minutes, each ranging over the indexes of its labels. Labels and the listener arrive
 * only through newInstance, so onCreate closes an instance recreated without them. Confirm reports
 * the index and label of both wheels and then closes the dialog. Cancel, a finger lift above the
 * cancel row, or a touch outside the window close it without reporting.
 */
package com.a56999.aiyun.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.a56999.aiyun.R;

/**
 * Bottom dialog with an hour wheel and a minute wheel over the given labels. Confirm hands both
 * chosen indexes and labels to the listener; cancel, or a tap above the panel, just closes it.
 */
public class TimerPickFragment extends DialogFragment {

    private String[] mHours;
    private String[] mMinutes;
    private OnSelectedListener mListener;
    private NumberPicker mPickerH;
    private NumberPicker mPickerM;

    public TimerPickFragment() {
    }

    /**
     * The labels and the listener are kept only in fields, not in arguments.
     */
    public static TimerPickFragment newInstance(String[] hours, String[] minutes, OnSelectedListener listener) {
        TimerPickFragment fragment = new TimerPickFragment();
        fragment.mHours = hours;
        fragment.mMinutes = minutes;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker recreated by the system (rotation, process restore) has lost its
        // labels and listener, so it is closed instead of dropping the choice on confirm.
        if (mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog title so the window holds only the inflated panel.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_timer_pick, null);

        mPickerH = (NumberPicker) view.findViewById(R.id.picker_hour);
        mPickerM = (NumberPicker) view.findViewById(R.id.picker_minute);
        // Each wheel is set up from its own array, so hours and minutes may have different
        // lengths.
        setUp(mPickerH, mHours);
        setUp(mPickerM, mMinutes);

        final TextView cancel = (TextView) view.findViewById(R.id.txt_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.txt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel values index straight into the arrays, because setUp set each range to 0
                // through length-1; for example, 24 hour labels give values 0 to 23. With a
                // missing or empty array the listener is not called, but the dialog still closes.
                if (mListener != null && mHours != null && mHours.length > 0
                        && mMinutes != null && mMinutes.length > 0) {
                    int h = mPickerH.getValue();
                    int m = mPickerM.getValue();
                    mListener.onSelected(h, mHours[h], m, mMinutes[m]);
                }
                dismiss();
            }
        });

        // tapping above the dialog content dismisses it
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift whose y lies above the top of the cancel row dismisses the
                // dialog. Returning true consumes every touch that reaches the root view.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < cancel.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
        return view;
    }

    private static void setUp(NumberPicker picker, String[] labels) {
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // editing the label.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // With null or empty labels the picker keeps its own range and shows numbers, and confirm
        // then reports nothing.
        if (labels != null && labels.length > 0) {
            picker.setMinValue(0);
            picker.setMaxValue(labels.length - 1);
            picker.setDisplayedValues(labels);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Anchors the window at the bottom, stretches it to full width and makes its
            // background transparent, so only the layout's own panel shows.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public interface OnSelectedListener {
        void onSelected(int indexH, String displayH, int indexM, String displayM);
    }
}
