/*
 * Shows a list of messages in a RecyclerView and keeps that list by reference;
 * notifyDataSetChanged(List) replaces it and redraws all rows. A null list counts as empty. Each
 * bind resets the row's texts and its click listener, so recycled rows never keep data from an
 * earlier message.
 */
package com.a56999.aiyun.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a56999.aiyun.Activities.MessageActivity;
import com.a56999.aiyun.Beans.AiYunBeanMessage;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;

import java.util.List;

/**
 * Message list: title, formatted time and content per row. A tap hands the message to the
 * listener, if there is one.
 */
public class MessageForPassengerRecyclerViewAdapter extends RecyclerView.Adapter<MessageForPassengerRecyclerViewAdapter.ViewHolder> {

    /**
     * Null until a list is given; getItemCount treats null as 0 rows.
     */
    private List<AiYunBeanMessage> mMessages;
    private final MessageActivity.OnMessageListInteractionListener mListener;

    public MessageForPassengerRecyclerViewAdapter(List<AiYunBeanMessage> items, MessageActivity.OnMessageListInteractionListener listener) {
        mMessages = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AiYunBeanMessage message = mMessages.get(position);
        holder.mItem = message;
        holder.mTvTitle.setText(message.getTitle());
        // A null add_time shows a blank time rather than being passed to Utils.formatTime; any
        // other value, such as a seconds timestamp string, is formatted.
        holder.mTvTime.setText(message.getAdd_time() == null ? "" : Utils.formatTime(message.getAdd_time()));
        holder.mTvContent.setText(message.getContent());
        // Set again on every bind, so a recycled row reports the message it shows now.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onMessageListInteraction(message);
                }
            }
        });
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void notifyDataSetChanged(List<AiYunBeanMessage> items) {
        // This overload shares its name with the framework method but takes the new list; later
        // edits to that same list appear only after another notify call.
        mMessages = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mMessages == null ? 0 : mMessages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTvTitle;
        public final TextView mTvTime;
        public final TextView mTvContent;
        /**
         * The message last bound to this row, overwritten on each bind.
         */
        public AiYunBeanMessage mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTvTitle = (TextView) view.findViewById(R.id.tv_message_title);
            mTvTime = (TextView) view.findViewById(R.id.tv_message_time);
            mTvContent = (TextView) view.findViewById(R.id.tv_message_content);
        }
    }
}
