/*
 * Supplies rows for a list widget from a list of bus-via entries, each row showing the entry's
 * name and passing a tap on it to a listener from the activity. updateView swaps in a new list and
 * clearData empties the current one in place, and both ask the widget to redraw. getView inflates
 * a row only when no recycled view is offered, and keeps its child views in a holder stored as the
 * view's tag.
 */
package com.a56999.aiyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a56999.aiyun.Activities.SetCarModeActivity;
import com.a56999.aiyun.Beans.AiYunBeanBusViaList;
import com.a56999.aiyun.R;

import java.util.List;

public class BusViaRecyclerViewAdapter extends BaseAdapter {

    private Context context;
    private List<AiYunBeanBusViaList> mValues;
    /**
     * May be null, in which case taps on rows do nothing.
     */
    private SetCarModeActivity.onBusViaItemClickListener mLisenter;

    public BusViaRecyclerViewAdapter(Context context, List<AiYunBeanBusViaList> items, SetCarModeActivity.onBusViaItemClickListener listener) {
        this.context = context;
        mValues = items;
        mLisenter = listener;
    }

    public void updateView(List<AiYunBeanBusViaList> data){
        // Keeps the caller's list object itself, so later changes to it by the caller show on the
        // next redraw.
        mValues = data;
        notifyDataSetChanged();
    }

    public void clearData(){
        // Empties the list object that was passed in, so the caller holding that same list sees it
        // emptied too.
        mValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mValues!= null ? mValues.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes if entries move.
        return position;
    }

    private class ViewHolder{
        TextView mTvTitle;
        LinearLayout mLLBusViaItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // children are looked up once; a recycled row brings its holder back through getTag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bus_via,viewGroup,false);
            vh = new ViewHolder();
            vh.mTvTitle = (TextView) convertView.findViewById(R.id.tv_bus_via_item);
            vh.mLLBusViaItem = (LinearLayout) convertView.findViewById(R.id.bus_via_item);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        final AiYunBeanBusViaList vl = (AiYunBeanBusViaList)getItem(position);
        vh.mTvTitle.setText(vl.getName());
        // The listener is set again on every bind because a recycled row must report the entry it
        // shows now, captured here as vl.
        vh.mLLBusViaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLisenter != null) {
                    mLisenter.onBusViaItemClick(vl);
                }
            }
        });
        return convertView;
    }
}
