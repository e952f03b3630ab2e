/*
 * Shows a dialog pinned to the bottom of the screen that loads a list of extra trip requirement
 * strings from the "FreeRide/getTripDemand" endpoint and lists them with some already selected. It
 * then hands the user's choice to a listener. newInstance supplies the listener and the initial
 * selections before any view exists. Each view creation sends a request, and while it runs the tip
 * text and a progress indicator take the list's place. On failure the tip shows a message and can
 * be tapped to retry. Confirm and cancel both dismiss the dialog first and then report to the
 * listener.
 */
package com.a56999.aiyun.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.a56999.aiyun.Adapters.ExtraNeedsRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Views.ViewUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraNeedsPickFragment extends DialogFragment {
    private static final String TAG = "ExtraNeedsPick";
    private OnPickNeedsListener mListener;
    private Button mBtnCancel;
    private TextView mTvTip;
    private TextView mTvConfirm;
    private RecyclerView mRecyclerView;
    /**
     * Built fresh from each successful response, in server order.
     */
    private List<String> mReasonLists;
    /**
     * Stays null until the first successful response; both buttons check it before calling the
     * listener.
     */
    private ExtraNeedsRecyclerViewAdapter mAdapter;
    /**
     * Initial selections, handed to the adapter when it is created; the raw List is used as a list
     * of strings.
     */
    private List<String> mSelectLists;


    public static ExtraNeedsPickFragment newInstance(List selectValues, OnPickNeedsListener listener) {
        ExtraNeedsPickFragment fragment = new ExtraNeedsPickFragment();
        fragment.setListener(listener);
        fragment.setSelectValues(selectValues);
        return fragment;
    }

    private void setSelectValues(List selectValues) {
        mSelectLists = selectValues;
    }

    private void setListener(OnPickNeedsListener listener) {
        mListener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting the no-title feature has to happen before the dialog's content is set, which
        // is why it is done here rather than after inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.view_extra_needs, container, false);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first. If no data has loaded yet, the adapter is null, so the dialog
                // closes without notifying the listener.
                dismissAllowingStateLoss();
                if (mListener != null && mAdapter != null) {
                    mListener.onNeedsClick(mAdapter.getSelectValues());
                }
            }
        });
        mBtnCancel = view.findViewById(R.id.btn_confirm);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if (mListener != null && mAdapter != null) {
                    // Cancel reports an empty list rather than null, so the listener reads it as
                    // no extra needs picked.
                    mListener.onNeedsClick(new ArrayList<String>());
                }
            }
        });
        mRecyclerView = view.findViewById(R.id.list);
        mTvTip = view.findViewById(R.id.tv_tip);
        // The tip text also serves as a retry control; each tap sends a new request with the same
        // progress and error handling.
        mTvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        Context context = view.getContext();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 1-pixel bottom offset under each row leaves a gap that the background shows
                // through, drawing a thin line between items.
                outRect.set(0, 0, 0, 1);
            }
        });
        // Fetches on every view creation, so a recreated view reloads the list.
        getData();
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


            // Anchors the dialog window to the bottom at full width with its height wrapping the
            // content. The transparent window background lets the inflated layout's own background
            // set the visible shape.
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }


    private void getData() {

        // The request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        AiYunHttpManager.getInstance().post("FreeRide/getTripDemand", map, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                mTvTip.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                // The progress indicator sits in the tip's parent under the tag "getReasonTag",
                // which onFinish uses to remove it.
                ViewUtils.showProgress((ConstraintLayout) mTvTip.getParent(), "getReasonTag", getResources().getColor(R.color.white), getResources().getColor(R.color.accent_color));

            }

            @Override
            public void onFailure(Call call, IOException e) {
                mTvTip.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mTvTip.setText("获取数据失败");

            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult bean, Gson gson) {
                Log.e(TAG, "onSuccess: " + bean.getData());
                // A status of 1 means success; any other status shows the server's message in the
                // tip instead of the list.
                if (bean.getStatus() == 1) {
                    try {
                        mTvTip.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // The data field must be a JSON object string holding a "demand" array of
                        // strings. For example, {"demand":["a","b"]} gives the list ["a","b"]. If
                        // parsing throws, the exception is only printed, and the list has already
                        // been made visible.
                        JSONArray jsonArray = new JSONObject(bean.getData()).getJSONArray("demand");
                        mReasonLists = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mReasonLists.add(jsonArray.getString(i));
                        }
                        // The adapter is built only once, from the first successful load together
                        // with the initial selections. Later successes set that same adapter
                        // again, and it keeps the list it was built with.
                        if (mAdapter == null) {
                            mAdapter = new ExtraNeedsRecyclerViewAdapter(mReasonLists, mSelectLists);
                        }
                        mRecyclerView.setAdapter(mAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mTvTip.setText(bean.getMsg());
                    mTvTip.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Response response, String errorMsg) {
                mTvTip.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mTvTip.setText("获取数据失败");
            }

            @Override
            public void onFinish(Request request) {
                // Removes the progress indicator by its tag once the request ends, whatever the
                // outcome.
                ViewUtils.hiddenProgress((ConstraintLayout) mRecyclerView.getParent(), "getReasonTag");
            }
        });
    }

    /**
     * Receives the chosen needs on confirm, or an empty list on cancel.
     */
    public interface OnPickNeedsListener {
        void onNeedsClick(List<String> needs);
    }
}
