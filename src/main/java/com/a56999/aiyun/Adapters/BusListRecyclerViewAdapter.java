/*
 * Binds bus list entries into bus_list_item rows of a RecyclerView. Each row has the seat count,
 * plate, departure time, start and end, an optional call icon, an expandable nested list of via
 * points and a location icon. Call taps go to the first listener and location taps to the second;
 * the tag fixed at construction only picks which image the location icon shows. Via points are
 * shown through a BusListItemBusViaRecyclerViewAdapter made on each bind, and whether they are
 * expanded is held in the toggle button's text. notifyDataSetChanged(List) swaps the backing list
 * and rebinds.
 */
package com.a56999.aiyun.Adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.Activities.BusRouteListActivity;
import com.a56999.aiyun.Beans.AiYunBeanBusList;
import com.a56999.aiyun.Beans.AiYunBeanBusViaList;
import com.a56999.aiyun.R;

import java.util.ArrayList;
import java.util.List;

public class BusListRecyclerViewAdapter extends RecyclerView.Adapter<BusListRecyclerViewAdapter.ViewHolder> {

    private List<AiYunBeanBusList> mOrders;
    /**
     * mListener receives call-icon taps and mListener2 receives location-icon taps; either may be
     * null, and then that tap does nothing.
     */
    private BusRouteListActivity.onBusListLisenter mListener,mListener2;
    private Context context;
    /**
     * Reassigned on each bind of a row with via points, so these two fields only refer to the most
     * recently bound row's list and nested adapter. Each row's nested RecyclerView keeps its own
     * adapter instance.
     */
    private List<AiYunBeanBusViaList> lists = new ArrayList<>();
    private BusListItemBusViaRecyclerViewAdapter mAdapter;
    /**
     * Mode string compared with equals on every bind, so it must be non-null.
     */
    private String tag;

