/*
 * Binds each AiYunBeanCancelReason's text into a row. A tap passes that row's reason to the
 * fragment's OnCancelReasonItemInteraction, and a null list shows zero rows.
 */
package com.a56999.aiyun.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanCancelReason;
import com.a56999.aiyun.Fragments.CancelOrderReasonFragment;
import com.a56999.aiyun.R;

import java.util.List;

/**
 * One row per cancel reason; a tap hands that reason to the listener.
 */
public class CancelOrderReasonRecyclerViewAdapter extends RecyclerView.Adapter<CancelOrderReasonRecyclerViewAdapter.ViewHolder> {

    private final List<AiYunBeanCancelReason> mValues;
    private final CancelOrderReasonFragment.OnCancelReasonItemInteraction mListener;

    public CancelOrderReasonRecyclerViewAdapter(List<AiYunBeanCancelReason> items, CancelOrderReasonFragment.OnCancelReasonItemInteraction listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cancel_reason, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final so the click listener below can capture this row's reason.
        final AiYunBeanCancelReason reason = mValues.get(position);
        holder.mItem = reason;
        holder.mTvReason.setText(reason.getReason_content());
        // A new listener is set on every bind, so a recycled row reports its current reason, not
        // the one it showed before.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (null != mListener) {
                    mListener.onReasonClick(reason);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mValues == null ? 0 : mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTvReason;
        public AiYunBeanCancelReason mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTvReason = (TextView) view.findViewById(R.id.tv_reason);
        }
    }
}
