/*
 * Lists a set of extra-need strings as checkable rows and tracks which of them the user has
 * checked. onBindViewHolder sets each row's check mark from whether the selected list contains its
 * string, and a tap toggles both the mark and that string's membership in the list.
 * getSelectValues returns that same live list, so a caller reads the current choices from it. When
 * no selection is given, an empty list is started.
 */
package com.a56999.aiyun.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.a56999.aiyun.R;

import java.util.ArrayList;
import java.util.List;

public class ExtraNeedsRecyclerViewAdapter extends RecyclerView.Adapter<ExtraNeedsRecyclerViewAdapter.ViewHolder> {

    private final List<String> mValues;
    /**
     * Selection is kept by string value, so rows with equal text share one checked state.
     */
    private List<String> mSelectValues;

    public ExtraNeedsRecyclerViewAdapter(List<String> items, List<String> selectItems) {
        mValues = items;
        if(selectItems == null){
            mSelectValues = new ArrayList<>();
        }else {
            // The caller's list is used as is and changed by taps, so the caller sees the choices
            // without calling getSelectValues.
            mSelectValues = selectItems;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a CheckedTextView, since the inflated view is cast to it
        // directly.
        CheckedTextView view = (CheckedTextView)LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_extra_needs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String value = mValues.get(position);
        // The check mark is set either way because a recycled row may still carry the mark of the
        // string it showed before.
        if(mSelectValues.contains(value)){
            holder.mView.setChecked(true);
        }else {
            holder.mView.setChecked(false);
        }
        holder.mItem = value;
        holder.mView.setText(value);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of the current mark; tapping an unchecked row adds
                // its string and checks it, tapping a checked row removes the first equal string
                // and unchecks it.
                boolean b = !holder.mView.isChecked();
                if(b){
                    mSelectValues.add(value);
                    holder.mView.setChecked(true);
                }else {
                    mSelectValues.remove(value);
                    holder.mView.setChecked(false);
                }
            }
        });
    }

    public List<String> getSelectValues(){
        return mSelectValues;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView mView;
        public String mItem;

        public ViewHolder(CheckedTextView view) {
            super(view);
            mView = view;
        }
    }
}
