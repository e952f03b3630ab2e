/*
 * Shows employees as a multi-choice list whose selection lives in the mSelectItems list passed in
 * by the caller, so the caller sees each toggle without a callback. Rows found in that list get a
 * yellow border and the rest get a grey one. Tapping a row adds it if it is absent or removes it
 * if it is present, then redraws the whole list.
 */
package com.a56999.aiyun.newApp.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeList;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeListItem;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.DebugUtil;
import com.a56999.aiyun.databinding.ManagerShiftEmployeeDetailItemBinding;
import com.a56999.aiyun.newApp.base.BaseAdapter;
import com.a56999.aiyun.newApp.base.BaseViewHolder;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;

import java.util.ArrayList;

/**
 * 添加当班司机Adapter
 */
public class SelectInfoAdapter extends BaseAdapter<AiYunBeanBusEmployeeListItem, BaseViewHolder<ManagerShiftEmployeeDetailItemBinding>> {

    private AiYunBeanBusEmployeeList mAiYunBeanShift;
    /**
     * Owned by the caller and changed in place; membership is tested with contains and remove, so
     * it depends on the item type's equals.
     */
    private ArrayList<AiYunBeanBusEmployeeListItem> mSelectItems;

    public SelectInfoAdapter(Context mContext, AiYunBeanBusEmployeeList shift, ArrayList<AiYunBeanBusEmployeeListItem> mSelectItems) {
        super(mContext);
        this.mAiYunBeanShift = shift;
        this.mSelectItems = mSelectItems;
    }

    @Override
    public BaseViewHolder<ManagerShiftEmployeeDetailItemBinding> onCreateVH(ViewGroup parent, int viewType) {
        ManagerShiftEmployeeDetailItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.manager_shift_employee__detail_item, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindVH(BaseViewHolder<ManagerShiftEmployeeDetailItemBinding> holder, int position) {
        final AiYunBeanBusEmployeeListItem item = mList.get(position);

        holder.getBinding().setVariable(10, item);

        // The size check only skips the contains scan when nothing is selected; the result is the
        // same either way.
        if(mSelectItems.size() != 0 && mSelectItems.contains(item)){
            holder.getBinding().llItem.setBackgroundResource(R.drawable.shape_border_yellow);
        }else{
            holder.getBinding().llItem.setBackgroundResource(R.drawable.shape_border_grey);
        }

        holder.getBinding().executePendingBindings();

        holder.getBinding().llItem.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Toggle: a second tap on a selected row removes it, so this path never adds the
                // same item twice.
                if(mSelectItems.contains(item)){
                    mSelectItems.remove(item);
                }else{
                    mSelectItems.add(item);
                }

                DebugUtil.debug(mList.toArray().toString());
                DebugUtil.debug(mList.toString());

                // The whole list is redrawn so the tapped row's border shows its new selection
                // state.
                notifyDataSetChanged();
            }
        });

    }
}
