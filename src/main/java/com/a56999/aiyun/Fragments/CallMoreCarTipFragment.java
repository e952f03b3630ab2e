/*
 * Shows a two-button tip dialog whose title, content and button labels come from the arguments
 * that newInstance stores; onCreate copies them into fields, and onCreateDialog inflates the
 * layout and fills it from those fields. Each button dismisses the dialog and then passes the
 * clicked view to the listener, so the host can tell the buttons apart by view id. The listener is
 * held only in a field, not in the arguments, so onCreate closes an instance the system rebuilt
 * without it, and onDetach clears it.
 */
package com.a56999.aiyun.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.a56999.aiyun.R;

public class CallMoreCarTipFragment extends DialogFragment {
    private CallMoreCarClickListener mListener;

    public void setListener(CallMoreCarClickListener listener) {
        mListener = listener;
    }
    /**
     * Filled from the arguments in onCreate and read in onCreateDialog; they stay null when there
     * are no arguments.
     */
    private String mTvTitleText;
    private String content;
    private String mBtnLeftText;
    private String mBtnRightText;

    /**
     * Texts go into the arguments so they are restored on recreation, while the listener is set
     * directly on the field.
     */
    public static CallMoreCarTipFragment newInstance(String title, String content, String btn1,String btn2, CallMoreCarClickListener onBtnClickListener) {
        CallMoreCarTipFragment callMoreCarTipFragment = new CallMoreCarTipFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("content",content);
        bundle.putString("btn1",btn1);
        bundle.putString("btn2",btn2);
        callMoreCarTipFragment.setArguments(bundle);
        callMoreCarTipFragment.setListener(onBtnClickListener);
        return callMoreCarTipFragment;
    }
    /**
     * Returns an instance with no arguments and no listener, so all texts stay null and a button
     * click only dismisses the dialog.
     */
    public static CallMoreCarTipFragment getInstance() {
        CallMoreCarTipFragment callMoreCarTipFragment = new CallMoreCarTipFragment();
        return callMoreCarTipFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null) {
            mTvTitleText = getArguments().getString("title");
            content = getArguments().getString("content");
            mBtnLeftText = getArguments().getString("btn1");
            mBtnRightText = getArguments().getString("btn2");
        }
        // A tip rebuilt by the system (rotation, process restore) has lost its listener, so it
        // is closed instead of dropping the button's choice.
        if (savedInstanceState != null && mListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before super builds the view, because window features must be requested before
        // content is added.
        getDialog().requestWindowFeature(1);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    private Button mBtnLeft;
    private Button mBtnRight;
    private TextView mTvTitle;
    private TextView mTvContent;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity(),R.style.MyDialog);
        View mView = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout_call_more_car_tip, null);
        normalDialog.setView(mView);
        normalDialog.setCancelable(false);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvTitle.setText(mTvTitleText);
        mTvContent = (TextView) mView.findViewById(R.id.tv_content);
        mTvContent.setText(content);
        mBtnLeft = (Button) mView.findViewById(R.id.btnLeft);
        mBtnLeft.setText(mBtnLeftText);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the dialog is already closing when the listener
                // runs; a null listener means the click only closes it.
                dismiss();
                if(mListener!=null){
                    mListener.onBtnClick(view);
                }
            }
        });
        mBtnRight = (Button) mView.findViewById(R.id.btnRight);
        mBtnRight.setText(mBtnRightText);
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(mListener!=null){
                    mListener.onBtnClick(view);
                }
            }
        });

        return normalDialog.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here rather than in onCreateDialog through the dialog returned by getDialog, which
        // the fragment has created by the time onStart runs.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached the listener is dropped, and the null checks in both click handlers then
        // skip the callback.
        mListener=null;
    }

    /**
     * Receives the clicked Button view, either btnLeft or btnRight.
     */
    public interface CallMoreCarClickListener {
        void onBtnClick(View view);
    }
}
