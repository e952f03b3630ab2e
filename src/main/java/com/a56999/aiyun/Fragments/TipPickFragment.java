/*
 * Shows a dialog pinned to the bottom of the screen with four checkable tip options. It reports
 * the chosen amount to the listener given to newInstance. onChange clears the other options
 * whenever one becomes checked, and the confirm handler takes the number from the checked option's
 * text through Utils.getNumbers, or 0 if none is checked. Cancel, a tap above the content, or a
 * tap outside the window closes the dialog without calling the listener. As in onCreate, a
 * recreated instance has no listener and closes itself.
 */
package com.a56999.aiyun.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.Views.AiYunCheckedTextView;

public class TipPickFragment extends DialogFragment implements AiYunCheckedTextView.OnCheckedChangeListener {

    /**
     * There are four options, and onChange unchecks the other three whenever one reports being
     * checked.
     */
    private AiYunCheckedTextView mFiveView,mTenView,mFifteenView,mOtherView;
    private onSelectedTipListener mListener;
    /**
     * Holds only the amount computed by the latest confirm, just before it is passed to the
     * listener.
     */
    private int mTip;

    public TipPickFragment() {

    }

    /**
     * The listener is injected directly rather than put in the arguments, so it is lost when the
     * system recreates the dialog.
     */
    public static TipPickFragment newInstance(onSelectedTipListener listener) {
        TipPickFragment fragment = new TipPickFragment();
        fragment.setOnClickListener(listener);
        return fragment;
    }

    /**
     * Despite its name, this stores the tip listener that confirm calls. It is private, so only
     * newInstance sets it.
     */
    private void setOnClickListener(onSelectedTipListener listener) {
        this.mListener = listener;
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
        // The window feature has to be requested before the content view is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.view_tip_edit, null);

        final TextView btn_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        mFiveView = (AiYunCheckedTextView)view.findViewById(R.id.tv_five);
        mTenView = (AiYunCheckedTextView)view.findViewById(R.id.tv_ten);
        mFifteenView = (AiYunCheckedTextView)view.findViewById(R.id.tv_fifteen);
        mOtherView = (AiYunCheckedTextView)view.findViewById(R.id.tv_other);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The same callback serves all four options, and onChange tells them apart by view id.
        mFiveView.setOnCheckedChangeListener(this);
        mTenView.setOnCheckedChangeListener(this);
        mFifteenView.setOnCheckedChangeListener(this);
        mOtherView.setOnCheckedChangeListener(this);

        // tapping above the dialog content dismisses it
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The y value is relative to the root, so a release above the cancel text's top
                // edge closes the dialog. Returning true consumes the whole gesture that reaches
                // the root.
                int height = btn_cancel.getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, confirm just closes the dialog.
                if (mListener!=null) {

                    // Options are checked in the order five, ten, fifteen, other, and the first
                    // checked one supplies the amount, parsed from its displayed text.
                    if (mFiveView.isChecked()) {
                        mTip = Utils.getNumbers(mFiveView.getText());
                    }else if (mTenView.isChecked()){
                        mTip = Utils.getNumbers(mTenView.getText());
                    }else if (mFifteenView.isChecked()){
                        mTip = Utils.getNumbers(mFifteenView.getText());
                    }else if (mOtherView.isChecked()){
                        mTip = Utils.getNumbers(mOtherView.getText());
                    }else {
                        // If nothing is checked, a tip of 0 is reported and the dialog still
                        // closes.
                        mTip = 0;
                    }

                    mListener.onSelectedTip(mTip);

                }

                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Taps outside the window cancel the dialog as well.
        dialog.setCanceledOnTouchOutside(true);
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();

            //设置弹出位置
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Bottom gravity with full width and wrapped height makes the dialog a panel along the
            // bottom edge.
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);

            //宽度充满，高度自适应
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public interface onSelectedTipListener {
        void onSelectedTip(int tip);
    }

    // only one tip option stays checked at a time
    @Override
    public void onChange(AiYunCheckedTextView view, boolean check) {
        // Only a change to checked clears the others. Unchecking an option leaves the rest as they
        // are, so all four can end up unchecked, and confirm then reports 0.
        if (check) {
            switch (view.getId()) {
                case R.id.tv_five:
                    mTenView.setChecked(false);
                    mFifteenView.setChecked(false);
                    mOtherView.setChecked(false);
                    break;
                case R.id.tv_ten:
                    mFiveView.setChecked(false);
                    mFifteenView.setChecked(false);
                    mOtherView.setChecked(false);
                    break;
                case R.id.tv_fifteen:
                    mFiveView.setChecked(false);
                    mTenView.setChecked(false);
                    mOtherView.setChecked(false);
                    break;
                case R.id.tv_other:
                    mFiveView.setChecked(false);
                    mTenView.setChecked(false);
                    mFifteenView.setChecked(false);
                    break;
            }
        }

    }
}
