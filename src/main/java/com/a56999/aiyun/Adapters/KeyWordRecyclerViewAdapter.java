/*
 * Shows POI search results from the AMap services library as rows from fragment_key_word, where
 * two special entries are told apart by ad code. getItemViewType maps each item's ad code to 0, 1
 * or 2, and onBindViewHolder uses that type to pick the icon and the title and content text. All
 * types share one holder class, since onCreateViewHolder ignores viewType. Clicks pass the PoiItem
 * to the fragment listener; updateView replaces the list, while clearData empties the current one
 * in place.
 */
package com.a56999.aiyun.Adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a56999.aiyun.Fragments.KeyWordFragment;
import com.a56999.aiyun.R;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class KeyWordRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not final because updateView swaps it; clearData then works on whichever list is current.
     */
    private List<PoiItem> mValues;
    private final KeyWordFragment.OnListFragmentInteractionListener mListener;

    public KeyWordRecyclerViewAdapter(List<PoiItem> items, KeyWordFragment.OnListFragmentInteractionListener listener) {

        mValues = items;
        mListener = listener;
        Log.e("KeyWordRecycler", "KeyWordRecyclerViewAdapter: "+mValues);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_key_word, parent, false);
        return new ViewHolderItemPoiItem(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PoiItem item = mValues.get(position);

        // Always true here, since onCreateViewHolder only creates this holder type; the check
        // guards the cast.
        if (holder instanceof  ViewHolderItemPoiItem) {
            ViewHolderItemPoiItem viewHolderItemPoiItem = (ViewHolderItemPoiItem)holder;
            viewHolderItemPoiItem.mView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        // Notify the listener that an item has been selected.
                        mListener.onListFragmentInteraction(item);
                    }
                }
            });
            // Ad code "-100" marks the home entry, "-200" the company entry
            if(getItemViewType(position) == 0){
                viewHolderItemPoiItem.mImgIcon.setImageResource(R.mipmap.icon_home);
                viewHolderItemPoiItem.mTvTitle.setText("家");
                viewHolderItemPoiItem.mTvContentView.setText(item.getTitle());
            }else if (getItemViewType(position) == 1){
                viewHolderItemPoiItem.mImgIcon.setImageResource(R.mipmap.icon_company);
                viewHolderItemPoiItem.mTvTitle.setText("公司");
                viewHolderItemPoiItem.mTvContentView.setText(item.getTitle());
            }else{
                viewHolderItemPoiItem.mImgIcon.setImageResource(R.mipmap.poi_item);
                viewHolderItemPoiItem.mTvTitle.setText(item.getTitle());
                viewHolderItemPoiItem.mTvContentView.setText(item.getSnippet());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, ad code "-100" gives 0, "-200" gives 1 and any other code gives 2. equals
        // is called on getAdCode, so it must not be null.
        final PoiItem item = mValues.get(position);
        if (item.getAdCode().equals("-100")) {
            return 0;
        }else if (item.getAdCode().equals("-200")){
            return 1;
        }else {
            return 2;
        }

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void updateView(List<PoiItem> dataSet) {
        this.mValues = dataSet;
        notifyDataSetChanged();
    }

    public void clearData(){
      // Empties the held list itself, so a caller that supplied that list sees it emptied too.
      mValues.clear();
        notifyDataSetChanged();
    }

    public class ViewHolderItemPoiItem extends RecyclerView.ViewHolder{
        public final View mView;
        public final ImageView mImgIcon;
        public final TextView mTvTitle;
        public final TextView mTvContentView;

        public ViewHolderItemPoiItem(View itemView) {
            super(itemView);
            mView = itemView;
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_poi_title);
            mTvContentView = (TextView) itemView.findViewById(R.id.tv_content);
            mImgIcon = (ImageView) itemView.findViewById(R.id.icon);
        }

        @Override
        public String toString() {
            // Appends the content text so logged holders can be told apart.
            return super.toString() + " '" + mTvContentView.getText() + "'";
        }
    }
}
