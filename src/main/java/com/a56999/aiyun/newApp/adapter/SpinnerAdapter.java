/*
 * Turns any list into spinner rows through SpinnerItemBinding, each showing String.valueOf of its
 * item. getView reuses the binding already on a recycled row, or inflates a new one.
 */
package com.a56999.aiyun.newApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.a56999.aiyun.databinding.SpinnerItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner rows over spinner_item, each showing String.valueOf of its item.
 */
public class SpinnerAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<?> mList;

    public SpinnerAdapter(Context context, List<?> list) {
        this.mInflater = LayoutInflater.from(context);
        // A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
        this.mList = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerItemBinding binding;
        if (convertView == null) {
            binding = SpinnerItemBinding.inflate(mInflater, parent, false);
        } else {
            binding = android.databinding.DataBindingUtil.getBinding(convertView);
        }
        // String.valueOf turns a null item into the text "null".
        binding.setName(String.valueOf(mList.get(position)));
        // Binding at once puts the new text on the row before the spinner measures or draws it.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
