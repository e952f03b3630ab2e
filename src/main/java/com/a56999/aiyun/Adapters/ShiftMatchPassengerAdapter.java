/*
 * Binds a driver's bus trip orders to rows from shift_match_passenger_item, showing name,
 * passenger count, departure time and route. The tag given at construction controls the location
 * button: only for "MatchingList" does the adapter show or hide it and attach a listener. Phone
 * and location taps both go to the same listener method, told apart by the action strings "CALL"
 * and "LOCATION". notifyDataSetChanged(List) replaces the order list and rebinds.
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
import com.a56999.aiyun.newApp.view.activity.ShiftMatchDetailsActivity;

import java.util.List;

public class ShiftMatchPassengerAdapter extends RecyclerView.Adapter<ShiftMatchPassengerAdapter.ViewHolder> {

    private List<AiYunBeanBusTripOrderForDriver> mOrders;
    private ShiftMatchDetailsActivity.ShiftMatchDetailsItemClickListener mListener;

    //获取传进来的tag标识
    private String tag;

    /**
     * equals is called on the tag while binding, so it must not be null.
     */
    public ShiftMatchPassengerAdapter(List<AiYunBeanBusTripOrderForDriver> orders, String tag, ShiftMatchDetailsActivity.ShiftMatchDetailsItemClickListener listener) {
        this.tag = tag;
        mOrders = orders;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shift_match_passenger_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AiYunBeanBusTripOrderForDriver tripOrder = mOrders.get(position);
        // A null or empty name falls back to a generic bus passenger label.
        if (tripOrder.getName() != null && !tripOrder.getName().equals("")) {
            holder.mTvName.setText(tripOrder.getName());
        } else {
            holder.mTvName.setText("大巴车乘客");
        }
        // A count of 3 shows 3 followed by the person measure word, while a count of 0 clears the
        // text so a recycled row shows no earlier count.
        if (Integer.valueOf(tripOrder.getNum()) != 0) {
            holder.mTvNum.setText(tripOrder.getNum() + "人");
        } else {
            holder.mTvNum.setText("");
        }
        holder.mTvTime.setText(Utils.formatTime(tripOrder.getSetout_time()));
        // Both names are trimmed of surrounding whitespace and must not be null.
        holder.mTvStart.setText(tripOrder.getStartName().trim());
        holder.mTvEnd.setText(tripOrder.getEndName().trim());

        holder.mIvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onShiftMatchDetailsItemClick(tripOrder, "CALL");
                }
            }
        });
        // For any other tag the location button keeps its layout visibility and gets no listener
        // from this adapter.
        if (tag.equals("MatchingList")) {
            // A zero latitude or longitude counts as no coordinates and hides the button; for
            // example, latitude 0 with longitude 120 still hides it.
            if (tripOrder.getStart_latitude() == 0 || tripOrder.getStart_longitude() == 0) {
                holder.mIvLocation.setVisibility(View.GONE);
            } else {
                holder.mIvLocation.setVisibility(View.VISIBLE);
                holder.mIvLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            // Same callback as the phone tap; the "LOCATION" string tells the
                            // listener which action to take.
                            mListener.onShiftMatchDetailsItemClick(tripOrder, "LOCATION");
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTvName;
        public final TextView mTvNum;
        public final TextView mTvTime;
        public final TextView mTvStart;
        public final TextView mTvEnd;
        public final ImageView mIvHead;
        public final ImageView mIvPhone;
        public final ImageView mIvLocation;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvNum = (TextView) view.findViewById(R.id.tv_num);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvStart = (TextView) view.findViewById(R.id.tv_start);
            mTvEnd = (TextView) view.findViewById(R.id.tv_end);
            mIvHead = (ImageView) view.findViewById(R.id.iv_head);
            mIvPhone = (ImageView) view.findViewById(R.id.iv_call_phone);
            mIvLocation = (ImageView) view.findViewById(R.id.look_location);
        }
    }

    public void notifyDataSetChanged(List<AiYunBeanBusTripOrderForDriver> orders) {
        // Stores the new list by reference; later changes to it show at the next rebind.
        this.mOrders = orders;
        notifyDataSetChanged();
    }
}
