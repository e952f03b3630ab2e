/*
 * Builds passenger-facing rows for free-ride trips offered by drivers in a RecyclerView. For each
 * order onBindViewHolder shortens the driver's name to a surname-style title, joins credit score,
 * plate, brand and seat count into one " · " separated line with a fixed fallback, shows the
 * formatted time and trimmed start and end, and builds an optional extra line from the charter and
 * express flags. A tap on the call icon hands the order to a listener from the fragment. The
 * overloaded notifyDataSetChanged replaces the order list and redraws.
 */
package com.a56999.aiyun.Adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanFreeRideTripOrderForPassenger;
import com.a56999.aiyun.Fragments.FreeRideForPassengerV2Fragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;

import java.util.List;

public class FreeRideForPassengerFragmentRecyclerViewAdapter
        extends RecyclerView.Adapter<FreeRideForPassengerFragmentRecyclerViewAdapter.ViewHolder> {

    private List<AiYunBeanFreeRideTripOrderForPassenger> mOrders;
    private FreeRideForPassengerV2Fragment.OnFreeRideItemCallClickListener mListener;

    public FreeRideForPassengerFragmentRecyclerViewAdapter(List<AiYunBeanFreeRideTripOrderForPassenger> items,
                                                           FreeRideForPassengerV2Fragment.OnFreeRideItemCallClickListener listener) {
        mOrders = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.free_ride_item_for_passenger, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    public void notifyDataSetChanged(List<AiYunBeanFreeRideTripOrderForPassenger> orders) {
        mOrders = orders; //记得更新数据哦
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AiYunBeanFreeRideTripOrderForPassenger order = mOrders.get(position);
        //司机姓名
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(order.getName())){
            // Keeps only the first character of the name and adds "师傅"; a name starting with 李
            // shows as "李师傅".
            holder.mTvUserName.setText(order.getName().substring(0,1) + "师傅");
        }else {
            // With no name, a string resource is read through the view's resources, since the
            // adapter holds no Context.
            holder.mTvUserName.setText(holder.mTvUserName.getResources()
                    .getString(R.string.txt_free_ride_name_for_driver));
        }
        //信任分、车牌号、车型、承载乘客数
        if(!TextUtils.isEmpty(order.getCredit_score())){
            // Each present part is appended with a trailing separator that the substring below
            // removes; score "90" and num "4" with no plate or brand give "90分 · 4座".
            sb.append(order.getCredit_score()).append("分").append(" · ");
        }
        if(!TextUtils.isEmpty(order.getPlate())){
            sb.append(order.getPlate()).append(" · ");
        }
        if(!TextUtils.isEmpty(order.getBrand())){
            sb.append(order.getBrand()).append(" · ");
        }
        if(!TextUtils.isEmpty(order.getNum())){
            sb.append(order.getNum()).append("座").append(" · ");
        }
        String out = sb.toString();
        if(out.lastIndexOf(" · ") == -1){
            // With no part present there is no separator, and a fixed default score text is shown.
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


        //备注  是否包车 + 是否可带快件
        StringBuilder extraSB = new StringBuilder();
        // A non-empty charter value is parsed as an integer, so it must be numeric text or
        // Integer.valueOf throws NumberFormatException; any non-zero value adds the charter label.
        if(!TextUtils.isEmpty(order.getCharter()) && Integer.valueOf(order.getCharter())!=0){
            extraSB.append("可包车").append(" · ");
        }
        // The express flag follows the same rule: empty adds nothing, non-zero adds the parcel
        // label, non-numeric text throws.
        if(!TextUtils.isEmpty(order.getExpress()) && Integer.valueOf(order.getExpress())!=0){
            extraSB.append("可带快件/年货").append(" · ");
        }
        String extra = extraSB.toString();
        // No separator means no flags were set, so the line is hidden; otherwise it is made
        // visible again for a row that may have been hidden earlier.
        if(extra.lastIndexOf(" · ") == -1){
            holder.mTvExtra.setVisibility(View.GONE);
        }else {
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
        }
    }
}
