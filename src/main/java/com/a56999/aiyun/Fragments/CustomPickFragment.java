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
 * Bottom dialog with one wheel over the given texts, for example "愿拼车" / "不愿拼车". Confirm
 * hands the chosen index and its text to the listener; cancel, or a tap above the panel, just
 * closes it.
 */
public class CustomPickFragment extends DialogFragment {

    private String[] mDisplays;
    private OnSelectedListener mListener;
    private NumberPicker mPicker;

    public CustomPickFragment() {
    }

    /**
     * The texts and the listener are kept only in fields, not in arguments.
     */
    public static CustomPickFragment newInstance(String[] displays, OnSelectedListener listener) {
        CustomPickFragment fragment = new CustomPickFragment();
        fragment.mDisplays = displays;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker recreated by the system (rotation, process restore) has lost its
        // listener, so it is closed instead of dropping the choice on confirm.
        if (mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_custom_pick, null);

        mPicker = (NumberPicker) view.findViewById(R.id.picker_custom);
        mPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (mDisplays != null && mDisplays.length > 0) {
            mPicker.setMinValue(0);
            mPicker.setMaxValue(mDisplays.length - 1);
            mPicker.setDisplayedValues(mDisplays);
            mPicker.setWrapSelectorWheel(false);
        }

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
                if (mListener != null && mDisplays != null && mDisplays.length > 0) {
                    int which = mPicker.getValue();
                    mListener.onSelected(which, mDisplays[which]);
                }
                dismiss();
            }
        });

        // tapping above the dialog content dismisses it
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < cancel.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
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
        void onSelected(int which, String display);
    }
}