    public BusListRecyclerViewAdapter(String tag,Context context,List<AiYunBeanBusList> items, BusRouteListActivity.onBusListLisenter listener, BusRouteListActivity.onBusListLisenter listener2) {
        this.tag = tag;
        this.context = context;
        mOrders = items;
        mListener = listener;
        mListener2 = listener2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AiYunBeanBusList tripOrder = mOrders.get(position);
        // A null or empty seat count blanks the label, which also clears text left by a recycled
        // row; "45" is shown as "45座".
        if (!TextUtils.isEmpty(tripOrder.getAllow_num())) {
            holder.mTvBusNum.setText((tripOrder.getAllow_num()+"座"));
        } else {
            holder.mTvBusNum.setText("");
        }
        // The same empty check blanks the plate label instead of leaving another row's plate in a
        // recycled view.
        if (!TextUtils.isEmpty(tripOrder.getPlate())) {
            holder.mTvBusPlant.setText(tripOrder.getPlate());
        } else {
            holder.mTvBusPlant.setText("");
        }
        holder.mTvTime.setText(tripOrder.getSetout_time());
        holder.mTvStart.setText(tripOrder.getStart_name().trim());
        holder.mTvEnd.setText(tripOrder.getEnd_name().trim());
        // Only a null telephone hides the call icon and its tip; an empty string still shows both.
        if(tripOrder.getBus_tel() != null){
            holder.mImgCall.setVisibility(View.VISIBLE);
            holder.mTvCallTip.setVisibility(View.VISIBLE);
            holder.mImgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        mListener.onBusListItemClick(tripOrder);
                    }
                }
            });
        }else{
            holder.mImgCall.setVisibility(View.GONE);
            holder.mTvCallTip.setVisibility(View.GONE);
        }

        // Every bind resets the toggle to collapsed with the expand label "展开", so a recycled row
        // never keeps another bus's expanded state. A null or empty pass-point list hides both the
        // toggle and the nested list.
        if(tripOrder.getPass_point() != null && tripOrder.getPass_point().size()>0){
            holder.mTvBusPointBtn.setVisibility(View.VISIBLE);
            holder.mTvBusPointBtn.setText("展开");
            holder.mBusVia.setVisibility(View.GONE);
            holder.mTvBusPointBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button text is the expand state. The expand label means collapsed, so a
                    // tap shows the nested list and switches to the collapse label "收起"; any other
                    // text hides the list again.
                    if(holder.mTvBusPointBtn.getText().equals("展开")) {
                        holder.mBusVia.setVisibility(View.VISIBLE);
                        holder.mTvBusPointBtn.setText("收起");
                    }else{
                        holder.mBusVia.setVisibility(View.GONE);
                        holder.mTvBusPointBtn.setText("展开");
                    }
                }
            });
            lists = tripOrder.getPass_point();
            // A new nested adapter and layout manager are made on each bind, so the nested list
            // always shows the pass points of the bus now in this row.
            mAdapter = new BusListItemBusViaRecyclerViewAdapter(lists);
            holder.mBusVia.setLayoutManager(new LinearLayoutManager(context));
            holder.mBusVia.setAdapter(mAdapter);

        }else{
            holder.mTvBusPointBtn.setVisibility(View.GONE);
            holder.mBusVia.setVisibility(View.GONE);
        }
        // Both branches hide the icon when either coordinate is exactly 0.0, and both send taps to
        // mListener2 with the same entry. They differ only in the icon image: the located-bus
        // image for "MatchingList" and the route image otherwise.
        if (tag.equals("MatchingList")) {
            if (tripOrder.getStart_latitude() == 0.0 || tripOrder.getStart_longitude() == 0.0) {
                holder.mImgLocation.setVisibility(View.GONE);
            } else {
                holder.mImgLocation.setVisibility(View.VISIBLE);
                holder.mImgLocation.setImageResource(R.mipmap.img_bus_look_location_in);
                holder.mImgLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mListener2) {
                            mListener2.onBusListItemClick(tripOrder);
                        }
                    }
                });
            }
        }else{
            if (tripOrder.getStart_latitude() == 0.0 || tripOrder.getStart_longitude() == 0.0) {
                holder.mImgLocation.setVisibility(View.GONE);
            } else {
                holder.mImgLocation.setVisibility(View.VISIBLE);
                holder.mImgLocation.setImageResource(R.mipmap.img_bus_look_route);
                holder.mImgLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mListener2) {
                            mListener2.onBusListItemClick(tripOrder);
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
     * Overload that replaces the list reference and calls the framework notifyDataSetChanged to
     * rebind all rows.
     */
    public void notifyDataSetChanged(List<AiYunBeanBusList> items) {
        mOrders = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTvBusNum;
        public final ImageView mImgCall;
        public final ImageView mImgLocation;
        public final TextView mTvBusPlant;
        public final TextView mTvTime;
        public final TextView mTvStart;
        public final TextView mTvEnd;
        public final TextView mTvBusPointBtn;
        public final RecyclerView mBusVia;
        public final TextView mTvCallTip;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTvBusNum = (TextView) view.findViewById(R.id.tv_bus_num);
            mImgCall = (ImageView) view.findViewById(R.id.img_call);
            mImgLocation = (ImageView) view.findViewById(R.id.img_location);
            mTvBusPlant = (TextView)view.findViewById(R.id.tv_bus_plant);
            mTvTime = (TextView) view.findViewById(R.id.tv_bus_start_time);
            mTvStart = (TextView) view.findViewById(R.id.tv_bus_start);
            mTvEnd = (TextView) view.findViewById(R.id.tv_bus_end);
            mTvBusPointBtn = (TextView)view.findViewById(R.id.tv_bus_point_btn);
            mBusVia = (RecyclerView) view.findViewById(R.id.bus_via_list);
            // Added once per holder in the constructor, leaving 10 pixels below each via row.
            // Adding it in onBindViewHolder would stack another decoration on each rebind and
            // widen the gap every time.
            mBusVia.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    //设置item之间的间隔
                    outRect.set(0,0,0,10);
                }
            });
            mTvCallTip = (TextView)view.findViewById(R.id.tv_call_tip);

        }
    }

}
