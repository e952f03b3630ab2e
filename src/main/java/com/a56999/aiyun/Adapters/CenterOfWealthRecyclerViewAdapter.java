/*
 * Shows wealth records in a RecyclerView, one row per record with its transaction type, formatted
 * add time, content text and a balance line. onCreateViewHolder inflates the row layout,
 * ViewHolder looks up its text views once, and onBindViewHolder fills them for each position. The
 * overloaded notifyDataSetChanged swaps in a new list reference and redraws every row.
 */
package com.a56999.aiyun.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanWealthRecord;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;

import java.util.List;

public class CenterOfWealthRecyclerViewAdapter extends RecyclerView.Adapter<CenterOfWealthRecyclerViewAdapter.ViewHolder> {

    private List<AiYunBeanWealthRecord> mWealthRecords;

    public CenterOfWealthRecyclerViewAdapter(List<AiYunBeanWealthRecord> records) {
        mWealthRecords = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_centerofwealthforpassenger, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AiYunBeanWealthRecord wRecord = mWealthRecords.get(position);
        holder.mType.setText(wRecord.getTrans_type());
        holder.mTvTime.setText(Utils.formatTime(wRecord.getAdd_time()));
        holder.mTvDes.setText(wRecord.getContent());
        // Wraps the subtotal money between a balance label and a currency unit, with no formatting
        // of the number itself.
        holder.mTvChange.setText("余额:"+wRecord.getSubtotal_money()+"元");
    }


    /**
     * Overloads the framework's no-argument method; the plain call alone keeps the old list
     * reference, so new data must come through this one.
     */
    public void notifyDataSetChanged(List<AiYunBeanWealthRecord> records) {
        mWealthRecords = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Calls size() directly, so the list from the constructor or from the update method must
        // not be null.
        return mWealthRecords.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mType;
        public final TextView mTvTime;
        public final TextView mTvDes;
        public final TextView mTvChange;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mType = (TextView) view.findViewById(R.id.tv_type);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mTvDes = (TextView) view.findViewById(R.id.tv_des);
            mTvChange = (TextView)view.findViewById(R.id.tv_change);
        }

        @Override
        public String toString() {
            // Appends the row's description text in quotes to the default holder description.
            return super.toString() + " '" + mTvDes.getText() + "'";
        }
    }
}
