/*
 * Feeds a RecyclerView of driver-side bus trip orders, inflating one bus_item_driver row per entry
 * of a list. onBindViewHolder puts the passenger count, the formatted departure time and the
 * trimmed start and end names into the row. It wires the call icon to the first listener with
 * "CALL". When the tag given at construction is "MatchingList", it also shows the location icon
 * for trips that have coordinates and sends its taps to the second listener with "LOCATION".
 * notifyDataSetChanged(List) swaps the backing list and redraws every row.
 */
package com.a56999.aiyun.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.newApp.view.fragment.BusForDriverFragment;

import java.util.List;

public class BusForDriverFragmentRecyclerViewAdapter extends RecyclerView.Adapter<BusForDriverFragmentRecyclerViewAdapter.ViewHolder> {

    /**
     * Backing list, read without a check by getItemCount and onBindViewHolder, so it must be
     * non-null. It is replaced as a whole reference by notifyDataSetChanged(List).
     */
    private List<AiYunBeanBusTripOrderForDriver> mOrders;
    /**
     * mListener receives call-icon taps and mListener2 receives location-icon taps; either may be
     * null, and then that tap does nothing.
     */
    private BusForDriverFragment.OnBusCallClickListener mListener;
    private BusForDriverFragment.OnBusCallClickListener mListener2;
    /**
     * Mode string fixed at construction and compared with equals on every bind, so it must be
     * non-null; only "MatchingList" turns on the location icon handling.
     */
    private String tag;

    public BusForDriverFragmentRecyclerViewAdapter(String tag,List<AiYunBeanBusTripOrderForDriver> items, BusForDriverFragment.OnBusCallClickListener listener,BusForDriverFragment.OnBusCallClickListener listener2) {
        this.tag = tag;
        mOrders = items;
        mListener = listener;
        mListener2 = listener2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bus_item_driver, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AiYunBeanBusTripOrderForDriver tripOrder = mOrders.get(position);
        // A count of zero leaves the label empty instead of showing "0人"; a count of 3 is shown as
        // "3人".
        if (Integer.valueOf(tripOrder.getPerson_num()) != 0) {
            holder.mTvPassengerNum.setText(tripOrder.getPerson_num() + "人");
        } else {
            holder.mTvPassengerNum.setText("");
        }
        holder.mTvBusTime.setText(Utils.formatTime(tripOrder.getSetout_time()));
        holder.mTvBusStart.setText(tripOrder.getStartName().trim());
        holder.mTvBusEnd.setText(tripOrder.getEndName().trim());
        // A new click listener is set on every bind, so a recycled row reports the order it shows
        // now, not the one it was first bound to.
        holder.mImgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onBusItemClick(tripOrder,"CALL");
                }
            }
        });

        if (tag.equals("MatchingList")) {

            // A coordinate of exactly 0.0 in either latitude or longitude counts as no position
            // and hides the icon; both must be non-zero for it to show.
            if (tripOrder.getStart_latitude() == 0.0 || tripOrder.getStart_longitude() == 0.0) {
                holder.mImgLocation.setVisibility(View.GONE);
            } else {
                holder.mImgLocation.setVisibility(View.VISIBLE);
                holder.mImgLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mListener2) {
                            mListener2.onBusItemClick(tripOrder, "LOCATION");
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    /**
     * Overload that replaces the list reference instead of copying into it, then calls the
     * framework notifyDataSetChanged so every visible row is rebound from the new list.
     */
    public void notifyDataSetChanged(List<AiYunBeanBusTripOrderForDriver> items) {
        mOrders = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTvPassengerNum;
        public final TextView mTvBusTime;
        public final TextView mTvBusStart;
        public final TextView mTvBusEnd;
        public final ImageView mImgLocation;
        public final ImageView mImgCall;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTvPassengerNum = (TextView) view.findViewById(R.id.tv_bus_num);
            mTvBusTime = (TextView) view.findViewById(R.id.tv_bus_start_time);
            mTvBusStart = (TextView) view.findViewById(R.id.tv_bus_start);
            mTvBusEnd = (TextView) view.findViewById(R.id.tv_bus_end);
            mImgLocation = (ImageView) view.findViewById(R.id.img_location);
            mImgCall = (ImageView) view.findViewById(R.id.img_call);

        }
    }
}
