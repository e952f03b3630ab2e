/*
 * Non-cancelable tip dialog with an optional title, up to two tip rows and two buttons, whose
 * texts come from the argument bundle built by newInstance. onCreate copies the arguments into
 * fields, and onCreateDialog builds the view from those fields. Each button dismisses the dialog
 * and then hands the clicked view to the CallCarClickListener, which is set on the instance rather
 * than stored in the bundle and is cleared in onDetach.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.R;

/**
 * 约车提示
 * Use the {@link CallCarTipFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CallCarTipFragment extends DialogFragment {
    private TextView mTvTip1;
    private String mTvTip1Text;
    private TextView mTvTip2;
    private String mTvTip2Text;
    private String mBtnRightText;
    private Button mBtnRight;
    private String mBtnLeftText;
    private Button mBtnLeft;
    private TextView mTvTitle;
    private String mTvTitleText;
    public void setListener(CallCarClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the clicks of both buttons; callers tell them apart by the view passed in, for
     * example by its id.
     */
    private CallCarClickListener mListener;

    public CallCarTipFragment() {
        // Required empty public constructor
    }


    public interface CallCarClickListener {
        void onBtnClick(View view);
    }

    /**
     * The texts go into the arguments, which are kept across recreation; btn1 labels the left
     * button and btn2 the right one.
     */
    public static CallCarTipFragment newInstance(String titile, String tip1, String tip2, String btn1, String btn2, CallCarClickListener onBtnClick) {
        CallCarTipFragment fragment = new CallCarTipFragment();
        Bundle args = new Bundle();
        args.putString("title", titile);
        args.putString("tip1", tip1);
        args.putString("tip2", tip2);
        args.putString("btn1", btn1);
        args.putString("btn2", btn2);
        fragment.setArguments(args);
        fragment.setListener(onBtnClick);
        return fragment;
    }

    /**
     * Creates a dialog with no arguments, so every text is null: the title and both tip rows are
     * hidden.
     */
    public static CallCarTipFragment getInstance() {
        CallCarTipFragment fragment = new CallCarTipFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTvTitleText = getArguments().getString("title");
            mTvTip1Text = getArguments().getString("tip1");
            mTvTip2Text = getArguments().getString("tip2");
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
        // Requests a window without a title bar before the dialog's content is attached.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        View mView = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout_call_car_tip,
                null);
        builder.setView(mView);
        // The back key cannot cancel the dialog; together with setCanceledOnTouchOutside(false) in
        // onStart, only the buttons and the close icon close it.
        builder.setCancelable(false);

        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        // Only null hides the title; an empty string still shows an empty title view.
        if (mTvTitleText == null) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTvTitleText);
        }

        mTvTip1 = (TextView) mView.findViewById(R.id.tv_tip1);
        // Without a first tip, its row is hidden and the second row takes the taxi icon and a
        // top-line background, becoming the first visible row.
        if (mTvTip1Text == null || "".equals(mTvTip1Text)) {
            mView.findViewById(R.id.layout_item1).setVisibility(View.GONE);
            ((ImageView) mView.findViewById(R.id.img_item2)).setImageResource(R.mipmap.taxi);
            mView.findViewById(R.id.layout_item2).setBackgroundResource(R.drawable.select_place_selector_with_top_line_no_padding);
        } else {
            mTvTip1.setText(mTvTip1Text);
        }

        mTvTip2 = (TextView) mView.findViewById(R.id.tv_tip2);
        // An empty second tip hides its row; with both tips empty, only the title and the buttons
        // remain.
        if (mTvTip2Text == null || "".equals(mTvTip2Text)) {
            mView.findViewById(R.id.layout_item2).setVisibility(View.GONE);
        } else {
            mTvTip2.setText(mTvTip2Text);
        }

        mBtnLeft = (Button) mView.findViewById(R.id.btnLeft);
        mBtnLeft.setText(mBtnLeftText);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first and the listener is called afterwards, so both buttons
                // behave the same apart from the view passed on.
                dismiss();
                if (mListener != null) {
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
                if (mListener != null) {
                    mListener.onBtnClick(view);
                }
            }
        });

        // The close icon only dismisses the dialog and never calls the listener.
        mView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return builder.create();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, by which time getDialog() returns the dialog built in onCreateDialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the caller's listener once the fragment leaves its activity.
        mListener = null;
    }
}
