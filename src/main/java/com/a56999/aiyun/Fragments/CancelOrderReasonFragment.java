/*
 * Shows a bottom-anchored dialog that loads cancel reasons from a URL and, when one is picked,
 * posts that reason to the same URL. getData serves both steps: reason id "-1" with empty text
 * fetches the list, and a real id and text submit the choice; its success branch tells the two
 * apart by that id. Request fields come from the parameter map passed to newInstance. After a
 * successful submit the dialog closes and hands the remembered reason to the host listener. A
 * failed request shows a tip that reloads the list when tapped.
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
import android.widget.TextView;

import com.a56999.aiyun.Adapters.CancelOrderReasonRecyclerViewAdapter;
import com.a56999.aiyun.Beans.AiYunBeanCancelReason;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpCallBack;
import com.a56999.aiyun.Beans.AiYunBeanCommonHttpResult;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.AiYunHttpManager;
import com.a56999.aiyun.Views.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A fragment representing a list of cancel reasons.
 */
public class CancelOrderReasonFragment extends DialogFragment {

    private static final String ARG_URL = "cancel-detail-url";
    /**
     * Despite its name, this key holds the whole HashMap of request parameters, not only an order
     * type.
     */
    private static final String ARG_ORDER_TYPE = "order_type";
    private static final String TAG ="CancelOrderReason" ;
    /**
     * Holds the list parsed from the "-1" fetch; the adapter shows this list.
     */
    private List<AiYunBeanCancelReason> mReasonLists;
    private OnCancelReasonItemInteraction mListener;
    private String mURL;
    private HashMap<String,String> mParams;
    private TextView mTvCancel;
    private TextView mTvTip;
    private RecyclerView mRecyclerView;
    /**
     * Set when a row is tapped, because the submit's success callback only receives the server
     * response and needs this to tell the host which reason was chosen.
     */
    private AiYunBeanCancelReason mReason;

    public CancelOrderReasonFragment() {
    }

    /**
     * The url and parameter map go into the arguments, and the map travels as a Serializable; the
     * listener is stored only in a field.
     */
    @SuppressWarnings("unused")
    public static CancelOrderReasonFragment newInstance(String url,HashMap<String,String> paramsData,OnCancelReasonItemInteraction onCancelReasonItemInteraction) {
        CancelOrderReasonFragment fragment = new CancelOrderReasonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putSerializable(ARG_ORDER_TYPE, paramsData);
        fragment.setArguments(args);
        fragment.setListener(onCancelReasonItemInteraction);
        return fragment;
    }

    private void setListener(OnCancelReasonItemInteraction onCancelReasonItemInteraction) {
        mListener =  onCancelReasonItemInteraction;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mURL = getArguments().getString(ARG_URL);
            // getData reads this map with no null check, so the fragment must be created with a
            // non-null map in its arguments.
            mParams = (HashMap<String, String>) getArguments().getSerializable(ARG_ORDER_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requested before inflating, because window features must be requested before content is
        // added.
        getDialog().requestWindowFeature(1);
        View view = inflater.inflate(R.layout.fragment_cancel_order_reason_list, container, false);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel_order);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through this text never calls the listener, so the host learns of no
                // reason.
                dismissAllowingStateLoss();
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);
        mTvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tip always reloads the list with "-1", even when the failed request
                // was a submit.
                getData("-1","");
            }
        });

        Context context = view.getContext();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1-pixel bottom offset under every row.
                outRect.set(0,0,0,1);
            }
        });
        // The list is fetched each time the view is created.
        getData("-1","");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog a bottom sheet: gravity bottom, full screen width, height wrapping the
        // content, and a transparent window background behind the layout.
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //设置dialog的宽度为当前手机屏幕的宽度
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //去掉边框
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * The host gets this call only after the server accepts the chosen reason, not when the row is
     * tapped.
     */
    public interface OnCancelReasonItemInteraction {
        void onReasonClick(AiYunBeanCancelReason item);
    }
    /**
     * Copies user_id, order_no and identity from the map. It also copies passenger_id when
     * present, otherwise driver_id, so a map with both sends only passenger_id. A missing key is
     * sent with a null value. For example, a map {user_id, order_no, driver_id, identity} plus
     * reasonId "-1" and reason "" gives a request that fetches the list.
     */
    private void getData(final String reasonId, final String reasonContent){
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",mParams.get("user_id"));
        params.put("order_no",mParams.get("order_no"));
        if(mParams.containsKey("passenger_id")){
            params.put("passenger_id",mParams.get("passenger_id"));
        }else if(mParams.containsKey("driver_id")){
            params.put("driver_id",mParams.get("driver_id"));
        }
        params.put("identity",mParams.get("identity"));

        params.put("reason_id",reasonId);
        params.put("reason",reasonContent);
        Log.e(TAG, "getData: "+params );
        AiYunHttpManager.getInstance().post(mURL,params, new AiYunBeanCommonHttpCallBack<AiYunBeanCommonHttpResult>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Hides both the tip and the list while the request runs; a later branch must make
                // one of them visible again.
                mTvTip.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                // The progress view is added to the tip's parent under the tag "getReasonTag", and
                // onFinish removes it through the RecyclerView's parent by the same tag, so both
                // views must share that ConstraintLayout.
                ViewUtils.showProgress((ConstraintLayout)mTvTip.getParent(),"getReasonTag",getResources().getColor(R.color.white),getResources().getColor(R.color.accent_color));
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The list stays hidden from onBeforeRequest, so only this fixed message is
                // visible.
                mTvTip.setVisibility(View.VISIBLE);
                mTvTip.setText("获取数据失败");
            }

            @Override
            public void onSuccess(Response response, AiYunBeanCommonHttpResult bean, Gson gson) {
                Log.e(TAG, "onSuccess: "+bean.getData() );
                // Status 1 marks a successful call; any other status shows the server's message
                // instead.
                if(bean.getStatus()==1){
                    mTvTip.setVisibility(View.GONE);
                    // "-1" marks the list fetch, and any other id means a submit has just
                    // succeeded.
                    if(reasonId.equals("-1")){
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mReasonLists = gson.fromJson(bean.getData(),new TypeToken<List<AiYunBeanCancelReason>>(){}.getType());
                        // The row callback remembers the item and then submits it with a second
                        // getData call, which reuses this same callback logic.
                        mRecyclerView.setAdapter(new CancelOrderReasonRecyclerViewAdapter(mReasonLists,new OnCancelReasonItemInteraction() {
                            @Override
                            public void onReasonClick(AiYunBeanCancelReason item) {
                                mReason = item;
                                getData(item.getReason_id(),item.getReason_content());
                            }
                        }));
                    }else {
                        // Dismisses before notifying, so the listener runs after the dialog has
                        // begun closing.
                        dismissAllowingStateLoss();
                        if (mListener != null) {
                            mListener.onReasonClick(mReason);
                        }
                    }
                }else {
                    // Hides the list and shows the server's message; tapping it then reloads the
                    // list.
                    mRecyclerView.setVisibility(View.GONE);
                    mTvTip.setText(bean.getMsg());
                    mTvTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, String errorMsg) {
                mTvTip.setVisibility(View.VISIBLE);
                mTvTip.setText("获取数据失败");
            }

            @Override
            public void onFinish(Request request) {
                // Removes the progress view whatever the outcome, using the tag set in
                // onBeforeRequest.
                ViewUtils.hiddenProgress((ConstraintLayout)mRecyclerView.getParent(),"getReasonTag");
            }
        });
    }
}
