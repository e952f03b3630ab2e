/*
 * Shows passengers matched to a bus trip; each row has a call button and a location button.
 * Tapping call records the dial through CommonModel at the "User/dialRecord" path. The record
 * marks the caller as a driver on a bus call and carries the passenger's id and phone. Every stage
 * of that request is reported to the MatchedBusListItemNavigator. Tapping location hands the row's
 * item straight to the navigator without any request.
 */
package com.a56999.aiyun.newApp.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.ShiftMatchPassengerItem1Binding;
import com.a56999.aiyun.newApp.base.BaseAdapter;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.base.BaseViewHolder;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.model.CommonModel;
import com.a56999.aiyun.newApp.viewmodel.MatchedBusListItemNavigator;

import java.util.HashMap;

/**
 * 拼车乘客adapter
 */
public class ShiftMatchPassengerAdapter extends BaseAdapter<AiYunBeanBusTripOrderForDriver, BaseViewHolder<ShiftMatchPassengerItem1Binding>> {

    /**
     * Receives every outcome of both buttons; the adapter itself only records the call and
     * delegates the rest.
     */
    private MatchedBusListItemNavigator mListener;
    private CommonModel model;

    public ShiftMatchPassengerAdapter(Context mContext, MatchedBusListItemNavigator listener) {
        super(mContext);
        this.mListener = listener;
        // One model per adapter, reused for each call record.
        model = new CommonModel();
    }

    @Override
    public BaseViewHolder<ShiftMatchPassengerItem1Binding> onCreateVH(ViewGroup parent, int viewType) {
        ShiftMatchPassengerItem1Binding binding = DataBindingUtil.inflate(mInflater, R.layout.shift_match_passenger_item1, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindVH(BaseViewHolder<ShiftMatchPassengerItem1Binding> holder, int position) {
        final AiYunBeanBusTripOrderForDriver item = mList.get(position);
        holder.getBinding().setVariable(56, item);
        holder.getBinding().executePendingBindings();

        holder.getBinding().ivCallPhone.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // dial_user_id and dial_phone come from the tapped row; user_id is the current
                // user held in Utils.USER_ID; identity and dial_type are fixed for this screen.
                HashMap params = new HashMap<>();
                params.put("identity","driver");
                params.put("dial_type","bus");
                params.put("user_id",Utils.USER_ID);
                params.put("dial_user_id",item.getPassengerId());
                params.put("dial_phone",item.getPhone());

                model.recordCall("User/dialRecord", params, new BaseLoadListener() {
                    @Override
                    public void loadStatusSuccess(Object data, String message) {
                        // Passes the row's item, not the response data, so the navigator can go on
                        // with that passenger once the call is recorded.
                        mListener.showItemLoadSuccessView(item);
                    }

                    @Override
                    public void loadStatusFail(String msg) {
                        // A status failure carries the server's message to the navigator, while
                        // loadFailure below shows the generic error view instead.
                        mListener.showItemLoadFailView(msg);
                    }

                    @Override
                    public void loadFailure(String message) {
                        mListener.showErrorView();
                    }

                    @Override
                    public void loadStart() {
                        mListener.showItemLoadingView();
                    }

                    @Override
                    public void loadComplete() {
                        mListener.hideLoadingView();
                    }
                });
            }
        });

        holder.getBinding().lookLocation.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // No network step here: the navigator receives the item directly.
                mListener.showLocation(item);
            }
        });
    }
}
