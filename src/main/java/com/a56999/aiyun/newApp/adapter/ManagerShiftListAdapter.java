/*
 * Shows a list of shift lines, binding each AiYunBeanManagerShiftList item to a row and filling
 * that row's spinner from the item's follow users. Tapping a row asks ShiftInfoModel for the
 * line's details, sending the current user id and the row's id. Each stage of that load (start,
 * success, status failure, error, completion) is forwarded to the ItemNavigator given at
 * construction. One model instance serves every row, so all taps go through the same model.
 */
package com.a56999.aiyun.newApp.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanManagerShiftList;
import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.databinding.ManagerShiftListItemBinding;
import com.a56999.aiyun.newApp.base.BaseAdapter;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.base.BaseViewHolder;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.a56999.aiyun.newApp.model.ShiftInfoModel;
import com.a56999.aiyun.newApp.viewmodel.ItemNavigator;

import java.util.HashMap;

/**
 * 班次信息Adapter
 */
public class ManagerShiftListAdapter extends BaseAdapter<AiYunBeanManagerShiftList, BaseViewHolder<ManagerShiftListItemBinding>> {

    /**
     * Receives the load callbacks for row taps; the adapter shows no loading or error views of its
     * own.
     */
    private ItemNavigator navigator;
    private ShiftInfoModel model;

    public ManagerShiftListAdapter(Context mContext, ItemNavigator navigator) {
        super(mContext);
        this.navigator = navigator;
        // Created once per adapter rather than per click, so all rows reuse this model for their
        // detail requests.
        model = new ShiftInfoModel();
    }

    @Override
    public BaseViewHolder<ManagerShiftListItemBinding> onCreateVH(ViewGroup parent, int viewType) {
        ManagerShiftListItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.manager_shift_list_item, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindVH(BaseViewHolder<ManagerShiftListItemBinding> holder, int position) {
        final AiYunBeanManagerShiftList item = mList.get(position);
        holder.getBinding().setVariable(45, item);

        // A new SpinnerAdapter is built on each bind, so a recycled holder shows this item's
        // follow users and not the previous row's.
        SpinnerAdapter adapter = new SpinnerAdapter(mContext, item.getFollow_user());
        holder.getBinding().spinner.setAdapter(adapter);

        // Applies the bindings right away so a recycled row shows this item before it is drawn,
        // rather than waiting for the next binding pass.
        holder.getBinding().executePendingBindings();
        holder.getBinding().llItem.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Request body: the current user id from Utils.USER_ID, plus the tapped line's id
                // sent as line_id.
                HashMap param = new HashMap<>();
                param.put("user_id", Utils.USER_ID);
                param.put("line_id", item.getId());
                model.getBusesLineInfo(param, new BaseLoadListener<AiYunBeanShift>() {
                    @Override
                    public void loadStatusSuccess(AiYunBeanShift data, String message) {
                        // Hands the loaded shift details to the navigator, which decides what to
                        // show.
                        navigator.showItemLoadSuccessView(data);
                    }

                    @Override
                    public void loadStatusFail(String msg) {
                        navigator.showItemLoadFailView(msg);
                    }

                    @Override
                    public void loadFailure(String message) {
                        navigator.showErrorView();
                    }

                    @Override
                    public void loadStart() {
                        navigator.showItemLoadingView();
                    }

                    @Override
                    public void loadComplete() {
                        navigator.hideLoadingView();
                    }
                });
            }
        });
    }
}
