/*
 * Binds a list of journey beans to rows inflated from journey_item and, through the sticky-headers
 * library interface, sorts rows under one of two header ids based on their status. The identify
 * string fixed at construction decides whether status text comes from Utils.getStatus, for
 * "passenger", or Utils.getDriverStatus, for any other value. A row click hands the bound journey
 * to the listener. notifyDataSetChanged(List) swaps the whole list before asking RecyclerView to
 * rebind.
 */
package com.a56999.aiyun.Adapters;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a56999.aiyun.Activities.JourneyActivity;
import com.a56999.aiyun.Beans.AiYunBeanJourney;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class JourneyRecycleViewAdapter extends RecyclerView.Adapter<JourneyRecycleViewAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter {
    private List<AiYunBeanJourney> mJourney;
    private JourneyActivity.onJourneyItemClickListener mListener;
    /**
     * Compared with "passenger" in onBindViewHolder; any other value, null included, selects the
     * driver status text.
     */
    private String mIdentify;

    public JourneyRecycleViewAdapter(List<AiYunBeanJourney> mJourney, String identify, JourneyActivity.onJourneyItemClickListener mListener) {
        this.mJourney = mJourney;
        this.mListener = mListener;
        this.mIdentify = identify;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.journey_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured as final so the click listener below reports this exact bean.
        final AiYunBeanJourney journey = mJourney.get(position);
        holder.mTvType.setText(Utils.getType(journey.getOrder_type()));
        if ("passenger".equals(mIdentify)) {
            holder.mTvStatus.setText(Utils.getStatus(journey.getStatus()));
        } else {
            holder.mTvStatus.setText(Utils.getDriverStatus(journey.getStatus()));
        }
        // A null or empty add time clears the time view, so a recycled holder shows no time for
        // this row.
        if (journey.getAdd_time() != null && !"".equals(journey.getAdd_time())) {
            holder.mTvTime.setText(Utils.formatTime(journey.getAdd_time()));
        } else {
            holder.mTvTime.setText("");
        }
        holder.mTvStart.setText(journey.getStart_name());
        holder.mTvEnd.setText(journey.getEnd_name());
        // A fresh listener is set on every bind, so a recycled row reports the journey it now
        // shows rather than the one it showed before.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, clicks do nothing.
                if (mListener != null) {
                    mListener.onJourneyItemClick(journey);
                }
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Statuses 1 through 5 share header id 1 and every other status gets 0; for example status
        // 3 gives 1 and status 6 gives 0, and rows with equal ids share a header.
        int status = mJourney.get(position).getStatus();
        if (status == 1 || status == 2 || status == 3 || status == 4 || status == 5) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_header, parent, false);

        // The header needs no fields of its own; the anonymous subclass exists only because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on the root view of order_header being a TextView.
        TextView textView = (TextView) holder.itemView;
        // Reuses getHeaderId so the header text follows the same status rule as the grouping: id 1
        // shows the in-progress label, id 0 the completed label.
        if (getHeaderId(position) == 1) {
            textView.setText("进行中订单");
        } else {
            textView.setText("已完成订单");
        }
    }

    @Override
    public int getItemCount() {
        return mJourney.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTvType;
        public final TextView mTvStatus;
        public final TextView mTvTime;
        public final TextView mTvStart;
        public final TextView mTvEnd;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTvType = (TextView) view.findViewById(R.id.tv_journey_type);
            mTvStatus = (TextView) view.findViewById(R.id.tv_journey_status);
            // setCompoundDrawables draws with the drawable's current bounds, so they must be set
            // first; here the arrow is fixed at 20 by 20 pixels.
            Drawable drawable = view.getContext().getResources().getDrawable(R.mipmap.black_right_arrow);
            drawable.setBounds(0, 0, 20, 20);
            mTvStatus.setCompoundDrawables(null, null, drawable, null);
            mTvTime = (TextView) view.findViewById(R.id.tv_journey_time);
            mTvStart = (TextView) view.findViewById(R.id.tv_journey_start);
            mTvEnd = (TextView) view.findViewById(R.id.tv_journey_end);
        }
    }

    public void notifyDataSetChanged(List<AiYunBeanJourney> journey) {
        // The passed list is stored by reference, so later changes to it appear at the next
        // rebind.
        this.mJourney = journey;
        notifyDataSetChanged();
    }
}
