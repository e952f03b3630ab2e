/*
 * Lists passenger info beans as rows from passenger_journey_items, each showing a masked phone
 * label, the route, status text and a portrait. The Activity given at construction serves as the
 * Glide context for loading portraits, and rows without a portrait fall back to a default image.
 * Cancel and call taps forward the row's bean to the listener's onCancel or onCall.
 * notifyDataSetChanged(List) swaps the list and rebinds.
 */
package com.a56999.aiyun.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.Activities.PassengerJourneyListActivity;
import com.a56999.aiyun.Beans.AiYunBeanPassengerInfo;
import com.a56999.aiyun.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class PassengerJourneyRecyclerViewAdapter extends RecyclerView.Adapter<PassengerJourneyRecyclerViewAdapter.ViewHolder> {

    /**
     * Used only as the context for Glide image loads.
     */
    private Activity mActivity;
    private List<AiYunBeanPassengerInfo> mMessages;
    private PassengerJourneyListActivity.OnItemClickListener mListener;

    public PassengerJourneyRecyclerViewAdapter(Activity activity, List<AiYunBeanPassengerInfo> messages, PassengerJourneyListActivity.OnItemClickListener listener) {
        mActivity = activity;
        mMessages = messages;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.passenger_journey_items, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AiYunBeanPassengerInfo item = mMessages.get(position);
        // Shows the phone from index 7 onward, so an 11-digit number yields its last four digits.
        // The phone must be non-null and at least seven characters long, or substring throws.
        holder.mTvNickName.setText("尾号" + item.getPhone().substring(7));
        holder.mTvStart.setText(item.getStart_name());
        holder.mTvEnd.setText(item.getEnd_name());
        // Only order status "4" reads as in progress; any other value reads as waiting to board.
        // getOrderStatus must not be null.
        if (!item.getOrderStatus().equals("4")) {
            holder.mTvStatus.setText("等待上车");
        } else {
            holder.mTvStatus.setText("进行中");
        }

        if (item.getPortrait() != null && !"".equals(item.getPortrait())) {
            // The portrait value is a relative path joined to a fixed server prefix.
            Glide.with(mActivity).load("http://api.app.example/" + item.getPortrait()).into(holder.mImgIcon);
        } else {
            // Set explicitly so a recycled row does not keep another passenger's picture.
            holder.mImgIcon.setImageResource(R.mipmap.user_center_head);
        }
        // Both tap listeners are reset on each bind so they act on the item currently shown.
        holder.mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCancel(item);
                }
            }
        });

        holder.mImgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCall(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTvStatus;
        public final TextView mTvNickName;
        public final TextView mTvStart;
        public final TextView mTvEnd;
        public final ImageView mImgIcon;
        public final TextView mTvCancel;
        public final ImageView mImgCall;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
            mTvNickName = (TextView) view.findViewById(R.id.tv_nick_name);
            mTvStart = (TextView) view.findViewById(R.id.tv_star);
            mTvEnd = (TextView) view.findViewById(R.id.tv_end);
            mTvCancel = (TextView) view.findViewById(R.id.tv_cancel_order);
            mImgIcon = (ImageView) view.findViewById(R.id.img_user_icon);
            mImgCall = (ImageView) view.findViewById(R.id.img_call);
        }
    }

    public void notifyDataSetChanged(List<AiYunBeanPassengerInfo> passengerInfos) {
        this.mMessages = passengerInfos;
        notifyDataSetChanged();
    }
}
