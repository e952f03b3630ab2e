/*
 * Shows buses as a single-choice list. The row at position mIndex gets the yellow border and every
 * other row gets the grey one. Tapping a row makes it the selected one and redraws the whole list
 * so the old selection loses its highlight.
 */
package com.a56999.aiyun.newApp.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanShiftLittle;
import com.a56999.aiyun.R;
import com.a56999.aiyun.databinding.ManagerShiftBusDetailItemBinding;
import com.a56999.aiyun.newApp.base.BaseAdapter;
import com.a56999.aiyun.newApp.base.BaseViewHolder;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;

public class SelectBusInfoAdapter extends BaseAdapter<AiYunBeanShiftLittle, BaseViewHolder<ManagerShiftBusDetailItemBinding>> {

    /**
     * Position of the selected row; -1 means nothing is selected, and since no position equals -1,
     * no row is highlighted then.
     */
    private int mIndex = -1;

    public SelectBusInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder<ManagerShiftBusDetailItemBinding> onCreateVH(ViewGroup parent, int viewType) {
        ManagerShiftBusDetailItemBinding binding = DataBindingUtil.inflate(mInflater, R.layout.manager_shift_bus_detail_item, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    public void onBindVH(BaseViewHolder<ManagerShiftBusDetailItemBinding> holder, int position) {
        final AiYunBeanShiftLittle item = mList.get(position);
        holder.getBinding().setVariable(2, item);

        if(mIndex == position){
            holder.getBinding().llItem.setBackgroundResource(R.drawable.shape_border_yellow);
        }else{
            holder.getBinding().llItem.setBackgroundResource(R.drawable.shape_border_grey);
        }

        holder.getBinding().executePendingBindings();
        holder.getBinding().llItem.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mIndex = position;
                // A full refresh is needed because the previously highlighted row must also be
                // rebound to turn grey.
                notifyDataSetChanged();
            }
        });
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Only stores the index; the caller must refresh the list for the highlight to change.
     */
    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }
}
