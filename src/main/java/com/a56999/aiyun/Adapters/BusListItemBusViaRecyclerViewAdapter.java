/*
 * Shows the via-point names of one bus in a nested RecyclerView. Each entry becomes an
 * adapter_bus_via1 row whose only content is the entry's name. BusListRecyclerViewAdapter makes
 * one of these per bound bus row from that bus's pass points.
 */
package com.a56999.aiyun.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanBusViaList;
import com.a56999.aiyun.R;

import java.util.List;

public class BusListItemBusViaRecyclerViewAdapter extends RecyclerView.Adapter<BusListItemBusViaRecyclerViewAdapter.ViewHolder> {

    private List<AiYunBeanBusViaList> mOrders;

    /**
     * Keeps the given list by reference; it must be non-null, since getItemCount reads its size
     * unchecked.
     */
    public BusListItemBusViaRecyclerViewAdapter(List<AiYunBeanBusViaList> items) {
        mOrders = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_bus_via1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AiYunBeanBusViaList tripOrder = mOrders.get(position);
        holder.mTvBusViaName.setText(tripOrder.getName());


    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    /**
     * Replaces the list reference, so later edits to the old list no longer show, and rebinds
     * every row.
     */
    public void notifyDataSetChanged(List<AiYunBeanBusViaList> items) {
        mOrders = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTvBusViaName;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTvBusViaName = (TextView) view.findViewById(R.id.tv_bus_via_item);


        }
    }

}
