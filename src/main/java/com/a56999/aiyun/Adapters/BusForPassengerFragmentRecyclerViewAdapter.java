/*
 * Feeds a RecyclerView of passenger-side bus routes, one bus_route_item_for_passenger row per
 * entry of a list. Binding writes the route's line count with a per-class suffix and its start and
 * end names, and makes the whole row clickable so that it passes the bound route to the listener.
 * notifyDataSetChanged(List) swaps the list reference and redraws all rows.
 */
package com.a56999.aiyun.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanBusRouteForPassenger;
import com.a56999.aiyun.Fragments.BusForPassengerFragment;
import com.a56999.aiyun.R;

import java.util.List;

public class BusForPassengerFragmentRecyclerViewAdapter extends RecyclerView.Adapter<BusForPassengerFragmentRecyclerViewAdapter.ViewHolder> {

    /**
     * Must be non-null, because getItemCount and onBindViewHolder read it without a check.
     */
    private List<AiYunBeanBusRouteForPassenger> mOrders;
    private BusForPassengerFragment.OnBusItemCallClickListener mListener;

    public BusForPassengerFragmentRecyclerViewAdapter(List<AiYunBeanBusRouteForPassenger> items, BusForPassengerFragment.OnBusItemCallClickListener listener) {
        mOrders = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bus_route_item_for_passenger, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AiYunBeanBusRouteForPassenger tripOrder = mOrders.get(position);
        StringBuilder builder = new StringBuilder();
        // A line count of 4 is shown as "4 个/班次".
        holder.mTvBusClasses.setText(tripOrder.getLineNum() + " 个/班次");
        holder.mTvBusRouteStart.setText(tripOrder.getStartName());
        holder.mTvBusRouteEnd.setText(tripOrder.getEndName());
        // The click target is the whole row view. The listener is set again on each bind, so a
        // recycled row passes the route at its new position. With a null listener, taps do
        // nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onBusItemClick(tripOrder);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row.
     */
    public void notifyDataSetChanged(List<AiYunBeanBusRouteForPassenger> items) {
        mOrders = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTvBusClasses;
        public final TextView mTvBusRouteStart;
        public final TextView mTvBusRouteEnd;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTvBusClasses = (TextView) view.findViewById(R.id.tv_bus_classes);
            mTvBusRouteStart = (TextView) view.findViewById(R.id.tv_bus_route_start);
            mTvBusRouteEnd = (TextView) view.findViewById(R.id.tv_bus_route_end);

        }
    }

}
