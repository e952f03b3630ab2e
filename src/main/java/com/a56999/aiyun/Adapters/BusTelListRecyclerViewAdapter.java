/*
 * Backs an AdapterView with a list of bus telephone entries. It inflates bus_tel_list_item rows
 * and reuses them through a holder stored in the view tag. Each row shows the entry's telephone
 * passed through Utils.formatStr and reports taps on it to the listener with that entry.
 * notifyDataSetChanged(List) swaps the list reference and refreshes.
 */
package com.a56999.aiyun.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a56999.aiyun.Activities.BusTelDialogActivity;
import com.a56999.aiyun.Beans.AiYunBeanBusTelList;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;

import java.util.List;

public class BusTelListRecyclerViewAdapter extends BaseAdapter {

    private List<AiYunBeanBusTelList> mOrders;
    private BusTelDialogActivity.OnBusTelListLisenter mListener;
    private Context context;

    public BusTelListRecyclerViewAdapter(Context context,List<AiYunBeanBusTelList> items, BusTelDialogActivity.OnBusTelListLisenter listener) {
        this.context = context;
        mOrders = items;
        mListener = listener;
    }


    public void notifyDataSetChanged(List<AiYunBeanBusTelList> items) {
        mOrders = items;
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty, so the view draws no rows. getItem, by contrast, needs a
     * non-null list and a valid index.
     */
    @Override
    public int getCount() {
        return mOrders != null?mOrders.size():0;
    }

    @Override
    public Object getItem(int i) {
        return mOrders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A null convert view means a fresh row: it is inflated and its TextView is cached in a
        // holder on the tag. Otherwise the cached holder is reused, which skips findViewById.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.bus_tel_list_item, viewGroup,false);
            vh = new ViewHolder();
            vh.mTvTel = (TextView)view.findViewById(R.id.tv_tel);
            view.setTag(vh);
        }else{
            vh = (ViewHolder)view.getTag();
        }
        final AiYunBeanBusTelList list = (AiYunBeanBusTelList)getItem(i);
        vh.mTvTel.setText(Utils.formatStr(list.getTel()));
        // Set again on every call, so a reused row reports the entry now at its position. With a
        // null listener, taps do nothing.
        vh.mTvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onBusTelListItemClick(list);
                }
            }
        });
        return view;
    }

    public class ViewHolder{

        TextView mTvTel;



    }




}
