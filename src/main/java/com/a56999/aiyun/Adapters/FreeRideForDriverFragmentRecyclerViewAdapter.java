/*
 * Builds driver-facing rows for free-ride trip orders in a RecyclerView. For each order
 * onBindViewHolder picks a title by whether goods are named, joins credit score and head count
 * into one " · " separated line with a fixed fallback, shows the formatted time and trimmed start
 * and end, and builds an optional extra line from trip demand, carpool flag and goods name. Taps
 * on the call icon, and on the recipient phone text when it is shown, hand the order to a listener
 * from the fragment. The overloaded notifyDataSetChanged replaces the order list and redraws.
 */
package com.a56999.aiyun.Adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanFreeRideTripOrderForDriver;
import com.a56999.aiyun.Fragments.FreeRideForDriverV2Fragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;

import java.util.List;

public class FreeRideForDriverFragmentRecyclerViewAdapter
        extends RecyclerView.Adapter<FreeRideForDriverFragmentRecyclerViewAdapter.ViewHolder> {

    private List<AiYunBeanFreeRideTripOrderForDriver> mOrders;
    private FreeRideForDriverV2Fragment.OnFreeRideItemCallClickListener mListener;

    public FreeRideForDriverFragmentRecyclerViewAdapter(List<AiYunBeanFreeRideTripOrderForDriver> items, FreeRideForDriverV2Fragment.OnFreeRideItemCallClickListener listener) {
        mOrders = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.free_ride_item_driver, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    public void notifyDataSetChanged(List<AiYunBeanFreeRideTripOrderForDriver> orders) {
        mOrders = orders; //记得更新数据哦
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AiYunBeanFreeRideTripOrderForDriver order = mOrders.get(position);
        // A non-empty goods name marks the order as a parcel and selects the parcel title instead
        // of the passenger title.
        if(!TextUtils.isEmpty(order.getGoods_name())){  //快递
            holder.mTvUserName.setText("顺风车快件");
        }else {
            holder.mTvUserName.setText("顺风车乘客");
        }
        //显示信任分、已乘车人数
        StringBuilder sb = new StringBuilder();
        // Each present part is appended with a trailing separator, so the text is either empty or
        // ends in " · ", which the substring below cuts off; score "85" and num "2" give "85分 ·
        // 2人出行 · ", shown as "85分 · 2人出行".
        if(!TextUtils.isEmpty(order.getCredit_score())){
            sb.append(order.getCredit_score()).append("分").append(" · ");
        }
        if(!TextUtils.isEmpty(order.getNum())){
            sb.append(order.getNum()).append("人出行").append(" · ");
        }
        String out = sb.toString();
        if(out.lastIndexOf(" · ") == -1){
            // With neither part present there is no separator, and a fixed default score text is
            // shown.
            holder.mTvCreditScore.setText("信任值70分");
        }else {
            String text = out.substring(0, out.lastIndexOf(" · "));
            holder.mTvCreditScore.setText(text);
        }
        //起始时间
        holder.mTvTime.setText(Utils.formatTime(order.getTime()));
        //出发地和目的地
        holder.mTvStart.setText(order.getStart().trim());
        holder.mTvEnd.setText(order.getEnd().trim());
        //拨号
        holder.mImgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onFreeRideItemClick(order);
                }
            }
        });
        //快递电话
        if(!TextUtils.isEmpty(order.getRecipients_tel())){  //快递
            holder.mTvRecipientsTel.setVisibility(View.VISIBLE);
            // A tap here goes to the same callback as the call icon, with the same order.
            holder.mTvRecipientsTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onFreeRideItemClick(order);
                    }
                }
            });
        }else {
            holder.mTvRecipientsTel.setVisibility(View.GONE);
        }
        //备注  行程要求 + 是否拼车 + 货物
        StringBuilder extraSB = new StringBuilder();
        if(!TextUtils.isEmpty(order.getTrip_demand())){
            extraSB.append(order.getTrip_demand()).append(" · ");
        }
        // Only the exact value "1" adds the carpool label; any other or empty value adds nothing.
        if(!TextUtils.isEmpty(order.getIs_pinche()) && "1".equals(order.getIs_pinche())){
            extraSB.append("愿拼车").append(" · ");
        }
        if(!TextUtils.isEmpty(order.getGoods_name())){
            extraSB.append(order.getGoods_name()).append(" · ");
        }
        String extra = extraSB.toString();
        // Same trailing-separator rule as the credit line: only goods "books" gives "books · ",
        // shown as "books"; with no part the line is hidden.
        if(extra.lastIndexOf(" · ") == -1){
            holder.mTvExtra.setVisibility(View.GONE);
        }else {
            // Made visible again because a recycled row may have been hidden for an earlier order.
            holder.mTvExtra.setVisibility(View.VISIBLE);
            String text = extra.substring(0, extra.lastIndexOf(" · "));
            holder.mTvExtra.setText(text);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mImgUserIcon;
        public final TextView mTvUserName;
        public final TextView mTvCreditScore;
        public final ImageView mImgCall;
        public final TextView mTvCallTip;
        public final TextView mTvTime;
        public final TextView mTvStart;
        public final TextView mTvEnd;
        public final TextView mTvExtra;
        public final TextView mTvRecipientsTel;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImgUserIcon = (ImageView) view.findViewById(R.id.img_icon);
            mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mTvCreditScore = (TextView) view.findViewById(R.id.tv_credit);
            mImgCall = (ImageView) view.findViewById(R.id.img_call);
            mTvCallTip = (TextView) view.findViewById(R.id.tv_call_tip);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvStart = (TextView) view.findViewById(R.id.tv_star);
            mTvEnd = (TextView) view.findViewById(R.id.tv_end);
            mTvExtra = (TextView) view.findViewById(R.id.tv_extra);
            mTvRecipientsTel = (TextView) view.findViewById(R.id.tv_recipients_tel);
        }
    }
}
