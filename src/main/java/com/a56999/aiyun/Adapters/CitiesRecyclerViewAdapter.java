/*
 * Feeds a city list to a RecyclerView that shows each city's name and reports taps to the
 * listener, and tells the sticky-header library which header each row falls under. getHeaderId and
 * onBindHeaderViewHolder both go through letterOf, so a header's id and its printed letter always
 * agree. Rows with equal ids share one header only while they sit next to each other, so the
 * caller must keep the list sorted. updateListView swaps the whole list and redraws.
 */
package com.a56999.aiyun.Adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanCity;
import com.a56999.aiyun.Fragments.CitiesListFragment;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.PinyinUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * City list grouped under sticky letter headers. A city's letter is the first letter of its
 * pinyin name (name_en, or the name spelled out when name_en is empty), upper-cased, so rows
 * sorted by pinyin fall into one group per letter.
 */
public class CitiesRecyclerViewAdapter extends RecyclerView.Adapter<CitiesRecyclerViewAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<CitiesRecyclerViewAdapter.HeaderViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so no row or header is asked for.
     */
    private List<AiYunBeanCity> mValues;
    private final CitiesListFragment.OnListCityFragmentInteractionListener mListener;

    public CitiesRecyclerViewAdapter(List<AiYunBeanCity> items, CitiesListFragment.OnListCityFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    /**
     * Shows the given list, kept by reference, and redraws every row.
     */
    public void updateListView(List<AiYunBeanCity> items) {
        mValues = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured as final so the click listener reports the city bound here; each bind sets a
        // new listener, so a recycled holder never reports its old city.
        final AiYunBeanCity city = mValues.get(position);
        holder.mItem = city;
        holder.mTvName.setText(city.getName());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing.
                if (null != mListener) {
                    mListener.onListCityFragmentInteraction(city);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues == null ? 0 : mValues.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the char code of the letter. For example "Beijing" gives "B" and id 66, and a
        // city with no name gives "#" and id 35.
        return letterOf(mValues.get(position)).charAt(0);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Uses the same letterOf as getHeaderId, so the text matches the id that grouped this row.
        holder.mTvLetter.setText(letterOf(mValues.get(position)));
    }

    /**
     * "#" when the city has no name to spell.
     */
    private static String letterOf(AiYunBeanCity city) {
        String pinyin = city.getName_en();
        if (TextUtils.isEmpty(pinyin)) {
            // Falls back to spelling out the Chinese name only when name_en is null or empty.
            pinyin = PinyinUtils.getPingYin(city.getName());
        }
        // Still empty after the fallback, for example with a null or blank name, so the city goes
        // under "#".
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        // Only the first character is kept. For example "chengdu" gives "C", so cities starting
        // with c and C share one group.
        return pinyin.substring(0, 1).toUpperCase();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTvName;
        /**
         * The city last bound to this row, replaced on every bind.
         */
        public AiYunBeanCity mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTvName = (TextView) view.findViewById(R.id.tv_city_name);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTvLetter;

        public HeaderViewHolder(View view) {
            super(view);
            mTvLetter = (TextView) view.findViewById(R.id.tv_city_letter);
        }
    }
}
