/*
 * Lists the employees on a shift and lets each one be removed with its close button. A removal
 * deletes the same position from the adapter's own list and from the employees list passed in. It
 * then writes that employees list back onto the shift as its follow users. This keeps rows, list
 * and shift in step only while both lists hold the same employees in the same order.
 */
package com.a56999.aiyun.newApp.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeListItem;
import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.R;
import com.a56999.aiyun.databinding.ManagerShiftEmployeeItemBinding;
import com.a56999.aiyun.newApp.base.BaseAdapter;
import com.a56999.aiyun.newApp.base.BaseViewHolder;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;

import java.util.ArrayList;

/**
 * 司机列表adapter
 */
public class ShiftEmployeeAdapter extends BaseAdapter<AiYunBeanBusEmployeeListItem, BaseViewHolder<ManagerShiftEmployeeItemBinding>> {

    private AiYunBeanShift mAiYunBeanShift;
    /**
     * Caller-supplied list that is edited in place and then set on the shift; it must match mList
     * position by position.
     */
    private ArrayList<AiYunBeanBusEmployeeListItem> mEmployees;

    public ShiftEmployeeAdapter(Context mContext, AiYunBeanShift shift, ArrayList<AiYunBeanBusEmployeeListItem> employees) {
        super(mContext);
        this.mAiYunBeanShift = shift;
        this.mEmployees = employees;
    }

    @Override
    public BaseViewHolder<ManagerShiftEmployeeItemBinding> onCreateVH(ViewGroup parent, int viewType) {
        ManagerShiftEmployeeItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.manager_shift_employee_item, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindVH(BaseViewHolder<ManagerShiftEmployeeItemBinding> holder, int position) {
        final AiYunBeanBusEmployeeListItem item = mList.get(position);

        holder.getBinding().setVariable(10, item);
        holder.getBinding().executePendingBindings();
        holder.getBinding().imgClose.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //手动删除操作

                mList.remove(position);
                // Removing by index from both lists depends on them being aligned; if they differ
                // in order, a different employee leaves the shift than the one shown.
                mEmployees.remove(position);

                // Pushes the shortened list onto the shift, so anything that later reads its
                // follow users sees the removal.
                mAiYunBeanShift.setFollow_user(mEmployees);

                // A full refresh rebinds every row, so rows after the removed one pick up their
                // new positions for their close buttons.
                notifyDataSetChanged();
            }
        });
    }
}
