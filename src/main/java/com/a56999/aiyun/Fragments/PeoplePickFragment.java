/*
 * Shows a dialog pinned to the bottom of the screen where the user sets how many adults, children
 * and babies travel, using three number pickers. Each picker reports its value to onSelectedNum,
 * which stores it in a count field and then raises or caps every picker's maximum against the
 * total limit in mCount. On confirm, the three counts go to the listener supplied to newInstance
 * as one array, and the dialog closes. Cancel, or a tap above the content, closes it without
 * calling the listener.
 */
package com.a56999.aiyun.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.a56999.aiyun.R;
import com.a56999.aiyun.Views.AiYunNumberPickerView;

import java.util.TimerTask;

public class PeoplePickFragment extends DialogFragment implements AiYunNumberPickerView.onNumberSelectedListener {

    //max num
    private int mCount = 4;
    /**
     * The starting counts of one adult, no children and no babies are what confirm reports for any
     * picker that never calls onSelectedNum.
     */
    private int mAdults = 1;
    private int mChildren = 0;
    private int mBaby = 0;

    /**
     * Set only by newInstance and never saved in the arguments, which is why onCreate checks it.
     */
    private onNumberSelectedListener mOnNumberSelectedListener;

    /**
     * The picker views are kept as fields because onSelectedNum must change all three maximums
     * whenever any one value changes.
     */
    private AiYunNumberPickerView mAdultsView;
    private AiYunNumberPickerView mChildrenView;
    private AiYunNumberPickerView mBabyView;

    public PeoplePickFragment() {
    }

    /**
     * Factory that creates the dialog and injects the listener directly, so the listener does not
     * survive recreation by the system.
     */
    public static PeoplePickFragment newInstance(onNumberSelectedListener listener) {
        PeoplePickFragment fragment = new PeoplePickFragment();
        fragment.setListener(listener);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker recreated by the system (rotation, process restore) has lost its
        // listener, so it is closed instead of dropping the choice on confirm.
        if (mOnNumberSelectedListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature has to be requested before the content view is attached, so it is set
        // here before returning the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.free_ride_passenger_num, null);

        final TextView mCancel = (TextView) view.findViewById(R.id.txt_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView mBtnConfirm = (TextView) view.findViewById(R.id.txt_confirm);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TimerTask implements Runnable, so it is posted as a plain Runnable to the
                // Handler of the current thread, and the listener runs after the click handling
                // has returned.
                new Handler().post(new TimerTask() {
                    @Override
                    public void run() {

                        if (mOnNumberSelectedListener!=null) {

                            // The array order is fixed as adults, children, baby, and the listener
                            // has to read the counts by this position.
                            int[] result = {mAdults, mChildren, mBaby};
                            mOnNumberSelectedListener.onNumberSelected(result);
                        }
                        // The dialog closes even when no listener is set, so confirm always closes
                        // it.
                        dismiss();
                    }
                });
            }
        });

        // tapping above the dialog content dismisses it
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The y value is relative to the root view, so any release above the cancel text's
                // top edge counts as a tap outside the visible panel.
                int height = mCancel.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, including the
                // ACTION_DOWN, so the later ACTION_UP is still delivered here.
                return true;
            }
        });

        mAdultsView = (AiYunNumberPickerView) view.findViewById(R.id.adults_num);
        // One callback serves all three pickers, and onSelectedNum tells them apart by view id.
        mAdultsView.setOnNumberSelectedListener(this);

        mChildrenView = (AiYunNumberPickerView) view.findViewById(R.id.children_num);
        mChildrenView.setOnNumberSelectedListener(this);

        mBabyView = (AiYunNumberPickerView) view.findViewById(R.id.baby_num);
        mBabyView.setOnNumberSelectedListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();

            //设置弹出位置
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Bottom gravity combined with the layout below makes the dialog a full-width panel
            // that fits its content.
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);

            //宽度充满，高度自适应
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The transparent background removes the default dialog frame, so only the inflated
            // layout's own background shows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void setListener(onNumberSelectedListener listener) {
        this.mOnNumberSelectedListener = listener;
    }

    public interface onNumberSelectedListener {
        void onNumberSelected(int[] num);
    }

    /**
     * Any exception is caught and only printed, so a failure while updating maximums keeps the
     * count that was already stored and leaves the dialog open.
     */
    @Override
    public void onSelectedNum(int num, AiYunNumberPickerView view) {
        try {
            Log.e("", "onSelectedNum: " + (view.getId() == R.id.adults_num));

            // A view id matching none of the three cases changes no count, but the maximums are
            // still recalculated.
            switch (view.getId()) {
                case R.id.adults_num:
                    mAdults = num;
                    break;
                case R.id.children_num:
                    mChildren = num;
                    break;
                case R.id.baby_num:
                    mBaby = num;
                    break;
            }

            // once the total reaches the limit, each picker is capped at its current value
            if (mAdults+mChildren+mBaby == mCount) {
                // For example, 2 adults, 1 child and 1 baby sum to 4, so the maximums become 2, 1
                // and 1, and no picker can go higher until another is lowered.
                mAdultsView.setMaxNum(mAdults);
                mChildrenView.setMaxNum(mChildren);
                mBabyView.setMaxNum(mBaby);
            }else if (mAdults+mChildren+mBaby < mCount){
                // If the baby count then drops to 0, the sum is 3, so every maximum returns to 4.
                // A sum above mCount matches neither branch and leaves the maximums unchanged.
                mAdultsView.setMaxNum(mCount);
                mChildrenView.setMaxNum(mCount);
                mBabyView.setMaxNum(mCount);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
