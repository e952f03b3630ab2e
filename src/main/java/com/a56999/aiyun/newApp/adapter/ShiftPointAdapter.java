/*
 * Lists the stop points of a shift, each with a close button that removes it. A removal deletes
 * the same position from the adapter's list and from the shift's pass-point list. The edit is
 * therefore written straight into the shift object given at construction.
 */
package com.a56999.aiyun.newApp.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanBusViaList;
import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.R;
import com.a56999.aiyun.databinding.ManagerShiftPointItemBinding;
import com.a56999.aiyun.newApp.base.BaseAdapter;
import com.a56999.aiyun.newApp.base.BaseViewHolder;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;

/**
 * 经停点adapter
 */
public class ShiftPointAdapter extends BaseAdapter<AiYunBeanBusViaList, BaseViewHolder<ManagerShiftPointItemBinding>> {

    /**
     * Shared with the caller; removals here change its pass points in place.
     */
    private AiYunBeanShift mAiYunBeanShift;

    public ShiftPointAdapter(Context mContext, AiYunBeanShift shift) {
        super(mContext);
        this.mAiYunBeanShift = shift;
    }

    @Override
    public BaseViewHolder<ManagerShiftPointItemBinding> onCreateVH(ViewGroup parent, int viewType) {
        ManagerShiftPointItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.manager_shift_point_item, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindVH(BaseViewHolder<ManagerShiftPointItemBinding> holder, int position) {

        final AiYunBeanBusViaList item = mList.get(position);
        holder.getBinding().setVariable(41, item);
        holder.getBinding().executePendingBindings();
        holder.getBinding().imgClose.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //手动删除操作

                mList.remove(position);
                // Index removal depends on the adapter's list and getPass_point() holding the same
                // stops in the same order.
                mAiYunBeanShift.getPass_point().remove(position);

                // Rebinds every row so later rows get their shifted positions for their close
                // buttons.
                notifyDataSetChanged();
            }
        });
    }
}
