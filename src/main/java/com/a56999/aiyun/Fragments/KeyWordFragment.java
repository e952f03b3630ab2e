/*
 * Lets the user pick a place by running an AMap POI keyword search within one city and showing the
 * results in a two-column grid. The fragment arguments supply the city and a short list of preset
 * places. Index 0 is treated as home and index 1 as company, and they are put in front of each
 * non-empty result list. onCreateView builds the adapter and starts a search using the city name
 * as the keyword. setKeyWord and setKeyCity start new searches. Each search switches the screen to
 * a loading state, and onPoiSearched switches it to results, an empty-result tip or an error tip.
 */
package com.a56999.aiyun.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a56999.aiyun.Adapters.KeyWordRecyclerViewAdapter;
import com.a56999.aiyun.R;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link
 * OnListFragmentInteractionListener}
 * interface.
 */
public class KeyWordFragment extends Fragment implements PoiSearch.OnPoiSearchListener {
    private static final String TAG = "KeyWordFragment";
    private RecyclerView mRecyclerView;
    /**
     * The list the adapter displays. It starts as the preset places from the arguments, and each
     * successful search replaces it with that search's results.
     */
    private ArrayList<PoiItem> mPoiItems = null;
    /**
     * The preset places as passed in. They are read on every search, so home and company are put
     * back in front of each new result list.
     */
    private ArrayList<PoiItem> mInPoiItemsList;
    private OnListFragmentInteractionListener mListener;
    private KeyWordRecyclerViewAdapter mAdapter;
    private TextView mTvTip;
    private PoiSearch mPoiSearch;
    private PoiItem mCity;
    private CircularProgressView mProgress;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public KeyWordFragment() {
    }

    @SuppressWarnings("unused")
    public static KeyWordFragment newInstance(PoiItem cityName, ArrayList<PoiItem>
            poiItems) {
        KeyWordFragment fragment = new KeyWordFragment();
        Bundle args = new Bundle();
        args.putParcelable("city-item", cityName);
        args.putSerializable("poi-item", poiItems);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreateView calls mCity.getCityName(), so these arguments must be set, which
            // newInstance does.
            mCity = getArguments().getParcelable("city-item");
            mPoiItems = (ArrayList<PoiItem>) getArguments().getSerializable("poi-item");
            mInPoiItemsList = (ArrayList<PoiItem>) getArguments().getSerializable
                    ("poi-item");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_key_word_list, container, false);
        mProgress = (CircularProgressView) view.findViewById(R.id.progress_view);
        mTvTip = (TextView) view.findViewById(R.id.tv_access_pc);
        // Set the adapter
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        createAdapter();

        // The first search uses the city name itself as the keyword.
        getPoiData(mCity.getCityName());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * 根据关键字使用高德搜索POI
     */
    public void getPoiData(String keyWord) {
        // The empty second argument sets no POI type filter. The city limit, 20-item page size and
        // distance sort mean at most 20 results, ordered by distance, from this city only.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", mCity.getCityName());
        query.setCityLimit(true);//是否限制在当前城市
        query.setPageSize(20);//最大20条，只选取前20条
        query.requireSubPois(true);
        query.setDistanceSort(true);
        //异步启动搜索类
        mTvTip.setVisibility(View.VISIBLE);
        mTvTip.setText(R.string.txt_search_ing);
        mProgress.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        mPoiSearch = new PoiSearch(getActivity(), query);
        mPoiSearch.setOnPoiSearchListener(this);
        mPoiSearch.searchPOIAsyn();
    }

    public void setKeyCity(PoiItem cityName) {
        this.mCity = cityName;
        getPoiData(cityName.getCityName());
    }

    /**
     * An empty or null keyword falls back to searching by the city name, as the first search does.
     */
    public void setKeyWord(String keyWorkd) {
        if (TextUtils.isEmpty(keyWorkd)) {
            getPoiData(mCity.getCityName());
        } else {
            getPoiData(keyWorkd);
        }
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // The screen may be gone before the search answers.
        if (!isAdded()) {
            return;
        }
        if (rCode == 1000) {
            // Only code 1000 leads to reading results. A null result or null query under that code
            // leaves the loading state on screen.
            if (poiResult != null && poiResult.getQuery() != null) {//搜索poi的结果
                PoiItem mHomePoiItem = null;
                PoiItem mCompanyPoiItem = null;
                if (mInPoiItemsList.size() > 0) {
                    mHomePoiItem = mInPoiItemsList.get(0);
                }

                if (mInPoiItemsList.size() > 1) {
                    mCompanyPoiItem = mInPoiItemsList.get(1);
                }

                mPoiItems = poiResult.getPois();//取得搜索到的poiitems
                if (mPoiItems.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                    mProgress.setVisibility(View.INVISIBLE);
                    mTvTip.setText(getString(R.string.txt_search_failed));
                } else {
                    // Example: 20 results with both presets give 22 items, with home at 0 and
                    // company at 1. If only a company item exists, it goes in at index 1, after
                    // the first search result.
                    if (mHomePoiItem != null) {
                        mPoiItems.add(0, mHomePoiItem);
                    }
                    if (mCompanyPoiItem != null) {
                        mPoiItems.add(1, mCompanyPoiItem);
                    }
                    // An adapter normally exists from onCreateView, so this branch usually swaps
                    // in the new list.
                    if (mAdapter == null) {
                        createAdapter();
                    } else {
                        mAdapter.updateView(mPoiItems);
                    }
                    mTvTip.setVisibility(View.GONE);
                    mProgress.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else if (rCode == 1804 || rCode == 1806 || rCode == 1802) {
            mRecyclerView.setVisibility(View.GONE);
            mTvTip.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.INVISIBLE);
            mTvTip.setText(getString(R.string.txt_no_network));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTvTip.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.INVISIBLE);
            mTvTip.setText(getString(R.string.txt_search_failed));
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Builds a 2-column grid where view types 0 and 1 take one column each and type 2 takes the
     * full row. The adapter is built from mPoiItems as it stands, so it needs that list set first.
     */
    public void createAdapter() {
        mAdapter = new KeyWordRecyclerViewAdapter(mPoiItems, mListener);
        GridLayoutManager  gridLayoutManager=new GridLayoutManager(getContext(),2);
        //根据item类型设置所占列数
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                switch (mAdapter.getItemViewType(position)){
                    case 0:
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Puts the item at the front, pushing existing items down by one. Nothing happens if no list
     * exists yet.
     */
    public void setHomePoiItem(PoiItem homePoiItem) {
        if (mPoiItems != null) {
            mPoiItems.add(0, homePoiItem);
            if (mAdapter != null) {
                mAdapter.updateView(mPoiItems);
            }
        }
    }

    public void setCompanyPoiItem(PoiItem companyPoiItem) {
        // Puts the item at index 1, so the list must already hold at least one item or an
        // IndexOutOfBoundsException is thrown.
        mPoiItems.add(1, companyPoiItem);
        if (mAdapter != null) {
            mAdapter.updateView(mPoiItems);
        }
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(PoiItem item);
    }

}
