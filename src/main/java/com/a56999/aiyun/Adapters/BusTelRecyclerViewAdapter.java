/*
 * Backs an AdapterView of editable bus telephone rows, reusing inflated adapter_bus_phone rows
 * through a holder kept in the view tag. Each bind fills the EditText with the entry's telephone
 * and sends a row click to the first listener with the entry. It also attaches a TextWatcher that
 * reports each edit to the second listener as the new text plus the row position. The watcher is
 * kept in the EditText's own tag so the next bind of that row can detach it.
 */
package com.a56999.aiyun.Adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.a56999.aiyun.Activities.SetCarModeActivity;
import com.a56999.aiyun.Beans.AiYunBeanBusTelList;
import com.a56999.aiyun.R;

import java.util.List;

public class BusTelRecyclerViewAdapter extends BaseAdapter {


    private List<AiYunBeanBusTelList> mValues;
    private Context context;
    private static final String TAG = "SetCarModeActivity";
    private SetCarModeActivity.onBusTelItemClickListener mLisenter;
    private SetCarModeActivity.onBusTelItemEditListener mLisenter2;

    public BusTelRecyclerViewAdapter(Context context,List<AiYunBeanBusTelList> mValues, SetCarModeActivity.onBusTelItemClickListener mLisenter, SetCarModeActivity.onBusTelItemEditListener mLisenter2) {
        this.context = context;
        this.mValues = mValues;
        this.mLisenter = mLisenter;
        this.mLisenter2 = mLisenter2;
    }


    /**
     * Replaces the list reference and redraws. clearData instead empties the current list in
     * place, so any caller holding the same list object sees it emptied; clearData also needs a
     * non-null list.
     */
    public void updateView(List<AiYunBeanBusTelList> items){
        mValues = items;
        notifyDataSetChanged();
    }

    public void clearData(){
        mValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem, by contrast, needs a non-null list and a valid
        // index.
        return mValues != null?mValues.size():0;
    }

    @Override
    public Object getItem(int i) {
        return mValues.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_bus_phone, viewGroup,false);
            vh = new ViewHolder();
            vh.mEdBusTel = (EditText) view.findViewById(R.id.edt_bus_tel);
            vh.mLLBusViaItem = (LinearLayout) view.findViewById(R.id.bus_via_item);
            view.setTag(vh);
        }else{
            vh = (ViewHolder)view.getTag();
        }

        // Drop the watcher left by the previous binding of this recycled row
        if (vh.mEdBusTel.getTag() instanceof TextWatcher) {
            vh.mEdBusTel.removeTextChangedListener((TextWatcher) vh.mEdBusTel.getTag());
        }

        final AiYunBeanBusTelList list = (AiYunBeanBusTelList)getItem(i);
        // The text is set before the new watcher is attached, so filling the row is not reported
        // as an edit; the previous watcher was already removed, so it does not fire either.
        vh.mEdBusTel.setText(list.getTel());
        // Set again on each bind so a reused row reports the entry now at its position; with a
        // null listener, taps do nothing.
        vh.mLLBusViaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != mLisenter){
                    mLisenter.onBusTelItemClick(list);
                }
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reports the position captured at bind time, so typing into the third row calls
                // back with position 2. mLisenter2 is called directly here, so it must be
                // non-null.
                mLisenter2.onBusTelItemEdit(editable.toString(),i);
            }
        };
        vh.mEdBusTel.addTextChangedListener(watcher);
        // Keeping the watcher on the EditText's tag is what lets the next bind of this row find
        // and remove it. The row view's own tag holds the ViewHolder, so the two tags do not
        // clash.
        vh.mEdBusTel.setTag(watcher);
        return view;
    }

    private class ViewHolder{

        EditText mEdBusTel;
        LinearLayout mLLBusViaItem;



    }



}
